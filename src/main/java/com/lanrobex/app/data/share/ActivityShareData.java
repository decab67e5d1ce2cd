/*
 * Holds data the screens share for one signed-in session through a single eager instance. Its
 * permission map is rebuilt by setPermissions from the login's keys. printNow fetches an order's
 * print data from the server and sends a short text receipt to the Bluetooth printer.
 */
package com.lanrobex.app.data.share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data the screens share while the operator is signed in: the permission keys from the login.
 */
public class ActivityShareData {
    private static final ActivityShareData mInstance = new ActivityShareData();
    /**
     * Only ever holds true values; a key that is missing means the permission was not in the
     * login's list.
     */
    private final Map<String, Boolean> mapPermission = new HashMap<>();

    public static ActivityShareData getmInstance() {
        return mInstance;
    }

    /**
     * Returns the live map itself, so a caller's changes show up for every screen.
     */
    public Map<String, Boolean> getMapPermission() {
        return mapPermission;
    }

    public void setPermissions(List<String> keys) {
        // Clearing first makes a new login's keys replace the old ones rather than add to them; a
        // null list leaves the map empty.
        mapPermission.clear();
        if (keys != null) {
            for (String key : keys) mapPermission.put(key, true);
        }
    }

    /**
     * Prints an order's receipt (again when isReprint): the order as the server keeps it
     * (GetOrderPrintData) goes to the Bluetooth printer.
     */
    public void printNow(boolean isReprint, int orderType, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("OrderID", orderId);
        // The order type goes to the server as text, e.g. 3 becomes "3".
        params.put("OrderType", String.valueOf(orderType));
        com.lanrobex.app.net.http.NetClient.postJsonAsyn("GetOrderPrintData", params,
                new com.lanrobex.app.net.http.NetClient.ResultCallback<com.lanrobex.app.net.http.response.BaseResult<com.lanrobex.app.net.http.response.PrintBean, String, String>>() {
                    @Override
                    public void onSuccess(int code, com.lanrobex.app.net.http.response.BaseResult<com.lanrobex.app.net.http.response.PrintBean, String, String> response) {
                        com.lanrobex.app.net.http.response.PrintBean order = response.getData();
                        // With no login info the receipt starts with an empty shop name instead of
                        // failing.
                        com.lanrobex.app.net.http.response.LoginBean login = com.lanrobex.app.common.app.NewNakeApplication.getInstance().getLoginInfo();
                        StringBuilder receipt = new StringBuilder(login == null ? "" : login.getShopName());
                        // The receipt is the shop name, with the reprint mark only when isReprint,
                        // then one line for the order number.
                        receipt.append(isReprint ? "（补打）" : "").append("\n订单号 ").append(order.getOrderID());
                        // Without payments no payment lines are written, but the total line below
                        // is still added.
                        if (order.getPayments() != null) {
                            for (com.lanrobex.app.net.http.response.PaymentsBean payment : order.getPayments()) {
                                // Each payment adds a line with its name and amount, so two
                                // payments give two lines before the total.
                                receipt.append('\n').append(payment.getPaymentName()).append(" ¥")
                                        .append(com.nake.modulebase.utils.CommonUtils.showDouble(payment.getPayAmount(), true));
                            }
                        }
                        receipt.append("\n合计 ¥").append(com.nake.modulebase.utils.CommonUtils.showDouble(order.getTotalMoney(), true));
                        // When the printer isn't connected the receipt is dropped and only a
                        // message is shown; nothing is queued for later.
                        if (com.nake.modulebase.device.BluetoothPrinter.getInstance().isConnected()) {
                            com.nake.modulebase.device.BluetoothPrinter.getInstance().print(receipt.toString());
                        } else {
                            com.nake.modulebase.utils.ToastUtil.show("蓝牙打印机未连接");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the server's message is shown and nothing is printed.
                        com.nake.modulebase.utils.ToastUtil.show(msg);
                    }
                });
    }
}
