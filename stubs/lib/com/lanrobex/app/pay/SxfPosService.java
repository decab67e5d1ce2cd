// Stand-in for the SXF POS payment service (another app on some terminals, not rebuilt here): no
// such service runs here, so it never reports a transaction.
package com.lanrobex.app.pay;

public class SxfPosService {
    private static final SxfPosService instance = new SxfPosService();
    private CallSuccess callSuccess;

    /** A transaction's end. */
    public interface CallSuccess {
        void onResult(TransResult data);
    }

    /** The transaction: code 100 paid, 101 cancelled, 102 failed, 103 no service, 104 to confirm. */
    public static class TransResult {
        private int transCode;
        private String orderId;
        private String transMsg;

        public int getTransCode() {
            return transCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTransMsg() {
            return transMsg;
        }
    }

    public static SxfPosService getInstance() {
        return instance;
    }

    public void setCallSuccess(CallSuccess callSuccess) {
        this.callSuccess = callSuccess;
    }
}
