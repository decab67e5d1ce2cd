package com.lanrobex.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodsFlavorBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.SecuritySecondBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.SpecsGoodsBean;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rules shared by the screens.
 */
public class GeneralUtils {
    private static final Gson gson = new Gson();

    /** The company account's security score, once loaded. */
    public static SecuritySecondBean securitySecondBean;

    /** The software module key that each function tag needs. */
    private static final SparseArray<String> MODULE_KEYS = new SparseArray<>();

    static {
        MODULE_KEYS.put(1, "app.cashier.quickconsume");
        MODULE_KEYS.put(2, "app.cashier.goodsconsume");
        MODULE_KEYS.put(3, "app.cashier.oilconsume");
        MODULE_KEYS.put(4, "app.cashier.roomorder");
        MODULE_KEYS.put(5, "restaurant.consume.shop.order");
        MODULE_KEYS.put(6, "restaurant.queue.callnumber");
        MODULE_KEYS.put(101, "app.member.register");
        MODULE_KEYS.put(102, "app.member.recharge");
        MODULE_KEYS.put(103, "app.member.rechargecount");
        MODULE_KEYS.put(104, "app.member.level");
        MODULE_KEYS.put(105, "app.mall.order");
        MODULE_KEYS.put(106, "app.point.redeem");
        MODULE_KEYS.put(107, "app.point.change");
        MODULE_KEYS.put(108, "app.goods.manager");
        MODULE_KEYS.put(109, "app.goods.stockin");
        MODULE_KEYS.put(110, "restaurant.device");
        MODULE_KEYS.put(111, "restaurant.consume.setting");
        MODULE_KEYS.put(112, "restaurant.queue.setting");
        MODULE_KEYS.put(113, "app.goods.batchprice");
        MODULE_KEYS.put(1001, "marketing.center.topup.gift");
        MODULE_KEYS.put(1002, "marketing.center.recommend.gift");
        MODULE_KEYS.put(1003, "marketing.center.newcomer.gift");
        MODULE_KEYS.put(1004, "marketing.center.coupon");
        MODULE_KEYS.put(1005, "marketing.center.coupon.writeoff");
        MODULE_KEYS.put(1006, "app.order.center");
        MODULE_KEYS.put(1007, "app.cashier.restingorder");
        MODULE_KEYS.put(1008, "app.goods.inventory");
        MODULE_KEYS.put(1009, "app.goods.package");
        MODULE_KEYS.put(1010, "marketing.center.recommend.setting");
        MODULE_KEYS.put(1011, "app.system.argument");
        MODULE_KEYS.put(1012, "app.goodspecs.manager");
        MODULE_KEYS.put(1013, "marketing.center.consume.rebate");
        MODULE_KEYS.put(1014, "app.payout.manager");
        MODULE_KEYS.put(1015, "app.cashier.fixedamount");
        MODULE_KEYS.put(1016, "app.cashier.quickdeduction");
        MODULE_KEYS.put(1017, "app.cashier.timesconsume");
        MODULE_KEYS.put(1018, "restaurant.kitchen.setting");
        MODULE_KEYS.put(1019, "app.room.manager");
        MODULE_KEYS.put(1020, "app.reservation.order");
        MODULE_KEYS.put(1021, "app.member.chargepackage");
        MODULE_KEYS.put(1022, "app.goods.transfer");
    }

    /**
     * Whether the company's software modules include the one the function tag needs. A refusal
     * shows a toast when tell is true.
     */
    public static boolean moduleHasPermmission(int tag, boolean tell) {
        LoginBean loginInfo = NewNakeApplication.getInstance().getLoginInfo();
        String key = MODULE_KEYS.get(tag);
        boolean has = loginInfo != null && key != null && loginInfo.getSoftModuleJson() != null
                && loginInfo.getSoftModuleJson().contains("\"" + key + "\"");
        if (!has && tell) {
            ToastUtil.show("没有该功能权限");
        }
        return has;
    }

    /**
     * Loads the company's security score into securitySecondBean and tells the observers
     * ("observer.company.security.second.info"); with enter true it then asks for the score page
     * ("observer.company.security.second.enter").
     */
    public static void findCompAccountSecrityCompGrade(boolean enter) {
        NetClient.postJsonAsyn("FindCompAccountSecrityCompGrade", new HashMap<>(),
                new NetClient.ResultCallback<BaseResult<SecuritySecondBean, String, String>>() {
                    @Override
                    public void onSuccess(int code, BaseResult<SecuritySecondBean, String, String> response) {
                        securitySecondBean = response.getData();
                        ObserverManager.getManager().notifyObserver(new Intent("observer.company.security.second.info"));
                        if (enter) {
                            ObserverManager.getManager().notifyObserver(new Intent("observer.company.security.second.enter"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (enter) ToastUtil.show(msg);
                    }
                });
    }

    public static Gson getGsonUtil() {
        return gson;
    }

    /** What the buttons of a goods row (setGoodItemShow) ask of its screen. */
    public interface ShopGoodCallBack {
        /** One more or one less: isNew for goods not in the cart yet (the screen adds a copy), else item is the cart line. */
        void quantityChange(ShowGoodsBean item, boolean isNew, boolean isAdd);

        /** Goods with flavours: choose them (a new cart line). */
        void tasteSelect(ShowGoodsBean item);

        /** Goods with specs: choose one (showSpecsSelectDialog). */
        void specsSelect(ShowGoodsBean item);
    }

    /** Gets the cart line of the spec chosen in showSpecsSelectDialog. */
    public interface SpecsCallBack {
        void specsSelectedReturn(ShowGoodsBean item);
    }

    private ShopGoodCallBack shopGoodCallBack;

    public void setShopGoodCallBack(ShopGoodCallBack shopGoodCallBack) {
        this.shopGoodCallBack = shopGoodCallBack;
    }

    /**
     * Shows a goods row. In the cart (isCar) the row is a cart line with its flavours and its
     * steps. In a goods list the row shows the quantity the shared cart holds of it: goods with
     * specs get the spec button (and the row opens the choice), flavoured goods add through the
     * flavour choice, other goods step their cart line (a new one: isNew).
     */
    public void setGoodItemShow(boolean isCar, Context context, ShowGoodsBean item, View itemLayout, ImageView goodImg, TextView tvName,
                                TextView tvOne, TextView tvTwo, ImageView shopDel, TextView shopSize, ImageView shopAdd,
                                FrameLayout flSpecs, TextView tvCount) {
        setGoodImg(context, goodImg, item.getGoodsType(), item.getImages());
        caculateFlavorGoodOldPrice(item);
        tvName.setText(item.getSpecsGoods() == null ? item.getGoodsName()
                : item.getGoodsName() + "（" + item.getSpecsGoods().getSpecsValueName() + "）");
        tvOne.setText(CommonUtils.getRMBMark() + CommonUtils.showDouble(item.getPrice(), true));
        boolean hasSpecs = !isCar && item.getSpecsGoodsList() != null && !item.getSpecsGoodsList().isEmpty();
        boolean hasFlavor = !isCar && item.getIsEnableGoodsFlavor() == 1;
        String flavors = "";
        for (GoodsFlavorBean flavor : item.getGoodsFlavorList() == null ? new ArrayList<GoodsFlavorBean>() : item.getGoodsFlavorList()) {
            if (flavor.isSelected()) flavors += (flavors.isEmpty() ? "口味：" : "、") + flavor.getFlavorName();
        }
        if (isCar) {
            tvTwo.setText(flavors);
        } else if (hasSpecs) {
            tvTwo.setText("多规格");
        } else {
            tvTwo.setText(item.getGoodsType() == 1 || item.getGoodsType() == 5 && item.isComboHasStock() ? "库存 " + CommonUtils.deletePoopZero(String.valueOf(item.getStockNum())) : "");
        }
        // The cart line the row steps, and the quantity the cart holds of the row's goods.
        ShowGoodsBean line = isCar ? item : null;
        double quantity = isCar ? item.getCurrentQuantity() : 0;
        if (!isCar) {
            for (ShowGoodsBean selected : NewNakeApplication.getSelectshoplist()) {
                boolean sameGoods = selected.getGoodsType() == item.getGoodsType() && selected.getId().equals(item.getId());
                if (hasSpecs || hasFlavor ? sameGoods : NewNakeApplication.isSameGoods(selected, item)) {
                    quantity += selected.getCurrentQuantity();
                    if (line == null) line = selected;
                }
            }
        }
        String quantityText = CommonUtils.deletePoopZero(String.valueOf(quantity));
        flSpecs.setVisibility(hasSpecs ? View.VISIBLE : View.GONE);
        tvCount.setVisibility(hasSpecs && quantity > 0 ? View.VISIBLE : View.GONE);
        tvCount.setText(quantityText);
        shopAdd.setVisibility(hasSpecs ? View.GONE : View.VISIBLE);
        shopSize.setVisibility(!hasSpecs && quantity > 0 ? View.VISIBLE : View.GONE);
        shopSize.setText(quantityText);
        shopDel.setVisibility(!hasSpecs && !hasFlavor && quantity > 0 ? View.VISIBLE : View.GONE);
        final ShowGoodsBean cartLine = line;
        View.OnClickListener choose = hasSpecs ? v -> shopGoodCallBack.specsSelect(item) : hasFlavor ? v -> shopGoodCallBack.tasteSelect(item) : null;
        flSpecs.setOnClickListener(choose);
        if (itemLayout != null) {
            itemLayout.setOnClickListener(choose);
            itemLayout.setClickable(choose != null);
        }
        shopAdd.setOnClickListener(choose != null ? choose
                : v -> shopGoodCallBack.quantityChange(cartLine == null ? item : cartLine, cartLine == null, true));
        shopDel.setOnClickListener(v -> shopGoodCallBack.quantityChange(cartLine, false, false));
    }

    /**
     * Lets the user pick one of the goods' specs; the pick comes back to the activity as a new
     * cart line of that spec (its id, name, price and stock, quantity 1), if the stock allows.
     */
    public <T extends Activity & SpecsCallBack> void showSpecsSelectDialog(T activity, ShowGoodsBean item) {
        List<String> names = new ArrayList<>();
        for (SpecsGoodsBean specs : item.getSpecsGoodsList()) {
            names.add(specs.getSpecsValueName() + "  " + CommonUtils.getRMBMark() + CommonUtils.showDouble(specs.getPrice(), true));
        }
        new MaterialDialog.Builder(activity).title(item.getGoodsName()).items(names).itemsCallback((dialog, view, which, text) -> {
            SpecsGoodsBean specs = item.getSpecsGoodsList().get(which);
            ShowGoodsBean line = ShowGoodsBean.cloneSelf(item);
            line.setSpecsGoodsList(null);
            line.setSpecsGoods(specs);
            line.setSpecsID(specs.getId());
            line.setPrice(specs.getPrice());
            line.setDefaultPrice(specs.getPrice());
            line.setPayPrice(specs.getPrice());
            line.setStockNum(specs.getStockNum());
            line.setCurrentQuantity(1);
            if (judgeAddGoodStock(false, NewNakeApplication.getSelectshoplist(), line, 0)) {
                activity.specsSelectedReturn(line);
            }
        }).show();
    }

    /**
     * Whether the cart may hold one more of the goods (or, with isSetQuantity, the quantity
     * setQuantity on the goods' line). Goods held in stock (types 1 and 5, a combo only when its
     * stock is tracked) may not go beyond their stock, unless negative stock is allowed; where
     * all flavours share the stock (Constant.hasFlavorGoodConsume), every line of the goods
     * counts. A counting card (type 4) with limited times may not go beyond the times left. A
     * refusal is shown in a toast.
     */
    public static boolean judgeAddGoodStock(boolean isSetQuantity, List<ShowGoodsBean> selectList, ShowGoodsBean item, double setQuantity) {
        int type = item.getGoodsType();
        boolean stocked = (type == 1 || type == 5 && item.isComboHasStock()) && !Constant.isAallowNegativeInventory;
        if (!stocked && !(type == 4 && item.getIsLimit() == 1)) {
            return true;
        }
        boolean shared = type != 4 && Constant.hasFlavorGoodConsume && item.getIsEnableGoodsFlavor() == 1;
        double held = 0;
        for (ShowGoodsBean line : selectList) {
            boolean counts = shared ? NewNakeApplication.isSameForQuantity(line, item) : NewNakeApplication.isSameGoods(line, item);
            if (counts && !(isSetQuantity && line == item)) {
                held += line.getCurrentQuantity();
            }
        }
        if (CommonUtils.doubleSum(held, isSetQuantity ? setQuantity : 1) > item.getStockNum()) {
            ToastUtil.show(type == 4 ? "可用数量不足" : "库存数量不足");
            return false;
        }
        return true;
    }

    /**
     * Adds a goods line's quantity to the cart: a line of the cart itself stays while its
     * quantity is above zero; another goods is added to its same goods line (isSameGoods), which
     * leaves at zero or less, or joins the cart when it has a quantity.
     */
    public static void addMinusSelectedGoods(List<ShowGoodsBean> selectList, ShowGoodsBean goodBean) {
        ShowGoodsBean line = null;
        for (ShowGoodsBean selected : selectList) {
            if (selected == goodBean) {
                line = selected;
                break;
            }
            if (line == null && NewNakeApplication.isSameGoods(selected, goodBean)) {
                line = selected;
            }
        }
        if (line == null) {
            if (goodBean.getCurrentQuantity() > 0) selectList.add(goodBean);
            return;
        }
        if (line != goodBean) {
            line.setCurrentQuantity(CommonUtils.doubleSum(line.getCurrentQuantity(), goodBean.getCurrentQuantity()));
        }
        if (line.getCurrentQuantity() <= 0) {
            selectList.remove(line);
        }
    }

    /** Empties a cart, setting its lines back to nothing chosen (a goods list may show them). */
    public static void clearSelectList(List<ShowGoodsBean> selectList) {
        for (ShowGoodsBean line : selectList) {
            line.setCurrentQuantity(0);
            line.setSelectAmount(0);
            line.setTotalPrice(0);
            line.setSelectedStaff(null);
        }
        selectList.clear();
    }

    /**
     * Readies goods just loaded for the cart: a missing id becomes "" so that lines compare
     * safely, the list price is kept as the default price (to which flavours add) and the pay
     * price starts from it.
     */
    public static void dealIdAndDefaultPrice(List<ShowGoodsBean> goodsList) {
        for (ShowGoodsBean goods : goodsList) {
            if (goods.getId() == null) goods.setId("");
            goods.setDefaultPrice(goods.getPrice());
            goods.setPayPrice(goods.getPrice());
        }
    }

    /** A flavoured goods' list price: its default price plus the prices of its chosen flavours. */
    public static void caculateFlavorGoodOldPrice(ShowGoodsBean goods) {
        if (goods.getIsEnableGoodsFlavor() != 1 || goods.getGoodsFlavorList() == null) {
            return;
        }
        if (goods.getDefaultPrice() == null) goods.setDefaultPrice(goods.getPrice());
        double price = goods.getDefaultPrice();
        for (GoodsFlavorBean flavor : goods.getGoodsFlavorList()) {
            if (flavor.isSelected()) price = CommonUtils.doubleSum(price, flavor.getPrice());
        }
        goods.setPrice(price);
    }

    /** A goods picture from the server's picture address, or the placeholder of its type (4: counting card). */
    public static void setGoodImg(Context context, ImageView imageView, int goodsType, String path) {
        int placeholder = goodsType == 4 ? R.mipmap.icon_count_default : R.mipmap.icon_good_default;
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(placeholder);
        } else {
            Glide.with(context).load(path.startsWith("http") ? path : NewNakeApplication.ImageAddr + path).placeholder(placeholder).into(imageView);
        }
    }

    /** Where the device's print settings (LocalPrintParams as JSON) are kept. */
    public static final String PRINT_PARAMS = "local_print_params";

    /** The device's print settings, null until they are first set. */
    public static com.lanrobex.app.data.bean.LocalPrintParams getExistPrintParams() {
        String json = com.nake.modulebase.utils.MMKVCacheUtil.getString(PRINT_PARAMS, "");
        return json.isEmpty() ? null : gson.fromJson(json, com.lanrobex.app.data.bean.LocalPrintParams.class);
    }

    /** Whether a receipt is printed after a payment, as the print settings say. */
    public static boolean isPrintOpen() {
        com.lanrobex.app.data.bean.LocalPrintParams params = getExistPrintParams();
        return params != null && params.getIsPrint() == 1;
    }

    /** Whether this device takes bank cards itself (a card terminal). */
    public static boolean supportUnionPay() {
        return com.lanrobex.app.pay.PayTypeUtils.getInstance().isNeedBankPay();
    }

    /**
     * Whether the scanned code is a customer's pay code (16 to 24 digits; for Huabei instalments an
     * Alipay code, which begins 25 to 30); else says so.
     */
    public static boolean linePaycodePass(boolean isFlowerStage, String code) {
        boolean pass = code != null && code.matches("\\d{16,24}") && (!isFlowerStage || code.matches("(2[5-9]|30)\\d+"));
        if (!pass) ToastUtil.show(isFlowerStage ? "请扫描支付宝付款码" : "请扫描正确的付款码");
        return pass;
    }

    /**
     * Finds the staff member set to take this kind of order's commission by themselves
     * (AutomaticCommissionType: 3 top-up, 4 count top-up, 5 consumption) and tells the screen
     * ("observer.staff.automatched.result", extra resultBean); when there is none nothing is told.
     */
    public static void getStaffAutomaticCommissionType(android.app.Activity activity, String commissionType, String staffId, String isConsume, String isRecharge) {
        NetClient.postJsonAsyn("GetStaffList", new HashMap<>(),
                new NetClient.ResultCallback<BaseResult<java.util.List<com.lanrobex.app.net.http.response.StaffAndClassBean>, String, String>>() {
                    @Override
                    public void onSuccess(int code, BaseResult<java.util.List<com.lanrobex.app.net.http.response.StaffAndClassBean>, String, String> response) {
                        for (com.lanrobex.app.net.http.response.StaffAndClassBean staff : response.getData()) {
                            if (String.valueOf(staff.getAutomaticCommissionType()).equals(commissionType)) {
                                ObserverManager.getManager().notifyObserver(new Intent("observer.staff.automatched.result").putExtra("resultBean", staff));
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        com.nake.modulebase.utils.LogUtils.e("GetStaffList: " + msg);
                    }
                });
    }

    /** Shows the member's sub-card mark on a daughter card; hidden otherwise. */
    public static void setMemberIdentify(android.widget.ImageView view, com.lanrobex.app.net.http.response.MemCardBean member) {
        boolean daughter = member != null && member.getIsDaughterCard() == 1;
        view.setVisibility(daughter ? android.view.View.VISIBLE : android.view.View.GONE);
        if (daughter) view.setImageResource(com.nake.shell.R.mipmap.ic_single_select);
    }

    /**
     * The amount to collect after the money precision (type -1: the company's MoneyPrecision):
     * 0 two decimals rounded, 1 or 2 whole yuan cut, 3 or 7 one decimal cut; null without settings.
     */
    public static java.math.BigDecimal dealMoneyPrecision(int type, double amount, com.lanrobex.app.net.http.response.SysArgumentsBean sysArguments) {
        if (sysArguments == null) return null;
        int precision = type == -1 ? sysArguments.getMoneyPrecision() : type;
        java.math.BigDecimal money = java.math.BigDecimal.valueOf(amount);
        if (precision == 1 || precision == 2) return money.setScale(0, java.math.RoundingMode.DOWN);
        if (precision == 3 || precision == 7) return money.setScale(1, java.math.RoundingMode.DOWN);
        return money.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * The order's goods lines as the consume calls take them; the order's discounts (totalYH) are
     * shared over the lines by their totals, the last line taking what is left.
     */
    public static java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> getGoodsDetails(boolean isCount, java.util.List<com.lanrobex.app.net.http.response.ShowGoodsBean> goods, double discountMoney, double totalYH) {
        java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> details = new java.util.ArrayList<>();
        if (goods == null) return details;
        double sum = 0;
        for (com.lanrobex.app.net.http.response.ShowGoodsBean line : goods) sum = com.nake.modulebase.utils.CommonUtils.doubleSum(sum, line.getTotalPrice());
        double left = totalYH;
        for (int i = 0; i < goods.size(); i++) {
            com.lanrobex.app.net.http.response.ShowGoodsBean line = goods.get(i);
            com.lanrobex.app.net.http.request.ProductConsumeDetail detail = new com.lanrobex.app.net.http.request.ProductConsumeDetail();
            detail.setGoodsID(line.getId());
            detail.setGoodsCode(line.getGoodsCode());
            detail.setGoodsName(line.getGoodsName());
            detail.setGoodsType(line.getGoodsType());
            detail.setIsCombo(line.getIsCombo());
            detail.setNumber(line.getCurrentQuantity());
            detail.setDiscountPrice(line.getPayPrice());
            detail.setTotalMoney(line.getTotalPrice());
            double share = i == goods.size() - 1 || sum <= 0 ? left : com.nake.modulebase.utils.CommonUtils.doubleDivide(totalYH * line.getTotalPrice(), sum, 2);
            detail.setDiscountAmount(share);
            left = com.nake.modulebase.utils.CommonUtils.doubleMinus(left, share);
            detail.setCouponAmount(line.getCouponAmount());
            detail.setBatchCode(line.getBatchCode());
            detail.setIsModify(line.getIsModify());
            detail.setSpecsId(line.getSpecsID());
            detail.setGoodsFlavorList(line.getGoodsFlavorList());
            details.add(detail);
        }
        return details;
    }

    /** The oil order's one line: the gun's amount, the order's discounts and the gun's coupon. */
    public static java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> getOilDetails(com.lanrobex.app.data.bean.GunBean gun, double oilTotalMoney, double totalYH) {
        com.lanrobex.app.net.http.request.ProductConsumeDetail detail = new com.lanrobex.app.net.http.request.ProductConsumeDetail();
        detail.setNumber(1);
        detail.setTotalMoney(oilTotalMoney);
        detail.setDiscountAmount(totalYH);
        detail.setCouponAmount(gun == null ? 0 : gun.getCouponAmount());
        java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> details = new java.util.ArrayList<>();
        details.add(detail);
        return details;
    }

    /**
     * What changed between the lines already sent for a table (old) and the current ones: each
     * goods and spec whose quantity differs, with the difference (negative when fewer).
     */
    public static java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> dealDifferentGoodList(java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> old, java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> now) {
        java.util.Map<String, Double> before = new java.util.HashMap<>();
        for (com.lanrobex.app.net.http.request.ProductConsumeDetail line : old) before.merge(line.getGoodsID() + "/" + line.getSpecsId(), line.getNumber(), Double::sum);
        java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> changes = new java.util.ArrayList<>();
        for (com.lanrobex.app.net.http.request.ProductConsumeDetail line : now) {
            Double was = before.remove(line.getGoodsID() + "/" + line.getSpecsId());
            double diff = com.nake.modulebase.utils.CommonUtils.doubleMinus(line.getNumber(), was == null ? 0 : was);
            if (diff != 0) {
                line.setNumber(diff);
                changes.add(line);
            }
        }
        for (com.lanrobex.app.net.http.request.ProductConsumeDetail line : old) {
            if (before.containsKey(line.getGoodsID() + "/" + line.getSpecsId())) {
                line.setNumber(-line.getNumber());
                changes.add(line);
            }
        }
        return changes;
    }

    /** The member's balance, with the given-money account when the company has that module. */
    public static double getMemberMoney(com.lanrobex.app.net.http.response.MemCardBean member) {
        if (member == null) return 0;
        return com.nake.modulebase.utils.CommonUtils.doubleSum(member.getMoney(), com.nake.modulebase.common.Constant.hasGivenAccountSoft ? member.getGiveMoney() : 0, 2);
    }

    /**
     * How much of an amount the member's given money may pay: the ratio (percent) of the amount,
     * at most the set maximum and the member's given money; 0 without the module.
     */
    public static double getMemberGivenUseMax(com.lanrobex.app.net.http.response.MemCardBean member, double amount) {
        LoginBean login = NewNakeApplication.getInstance().getLoginInfo();
        if (member == null || !com.nake.modulebase.common.Constant.hasGivenAccountSoft || login == null || login.getSysArguments() == null) return 0;
        com.lanrobex.app.net.http.response.SysArgumentsBean args = login.getSysArguments();
        double max = com.nake.modulebase.utils.CommonUtils.doubleDivide(com.nake.modulebase.utils.CommonUtils.doubleMulti(amount, args.getGiveAccountUseRatio()), 100.0, 2);
        return Math.min(Math.min(max, args.getGiveAccountUseMoney()), member.getGiveMoney());
    }

    /**
     * How an advance payment can be given back: the company's cash, bank-card and (with a member)
     * balance payment methods.
     */
    public static java.util.List<com.lanrobex.app.data.bean.SubscribePayMethod.ListBean> dealAdvanceRebackPayments(android.app.Activity activity, boolean isMemberExist) {
        com.google.gson.JsonArray methods = new com.google.gson.JsonArray();
        LoginBean login = NewNakeApplication.getInstance().getLoginInfo();
        if (login != null && login.getSysArguments() != null && login.getSysArguments().getPaymentConfig() != null) {
            for (com.lanrobex.app.net.http.response.PaymentConfigBean config : login.getSysArguments().getPaymentConfig()) {
                String code = config.getCode();
                if (code.equals("001") || code.equals("004") || code.equals("002") && isMemberExist) {
                    com.google.gson.JsonObject method = new com.google.gson.JsonObject();
                    method.addProperty("PaymentCode", code);
                    method.addProperty("PaymentName", config.getName());
                    methods.add(method);
                }
            }
        }
        return gson.fromJson(methods, new com.google.gson.reflect.TypeToken<java.util.List<com.lanrobex.app.data.bean.SubscribePayMethod.ListBean>>() { }.getType());
    }

    /** The payments as HTML text: one line each, its name and amount. */
    public static String getPayments(java.util.List<com.lanrobex.app.net.http.response.PaymentsBean> payments) {
        StringBuilder text = new StringBuilder();
        for (com.lanrobex.app.net.http.response.PaymentsBean payment : payments) {
            if (text.length() > 0) text.append("<br>");
            text.append(android.text.TextUtils.htmlEncode(payment.getPaymentName())).append(" <font color='#E53935'>")
                    .append(com.nake.modulebase.utils.CommonUtils.getRMBMark())
                    .append(com.nake.modulebase.utils.CommonUtils.showDouble(payment.getPayAmount(), true)).append("</font>");
        }
        return text.toString();
    }

    /**
     * Checks a member's password for a reservation's balance advance: none is needed without a
     * member, for a daughter card or a member without a password; a typed password, else one asked
     * in a password dialog, is checked by CheckMemberPwd. When right or not needed it tells
     * "observer.memberpassword.verify.forsubscribeadd"; a wrong one is refused in a toast.
     */
    public static void verifyMemberPassWord(Activity activity, com.lanrobex.app.net.http.response.MemCardBean member, String password) {
        if (member == null || member.getIsDaughterCard() == 1 || member.getIsExistPwd() != 1) {
            ObserverManager.getManager().notifyObserver(new Intent("observer.memberpassword.verify.forsubscribeadd"));
            return;
        }
        if (!TextUtils.isEmpty(password)) {
            checkSubscribeMemberPwd(member, password, null);
            return;
        }
        com.lanrobex.app.ui.widget.MDialog dialog = new com.lanrobex.app.ui.widget.MDialog(activity, R.style.MyDialog);
        dialog.show();
        android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_input);
        ((TextView) window.findViewById(R.id.tv_title)).setText("输入密码");
        ((TextView) window.findViewById(R.id.tv_handcode)).setText("密码");
        window.findViewById(R.id.rl_remark).setVisibility(View.GONE);
        android.widget.EditText etPwd = window.findViewById(R.id.et_handcode);
        etPwd.setHint("请输入会员密码");
        etPwd.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        window.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        window.findViewById(R.id.ok).setOnClickListener(v -> {
            if (etPwd.getText().toString().trim().isEmpty()) {
                ToastUtil.show(etPwd.getHint().toString());
            } else {
                checkSubscribeMemberPwd(member, etPwd.getText().toString().trim(), dialog);
            }
        });
    }

    private static void checkSubscribeMemberPwd(com.lanrobex.app.net.http.response.MemCardBean member, String password, android.app.Dialog dialog) {
        java.util.Map<String, String> map = new HashMap<>();
        map.put("MemId", member.getId());
        map.put("MemberPwd", password);
        map.put("Source", "3");
        NetClient.postJsonAsyn("CheckMemberPwd", map, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<String, String, String> response) {
                if (dialog != null) dialog.dismiss();
                ObserverManager.getManager().notifyObserver(new Intent("observer.memberpassword.verify.forsubscribeadd"));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /** Shows the member's marks (its level) in the row; empty without a member. */
    public static void dealMemMarks(Activity activity, com.lanrobex.app.net.http.response.MemCardBean member, android.widget.LinearLayout marks) {
        marks.removeAllViews();
        if (member != null && !TextUtils.isEmpty(member.getLevelName())) {
            TextView mark = new TextView(activity);
            mark.setText(member.getLevelName());
            mark.setTextSize(11);
            mark.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            marks.addView(mark);
        }
    }

    /** Opens the member's details; closeAction is the notice by which the details screen may close the caller. */
    public static void gotoMemberDetails(Activity activity, com.lanrobex.app.net.http.response.MemCardBean member, String closeAction) {
        activity.startActivity(new Intent(activity, com.lanrobex.app.ui.activity.MemberDetailsActivity.class).putExtra("name", member.getCardName())
                .putExtra("path", member.getAvatar()).putExtra("memberId", member.getId()).putExtra("memcardinfo", member).putExtra("closeAction", closeAction));
    }

    /** Whether this device scans plates with its camera (phones; not the shop's POS devices). */
    public static boolean canUsePlateScan() {
        return NewNakeApplication.getInstance().isMobile();
    }
}
