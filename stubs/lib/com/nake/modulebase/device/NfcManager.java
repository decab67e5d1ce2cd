// Stands in for the NFC card reader (a device): there is no NFC here, so no card is ever read.
package com.nake.modulebase.device;

import android.app.Activity;
import android.content.Intent;

public class NfcManager {
    /** Told of a read card (never, here). */
    public interface ReadCallBack {
        void onRead(boolean success, String cardNo, int cardType, String message);
    }

    public void initAdapter(Activity activity) {
    }

    public void enableForegroundDispatch(Activity activity) {
    }

    public void disableForegroundDispatch(Activity activity) {
    }

    /** Reads the card of an NFC intent of the M1 type; nothing comes of it here. */
    public void readData(Intent intent, int m1Type, ReadCallBack callBack) {
    }
}
