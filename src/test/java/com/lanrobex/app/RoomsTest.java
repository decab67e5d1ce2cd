/*
 * Tests room region management, the room goods picker with its cart and the picker for a member's
 * counting cards. Each test drives screens through the host and reads either the server data or
 * the app's static selection lists. NewNakeApplication.getSelectshoplist() holds the open picker's
 * cart. RoomOpenActivity.allSelectList is static and outlives a single screen, so tests clear or
 * seed it first. Tests that assert a confirmed cart expect it copied into allSelectList, while
 * leaving the picker with back must leave that list as it was.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.ui.activity.RoomOpenActivity;
import com.nake.shell.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** R1–R3: room regions, the room goods picker and the member's counting goods; the cart rules. */
public class RoomsTest extends AppTestBase {
    private static final String PICKER = "com.lanrobex.app.ui.activity.RoomProductActivity";

    private int rows(int id) {
        // Counts the adapter's items, which are all the rows loaded so far and not only the
        // visible ones.
        return ((RecyclerView) host.current().findViewById(id)).getAdapter().getItemCount();
    }

    private List<String> regions() {
        List<String> names = new ArrayList<>();
        // Names are taken in stored order, so a new region shows up last.
        for (JsonElement region : server.getData().getAsJsonArray("RoomRegions")) {
            names.add(region.getAsJsonObject().get("RegionName").getAsString());
        }
        return names;
    }

    /** The picker for member V0002, with nothing chosen yet and the goods classes of the login. */
    private void openPicker() throws Exception {
        // The static list survives earlier tests, so it is emptied before the picker opens.
        RoomOpenActivity.allSelectList.clear();
        login();
        host.start(PICKER, "memberInfo=com.lanrobex.app.net.http.response.MemCardBean:{\"Id\":\"V0002\",\"CardName\":\"林小雨\"}").settle();
    }

    /** Searches for the goods and taps its add button; flavours are then chosen and confirmed. */
    private void add(String goods, String... flavors) {
        // Relies on the search leaving this goods as the row whose add button is tapped.
        host.type("@et_key", goods).tap("@shop_add");
        for (String flavor : flavors) host.tap(flavor);
        // The flavour dialog is confirmed only when flavours were picked.
        if (flavors.length > 0) host.tap("确定");
    }

    private String line(ShowGoodsBean bean) {
        // The quantity is cut to an int and the price prints as a double, so one fries at 15 reads
        // "薯条×1 15.0". The price is per unit: two milk teas still print 14.0.
        return bean.getGoodsName() + "×" + (int) bean.getCurrentQuantity() + " " + bean.getPrice();
    }

    private List<String> lines(List<ShowGoodsBean> list) {
        List<String> result = new ArrayList<>();
        for (ShowGoodsBean bean : list) result.add(line(bean));
        return result;
    }

    @Test
    public void regionsAreAddedRenamedAndDeleted() throws Exception {
        login();
        host.start("com.lanrobex.app.ui.activity.RoomRegionManageActivity").settle();
        // The list starts with three regions.
        assertEquals(3, rows(R.id.recyclerView));
        host.tap("新增").type("@et_name", "露台").tap("保存");
        assertTrue(host.toasts.contains("保存成功"));
        assertTrue(host.dump().contains("露台 @tv_name"));
        host.tap("修改").type("@et_name", "一楼大厅").tap("保存");
        // The first region was renamed, and the new one was added at the end.
        assertEquals(List.of("一楼大厅", "二楼包厢", "VIP区", "露台"), regions());
        assertTrue(host.dump().contains("一楼大厅 @tv_name"));
        host.tap("删除").tap("确认");
        assertTrue(host.toasts.contains("删除成功"));
        assertEquals(List.of("二楼包厢", "VIP区", "露台"), regions());
        assertFalse(host.dump().contains("一楼大厅"));
        // Deleting the renamed first region brings the count back to three.
        assertEquals(3, rows(R.id.recyclerView));
    }

    @Test
    public void goodsPickerPagesSearchesAndConfirmsTheCart() throws Exception {
        openPicker();
        String dump = host.dump();
        assertTrue(dump.contains("全部商品 @tv_regionname") && dump.contains("套餐 @tv_regionname") && dump.contains("饮品 @tv_regionname"));
        assertEquals(20, rows(R.id.rv_product));
        RecyclerView products = host.current().findViewById(R.id.rv_product);
        // Scrolling to the last loaded row fetches the next page: 20 + 3 = 23 goods.
        products.smoothScrollToPosition(19);
        host.settle();
        assertEquals(23, rows(R.id.rv_product));
        add("美式咖啡");
        add("薯条");
        // With the fries result still shown, one more is added and removed again, which leaves a
        // single fries.
        host.tap("@shop_add").tap("@shop_del");
        add("珍珠奶茶", "加珍珠 +¥2.00");
        host.tap("@iv_opencar");
        assertTrue(host.dump().contains("口味：加珍珠 @tv_two"));
        // Removing the first cart line drops the coffee.
        host.tap("@shop_del");
        // The milk tea costs 12.00 + 2.00 for the pearl flavour = 14.0.
        assertEquals(List.of("薯条×1 15.0", "珍珠奶茶×1 14.0"), lines(NewNakeApplication.getSelectshoplist()));
        // 15.00 + 14.00 = 29.00.
        assertTrue(host.dump().contains("总计：¥29.00 @tv_totalamount"));
        host.tap("确定");
        assertEquals("MainActivity", screen());
        // Confirming copies the cart into allSelectList and returns to the main screen.
        assertEquals(List.of("薯条×1 15.0", "珍珠奶茶×1 14.0"), lines(RoomOpenActivity.allSelectList));
        host.start(PICKER).settle();
        add("拿铁");
        // Leaving with back discards the latte, and the confirmed list stays unchanged.
        host.back();
        assertEquals(List.of("薯条×1 15.0", "珍珠奶茶×1 14.0"), lines(RoomOpenActivity.allSelectList));
    }

    @Test
    public void aSearchsNextPageKeepsItsKey() throws Exception {
        // two of the 23 goods get codes the search doesn't match
        for (JsonElement goods : server.getData().getAsJsonArray("CashierGoods")) {
            String name = goods.getAsJsonObject().get("GoodsName").getAsString();
            if (name.equals("科罗娜") || name.equals("红酒")) goods.getAsJsonObject().addProperty("GoodsCode", "X");
        }
        openPicker();
        // The key matches the other 21 goods' codes.
        host.type("@et_key", "6900000000");
        RecyclerView products = host.current().findViewById(R.id.rv_product);
        products.smoothScrollToPosition(19);
        host.settle();
        // 20 on the first page plus 1 on the next gives 21, which holds only if the next page used
        // the same key.
        assertEquals(21, rows(R.id.rv_product));
    }

    @Test
    public void countingPickerRefusesExpiredCardsAndWritesItsPicks() throws Exception {
        ShowGoodsBean kept = new ShowGoodsBean();
        kept.setGoodsName("薯条");
        kept.setGoodsType(1);
        kept.setCurrentQuantity(1);
        RoomOpenActivity.allSelectList.clear();
        // A line kept from before must survive the counting picker's confirm.
        RoomOpenActivity.allSelectList.add(kept);
        login();
        host.start("com.lanrobex.app.ui.activity.RoomCountActivity", "memberId=V0002").settle();
        String dump = host.dump();
        assertTrue(dump.contains("2099-12-31 过期") && dump.contains("永久有效") && dump.contains("2024-01-01 过期"));
        ListView cards = host.current().findViewById(R.id.lv_product);
        // The third card, which expired on 2024-01-01, cannot be added.
        assertFalse(cards.getChildAt(2).findViewById(R.id.shop_add).isEnabled());
        cards.getChildAt(0).findViewById(R.id.shop_add).performClick();
        cards.getChildAt(0).findViewById(R.id.shop_add).performClick();
        host.settle();
        assertTrue(host.dump().contains("2 @shop_size"));
        host.tap("确定");
        // The kept line stays first, and the counting card is appended with a price of 0.0.
        assertEquals(List.of("薯条×1 0.0", "足疗次卡×2 0.0"), lines(RoomOpenActivity.allSelectList));
    }

    @Test
    public void sameGoodsMergeIntoOneLine() throws Exception {
        openPicker();
        add("珍珠奶茶", "加珍珠 +¥2.00");
        add("珍珠奶茶", "加珍珠 +¥2.00");
        add("珍珠奶茶", "少冰 +¥0.00");
        // Two adds with the same flavour merge into one line of ×2. A different flavour makes its
        // own line at the base price of 12.0.
        assertEquals(List.of("珍珠奶茶×2 14.0", "珍珠奶茶×1 12.0"), lines(NewNakeApplication.getSelectshoplist()));
    }

    @Test
    public void addingBeyondTheStockIsRefused() throws Exception {
        openPicker();
        add("拿铁");
        // Of these two further taps, the second is refused, so the cart stops at two.
        host.tap("@shop_add").tap("@shop_add");
        assertTrue(host.toasts.contains("库存数量不足"));
        assertEquals(List.of("拿铁×2 22.0"), lines(NewNakeApplication.getSelectshoplist()));
    }

    @Test
    public void flavoursAddTheirPricesOnce() throws Exception {
        openPicker();
        add("珍珠奶茶", "加珍珠 +¥2.00", "加椰果 +¥1.50");
        // 12.00 + 2.00 + 1.50 = 15.50.
        assertTrue(host.dump().contains("总计：¥15.50 @tv_totalamount"));
        add("矿泉水");
        // The water adds 3.00 and the flavours are not charged again: 15.50 + 3.00 = 18.50.
        assertTrue(host.dump().contains("总计：¥18.50 @tv_totalamount"));
    }
}
