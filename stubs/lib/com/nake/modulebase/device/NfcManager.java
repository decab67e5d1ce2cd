// Stand-in for the NFC card reading helper (a device, not rebuilt here): this host has no NFC
// adapter, so foreground dispatch does nothing and an intent holds no card to read.
package com.nake.modulebase.device;

import android.app.Activity;
import android.content.Intent;

public class NfcManager {
    /** A read card: success, the card number, the card's money, and a message on failure. */
    public interface ReadCallBack {
        void onRead(boolean success, String cardId, String cardMoney, String message);
    }

    public void initAdapter(Activity activity) {
    }

    public void enableForegroundDispatch(Activity activity) {
    }

    public void disableForegroundDispatch(Activity activity) {
    }

    /** Reads the card of an NFC intent (m1Type: how M1 cards are read); with no adapter, nothing is read. */
    public void readData(Intent intent, int m1Type, ReadCallBack callBack) {
    }
}
