/*
 * Carries the operator's account and role, the shop's contact details and three of today's
 * figures, as Gson fills them; it has only getters.
 */
package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * The signed-in operator, the shop's contact details and today's figures.
 */
public class MasterInfoBean implements Serializable {
    /**
     * The text fields start empty, so a key the answer leaves out reads back as empty, not null.
     */
    private String MasterAccount = "";
    private String MasterName = "";
    private String Mobile = "";
    private String Address = "";
    private String RoleName = "";
    private int NewMembersToday;
    private double SalesToday;
    private double RechargeCountToday;

    public String getMasterAccount() { return MasterAccount; }

    public String getMasterName() { return MasterName; }

    public String getMobile() { return Mobile; }

    public String getAddress() { return Address; }

    public String getRoleName() { return RoleName; }

    public int getNewMembersToday() { return NewMembersToday; }

    public double getSalesToday() { return SalesToday; }

    public double getRechargeCountToday() { return RechargeCountToday; }
}
