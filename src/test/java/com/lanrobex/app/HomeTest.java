/*
 * Reads the titles of the home tab's tile grids after logging in, taps tiles and checks which
 * screen opens. It also removes soft modules from the company's server data to see tiles refused,
 * and arranges tiles in 全部功能, then logs in again to see the arrangement kept.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.nake.shell.R;

import org.junit.Test;

/** H2, H3: the home tab's tiles and arranging them in 全部功能. */
public class HomeTest extends AppTestBase {

    /**
     * Joins the tv_name text of each child the grid has laid out, each followed by a comma, so an
     * exact list reads "a,b,".
     */
    private String tiles(int id) {
        RecyclerView grid = host.current().findViewById(id);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(',');
        }
        return titles.toString();
    }

    @Test
    public void homeTilesOpenTheirScreensOrAreRefused() throws Exception {
        login();
        assertEquals("快速收银,商品收银,房台开单,", tiles(R.id.rv_important));
        assertTrue(tiles(R.id.rv_home).startsWith("会员登记,会员充值,"));
        assertTrue(tiles(R.id.rv_home).endsWith("更多,"));
        // Each pair is a tile and the screen it has to open. The tile title is the assertion
        // message, and back returns home before the next tap.
        String[][] opens = {{"快速收银", "QuickConsumeActivity"}, {"商品收银", "CommodityCashRegisterActivity"}, {"会员等级", "VipLevelActivity"}, {"商品管理", "CommodityManageActivity"},
                {"点餐设置", "BuffetSettingActivity"}};
        for (String[] tile : opens) {
            host.tap(tile[0]);
            assertEquals(tile[0], tile[1], screen());
            host.back();
        }
        host.tap("更多");
        // All three stock tiles open MerchandisePurchaseActivity.
        for (String[] tile : new String[][]{{"商品进货", "MerchandisePurchaseActivity"}, {"商品盘点", "MerchandisePurchaseActivity"},
                {"商品调拨", "MerchandisePurchaseActivity"}, {"参数设置", "ParameterSettingsActivity"}, {"单据管理", "DocumentManagementActivity"}}) {
            host.tap(tile[0]);
            assertEquals(tile[0], tile[1], screen());
            host.back();
        }
    }

    @Test
    public void aTileWhoseModuleIsMissingIsRefused() throws Exception {
        // with none of the six important modules, 快速收银 and 商品收银 still show
        for (String key : new String[]{"app.cashier.quickconsume", "app.cashier.goodsconsume", "app.cashier.roomorder",
                "restaurant.consume.shop.order", "restaurant.queue.callnumber"}) {
            server.getData().getAsJsonObject("Company").getAsJsonArray("SoftModules").remove(new com.google.gson.JsonPrimitive(key));
        }
        login();
        // Tapping either tile leaves MainActivity on top and raises the permission toast.
        assertEquals("快速收银,商品收银,", tiles(R.id.rv_important));
        host.tap("快速收银");
        assertEquals("MainActivity", screen());
        host.tap("商品收银");
        assertEquals("MainActivity", screen());
        assertTrue(host.toasts.contains("没有该功能权限"));
    }

    @Test
    public void arrangedTilesAreSavedAndShownAgainAfterLoggingIn() throws Exception {
        login().tap("更多").tap("编辑");
        RecyclerView important = host.current().findViewById(R.id.RvImportant);
        // In edit mode, tapping a tile takes it out. Here that is the first important tile (快速收银)
        // and the first home tile (会员登记).
        important.getChildAt(0).performClick();
        RecyclerView home = host.current().findViewById(R.id.RvHomePage);
        home.getChildAt(0).performClick();
        host.settle();
        host.tap("保存").back();
        assertEquals("商品收银,房台开单,", tiles(R.id.rv_important));
        assertFalse(tiles(R.id.rv_home).contains("会员登记"));
        // Logging out and in again shows that the saved arrangement is kept.
        host.tap("我的").tap("退出账号");
        login();
        assertEquals("商品收银,房台开单,", tiles(R.id.rv_important));
        assertFalse(tiles(R.id.rv_home).contains("会员登记"));
    }
}
