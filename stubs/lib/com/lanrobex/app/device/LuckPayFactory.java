// Stand-in for the card terminal's wrapper (a device, not rebuilt here): it reports each action
// as not done, since no terminal is attached.
package com.lanrobex.app.device;

import android.app.Activity;
import android.util.Log;

public class LuckPayFactory {
    private static final LuckPayFactory instance = new LuckPayFactory();

    public static LuckPayFactory getInstance() {
        return instance;
    }

    /** Runs a terminal action (0: sign in); with no terminal attached nothing is done. */
    public void doAction(int action, Activity activity, int requestCode, Object arg1, Object arg2, Object arg3, Object arg4) {
        Log.i("LuckPayFactory", "no card terminal: action " + action + " not done");
    }
}
