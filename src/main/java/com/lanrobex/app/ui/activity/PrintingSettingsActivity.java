/*
 * Loads the saved print settings, or a default LocalPrintParams when none exist, and shows them as
 * a checkbox, a radio group built in code, and a printer status line. Both listeners edit one
 * shared settings object, and after each change save rewrites the whole object as JSON. The
 * connect button asks the BluetoothPrinter singleton to connect and then refreshes the status
 * text.
 */
package com.lanrobex.app.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.LocalPrintParams;
import com.nake.modulebase.device.BluetoothPrinter;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.shell.R;

/**
 * The device's print settings: whether a receipt is printed after a payment, what is spoken, and
 * the Bluetooth printer's connection. Each change is kept at once (GeneralUtils.getExistPrintParams
 * reads them).
 */
public class PrintingSettingsActivity extends BaseActivity {
    /**
     * Option 0 is stored as an empty speech type and each other option as its own text; radio ids
     * are index + 1.
     */
    private static final String[] SPEECH = {"不播报", "应收金额", "实收金额", "应收金额+实收金额", "支付方式+金额"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printing_settings);
        ((TextView) initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title)).setText("打印设置");
        LocalPrintParams params = GeneralUtils.getExistPrintParams();
        // Both listeners share this one object, so each save also writes the other control's
        // latest value.
        LocalPrintParams settings = params == null ? new LocalPrintParams() : params;
        CheckBox print = findViewById(R.id.cb_print);
        print.setChecked(settings.getIsPrint() == 1);
        print.setOnCheckedChangeListener((view, checked) -> {
            settings.setIsPrint(checked ? 1 : 0);
            save(settings);
        });
        RadioGroup speech = findViewById(R.id.rg_speech);
        for (int i = 0; i < SPEECH.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, likely because a RadioGroup treats -1 as no selection; id 1 maps to
            // SPEECH[0].
            button.setId(i + 1);
            button.setText(SPEECH[i]);
            speech.addView(button);
            // Option 0 is checked when the saved type is empty; the others are checked on an exact
            // text match.
            if (i > 0 ? SPEECH[i].equals(settings.getSpeechType()) : settings.getSpeechType().isEmpty()) button.setChecked(true);
        }
        speech.setOnCheckedChangeListener((group, id) -> {
            // Example: the fourth button (id 4) stores 应收金额+实收金额; id 1 stores an empty string.
            settings.setSpeechType(id == 1 ? "" : SPEECH[id - 1]);
            save(settings);
        });
        TextView printer = findViewById(R.id.tv_printer);
        printer.setText(BluetoothPrinter.getInstance().isConnected() ? "打印机已连接" : "打印机未连接");
        findViewById(R.id.rtv_connect).setOnClickListener(v -> {
            BluetoothPrinter.getInstance().connect();
            // The status is read again right after connect() returns.
            printer.setText(BluetoothPrinter.getInstance().isConnected() ? "打印机已连接" : "打印机未连接");
        });
    }

    private void save(LocalPrintParams settings) {
        // Serialises the full settings with the shared Gson instance and overwrites the stored
        // string.
        MMKVCacheUtil.putString(GeneralUtils.PRINT_PARAMS, GeneralUtils.getGsonUtil().toJson(settings));
    }
}
