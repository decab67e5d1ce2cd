// Stand-in for the device's built-in receipt printer (a device, not rebuilt here): this device has
// none, so receipts go to the Bluetooth printer; it keeps only the print-queue flags.
package com.lanrobex.app.device;

public class PrinterFactory {
    private static final PrinterFactory instance = new PrinterFactory();
    private boolean notifyStatus = true;

    public static PrinterFactory getInstance() {
        return instance;
    }

    /** Whether the device has a printer of its own. */
    public static boolean deviceHasPrinter() {
        return false;
    }

    public void chgNotifySatus(boolean status) {
        notifyStatus = status;
    }

    public boolean getNotifyStatus() {
        return notifyStatus;
    }

    /** When a print was last queued (0: never). */
    public long getInertTime() {
        return 0;
    }

    /** When print data was last sent (0: never). */
    public long getPrintDataTime() {
        return 0;
    }

    /** Lets the queue go on after a payment screen closes. */
    public void noticeQueue() {
    }
}
