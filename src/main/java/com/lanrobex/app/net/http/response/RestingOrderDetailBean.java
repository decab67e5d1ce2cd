package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A resting (unpaid) order, as GetMemberRestingOrder returns it.
 */
public class RestingOrderDetailBean implements Serializable {
    private String BillCode;
    /** The hand code it rests under. */
    private String HandCode;
    private String Remark;
    /** The member it belongs to; null for a walk-in customer. */
    private MemCardBean MemberInfo;
    private List<GoodDetailBean> Details;

    public String getBillCode() { return BillCode; }

    public String getHandCode() { return HandCode; }

    public String getRemark() { return Remark; }

    public MemCardBean getMemberInfo() { return MemberInfo; }

    public List<GoodDetailBean> getDetails() { return Details; }
}
