package com.lanrobex.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A reservation as the reservation list returns it, handed to the edit screen.
 */
public class ReservationOrderDetailBean implements Serializable {
    private String Id = "";
    private String OpenID = "";
    private String MemID = "";
    /** The member's card number; empty or "0000" when there is no member. */
    private String CardID = "";
    /** 1 for a room reservation. */
    private int BillMode;
    /** The reserved project (or room) and its name. */
    private String ProjectID = "";
    private String GoodsName = "";
    /** The project's own service mode: 0 in the shop, 1 at the customer's, 2 either. */
    private int ProjectServiceMode;
    /** The date as yyyy-MM-dd, the time slot and the day of the week. */
    private String ResDate = "";
    private String TimeSlot = "";
    private String ResDateWeeks = "";
    private int CustomerNum;
    /** The reserved staff member: id, name and nickname. */
    private String TecID = "";
    private String StaffName = "";
    private String TecNickName = "";
    /** 0 in the shop, 1 at the customer's. */
    private int ServiceMode;
    private String CustomerAddress = "";
    private String CustomerName = "";
    private String Mobile = "";
    private String Remark = "";
    /** The advance paid so far. */
    private double AdvanceChargeAmount;
    private List<AdvanceChargeLogBean> AdvanceChargeLogsList;

    // 预约的会员已被删除（本地使用）
    private boolean deleteMember;

    public String getId() { return Id; }

    public String getOpenID() { return OpenID; }

    public void setMemID(String memID) { MemID = memID; }

    public String getCardID() { return CardID; }

    public int getBillMode() { return BillMode; }

    public String getProjectID() { return ProjectID; }

    public String getGoodsName() { return GoodsName; }

    public int getProjectServiceMode() { return ProjectServiceMode; }

    public String getResDate() { return ResDate; }

    public String getTimeSlot() { return TimeSlot; }

    public String getResDateWeeks() { return ResDateWeeks; }

    public int getCustomerNum() { return CustomerNum; }

    public String getTecID() { return TecID; }

    public String getStaffName() { return StaffName; }

    public String getTecNickName() { return TecNickName; }

    public int getServiceMode() { return ServiceMode; }

    public String getCustomerAddress() { return CustomerAddress; }

    public String getCustomerName() { return CustomerName; }

    public String getMobile() { return Mobile; }

    public String getRemark() { return Remark; }

    public double getAdvanceChargeAmount() { return AdvanceChargeAmount; }

    public void setAdvanceChargeAmount(double advanceChargeAmount) { AdvanceChargeAmount = advanceChargeAmount; }

    public List<AdvanceChargeLogBean> getAdvanceChargeLogsList() { return AdvanceChargeLogsList; }

    public boolean isDeleteMember() { return deleteMember; }

    public void setDeleteMember(boolean deleteMember) { this.deleteMember = deleteMember; }
}
