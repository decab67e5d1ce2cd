package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A level's special discount for one goods class.
 */
public class ClassDiscountRulesBean implements Serializable {
    private String ClassID = "";
    private String ClassName = "";
    private double DiscountPercent;

    public String getClassID() { return ClassID; }

    public double getDiscountPercent() { return DiscountPercent; }
}
