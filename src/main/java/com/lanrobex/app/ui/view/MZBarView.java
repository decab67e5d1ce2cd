package com.lanrobex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import kotlin.jvm.functions.Function0;

/**
 * The scan view: ZBarView with a start that waits for the camera and a stop that also hides
 * the scan frame.
 */
public class MZBarView extends ZBarView {
    private static final int RETRY_DELAY = 300;
    private boolean cameraOpen = false;

    public MZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts spotting with the frame shown; while the camera is not open yet, runs retry later. */
    public void mStartSpotAndShowRect(Function0 retry) {
        if (isCameraNull()) {
            postDelayed(retry::invoke, RETRY_DELAY);
            return;
        }
        startSpotAndShowRect();
    }

    @Override
    public void startCamera() {
        super.startCamera();
        cameraOpen = true;
    }

    @Override
    public void stopCamera() {
        super.stopCamera();
        cameraOpen = false;
    }

    public void mStopCamera() {
        stopSpot();
        stopCamera();
    }

    public boolean isCameraNull() {
        return !cameraOpen;
    }
}
