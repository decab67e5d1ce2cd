// Stand-in for BGAQRCode's QRCodeView (not served): a scanner view whose camera is a picture file named by a setting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A camera is a device this host does not have. While the camera is on, the view "sees" the
 * picture whose path the system property {@code scan.picture} names or, when that is not set, the
 * app's cache setting {@code scan_picture} (SharedPreferences "mmkv_cache"). Each time spotting
 * starts, the picture is read and decoded on the main thread and a code found in it is handed to
 * the delegate once; with no picture nothing is reported, and a named file that cannot be read is
 * reported as a camera that cannot be opened.
 */
public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final String TAG = "QRCodeView";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable spot = this::spot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Delegate mDelegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean showRect;
    private boolean barcodeStyle;
    private Bitmap picture;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(4);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOn = false;
        picture = null;
        invalidate();
    }

    /** Starts spotting (and the camera, if it is off): the picture is read and decoded next on the main thread. */
    public void startSpot() {
        startCamera();
        spotting = true;
        handler.removeCallbacks(spot);
        handler.post(spot);
    }

    public void stopSpot() {
        spotting = false;
        handler.removeCallbacks(spot);
    }

    public void startSpotAndShowRect() {
        startSpot();
        showRect = true;
        invalidate();
    }

    /** The scan frame becomes a wide, low box for bar codes. */
    public void changeToScanBarcodeStyle() {
        barcodeStyle = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** The text of the code found in the picture, or null. */
    protected abstract String processBitmapData(Bitmap picture);

    private void spot() {
        if (!spotting || !cameraOn) {
            return;
        }
        spotting = false;
        String path = System.getProperty("scan.picture");
        if (TextUtils.isEmpty(path)) {
            path = getContext().getSharedPreferences("mmkv_cache", Context.MODE_PRIVATE).getString("scan_picture", null);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        picture = readPicture(path);
        invalidate();
        if (picture == null) {
            Log.w(TAG, "cannot read the picture " + path);
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        String result = processBitmapData(picture);
        if (result != null && mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    private static Bitmap readPicture(String path) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (picture != null) {
            float scale = Math.min((float) w / picture.getWidth(), (float) h / picture.getHeight());
            float pw = picture.getWidth() * scale;
            float ph = picture.getHeight() * scale;
            canvas.drawBitmap(picture, new Rect(0, 0, picture.getWidth(), picture.getHeight()),
                    new RectF((w - pw) / 2, (h - ph) / 2, (w + pw) / 2, (h + ph) / 2), null);
        }
        if (showRect) {
            float boxW = Math.min(w, h) * (barcodeStyle ? 0.9f : 0.6f);
            float boxH = barcodeStyle ? boxW / 3 : boxW;
            canvas.drawRect((w - boxW) / 2, (h - boxH) / 2, (w + boxW) / 2, (h + boxH) / 2, paint);
        }
    }
}
