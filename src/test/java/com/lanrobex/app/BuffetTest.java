package com.lanrobex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanrobex.app.common.util.MediaStoreUtils;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/** B1, B2, B3, U1: buffet QR codes, ordering rules, order details and the gallery. */
public class BuffetTest extends AppTestBase {
    private static final String SETTING = "com.lanrobex.app.ui.activity.BuffetSettingActivity";

    private int codes() {
        return ((RecyclerView) host.current().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The gallery's row with the name: its path, or null. */
    private String galleryFile(String name) {
        try (Cursor cursor = host.current().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0).equals(name)) return cursor.getString(1);
            }
        }
        return null;
    }

    private static boolean isJpeg(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return Arrays.equals(new byte[]{(byte) 0xFF, (byte) 0xD8}, in.readNBytes(2));
        }
    }

    @Test
    public void qrCodesPageDeleteAndSaveTheirPictures() throws Exception {
        login();
        host.start(SETTING).settle();
        assertEquals(20, codes());
        ((SmartRefreshLayout) host.current().findViewById(R.id.refreshLayout)).autoLoadMore();
        host.settle();
        assertEquals(32, codes());
        host.tap("删除").tap("确定");
        assertTrue(host.toasts.contains("删除成功"));
        assertEquals(31, server.getData().getAsJsonArray("BuffetQrCodes").size());
        assertEquals(20, codes());
        assertFalse(host.dump().contains("A01-大厅"));
        host.tap("保存图片");
        assertTrue(host.toasts.contains("二维码保存成功"));
        File saved = new File(host.current().getExternalFilesDir("Pictures"), "A02-大厅.jpg");
        assertTrue(isJpeg(saved.getPath()));
        assertTrue(isJpeg(galleryFile("A02-大厅.jpg")));
        assertEquals("AddQrCodeActivity", host.tap("新增二维码").current().getClass().getSimpleName());
    }

    @Test
    public void orderingRulesAreSavedAndReadBack() throws Exception {
        login();
        host.start(SETTING).settle();
        host.tap("点餐规则").tap("不排序").tap("保存");
        JsonObject config = server.getData().getAsJsonObject("KitchenConfig");
        assertEquals(0, config.get("RulesOrderNo").getAsInt());
        host.tap("排序").type("@et_startnum", "").tap("保存");
        assertTrue(host.toasts.contains("请输入起始号码"));
        host.type("@et_startnum", "200").tap("保存").back();
        assertEquals("200", config.get("RulesOrderNoStart").getAsString());
        host.start(SETTING).settle();
        assertTrue(host.tap("点餐规则").dump().contains("200 @et_startnum"));
    }

    @Test
    public void galleryImagesAreSavedListedAndDeleted() throws Exception {
        login();
        Activity activity = host.current();
        MediaStoreUtils.saveImages(activity, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "receipt");
        String path = galleryFile("receipt.jpg");
        assertTrue(path.contains("Pictures/NAKE") && isJpeg(path));
        MediaStoreUtils.queryImages(activity);
        assertTrue(ShadowLog.getLogsForTag("SMG").stream().anyMatch(log -> log.msg.equals("receipt.jpg")));
        MediaStoreUtils.deletePicture(activity, Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"));
        assertEquals(null, galleryFile("receipt.jpg"));
        assertFalse(new File(path).exists());
    }
}
