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
}
