/*
 * Covers the member list, deleting and editing members, card scanning, member levels, the level
 * change screen and two voucher screens. It checks both what the screens show and the Members and
 * MemberLevels arrays in the server's data. Lists show 20 rows per page and load the next page on
 * an upward pull. failing(...) wraps a pull whose request for the named data fails, so the next
 * pull shows that page is fetched again. showCamera writes a code picture and sets scan.picture
 * before the scanning screen opens.
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.nake.shell.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** V1–V4, L1, L2, C1, C2: members, levels and the scan screen. */
public class MembersTest extends AppTestBase {

    private int rows() {
        return ((RecyclerView) host.current().findViewById(R.id.recy)).getAdapter().getItemCount();
    }

    /**
     * Returns the member's LevelID on the server, or null when no member has the id, as after a
     * delete.
     */
    private String level(String memberId) {
        for (var member : server.getData().getAsJsonArray("Members")) {
            if (member.getAsJsonObject().get("Id").getAsString().equals(memberId)) {
                return member.getAsJsonObject().get("LevelID").getAsString();
            }
        }
        return null;
    }

    /** A picture of a code for the camera stand-in to see. */
    private void showCamera(String text, BarcodeFormat format) throws Exception {
        // QR codes are drawn 400×400 and other formats 400×160. Each module becomes a black or
        // white pixel, and the PNG goes to a temporary file.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 160);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The property stays set, so the next screen that scans reads this file.
        System.setProperty("scan.picture", file.getPath());
    }

    @Test
    public void memberListPagesSearchesAndLoadsMore() {
        login().tap("会员");
        assertEquals(20, rows());
        host.pull(false, "@refreshLayout");
        // The 46 members load 20 at a time, so the pull adds page two for 40.
        assertEquals(40, rows());
        assertTrue(host.dump().contains("李佳琪 @tv_mem_name"));
        host.type("@edit", "林小雨");
        assertEquals(1, rows());
        assertTrue(host.dump().contains("林小雨 @tv_mem_name"));
    }

    @Test
    public void aFailedPageIsLoadedByTheNextPull() {
        login().tap("会员");
        failing("Members", () -> host.pull(false, "@refreshLayout"));
        // 40 shows that page two was fetched on the retry. Had it been skipped, page three would
        // give 20 + 6 = 26.
        host.pull(false, "@refreshLayout");
        assertEquals(40, rows());
    }

    @Test
    public void aSearchsNextPageKeepsItsCriteria() {
        for (int i = 0; i < 25; i++) {
            com.google.gson.JsonObject member = server.getData().getAsJsonArray("Members").get(i).getAsJsonObject();
            // 25 members get 常 added to their card names, five more than one page.
            member.addProperty("CardName", "常" + member.get("CardName").getAsString());
        }
        login().tap("会员").type("@edit", "常");
        host.pull(false, "@refreshLayout");
        // 20 + 5 = 25, so the second page is filtered too. Without the filter it would add 20
        // other members.
        assertEquals(25, rows());
    }

    @Test
    public void deleteNeedsZeroBalanceOwnShopAndConfirm() {
        login().tap("会员").type("@edit", "周建国").tap("删除");
        // The refusals come in order: a member with a balance, then another shop's member. A
        // member with neither is deleted after 确认.
        assertTrue(host.toasts.contains("会员账户有余额，不能删除"));
        host.type("@edit", "吴佳").tap("删除");
        assertTrue(host.toasts.contains("不是本店会员，无法删除"));
        host.type("@edit", "陈一鸣").tap("删除").tap("确认");
        assertTrue(host.toasts.contains("会员删除成功"));
        // null means the member is gone from the server's data.
        assertNull(level("V0001"));
        assertFalse(host.dump().contains("陈一鸣"));
    }

    @Test
    public void cashierWithoutPermissionIsRefusedDelete() {
        login("cashier", "888888").tap("会员").tap("删除");
        assertTrue(host.toasts.contains("没有该功能权限"));
        // All 46 members remain.
        assertEquals(46, server.getData().getAsJsonArray("Members").size());
    }

    @Test
    public void editLoadsTheMemberAndAddOpensAnEmptyForm() {
        login().tap("会员").type("@edit", "林小雨").tap("修改");
        assertEquals("MemberRegistrationActivity", screen());
        // Edit passes the member as the MemberDetail extra, and add passes opType true.
        assertTrue(host.current().getIntent().getSerializableExtra("MemberDetail").toString() != null);
        host.back().tap("@right_lay_one");
        assertEquals("MemberRegistrationActivity", screen());
        assertTrue(host.current().getIntent().getBooleanExtra("opType", false));
    }

    @Test
    public void scanningACardOpensItsMember() throws Exception {
        showCamera("10000002", BarcodeFormat.QR_CODE);
        login().tap("会员").tap("@right_lay_two");
        assertEquals("MemberDetailsActivity", screen());
        // The QR holds the card number 10000002, which opens member V0002.
        assertEquals("V0002", host.current().getIntent().getStringExtra("memberId"));
    }

    @Test
    public void levelsListAndDeleteOnlyNonDefault() throws Exception {
        login();
        host.start("com.lanrobex.app.ui.activity.VipLevelActivity").settle();
        assertEquals(5, rows());
        // The first row belongs to the default level and is refused. Row 1's del button is clicked
        // through its view holder.
        host.tap("删除");
        assertTrue(host.toasts.contains("默认等级不能删除"));
        RecyclerView list = host.current().findViewById(R.id.recy);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.del).performClick();
        host.settle();
        host.tap("确认");
        assertTrue(host.toasts.contains("会员等级删除成功"));
        assertEquals(4, rows());
        // Both the list and the server drop to 4 levels.
        assertEquals(4, server.getData().getAsJsonArray("MemberLevels").size());
    }

    @Test
    public void aFailedPageOfLevelsIsLoadedByTheNextPull() throws Exception {
        com.google.gson.JsonArray levels = server.getData().getAsJsonArray("MemberLevels");
        for (int i = 0; i < 20; i++) {
            // Twenty copies of the fifth level, with ids LX0 to LX19, make 25 levels, so a second
            // page exists.
            com.google.gson.JsonObject level = levels.get(4).getAsJsonObject().deepCopy();
            level.addProperty("Id", "LX" + i);
            levels.add(level);
        }
        login();
        host.start("com.lanrobex.app.ui.activity.VipLevelActivity").settle();
        failing("MemberLevels", () -> host.pull(false, "@refreshLayout"));
        host.pull(false, "@refreshLayout");
        // 20 + 5 = 25 after the retry.
        assertEquals(25, rows());
    }

    @Test
    public void changingALevelShowsTheCurrentOneAndSavesTheNew() throws Exception {
        login();
        host.start("com.lanrobex.app.ui.activity.ModifyMembershipLevelActivity", "memberid=V0002", "memLeveId=L1").settle();
        RecyclerView list = host.current().findViewById(R.id.recy);
        // The current level, L1, shows checked in the first row. Pressing 确定 without picking
        // another level is refused.
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_level)).isChecked());
        host.tap("确定");
        assertTrue(host.toasts.contains("请先选择等级"));
        host.tap("金卡会员").tap("确定");
        // The pick saves L3 for V0002 and returns to MainActivity, whose list then shows the new
        // level.
        assertEquals("L3", level("V0002"));
        assertEquals("MainActivity", screen());
        assertTrue(host.tap("会员").type("@edit", "林小雨").dump().contains("金卡会员 @tv_mem_level"));
    }

    @Test
    public void scanScreenReturnsABarcode() throws Exception {
        showCamera("6901234567892", BarcodeFormat.EAN_13);
        login();
        host.start("com.lanrobex.app.group.voucher.ui.VoucherScanActivity", "barcode=true");
        // The screen is taken before settle, while it is still the top screen, so its result can
        // be read after it closes.
        Activity scan = host.current();
        host.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("6901234567892", shadowOf(scan).getResultIntent().getStringExtra("scan_result"));
    }

    @Test
    public void couponSuccessScreenClosesOnItsButton() throws Exception {
        login();
        host.start("com.lanrobex.app.group.voucher.ui.CouponVoucherSuccessActivity").settle();
        host.tap("@btn_inspection");
        assertEquals("MainActivity", screen());
    }
}
