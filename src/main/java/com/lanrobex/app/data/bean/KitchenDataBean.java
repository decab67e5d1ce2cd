package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * The shop's buffet ordering rules.
 */
public class KitchenDataBean implements Serializable {
    /** 1: orders are numbered, from RulesOrderNoStart. */
    private int RulesOrderNo;
    private String RulesOrderNoStart = "";

    public int getRulesOrderNo() { return RulesOrderNo; }

    public String getRulesOrderNoStart() { return RulesOrderNoStart; }
}
