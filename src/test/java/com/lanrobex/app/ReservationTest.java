/*
 * Drives the reservation form through the UI host and checks what the app writes into the server's
 * data. The form's required fields are checked one by one, in the order the app asks for them. It
 * covers project and room reservations, advances paid from the member balance or by scanned code,
 * and editing an existing reservation. A last test uses the refund dialog for advances and catches
 * the result the dialog broadcasts. Each test starts from login(), and the server data already
 * holds one reservation.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.ui.observer.ItemObserver;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.lanrobex.app.ui.widget.YFKrebackDialog;

import org.junit.Test;

import java.time.LocalDate;

/** A1–A3: new and edited reservations with their advance, and the refund methods of advances. */
public class ReservationTest extends AppTestBase {
    private static final String ADD = "com.lanrobex.app.ui.activity.SubscribeAddActivity";

    private String lastToast() {
        // Assumes at least one toast was shown, since it reads the last element of the list.
        return host.toasts.get(host.toasts.size() - 1);
    }

    private JsonArray reservations() {
        // Read again on each call, so it sees the reservations the app saved since the last read.
        return server.getData().getAsJsonArray("Reservations");
    }

    private JsonObject last(JsonArray list) {
        // The list must not be empty; returns the entry added most recently.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    /** Today's first slot of the project, as its picker shows it. */
    private String todaySlot(String slot, int free) {
        LocalDate today = LocalDate.now();
        // Monday has day value 1, so subtracting 1 indexes the weekday characters from 0. A
        // Wednesday gives 3 − 1 = 2 and picks '三'. The date prints as yyyy-MM-dd, and the two
        // spaces before the free count must match the picker row exactly.
        return today + " 周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1) + " " + slot + "  可约" + free + "人";
    }

    private void findMember(String cardId, String name) {
        // Opens member search, types the card number and taps the result row that carries the
        // member's name.
        host.tap("@edit_rounlay");
        host.type("@et_search", cardId).tap(name);
    }

    @Test
    public void newProjectReservationWithStaffIsSavedAndMissingFieldsAreRefused() throws Exception {
        login();
        // The first save, with nothing chosen, shows that the project is the first required field.
        host.start(ADD).settle();
        host.tap("保存");
        assertEquals("请选择服务项目", lastToast());
        findMember("10000007", "赵雨桐");
        host.tap("@ll_good");
        host.tap("肩颈按摩  ¥25.00");
        host.tap("保存");
        assertEquals("请选择服务员工", lastToast());
        host.tap("@ll_staff");
        host.tap("王芳");
        host.tap("保存");
        assertEquals("请选择预约时间", lastToast());
        // Opening the time picker before a head count is typed is refused, so the count must be
        // set before a slot can be picked.
        host.tap("@ll_time");
        assertEquals("请输入预约人数", lastToast());
        host.type("@et_usercount", "2");
        host.tap("@ll_time");
        host.tap(todaySlot("10:00-11:00", 4));
        host.type("@et_remark", "靠窗").type("@et_userphone", "1390000");
        host.tap("保存");
        // A seven-digit phone number is refused; only eleven digits pass.
        assertEquals("请输入11位的手机号", lastToast());
        // A zero advance lets the save go through with no payment step.
        host.type("@et_userphone", "13900000007").type("@et_advance_amount", "0");
        host.tap("保存");
        JsonObject saved = last(reservations());
        // Two means the one reservation already stored plus this new one.
        assertEquals(2, reservations().size());
        assertEquals("RP01 T01 2 靠窗 V0007 赵雨桐 " + LocalDate.now(), String.join(" ", saved.get("ProjectID").getAsString(), saved.get("TecID").getAsString(),
                saved.get("CustomerNum").getAsString(), saved.get("Remark").getAsString(), saved.get("MemID").getAsString(),
                saved.get("CustomerName").getAsString(), saved.get("ResDate").getAsString()));
        assertEquals("MainActivity", screen());
    }

    @Test
    public void roomReservationHidesStaffAndServiceType() throws Exception {
        // Adding this module to the company before login switches the form into room mode.
        server.getData().getAsJsonObject("Company").getAsJsonArray("SoftModules").add("app.cashier.roomopenorder");
        login();
        host.start(ADD).settle();
        String form = host.dump();
        // The dump is passed as the failure message. The room chooser must be shown, and the staff
        // and service-type rows must be absent.
        assertTrue(form, form.contains("选择房台") && !form.contains("服务员工") && !form.contains("服务方式"));
        host.tap("@ll_good");
        host.tap("牡丹厅  ¥100.00");
        host.tap("@ll_time");
        host.tap(todaySlot("17:00-19:00", 12));
        host.type("@et_username", "宋先生").type("@et_userphone", "13700000001").type("@et_usercount", "8").type("@et_advance_amount", "0");
        host.tap("保存");
        JsonObject saved = last(reservations());
        assertEquals("RM01 1 宋先生 8", saved.get("ProjectID").getAsString() + " " + saved.get("BillMode").getAsInt() + " "
                + saved.get("CustomerName").getAsString() + " " + saved.get("CustomerNum").getAsInt());
    }

    /** A new reservation of 肩颈按摩 for 周建国, two people today at 14:00, with no staff asked for. */
    private void memberReservation() throws Exception {
        // With this flag set, the callers' saves succeed without a staff member being picked.
        server.getData().getAsJsonObject("ReservationSettings").addProperty("IsStaffAppointment", 1);
        login();
        host.start(ADD).settle();
        findMember("10000003", "周建国");
        host.tap("@ll_good");
        host.tap("肩颈按摩  ¥25.00");
        host.type("@et_usercount", "2");
        host.tap("@ll_time");
        host.tap(todaySlot("14:00-15:00", 3));
    }

    @Test
    public void advanceByBalanceAsksThePasswordAndLowersTheBalance() throws Exception {
        memberReservation();
        // The advance is filled in as 50.00, which equals two people at ¥25.00.
        assertEquals("50.00", ((android.widget.TextView) host.current().findViewById(com.nake.shell.R.id.et_advance_amount)).getText().toString());
        host.tap("@ll_payments");
        host.tap("余额").tap("确认");
        host.tap("保存");
        assertEquals("请输入会员密码", lastToast());
        host.type("@et_password", "111111");
        host.tap("保存");
        assertEquals("会员密码错误", lastToast());
        // The wrong password saved nothing, so only the stored reservation remains.
        assertEquals(1, reservations().size());
        host.type("@et_password", "666666");
        host.tap("保存");
        JsonObject member = null;
        // Linear search for V0003. If the member is absent, member stays null and the next line
        // throws.
        for (com.google.gson.JsonElement m : server.getData().getAsJsonArray("Members")) if (m.getAsJsonObject().get("Id").getAsString().equals("V0003")) member = m.getAsJsonObject();
        // given money first: half of 50 from the given money, the rest from the balance
        assertEquals("95.0 5.0 50.0", member.get("Money").getAsDouble() + " " + member.get("GiveMoney").getAsDouble() + " "
                + last(reservations()).get("AdvanceChargeAmount").getAsDouble());
    }

    @Test
    public void anAdvanceSetToNoneAfterAFailedBalancePaySavesNoPayment() throws Exception {
        memberReservation();
        host.tap("@ll_payments").tap("余额").tap("确认");
        // A wrong password leaves the balance payment unfinished, and the form stays open.
        host.type("@et_password", "111111").tap("保存");
        assertEquals("会员密码错误", lastToast());
        // Setting the advance to zero drops the payment, so the save no longer asks for a
        // password.
        host.type("@et_advance_amount", "0").tap("保存");
        assertEquals(2, reservations().size());
        assertEquals(0, last(reservations()).getAsJsonArray("AdvanceChargeLogsList").size());
    }

    @Test
    public void advancePaidByScanCodeSavesTheReservationWithItsAdvance() throws Exception {
        // The code given here comes back as the AuthNo of the online pay the app creates.
        showPayCode("134567890123456789");
        login();
        host.start(ADD).settle();
        host.tap("@ll_good").tap("肩颈按摩  ¥25.00").tap("@ll_staff").tap("王芳");
        host.type("@et_username", "钱女士").type("@et_userphone", "13700000002").type("@et_usercount", "2");
        host.tap("@ll_time").tap(todaySlot("10:00-11:00", 4));
        host.tap("@ll_payments").tap("扫码支付").tap("确认").tap("保存");
        JsonArray pays = server.getData().getAsJsonArray("OnlinePays");
        assertEquals("27 134567890123456789", last(pays).get("OrderType").getAsString() + " " + last(pays).get("AuthNo").getAsString());
        // the customer pays: only a test may tell the pay service stand-in so
        last(pays).addProperty("Paid", true);
        // Gives the app time to see the paid flag before the saved reservation is read.
        waitSeconds(4);
        JsonObject saved = last(reservations()), advance = saved.getAsJsonArray("AdvanceChargeLogsList").get(0).getAsJsonObject();
        // The advance log records payment code 005, and its amount equals the advance on the
        // reservation.
        assertEquals("钱女士 50.0 005 50.0", saved.get("CustomerName").getAsString() + " " + saved.get("AdvanceChargeAmount").getAsDouble() + " "
                + advance.get("PaymentCode").getAsString() + " " + advance.get("PaymentAmount").getAsDouble());
        assertEquals("MainActivity", screen());
    }

    @Test
    public void editingAReservationSavesTheChange() throws Exception {
        login();
        // Passes the first stored reservation as the detail extra, which opens the form in edit
        // mode (checked through the title on the next line).
        host.start(ADD, "ReservationOrderDetail=com.lanrobex.app.data.bean.ReservationOrderDetailBean:" + reservations().get(0)).settle();
        assertEquals("修改预约", ((android.widget.TextView) host.current().findViewById(com.nake.shell.R.id.title)).getText().toString());
        host.type("@et_usercount", "3").type("@et_remark", "改到三人");
        host.tap("保存");
        JsonObject saved = reservations().get(0).getAsJsonObject();
        // The count stays at 1, so the edit replaced the stored reservation in place and kept its
        // staff member T01.
        assertEquals("1 3 改到三人 T01", reservations().size() + " " + saved.get("CustomerNum").getAsInt() + " " + saved.get("Remark").getAsString()
                + " " + saved.get("TecID").getAsString());
    }

    @Test
    public void refundDialogTakesAMethodPerRowAndNotifiesTheChoice() throws Exception {
        login();
        StringBuilder notified = new StringBuilder();
        // Keeps only the broadcast sent with the refund-methods selection action and appends its
        // JSON extra.
        ItemObserver observer = new ItemObserver("test") {
            @Override
            public void receiveNotify(Intent intent) {
                if ("observer.subscribe.rebackpaytypes.selected.success".equals(intent.getAction())) notified.append(intent.getStringExtra("subscribeMoneyRebackJson"));
            }
        };
        // Registered before the dialog opens, so the choice is not broadcast before anyone
        // listens.
        ObserverManager.getManager().registerObserver(observer);
        YFKrebackDialog dialog = new YFKrebackDialog((BaseActivity) host.current());
        dialog.show();
        dialog.dealDataAndShowDialog(0, null, "YD0001");
        host.settle();
        String shown = host.dump();
        // The balance row (70.00) and the cash row (30.00) add up to the 100.00 total shown.
        assertTrue(shown, shown.contains("余额：¥70.00") && shown.contains("现金：¥30.00") && shown.contains("¥100.00"));
        host.tap("现金");
        // After tapping the cash row, picking the bank card sets that row's refund method.
        host.tap("银行卡");
        host.tap("确定");
        // Unregistered, because the manager returned by getManager() would otherwise keep this
        // observer for later tests.
        ObserverManager.getManager().unRegisterObserver(observer);
        // Expects advance AC01 with refund code 002 for one row, and code 004 carrying the cash
        // row's 30.0.
        assertTrue(notified.toString(), notified.toString().contains("\"Id\":\"AC01\",") && notified.toString().contains("\"RefundCode\":\"002\"")
                && notified.toString().contains("\"RefundCode\":\"004\",\"RefundAmount\":30.0"));
    }
}
