/*
 * Opens PaymentActivity the way the goods cashier does: ConsumeType 1, the total passed as both
 * TotalMoney and DiscountMoney, and optionally the member's server JSON. Each test pays by one
 * method and checks the last order's payments as "code:amount", the member's Money, GiveMoney and
 * Point, and the screen's result. The seeded data hold five orders before each test, so an unpaid
 * attempt leaves orders().size() at 5 and a paid one is orders().get(5). view and touch reach
 * views in dialogs and switches. returnsOk closes the success screen and checks that the payment
 * screen finished with RESULT_OK.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.nake.modulebase.device.BluetoothPrinter;
import com.nake.shell.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Y1–Y7: the payment screen as the goods cashier opens it (ConsumeType 1), and its amount rules. */
public class PaymentTest extends AppTestBase {
    /**
     * Kept so returnsOk can read the screen's result after it has finished and another screen is
     * on top.
     */
    private Activity payment;

    /** Logs in and opens the payment screen with the extras the goods cashier sends. */
    private void pay(double total, String memberId, String... extras) throws Exception {
        login();
        List<String> all = new ArrayList<>(Arrays.asList("ConsumeType=1", "TotalMoney=" + total, "DiscountMoney=" + total));
        // The member's JSON from the server goes in as a MemCardBean extra, with its class name
        // before the colon.
        if (memberId != null) all.add("MemberInfo=com.lanrobex.app.net.http.response.MemCardBean:" + member(memberId));
        // Extra "key=value" pairs are appended after these, as the advance payment test does.
        all.addAll(Arrays.asList(extras));
        host.start("com.lanrobex.app.ui.activity.PaymentActivity", all.toArray(new String[0])).settle();
        payment = host.current();
    }

    private JsonObject item(String list, String id) {
        for (JsonElement item : server.getData().getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("Id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    private JsonObject member(String id) {
        return item("Members", id);
    }

    private JsonArray orders() {
        return server.getData().getAsJsonArray("Orders");
    }

    /** The last order's payments, as code:amount. */
    private String payments() {
        StringBuilder text = new StringBuilder();
        // Payments are joined by commas in stored order. Amounts print as doubles, so 88 reads
        // 88.0.
        for (JsonElement p : orders().get(orders().size() - 1).getAsJsonObject().getAsJsonArray("Payments")) {
            text.append(text.length() == 0 ? "" : ",").append(p.getAsJsonObject().get("PaymentCode").getAsString())
                    .append(':').append(p.getAsJsonObject().get("PayAmount").getAsDouble());
        }
        return text.toString();
    }

    private double money(String memberId, String account) {
        return member(memberId).get(account).getAsDouble();
    }

    /** The success screen closes and the payment screen returns OK. */
    private void returnsOk() {
        assertEquals("SuccessfulRegisterActivity", screen());
        host.tap("完成");
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertTrue(payment.isFinishing());
    }

    /** A view of the screen or of a dialog over it. */
    private View view(int id) {
        // WindowManagerGlobal lists the window roots with the newest last. Searching from the end
        // finds a dialog's view before the screen's, and isShown skips hidden ones. Returns null
        // when no shown view has the id.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) return found;
        }
        return null;
    }

    /** Types an amount as a user does: into the field, then on to the next one. */
    private void enter(int id, String name, String text) {
        // Focus moves away from the field before settle, so whatever the screen does when the
        // field loses focus has run before the next check.
        view(id).requestFocus();
        host.type(name, text);
        view(R.id.TvRemarks).requestFocus();
        host.settle();
    }

    /** A finger's tap (switches take touches, not clicks). */
    private void touch(int id) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP come 50 ms apart at (10, 10) in the view's own coordinates.
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        host.settle();
    }

    @Test
    public void cashPaysAndTheOrderCountsInTodaysSales() throws Exception {
        pay(88.0, null);
        host.tap("现金");
        assertEquals("001:88.0", payments());
        assertEquals("Goods", orders().get(5).getAsJsonObject().get("OrderType").getAsString());
        returnsOk();
        // Today's sales on the 我的 tab include this 88, giving 276.50.
        assertTrue(host.tap("营销").tap("我的").dump().contains("276.50 @TvTodaySalesVolume"));
    }

    @Test
    public void balanceAsksTheMembersPasswordAndTakesGivenMoneyFirst() throws Exception {
        pay(88.0, "V0003");
        assertTrue(host.dump().contains("可用余额 ¥150.00 @tv_two"));
        host.tap("余额").type("@et_handcode", "000000").tap("确定");
        // A wrong password records no order.
        assertTrue(host.toasts.contains("会员密码错误"));
        assertEquals(5, orders().size());
        host.type("@et_handcode", "666666").tap("确定");
        // The 150 available is Money 120 plus 30 given money. The 88 is paid as 58 from Money (120
        // → 62) plus all 30 given, so GiveMoney ends at 0.
        assertEquals("002:58.0,011:30.0", payments());
        assertEquals(62, money("V0003", "Money"), 0.001);
        assertEquals(0, money("V0003", "GiveMoney"), 0.001);
        returnsOk();
    }

    @Test
    public void balanceShortOfTheAmountIsRefused() throws Exception {
        pay(200.0, "V0003");
        host.tap("余额");
        // 200 is more than the 150 available, so it is refused before any password and Money stays
        // 120.
        assertTrue(host.toasts.contains("待收款金额大于会员余额，无法支付"));
        assertEquals(5, orders().size());
        assertEquals(120, money("V0003", "Money"), 0.001);
    }

    @Test
    public void pointsPayAtTheirCashRate() throws Exception {
        pay(5.0, "V0003");
        host.tap("积分").type("@et_handcode", "666666").tap("确定");
        assertEquals("003:5.0", payments());
        // Paying 5 by points leaves the member 60 points.
        assertEquals(60, money("V0003", "Point"), 0.001);
        returnsOk();
    }

    @Test
    public void twoMethodsSplitTheAmountAndCashGivesChange() throws Exception {
        pay(88.0, "V0003");
        // Balance is picked first and cash second, and the first field starts at the whole 88.
        host.tap("组合支付").tap("余额").tap("现金");
        assertEquals("88.00", ((android.widget.TextView) view(R.id.EtFirstPay)).getText().toString());
        enter(R.id.EtFirstPay, "@EtFirstPay", "50");
        enter(R.id.EtSecondPay, "@EtSecondPay", "40");
        // 50 + 40 = 90 against 88, so the change is 2.
        assertTrue(host.dump().contains("找零¥2.00 @TvSecondShow"));
        host.type("@EtPayPassword", "111111").tap("确认收款");
        assertTrue(host.toasts.contains("会员密码错误"));
        host.type("@EtPayPassword", "666666").tap("确认收款");
        // The balance's 50 again takes given money first: 30, then 20 from Money (120 → 100). Cash
        // records 88 − 50 = 38, not the 40 handed over.
        assertEquals("002:20.0,011:30.0,001:38.0", payments());
        assertEquals(100, money("V0003", "Money"), 0.001);
        returnsOk();
    }

    @Test
    public void combinedBalanceIsCappedAtWhatTheMemberMayUse() throws Exception {
        pay(200.0, "V0003");
        host.tap("组合支付").tap("余额").tap("现金");
        // The balance field is capped at the 150 available, and cash takes the rest: 200 − 150 =
        // 50.
        assertTrue(host.dump().contains("最多可用¥150.00 @TvFirstShow"));
        assertEquals("150.00", ((android.widget.TextView) view(R.id.EtFirstPay)).getText().toString());
        assertEquals("50.00", ((android.widget.TextView) view(R.id.EtSecondPay)).getText().toString());
    }

    @Test
    public void discountAndZeroRoundingChangeTheAmount() throws Exception {
        pay(88.56, null);
        host.tap("@IvEdit").type("@et_discountratio", "0.9");
        assertTrue(host.dump().contains("79.70 @ev_discountamount"));
        // 88.56 × 0.9 = 79.704, shown as 79.70, and the zero switch then drops the cents to 79.00.
        touch(R.id.sb_zero);
        assertTrue(host.dump().contains("79.00 @ev_discountamount"));
        host.tap("确定");
        assertTrue(host.dump().contains("79 @TvCollection"));
        host.tap("现金");
        JsonObject order = orders().get(5).getAsJsonObject().getAsJsonObject("Order");
        assertEquals("001:79.0", payments());
        // The order records 88.56 − 79.70 = 8.86 as SingleAmount and 79.70 − 79 = 0.7 as
        // ZeroAmount.
        assertEquals(8.86, order.get("SingleAmount").getAsDouble(), 0.001);
        assertEquals(0.7, order.get("ZeroAmount").getAsDouble(), 0.001);
        returnsOk();
    }

    @Test
    public void moneyPrecisionCutsTheAmountToCollect() throws Exception {
        server.getData().getAsJsonObject("SysArguments").addProperty("MoneyPrecision", 7);
        pay(88.56, null);
        // With MoneyPrecision 7, 88.56 is collected as 88.5, and the 0.06 cut off is recorded as
        // ZeroAmount.
        assertTrue(host.dump().contains("88.5 @TvCollection"));
        host.tap("现金");
        assertEquals("001:88.5", payments());
        assertEquals(0.06, orders().get(5).getAsJsonObject().getAsJsonObject("Order").get("ZeroAmount").getAsDouble(), 0.001);
    }

    @Test
    public void staffCouponAndRemarkGoIntoTheOrder() throws Exception {
        ShowGoodsBean latte = new ShowGoodsBean();
        latte.setId("G0001");
        latte.setCurrentQuantity(2);
        latte.setTotalPrice(88);
        NewNakeApplication.getSelectshoplist().clear();
        // The cart holds one line: two of G0001 at 88 in all. The order's detail and the coupon's
        // share are checked against this line.
        NewNakeApplication.getSelectshoplist().add(latte); // the cashier's cart
        pay(88.0, "V0003");
        host.tap("@TvStaff").tap("刘晓燕").tap("确定");
        assertTrue(host.dump().contains("刘晓燕 @TvStaff"));
        // 88 − 10 = 78 after the voucher.
        host.tap("@TvPreferentialAmount").tap("¥10.00 代金券  Q100010").tap("确定");
        assertTrue(host.dump().contains("78 @TvCollection"));
        host.type("@TvRemarks", "少冰").tap("现金");
        JsonObject order = orders().get(5).getAsJsonObject();
        assertEquals("001:78.0", payments());
        assertEquals("E01", order.getAsJsonArray("Staffs").get(0).getAsJsonObject().get("StaffId").getAsString());
        assertEquals("少冰", order.getAsJsonObject("Order").get("Remark").getAsString());
        assertEquals(10, order.getAsJsonObject("Order").get("CouponAmount").getAsDouble(), 0.001);
        // The used coupon, CP01, is marked State 1, and the whole 10 falls on the single detail
        // line.
        assertEquals(1, item("Coupons", "CP01").get("State").getAsInt());
        JsonObject line = order.getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals("G0001", line.get("GoodsID").getAsString());
        assertEquals(10, line.get("CouponAmount").getAsDouble(), 0.001);
        NewNakeApplication.getSelectshoplist().clear();
        returnsOk();
    }

    @Test
    public void scanCodePaymentPollsUnpaidUntilCancelled() throws Exception {
        showPayCode("134567890123456789");
        pay(88.0, null);
        host.tap("扫码");
        assertTrue(host.dump().contains("等待顾客支付…"));
        // After 7 s the payment has been queried at least twice and is still waiting. Cancelling
        // marks it Cancelled, and no order is made.
        waitSeconds(7);
        JsonObject online = server.getData().getAsJsonArray("OnlinePays").get(0).getAsJsonObject();
        assertEquals("134567890123456789", online.get("AuthNo").getAsString());
        assertTrue(online.get("Queries").getAsInt() >= 2);
        assertTrue(host.dump().contains("等待顾客支付…"));
        host.tap("撤销支付").tap("确定撤销");
        assertTrue(online.get("Cancelled").getAsBoolean());
        assertFalse(host.dump().contains("等待顾客支付…"));
        assertEquals(5, orders().size());
    }

    @Test
    public void scanCodePaidJustBeforePollingEndsIsRecorded() throws Exception {
        showPayCode("134567890123456789");
        pay(88.0, null);
        host.tap("扫码");
        // The loop waits in one-second steps until the 20th query has been made.
        JsonObject online = server.getData().getAsJsonArray("OnlinePays").get(0).getAsJsonObject();
        while (!online.has("Queries") || online.get("Queries").getAsInt() < 20) waitSeconds(1);
        // the customer pays before the last query: only a test may tell the pay service stand-in so
        online.addProperty("Paid", true);
        waitSeconds(4);
        // Within 4 s the paid state is seen, and the order is recorded under 005.
        assertEquals("005:88.0", payments());
        returnsOk();
    }

    @Test
    public void huabeiInstalmentsPaidByTheCustomerRecordTheOrder() throws Exception {
        showPayCode("284567890123456789");
        pay(88.0, null);
        host.tap("花呗分期");
        host.tap("6个月").tap("确认");
        JsonObject online = server.getData().getAsJsonArray("OnlinePays").get(0).getAsJsonObject();
        // The chosen 6 months reach the pay request as FenQiNum "6".
        assertEquals("6", online.get("FenQiNum").getAsString());
        // the customer pays: only a test may tell the pay service stand-in so
        online.addProperty("Paid", true);
        waitSeconds(4);
        assertEquals("021:88.0", payments());
        returnsOk();
    }

    @Test
    public void bankCardGoesThroughTheTerminal() throws Exception {
        // The device manufacturer is set so the bank card payment goes through the terminal. The
        // first tap ends unfinished, with no order.
        ShadowBuild.setManufacturer("LANDI");
        pay(88.0, null);
        host.tap("银行卡");
        assertTrue(host.toasts.contains("银行卡交易未完成"));
        assertEquals(5, orders().size());
        // LuckPayFactory's static paying flag is set only for this tap and reset in finally, since
        // a static value would carry into later tests.
        ReflectionHelpers.setStaticField(LuckPayFactory.class, "paying", true);
        try {
            host.tap("银行卡");
        } finally {
            ReflectionHelpers.setStaticField(LuckPayFactory.class, "paying", false);
        }
        assertEquals("004:88.0", payments());
        returnsOk();
    }

    @Test
    public void balanceAfterAFailedBankCardIsTakenFromTheBalance() throws Exception {
        ShadowBuild.setManufacturer("LANDI");
        pay(88.0, "V0003");
        host.tap("银行卡");
        assertTrue(host.toasts.contains("银行卡交易未完成"));
        // Toasts are cleared so the check below sees only what the balance payment raises.
        host.toasts.clear();
        host.tap("余额").type("@et_handcode", "666666").tap("确定");
        assertFalse(host.toasts.contains("银行卡交易未完成"));
        assertEquals("002:58.0,011:30.0", payments());
        returnsOk();
    }

    @Test
    public void cashUnderACommaDecimalLocaleRecordsTheAmount() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale formats decimals with a comma, yet the order has to get 88.5. The
        // default locale is restored in finally for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            pay(88.5, null);
            host.tap("现金");
            assertEquals("001:88.5", payments());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void advancePaymentIsUsedAndTheRestRefundedAsChosen() throws Exception {
        pay(88.0, "V0003", "advanceChargeAmount=100.0", "BillCode=YD0001");
        // The 100 advance covers the 88, leaving 12.
        assertTrue(host.dump().contains("12.00 @tv_subscribe_money_extend"));
        host.tap("现金");
        assertTrue(host.dump().contains("100.00 @tv_advanceamount"));
        // The 12 typed for the rest goes back to the member: Money 120 + 12 = 132. The order is
        // paid as Deposit 88.
        host.type("@et_inputamount", "12").tap("确定");
        assertEquals("Deposit:88.0", payments());
        assertEquals(132, money("V0003", "Money"), 0.001);
        returnsOk();
    }

    @Test
    public void receiptIsPrintedAfterConnectingThePrinterAndTheAmountSpoken() throws Exception {
        login().tap("我的").tap("打印设置");
        // This turns on printing after payment and the 实收金额 option, which is the text later spoken
        // with the amount.
        host.tap("收款后打印小票").tap("实收金额").back();
        // The screen is started directly because the login is already done, and pay() would log in
        // again.
        host.start("com.lanrobex.app.ui.activity.PaymentActivity", "ConsumeType=1", "TotalMoney=88.0", "DiscountMoney=88.0").settle();
        payment = host.current();
        host.tap("现金");
        // With no printer connected, paying opens the print settings. After connecting, going back
        // prints the receipt of the sixth order, O0006.
        assertEquals("PrintingSettingsActivity", screen());
        host.tap("连接蓝牙打印机").back();
        String receipt = BluetoothPrinter.getInstance().printed.get(BluetoothPrinter.getInstance().printed.size() - 1);
        assertTrue(receipt.contains("订单号 O0006") && receipt.contains("现金 ¥88.00"));
        // The speech engine's last utterance is the received amount.
        assertEquals("实收金额88.00元", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        returnsOk();
    }
}
