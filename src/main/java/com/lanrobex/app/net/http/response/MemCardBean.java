package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A member card as the member searches return it.
 */
public class MemCardBean implements Serializable {
    private String Id = "";
    private String CardID = "";
    private String CardName = "";
    private String Mobile = "";
    private String Avatar = "";
    private String ShopID = "";
    private String LevelID = "";
    private String LevelName = "";
    private double Money;
    private double GiveMoney;
    private double Point;
    /** 0 normal, 1 locked. */
    private int State;
    private String PassDate;
    /** 1 for a sub card (a card hanging off a main card). */
    private int IsDaughterCard;
    /** The sub card's id, number and holder's name. */
    private String DaughterID = "";
    private String DauCardID = "";
    private String DauCardName = "";
    /** For a sub card: 1 when its spending is limited to a quota. */
    private int IsLimitQuota;
    /** What is left of the quota. */
    private double SurplusQuota;
    /** The most one payment may take; 0 no limit. */
    private double SingleQuota;
    /** The oil account balances. */
    private double PetrolMoney;
    private double DieselOilMoney;
    private double NaturalGasMoney;
    /** The times left on the member's counting cards. */
    private int RemainingCount;
    /** The member level's point rate. */
    private double PointPercent;
    /** 1 when the sub card's payments need its password. */
    private int IsOpenPwd;
    /** 1 when the member has set a payment password. */
    private int IsExistPwd;

    public String getId() { return Id; }

    public String getCardID() { return CardID; }

    public String getCardName() { return CardName; }

    public String getMobile() { return Mobile; }

    public String getAvatar() { return Avatar; }

    public String getShopID() { return ShopID; }

    public String getLevelID() { return LevelID; }

    public String getLevelName() { return LevelName; }

    public double getMoney() { return Money; }

    public double getGiveMoney() { return GiveMoney; }

    public double getPoint() { return Point; }

    public int getState() { return State; }

    public String getPassDate() { return PassDate; }

    public int getIsDaughterCard() { return IsDaughterCard; }

    public String getDaughterID() { return DaughterID; }

    public String getDauCardID() { return DauCardID; }

    public String getDauCardName() { return DauCardName; }

    public int getIsLimitQuota() { return IsLimitQuota; }

    public double getSurplusQuota() { return SurplusQuota; }

    public double getSingleQuota() { return SingleQuota; }

    public double getPetrolMoney() { return PetrolMoney; }

    public double getDieselOilMoney() { return DieselOilMoney; }

    public double getNaturalGasMoney() { return NaturalGasMoney; }

    public int getRemainingCount() { return RemainingCount; }

    public double getPointPercent() { return PointPercent; }

    public int getIsOpenPwd() { return IsOpenPwd; }

    public int getIsExistPwd() { return IsExistPwd; }

    /** The member level's discount as a fraction of the price (0.9: 10% off; 0 or 1: none). */
    private double DiscountPercent;
    /** The level's own discounts for goods classes. */
    private java.util.List<ClassDiscountRulesBean> ClassDiscountRules;

    public double getDiscountPercent() { return DiscountPercent; }

    public java.util.List<ClassDiscountRulesBean> getClassDiscountRules() { return ClassDiscountRules; }
}
