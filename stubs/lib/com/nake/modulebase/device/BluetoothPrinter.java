// Stand-in for the Bluetooth receipt printer (a device, not rebuilt here): connecting always
// succeeds, and a printed receipt goes to the log and to the list printed.
package com.nake.modulebase.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrinter {
    private static final BluetoothPrinter instance = new BluetoothPrinter();
    private boolean connected;
    /** The receipts printed, oldest first. */
    public final List<String> printed = new ArrayList<>();

    public static BluetoothPrinter getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }

    public void print(String receipt) {
        Log.i("BluetoothPrinter", receipt);
        printed.add(receipt);
    }
}
