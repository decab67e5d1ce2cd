package com.lanrobex.app.net.http.request;

import java.io.Serializable;

/**
 * The order of a member recharge, sent as JSON in the Order parameter of TopUp.
 */
public class RechargeOrderBean implements Serializable {
    /** 3 for this app. */
    private int Source;
    private String MemID;
    /** The amount paid. */
    private double TotalMoney;
    /** The bonus given with it. */
    private double GiveMoney;
    /** What the member's balance grows by: TotalMoney plus GiveMoney. */
    private double RealMoney;
    /** 1 when the amounts were changed by hand. */
    private int IsModify;
    private String Remark;
    private String AccountType;

    public void setSource(int source) { Source = source; }

    public void setMemID(String memID) { MemID = memID; }

    public void setTotalMoney(double totalMoney) { TotalMoney = totalMoney; }

    public void setGiveMoney(double giveMoney) { GiveMoney = giveMoney; }

    public void setRealMoney(double realMoney) { RealMoney = realMoney; }

    public void setIsModify(int isModify) { IsModify = isModify; }

    public void setRemark(String remark) { Remark = remark; }

    public void setAccountType(String accountType) { AccountType = accountType; }
}
