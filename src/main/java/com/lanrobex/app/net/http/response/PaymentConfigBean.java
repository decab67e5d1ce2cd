package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A payment method the company allows, as the system arguments list them.
 */
public class PaymentConfigBean implements Serializable {
    /** e.g. 001 cash, 002 balance, 003 points, 004 bank card, 005 scan; empty for a blank cell. */
    private String Code = "";
    private String Name = "";

    // 是否选中：1 选中，0 未选中
    public int selected;

    public String getCode() { return Code; }

    public void setCode(String code) { Code = code; }

    public String getName() { return Name; }

    public void setName(String name) { Name = name; }
}
