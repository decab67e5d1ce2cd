package com.lanrobex.app.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens: the toolbar with its title, back and right parts, a loading
 * dialog and small helpers.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    /**
     * Puts the app's bar into the toolbar and returns the toolbar, which then holds title,
     * ll_finsh_op (finishes the screen), and the right parts, hidden until a screen shows them.
     */
    public Toolbar initToolbar(Toolbar toolbar) {
        return ToolbarHelper.init(toolbar, v -> closeActivity());
    }

    public void showLoading() {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void closeActivity() {
        hintKeyBoard();
        finish();
    }

    public void hintKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
