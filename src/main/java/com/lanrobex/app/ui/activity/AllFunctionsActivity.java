/*
 * Shows a screen of three editable grids of function tiles, where each tile is an integer tag, and
 * holds the static helpers that turn a tag into a title, an icon or a launched screen. onCreate
 * builds default tag lists with getDefaultFunctionList, overlays the lists stored in MMKV for the
 * current login, drops tags without permission and hands the lists to three RecyclerView adapters.
 * Tile taps in edit mode record a change kind in modifyType. Leaving edit mode writes the lists
 * back as comma-joined tags and publishes the change kind in gModifyType.
 */
package com.lanrobex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.ui.adapter.AllFunctionsHomepageRVAdapter;
import com.lanrobex.app.ui.adapter.AllFunctionsImportantRVAdapter;
import com.lanrobex.app.ui.adapter.AllFunctionsOtherRVAdapter;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Per-visit state (the three tag lists, the selection flags and modifyType) is rebuilt from
 * storage in each onCreate. gModifyType is static, so it outlives the activity and can be read
 * after this screen closes.
 */
public class AllFunctionsActivity extends BaseActivity {

    /**
     * Kind of change saved during the latest visit: 0 when nothing was saved, otherwise the
     * modifyType value (1, 2 or 3) at the time of the save. Each onCreate resets it to 0.
     */
    public static int gModifyType = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Grid of the important functions; each tile's selected flag sits at the same index in
     * importantItemStateList.
     */
    @BindView(R.id.RvImportant)
    RecyclerView RvImportant;
    /**
     * Grid of the tags shown on the home page, in the order of homeItemList.
     */
    @BindView(R.id.RvHomePage)
    RecyclerView RvHomePage;
    /**
     * Grid of the permitted function tags that are not placed on the home page, including any
     * leftover defaults.
     */
    @BindView(R.id.RvOther)
    RecyclerView RvOther;

    private AllFunctionsImportantRVAdapter allFunctionsImportantRVAdapter;
    private AllFunctionsHomepageRVAdapter allFunctionsHomepageRVAdapter;
    private AllFunctionsOtherRVAdapter allFunctionsOtherRVAdapter;

    /**
     * Right-hand toolbar label, switched between 编辑 and 保存 as edit mode toggles.
     */
    TextView rightTextView;
    /**
     * True while edit mode is on; each toggle pushes the new value to all three adapters.
     */
    boolean isEdit = false;
    /**
     * Change kind recorded by tile taps. The first tap sets 1 for the important grid or 2 for a
     * move between home and other, and any later tap sets 3. Nothing in the activity resets it, so
     * every exit from edit mode after the first change writes storage again.
     */
    private int modifyType = 0;

    /**
     * Important-grid tags as strings, always taken in full from getDefaultFunctionList(-1, 1).
     * Stored selections only mark entries; they never add or remove tags.
     */
    private ArrayList<String> importantItemList = new ArrayList<String>();
    /**
     * Parallel to importantItemList: 1 marks a selected tile and 0 an unselected one. Only tags
     * flagged 1 are written on save.
     */
    private ArrayList<Integer> importantItemStateList = new ArrayList<Integer>();
    /**
     * Home-grid tags as strings; saved in full and in their current order.
     */
    private ArrayList<String> homeItemList = new ArrayList<String>();
    /**
     * Other-grid tags as strings; saved in full and in their current order.
     */
    private ArrayList<String> otherItemList = new ArrayList<String>();

    /**
     * Prefix of every storage key. onCreate sets it to the empty string, so keys start directly
     * with the company ID.
     */
    private String compVersionID = "";

    /**
     * Receives the result of getItemTextAndIcon and is called synchronously before that method
     * returns. shortTitle is always passed as null.
     */
    public interface FunctionItemInfoCallback {
        void functionItemInfo(final String functionTitle, final String shortTitle, @DrawableRes int iconResID);
    }

    /**
     * Maps a function tag to its title and an icon resource chosen by type. Tags 1 to 6 have four
     * icons each: types 1, 2 and 3 each pick one, and any other type picks the fourth. Tags from
     * 101 up take the icon_ resource for type 2 and the home_ resource for every other type. For
     * an unknown tag, title stays null and resID stays 0, and a non-null callback still receives
     * them.
     */
    public static void getItemTextAndIcon(final int itemTag, final int type, FunctionItemInfoCallback callback) {
        int resID = 0;
        String title = null;
        switch (itemTag) {
            case 1: {
                title = "快速收银";
                switch (type) {
                    case 1: {
                        resID = R.mipmap.icon_important_fast_cashier;
                        break;
                    }
                    case 2: {
                        resID = R.mipmap.icon_fast_cashier;
                        break;
                    }
                    case 3: {
                        resID = R.mipmap.home_fast_cashier;
                        break;
                    }
                    default: {
                        resID = R.mipmap.home_important_fast_cashier;
                        break;
                    }
                }
                break;
            }
            case 2: {
                title = "商品收银";
                switch (type) {
                    case 1: {
                        resID = R.mipmap.icon_important_commodity_cashier;
                        break;
                    }
                    case 2: {
                        resID = R.mipmap.icon_commodity_cashier;
                        break;
                    }
                    case 3: {
                        resID = R.mipmap.home_commodity_cashier;
                        break;
                    }
                    default: {
                        resID = R.mipmap.home_important_commodity_cashier;
                        break;
                    }
                }
                break;
            }
            case 3: {
                title = "一键加油";
                switch (type) {
                    case 1: {
                        resID = R.mipmap.icon_important_click_refueling;
                        break;
                    }
                    case 2: {
                        resID = R.mipmap.icon_click_refueling;
                        break;
                    }
                    case 3: {
                        resID = R.mipmap.home_click_refueling;
                        break;
                    }
                    default: {
                        resID = R.mipmap.home_important_click_refueling;
                        break;
                    }
                }
                break;
            }
            case 4: {
                title = "房台开单";
                switch (type) {
                    case 1: {
                        resID = R.mipmap.icon_important_room_dillopen;
                        break;
                    }
                    case 2: {
                        resID = R.mipmap.icon_room_dillopen;
                        break;
                    }
                    case 3: {
                        resID = R.mipmap.home_room_dillopen;
                        break;
                    }
                    default: {
                        resID = R.mipmap.home_important_room_dillopen;
                        break;
                    }
                }
                break;
            }
            case 5: {
                title = "点餐订单";
                switch (type) {
                    case 1: {
                        resID = R.mipmap.icon_important_buffet_order;
                        break;
                    }
                    case 2: {
                        resID = R.mipmap.icon_buffet_order;
                        break;
                    }
                    case 3: {
                        resID = R.mipmap.home_buffet_order;
                        break;
                    }
                    default: {
                        resID = R.mipmap.home_important_buffet_order;
                        break;
                    }
                }
                break;
            }
            case 6: {
                title = "排队叫号";
                switch (type) {
                    case 1: {
                        resID = R.mipmap.icon_important_call_customer;
                        break;
                    }
                    case 2: {
                        resID = R.mipmap.icon_call_customer;
                        break;
                    }
                    case 3: {
                        resID = R.mipmap.home_call_customer;
                        break;
                    }
                    default: {
                        resID = R.mipmap.home_important_call_customer;
                        break;
                    }
                }
                break;
            }

            case 101: {
                title = "会员登记";
                resID = (type == 2) ? R.mipmap.icon_member_registration : R.mipmap.home_member;
                break;
            }
            case 102: {
                title = "会员充值";
                resID = (type == 2) ? R.mipmap.icon_member_recharge : R.mipmap.home_member_recharge;
                break;
            }
            case 103: {
                title = "充次续次";
                resID = (type == 2) ? R.mipmap.icon_charge_continuation : R.mipmap.home_charge_and_continuation;
                break;
            }
            case 104: {
                title = "会员等级";
                resID = (type == 2) ? R.mipmap.icon_membership_level : R.mipmap.home_member_grade;
                break;
            }
            case 105: {
                title = "商城订单";
                resID = (type == 2) ? R.mipmap.icon_mall_order : R.mipmap.home_mall_order;
                break;
            }
            case 106: {
                title = "积分兑换";
                resID = (type == 2) ? R.mipmap.icon_points_exchange : R.mipmap.home_points_exchange;
                break;
            }
            case 107: {
                title = "积分变动";
                resID = (type == 2) ? R.mipmap.icon_integral_change : R.mipmap.home_charge_continuation;
                break;
            }
            case 108: {
                title = "商品管理";
                resID = (type == 2) ? R.mipmap.icon_commodity_management : R.mipmap.home_commodity_management;
                break;
            }
            case 109: {
                title = "商品进货";
                resID = (type == 2) ? R.mipmap.icon_purchase_of_goods : R.mipmap.home_member_registration;
                break;
            }
            case 110: {
                title = "设备管理";
                resID = (type == 2) ? R.mipmap.icon_device_manager : R.mipmap.home_device_manager;
                break;
            }
            case 111: {
                title = "点餐设置";
                resID = (type == 2) ? R.mipmap.icon_buffet_setting : R.mipmap.home_buffet_setting;
                break;
            }
            case 112: {
                title = "排队设置";
                resID = (type == 2) ? R.mipmap.icon_queue_setting : R.mipmap.home_queue_setting;
                break;
            }
            case 113: {
                title = "批量改价";
                resID = (type == 2) ? R.mipmap.home_batch_modify_price : R.mipmap.batch_modify_price;
                break;
            }

            case 1001: {
                title = "充值有礼";
                resID = (type == 2) ? R.mipmap.icon_recharge_courtesy : R.mipmap.home_recharge_courtesy;
                break;
            }
            case 1002: {
                title = "推荐有礼";
                resID = (type == 2) ? R.mipmap.icon_polite_recommendation : R.mipmap.home_polite_recommendation;
                break;
            }
            case 1003: {
                title = "新人有礼";
                resID = (type == 2) ? R.mipmap.icon_new_people_gifts : R.mipmap.home_new_people_gifts;
                break;
            }
            case 1004: {
                title = "优惠券管理";
                resID = (type == 2) ? R.mipmap.icon_coupon_management : R.mipmap.home_coupon_management;
                break;
            }
            case 1005: {
                title = "优惠券核销";
                resID = (type == 2) ? R.mipmap.icon_coupon_write_off : R.mipmap.home_coupon_write_off;
                break;
            }
            case 1006: {
                title = "单据管理";
                resID = (type == 2) ? R.mipmap.icon_document_management : R.mipmap.home_document_management;
                break;
            }
            case 1007: {
                title = "挂单列表";
                resID = (type == 2) ? R.mipmap.icon_list_bills : R.mipmap.home_list_bills;
                break;
            }
            case 1008: {
                title = "商品盘点";
                resID = (type == 2) ? R.mipmap.icon_commodity_inventory : R.mipmap.home_commodity_inventory;
                break;
            }
            case 1009: {
                title = "套餐设置";
                resID = (type == 2) ? R.mipmap.icon_package_settings : R.mipmap.home_package_settings;
                break;
            }
            case 1010: {
                title = "推荐设置";
                resID = (type == 2) ? R.mipmap.icon_recommended_settings : R.mipmap.home_recommended_settings;
                break;
            }
            case 1011: {
                title = "参数设置";
                resID = (type == 2) ? R.mipmap.icon_parameter_setting : R.mipmap.home_parameter_setting;
                break;
            }
            case 1012: {
                title = "规格设置";
                resID = (type == 2) ? R.mipmap.icon_specification_setting : R.mipmap.home_specification_setting;
                break;
            }
            case 1013: {
                title = "消费返利";
                resID = (type == 2) ? R.mipmap.icon_consumption_rebate : R.mipmap.home_consumption_rebate;
                break;
            }
            case 1014: {
                title = "支出管理";
                resID = (type == 2) ? R.mipmap.icon_payout_management : R.mipmap.home_payout_management;
                break;
            }
            case 1015: {
                title = "固额消费";
                resID = (type == 2) ? R.mipmap.icon_fixedamount : R.mipmap.home_fixedamount;
                break;
            }
            case 1016: {
                title = "快速扣次";
                resID = (type == 2) ? R.mipmap.icon_quickdeduction : R.mipmap.home_quickdeduction;
                break;
            }
            case 1017: {
                title = "计次消费";
                resID = (type == 2) ? R.mipmap.icon_count_sonsume : R.mipmap.home_count_consume;
                break;
            }
            case 1018: {
                title = "后厨设置";
                resID = (type == 2) ? R.mipmap.icon_kitchen_setting : R.mipmap.home_kitchen_setting;
                break;
            }
            case 1019: {
                title = "房台管理";
                resID = (type == 2) ? R.mipmap.icon_room_manage : R.mipmap.home_room_manage;
                break;
            }
            case 1020: {
                title = "预约订单";
                resID = (type == 2) ? R.mipmap.icon_reservation_order : R.mipmap.home_reservation_order;
                break;
            }
            case 1021: {
                title = "充次套餐";
                resID = (type == 2) ? R.mipmap.icon_chongci : R.mipmap.home_chongci;
                break;
            }
            case 1022: {
                title = "商品调拨";
                resID = (type == 2) ? R.mipmap.icon_transfers : R.mipmap.home_transfers;
                break;
            }

            // The more tile has no icon for type 2, so resID is 0 there; any other type gets
            // home_more.
            case 99999: {
                title = "更多";
                resID = (type == 2) ? 0 : R.mipmap.home_more;
                break;
            }
        }

        // With a null callback the whole call does nothing, since the lookup has no other output.
        if (null != callback) {
            callback.functionItemInfo(title, null, resID);
        }

    }

    /**
     * Returns the default tag list for a grid: type 1 for the important grid, 2 for the home page,
     * 3 for the other grid; any other type returns null. Only type 1 depends on permissions, so it
     * counts first and fills second to size the array exactly. Example: with permission for
     * modules 1, 2, 3 and 5 and isPosDevice(1) false, the count is 3 and the result is [1, 2, 5].
     */
    public static int[] getDefaultFunctionList(final int aCompID, final int aType) {

        int[] functionList = null;
        int nCount = 0;

        // Counting pass over modules 1 to 6. Module 3 counts only when it is permitted and
        // isPosDevice(1) also holds.
        for (int i = 1; i < 7; i += 1) {
            if (GeneralUtils.moduleHasPermmission(i, false)) {
                if (i == 3) {
                    if (NewNakeApplication.isPosDevice(1)) {
                        nCount += 1;
                    }
                } else {
                    nCount += 1;
                }
            }
        }

        switch (aType) {
            case 1: {
                if (nCount > 0) {
                    functionList = new int[nCount];
                    int nTag = 0;
                    // Filling pass. It must apply the same tests as the counting pass, or nTag
                    // would run past the array or leave trailing zeros.
                    for (int i = 1; i < 7; i += 1) {
                        if (GeneralUtils.moduleHasPermmission(i, false)) {
                            if (i == 3) {
                                if (NewNakeApplication.isPosDevice(1)) {
                                    functionList[nTag] = i;
                                    nTag += 1;
                                }
                            } else {
                                functionList[nTag] = i;
                                nTag += 1;
                            }
                        }
                    }
                } else {
                    // When no module is permitted, the grid falls back to tags 1 and 2 without
                    // checking their permission.
                    functionList = new int[]{1, 2};
                }
                break;
            }
            case 2: {
                functionList = new int[]{101, 102, 103, 104, 105, 106, 108, 110, 111, 112, 113};
                break;
            }
            case 3: {
                // Tag 3 joins the other grid's defaults only when isPosDevice(1) holds, which is
                // the same test used for the important grid.
                if (NewNakeApplication.isPosDevice(1)) {
                    functionList = new int[]{107, 109, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021,1022, 1, 2, 3, 4, 5, 6};
                } else {
                    functionList = new int[]{107, 109, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021,1022, 1, 2, 4, 5, 6};
                }
                break;
            }
        }

        return functionList;

    }

    /**
     * Builds the grids in a fixed order: important first, then home, then other. The home list
     * must be pruned before the other list is loaded, because pruning strikes already-placed tags
     * from the defaults that the other grid later appends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏。也就是actionBar
        setContentView(R.layout.all_functions_activity);
        // Views bound by ButterKnife are null until this call, so it must come before the toolbar
        // and grid setup.
        ButterKnife.bind(this);
        View v = initToolbar(toolbar);

        ((TextView) v.findViewById(R.id.title)).setText("全部功能");
        // Clears the previous visit's result, so callers see 0 unless this visit saves a change.
        AllFunctionsActivity.gModifyType = 0;

        // The back area closes the screen without saving, so edits made since the last exit from
        // edit mode are dropped.
        v.findViewById(R.id.ll_finsh_op).setOnClickListener(v1 -> {
            finish();
        });

        LinearLayout ll_right_lay = v.findViewById(R.id.ll_right_lay);
        rightTextView = v.findViewById(R.id.tv_righttitle);
        ll_right_lay.setVisibility(View.VISIBLE);
        rightTextView.setText("编辑");
        // The handler uses the three adapters, which are created further down in onCreate. This
        // works only because a click cannot arrive before onCreate returns.
        ll_right_lay.setOnClickListener(v1 -> {
            // Flips edit mode. Every adapter gets the new state and a full refresh, so all three
            // grids redraw together.
            isEdit = isEdit == false;
            allFunctionsImportantRVAdapter.setStatus(isEdit);
            allFunctionsImportantRVAdapter.notifyDataSetChanged();
            allFunctionsHomepageRVAdapter.setStatus(isEdit);
            allFunctionsHomepageRVAdapter.notifyDataSetChanged();
            allFunctionsOtherRVAdapter.setStatus(isEdit);
            allFunctionsOtherRVAdapter.notifyDataSetChanged();

            if (isEdit) {
                rightTextView.setText("保存");
            } else {
                rightTextView.setText("编辑");

                // Storage is written only when edit mode is left after at least one tile tap.
                // Leaving without any tap saves nothing and leaves gModifyType at 0.
                if (modifyType > 0) {
                    String tmpstr = "";

                    AllFunctionsActivity.gModifyType = modifyType;

                    LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
                    // Per-login key part. Example: company ID 12 and master ID 3 give keys such as
                    // 12_3_ImportantItemData, since compVersionID is empty.
                    String keyString = loginBean.getCompID() + "_" + loginBean.getMasterID();

                    // is_one puts a comma before every entry except the first. Example: tags [1,
                    // 2, 4] with flags [1, 0, 1] give 1,4. With no flag set, the stored value is
                    // the empty string, which the next load reads as nothing selected.
                    boolean is_one = false;
                    for (int i = 0; i < importantItemList.size(); i += 1) {
                        if (importantItemStateList.get(i) == 1) {
                            if (is_one) {
                                tmpstr += ",";
                            }
                            is_one = true;
                            tmpstr += importantItemList.get(i);
                        }
                    }
                    // Only selected tags are stored, so the next load always rebuilds the
                    // important list itself from the defaults.
                    MMKVCacheUtil.putString(compVersionID + keyString + "_ImportantItemData", tmpstr);

                    is_one = false;
                    tmpstr = "";
                    // Home and other lists are saved in full and in order, so moves between the
                    // grids survive the next visit. An empty list stores the empty string, which
                    // loads as an empty grid rather than as the defaults.
                    for (int i = 0; i < homeItemList.size(); i += 1) {
                        if (is_one) {
                            tmpstr += ",";
                        }
                        is_one = true;
                        tmpstr += homeItemList.get(i);
                    }
                    MMKVCacheUtil.putString(compVersionID + keyString + "_HomeItemData", tmpstr);

                    is_one = false;
                    tmpstr = "";
                    for (int i = 0; i < otherItemList.size(); i += 1) {
                        if (is_one) {
                            tmpstr += ",";
                        }
                        is_one = true;
                        tmpstr += otherItemList.get(i);
                    }
                    MMKVCacheUtil.putString(compVersionID + keyString + "_OtherItemData", tmpstr);
                }
            }

        });

        // The same per-login key as the save path builds. Both sides must build it identically, or
        // stored layouts are not found.
        LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
        String keyString = loginBean.getCompID() + "_" + loginBean.getMasterID();

        compVersionID = "";
        // These are the defaults for the three grids. The important defaults fix which tags that
        // grid can ever show, while the home and other defaults serve only as fallbacks and
        // fillers.
        int[] importantItem = getDefaultFunctionList(-1, 1);
        int[] homeItem = getDefaultFunctionList(-1, 2);
        int[] otherItem = getDefaultFunctionList(-1, 3);

        // Every default important tag starts unselected; the stored data below only turns flags
        // on.
        for (int i = 0; i < importantItem.length; i += 1) {
            importantItemList.add(String.valueOf(importantItem[i]));
            importantItemStateList.add(0);
        }

        String strItem = MMKVCacheUtil.getString(compVersionID + keyString + "_ImportantItemData", null);
        // Null means nothing was stored for this login yet, so the first three tiles start
        // selected, or fewer if the list is shorter. An empty stored string is different and keeps
        // every tile unselected.
        if (strItem == null) {
            for (int i = 0; i < importantItemStateList.size(); i += 1) {
                if (i < 3) {
                    importantItemStateList.set(i, 1);
                } else {
                    break;
                }
            }
        } else if (strItem.length() > 0) {
            // Each stored tag is matched against the current defaults, and tags no longer in the
            // list are ignored. A non-numeric entry makes Integer.valueOf throw
            // NumberFormatException.
            String[] itemList = strItem.split(",");
            if (itemList != null) {
                for (int i = 0; i < itemList.length; i += 1) {
                    for (int j = 0; j < importantItemList.size(); j += 1) {
                        if (Integer.valueOf(itemList[i]) == Integer.valueOf(importantItemList.get(j))) {
                            importantItemStateList.set(j, 1);
                            break;
                        }
                    }
                }
            }
        }

        allFunctionsImportantRVAdapter = new AllFunctionsImportantRVAdapter(this,importantItemList,importantItemStateList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        RvImportant.setLayoutManager(layoutManager);
        RvImportant.setAdapter(allFunctionsImportantRVAdapter);
        // Records only the change kind; this handler does not touch the selection flags.
        allFunctionsImportantRVAdapter.setOnIvSelectedClickListener(pos -> {
            if (modifyType == 0) {
                modifyType = 1;
            } else {
                modifyType = 3;
            }
        });


        // Working copies of the home and other defaults. Tags already placed in either grid are
        // struck from them, and whatever remains at the end is appended to the other grid.
        ArrayList<String> homeDefaults = new ArrayList<String>();
        for (int i = 0; i < homeItem.length; i += 1) {
            homeDefaults.add(String.valueOf(homeItem[i]));
        }

        ArrayList<String> otherDefaults = new ArrayList<String>();
        for (int i = 0; i < otherItem.length; i += 1) {
            otherDefaults.add(String.valueOf(otherItem[i]));
        }

        strItem = MMKVCacheUtil.getString(compVersionID + keyString + "_HomeItemData", null);
        // Null loads the home defaults; an empty stored string leaves the home grid empty;
        // otherwise the stored order is kept.
        if (strItem == null) {
            homeItemList.addAll(homeDefaults);
        } else if (strItem.length() > 0) {
            // Stored tags are taken as they are here; the permission pass below is their only
            // filter.
            String[] itemList = strItem.split(",");
            if (itemList != null) {
                for (int i = 0; i < itemList.length; i += 1) {
                    homeItemList.add(itemList[i]);
                }
            }
        }

        // Prunes tags without permission in place. i advances only when a tag is kept; on a
        // removal, old_count shrinks instead, so the element that shifted into slot i is examined
        // next. Example: stored 101,3,108 with module 3 not permitted gives [101, 108].
        int old_count = homeItemList.size();
        if (old_count > 0) {
            for (int i = 0; i < old_count; ) {
                int tag = Integer.valueOf(homeItemList.get(i));
                if (GeneralUtils.moduleHasPermmission(tag, false)) {
                    ++i;
                    // A kept tag is struck from homeDefaults, or failing that from otherDefaults,
                    // so it is not appended to the other grid a second time.
                    boolean found = false;

                    for (int j = 0; j < homeDefaults.size(); j += 1) {
                        if (Integer.valueOf(homeDefaults.get(j)) == tag) {
                            homeDefaults.remove(j);
                            found = true;
                            break;
                        }
                    }

                    if (found == false) {
                        for (int k = 0; k < otherDefaults.size(); k += 1) {
                            if (Integer.valueOf(otherDefaults.get(k)) == tag) {
                                otherDefaults.remove(k);
                                break;
                            }
                        }
                    }
                } else {
                    --old_count;
                    homeItemList.remove(i);
                }
            }
        }

        // The home adapter is created here, but its tap listener is attached only after the other
        // adapter exists, because a move refreshes both grids.
        allFunctionsHomepageRVAdapter = new AllFunctionsHomepageRVAdapter(this, homeItemList);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        RvHomePage.setLayoutManager(layoutManager2);
        RvHomePage.setAdapter(allFunctionsHomepageRVAdapter);

        // Same loading rule as the home page: null means defaults, empty means start empty. Any
        // defaults already used on the home page were removed from otherDefaults above.
        strItem = MMKVCacheUtil.getString(compVersionID + keyString + "_OtherItemData", null);
        if (strItem == null) {
            otherItemList.addAll(otherDefaults);
        } else if (strItem.length() > 0) {
            String[] itemList = strItem.split(",");
            if (itemList != null) {
                for (int i = 0; i < itemList.length; i += 1) {
                    otherItemList.add(itemList[i]);
                }
            }
        }

        // Same in-place pruning as the home grid; tags kept here are also struck from the
        // remaining defaults.
        old_count = otherItemList.size();
        if (old_count > 0) {
            for (int i = 0; i < old_count; ) {
                int tag = Integer.valueOf(otherItemList.get(i));
                if (GeneralUtils.moduleHasPermmission(tag, false)) {
                    ++i;
                    boolean found = false;

                    // Any exception during removal is printed, and the tag still stays in the
                    // other grid.
                    try {
                        for (int j = 0; j < homeDefaults.size(); j += 1) {
                            if (Integer.valueOf(homeDefaults.get(j)) == tag) {
                                found = true;
                                homeDefaults.remove(j);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (found == false) {
                        try {
                            for (int k = 0; k < otherDefaults.size(); k += 1) {
                                if (Integer.valueOf(otherDefaults.get(k)) == tag) {
                                    otherDefaults.remove(k);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    --old_count;
                    otherItemList.remove(i);
                }
            }
        }

        // Appends every permitted leftover default, home defaults first, so functions missing from
        // both stored lists still appear in the other grid. Example: when the home key was null,
        // pruning struck every permitted home default, so this loop adds nothing. Leftovers
        // without permission were never struck and are skipped by the check here.
        int homeDefaultCount = homeDefaults.size();
        if (homeDefaultCount > 0) {
            for (int i = 0; i < homeDefaultCount; i += 1) {
                String tag = homeDefaults.get(i);
                if (GeneralUtils.moduleHasPermmission(Integer.valueOf(tag), false)) {
                    otherItemList.add(tag);
                }
            }
        }

        // Leftover other defaults follow in their default order, under the same permission check.
        int otherDefaultCount = otherDefaults.size();
        if (otherDefaultCount > 0) {
            for (int i = 0; i < otherDefaultCount; i += 1) {
                String tag = otherDefaults.get(i);
                if (GeneralUtils.moduleHasPermmission(Integer.valueOf(tag), false)) {
                    otherItemList.add(tag);
                }
            }
        }

        allFunctionsOtherRVAdapter = new AllFunctionsOtherRVAdapter(this, otherItemList);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        RvOther.setLayoutManager(layoutManager1);
        RvOther.setAdapter(allFunctionsOtherRVAdapter);
        // Tapping a home tile moves its tag to the end of the other grid. Both adapters are
        // refreshed because both lists change, and nothing is saved until edit mode is left.
        allFunctionsHomepageRVAdapter.setOnIvSelectedClickListener(pos -> {
            String tmpstr = homeItemList.get(pos);
            otherItemList.add(tmpstr);
            homeItemList.remove(pos);
            allFunctionsHomepageRVAdapter.notifyDataSetChanged();
            allFunctionsOtherRVAdapter.notifyDataSetChanged();
            if (modifyType == 0) {
                modifyType = 2;
            } else {
                modifyType = 3;
            }
        });

        // The reverse move: an other tile goes to the end of the home grid, with the same refresh
        // and change-kind rule.
        allFunctionsOtherRVAdapter.setOnIvSelectedClickListener(pos -> {
            String tmpstr = otherItemList.get(pos);
            homeItemList.add(tmpstr);
            otherItemList.remove(pos);
            allFunctionsHomepageRVAdapter.notifyDataSetChanged();
            allFunctionsOtherRVAdapter.notifyDataSetChanged();
            if (modifyType == 0) {
                modifyType = 2;
            } else {
                modifyType = 3;
            }
        });
    }

    /**
     * Fills a tile's text and image from getItemTextAndIcon. The callback runs before this method
     * returns, so the views are set synchronously.
     */
    public static void showIcon(TextView aTextView, ImageView aImageView, final int itemTag, final int type) {
        getItemTextAndIcon(itemTag, type, new FunctionItemInfoCallback() {
            @Override
            public void functionItemInfo(String functionTitle, String shortTitle, int iconResID) {
                aTextView.setText(functionTitle);
                aImageView.setImageResource(iconResID);
            }
        });
    }

    /**
     * Opens the screen behind a tag. Tags 1 to 6, 113 and 1022 first call moduleHasPermmission
     * with true and open nothing when it returns false; the other tags open without a check. Tags
     * 1002, 1003, 1004, 1010 and unknown tags do nothing. aFragment may be null and matters only
     * for the tags started for a result.
     */
    public static void iconClicked(Activity aActivity, Fragment aFragment, final int itemTag) {
        LogUtils.f("itemTag:" + itemTag);
        switch (itemTag) {
            case 1: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, QuickConsumeActivity.class));
                }
                break;
            }
            case 2: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, CommodityCashRegisterActivity.class));
                }
                break;
            }
            case 3: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, OilPayActivity.class));
                }
                break;
            }
            case 4: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, RoomActivity.class));
                }
                break;
            }
            case 5: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, BuffetOrderActivity.class));
                }
                break;
            }
            case 6: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, BuffetQueueCallNumberActivity.class));
                }
                break;
            }

            case 101: {
                aActivity.startActivity(new Intent(aActivity, MemberRegistrationActivity.class).putExtra("opType", true));
                break;
            }
            case 102: {
                aActivity.startActivity(new Intent(aActivity, MemberRechargeActivity.class));
                break;
            }
            case 103: {
                aActivity.startActivity(new Intent(aActivity, SuccessionActivity.class));
                break;
            }
            case 104: {
                aActivity.startActivity(new Intent(aActivity, VipLevelActivity.class));
                break;
            }
            case 105: {
                aActivity.startActivity(new Intent(aActivity, ShopOrderActivity.class));
                break;
            }
            case 106: {
                aActivity.startActivity(new Intent(aActivity, RedeemActivity.class));
                break;
            }
            case 107: {
                aActivity.startActivity(new Intent(aActivity, PointChangeActivity.class));
                break;
            }
            case 108: {
                aActivity.startActivity(new Intent(aActivity, CommodityManageActivity.class));
                break;
            }
            // Tags 109, 1008 and 1022 share MerchandisePurchaseActivity: 109 passes no extra, 1008
            // passes ActivityType 1 and 1022 passes ActivityType 3.
            case 109: {
                aActivity.startActivity(new Intent(aActivity, MerchandisePurchaseActivity.class));
                break;
            }

            case 110: {
                aActivity.startActivity(new Intent(aActivity, BuffetDeviceActivity.class));
                break;
            }
            case 111: {
                aActivity.startActivity(new Intent(aActivity, BuffetSettingActivity.class));
                break;
            }
            case 112: {
                aActivity.startActivity(new Intent(aActivity, BuffetQueueSettingActivity.class));
                break;
            }
            case 113: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, BatchPriceModifyActivity.class));
                }
                break;
            }

            case 1001: {
                // Tags 1001 and 1013 share TopUpActivity and differ only in the uitype extra,
                // which is true here and false for 1013.
                aActivity.startActivity(new Intent(aActivity, TopUpActivity.class).putExtra("uitype", true));
                break;
            }
            case 1002: {
                break;
            }
            case 1003: {
                break;
            }
            case 1004: {
                break;
            }
            case 1005: {
                aActivity.startActivity(new Intent(aActivity, CouponWriteOffActivity.class).putExtra("tagMark", 0));
                break;
            }
            case 1006: {
                // DocumentManagementActivity (单据管理) opens at tab index 0 to 4. The result depends on which view
                // permissions are present. If none are present, it stays at 0.
                Map<String, Boolean> mapPermission = ActivityShareData.getmInstance().getMapPermission();
                // later checks take precedence: the consume view wins over all others
                int type=0;
                if (mapPermission.containsKey("app.cashier.order.memcardorder.view")) {
                    type = 4;
                }
                if (mapPermission.containsKey("app.order.center.order.redeem.view")) {
                    type = 3;
                }
                if (mapPermission.containsKey("app.order.center.order.rechargecount.view")) {
                    type = 2;
                }
                if (mapPermission.containsKey("app.workbench.order.topup.view")) {
                    type = 1;
                }
                if (mapPermission.containsKey("app.workbench.order.cunsume.view")) {
                    type = 0;
                }
                aActivity.startActivity(new Intent().putExtra("index",type).setClass(aActivity, DocumentManagementActivity.class));
                break;
            }
            case 1007: {
                aActivity.startActivity(new Intent(aActivity, PendingOrdersActivity.class));
                break;
            }
            case 1008: {
                aActivity.startActivity(new Intent(aActivity, MerchandisePurchaseActivity.class).putExtra("ActivityType", 1));
                break;
            }
            case 1009: {
                aActivity.startActivity(new Intent(aActivity, PackageSettingActivity.class));
                break;
            }
            case 1010: {
                break;
            }
            case 1011: {
                // Started for a result with request code 160. When a fragment is given, it starts
                // the screen, so the result goes to that fragment's onActivityResult rather than
                // the activity's.
                if (null != aFragment) {
                    aFragment.startActivityForResult(new Intent(aActivity, ParameterSettingsActivity.class), 160);
                } else {
                    aActivity.startActivityForResult(new Intent(aActivity, ParameterSettingsActivity.class), 160);
                }
                break;
            }
            case 1012: {
                aActivity.startActivity(new Intent(aActivity, GoodsSpecificationSettingActivity.class));
                break;
            }
            case 1013: {
                aActivity.startActivity(new Intent(aActivity, TopUpActivity.class).putExtra("uitype", false));
                break;
            }
            case 1014: {
                aActivity.startActivity(new Intent(aActivity, PayoutManageActivity.class));
                break;
            }
            case 1015: {
                aActivity.startActivity(new Intent(aActivity, FixedAmountActivity.class));
                break;
            }
            case 1016: {
                aActivity.startActivity(new Intent(aActivity, QuickDeductionActivity.class));
                break;
            }
            case 1017: {
                aActivity.startActivity(new Intent(aActivity, TimesConsumeActivity.class));
                break;
            }
            case 1018: {
                aActivity.startActivity(new Intent(aActivity, KitchenSettingActivity.class));
                break;
            }
            case 1019: {
                aActivity.startActivity(new Intent(aActivity, RoomManageActivity.class));
                break;
            }
            case 1020: {
                aActivity.startActivity(new Intent(aActivity, SubscribeDillActivity.class));
                break;
            }
            case 1021: {
                aActivity.startActivity(new Intent(aActivity, ChargePackageActivity.class));
                break;
            }
            case 1022: {
                if (GeneralUtils.moduleHasPermmission(itemTag, true)) {
                    aActivity.startActivity(new Intent(aActivity, MerchandisePurchaseActivity.class).putExtra("ActivityType", 3));
                }
                break;
            }

            // The more tile opens this screen for a result with request code 0, through the
            // fragment when one is given. After it closes, gModifyType holds the kind of change it
            // saved, or 0.
            case 99999: {
                if (null != aFragment) {
                    aFragment.startActivityForResult(new Intent(aActivity, AllFunctionsActivity.class), 0);
                } else {
                    aActivity.startActivityForResult(new Intent(aActivity, AllFunctionsActivity.class), 0);
                }
                break;
            }
        }
    }

}
