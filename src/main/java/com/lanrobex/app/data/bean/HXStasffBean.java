package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * A staff member credited with an order, as the Staffs parameter of a payment sends it.
 */
public class HXStasffBean implements Serializable {
    private String StaffId = "";
    /** The commission, as text. */
    private String CommissionMoney = "";
    private String Remark = "";

    public void setStaffId(String staffId) { StaffId = staffId; }

    public void setCommissionMoney(String commissionMoney) { CommissionMoney = commissionMoney; }

    public void setRemark(String remark) { Remark = remark; }
}
