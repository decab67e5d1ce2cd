/*
 * Holds a member's full record for the member form; only the Id, card number, card name and mobile
 * can be read out, while sex, birthday, level, shop and remark are held but have no getters here.
 */
package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * A member's full record, for the member form.
 */
public class MemDetailsBean implements Serializable {
    private String Id = "";
    private String CardID = "";
    private String CardName = "";
    private String Mobile = "";
    private int Sex;
    private String Birthday = "";
    private String LevelID = "";
    private String ShopID = "";
    private String Remark = "";

    public String getId() { return Id; }

    public String getCardID() { return CardID; }

    public String getCardName() { return CardName; }

    public String getMobile() { return Mobile; }
}
