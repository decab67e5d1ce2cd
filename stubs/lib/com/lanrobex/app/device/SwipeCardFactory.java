// Stand-in for the magnetic/IC card reader of a POS device (a device, not rebuilt here): no reader
// is attached, so checking finds no card and the listener is never called.
package com.lanrobex.app.device;

public class SwipeCardFactory {
    private static final SwipeCardFactory instance = new SwipeCardFactory();
    private OnCallBackListener listener;

    /** A read card: success, the card number, the card's money or type, and a message on failure. */
    public interface OnCallBackListener {
        void onCallBack(boolean success, String cardId, String cardMoney, String message);
    }

    public static SwipeCardFactory getInstance() {
        return instance;
    }

    public void setOnCallBackListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    /** Starts waiting for a card; with no reader attached none comes. */
    public void startCheck() {
    }

    public void stopCheck() {
    }
}
