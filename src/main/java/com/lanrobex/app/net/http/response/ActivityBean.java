package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A promotion activity that an order can take part in, as BindActivityListSelect returns it.
 */
public class ActivityBean implements Serializable {
    private String Id = "";
    private String ActName = "";
    /** The amount the activity takes off this order. */
    private double RealReduceAmount;

    public String getId() { return Id; }

    public String getActName() { return ActName; }

    public double getRealReduceAmount() { return RealReduceAmount; }

    /** The order amount from which the activity applies. */
    private double MeetAmount;
    /** The amount it takes off (a full reduction) ... */
    private double ReduceAmount;
    /** ... or the fraction of the amount to pay (0.9: 10% off; 0: no discount). */
    private double DiscountPercent;
    /** Points and money it gives the member. */
    private double GivePoint;
    private double GiveMoney;
    /** 1: members only. */
    private int IsMemberOnly;

    public double getMeetAmount() { return MeetAmount; }

    public double getReduceAmount() { return ReduceAmount; }

    public double getDiscountPercent() { return DiscountPercent; }

    public double getGivePoint() { return GivePoint; }

    public double getGiveMoney() { return GiveMoney; }

    public int getIsMemberOnly() { return IsMemberOnly; }

    public void setRealReduceAmount(double realReduceAmount) { RealReduceAmount = realReduceAmount; }
}
