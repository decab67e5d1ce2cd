/*
 * Tests the parameter settings screen against the server's SysArguments. A save sends the app back
 * to login, and the new values are read back after logging in again. It also covers confirming a
 * picker with no choice, refused ratio input and a failed load.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;

/** S1: parameter settings. */
public class SettingsTest extends AppTestBase {
    private static final String PARAMETERS = "com.lanrobex.app.ui.activity.ParameterSettingsActivity";

    private JsonObject saved() {
        // The server's stored system arguments, which the screen loads and saves.
        return server.getData().getAsJsonObject("SysArguments");
    }

    @Test
    public void changedParametersAreSavedAndReadBackAfterLoggingInAgain() throws Exception {
        login();
        host.start(PARAMETERS).settle();
        String dump = host.dump();
        assertTrue(dump.contains("保留两位小数(四舍五入) @tv_settlement_decimal_digits"));
        assertTrue(dump.contains("0.01 @et_point_conversion_cash_percent"));
        // Picks the option that keeps whole numbers and drops decimals.
        host.tap("结算金额小数").tap("保留整数(舍弃小数)").tap("确认");
        // Tapping the switch turns it off, so the next save stores 0.
        host.type("@et_point_conversion_cash_percent", "12.5").tap("@sb_manual_modify_order_total").tap("保存");
        // A successful save ends at the login screen.
        assertEquals("LoginActivity", screen());
        assertEquals(2, saved().get("MoneyPrecision").getAsInt());
        assertEquals(12.5, saved().get("PointOffsetCashPrecent").getAsDouble(), 0);
        assertEquals(0, saved().get("IsAllowModifyOrderTotal").getAsInt());
        // After logging in again, the new arguments reach the app's login info.
        login();
        assertEquals(2, NewNakeApplication.getInstance().getLoginInfo().getSysArguments().getMoneyPrecision());
        host.start(PARAMETERS).settle();
        dump = host.dump();
        assertTrue(dump.contains("保留整数(舍弃小数) @tv_settlement_decimal_digits"));
        assertTrue(dump.contains("12.5 @et_point_conversion_cash_percent"));
        assertFalse(((SwitchButton) host.current().findViewById(R.id.sb_manual_modify_order_total)).isChecked());
    }

    @Test
    public void confirmingNoChoiceKeepsThePrecision() throws Exception {
        login();
        host.start(PARAMETERS).settle();
        // Confirming the picker without choosing an option keeps the stored value 0.
        host.tap("消费积分小数").tap("确认").tap("保存");
        assertTrue(host.toasts.contains("参数保存成功"));
        assertEquals(0, saved().get("PointPrecision").getAsInt());
    }

    @Test
    public void ratiosTakeTwoDecimalsAndMustBeGiven() throws Exception {
        login();
        host.start(PARAMETERS).settle();
        // a pasted ratio with three decimals is refused, which leaves the field empty
        host.type("@et_blance_conversion_cash_percent", "9.999").tap("保存");
        assertFalse(host.dump().contains("9.999"));
        assertTrue(host.toasts.contains("请输入余额兑换比例"));
        // The refused save keeps the screen open.
        assertEquals("ParameterSettingsActivity", screen());
        // The balance ratio on the server keeps its old value of 100.
        assertEquals(100, saved().get("MoneyWithdrawCashPrecent").getAsInt());
    }

    @Test
    public void aFailedLoadClosesTheScreen() throws Exception {
        login();
        // With the server stopped, loading the parameters fails and the screen closes back to the
        // main one.
        server.stop();
        host.start(PARAMETERS).settle();
        assertEquals("MainActivity", screen());
    }
}
