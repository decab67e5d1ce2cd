// Stand-in for Sunmi's payment service (an app on Sunmi terminals, not rebuilt here): it is not
// installed, so every call fails.
package com.sunmi.payment;

import android.content.Context;

public class PaymentService {
    private static final PaymentService instance = new PaymentService();

    public interface PaymentCallback {
        void callFail();

        void callSuccess();
    }

    public static PaymentService getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void callPayment(String paymentData, PaymentCallback callback) {
        callback.callFail();
    }
}
