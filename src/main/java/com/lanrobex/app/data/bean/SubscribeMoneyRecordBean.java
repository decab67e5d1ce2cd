package com.lanrobex.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The advance payments on a bill, as GetAdvanceChargeLogsLists returns them.
 */
public class SubscribeMoneyRecordBean implements Serializable {
    /** True when the bill has a member, so refunds to the member's balance are offered. */
    private boolean ExistMember;
    private List<AdvanceChargeLogBean> List;

    public boolean isExistMember() { return ExistMember; }

    public List<AdvanceChargeLogBean> getList() { return List; }
}
