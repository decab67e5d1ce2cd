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

    /** Gets the member a search found (null: none, with the server's message if it refused). */
    public interface SearchMemberCallBack {
        void setSearchMember(com.lanrobex.app.net.http.response.MemCardBean memCard, com.lanrobex.app.data.bean.MemDetailsBean memDetails, String message);
    }

    /**
     * Finds one member by the exact card number or mobile (SearchMemCardList, Type 0; sub cards
     * too with searchDaughterCard), showing the loading dialog with showLoading; with
     * needDetails its details (GetMemDataByID) come too.
     */
    public void searchMember(boolean showLoading, boolean needDetails, String key, boolean searchDaughterCard, SearchMemberCallBack callBack) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("SearchCriteria", key);
        params.put("Type", "0");
        params.put("Page", "1");
        params.put("Row", "1");
        params.put("IsSearchDaughterCard", searchDaughterCard ? "1" : "0");
        if (showLoading) showLoading();
        com.lanrobex.app.net.http.NetClient.postJsonAsyn("SearchMemCardList", params,
                new com.lanrobex.app.net.http.NetClient.ResultCallback<com.lanrobex.app.net.http.response.BaseResult<java.util.List<com.lanrobex.app.net.http.response.MemCardBean>, String, String>>() {
                    @Override
                    public void onSuccess(int code, com.lanrobex.app.net.http.response.BaseResult<java.util.List<com.lanrobex.app.net.http.response.MemCardBean>, String, String> response) {
                        hideLoading();
                        java.util.List<com.lanrobex.app.net.http.response.MemCardBean> list = response.getData();
                        com.lanrobex.app.net.http.response.MemCardBean member = list == null || list.isEmpty() ? null : list.get(0);
                        if (member == null || !needDetails) {
                            callBack.setSearchMember(member, null, null);
                            return;
                        }
                        java.util.Map<String, String> idParams = new java.util.HashMap<>();
                        idParams.put("Id", member.getId());
                        com.lanrobex.app.net.http.NetClient.postJsonAsyn("GetMemDataByID", idParams,
                                new com.lanrobex.app.net.http.NetClient.ResultCallback<com.lanrobex.app.net.http.response.BaseResult<com.lanrobex.app.data.bean.MemDetailsBean, String, String>>() {
                                    @Override
                                    public void onSuccess(int code, com.lanrobex.app.net.http.response.BaseResult<com.lanrobex.app.data.bean.MemDetailsBean, String, String> details) {
                                        callBack.setSearchMember(member, details.getData(), null);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        callBack.setSearchMember(member, null, msg);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoading();
                        callBack.setSearchMember(null, null, msg);
                    }
                });
    }

    /** Told of network changes (-1: none, 0: mobile, 1: wifi); screens that care override it. */
    public void onNetChange(int netMobile) {
    }
}
