package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * The company's system arguments.
 */
public class SysArgumentsBean implements Serializable {
    /** 1: members of other shops may be changed. */
    private int MemberIsModifyBetweenShop;
    /** 1: members, goods are shared between the shops. */
    private int MemberIsSharedBetweenShop;
    private int GoodsIsSharedBetweenShop;
    /** Decimal places of amounts (0, 2 or 7, see the settings screen) and of points. */
    private int MoneyPrecision;
    private int PointPrecision;
    /** How odd change is wiped off payments. */
    private int ZeroErasingUnit;
    /** Money per point when points pay. */
    private double PointOffsetCashPrecent;
    /** Percentage of the balance that may be withdrawn as cash. */
    private double MoneyWithdrawCashPrecent;
    /** How much of a payment the given (bonus) money may cover: a percentage and a cap. */
    private double GiveAccountUseRatio;
    private double GiveAccountUseMoney;
    /** 1: given money is spent before the balance. */
    private int FirstUseAccount;
    /** 1: balance and point payments need the member's password. */
    private int IsEnableSecurityPwd;
    /** 1: goods prices, order totals may be changed on the till. */
    private int IsAllowModifyGoodsPrice;
    private int IsAllowModifyOrderTotal;
    /** 1: several coupons, oil coupons may be used on one order. */
    private int IsAllowUseManyConpon;
    private int IsAllowUseManyOilConpon;
    /** 1: a staff member must be chosen for every consumption. */
    private int IsConsumeMandatoryStaff;
    /** 1: card numbers can't be typed, only read. */
    private int IsForbidInputCardID;
    /** 1: walk-in customers can't buy, a member is needed. */
    private int DisableSankeConsume;
    /** 1: the member stays on the till after a payment. */
    private int IsReservedMember;
    /** The payment methods, and those of the oil accounts. */
    private List<PaymentConfigBean> PaymentConfig;
    private List<PaymentConfigBean> OilPaymentConfig;
    /** The default payment codes for walk-in customers and for members. */
    private String SankeDefaultPayment = "";
    private String MemberDefaultPayment = "";

    public int getMemberIsModifyBetweenShop() { return MemberIsModifyBetweenShop; }

    public int getMemberIsSharedBetweenShop() { return MemberIsSharedBetweenShop; }

    public void setMemberIsSharedBetweenShop(int memberIsSharedBetweenShop) { MemberIsSharedBetweenShop = memberIsSharedBetweenShop; }

    public int getGoodsIsSharedBetweenShop() { return GoodsIsSharedBetweenShop; }

    public void setGoodsIsSharedBetweenShop(int goodsIsSharedBetweenShop) { GoodsIsSharedBetweenShop = goodsIsSharedBetweenShop; }

    public int getMoneyPrecision() { return MoneyPrecision; }

    public void setMoneyPrecision(int moneyPrecision) { MoneyPrecision = moneyPrecision; }

    public int getPointPrecision() { return PointPrecision; }

    public void setPointPrecision(int pointPrecision) { PointPrecision = pointPrecision; }

    public int getZeroErasingUnit() { return ZeroErasingUnit; }

    public double getPointOffsetCashPrecent() { return PointOffsetCashPrecent; }

    public void setPointOffsetCashPrecent(double pointOffsetCashPrecent) { PointOffsetCashPrecent = pointOffsetCashPrecent; }

    public double getMoneyWithdrawCashPrecent() { return MoneyWithdrawCashPrecent; }

    public void setMoneyWithdrawCashPrecent(double moneyWithdrawCashPrecent) { MoneyWithdrawCashPrecent = moneyWithdrawCashPrecent; }

    public double getGiveAccountUseRatio() { return GiveAccountUseRatio; }

    public double getGiveAccountUseMoney() { return GiveAccountUseMoney; }

    public int getFirstUseAccount() { return FirstUseAccount; }

    public int getIsEnableSecurityPwd() { return IsEnableSecurityPwd; }

    public void setIsEnableSecurityPwd(int isEnableSecurityPwd) { IsEnableSecurityPwd = isEnableSecurityPwd; }

    public int getIsAllowModifyGoodsPrice() { return IsAllowModifyGoodsPrice; }

    public void setIsAllowModifyGoodsPrice(int isAllowModifyGoodsPrice) { IsAllowModifyGoodsPrice = isAllowModifyGoodsPrice; }

    public int getIsAllowModifyOrderTotal() { return IsAllowModifyOrderTotal; }

    public void setIsAllowModifyOrderTotal(int isAllowModifyOrderTotal) { IsAllowModifyOrderTotal = isAllowModifyOrderTotal; }

    public int getIsAllowUseManyConpon() { return IsAllowUseManyConpon; }

    public int getIsAllowUseManyOilConpon() { return IsAllowUseManyOilConpon; }

    public int getIsConsumeMandatoryStaff() { return IsConsumeMandatoryStaff; }

    public int getIsForbidInputCardID() { return IsForbidInputCardID; }

    public int getDisableSankeConsume() { return DisableSankeConsume; }

    public int getIsReservedMember() { return IsReservedMember; }

    /** A copy: the payment screen adds its own entry (扫码) to it without changing the login's settings. */
    public List<PaymentConfigBean> getPaymentConfig() { return PaymentConfig == null ? null : new java.util.ArrayList<>(PaymentConfig); }

    public List<PaymentConfigBean> getOilPaymentConfig() { return OilPaymentConfig; }

    public String getSankeDefaultPayment() { return SankeDefaultPayment; }

    public String getMemberDefaultPayment() { return MemberDefaultPayment; }
}
