/*
 * Drives the goods list, the document screen, and MerchandisePurchaseActivity in the stock-in,
 * stocktake and transfer modes chosen by its ActivityType extra. It checks the results in the
 * server's goods JSON, where each goods holds a Stocks object keyed by shop id, and goods with
 * specs also hold a Specs array with Stocks of their own. Helpers read the list's adapter count
 * and look goods and stock up by id. scan.picture is cleared before each test, so only a test that
 * sets it has a code for the scanner to read.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.lanrobex.app.net.http.response.GoodsByIdBean;
import com.nake.shell.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** G1–G4, D1: the goods list, stock-in, stocktake, transfer and document management. */
public class GoodsTest extends AppTestBase {
    private static final String SCREENS = "com.lanrobex.app.ui.activity.";

    @Before
    public void noCodeInFrontOfTheCamera() {
        System.clearProperty("scan.picture");
    }

    private int rows() {
        // This counts adapter items, not laid-out rows, so rows loaded beyond the visible screen
        // still count.
        return ((RecyclerView) host.current().findViewById(R.id.recy)).getAdapter().getItemCount();
    }

    /** The goods as the server holds it. */
    private JsonObject goods(String goodsId) {
        for (var element : server.getData().getAsJsonArray("Goods")) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(goodsId)) return element.getAsJsonObject();
        }
        // Returns null when no goods in the server's data has the id.
        return null;
    }

    /** The stock of the goods (or its spec) in the shop, as the server holds it. */
    private double stock(String goodsId, int spec, String shop) {
        JsonObject goods = goods(goodsId);
        // A negative spec means the goods' own stock. Otherwise it is an index into Specs, so 1
        // reads the second spec.
        JsonObject holder = spec < 0 ? goods : goods.getAsJsonArray("Specs").get(spec).getAsJsonObject();
        return holder.getAsJsonObject("Stocks").get(shop).getAsDouble();
    }

    /** Sets the quantity of the top line through its 修改 dialog. */
    private void editTopLine(String quantity) {
        // 修改 taps the first such button, which belongs to the newest line. After a scan and then a
        // typed code, it edits the typed one.
        host.tap("修改").type("@et_remark", quantity).tap("确定");
    }

    @Test
    public void goodsListPagesAndSearchesWithTotals() throws Exception {
        login();
        host.start(SCREENS + "CommodityManageActivity").settle();
        assertEquals(20, rows());
        assertTrue(host.dump().contains("370.25 @tv_total_inventory"));
        assertTrue(host.dump().contains("¥2681.05 @tv_total_cost"));
        // The first page has 20 rows, and pulling up loads the remaining 4 of 24. The search then
        // narrows the list to 1 row and recomputes the inventory and cost totals for that row
        // alone.
        host.pull(false, "@refreshLayout");
        assertEquals(24, rows());
        String dump = host.type("@edit", "可乐").dump();
        assertEquals(1, rows());
        assertTrue(dump.contains("可口可乐330ml @tv_goods_name"));
        assertTrue(dump.contains("36.00 @tv_total_inventory"));
        assertTrue(dump.contains("¥64.80 @tv_total_cost"));
        // Pulling down refreshes with the search text kept, so there is still 1 row.
        host.pull(true, "@refreshLayout");
        assertEquals(1, rows());
    }

    @Test
    public void deleteOnlyOwnShopsGoodsAndEditOpensTheForm() throws Exception {
        login();
        host.start(SCREENS + "CommodityManageActivity").settle();
        host.type("@edit", "月饼").tap("删除");
        // Goods of another shop are refused. An own-shop goods is removed from the server (24 →
        // 23), and the list reloads its first 20.
        assertTrue(host.toasts.contains("不是本店商品，无法删除"));
        host.type("@edit", "旺旺").tap("删除").tap("确认");
        assertTrue(host.toasts.contains("删除商品成功"));
        assertEquals(23, server.getData().getAsJsonArray("Goods").size());
        assertEquals(20, rows());
        host.type("@edit", "香蕉").tap("修改");
        assertEquals("AddcommodityActivity", screen());
        // The edit form receives the goods as the GoodsDetail extra.
        assertEquals("香蕉", ((GoodsByIdBean) host.current().getIntent().getSerializableExtra("GoodsDetail")).getGoodsName());
        assertEquals("AddcommodityActivity", host.back().tap("@right_lay_two").current().getClass().getSimpleName());
        assertEquals("ClassificationActivity", host.back().tap("分类管理").current().getClass().getSimpleName());
    }

    @Test
    public void stockInOfAScannedAndATypedCodeRaisesTheirStock() throws Exception {
        // An EAN-13 picture of the code, 400×160, is drawn pixel by pixel and written to a
        // temporary PNG for the scan to read.
        BitMatrix matrix = new MultiFormatWriter().encode("6901234560022", BarcodeFormat.EAN_13, 400, 160);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The stock-in has to go through even with double quotes in a goods name.
        goods("GD06").addProperty("GoodsName", "乐事薯片\"原味\"70g");
        login();
        // the code is shown to the camera as the screen opens, then taken away
        System.setProperty("scan.picture", file.getPath());
        host.start(SCREENS + "MerchandisePurchaseActivity");
        System.clearProperty("scan.picture");
        host.settle();
        host.type("@et_goodscode", "SP0006");
        editTopLine("3");
        host.tap("确认进货");
        assertTrue(host.toasts.contains("请选择供应商"));
        host.tap("选择供应商").tap("浙江百货批发中心");
        host.tap("确认进货");
        assertTrue(host.toasts.contains("进货成功"));
        // The scanned line stayed at quantity 1 and the typed line was set to 3. One stock record
        // covers the whole stock-in.
        assertEquals(37, stock("GD02", -1, "S01"), 0);
        assertEquals(18, stock("GD06", -1, "S01"), 0);
        assertEquals(1, server.getData().getAsJsonArray("StockRecords").size());
        // Typing the code again shows the raised stock and a new line of 1.
        assertTrue(host.type("@et_goodscode", "6901234560022").dump().contains("库存：37  进货：1 @tv_count"));
    }

    @Test
    public void stockInRefusesAnEmptyListAndAZeroQuantity() throws Exception {
        login();
        host.start(SCREENS + "MerchandisePurchaseActivity").settle();
        host.tap("确认进货");
        assertTrue(host.toasts.contains("请添加商品"));
        // A supplier is chosen first, so the zero quantity is what gets refused, not the missing
        // supplier.
        host.type("@et_goodscode", "SP0002").tap("选择供应商").tap("浙江百货批发中心");
        editTopLine("0");
        host.tap("确认进货");
        assertTrue(host.toasts.contains("可口可乐330ml:进货数量不能为0"));
        assertEquals(0, server.getData().getAsJsonArray("StockRecords").size());
    }

    @Test
    public void stocktakeShowsAbnormalAndNormalLinesAndSubmits() throws Exception {
        goods("GD11").addProperty("GoodsName", "清风\"抽纸\"");
        login();
        // ActivityType=1 opens the same screen as a stocktake.
        host.start(SCREENS + "MerchandisePurchaseActivity", "ActivityType=1").settle();
        // This makes three lines: SP0011 by code, an apple picked through the hand search, and
        // SP0001 counted at 45. The summary marks one of the three as abnormal.
        host.type("@et_goodscode", "SP0011").tap("手动添加").type("@edit", "苹果").tap("红富士苹果").tap("确定");
        host.type("@et_goodscode", "SP0001");
        editTopLine("45");
        assertTrue(host.dump().contains("3件商品(1异常) @rtv_action"));
        host.tap("盘点信息编辑");
        // the phone is turned: the screen is made again
        List<ActivityController<?>> screens = ReflectionHelpers.getField(host, "stack");
        screens.get(screens.size() - 1).recreate();
        host.settle();
        String dump = host.dump();
        assertTrue(dump.contains("异常(1) @tv_error"));
        assertTrue(dump.contains("正常(2) @tv_normal"));
        assertTrue(dump.contains("农夫山泉550ml @tv_goods_name"));
        host.tap("正常(2)");
        assertEquals(2, rows());
        // Submitting writes the counted quantities as stock: GD01 becomes 45 and GD16 becomes
        // 25.5. The purchase screen then comes back emptied.
        host.tap("提交");
        assertTrue(host.toasts.contains("盘点成功"));
        assertEquals("MerchandisePurchaseActivity", screen());
        assertTrue(host.dump().contains("0件商品(0异常) @rtv_action"));
        assertEquals(45, stock("GD01", -1, "S01"), 0);
        assertEquals(25.5, stock("GD16", -1, "S01"), 0);
    }

    @Test
    public void transferMovesStockToTheOtherShop() throws Exception {
        login();
        // ActivityType=3 is the transfer mode, and this code picks spec 1 of GD19.
        host.start(SCREENS + "MerchandisePurchaseActivity", "ActivityType=3").settle();
        host.type("@et_goodscode", "6901234571929");
        assertTrue(host.dump().contains("纯棉T恤(红,L) @tv_goods_name"));
        editTopLine("5");
        // 5 is more than the spec holds, so it is refused.
        assertTrue(host.toasts.contains("库存不足"));
        String dump = host.tap("选择门店").dump();
        // The two leading spaces and the trailing newline match only an entry whose whole name is
        // this text. A longer shop name that starts the same does not count, so the assert shows
        // that exact shop is not offered.
        assertFalse(dump.contains("  悦享生活馆\n"));
        host.tap("悦享生活馆城西店").tap("确认调拨");
        assertTrue(host.toasts.contains("调拨成功"));
        // Spec 1's stock leaves S01 (now 0) and arrives in S02 (now 4).
        assertEquals(0, stock("GD19", 1, "S01"), 0);
        assertEquals(4, stock("GD19", 1, "S02"), 0);
    }

    @Test
    public void documentManagementShowsItsTabsAndList() throws Exception {
        login();
        host.start(SCREENS + "DocumentManagementActivity").settle();
        String dump = host.dump();
        for (String tab : new String[]{"消费单", "充值单", "充次单", "兑换单"}) assertTrue(dump.contains(tab));
        assertEquals(20, rows());
        host.tap("充值单");
        // The tapped tab's text turns #0EC783.
        assertEquals(Color.parseColor("#0EC783"), ((android.widget.TextView) host.current().findViewById(R.id.two_text)).getCurrentTextColor());
    }
}
