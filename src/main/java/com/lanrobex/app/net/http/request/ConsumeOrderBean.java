package com.lanrobex.app.net.http.request;

import java.io.Serializable;

/**
 * The order of a consumption (or a resting order), sent as JSON in the Order parameter. Text
 * fields left unset are null and so are not sent.
 */
public class ConsumeOrderBean implements Serializable {
    private String BillCode;
    private String ShopID;
    private String MemID;
    /** 3 for this app. */
    private int Source;
    /** 0 oil, 1 quick, 2 goods, 22 restaurant, and so on. */
    private int OrderType;
    /** 1 when the order may rest unpaid. */
    private int IsResting;
    /** 2 for an order opened on a room. */
    private int OpenType;
    private String RoomID;
    private String WaterBillCode;
    private String ReservationOrderID;
    /** The resting order's hand code (card number or number typed). */
    private String HandCode;
    /** The number of goods, for a count recharge. */
    private int TotalNum;
    private double TotalPoint;
    private double TotalMoney;
    private double DiscountMoney;
    private double ActivityAmount;
    private double ZeroAmount;
    private double SingleAmount;
    private double CouponAmount;
    private String Remark;

    public void setBillCode(String billCode) { BillCode = billCode; }

    public void setShopID(String shopID) { ShopID = shopID; }

    public void setMemID(String memID) { MemID = memID; }

    public void setSource(int source) { Source = source; }

    public void setOrderType(int orderType) { OrderType = orderType; }

    public void setIsResting(int isResting) { IsResting = isResting; }

    public void setOpenType(int openType) { OpenType = openType; }

    public void setRoomID(String roomID) { RoomID = roomID; }

    public void setWaterBillCode(String waterBillCode) { WaterBillCode = waterBillCode; }

    public void setReservationOrderID(String reservationOrderID) { ReservationOrderID = reservationOrderID; }

    public void setHandCode(String handCode) { HandCode = handCode; }

    public void setTotalNum(int totalNum) { TotalNum = totalNum; }

    public void setTotalPoint(double totalPoint) { TotalPoint = totalPoint; }

    public void setTotalMoney(double totalMoney) { TotalMoney = totalMoney; }

    public void setDiscountMoney(double discountMoney) { DiscountMoney = discountMoney; }

    public void setActivityAmount(double activityAmount) { ActivityAmount = activityAmount; }

    public void setZeroAmount(double zeroAmount) { ZeroAmount = zeroAmount; }

    public void setSingleAmount(double singleAmount) { SingleAmount = singleAmount; }

    public void setCouponAmount(double couponAmount) { CouponAmount = couponAmount; }

    public void setRemark(String remark) { Remark = remark; }
}
