/*
 * Tests login, the personal center tab and the marketing tab through the UI host. Server data
 * seeds the shop, operator and today's figures. Some tests change that data after login to check
 * that a screen reads it again when next shown. Other tests follow each entry to the screen it
 * opens, or to the toast that refuses it. login() returns the host, so taps chain straight after
 * it.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.net.http.response.MasterInfoBean;
import com.nake.modulebase.net.netlog.NetLog;
import com.nake.shell.R;

import org.junit.Test;

/** H1, P1–P5, M1: the start, the personal center and marketing. */
public class StartTest extends AppTestBase {

    @Test
    public void wrongPasswordIsRefusedAndRightOneOpensMainScreen() {
        // The wrong password keeps the login screen and shows an error toast.
        login("admin", "654321");
        assertEquals("LoginActivity", screen());
        assertTrue(host.toasts.contains("账号或密码错误"));
        login();
        assertEquals("MainActivity", screen());
        assertEquals("admin", NewNakeApplication.getInstance().getLoginInfo().getMasterAccount());
    }

    @Test
    public void personalCenterShowsShopOperatorAndTodaysFigures() {
        // login() returns the host, so the tab tap and dump chain onto it.
        String dump = login().tap("我的").dump();
        assertTrue(dump.contains("悦享生活馆 @TvShopName"));
        assertTrue(dump.contains("有效期：2027-06-30 @tv_passdate"));
        assertTrue(dump.contains("咨询顾问 李晓梅 @tv_customer_name"));
        assertTrue(dump.contains("王店长 @TvOperator"));
        assertTrue(dump.contains("店长 @TvJurisdiction"));
        // two of the own shop's members joined today; goods and quick sales, then a top-up
        assertTrue(dump.contains("2 @TvAddMemberNumbers"));
        assertTrue(dump.contains("188.50 @TvTodaySalesVolume"));
        assertTrue(dump.contains("500.00 @TvTodatSprintAmount"));
        // the admin's company score is below 80: the badge shows
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.iv_aqpf).getVisibility());
    }

    @Test
    public void figuresRefreshWhenTheTabIsShownAgain() {
        login().tap("营销");
        // 260.00 − 200 = 60 from the other sales, so the first order was 128.50 before this change
        // (188.50 − 60).
        server.getData().getAsJsonArray("Orders").get(0).getAsJsonObject().addProperty("TotalMoney", 200);
        // The figures are read again when the tab is shown after another tab.
        assertTrue(host.tap("我的").dump().contains("260.00 @TvTodaySalesVolume"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        login().tap("我的");
        assertEquals("PersonalActivity", host.tap("个人信息").current().getClass().getSimpleName());
        host.back();
        host.tap("联系我们");
        assertEquals("ContactUsActivity", screen());
        // The contact info is passed to the screen as a serializable extra.
        MasterInfoBean info = (MasterInfoBean) host.current().getIntent().getSerializableExtra("contactinfo");
        assertEquals("0571-88886666", info.getMobile());
        host.back();
        assertEquals("BusinessEntryActivity", host.tap("移动支付").current().getClass().getSimpleName());
        host.back();
        assertTrue(host.tap("服务条款").dump().contains("服务条款 @title"));
        host.back();
        host.tap("给我评分");
        // With no app market installed, rating ends in a toast instead of a new screen.
        assertTrue(host.toasts.contains("您的手机没有安装Android应用市场"));
        host.tap("@iv_aqpf");
        assertEquals("SecurityPointActivity", screen());
        assertTrue(host.dump().contains("企业安全评分 @title"));
    }

    @Test
    public void logOutAndHandOverReturnToLogin() {
        login().tap("我的").tap("退出账号");
        assertEquals("LoginActivity", screen());
        // Handing over the shift also returns to login.
        login().tap("我的").tap("交接班").tap("确认交班");
        assertEquals("LoginActivity", screen());
    }

    @Test
    public void accountCancellationOpensByItsState() {
        login().tap("我的").tap("账号注销");
        assertEquals("AccountUnregisterAct", screen());
        host.back();
        // The state is read on each tap, so changing it after the first visit sends the next tap
        // to the status screen.
        server.getData().getAsJsonObject("Company").addProperty("LogoutState", "1");
        host.tap("账号注销");
        assertEquals("AccountUnregisterStatusAct", screen());
    }

    @Test
    public void sixQuickAvatarTapsToggleDebugging() {
        login().tap("我的");
        // Debug state can remain from an earlier test, so it is reset before counting taps.
        NetLog.setDebug(false);
        // Six quick avatar taps switch debugging on.
        for (int i = 0; i < 6; i++) host.tap("@CivDefaultAvatar");
        assertTrue(NetLog.getDebugState());
        assertTrue(host.toasts.contains("打开了调试模式"));
    }

    @Test
    public void marketingItemsOpenOrAreRefused() {
        login().tap("营销");
        assertEquals("SmsSendActivity", host.tap("客户关怀").current().getClass().getSimpleName());
        host.back();
        assertTrue(host.tap("储值营销").dump().contains("储值营销 @title"));
        host.back();
        // the company lacks the rebate module
        host.tap("消费返利");
        assertEquals("MainActivity", screen());
        assertTrue(host.toasts.contains("没有该功能权限"));
    }

    @Test
    public void cashierWithoutPermissionIsRefusedCustomerCare() throws Exception {
        login("cashier", "888888");
        // Opens the marketing screen directly for a cashier.
        host.start("com.lanrobex.app.ui.activity.MoreMarketingActivity");
        host.tap("客户关怀");
        assertEquals("MoreMarketingActivity", screen());
        assertTrue(host.toasts.contains("没有该功能权限"));
        // The cashier's screen does not show the company safety score.
        assertFalse(host.dump().contains("企业安全评分"));
    }
}
