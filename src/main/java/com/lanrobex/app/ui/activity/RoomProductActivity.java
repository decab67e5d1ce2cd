/*
 * A screen where goods are picked into a cart held in NewNakeApplication's select list and then
 * written back into RoomOpenActivity.allSelectList. On start the cart is seeded from the goods
 * already chosen, the class list is built from a cached JSON string, and the first class's first
 * page of goods is requested. Class taps, the search key and scrolling to the last row all feed
 * getItemProduct, which pages the server list into requestList. Quantity, taste and specs
 * callbacks end in addMinusSelectedGoods and then resetCarRedCount, which redraws both lists and
 * the totals; confirm merges the cart back and finishes.
 */
package com.lanrobex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodProductBean;
import com.lanrobex.app.net.http.response.GoodsClassBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.ui.view.BgFrameLayout;
import com.lanrobex.app.ui.view.WrapListView;
import com.lanrobex.app.ui.widget.TasteSetDialog;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomProductActivity extends BaseActivity implements TasteSetDialog.TasteSelectCallBack, GeneralUtils.ShopGoodCallBack, GeneralUtils.SpecsCallBack {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.bgf_quantity)
    BgFrameLayout bgfQuantity;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_totalamount)
    TextView tvTotalamount;
    @BindView(R.id.lv_car)
    WrapListView lvCar;
    @BindView(R.id.ll_carwindow)
    LinearLayout llCarwindow;
    private GoodClassAdapter goodClassAdapter;
    private ProductAdapter productAdapter;
    private CarAdapter carAdapter;
    /**
     * Sent as Page. It is reset to 1 for each new class or search, and only the scroll listener
     * advances it.
     */
    private int currentPage = 1;
    /** The key the first page was asked for with. */
    private String searchKey = "";
    /**
     * Goods shown in rvProduct and also the data list of productAdapter. A page-1 answer clears
     * it; later pages append to it.
     */
    private ArrayList<ShowGoodsBean> requestList = new ArrayList<>();
    /**
     * Created on the first taste request and reused after that.
     */
    private TasteSetDialog tasteSetDialog;
    /**
     * Draws each product and cart row and reports row actions back to this activity as its
     * ShopGoodCallBack.
     */
    private GeneralUtils generalUtils;
    /**
     * Shown by lvType in this order: the all-goods entry, then the combo entry, then the top-level
     * classes. Sub classes sit in their parent's childGoodsClass.
     */
    private ArrayList<GoodsClassBean> GoodsClasslist = new ArrayList<>();
    /**
     * The class used for the next page request. Every click or search path marks only this entry
     * as selected.
     */
    private GoodsClassBean currentGoodsClass;
    /**
     * Set by each page-1 request and cleared by a short, empty or failed page. The scroll listener
     * loads more only while it is true.
     */
    private boolean canLoadMore;
    /**
     * Read from the memberInfo extra of the starting intent and only passed on to the taste
     * dialog.
     */
    private MemCardBean memberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_roomproduct);
        ButterKnife.bind(this);
        Toolbar bar = initToolbar(toolbar);
        TextView titleTv = bar.findViewById(R.id.title);
        titleTv.setText("选择商品");
        goodClassAdapter = new GoodClassAdapter(this, GoodsClasslist, R.layout.item_roomtype);
        lvType.setAdapter(goodClassAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProduct.setLayoutManager(manager);
        // The adapter is given requestList itself, so a new page shows once requestList is filled
        // and notifyDataSetChanged runs.
        productAdapter = new ProductAdapter(this, requestList);
        rvProduct.setAdapter(productAdapter);

        // Given the application-wide select list; resetCarRedCount refreshes it after every cart
        // change.
        carAdapter = new CarAdapter(this, NewNakeApplication.getSelectshoplist(), R.layout.item_roomproduct_select);
        lvCar.setAdapter(carAdapter);
        memberInfo = (MemCardBean) getIntent().getSerializableExtra("memberInfo");
        generalUtils = new GeneralUtils();
        // Makes this activity the receiver of quantity changes from both adapters' rows.
        generalUtils.setShopGoodCallBack(this);

        // Start the cart with copies of the already selected goods, except type 4
        NewNakeApplication.getSelectshoplist().clear();
        if (RoomOpenActivity.allSelectList.size() > 0) {
            ArrayList<ShowGoodsBean> tempList = new ArrayList<>();
            for (ShowGoodsBean item : RoomOpenActivity.allSelectList) {
                if (item.getGoodsType() != 4) {
                    tempList.add(item.cloneSelf(item));
                }
            }
            NewNakeApplication.getSelectshoplist().addAll(tempList);
        }
        // Draws the badge and total for the seeded cart before any goods load.
        resetCarRedCount();

        // Requests the first page itself when the cache yields at least one class.
        getGoodsClass();

        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int adapterCount = recyclerView.getAdapter().getItemCount();

                int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();

                int childCount = recyclerView.getChildCount();
                // Loads the next page only when scrolling stops with the last adapter row visible.
                // For example, with adapterCount 20, lastVisiblePos must be 19. After a short
                // page, canLoadMore blocks further loads.
                if (canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePos == adapterCount - 1) {

                    // No request is made while the list shows no child views.
                    if (childCount > 0) {
                        currentPage++;
                        getItemProduct();
                    }
                }
            }
        });

        etKey.setOnEditorActionListener((v, actionId, event) -> {
            // A search always runs under the first class, the synthetic "all goods" entry, from
            // page 1. Returning false keeps the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hintKeyBoard();
                // Without loaded classes a search does nothing.
                if (GoodsClasslist.size() > 0) {
                    for (GoodsClassBean item : GoodsClasslist) {
                        item.setSelected(false);
                    }
                    currentGoodsClass = GoodsClasslist.get(0);
                    currentGoodsClass.setSelected(true);
                    goodClassAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    getItemProduct();
                }
            }
            return false;
        });
    }

    /**
     * Handles four clicks: the cart toggle, clearing the cart, confirming, and a tap on the open
     * cart window, which closes it.
     */
    @OnClick({R.id.iv_opencar, R.id.ll_carclear, R.id.tv_sure, R.id.ll_carwindow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_opencar:
                if (llCarwindow.getVisibility() == View.VISIBLE) {
                    llCarwindow.setVisibility(View.GONE);
                } else {
                    // An empty cart never opens the window.
                    if (NewNakeApplication.getSelectshoplist().size() > 0) {
                        llCarwindow.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ll_carclear:
                GeneralUtils.clearSelectList(NewNakeApplication.getSelectshoplist());
                // Redraws from whatever clearSelectList leaves; if the list ends up empty, the
                // window is hidden.
                resetCarRedCount();
                break;
            case R.id.tv_sure:
                // Keep only type 4 goods, then append the current cart
                int size = RoomOpenActivity.allSelectList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        ShowGoodsBean item = RoomOpenActivity.allSelectList.get(i);
                        if (item.getGoodsType() != 4) {
                            // Removing shifts later items down by one, so i and size step back to
                            // recheck the same index. Trace with types [1,4,2]: index 0 is
                            // removed, the 4 moves to index 0 and is kept, then the 2 at index 1
                            // is removed, leaving [4].
                            RoomOpenActivity.allSelectList.remove(item);
                            i--;
                            size--;
                        }
                    }
                }
                // allSelectList ends as the kept type 4 goods followed by the cart's items in cart
                // order.
                RoomOpenActivity.allSelectList.addAll(NewNakeApplication.getSelectshoplist());
                // The result carries no extras; the updated static allSelectList is what changed.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.ll_carwindow:
                llCarwindow.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Row adapter for lvType. Clicking a row makes its class current and reloads from page 1.
     */
    class GoodClassAdapter extends CommonAdapter<GoodsClassBean> {

        public GoodClassAdapter(Context context, List<GoodsClassBean> mDatas, int layout) {
            super(context, mDatas, layout);
        }

        @Override
        public void convert(CommonVHolder holder, final GoodsClassBean bean, int position) {
            FrameLayout fl_item = holder.getView(R.id.fl_item);
            TextView tv_name = holder.getView(R.id.tv_regionname);
            BgFrameLayout bgfMark = holder.getView(R.id.bgf_mark);
            // The selected class gets the highlight colours and the mark view; every other row
            // gets the plain colours with the mark hidden.
            if (bean.isSelected()) {
                tv_name.setBackgroundColor(0xff00c08c);
                tv_name.setTextColor(Color.WHITE);
                bgfMark.setVisibility(View.VISIBLE);
            } else {
                tv_name.setBackgroundColor(0xfff5f5f5);
                tv_name.setTextColor(0xff333333);
                bgfMark.setVisibility(View.GONE);
            }
            tv_name.setText(bean.getClassName());
            // The listener is set on every bind so that it captures this row's bean. Any text
            // still in etKey is sent as the key for the new class.
            fl_item.setOnClickListener(v -> {
                hintKeyBoard();
                currentGoodsClass = bean;
                for (GoodsClassBean item : GoodsClasslist) {
                    item.setSelected(false);
                }
                currentGoodsClass.setSelected(true);
                goodClassAdapter.notifyDataSetChanged();
                currentPage = 1;
                getItemProduct();
            });
        }
    }

    /**
     * Rebuilds GoodsClasslist from the JSON cached under GOODCLASS_CACHE. With no cache or an
     * empty parse, the list stays empty and no goods are requested. Classes reach GoodsClasslist
     * only after the whole tree is built, and any exception ends the method without a message.
     */
    private void getGoodsClass() {

        try {
            GoodsClasslist.clear();
            String cacheGoodsClassStr = MMKVCacheUtil.getStringMulti("GOODCLASS_CACHE");
            if (!TextUtils.isEmpty(cacheGoodsClassStr)) {
                List<GoodsClassBean> orignalList = JSON.parseArray(cacheGoodsClassStr, GoodsClassBean.class);
                if (orignalList != null && orignalList.size() > 0) {
                    List<GoodsClassBean> tempList = new ArrayList<>();
                    GoodsClassBean allClass = new GoodsClassBean();
                    allClass.setClassName("全部商品");
                    tempList.add(allClass);
                    // Top-level classes go into the list, sub classes under their parent
                    for (GoodsClassBean goodsClass : orignalList) {
                        String parentId = goodsClass.getParentID();
                        // A class with an empty parent id or a parent id of "0" is top-level.
                        if (!TextUtils.isEmpty(parentId) && !parentId.equals("0")) {
                            // Only entries already in tempList are searched. A sub class is
                            // attached only when its parent came earlier in the cached order and
                            // was added as top-level; otherwise it is not added anywhere.
                            for (int i = 0; i < tempList.size(); i++) {
                                GoodsClassBean tempClass = tempList.get(i);
                                if (tempClass.getId().equals(parentId)) {
                                    List<GoodsClassBean> childGoodsClass = tempClass.childGoodsClass;
                                    if (childGoodsClass == null) {
                                        childGoodsClass = new ArrayList<>();
                                        tempClass.childGoodsClass = childGoodsClass;
                                    }
                                    childGoodsClass.add(goodsClass);
                                    break;
                                }
                            }

                        } else {
                            tempList.add(goodsClass);
                        }
                    }
                    GoodsClassBean teCanTempClass = new GoodsClassBean();
                    teCanTempClass.setClassName("套餐");
                    teCanTempClass.isCombo = true;
                    // Inserted after the loop so the all-goods entry stays first and the combo
                    // entry is second. For example, [all, A, B] becomes [all, combo, A, B].
                    tempList.add(1, teCanTempClass);
                    GoodsClasslist.addAll(tempList);
                }

                // Starts on the all-goods entry at page 1.
                if (GoodsClasslist.size() > 0) {
                    currentGoodsClass = GoodsClasslist.get(0);
                    currentGoodsClass.setSelected(true);
                    currentPage = 1;
                    getItemProduct();
                }
            }

            // Redraws the class list even when nothing was loaded.
            goodClassAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Requests one page of goods for currentGoodsClass. Type 2 asks for combos and 6 for
     * everything else. The search key is read and then cleared, so it applies only to this
     * search and its later pages.
     */
    private void getItemProduct() {
        Map<String, String> map = new HashMap<>();
        map.put("Page", "" + currentPage);
        // Page size 20; onSuccess uses the same number to detect a short page.
        map.put("Rows", "20");
        // Later pages keep the key of their first page.
        if (currentPage == 1) {
            searchKey = etKey.getText().toString().trim();
        }
        map.put("Key", searchKey);
        if (currentGoodsClass != null && currentGoodsClass.isCombo) {
            map.put("Type", "2");
        } else {
            map.put("Type", "6");
        }
        String classID = currentGoodsClass.getId();
        map.put("ClassID", classID);
        // Because the field is cleared here, a later page-1 request such as a class tap sends an
        // empty key unless the user types again.
        etKey.setText("");
        if (currentPage == 1) {
            // Re-enables paging that an earlier short page may have turned off.
            canLoadMore = true;
        }
        showLoading();
        NetClient.postJsonAsyn("GetCashierGoodsListPage", map, new NetClient.ResultCallback<BaseResult<GoodProductBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<GoodProductBean, String, String> response) {
                hideLoading();
                // Page 1 replaces the list; later pages append to it.
                if (currentPage == 1) {
                    requestList.clear();
                }
                if (response != null && response.getData() != null && response.getData().getList() != null &&
                        response.getData().getList().size() > 0) {
                    List<ShowGoodsBean> tempList = response.getData().getList();
                    GeneralUtils.dealIdAndDefaultPrice(tempList);
                    requestList.addAll(tempList);
                    // A page with fewer than 20 rows is treated as the last. For example, 13 rows
                    // on page 3 stops loading. A full page of 20 leaves paging on, and an empty
                    // next page then stops it.
                    if (tempList.size() < 20) {
                        canLoadMore = false;
                    }
                } else {
                    canLoadMore = false;
                }
                productAdapter.notifyDataSetChanged();
                // The list view is hidden entirely when nothing matched.
                if (requestList.size() > 0) {
                    rvProduct.setVisibility(View.VISIBLE);
                } else {
                    rvProduct.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
                // Paging stays off after a failure until a class tap or search starts at page 1
                // again.
                canLoadMore = false;
            }
        });

    }

    /**
     * RecyclerView adapter for the server goods list. Rows are drawn by setGoodItemShow with false
     * as the first argument and the row root passed in.
     */
    class ProductAdapter extends UltimateViewAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private ArrayList<ShowGoodsBean> dataList;

        public ProductAdapter(Context context, ArrayList<ShowGoodsBean> dataList) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(context);
            this.dataList = dataList;
        }

        @Override
        public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_roomproduct_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Reads requestList, which is the same object as dataList, so the row and the count
            // agree.
            ShowGoodsBean item = requestList.get(position);
            generalUtils.setGoodItemShow(false, mContext, item, viewHolder.ll_main, viewHolder.good_img, viewHolder.tv_name, viewHolder.tv_one,
                    viewHolder.tv_two, viewHolder.shop_del, viewHolder.shop_size, viewHolder.shop_add, viewHolder.fl_specs, viewHolder.tv_count);
        }

        /**
         * Header and footer holders are plain wrappers: generateHeaderId returns 0 for every
         * position, and header binding does nothing.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new UltimateRecyclerviewViewHolder(parent);
        }

        @Override
        public int getAdapterItemCount() {
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return 0;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return new UltimateRecyclerviewViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return new UltimateRecyclerviewViewHolder(view);
        }

        /**
         * Its fields are filled by ButterKnife from the row layout through the generated binding
         * class.
         */
        class ViewHolder extends UltimateRecyclerviewViewHolder {

            @BindView(R.id.ll_main)
            RelativeLayout ll_main;
            @BindView(R.id.good_img)
            ImageView good_img;
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_one)
            TextView tv_one;
            @BindView(R.id.tv_two)
            TextView tv_two;
            @BindView(R.id.shop_del)
            ImageView shop_del;
            @BindView(R.id.shop_size)
            TextView shop_size;
            @BindView(R.id.shop_add)
            ImageView shop_add;
            @BindView(R.id.fl_specs)
            FrameLayout fl_specs;
            @BindView(R.id.tv_count)
            TextView tv_count;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Refreshes both adapters, then recomputes the badge count and total from the cart. Any
     * exception stops the update without a message.
     */
    private void resetCarRedCount() {
        try {
            productAdapter.notifyDataSetChanged();
            carAdapter.notifyDataSetChanged();

            int totalQuantity = 0;
            double totalAmount = 0;
            // An empty cart closes the window and shows a quantity of 0 and a zero total.
            if (NewNakeApplication.getSelectshoplist().size() <= 0) {
                llCarwindow.setVisibility(View.GONE);
            } else {
                for (ShowGoodsBean shopBean : NewNakeApplication.getSelectshoplist()) {
                    GeneralUtils.caculateFlavorGoodOldPrice(shopBean);
                    totalQuantity += shopBean.getCurrentQuantity();
                    // Type 3 goods count toward the quantity but add nothing to the total. For
                    // example, 2 of type 1 at 5.0 plus 1 of type 3 gives quantity 3 and total
                    // 10.0.
                    if (shopBean.getGoodsType() != 3)
                        totalAmount = CommonUtils.doubleSum(totalAmount, CommonUtils.doubleMulti(shopBean.getCurrentQuantity(), shopBean.getPrice()));
                }
            }
            // The badge is hidden at zero.
            if (totalQuantity <= 0) {
                bgfQuantity.setVisibility(View.GONE);
            } else {
                bgfQuantity.setVisibility(View.VISIBLE);
            }
            tvQuantity.setText(String.valueOf(totalQuantity));
            tvTotalamount.setText("总计：" + CommonUtils.getRMBMark() + CommonUtils.showDouble(totalAmount, true));
        } catch (Exception e) {

        }
    }

    /**
     * Called from the rows. When isNew is set, a copy of the good with quantity 1 is passed on.
     * Otherwise the given item's own quantity moves up or down by one before it is passed to
     * updateSelectedGoods.
     */
    @Override
    public void quantityChange(ShowGoodsBean item, boolean isNew, boolean isAdd) {
        hintKeyBoard();
        if (isNew) {
            // Stock is checked against the cart only when adding; lowering never checks it.
            boolean canGoOn = GeneralUtils.judgeAddGoodStock(false, NewNakeApplication.getSelectshoplist(), item, 0);
            if (!canGoOn) {
                return;
            }
            ShowGoodsBean tempItem = item.cloneSelf(item);
            tempItem.setCurrentQuantity(1);
            updateSelectedGoods(tempItem);
        } else {
            double originalQuantity = item.getCurrentQuantity();
            if (isAdd) {

                boolean canGoOn = GeneralUtils.judgeAddGoodStock(false, NewNakeApplication.getSelectshoplist(), item, 0);
                if (!canGoOn) {
                    return;
                }
                originalQuantity += 1;
                if (originalQuantity <= 0) {
                    originalQuantity = 0;
                }
                item.setCurrentQuantity(originalQuantity);
                updateSelectedGoods(item);
            } else {
                originalQuantity -= 1;
                // Lowering stops at 0: 1 becomes 0, and 0 stays 0.
                if (originalQuantity <= 0) {
                    originalQuantity = 0;
                }
                item.setCurrentQuantity(originalQuantity);
                updateSelectedGoods(item);
            }
        }
    }

    /**
     * Adapter for the cart window over the application-wide select list. Rows use the same helper
     * with true as the first argument and no row root.
     */
    class CarAdapter extends CommonAdapter<ShowGoodsBean> {
        private Context mContext;

        public CarAdapter(Context context, List<ShowGoodsBean> selectshoplist, int layoutId) {
            super(context, selectshoplist, layoutId);
            this.mContext = context;
        }

        @Override
        public void convert(CommonVHolder vHolder, final ShowGoodsBean item, int position) {
            ImageView good_img = vHolder.getView(R.id.good_img);
            TextView tv_name = vHolder.getView(R.id.tv_name);
            TextView tv_one = vHolder.getView(R.id.tv_one);
            TextView tv_two = vHolder.getView(R.id.tv_two);
            ImageView shop_del = vHolder.getView(R.id.shop_del);
            TextView shop_size = vHolder.getView(R.id.shop_size);
            ImageView shop_add = vHolder.getView(R.id.shop_add);
            FrameLayout fl_specs = vHolder.getView(R.id.fl_specs);
            TextView tv_count = vHolder.getView(R.id.tv_count);

            generalUtils.setGoodItemShow(true, mContext, item, null, good_img, tv_name, tv_one,
                    tv_two, shop_del, shop_size, shop_add, fl_specs, tv_count);
        }
    }

    @Override
    public void tasteSelect(ShowGoodsBean goodBean) {
        // Only goods whose flavor flag is 1 open the dialog, which is created once with this
        // activity as its callback.
        if (goodBean.getIsEnableGoodsFlavor() == 1) {
            if (tasteSetDialog == null) {
                tasteSetDialog = new TasteSetDialog(this, R.style.MyDialog);
                tasteSetDialog.setCallBack(this);
            }
            // The dialog is given the member, the cart and the good, and its result returns
            // through updateTasteGood.
            tasteSetDialog.getDialogAndShow(memberInfo, NewNakeApplication.getSelectshoplist(), goodBean, 1);
        }
    }

    @Override
    public void updateTasteGood(ShowGoodsBean item) {
        updateSelectedGoods(item);
    }

    /**
     * The common path for cart changes: the helper adds the good to or removes it from the shared
     * list, then the counts and totals are redrawn.
     */
    public void updateSelectedGoods(ShowGoodsBean goodBean) {
        GeneralUtils.addMinusSelectedGoods(NewNakeApplication.getSelectshoplist(), goodBean);
        resetCarRedCount();
    }

    @Override
    public void specsSelect(ShowGoodsBean item) {
        // This activity is passed to the specs dialog as the receiver of the chosen specs.
        generalUtils.showSpecsSelectDialog(this, item);
    }

    @Override
    public void specsSelectedReturn(ShowGoodsBean item) {
        // Same two steps as updateSelectedGoods.
        GeneralUtils.addMinusSelectedGoods(NewNakeApplication.getSelectshoplist(), item);
        resetCarRedCount();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open cart window; the next one leaves the screen.
        if (llCarwindow.getVisibility() == View.VISIBLE) {
            llCarwindow.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
