package com.lanrobex.app.common.app;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.lanrobex.app.net.http.response.GoodsClassBean;
import com.lanrobex.app.net.http.response.GoodsFlavorBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.ui.activity.LoginActivity;
import com.nake.modulebase.component.InternalProcess;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The application: holds the signed-in operator's login info.
 */
public class NewNakeApplication extends Application {
    private static NewNakeApplication instance;
    /** Makers of the shop terminals the app also runs on. */
    private static final String[] POS_MAKERS = {"SUNMI", "LANDI"};
    private LoginBean loginInfo;
    /** Where the server's pictures are, set at login from the server setting. */
    public static String ImageAddr = "";
    /** The shared cart: the goods chosen on the cashier and room screens. */
    private static final List<ShowGoodsBean> selectshoplist = new ArrayList<>();
    /** Whether the network is reachable; kept up to date by the connectivity callback. */
    public static boolean isNewWork = true;

    public static NewNakeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InternalProcess.getInstance().init(this);
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        connectivity.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                isNewWork = true;
            }

            @Override
            public void onLost(Network network) {
                isNewWork = false;
            }
        });
    }

    public static List<ShowGoodsBean> getSelectshoplist() {
        return selectshoplist;
    }

    public LoginBean getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginBean loginInfo) {
        this.loginInfo = loginInfo;
    }

    /** Whether this device is a shop terminal (type 1: any of the known makers). */
    public static boolean isPosDevice(int type) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        for (String posMaker : POS_MAKERS) {
            if (maker.contains(posMaker)) return type == 1;
        }
        return false;
    }

    /** A phone rather than a shop terminal. */
    public boolean isMobile() {
        return !isPosDevice(1);
    }

    /** The operator may change only data of the shop signed in to. */
    public boolean canDoAction(String shopID) {
        return loginInfo != null && loginInfo.getShopID().equals(shopID);
    }

    /** Clears the task and opens the login screen. */
    public void jumpToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Puts a goods line whose quantity changed into the cart: at zero or less it leaves the cart;
     * else it stays, takes the place of its same goods line (isSameGoods) so that list and cart
     * hold one object, or joins the cart. With updateCount its total is worked out again as
     * quantity × pay price (to the cent), unless it keeps a typed total. Its pay price is left
     * as it is: the member's price (memberInfo, classCache) is worked out by the cashier, also
     * when forceUpdate asks for it again.
     */
    public static void updateSelectedGoods(ShowGoodsBean bean, List<ShowGoodsBean> selectList, MemCardBean memberInfo, boolean forceUpdate,
                                           List<GoodsClassBean> classCache, boolean updateCount) {
        int index = selectList.indexOf(bean);
        for (int i = 0; index < 0 && i < selectList.size(); i++) {
            if (isSameGoods(selectList.get(i), bean)) index = i;
        }
        if (bean.getCurrentQuantity() <= 0) {
            if (index >= 0) selectList.remove(index);
            return;
        }
        if (index < 0) {
            selectList.add(bean);
        } else {
            selectList.set(index, bean);
        }
        if (updateCount && !bean.isUseResetTotal()) {
            bean.setTotalPrice(BigDecimal.valueOf(bean.getCurrentQuantity()).multiply(BigDecimal.valueOf(bean.getPayPrice()))
                    .setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
    }

    /** Two goods lines of one cart line: the same goods and spec, the same chosen flavours, both from a held order or neither. */
    public static boolean isSameGoods(ShowGoodsBean one, ShowGoodsBean other) {
        if (!isSameForQuantity(one, other) || one.isRest() != other.isRest()) {
            return false;
        }
        Set<String> oneFlavors = new HashSet<>(), otherFlavors = new HashSet<>();
        for (GoodsFlavorBean flavor : one.getGoodsFlavorList() == null ? new ArrayList<GoodsFlavorBean>() : one.getGoodsFlavorList()) {
            if (flavor.isSelected()) oneFlavors.add(flavor.getId());
        }
        for (GoodsFlavorBean flavor : other.getGoodsFlavorList() == null ? new ArrayList<GoodsFlavorBean>() : other.getGoodsFlavorList()) {
            if (flavor.isSelected()) otherFlavors.add(flavor.getId());
        }
        return oneFlavors.equals(otherFlavors);
    }

    /** Two goods lines that share one stock: the same goods and spec, whatever their flavours. */
    public static boolean isSameForQuantity(ShowGoodsBean one, ShowGoodsBean other) {
        return one.getGoodsType() == other.getGoodsType() && Objects.equals(one.getId(), other.getId())
                && Objects.equals(one.getSpecsID(), other.getSpecsID());
    }

    /** Date and time as the card pay service takes them: yyyyMMddHHmmss. */
    public static final java.text.SimpleDateFormat dateFormatter4 = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.CHINA);
    private android.app.Activity quitActivity;
    private int showNakeSplashState;

    /** The screen that a payment is under way on (null: none); it is the one closed when the operator quits. */
    public void setQuitActivity(android.app.Activity activity, boolean canQuit, boolean clearTask) {
        quitActivity = activity;
    }

    /** 1 while another payment app is in front (no splash on return), 2 once it has answered. */
    public void setShowNakeSplashState(int state) {
        showNakeSplashState = state;
    }

    /** The device's serial number. */
    public String getDeviceSN() {
        return Build.SERIAL;
    }
}
