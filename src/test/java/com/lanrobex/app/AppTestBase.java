package com.lanrobex.app;

import com.lanrobex.stub.StubServer;
import com.lanrobex.stub.UiHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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
    }

    /** Logs in as the given seed operator. */
    protected UiHost login(String account, String password) {
        return host.type("@et_account", account).type("@et_password", password).tap("登录");
    }

    protected UiHost login() {
        return login("admin", "123456");
    }

    protected String screen() {
        return host.current().getClass().getSimpleName();
    }
}
