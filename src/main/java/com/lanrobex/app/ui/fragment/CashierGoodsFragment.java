/*
 * Base for the goods cashier's tabs: it lists shownGoods in a ListView through GoodsAdapter.
 * GeneralUtils draws each row and calls back here for quantity, taste and spec steps.
 * quantityChange builds or changes a cart line, hands it to the hosting
 * CommodityCashRegisterActivity through updateSelectedGoods, then redraws the rows. Subclasses
 * fill the list by calling showGoodsOf with their request and can block adding through canAdd. The
 * host must be CommodityCashRegisterActivity, because cashier() casts the activity.
 */
package com.lanrobex.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.CalcProductPrice;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseFragment;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodProductBean;
import com.lanrobex.app.net.http.response.GoodsClassBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.ui.activity.CommodityCashRegisterActivity;
import com.lanrobex.app.ui.widget.TasteSetDialog;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A goods tab of the goods cashier: shows goods rows (GeneralUtils.setGoodItemShow) whose steps
 * put member-priced lines into the shared cart through the cashier screen.
 */
public abstract class CashierGoodsFragment extends BaseFragment implements GeneralUtils.ShopGoodCallBack {
    /**
     * May be null; it is passed as is to CalcProductPrice and TasteSetDialog.
     */
    protected MemCardBean memberInfo;
    protected RoundTextView shopRedcar;
    /**
     * Shared by reference with GoodsAdapter and subclasses. showGoodsOf clears and refills it in
     * place, so the adapter always sees the same list object.
     */
    protected final List<ShowGoodsBean> shownGoods = new ArrayList<>();
    protected ListView lvType;
    protected EditText etCode;
    private GoodsAdapter goodsAdapter;
    private final GeneralUtils generalUtils = new GeneralUtils();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashier_goods, container, false);
        lvType = view.findViewById(R.id.lv_type);
        etCode = view.findViewById(R.id.et_goodscode);
        // Created here, so updateSelectedGoodsCount does nothing until onCreateView has run.
        goodsAdapter = new GoodsAdapter();
        ((ListView) view.findViewById(R.id.lv_goods)).setAdapter(goodsAdapter);
        // Makes the quantityChange, tasteSelect and specsSelect overrides receive the steps from
        // rows that generalUtils draws.
        generalUtils.setShopGoodCallBack(this);
        return view;
    }

    public void setMemberInfo(MemCardBean memberInfo) {
        this.memberInfo = memberInfo;
        // Only redraws the rows; this method does not reprice lines already in the cart.
        updateSelectedGoodsCount();
    }

    public void setShopRedcar(RoundTextView shopRedcar) {
        this.shopRedcar = shopRedcar;
    }

    /** Shows the rows again with the quantities the cart holds. */
    public void updateSelectedGoodsCount() {
        if (goodsAdapter != null) goodsAdapter.notifyDataSetChanged();
    }

    /** Shows the goods GetCashierGoodsListPage answers for the request (their ids and default prices set). */
    protected void showGoodsOf(Map<String, String> request) {
        // The list changes only in onSuccess. On failure the rows already shown stay, and the
        // message is toasted.
        NetClient.postJsonAsyn("GetCashierGoodsListPage", request, new NetClient.ResultCallback<BaseResult<GoodProductBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<GoodProductBean, String, String> response) {
                // Cleared even when the answer carries no list, so a successful empty answer shows
                // no rows.
                shownGoods.clear();
                if (response.getData() != null && response.getData().getList() != null) {
                    // Ids and default prices are set before the goods are shown or passed to the
                    // cashier screen.
                    GeneralUtils.dealIdAndDefaultPrice(response.getData().getList());
                    shownGoods.addAll(response.getData().getList());
                }
                // cashier() is null once the fragment is detached; the answer then only updates
                // the local list.
                if (cashier() != null) cashier().goodsListUpdated(shownGoods);
                updateSelectedGoodsCount();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    protected CommodityCashRegisterActivity cashier() {
        return (CommodityCashRegisterActivity) getActivity();
    }

    /** The goods classes the login or the goods list keeps (GOODCLASS_CACHE). */
    protected static List<GoodsClassBean> cachedClasses() {
        String json = MMKVCacheUtil.getStringMulti("GOODCLASS_CACHE");
        // When nothing is cached, the result is an empty list rather than null.
        return TextUtils.isEmpty(json) ? new ArrayList<>() : JSON.parseArray(json, GoodsClassBean.class);
    }

    /** Whether a row may be added (counting cards: not when expired). */
    protected boolean canAdd(ShowGoodsBean item) {
        return true;
    }

    /** A new cart line of one (its member price) or one more or less on a cart line, if the stock allows. */
    @Override
    public void quantityChange(ShowGoodsBean item, boolean isNew, boolean isAdd) {
        hintKeyBoard();
        // Only adding is checked against the stock of the application's selected-goods list;
        // taking one away is never blocked.
        if (isAdd && !GeneralUtils.judgeAddGoodStock(false, NewNakeApplication.getSelectshoplist(), item, 0)) {
            return;
        }
        ShowGoodsBean line = item;
        if (isNew) {
            // A new line starts from cloneSelf of the row's bean at quantity 1. CalcProductPrice
            // then prices it for memberInfo, which may be null, using the cached classes.
            line = ShowGoodsBean.cloneSelf(item);
            line.setCurrentQuantity(1);
            CalcProductPrice.calcProductPrice(line, memberInfo, cachedClasses());
        } else {
            // An existing line changes in place and never drops below 0; for example, 1 minus one
            // gives 0, and 0 minus one stays 0.
            line.setCurrentQuantity(Math.max(0, line.getCurrentQuantity() + (isAdd ? 1 : -1)));
        }
        // Needs an attached fragment, since cashier() is dereferenced without a null check.
        // Redrawing afterwards makes the row counts match the cart.
        cashier().updateSelectedGoods(line, false, true);
        updateSelectedGoodsCount();
    }

    @Override
    public void tasteSelect(ShowGoodsBean item) {
        TasteSetDialog dialog = new TasteSetDialog(getActivity(), R.style.MyDialog);
        // The cashier screen is the dialog's callback, so the taste result goes to it rather than
        // to this fragment.
        dialog.setCallBack(cashier());
        dialog.getDialogAndShow(memberInfo, NewNakeApplication.getSelectshoplist(), item, 1);
    }

    @Override
    public void specsSelect(ShowGoodsBean item) {
        generalUtils.showSpecsSelectDialog(cashier(), item);
    }

    /** Adds one of the goods found by a code or a chosen spec: one more on its cart line, else a new line. */
    public void addOne(ShowGoodsBean goods) {
        // Goods match cart lines through NewNakeApplication.isSameGoods; the first match gets one
        // more. Both paths go through the stock check in quantityChange.
        for (ShowGoodsBean line : NewNakeApplication.getSelectshoplist()) {
            if (NewNakeApplication.isSameGoods(line, goods)) {
                quantityChange(line, false, true);
                return;
            }
        }
        quantityChange(goods, true, true);
    }

    /**
     * Reads shownGoods directly, so notifyDataSetChanged after any change to that list is enough
     * to redraw.
     */
    class GoodsAdapter extends CommonAdapter<ShowGoodsBean> {
        GoodsAdapter() {
            super(getActivity(), shownGoods, R.layout.item_roomproduct_select);
        }

        @Override
        public void convert(CommonVHolder holder, ShowGoodsBean item, int position) {
            ImageView add = holder.getView(R.id.shop_add);
            generalUtils.setGoodItemShow(false, mContext, item, holder.getView(R.id.ll_main), holder.getView(R.id.good_img),
                    holder.getView(R.id.tv_name), holder.getView(R.id.tv_one), holder.getView(R.id.tv_two), holder.getView(R.id.shop_del),
                    (TextView) holder.getView(R.id.shop_size), add, (FrameLayout) holder.getView(R.id.fl_specs), holder.getView(R.id.tv_count));
            // Set on every bind, after setGoodItemShow, so a recycled row takes this item's canAdd
            // rule.
            add.setEnabled(canAdd(item));
        }
    }
}
