/*
 * Drives the goods cashier screen and checks two kinds of result: the cart total and count it
 * shows, read from the host's dump as "value @view-id" text, and the orders and held orders in the
 * server's data after paying. Most screen tests begin with twoGoods, which first clears the
 * application-wide cart, so each starts from the same 33 total. The last two tests call
 * CalcProductPrice directly on beans built from JSON, with no screen. Totals depend on the seeded
 * goods, members and offers, so the numbers below are traced through those data.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrobex.app.common.app.CalcProductPrice;
import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.common.util.GeneralUtils;
import com.nake.shell.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** K1–K6: the goods cashier; its price and offer rules. */
public class CashierTest extends AppTestBase {
    /** The cashier with 美式咖啡 from the list and 薯条 by its code. */
    private void twoGoods() throws Exception {
        // the shared cart outlives a test's app (a screen left open empties it when it closes)
        com.lanrobex.app.common.app.NewNakeApplication.getSelectshoplist().clear();
        login();
        host.start("com.lanrobex.app.ui.activity.CommodityCashRegisterActivity").settle();
        // The cart then holds the coffee at 18 and the fries at 15, which is the 33 the first test
        // checks.
        host.tap("饮品").tap("@shop_add").tap("扫码添加").type("@et_goodscode", "6900000000007");
    }

    private String shown() {
        return host.dump();
    }

    private void member(String card, String name) {
        host.tap("@edit").type("@et_search", card).tap(name);
    }

    /** Taps the add button on the row of the goods. */
    private void add(String goods) {
        ArrayList<View> found = new ArrayList<>();
        host.current().getWindow().getDecorView().findViewsWithText(found, goods, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches the text anywhere on the screen, and the first match is taken.
        // The loop then climbs from it to the nearest ancestor that contains a shop_add button,
        // which is that goods' row.
        View row = found.get(0);
        while (row.findViewById(R.id.shop_add) == null) row = (View) row.getParent();
        row.findViewById(R.id.shop_add).performClick();
        host.settle();
    }

    @Test
    public void goodsFromTheListAndByCodeFillTheCart() throws Exception {
        twoGoods();
        // The two lines, at 18 and 15, make 33, and the red badge counts 2 items.
        assertTrue(shown().contains("33 @car_money"));
        assertTrue(shown().contains("2 @shop_redcar"));
    }

    @Test
    public void aLinesQuantityPriceAndStaffAreEdited() throws Exception {
        twoGoods();
        host.tap("@ray").tap("@use_item").type("@edit_size", "3").type("@unitprice", "10")
                .tap("@commissionemployee_view").tap("刘晓燕").tap("确定").tap("确定");
        assertTrue(shown().contains("45 @car_money"));
        host.tap("结账").tap("现金").tap("完成");
        // The new order is the last in Orders. Its first detail is the edited line, which carries
        // quantity 3 and IsModify 1 for the hand-set price.
        JsonArray orders = server.getData().getAsJsonArray("Orders");
        JsonObject line = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals(3, line.get("Number").getAsInt());
        assertEquals(1, line.get("IsModify").getAsInt());
    }

    @Test
    public void membersAreFoundAndExpiredOrLockedOnesRefused() throws Exception {
        twoGoods();
        member("10000005", "杨紫琪");
        assertTrue(host.toasts.contains("会员已过期!"));
        member("10000009", "周梓萱");
        assertTrue(host.toasts.contains("会员已锁定!"));
        // After the two refused cards, the member is found by the plate number typed behind
        // @right_img_one.
        host.tap("@right_img_one").type("@et_plate", "粤B12345").tap("确定");
        // 金卡: 0.9, but 0.8 for 饮品 and its sub classes: 18 × 0.8 + 15 × 0.9
        assertTrue(shown().contains("周建国 @tv_mem_name"));
        assertTrue(shown().contains("27.9 @car_money"));
        // @del drops the member, and the prices fall back to 18 + 15 = 33.
        host.tap("@del");
        assertTrue(shown().contains("33 @car_money"));
    }

    @Test
    public void anOfferIsMatchedAndChosen() throws Exception {
        twoGoods();
        host.tap("饮品").tap("@shop_add").tap("@shop_add");
        assertTrue(shown().contains("满50减5 @activity_name"));
        assertTrue(shown().contains("64 @car_money"));
        // 69 − 5 = 64, so the matched offer is already taken off the cart. The list marks it with
        // ✓, and tapping that entry and then 确定 leaves the full 69.
        host.tap("@activity_name").tap("✓ 满50减5").tap("确定");
        assertTrue(shown().contains("69 @car_money"));
    }

    @Test
    public void goodsWithSpecsAreSoldByTheChosenSpec() throws Exception {
        com.lanrobex.app.common.app.NewNakeApplication.getSelectshoplist().clear();
        login();
        host.start("com.lanrobex.app.ui.activity.CommodityCashRegisterActivity").settle();
        // The goods is added through 选规格, so the line is priced at the chosen spec's 20. The order
        // detail records that spec's id, SP2.
        host.tap("饮品").tap("选规格").tap("大杯  ¥20.00");
        assertTrue(shown().contains("20 @car_money"));
        host.tap("结账").tap("现金");
        JsonArray orders = server.getData().getAsJsonArray("Orders");
        assertEquals("SP2", orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("Details").get(0).getAsJsonObject().get("SpecsId").getAsString());
    }

    @Test
    public void aHeldOrderIsResumedForItsMemberAndPaid() throws Exception {
        twoGoods();
        member("10000003", "周建国");
        host.tap("挂单").tap("确定");
        assertTrue(host.toasts.contains("挂单成功"));
        // Holding the order empties the cart to 0 and stores one RestingOrders entry on the
        // server.
        assertTrue(shown().contains("0 @car_money"));
        assertEquals(1, server.getData().getAsJsonArray("RestingOrders").size());
        // Choosing the same member again brings the held cart back at their member prices (27.9).
        // Paying it removes the held entry.
        member("10000003", "周建国");
        assertTrue(shown().contains("27.9 @car_money"));
        host.tap("结账").tap("现金").tap("完成");
        assertTrue(shown().contains("0 @car_money"));
        assertEquals(0, server.getData().getAsJsonArray("RestingOrders").size());
        JsonArray orders = server.getData().getAsJsonArray("Orders");
        assertEquals(27.9, orders.get(orders.size() - 1).getAsJsonObject().get("TotalMoney").getAsDouble(), 0.001);
    }

    @Test
    public void anUnlimitedCountingCardTakesAnyQuantity() throws Exception {
        com.lanrobex.app.common.app.NewNakeApplication.getSelectshoplist().clear();
        login();
        host.start("com.lanrobex.app.ui.activity.CommodityCashRegisterActivity").settle();
        // The counting goods tab is opened with this member. Three of the unlimited card are taken
        // without refusal, and the dump serves as the assert message if the text is missing.
        member("10000002", "林小雨");
        host.tap("计次商品");
        add("欢唱畅享卡");
        host.tap("@ray").tap("@use_item").type("@edit_size", "3").tap("确定");
        assertTrue(shown(), shown().contains("已选计次商品 3 件"));
    }

    private ShowGoodsBean goods(String classId, double price) {
        ShowGoodsBean goods = new ShowGoodsBean();
        goods.setClassID(classId);
        goods.setPrice(price);
        return goods;
    }

    private MemCardBean gold() {
        return GeneralUtils.getGsonUtil().fromJson("{\"DiscountPercent\":0.9,\"ClassDiscountRules\":[{\"ClassID\":\"G01\",\"DiscountPercent\":0.8}]}", MemCardBean.class);
    }

    @Test
    public void memberPricesGoByClassThenLevelAndKeepHandPrices() {
        // With the gold card, the G01 line gets its class rate: 12.5 × 0.8 = 10. The G02 line gets
        // the level rate: 15 × 0.9 = 13.5. The line with IsModify 1 keeps its hand-set 11.
        ShowGoodsBean drink = goods("G01", 12.5), snack = goods("G02", 15), set = goods("G02", 15);
        set.setIsModify(1);
        set.setPayPrice(11);
        for (ShowGoodsBean line : Arrays.asList(drink, snack, set)) CalcProductPrice.calcProductPrice(line, gold(), new ArrayList<>());
        assertEquals(10.0, drink.getPayPrice(), 0.001);
        assertEquals(13.5, snack.getPayPrice(), 0.001);
        assertEquals(11.0, set.getPayPrice(), 0.001);
        // With no card and no rules, the line goes back to its list price of 15.
        CalcProductPrice.calcProductPrice(snack, null, null);
        assertEquals(15.0, snack.getPayPrice(), 0.001);
    }

    @Test
    public void offersTakeOffAtMostTheAmountAndOnlyMembersGetPoints() {
        List<ActivityBean> offers = Arrays.asList(
                GeneralUtils.getGsonUtil().fromJson("{\"ActName\":\"a\",\"MeetAmount\":10,\"ReduceAmount\":8}", ActivityBean.class),
                GeneralUtils.getGsonUtil().fromJson("{\"ActName\":\"b\",\"MeetAmount\":10,\"DiscountPercent\":0.5,\"GivePoint\":2.5}", ActivityBean.class));
        double[] result = new double[2];
        // The amount is 12. Offer a takes its full 8. Offer b's 50% would be 6, but only the
        // remaining 4 is left, so 8 + 4 = 12 in all and b's real reduction is 4.
        CalcProductPrice.calcActivity(offers, null, 12, 1.25, 0, true, 0, false, null, (present, off, money, base, pay, point, names, text) -> {
            result[0] = off;
            result[1] = point;
        });
        assertEquals(12.0, result[0], 0.001);
        assertEquals(4.0, offers.get(1).getRealReduceAmount(), 0.001);
        assertEquals(3.75, result[1], 0.001);
        // Only the sixth argument changes. Set to false, it gives no points.
        CalcProductPrice.calcActivity(offers, null, 12, 1.25, 0, false, 0, false, null, (present, off, money, base, pay, point, names, text) -> result[1] = point);
        assertEquals(0.0, result[1], 0.001);
    }
}
