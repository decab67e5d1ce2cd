// Stand-in for BGAQRCode's BarcodeType (not served): which kinds of code a scan accepts.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Bar codes only (EAN, UPC, Code 39/93/128, ITF, Codabar). */
    ONE_DIMENSION,
    /** The codes most often met: QR, EAN-13, UPC-A and Code 128. */
    HIGH_FREQUENCY,
    /** Every kind the decoder knows. */
    ALL
}
