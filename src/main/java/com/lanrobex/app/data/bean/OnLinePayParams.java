package com.lanrobex.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reservation and its advance payment, sent as the Data of a barcode pre-order when the
 * advance is paid by scanning. All values are sent as text.
 */
public class OnLinePayParams implements Serializable {
    private OrderBean Order;
    private List<PaymentsBean> Payments;

    public void setOrder(OrderBean order) { Order = order; }

    public void setPayments(List<PaymentsBean> payments) { Payments = payments; }

    /** The reservation, with the same fields as SaveReservationOrderInfo. */
    public static class OrderBean implements Serializable {
        /** Set when an existing reservation is edited. */
        private String Id;
        private String OpenID;
        private String Source;
        /** 1 for a room reservation. */
        private String BillMode;
        private String ProjectID;
        private String GoodsName;
        /** The date as yyyyMMdd. */
        private String ResDate;
        private String TimeSlot;
        private String MemID;
        private String MemberID;
        private String MemberPwd;
        private String Mobile;
        private String CustomerName;
        private String TecID;
        /** 0 in the shop, 1 at the customer's. */
        private String ServiceMode;
        private String CustomerAddress;
        private String CustomerNum;
        private String Remark;

        public void setId(String id) { Id = id; }

        public void setOpenID(String openID) { OpenID = openID; }

        public void setSource(String source) { Source = source; }

        public void setBillMode(String billMode) { BillMode = billMode; }

        public void setProjectID(String projectID) { ProjectID = projectID; }

        public void setGoodsName(String goodsName) { GoodsName = goodsName; }

        public void setResDate(String resDate) { ResDate = resDate; }

        public void setTimeSlot(String timeSlot) { TimeSlot = timeSlot; }

        public void setMemID(String memID) { MemID = memID; }

        public void setMemberID(String memberID) { MemberID = memberID; }

        public void setMemberPwd(String memberPwd) { MemberPwd = memberPwd; }

        public void setMobile(String mobile) { Mobile = mobile; }

        public void setCustomerName(String customerName) { CustomerName = customerName; }

        public void setTecID(String tecID) { TecID = tecID; }

        public void setServiceMode(String serviceMode) { ServiceMode = serviceMode; }

        public void setCustomerAddress(String customerAddress) { CustomerAddress = customerAddress; }

        public void setCustomerNum(String customerNum) { CustomerNum = customerNum; }

        public void setRemark(String remark) { Remark = remark; }
    }

    /** One payment of the advance. */
    public static class PaymentsBean implements Serializable {
        private String PaymentCode;
        private String PayAmount;

        public void setPaymentCode(String paymentCode) { PaymentCode = paymentCode; }

        public void setPayAmount(String payAmount) { PayAmount = payAmount; }
    }
}
