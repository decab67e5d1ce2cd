package com.lanrobex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nake.shell.R;

/**
 * A message with 取消 and 确定; 确定 runs the listener, 取消 closes the dialog.
 */
public class CommonDialog extends Dialog {
    private final String message;
    private View.OnClickListener listener;

    public CommonDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
        });
    }
}
