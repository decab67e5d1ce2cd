/*
 * Drives the buffet screens through the app's UI against the test server: QR code list paging,
 * deletion and saving, ordering rules, gallery helpers, and order details with receiving, dish
 * returns, printing and revoking. Each test logs in, opens a screen by class name through the
 * host, taps labels or types into view ids, then checks toasts, the server's JSON data and the
 * screen dump. Checks on the dump match shown text followed by the view's id, as in "200
 * @et_startnum".
 */
package com.lanrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanrobex.app.common.util.MediaStoreUtils;
import com.nake.shell.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/** B1, B2, B3, U1: buffet QR codes, ordering rules, order details and the gallery. */
public class BuffetTest extends AppTestBase {
    private static final String SETTING = "com.lanrobex.app.ui.activity.BuffetSettingActivity";

    /**
     * Counts the rows the QR code list's adapter holds, so a page loaded by pulling shows up as a
     * larger count.
     */
    private int codes() {
        return ((RecyclerView) host.current().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The gallery's row with the name: its path, or null. */
    private String galleryFile(String name) {
        // Reads every image row and compares names here instead of filtering in the query; the
        // DATA column gives the file's path on disk.
        try (Cursor cursor = host.current().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0).equals(name)) return cursor.getString(1);
            }
        }
        return null;
    }

    /**
     * A JPEG file starts with the bytes FF D8, so two bytes tell a saved JPEG from a PNG or an
     * empty file.
     */
    private static boolean isJpeg(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return Arrays.equals(new byte[]{(byte) 0xFF, (byte) 0xD8}, in.readNBytes(2));
        }
    }

    /** The text of the QR code in the picture file. */
    private static String qrText(String path) throws Exception {
        // ZXing reads ARGB pixels through a luminance source, so the decoded picture is copied out
        // with a row stride equal to its width.
        Bitmap picture = BitmapFactory.decodeFile(path);
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which saving and decoding the QR picture
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodesPageDeleteAndSaveTheirPictures() throws Exception {
        login();
        host.start(SETTING).settle();
        // The first page of the list holds 20 codes.
        assertEquals(20, codes());
        host.tap("保存图片");
        assertTrue(host.toasts.contains("二维码保存成功"));
        // The picture is written into the app's Pictures folder, named after the first code's
        // text, and a copy goes to the gallery.
        File saved = new File(host.current().getExternalFilesDir("Pictures"), "A01-大厅.jpg");
        assertTrue(isJpeg(saved.getPath()));
        assertTrue(isJpeg(galleryFile("A01-大厅.jpg")));
        // The QR code in the saved picture holds the same text as the file name without ".jpg".
        assertEquals("A01-大厅", qrText(saved.getPath()));
        host.tap("删除").tap("确定");
        assertTrue(host.toasts.contains("删除成功"));
        // The server's list drops to 31, while the screen keeps 20 rows without the deleted one;
        // pulling to load more then adds the other 11, giving 31.
        assertEquals(31, server.getData().getAsJsonArray("BuffetQrCodes").size());
        assertEquals(20, codes());
        assertFalse(host.dump().contains("A01-大厅"));
        host.pull(false, "@refreshLayout");
        assertEquals(31, codes());
        assertEquals("AddQrCodeActivity", host.tap("新增二维码").current().getClass().getSimpleName());
    }

    @Test
    public void aFailedRefreshStillLetsTheNextOneLoadMore() throws Exception {
        login();
        host.start(SETTING).settle();
        // The list is taken off the server for the first refresh so it fails; the next refresh
        // must still reset paging so that load more gives all 32 codes (20 + 12).
        failing("BuffetQrCodes", () -> host.pull(true, "@refreshLayout"));
        host.pull(true, "@refreshLayout").pull(false, "@refreshLayout");
        assertEquals(32, codes());
    }

    @Test
    public void orderingRulesAreSavedAndReadBack() throws Exception {
        login();
        host.start(SETTING).settle();
        // Choosing no sorting saves RulesOrderNo as 0 in the kitchen config.
        host.tap("点餐规则").tap("不排序").tap("保存");
        JsonObject config = server.getData().getAsJsonObject("KitchenConfig");
        assertEquals(0, config.get("RulesOrderNo").getAsInt());
        // An empty start number is refused with a toast.
        host.tap("排序").type("@et_startnum", "").tap("保存");
        assertTrue(host.toasts.contains("请输入起始号码"));
        host.type("@et_startnum", "200").tap("保存").back();
        assertEquals("200", config.get("RulesOrderNoStart").getAsString());
        host.start(SETTING).settle();
        // Reopening the screen reads the saved start number back from the server.
        assertTrue(host.tap("点餐规则").dump().contains("200 @et_startnum"));
    }

    @Test
    public void galleryImagesAreSavedListedAndDeleted() throws Exception {
        login();
        Activity activity = host.current();
        // The helper adds ".jpg" to the name and stores the picture under a NAKE folder inside
        // Pictures.
        MediaStoreUtils.saveImages(activity, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "receipt");
        String path = galleryFile("receipt.jpg");
        assertTrue(path.contains("Pictures/NAKE") && isJpeg(path));
        MediaStoreUtils.queryImages(activity);
        // queryImages logs each gallery name under the SMG tag, which ShadowLog captures.
        assertTrue(ShadowLog.getLogsForTag("SMG").stream().anyMatch(log -> log.msg.equals("receipt.jpg")));
        // Row 1 is taken to be the receipt just inserted; deleting it must remove both the gallery
        // row and its file.
        MediaStoreUtils.deletePicture(activity, Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"));
        assertEquals(null, galleryFile("receipt.jpg"));
        assertFalse(new File(path).exists());
    }

    private static final String DETAILS = "com.lanrobex.app.ui.activity.BuffetOrderDetailsActivity";

    /**
     * Searches the server's order list by Id; null when no order matches.
     */
    private JsonObject order(String id) {
        for (var order : server.getData().getAsJsonArray("BuffetOrders")) {
            if (order.getAsJsonObject().get("Id").getAsString().equals(id)) return order.getAsJsonObject();
        }
        return null;
    }

    /** Opens the order's details and returns what they show. */
    private String open(String id) throws Exception {
        // The order id is passed as orderID, the key the details screen is started with.
        host.start(DETAILS, "orderID=" + id).settle();
        return host.dump();
    }

    private int status(String id) {
        // In these tests receiving sets RestaurantStatus to 1 and revoking sets it to 3.
        return order(id).getAsJsonObject("OrderInfo").get("RestaurantStatus").getAsInt();
    }

    @Test
    public void detailsShowTheOrderAndReceivingIt() throws Exception {
        login();
        String dump = open("BO01");
        // BO01 is waiting to be received, so revoking is not offered yet.
        assertTrue(dump.contains("待接单 @tv_ordertype") && dump.contains("叫号单(A012) @tv_dilltype"));
        assertTrue(dump.contains("¥58.00 @tv_totalamount") && dump.contains("宫保鸡丁 @tv_goods_name") && dump.contains("56.00 @tv_goods_amount"));
        assertFalse(dump.contains("撤单 @tv_revoke"));
        // Receiving sets status 1; the screen then offers revoking in place of receiving.
        host.tap("接单");
        assertEquals(1, status("BO01"));
        dump = host.dump();
        assertTrue(dump.contains("待出餐 @tv_ordertype") && dump.contains("撤单 @tv_revoke"));
        assertFalse(dump.contains("接单 @tv_receive"));
    }

    @Test
    public void dishesAreReturnedOneOrSeveral() throws Exception {
        login();
        open("BO01");
        // Asking to return 3 of a dish with 2 left is refused, and the field is reset to the
        // returnable 2.00.
        host.tap("退菜").type("@et_returnnum", "3").tap("确认退菜");
        assertTrue(host.toasts.contains("不能大于可退数量"));
        assertTrue(host.dump().contains("2.00 @et_returnnum"));
        // Two returns follow, one with a count and one confirmed in a message dialog, which gives
        // two entries in ReturnOrderDetailList.
        host.tap("取消").tap("退菜").type("@et_returnnum", "2").tap("确认退菜");
        host.tap("退菜");
        assertTrue(host.dump().contains("确认退菜？ @tv_message"));
        host.tap("确定");
        JsonObject order = order("BO01");
        // With every dish returned the discount falls to 0 and the total shows ¥0.00.
        assertEquals(0, order.getAsJsonObject("OrderInfo").get("DiscountMoney").getAsDouble(), 0);
        assertEquals(2, order.getAsJsonArray("ReturnOrderDetailList").size());
        String dump = host.dump();
        assertTrue(dump.contains("已退菜品") && dump.contains("退菜数量  @tv_nummark") && dump.contains("¥0.00 @tv_totalamount"));
        // nothing is left to return, nor an empty order to receive
        assertFalse(dump.contains("退菜 @tv_return") || dump.contains("接单 @tv_receive"));
        // The details screen is kept before going back, since the result code is read from it
        // after it finishes.
        Activity details = host.current();
        host.back();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void printingAndRevokingChangeTheOrder() throws Exception {
        login();
        open("BO02");
        Activity details = host.current();
        // Printing adds one entry to the order's Prints list.
        host.tap("打印");
        assertTrue(host.toasts.contains("操作成功"));
        assertEquals(1, order("BO02").getAsJsonArray("Prints").size());
        host.tap("撤单").tap("确定");
        assertEquals(3, status("BO02"));
        // Revoking sets status 3 and marks the details screen's result as OK.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        String dump = open("BO02");
        // A revoked order shows who revoked it and hides the whole control bar.
        assertTrue(dump.contains("已撤单 @tv_ordertype") && dump.contains("王店长 @tv_cdr"));
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_control).getVisibility());
    }

    @Test
    public void actionsTheStateOrThePermissionsForbidAreNotOffered() throws Exception {
        // For the cashier account the control bar is hidden and no dish return is offered on BO02.
        login("cashier", "888888");
        open("BO02");
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_control).getVisibility());
        assertFalse(host.dump().contains("退菜 @tv_return"));
        // Logs out through the profile tab so the next login is the admin.
        host.back().tap("我的").tap("退出账号");
        login();
        // paid: printed only; only the offers of type 优惠活动 are listed
        String dump = open("BO03");
        assertTrue(dump.contains("打印 @tv_print") && dump.contains("满80减10、赠饮料 @tv_actinfo"));
        assertFalse(dump.contains("撤单 @tv_revoke") || dump.contains("退菜 @tv_return"));
        // an order added to another is not printed on its own
        host.back();
        // BO05 is added to another order, so no print button is shown.
        assertFalse(open("BO05").contains("打印 @tv_print"));
    }
}
