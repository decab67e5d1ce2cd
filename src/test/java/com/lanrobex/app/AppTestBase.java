package com.lanrobex.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.lanrobex.stub.StubServer;
import com.lanrobex.stub.UiHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Each test starts the stub server and the app from its launcher, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected StubServer server;
    protected UiHost host;

    @Before
    public void startApp() throws Exception {
        server = StubServer.start(0);
        host = new UiHost(server).launch();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("scan.picture");
    }

    /** Logs in as the given seed operator. */
    protected UiHost login(String account, String password) {
        return host.type("@et_account", account).type("@et_password", password).tap("登录");
    }

    protected UiHost login() {
        return login("admin", "123456");
    }

    /** Runs the step while the server can't answer from the list: its requests fail, as on a dropped connection. */
    protected void failing(String list, Runnable step) {
        JsonElement held = server.getData().remove(list);
        try {
            step.run();
        } finally {
            server.getData().add(list, held);
        }
    }

    protected void waitSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.settle();
        }
    }

    /** The customer's pay code (its barcode), for the camera stand-in to see. */
    protected void showPayCode(String code) throws Exception {
        BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = File.createTempFile("paycode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("scan.picture", file.getPath());
    }

    protected String screen() {
        return host.current().getClass().getSimpleName();
    }
}
