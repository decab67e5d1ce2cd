// Stand-in for BGAQRCode's ZBarView (not served): the scanner view, decoding what it sees with the served ZXing core.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(BarcodeType.ALL, null);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(BarcodeType.ALL, null);
    }

    /** Limits the codes accepted to the type's; extra ZXing hints (may be null) are added. */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> hintMap) {
        hints.clear();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        switch (type) {
            case ONE_DIMENSION:
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
                        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                        BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
                break;
            case HIGH_FREQUENCY:
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                        BarcodeFormat.UPC_A, BarcodeFormat.CODE_128));
                break;
            case ALL:
                break;
        }
        if (hintMap != null) {
            hints.putAll(hintMap);
        }
    }

    @Override
    protected String processBitmapData(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // Decodes with ZXing's MultiFormatReader, unlike the library's ZBarView, which decodes
            // with the native ZBar scanner, so the codes found may differ.
            return new MultiFormatReader().decode(bitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
