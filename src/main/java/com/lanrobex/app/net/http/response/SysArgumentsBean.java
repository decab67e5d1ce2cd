package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * The company's system arguments.
 */
public class SysArgumentsBean implements Serializable {
    /** 1: members of other shops may be changed. */
    private int MemberIsModifyBetweenShop;

    public int getMemberIsModifyBetweenShop() { return MemberIsModifyBetweenShop; }
}
