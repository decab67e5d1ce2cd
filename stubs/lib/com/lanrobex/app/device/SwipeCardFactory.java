// Stands in for the card reader (a device): it checks for cards but never reads one.
package com.lanrobex.app.device;

public class SwipeCardFactory {
    /** Told of a read card (never, here). */
    public interface OnCallBackListener {
        void onCallBack(boolean success, String cardNo, int cardType, String message);
    }

    private static final SwipeCardFactory INSTANCE = new SwipeCardFactory();

    public static SwipeCardFactory getInstance() {
        return INSTANCE;
    }

    public void setOnCallBackListener(OnCallBackListener listener) {
    }

    public void startCheck() {
    }

    public void stopCheck() {
    }
}
