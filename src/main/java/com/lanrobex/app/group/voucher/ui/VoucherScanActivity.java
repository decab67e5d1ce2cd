/*
 * Runs a camera scanner and hands the first decoded text back to the screen that opened it. The
 * intent extra "barcode" picks barcode-style scanning; without it, every code type is accepted.
 * The camera starts on each onResume and stops in both onPause and onStop. A successful scan
 * returns RESULT_OK with the text under "scan_result" and finishes. The back key is swallowed, so
 * it cannot close this screen.
 */
package com.lanrobex.app.group.voucher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.ui.view.MZBarView;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import kotlin.jvm.functions.Function0;

/**
 * 扫描界面
 */
public class VoucherScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.zbarview)
    MZBarView mZBarView;
    /**
     * Read from the "barcode" extra in onCreate. When the extra is absent it stays false, which
     * means all code types are accepted.
     */
    private boolean isBarScan = false;
    private boolean retry = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_scan);
        ButterKnife.bind(this);
        isBarScan = getIntent().getBooleanExtra("barcode",false);
        iniview();
    }


    private void iniview() {
        mZBarView.setDelegate(this);
        Toolbar toolbar = initToolbar(this.toolbar);
        TextView tv_title = toolbar.findViewById(R.id.title);
        tv_title.setText("扫一扫");
    }


    @Override
    protected void onResume() {
        // The camera restarts on every resume because onPause stopped it. This call runs before
        // super.onResume.
        startCamera();
        super.onResume();
    }

    private void startCamera(){
        mZBarView.startCamera();
        // In barcode mode, the frame switches to the barcode style before the two decoder types
        // are set in turn: HIGH_FREQUENCY, then ONE_DIMENSION.
        if (isBarScan) {
            mZBarView.changeToScanBarcodeStyle();
            mZBarView.setType(BarcodeType.HIGH_FREQUENCY, null);
            mZBarView.setType(BarcodeType.ONE_DIMENSION, null);
        } else {
            mZBarView.setType(BarcodeType.ALL, null);
        }
        // The callback calls startCamera again. Each time the view invokes it, the whole setup
        // repeats, including the camera start and the choice of code types.
        mZBarView.mStartSpotAndShowRect(new Function0() {
            @Override
            public Object invoke() {
                startCamera();
                return null;
            }
        });
    }

    @Override
    protected void onStop() {
        stopCamera();
        super.onStop();
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        super.onDestroy();
    }

    void stopCamera(){
        // Both onPause and onStop call this, so it can run twice in a row. The null check covers
        // the time after the binding's unbind clears mZBarView.
        if (mZBarView != null) {
            mZBarView.mStopCamera();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.i("result","result:"+result);
        // The text reaches the caller only through setResult. A caller that did not start this
        // screen for a result gets nothing.
        Intent intent = new Intent();
        intent.putExtra("scan_result",result);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.show("打开相机出错");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event for back return true before super sees them, so back
        // never finishes this activity.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
