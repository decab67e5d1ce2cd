package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A member level.
 */
public class ListMemLeveBean implements Serializable {
    private String Id = "";
    private String LevelName = "";
    private double PointPercent;
    private double DiscountPercent;
    /** Days a card of this level is valid; 0 never expires. */
    private int TimeCardQty;
    /** 1 for the default level, which can't be deleted. */
    private int IsDefault;
    private List<ClassDiscountRulesBean> ClassDiscountRules;

    public String getId() { return Id; }

    public String getLevelName() { return LevelName; }

    public double getPointPercent() { return PointPercent; }

    public double getDiscountPercent() { return DiscountPercent; }

    public int getTimeCardQty() { return TimeCardQty; }

    public int getIsDefault() { return IsDefault; }

    public List<ClassDiscountRulesBean> getClassDiscountRules() { return ClassDiscountRules; }
}
