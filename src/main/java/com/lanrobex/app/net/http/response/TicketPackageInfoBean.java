/*
 * Pairs one ticket package with its list of voucher detail records in a Serializable holder. There
 * is no @SerializedName, so a JSON reader matching by field name needs the keys ticketPackage and
 * ticketPackageDetails.
 */
package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

public class TicketPackageInfoBean implements Serializable {

    // 套餐信息
    private TicketPackageBean ticketPackage;
    // 券信息
    private List<TicketPackageDetailsBean> ticketPackageDetails;

    public TicketPackageBean getTicketPackage() {
        return ticketPackage;
    }

    public void setTicketPackage(TicketPackageBean ticketPackage) {
        this.ticketPackage = ticketPackage;
    }

    /**
     * Returns the stored list as is. It is null, not empty, when never set or absent from the
     * input.
     */
    public List<TicketPackageDetailsBean> getTicketPackageDetails() {
        return ticketPackageDetails;
    }

    public void setTicketPackageDetails(List<TicketPackageDetailsBean> ticketPackageDetails) {
        this.ticketPackageDetails = ticketPackageDetails;
    }
}
