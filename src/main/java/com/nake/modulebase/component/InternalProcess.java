package com.nake.modulebase.component;

import android.content.Context;

import com.nake.modulebase.common.Constant;
import com.nake.modulebase.utils.MMKVCacheUtil;

/**
 * Holds what the base module needs of the app's process: its context and its server address.
 */
public class InternalProcess {
    private static final InternalProcess instance = new InternalProcess();
    private Context context;

    public static InternalProcess getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The server address from the settings, ending with "/". */
    public String getServerAddr() {
        String addr = MMKVCacheUtil.getString(Constant.SERVER_ADDR, Constant.DEFAULT_SERVER_ADDR);
        return addr.endsWith("/") ? addr : addr + "/";
    }

    /** Where the update check asks for a new version. */
    public String getUpgradeAddr() {
        return getServerAddr() + "api/CheckUpdate";
    }
}
