/*
 * Runs a goods checkout screen with three fragments in a ViewPager (product list, counting goods,
 * scan-to-add). The fragments add goods to the application-wide selected-goods list, and this
 * activity keeps the running totals, the current member and the applied discount activities. A
 * member can come from an NFC read, a card swiper, a camera scan, plate recognition, a search
 * screen, an intent extra or a resumed resting order; these paths lead into setMemberInfo, which
 * reprices or clears the cart, refetches activities and may load the member's parked order. Every
 * cart change is followed by updateTotalInfo, which recomputes totals and then calls valueChanged
 * to apply activities and show the payable amount. Paying goes to PaymentActivity (request 204)
 * and parking posts RestingConsume; both then reset the screen through clearData.
 */
package com.lanrobex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.cocoa.permissions.PermissionsAssemblyUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.CalcProductPrice;
import com.lanrobex.app.common.app.EditInputFilter;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.common.util.OnNoDoubleClickListener;
import com.lanrobex.app.data.bean.MemDetailsBean;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.device.SwipeCardFactory;
import com.lanrobex.app.group.voucher.ui.VoucherScanActivity;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.request.ConsumeOrderBean;
import com.lanrobex.app.net.http.request.ProductConsumeDetail;
import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodDetailBean;
import com.lanrobex.app.net.http.response.GoodsClassBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PrintBean;
import com.lanrobex.app.net.http.response.RestingOrderDetailBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.StaffAndClassBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.scan.car.PlateRecognizerActivity;
import com.lanrobex.app.ui.adapter.ShopBottomRecyAdapter;
import com.lanrobex.app.ui.fragment.CountingGoodsFragment;
import com.lanrobex.app.ui.fragment.ProductListFragment;
import com.lanrobex.app.ui.fragment.ScanCodeAddedFragment;
import com.lanrobex.app.ui.observer.ItemObserver;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.lanrobex.app.ui.widget.MDialog;
import com.lanrobex.app.ui.widget.SwipeLinearLayout;
import com.lanrobex.app.ui.widget.TasteSetDialog;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.device.NfcManager;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements two callbacks that fragments and dialogs use to hand goods back: a flavour choice
 * goes through updateSelectedGoods, and a chosen spec is added through the product list fragment.
 */
public class CommodityCashRegisterActivity extends BaseActivity implements TasteSetDialog.TasteSelectCallBack, GeneralUtils.SpecsCallBack {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpaegr)
    ViewPager mViewPager;
    /**
     * Tab titles in the same order as fragmentList: index 0 is the product list, 1 the counting
     * goods and 2 the scan tab, which currentIndex and onPageSelected test for.
     */
    private String[] tabstr = {"商品列表", "计次商品", "扫码添加"};
    /**
     * Filled in iniview in tab order and handed to SlidingTabLayout as the pager's pages, so the
     * order here must match tabstr.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ProductListFragment productListFragment = null;
    private CountingGoodsFragment countingGoodsFragment = null;
    private ScanCodeAddedFragment scanCodeAddedFragment = null;
    /**
     * Used only by RestingConsume to turn the detail list and the order object into the JSON
     * strings sent as "Details" and "Order".
     */
    private Gson mgson = new Gson();
    @BindView(R.id.iv_identify)
    ImageView ivIdentify;
    @BindView(R.id.text)
    RoundTextView text;
    @BindView(R.id.tv_mem_name_short)
    TextView tvMemNameShort;
    @BindView(R.id.tv_mem_name)
    TextView tvMemName;
    /**
     * Member card area: visible only while a member is set, and editRounlay (the search entry) is
     * shown in its place when memberInfo is null.
     */
    @BindView(R.id.swipe_item)
    SwipeLinearLayout swipeItem;
    @BindView(R.id.edit_lay)
    LinearLayout editLay;
    @BindView(R.id.edit_rounlay)
    RoundLinearLayout editRounlay;
    @BindView(R.id.tv_mem_phone)
    TextView tvMemPhone;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_countinggoods)
    TextView tvCountinggoods;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.car_money)
    TextView carMoney;
    @BindView(R.id.tv_get_point)
    TextView tvGetPoint;
    @BindView(R.id.dw)
    TextView dw;
    @BindView(R.id.billplease_btn)
    RoundTextView billplease_btn;
    @BindView(R.id.shop_redcar)
    RoundTextView shopRedcar;
    @BindView(R.id.pending_order)
    RoundTextView pending_order;
    @BindView(R.id.use_imge)
    ImageView useImge;
    @BindView(R.id.ray_bottm)
    RelativeLayout rayBottm;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.ray)
    RelativeLayout ray;

    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.del)
    TextView del;
    @BindView(R.id.ctiv_mem_header)
    AvatarImageView ctivMemHeader;
    /**
     * Views of the cart bottom sheet, created once by createBottomSheetView; updateTotalInfo
     * writes bottomsize, so the sheet must be built before the first total update.
     */
    private RecyclerView mBottomRecy;
    private ShopBottomRecyAdapter shopBottomRecyAdapter;
    private View mBottomSheet;
    private LinearLayout car_shop_clear;
    private TextView bottomsize;
    /**
     * Member currently applied to pricing, points and activities; null means a walk-in sale. Only
     * setMemberInfo assigns it, after rejecting expired or locked members.
     */
    private MemCardBean memberInfo = null;
    /**
     * Snapshot of the member taken by gotoPay, so that after a successful payment clearData can
     * look the same card up again when the reserved-member setting is on.
     */
    private MemCardBean saveMemberInfo=null;
    /**
     * Price-edit dialog, rebuilt on each tap of a cart line; updateStaffInfo(null, ...) looks its
     * staff row up through this dialog's window when a staff result arrives.
     */
    private MDialog mDialog;
    /**
     * Resting-order dialog, created on first use and reused; its content view and listeners are
     * set again every time it is shown.
     */
    private MDialog inputDialog = null;

    /**
     * Activities returned by BindActivityListSelect for the current member or walk-in; set to null
     * whenever the member changes and filled again when the response arrives.
     */
    private List<ActivityBean> activityList = null;
    /**
     * Activities applied to the current cart, refilled by automatic matching in
     * valueChanged(false) or by the ChooseOfferActivity result; sent to payment and to
     * ChooseOfferActivity.
     */
    private ArrayList<ActivityBean> selectedActList = new ArrayList<>();

    /**
     * Sum of list prices (quantity × price) for unmodified lines plus the stored total of lines
     * with a modified price, rounded to 2 decimals in updateTotalInfo.
     */
    private double totalPrice = 0;
    /**
     * Starts as the sum of line totals in updateTotalInfo and is then replaced by the amount the
     * calcActivity callback returns; carMoney shows it minus activityAmount.
     */
    private double discountPrice = 0;
    /**
     * Points the cart would earn, summed only while a member is set; fed into calcActivity, which
     * returns the final getPoint.
     */
    private double totalPoint = 0;
    /**
     * These three are set only by the calcActivity callback in valueChanged; getPoint and
     * activityAmount go to PaymentActivity, and all three are zeroed in clearData.
     */
    private double getMoney = 0;
    private double getPoint = 0;
    private double activityAmount = 0;

    /**
     * Index of the last selected tab; stays -1 until the pager reports a selection, and only the
     * value 2 blocks the member scanner.
     */
    private int currentIndex = -1;


    /**
     * Scratch staff list for the price-edit dialog: copied from the line when the dialog opens,
     * replaced by the 203 result, written to the line on confirm and cleared on cancel.
     */
    public ArrayList<StaffAndClassBean> selectedStaff = null;

    /**
     * Goods classes reported by the product list fragment and passed to price calculation;
     * replaced wholesale on each callback and set to null in onDestroy.
     */
    private List<GoodsClassBean> classCache = new ArrayList<>();

    private NfcManager nfcManager = null;
    private SwipeCardFactory swipeCardFactory = null;
    private SwitchButton STicketPrinting;
    /**
     * Read from the launching intent; when true the activity finishes after an order is parked
     * successfully.
     */
    private boolean isBack;
    /**
     * Reference to the application-wide selected-goods list taken at construction; the
     * bottom-sheet adapter is built on this object, so changes must be made in place on it.
     */
    List<ShowGoodsBean> selectshoplist = NewNakeApplication.getSelectshoplist();

    private SysArgumentsBean sysArguments;
    private LoginBean loginBean;

    /**
     * Resting order being resumed or loaded for the member; its BillCode is sent with
     * RestingConsume and with payment, and its hand code and remark prefill the parking dialog.
     */
    private RestingOrderDetailBean restingOrderDetailBean = null;
    /**
     * Static hand-off from another screen: iniview moves it into restingOrderDetailBean and sets
     * it back to null, so a given order is picked up by one launch only.
     */
    public static RestingOrderDetailBean tempRestingOrderDetailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent pixel format for the window, set before the content view is inflated.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_commodity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the observer closes this screen when the
        // member-details screen broadcasts its close action.
        ObserverManager.getManager().registerObserver(observer);
        nfcManager = new NfcManager();
        nfcManager.initAdapter(this);
        swipeCardFactory = SwipeCardFactory.getInstance();
        // Must be read before iniview, because a resumed order parked again relies on it to decide
        // whether to finish.
        isBack = getIntent().getBooleanExtra("isBack", false);
        // iniview needs the ButterKnife-bound views, so it must follow ButterKnife.bind.
        iniview();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Card type 0 is used when no login info is loaded; otherwise the login's M1 type tells
        // the NFC reader how to read the tag.
        int type = 0;
        if (loginBean != null) {
            type = loginBean.getM1Type();
        }
        // A successful read with an empty card number is ignored without a message; a failed read
        // shows a toast and leaves the current member in place.
        nfcManager.readData(intent, type, (success, cardNo, cardType, message) -> {
            if (success) {
                if (!TextUtils.isEmpty(cardNo)) {
                    LogUtils.i(" 卡号: " + cardNo);
                    exactSearch(cardNo);
                }
            } else {
                ToastUtil.show("未查询到会员");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcManager.enableForegroundDispatch(this);

        // The listener is installed on every resume and removed in onPause, so only the visible
        // screen receives swiped cards; after a failed read checking is restarted so the reader
        // keeps listening.
        swipeCardFactory.setOnCallBackListener((success, cardNo, cardType, message) -> {
            if (success) {
                LogUtils.v("  从实例回调到页面 的  " + cardNo);
                exactSearch( cardNo);
            }else {
                swipeCardFactory.startCheck();
            }
        });
        // Starts polling after the listener is set, so the first swipe already has a callback.
        swipeCardFactory.startCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: foreground NFC dispatch and swipe polling stop while the screen is not
        // in front.
        nfcManager.disableForegroundDispatch(this);
        swipeCardFactory.setOnCallBackListener(null);
        swipeCardFactory.stopCheck();
    }

    private void iniview() {
        // loginBean and thus sysArguments stay null when no login info is loaded; sysArguments is
        // tested for null before its settings are read.
        loginBean = NewNakeApplication.getInstance().getLoginInfo();
        if (loginBean != null) {
            sysArguments = loginBean.getSysArguments();
        }
        View view = super.initToolbar(toolbar);
        TextView title = view.findViewById(R.id.title);
        title.setText("商品收银");

        //是否有车牌识别权限
        if (GeneralUtils.canUsePlateScan() && Constant.hasLicensePlateNumberIdentify) {
            // The plate scan button is shown only when GeneralUtils.canUsePlateScan and
            // Constant.hasLicensePlateNumberIdentify are both true; its result returns under
            // request code 1000.
            LinearLayout plateScanLay = view.findViewById(R.id.right_lay_one);
            ImageView plateScanImg = view.findViewById(R.id.right_img_one);
            plateScanLay.setVisibility(View.VISIBLE);
            plateScanImg.setImageResource(R.drawable.icon_carmark);
            plateScanImg.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Manual card entry on the plate screen is disabled only when the setting is
                    // exactly 1; with no settings loaded it stays enabled.
                    boolean disableInput =
                            sysArguments != null && sysArguments.getIsForbidInputCardID() == 1;
                    startActivityForResult(
                            new Intent(CommodityCashRegisterActivity.this, PlateRecognizerActivity.class).
                                    putExtra("title", "商品收银").
                                    putExtra("disableInput", disableInput),
                            1000
                    );
                }
            });
        }

        LinearLayout scanLay = view.findViewById(R.id.right_lay_two);
        ImageView scanImg = view.findViewById(R.id.right_img_two);
        scanLay.setVisibility(View.VISIBLE);
        scanImg.setImageResource(R.mipmap.sao);

        Activity activity = this;
        scanImg.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // While the scan tab (index 2) is current, the member scanner is refused with a
                // toast.
                if (currentIndex == 2) {
                    ToastUtil.show("扫码商品时不能打开");
                    return;
                }
                // The scanner opens only after camera permission is granted; its text comes back
                // under request code 205 and is passed to exactSearch.
                PermissionsAssemblyUtils.getInstance().requestPermissions(CommodityCashRegisterActivity.this, "申请授权相机权限，用于扫描会员信息以便于您快速的进行查询", grant -> {
                    if (grant) {
                        Intent intent = new Intent(activity, VoucherScanActivity.class);
                        startActivityForResult(intent, 205);
                    }
                }, new String[]{"android.permission.CAMERA"});
            }
        });

        productListFragment = new ProductListFragment();
        // Each callback replaces the class cache with the latest classes from the product list,
        // which price calculation then reads.
        productListFragment.setCallBack(classes -> {
            LogUtils.v(" 回调回来了 ");
            classCache.clear();
            classCache.addAll(classes);
        });
        countingGoodsFragment = new CountingGoodsFragment();
        scanCodeAddedFragment = new ScanCodeAddedFragment();
        fragmentList.add(productListFragment);
        fragmentList.add(countingGoodsFragment);
        fragmentList.add(scanCodeAddedFragment);

        // The cast holds because fragmentList was created as an ArrayList.
        slidingTabLayout.setViewPager(mViewPager, tabstr, this, (ArrayList<Fragment>) fragmentList);
        // Keeps one page on each side of the current tab alive.
        mViewPager.setOffscreenPageLimit(1);
        edit.setOnClickListener(v -> {
            // The member search opens only when the forbid-input setting is exactly 0; with no
            // settings loaded, tapping the entry does nothing. Results come back under request 201
            // with a shared-element transition named "input".
            if (sysArguments != null && sysArguments.getIsForbidInputCardID() == 0) {
                Intent intent = new Intent(this, SearchVipActivity.class);
                intent.putExtra("SearchType", 0);
                intent.putExtra("IsSearchDaughterCard", 1);
                startActivityForResult(intent, 201, ActivityOptionsCompat.makeSceneTransitionAnimation(this, editRounlay, "input").toBundle());
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i("Lgq", " 当前位置 =   " + position);

                // Entering the scan tab clears its code field; any exception while doing so is
                // printed and ignored.
                if (position == 2) {
                    try {
                        if (scanCodeAddedFragment.etGoodscode != null) {
                            scanCodeAddedFragment.etGoodscode.setText("");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // The counting tab shows its own counter and hides the activity selector;
                // INVISIBLE rather than GONE keeps the bottom bar layout stable when switching.
                if (position == 1) {
                    tvCountinggoods.setVisibility(View.VISIBLE);
                    activityName.setVisibility(View.INVISIBLE);
                    useImge.setVisibility(View.INVISIBLE);
                } else {
                    tvCountinggoods.setVisibility(View.INVISIBLE);
                    activityName.setVisibility(View.VISIBLE);
                    useImge.setVisibility(View.VISIBLE);
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Clears the member with clearCart and init true; unless a member's resting order is
        // loaded, setMemberInfo then keeps the cart lines and reprices them for a walk-in.
        del.setOnClickListener((view1) -> {
             setMemberInfo(null, true, true,false);
        });

        // The fragments update the shared cart badge and counter views themselves when goods are
        // added.
        productListFragment.setShopRedcar(shopRedcar);
        countingGoodsFragment.setCountingGoodsTextView(tvCountinggoods);
        // Built here, before the setMemberInfo calls below, because setMemberInfo ends in
        // updateTotalInfo, which writes to bottomsize from this sheet.
        if (mBottomSheet == null) {
            mBottomSheet = createBottomSheetView(this);
        }
        countingGoodsFragment.setShopRedcar(shopRedcar);
        ray.setOnClickListener(view1 -> {
            showBottomSheet();
        });

        // A member passed by the launcher is applied with clearCart true and init false, so
        // existing cart lines are emptied.
        MemCardBean tMemCardBean=(MemCardBean)getIntent().getSerializableExtra("data");
        if (tMemCardBean!=null){
            setMemberInfo( tMemCardBean,true,false,false);
        }

        // Resuming a parked order: the member is applied with retainRestOrder true, so the order
        // and its lines stay and getMemberRestOrder is not called; a null member leaves clearCart
        // false and the lines are repriced for a walk-in.
        if (tempRestingOrderDetailBean!=null){
            restingOrderDetailBean=tempRestingOrderDetailBean;
            tempRestingOrderDetailBean=null;
            setMemberInfo(restingOrderDetailBean.getMemberInfo(),false,false,true);
            NewNakeApplication.getInstance().setQuitActivity(this, false, false);
            countingGoodsFragment.updateSelectedGoodsCount();
            productListFragment.updateSelectedGoodsCount();
            scanCodeAddedFragment.updateSelectedGoodsCount();
        }else {
            // Without a resumed order, activities are fetched here for the current member or
            // walk-in.
            getActivityList();
        }
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    @Override
    protected void onDestroy() {
        ObserverManager.getManager().unRegisterObserver(observer);
        // Empties the shared selected-goods list so the next checkout screen starts with an empty
        // cart.
        selectshoplist.clear();
        productListFragment = null;
        countingGoodsFragment = null;
        scanCodeAddedFragment = null;
        nfcManager = null;
        classCache.clear();
        // classCache is set to null after clearing, so nothing may use it after destruction.
        classCache = null;
        restingOrderDetailBean=null;
        swipeCardFactory.setOnCallBackListener(null);
        swipeCardFactory.stopCheck();

        LogUtils.e(" 退出了  ,要检查 内存的释放 ，多个fragment 的释放 ");
        LogUtils.e("onDestroy is invoke!!!");
        // Listener removal and stopCheck are repeated here as well as in onPause; the
        // application's quit-activity reference is reset before super.onDestroy.
        NewNakeApplication.getInstance().setQuitActivity(null, true, false);
        super.onDestroy();



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.v(" requestCode:  " + requestCode + "   resultCode: " + resultCode);
        // Requests 202 and 203 are handled whenever data is present, whatever the result code; all
        // others below need RESULT_OK.
        switch (requestCode) {
            case 202://选择优惠活动
                if (data != null) {
                    // The manual choice replaces the previous selection; an empty or missing list
                    // leaves no activity selected.
                    selectedActList.clear();
                    List<ActivityBean> activityBeans = (List<ActivityBean>) data.getSerializableExtra("ActivityList");
                    if (activityBeans != null && activityBeans.size() > 0) {
                        selectedActList.addAll(activityBeans);
                    }
                    // Joins names with commas, e.g. activities "A" and "B" give "A,B"; with none a
                    // prompt text is shown instead.
                    String actNames = "";
                    if (selectedActList.size() > 0) {
                        boolean first = false;
                        for (ActivityBean actBean : selectedActList) {
                            if (first) {
                                actNames += ",";
                            } else {
                                first = true;
                            }
                            actNames += actBean.getActName();
                        }
                    } else {
                        actNames = "请选择优惠活动";
                    }
                    activityName.setText(actNames);
                    // true keeps this manual selection and only recalculates amounts; the next
                    // updateTotalInfo runs automatic matching again and may replace it.
                    valueChanged(true);
                }
                break;
            case 203://员工提成
                if (data != null) {
                    selectedStaff = (ArrayList<StaffAndClassBean>) data.getSerializableExtra("StaffList");
                    // Passing null makes updateStaffInfo look the staff row up in the open
                    // price-edit dialog; the list is stored in selectedStaff and reaches the cart
                    // line only when that dialog is confirmed.
                    updateStaffInfo(null, selectedStaff);
                }
                break;
            default:
                // Every code below is reached only with RESULT_OK, so the inner resultCode test on
                // request 1000 always passes.
                if (Activity.RESULT_OK == resultCode) {
                    switch (requestCode) {
                        case 1000:
                            if (Activity.RESULT_OK == resultCode) {
                                LogUtils.i("   扫车牌 查会员信息   ");
                                getMemByCarNum(data.getStringExtra("result"));
                            }
                            break;
                        case 204://收银成功
                            // After a successful payment the screen is reset, switched back to the
                            // first tab and the product list is reloaded.
                            clearData(true);
                            mViewPager.setCurrentItem(0);
                            productListFragment.resetData(true);
                            break;
                        case 201:
                            // Result of SearchVipActivity; the found card is applied with
                            // clearCart and init true, keeping and repricing cart lines unless a
                            // member's parked order was loaded.
                            MemCardBean tMemCardBean = (MemCardBean) data.getSerializableExtra("data");
                            setMemberInfo(tMemCardBean, true,true,false);
                            break;
                        case 205:
                            // The scanned text is looked up as a member number, and an empty text
                            // is ignored by exactSearch.
                            if (data != null) {
                                String scanResult = data.getStringExtra("scan_result");
                                LogUtils.v("  扫描结果 : " + scanResult);
                                exactSearch(scanResult);
                            }
                            break;
                    }

                }
                break;
        }

    }

    private void getMemByCarNum(String carNum) {
        // IsSearchDaughterCard "1" lets the plate lookup also return daughter cards, matching the
        // manual search screen.
        Map<String, String> params = new HashMap<>();
        params.put("PlateNumber", carNum);
        params.put("IsSearchDaughterCard", "1");
        NetClient.postJsonAsyn("GetMemByPlateNumber", params, new NetClient.ResultCallback<BaseResult<List<MemCardBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<MemCardBean>, String, String> response) {
                List<MemCardBean> data;
                // Only the first member found for the plate is used, even when several come back.
                if (response != null && (data = response.getData()) != null && data.size() > 0) {
                    MemCardBean memCardBean = data.get(0);
                    setMemberInfo(memCardBean,true,true,false);
                } else {
                    ToastUtil.show("未查询到会员信息");
                    // No match or a failed request clears the current member with clearCart and
                    // init true, so a wrong plate does not leave the previous member applied.
                    setMemberInfo(null, true, true,false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                setMemberInfo(null, true, true,false);
                ToastUtil.show(msg);
            }
        });
    }
    /*
     * 精确查找
     */

    private void exactSearch(String scanResult) {
        // Empty scan or card text is ignored, leaving the current member untouched.
        if (TextUtils.isEmpty(scanResult)) {
            return;
        }
        // searchMember comes from the base activity; its callback decides the member, and a null
        // card shows the returned message or a default toast.
        searchMember(true, false, scanResult, false, new SearchMemberCallBack() {
            @Override
            public void setSearchMember(MemCardBean memCard, MemDetailsBean tMemDetailsBean, String message) {
                // Even a failed lookup goes on to setMemberInfo with null, so an unknown card
                // clears any member already on screen.
                if (memCard == null) {
                    ToastUtil.show((message == null ? "未找到会员信息" : message));
                }
                setMemberInfo(memCard,true,true,false);
            }
        });
    }

    //是否有网
    public static boolean isNewWork = false;

    @Override
    public void onNetChange(int netMobile) {
        // -1 marks offline, 0 and 1 mark online, and any other value leaves the static flag
        // unchanged for every instance of this screen.
        switch (netMobile) {
            case -1:
                isNewWork = false;
                break;
            case 0:
                isNewWork = true;
                break;
            case 1:
                isNewWork = true;
                break;
        }
    }

    /**
     * R.id.del is bound here but has no case below; its tap runs the listener set in iniview,
     * which replaces this binding because it is set after ButterKnife.bind.
     */
    @OnClick({R.id.activity_name, R.id.billplease_btn, R.id.pending_order, R.id.del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_name://选择优惠活动
                // A walk-in sends an empty member id; the offer screen also gets the current
                // payable amount and the existing selection, and answers under request 202.
                MemCardBean member = memberInfo;
                String memID = "";
                if (member != null) {
                    memID = member.getId();
                }
                Intent intent = new Intent(this, ChooseOfferActivity.class);
                intent.putExtra("memberId", memID);
                intent.putExtra("ConsumeAmount", discountPrice);
                if (selectedActList.size() > 0) {
                    intent.putExtra("ActivityList", selectedActList);
                }
                startActivityForResult(intent, 202);
                break;
            case R.id.billplease_btn:
                LogUtils.v(" 结账");
                // Checkout needs at least one selected line, and a walk-in is refused when the
                // DisableSankeConsume setting is 1.
                if (NewNakeApplication.getSelectshoplist().size() == 0) {
                    ToastUtil.show("请先选择商品");
                    return;
                }
                if (memberInfo == null && sysArguments != null && sysArguments.getDisableSankeConsume() == 1) {
                    ToastUtil.show("请选择会员");
                    return;
                }
                gotoPay();

                break;
            case R.id.pending_order://挂单
                if (NewNakeApplication.getSelectshoplist().size() == 0) {
                    ToastUtil.show("请先选择商品");
                    return;
                }
                // The dialog object is kept, but the content view and every lookup below are
                // redone on each show, so listeners always attach to the freshly inflated views.
                if (inputDialog == null) {
                    inputDialog = new MDialog(this, R.style.MyDialog);
                }
                inputDialog.show();

                // setContentView runs after show, so the window exists when the layout is
                // replaced.
                Window window = inputDialog.getWindow();
                window.setContentView(R.layout.dialog_input);
                TextView tv_title = window.findViewById(R.id.tv_title);
                TextView tv_handcode = window.findViewById(R.id.tv_handcode);
                EditText et_handcode = window.findViewById(R.id.et_handcode);
                EditText et_remark = window.findViewById(R.id.et_remark);
                RelativeLayout rl_printset=window.findViewById(R.id.rl_printset);
                STicketPrinting = window.findViewById(R.id.STicketPrinting);
                // A member's card number fills the hand code and locks it, using the daughter card
                // ID for daughter cards; otherwise a resumed order's non-empty hand code is used
                // and locked.
                if (memberInfo != null) {
                    if (memberInfo.getIsDaughterCard() == 1) {
                        et_handcode.setText(memberInfo.getDauCardID());
                    } else {
                        et_handcode.setText(memberInfo.getCardID());
                    }
                    et_handcode.setEnabled(false);
                } else if (restingOrderDetailBean != null) {
                    String handCode = restingOrderDetailBean.getHandCode();
                    if (!TextUtils.isEmpty(handCode)) {
                        et_handcode.setText(handCode);
                        et_handcode.setEnabled(false);
                    }
                }
                // A resumed order keeps its previous remark so parking it again does not lose it.
                if (restingOrderDetailBean != null) {
                    String remark = restingOrderDetailBean.getRemark();
                    if (remark != null) {
                        et_remark.setText(remark);
                    }
                }
                // The print switch is hidden and off by default, and shown and switched on only
                // when printing is enabled; RestingConsume reads it after the request succeeds.
                rl_printset.setVisibility(View.GONE);
                STicketPrinting.setChecked(false);
                if (GeneralUtils.isPrintOpen()){
                    rl_printset.setVisibility(View.VISIBLE);
                    STicketPrinting.setChecked(true);
                }
                RoundTextView cancel = window.findViewById(R.id.cancel);
                RoundTextView ok = window.findViewById(R.id.ok);
                // A blank hand code is refused with the field's hint as the toast text; the dialog
                // stays open until RestingConsume succeeds or the user cancels.
                ok.setOnClickListener(v -> {
                    String handcode_text = et_handcode.getText().toString().trim();
                    if (handcode_text.length() == 0) {
                        ToastUtil.show(et_handcode.getHint().toString());
                        return;
                    }
                    RestingConsume(handcode_text, et_remark.getText().toString().trim());
                });
                cancel.setOnClickListener(v -> {
                    if (inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * 设置 会员信息
     * @param memberInfo
     * @param clearCart 是否清除房前所有信息（价格，数量，总价等等）
     * @param init  是否 是 清空当前会员信息重新查询
     * @param retainRestOrder 天际 会员信息后是否保留 挂单信息
     */
    private void setMemberInfo(MemCardBean memberInfo, boolean clearCart, boolean init,boolean retainRestOrder) {
        // An expired (by PassDate) or locked (state 1) member is rejected with a toast and the
        // method returns early, leaving the previous member, cart and activities untouched.
        if (memberInfo != null) {
            if (CommonUtils.checkExpired(String.valueOf(memberInfo.getPassDate()))) {
                ToastUtil.show("会员已过期!");
                return;
            }

            if (memberInfo.getState() == 1) {
                ToastUtil.show("会员已锁定!");
                return;
            }
        }
        // Assigned before the fragments and the later steps run, because updateTotalInfo,
        // getActivityList and getMemberRestOrder all read this field.
        this.memberInfo = memberInfo;
        GeneralUtils.dealMemMarks(this,memberInfo,(LinearLayout)findViewById(R.id.ll_marks));
        GeneralUtils.setMemberIdentify(ivIdentify, memberInfo);
        // Switching away from a loaded member's parked order drops it and forces a full cart
        // clear; otherwise init turns clearCart off so lines are kept and repriced, e.g. (null,
        // true, true, false) keeps the cart for a walk-in.
        if (restingOrderDetailBean!=null&&restingOrderDetailBean.getMemberInfo()!=null){
            if (!retainRestOrder){
                //清空挂单
                restingOrderDetailBean=null;
                clearCart=true;
            }
        }else if (init){
            clearCart=false;
        }
        // Each fragment gets the new member so its own price display follows the same member.
        productListFragment.setMemberInfo(memberInfo);
        countingGoodsFragment.setMemberInfo(memberInfo);
        scanCodeAddedFragment.setMemberInfo(memberInfo);

        // With no member the card area is hidden and every member text is blanked.
        if (memberInfo == null) {
            swipeItem.setVisibility(View.GONE);
            editRounlay.setVisibility(View.VISIBLE);
            swipeItem.scrollAuto(1);
            ctivMemHeader.setImageResource(R.mipmap.header_default);
            tvMemNameShort.setText("");
            tvMemName.setText("");
            tvMemPhone.setText("");
            tvCardNumber.setText("");
            tvPoint.setText("");
            tvMoney.setText("");
            tvTimes.setText("");
        } else {
            editRounlay.setVisibility(View.GONE);
            swipeItem.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(memberInfo.getAvatar())) {
                ctivMemHeader.setImageResource(R.mipmap.header_default);
                // Without an avatar the last two characters of the name are shown, e.g. a
                // five-character name shows its 4th and 5th characters, and names of one or two
                // characters are shown whole.
                String memberName = this.memberInfo.getIsDaughterCard() == 1 ? memberInfo.getDauCardName() : memberInfo.getCardName();
                String memberNameShort;
                if (memberName.length() >= 3) {
                    memberNameShort = memberName.substring(memberName.length() - 2, memberName.length());
                } else {
                    memberNameShort = memberName;
                }
                tvMemNameShort.setText(memberNameShort);
            } else {
                String avatarUrl = NewNakeApplication.ImageAddr + memberInfo.getAvatar();
                Glide.with(this).load(avatarUrl).into(ctivMemHeader);
                tvMemNameShort.setText("");
            }
            // Daughter cards show the main card number in the phone slot and quotas in the point
            // and money slots; a quota of 0 is shown as unlimited.
            if (this.memberInfo.getIsDaughterCard() == 1)//子卡
            {
                text.setText("子卡号");
                tvMemName.setText(this.memberInfo.getDauCardName());
                tvCardNumber.setText(this.memberInfo.getDauCardID());
                tvMemPhone.setText("主卡号 " + this.memberInfo.getCardID());
                tvTimes.setText("余额 ¥" + CommonUtils.deletePoopZero(String.valueOf(GeneralUtils.getMemberMoney(this.memberInfo))));
                if (this.memberInfo.getIsLimitQuota() == 0) {
                    tvMoney.setText("可用额度：不限额度");
                } else {
                    tvMoney.setText("可用额度 ¥" + CommonUtils.showDouble(this.memberInfo.getSurplusQuota(), true));
                }
                if (this.memberInfo.getSingleQuota() == 0) {
                    tvPoint.setText("单笔限额：不限额度");
                } else {
                    tvPoint.setText("单笔限额 ¥" + CommonUtils.showDouble(this.memberInfo.getSingleQuota(), true));
                }
            } else//正式卡
            {
                text.setText("卡号");
                tvMemName.setText(this.memberInfo.getCardName());
                tvCardNumber.setText(this.memberInfo.getCardID());
                tvMemPhone.setText(this.memberInfo.getMobile());
                tvPoint.setText("积分 " + CommonUtils.showDouble(this.memberInfo.getPoint(), false));
                tvMoney.setText("余额 ¥" + CommonUtils.deletePoopZero(String.valueOf(GeneralUtils.getMemberMoney(this.memberInfo))));
                tvTimes.setText("次数 " + this.memberInfo.getRemainingCount());
            }
            // Opens member details with the action string the observer listens for, so closing the
            // details screen with that action finishes this screen as well.
            ctivMemHeader.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    GeneralUtils.gotoMemberDetails(CommodityCashRegisterActivity.this, CommodityCashRegisterActivity.this.memberInfo, "observer.memberdetails.product.close");
                }
            });
        }
        // Any member change drops the chosen activities and the fetched list, because activities
        // depend on the member and are fetched again below.
        selectedActList.clear();
        activityName.setText("");
        activityList = null;
        // clearCart here is the value decided above, which may differ from the caller's argument.
        clearShopCart(clearCart,retainRestOrder);
        selectedStaff = null;
        updateTotalInfo();
        getActivityList();
        // A member's parked order is looked up only when not already resuming one; if found it
        // replaces the cart.
        if (memberInfo!=null&&!retainRestOrder){
            getMemberRestOrder();
        }
    }

    /**
     * clearAll resets every line and then empties the list; otherwise counting lines (type 4) are
     * removed unless keepRestOrder is set and other lines are repriced for the current member.
     * Fragment counters are refreshed at the end in both cases.
     */
    private void clearShopCart(boolean clearAll,boolean keepRestOrder) {
        int index=0;
        // A manual index is used because counting lines are removed inside the loop; after a
        // removal size and index both step back so the next line is not skipped.
        for (int size=selectshoplist.size(); index < size; index++) {
            ShowGoodsBean tShowGoodsBean=selectshoplist.get(index);
            resetTasteTotalCount(tShowGoodsBean);
            // Resets each line's price, staff, specs and amounts before the list is emptied below;
            // lines from a resting order keep their quantity on the object itself.
            if (clearAll){
                tShowGoodsBean.setPayPrice(0.0d);
                tShowGoodsBean.setIsModify(0);
                tShowGoodsBean.setSelectedStaff(null);
                //选择规格之后的初始化
                tShowGoodsBean.setSpecsID("");
                tShowGoodsBean.setSpecsGoods(null);//用于扣包含规格的商品
                if (!tShowGoodsBean.isRest()){
                    tShowGoodsBean.setCurrentQuantity(0.0d);
                }
                tShowGoodsBean.setSelectAmount(0.0d);
                tShowGoodsBean.setTotalPrice(0.0d);
            }else {
                //不清空购物车
                if (tShowGoodsBean.getGoodsType()==4){
                    // With keepRestOrder set, counting lines stay as they are without repricing.
                    if (!keepRestOrder){
                        tShowGoodsBean.setSelectedStaff(null);
                        tShowGoodsBean.setCurrentQuantity(0.0d);
                        tShowGoodsBean.setSelectAmount(0.0d);
                        tShowGoodsBean.setTotalPrice(0.0d);
                        selectshoplist.remove(index);
                        size--;
                        index--;
                    }
                }else {
                    //不是计次商品，重新计算折扣价
                    if (tShowGoodsBean.getIsModify()==0){
                        // Only lines whose price was not edited by hand are zeroed before
                        // recalculation; a hand-set price survives a member change.
                        tShowGoodsBean.setPayPrice(0.0d);
                        tShowGoodsBean.setTotalPrice(0.0d);
                    }
                    CalcProductPrice.calcProductPrice(tShowGoodsBean,memberInfo,classCache);
                    if (tShowGoodsBean.getIsModify()==0){
                        // Unmodified lines get quantity × new price rounded half up, e.g. 1.5 at
                        // 2.35 gives 3.525 and is stored as 3.53.
                        tShowGoodsBean.setTotalPrice(BigDecimal.valueOf( tShowGoodsBean.getCurrentQuantity()*  tShowGoodsBean.getPayPrice() ).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }
                }
            }

        }
        if (clearAll){
            //清空购物车
            selectshoplist.clear();
        }

        // All three fragments are refreshed because the cart may have held lines from any tab.
        countingGoodsFragment.updateSelectedGoodsCount();
        productListFragment.updateSelectedGoodsCount();
        scanCodeAddedFragment.updateSelectedGoodsCount();
    }

    /**
     * A null layout means the staff row of the open price-edit dialog is used; mDialog must
     * therefore exist when called that way, as it does when the 203 result follows a tap in that
     * dialog.
     */
    private void updateStaffInfo(RoundRelativeLayout staffLayout, List<StaffAndClassBean> staffList) {
        if (staffLayout == null) {
            staffLayout = mDialog.getWindow().findViewById(R.id.commissionemployee_view);
        }
        if (staffLayout != null) {
            TextView staffInfo = staffLayout.findViewById(R.id.tv_staffinfo);
            if (staffInfo != null) {
                // Staff names are joined with commas; an empty or null list clears the text.
                String final_staff = "";
                //员工名
                if (staffList != null && staffList.size() > 0) {
                    boolean first_staff = false;
                    for (StaffAndClassBean sb : staffList) {
                        if (first_staff) {
                            final_staff += ",";
                        } else {
                            first_staff = true;
                        }
                        final_staff += sb.getStaffName();
                    }
                }
                staffInfo.setText(final_staff);
            }
        }
    }

    /**
     * Parks the current cart on the server: builds detail lines and an order from the current
     * totals, then on success optionally prints, notifies other screens and resets this one.
     */
    public void RestingConsume(String handcode, String remark) {
        showLoading();
        Map<String, String> param = new HashMap<>();
        ArrayList<ProductConsumeDetail> arrayList = new ArrayList<>();
        // false selects the non-money variant of each detail, which carries goods type and goods
        // code.
        processGoodData(arrayList, false);

        String goodsDetailsJson = mgson.toJson(arrayList);
        param.put("Details", goodsDetailsJson);

        ConsumeOrderBean order = new ConsumeOrderBean();
        // Source 3 and order type 2 are the fixed values this screen sends for a parked order.
        order.setSource(3);
        order.setHandCode(handcode);
        order.setOrderType(2);
        if (memberInfo != null) {
            order.setMemID(memberInfo.getId());
            // Daughter cards also send their own DaughterID alongside the member id.
            if (memberInfo.getIsDaughterCard() == 1) {
                param.put("DaughterID", memberInfo.getDaughterID());
            }
        }
        // A resumed order sends its bill code so the server updates that order instead of opening
        // a new one.
        if (restingOrderDetailBean!=null){
            String billCode = restingOrderDetailBean.getBillCode();
            if (billCode!=null){
                order.setBillCode(billCode);
            }
        }
        // Totals are taken as last computed by updateTotalInfo and valueChanged.
        order.setTotalMoney(totalPrice);
        order.setDiscountMoney(discountPrice);
        if (remark != null) {
            order.setRemark(remark);
        }

        String orderJson = mgson.toJson(order);
        param.put("Order", orderJson);
        param.put("Remark", remark);
        param.put("APIVersionNumber", Constant.APIVersionNumber);

        NetClient.postJsonAsyn("RestingConsume", param, new NetClient.ResultCallback<BaseResult<PrintBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<PrintBean, String, String> response) {
                hideLoading();
                LogUtils.d("  成功了 ");
                ToastUtil.show("挂单成功");

                // Prints only if the dialog's switch is on and the server returned print data for
                // the order.
                if (STicketPrinting != null && STicketPrinting.isChecked() && response!=null && response.getData()!=null) {
                    PrintBean pb = response.getData();
                    ActivityShareData.getmInstance().printNow(false, pb.getOrderType(), pb.getOrderID());
                }

                // The broadcast lets screens listing parked orders reload them.
                sendBroadcast(new Intent("com.refresh.pendingdata"));
                // false skips re-querying the reserved member, so the screen always returns to a
                // walk-in state after parking.
                clearData(false);
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                // When launched with isBack, the screen closes after parking, e.g. when opened
                // from the list of parked orders.
                if (isBack) {
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the dialog stays open with its input so the cashier can retry.
                hideLoading();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Converts every selected line into a ProductConsumeDetail, copying id, name, totals,
     * quantity, batch, specs and flavours; an empty or null list adds nothing.
     */
    private void processGoodData(List<ProductConsumeDetail> arrayList, boolean moneyConsume) {
        List<ShowGoodsBean> goods = NewNakeApplication.getSelectshoplist();
        if (goods != null && goods.size() > 0) {
            for (ShowGoodsBean bean : goods) {
                ProductConsumeDetail detail = new ProductConsumeDetail();
                detail.setGoodsID(bean.getId());
                detail.setGoodsName(bean.getGoodsName());
                detail.setTotalMoney(bean.getTotalPrice());
                detail.setDiscountPrice(bean.getPayPrice());
                detail.setNumber(bean.getCurrentQuantity());
                // The money-consume variant sends the combo flag and a zero discount, the other
                // sends goods type and code; coupon amount is 0 in both.
                if (moneyConsume) {
                    detail.setIsCombo(bean.getIsCombo());
                    detail.setDiscountAmount(0);
                } else {
                    detail.setGoodsType(bean.getGoodsType());
                    detail.setGoodsCode(bean.getGoodsCode());
                }
                detail.setCouponAmount(0);
                String batchCode = bean.getBatchCode();
                // Null batch code and null flavour list become "" and an empty list, so Gson,
                // which skips null fields by default, still writes both fields.
                if (batchCode == null) {
                    batchCode = "";
                }
                detail.setBatchCode(batchCode);
                detail.setIsModify(bean.getIsModify());
                String specsId=bean.getSpecsID();
                detail.setSpecsId(specsId);
                if (bean.getGoodsFlavorList()==null){
                    detail.setGoodsFlavorList(new ArrayList<>());
                }else {
                    detail.setGoodsFlavorList(bean.getGoodsFlavorList());
                }
                arrayList.add(detail);
            }
        }
    }

    private void clearData(boolean isSuccessPayed) {
        // After payment with the reserved-member setting equal to 1, the screen is cleared and the
        // same card number is looked up again, using the daughter card ID for daughter cards.
        if (isSuccessPayed) {
            //收银成功后判断是否 保留原会员信息
            if (saveMemberInfo!=null&&sysArguments!=null&&sysArguments.getIsReservedMember()==1) {
                // The card ID is taken before setMemberInfo runs, and the lookup is asynchronous,
                // so the totals below are zeroed before the member returns.
                String keep_mem_id=saveMemberInfo.getIsDaughterCard() == 1 ? saveMemberInfo.getDauCardID(): saveMemberInfo.getCardID() ;
                setMemberInfo( null, true, false,false);
                exactSearch(keep_mem_id);
            }else {
                setMemberInfo(null, true, false,false);
            }
        }else {
            setMemberInfo(null, true, false,false);
        }
        // A resting order without a member is not dropped by setMemberInfo, so it is dropped here.
        restingOrderDetailBean = null;
        // Labels and totals are zeroed here because no activity response updates them until the
        // next calculation.
        carMoney.setText("0");
        tvGetPoint.setText("0");
        totalPrice = 0;
        discountPrice = 0;
        totalPoint = 0;
        getMoney = 0;
        getPoint = 0;
        activityAmount = 0;
    }

    /**
     * valueSet false replaces the activity selection with the automatically matched ones; true
     * keeps the current selection. Both then recompute activity discounts and points through
     * calcActivity.
     */
    private void valueChanged(boolean valueSet) {
        if (!valueSet) {
            //有活动才自动使用
            selectedActList.clear();
            // Matching uses the current payable amount, the fetched activity list (null before it
            // arrives) and whether a member is present.
            List<ActivityBean> matched_act = CalcProductPrice.getMatchedActivity(discountPrice, activityList, memberInfo != null);
            String actNames = "";
            if (matched_act != null && matched_act.size() > 0) {
                // Names are joined with commas, e.g. two matches "A" and "B" show "A,B"; with no
                // match a prompt text is shown.
                if (matched_act.size() == 1) {
                    actNames = matched_act.get(0).getActName();
                    selectedActList.add(matched_act.get(0));
                } else {
                    StringBuilder actNamesBuilder = new StringBuilder();
                    for (int m = 0; m < matched_act.size(); m++) {
                        selectedActList.add(matched_act.get(m));
                        actNamesBuilder.append(matched_act.get(m).getActName());
                        if (m != (matched_act.size() - 1)) {
                            actNamesBuilder.append(",");
                        }
                    }
                    actNames = actNamesBuilder.toString();
                }
            } else {
                actNames = "点击选择优惠活动";
            }
            activityName.setText(actNames);
        }

        // Members earn at their point percentage; walk-ins pass 0.
        double calcPointType = memberInfo != null ? memberInfo.getPointPercent() : 0d;
        CalcProductPrice.calcActivity(selectedActList, selectshoplist, discountPrice, totalPoint, 0, memberInfo != null, calcPointType, false, sysArguments,
                (hasPresent, activityAmount, getMoney, getGoodsNum, payGoodsNum, getPoint, getGoodsName, tvGetPointText) -> {
                    // The callback's payGoodsNum replaces discountPrice, so later reads see the
                    // amount after activity pricing.
                    discountPrice = payGoodsNum;
                    this.getMoney = getMoney;
                    this.getPoint = getPoint;
                    this.activityAmount = activityAmount;
                    tvGetPoint.setText(tvGetPointText);
                    // Payable shown is discountPrice minus activityAmount to 2 decimals, e.g. 100
                    // and 15 give 85.
                    carMoney.setText(CommonUtils.doubleMinusStr(discountPrice, this.activityAmount, 2));
                });
    }

    /**
     * Fetches activities for the current member (or for a walk-in with an empty MemID) and, on
     * success, runs automatic matching; a failed request is ignored and the list stays as it was.
     */
    public void getActivityList() {
        Map<String, String> param = new HashMap<>();
        param.put("ActType", "1");
        param.put("MemID", "");
        if (memberInfo != null) {
            param.put("MemID", memberInfo.getId());
            param.put("IsDaughterCard", memberInfo.getIsDaughterCard() + "");
        }

        NetClient.postJsonAsyn("BindActivityListSelect", param, new NetClient.ResultCallback<BaseResult<List<ActivityBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<ActivityBean>, String, String> response) {
                // The response is read without a null check; the new list is matched at once
                // through valueChanged(false).
                activityList = response.getData();
                //自动选择优惠活动
                valueChanged(false);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


    /**
     * Hands the line to the application helper with the current member and class cache, then
     * refreshes totals and flavour counts; used by the flavour dialog and by the price dialog when
     * quantity falls to 0.
     */
    public void updateSelectedGoods(ShowGoodsBean bean, boolean forceUpdate, boolean updateCount) {
        NewNakeApplication.updateSelectedGoods(bean, selectshoplist, memberInfo, forceUpdate, classCache, updateCount);
        updateTotalInfo();
        updateTasteTotalCount(bean);
    }

    public void updateTotalInfo() {
        if (shopBottomRecyAdapter != null) {
            shopBottomRecyAdapter.notifyDataSetChanged();
        }
        // Totals are rebuilt from scratch on each call, so they always reflect the list as it is
        // now.
        totalPrice = 0;
        discountPrice = 0;
        totalPoint = 0;
        double count = 0;
        // An empty cart closes the bottom sheet, and the totals stay 0.
        if (selectshoplist.size() < 1) {
            if (bottomSheetLayout.isSheetShowing()) {
                bottomSheetLayout.dismissSheet();
            }
        } else {
            for (ShowGoodsBean selectBean : selectshoplist) {
                // Weighed quantities keep their decimals: 0.5 and 0.6 count as 1.1.
                count = CommonUtils.doubleSum(count, selectBean.getCurrentQuantity());
                // Hand-edited lines contribute their stored total to totalPrice, e.g. a line with
                // quantity 2 at price 10 and a modified line of 5 give 25.
                if (selectBean.getIsModify()==0) {
                    totalPrice += selectBean.getCurrentQuantity() * selectBean.getPrice();
                }else {
                    totalPrice+=selectBean.getTotalPrice();
                }
                // discountPrice sums stored line totals: in the example above, with the first
                // line's total 18, it becomes 23.
                discountPrice += selectBean.getTotalPrice();
                //只需要计算有会员的时候累计积分
                if (memberInfo != null && selectBean.getIsPoint() == 1) {
                    if (selectBean.getPointType() == 0) {
                        //按比率积累
                        totalPoint += memberInfo.getPointPercent() * selectBean.getCurrentQuantity() * selectBean.getPayPrice();
                    } else {
                        //一次性累积
                        totalPoint += selectBean.getPointType() * selectBean.getCurrentQuantity();
                    }
                }
            }
            // Rounds the list-price sum half up to 2 decimals.
            if (selectshoplist.size() > 0) {
                totalPrice = BigDecimal.valueOf(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }

        // The badge is hidden for a count of 0; both the badge and the sheet header show the
        // summed quantity.
        if (count == 0) {
            shopRedcar.setVisibility(View.GONE);
        } else {
            shopRedcar.setVisibility(View.VISIBLE);
        }
        shopRedcar.setText(CommonUtils.convertNumberToString(count));
        bottomsize.setText("(共" + CommonUtils.convertNumberToString(count) + "件商品)");
        // Ends with automatic activity matching, so any cart change replaces a manual activity
        // choice.
        valueChanged(false);
    }

    /**
     * For each cart line, the first matching goods bean in the new list receives the line's price,
     * quantity, staff and flavour state and replaces the line, so cart and tab list share one
     * object; lines with no match keep their old object.
     */
    public void goodsListUpdated(List<ShowGoodsBean> goodsBeanList) {
        if (selectshoplist != null && selectshoplist.size() > 0) {
            for (int position = 0; position < selectshoplist.size(); position++) {
                ShowGoodsBean oldBean = selectshoplist.get(position);
                for (ShowGoodsBean newBean : goodsBeanList) {
                    if (NewNakeApplication.isSameGoods(oldBean, newBean)) {
                        newBean.setPayPrice(oldBean.getPayPrice());
                        newBean.setIsModify(oldBean.getIsModify());
                        newBean.setSelectedStaff(oldBean.getSelectedStaff());
                        newBean.setTotalPrice(oldBean.getTotalPrice());
                        newBean.setCurrentQuantity(oldBean.getCurrentQuantity());
                        newBean.setSelectAmount(oldBean.getSelectAmount());
                        //口味
                        newBean.setGoodsFlavorList(oldBean.getGoodsFlavorList());
                        newBean.setIsEnableGoodsFlavor(oldBean.getIsEnableGoodsFlavor());
                        selectshoplist.set(position, newBean);
                        break;
                    }
                }
            }
        }
    }

    public void updateGoodsListCount(ShowGoodsBean bean) {
        // Runs only when the product list has goods and the cart is not empty; it copies the cart
        // state of the line matching bean into that product list item and swaps the item into the
        // cart.
        if (productListFragment.rightbeans.size() > 0 && selectshoplist != null && selectshoplist.size() > 0) {
            for (int index = 0; index < selectshoplist.size(); index++) {
                ShowGoodsBean selectedGoodsBean = selectshoplist.get(index);
                //去更新数据源中已选中的商品，如活动有变化的情况
                if (NewNakeApplication.isSameGoods(bean, selectedGoodsBean)) {
                    // Both loops stop at the first match, so only one cart line and one list item
                    // are linked per call.
                    for (ShowGoodsBean goodsBean : productListFragment.rightbeans) {
                        if (NewNakeApplication.isSameGoods(selectedGoodsBean, goodsBean)) {
                            goodsBean.setPayPrice(selectedGoodsBean.getPayPrice());
                            goodsBean.setIsModify(selectedGoodsBean.getIsModify());
                            goodsBean.setSelectedStaff(selectedGoodsBean.getSelectedStaff());
                            goodsBean.setTotalPrice(selectedGoodsBean.getTotalPrice());
                            goodsBean.setCurrentQuantity(selectedGoodsBean.getCurrentQuantity());
                            goodsBean.setSelectAmount(selectedGoodsBean.getSelectAmount());
                            //口味
                            goodsBean.setGoodsFlavorList(selectedGoodsBean.getGoodsFlavorList());
                            goodsBean.setIsEnableGoodsFlavor(selectedGoodsBean.getIsEnableGoodsFlavor());
                            selectshoplist.set(index, goodsBean);
                            productListFragment.updateSelectedGoodsCount();
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }


    /**
     * item内条目内改变数量//增加 或减少或者直接输入
     */
    private View createBottomSheetView(Activity activity) {
        // Inflated with the decor view as parent only for layout parameters and not attached;
        // BottomSheetLayout attaches it when shown.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_shoplist, (ViewGroup) getWindow().getDecorView(), false);
        mBottomRecy = view.findViewById(R.id.bottom_recy);
        car_shop_clear = view.findViewById(R.id.car_shop_clear);
        bottomsize = view.findViewById(R.id.xin_size);
        mBottomRecy.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter is built on selectshoplist itself, so notifyDataSetChanged reflects in-place
        // changes to that list.
        shopBottomRecyAdapter = new ShopBottomRecyAdapter(R.layout.bottom_shoplist_item, selectshoplist);
        mBottomRecy.setAdapter(shopBottomRecyAdapter);
        // Each child click works on the line at the clicked position; the quantity text view is
        // looked up so it can be updated without a full refresh.
        shopBottomRecyAdapter.setOnItemChildClickListener((adapter, _view, position) -> {
            TextView selectshopSize = (TextView) adapter.getViewByPosition(mBottomRecy, position, R.id.selectshop_size);
            ShowGoodsBean cartGoods = selectshoplist.get(position);
            double size = cartGoods.getCurrentQuantity();
            switch (_view.getId()) {
                case R.id.select_add://购物车内增加
                    // Types 1 and 5 are checked against stock unless the line is a type 5 combo
                    // without stock or negative inventory is allowed.
                    if (cartGoods.getGoodsType() == 1 || cartGoods.getGoodsType() == 5) {
                        if (cartGoods.getGoodsType() == 5 && !cartGoods.isComboHasStock()) {

                        } else if (!Constant.isAallowNegativeInventory) {
                            // For flavour goods the check covers every cart line that counts
                            // toward the same stock, e.g. stock 5 with lines of 2 and 3 refuses
                            // the next add because 6 > 5.
                            if (Constant.hasFlavorGoodConsume && cartGoods.getIsEnableGoodsFlavor() == 1) {
                                //如果是有口味商品，且口味商品搭配规则是计算，所有口味商品相同，则要重新计算库存数量与己选数
                                double currentStock = cartGoods.getStockNum();
                                double next_count = 0;
                                for (ShowGoodsBean bean : selectshoplist) {
                                    if (NewNakeApplication.isSameForQuantity(bean, cartGoods)) {
                                        next_count += bean.getCurrentQuantity();
                                    }
                                }
                                if ((next_count + 1) > currentStock) {
                                    ToastUtil.show("库存数量不足");
                                    return;
                                }
                            } else {
                                // Other goods compare only their own quantity plus one with the
                                // stock.
                                if ((size + 1) > cartGoods.getStockNum()) {
                                    ToastUtil.show("库存数量不足");
                                    return;
                                }
                            }
                        }
                    } else if (cartGoods.getGoodsType() == 4) {
                        // Type 4 lines are capped only when IsLimit is 1, with stock as the
                        // available count.
                        if ((size + 1) > cartGoods.getStockNum() && cartGoods.getIsLimit() == 1) {
                            ToastUtil.show("可用数量不足");
                            return;
                        }
                    }
                    // Adds exactly 1 even for weighable goods, so 0.5 becomes 1.5; weighable lines
                    // display the decimal, others the whole number.
                    size += 1d;
                    cartGoods.setCurrentQuantity(size);
                    if (selectshopSize != null) {
                        if (cartGoods.getIsWeighable() == 1) {
                            selectshopSize.setText(String.valueOf(size));
                        } else {
                            selectshopSize.setText(String.valueOf((int) size));
                        }
                    }
                    // The line is then repriced through the shared helper, totals and flavour
                    // counts refresh, and only the fragment that owns this goods type is updated.
                    NewNakeApplication.updateSelectedGoods(cartGoods, selectshoplist, memberInfo, false, classCache, true);
                    updateTotalInfo();
                    updateTasteTotalCount(cartGoods);
                    if (cartGoods.getGoodsType() == 4) {
                        countingGoodsFragment.updateSelectedGoodsCount();
                    } else {
                        productListFragment.updateSelectedGoodsCount();
                        scanCodeAddedFragment.updateSelectedGoodsCount();
                    }
                    break;
                case R.id.select_del://购物车内减少
                    // No lower bound is checked here; a quantity that reaches 0 is handed to the
                    // shared helper together with a null class cache.
                    size -= 1d;
                    cartGoods.setCurrentQuantity(size);
                    if (cartGoods.getIsWeighable() == 1) {
                        selectshopSize.setText(String.valueOf(size));
                    } else {
                        selectshopSize.setText(String.valueOf((int) size));
                    }
                    NewNakeApplication.updateSelectedGoods(cartGoods, selectshoplist, memberInfo, false, null, true);
                    updateTotalInfo();
                    updateTasteTotalCount(cartGoods);
                    if (cartGoods.getGoodsType() == 4) {
                        countingGoodsFragment.updateSelectedGoodsCount();
                    } else {
                        productListFragment.updateSelectedGoodsCount();
                        scanCodeAddedFragment.updateSelectedGoodsCount();
                    }
                    break;
                case R.id.use_delete: //购物车内删除本条商品
                    // Deletion sets the quantity to 0 and passes the line to the same helper as a
                    // decrease.
                    cartGoods.setCurrentQuantity(0);
                    NewNakeApplication.updateSelectedGoods(cartGoods, selectshoplist, memberInfo, false, null, true);
                    updateTotalInfo();
                    updateTasteTotalCount(cartGoods);
                    if (cartGoods.getGoodsType() == 4) {
                        countingGoodsFragment.updateSelectedGoodsCount();
                    } else {
                        productListFragment.updateSelectedGoodsCount();
                        scanCodeAddedFragment.updateSelectedGoodsCount();
                    }
                    break;
                case R.id.use_item: //是否允许修改商品单价
                    // Taps within 1000 ms are ignored so two dialogs are not opened for one line.
                    if (CommonUtils.isFasterClick(1000)) {
                        return;
                    }
                    // A new dialog is created on each tap and stored in mDialog, which
                    // updateStaffInfo uses for staff results.
                    mDialog = new MDialog(activity, R.style.MyDialog);
                    mDialog.show();
                    Window window = mDialog.getWindow();
                    if (window != null) {
                        window.setContentView(R.layout.use_shop);
                        TextView name_text = window.findViewById(R.id.name_text);
                        EditText unitprice = window.findViewById(R.id.unitprice);
                        EditText subprice = window.findViewById(R.id.subtotal);
                        EditText shop_size = window.findViewById(R.id.edit_size);
                        RoundTextView cancel = window.findViewById(R.id.cancel);
                        RoundTextView ok = window.findViewById(R.id.ok);
                        name_text.setText(cartGoods.getGoodsName());
                        unitprice.setText(CommonUtils.showDouble(cartGoods.getPayPrice(), true));
                        // A line last confirmed with a hand-typed subtotal shows that total;
                        // otherwise the subtotal is payPrice × quantity to 2 decimals.
                        useResetTotalAmount = cartGoods.isUseResetTotal();
                        subprice.setText(
                                "" + (useResetTotalAmount ? CommonUtils.doubleHalfUp(cartGoods.getTotalPrice(), 2) :
                                        CommonUtils.doubleMulti(cartGoods.getPayPrice(), cartGoods.getCurrentQuantity(), 2)
                                )
                        );
                        String printSize;
                        // Weighable goods accept a decimal quantity; other goods accept whole
                        // numbers only.
                        if (cartGoods.getIsWeighable() == 1) {
                            printSize = String.valueOf(cartGoods.getCurrentQuantity());
                            shop_size.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 输入类型
                            shop_size.setFilters(new InputFilter[]{
                                    new EditInputFilter(0, 0, 8, 3)
                            });
                        } else {
                            printSize = String.valueOf((int) cartGoods.getCurrentQuantity());
                            shop_size.setInputType(InputType.TYPE_CLASS_NUMBER);// 输入类型
                            shop_size.setFilters(new InputFilter[]{
                                    new EditInputFilter(0, 8, 0, 0)
                            });
                        }
                        shop_size.setText(printSize);

                        // The staff row shows the line's current staff, and selectedStaff starts
                        // from that list so a cancelled dialog leaves the line's staff unchanged.
                        RoundRelativeLayout commissionemployeeLayout = window.findViewById(R.id.commissionemployee_view);
                        if (cartGoods.getSelectedStaff() != null) {
                            updateStaffInfo(commissionemployeeLayout, cartGoods.getSelectedStaff());
                        }
                        selectedStaff = cartGoods.getSelectedStaff();
                        // Prices can be edited only for non-counting lines and only when the
                        // settings allow price changes; otherwise only quantity and staff can
                        // change.
                        boolean enableModifyPrice = cartGoods.getGoodsType() != 4 && sysArguments != null && sysArguments.getIsAllowModifyGoodsPrice() == 1;
                        unitprice.setEnabled(enableModifyPrice);
                        subprice.setEnabled(enableModifyPrice);
                        if (enableModifyPrice) {
                            unitprice.setFilters(new InputFilter[]{
                                    new EditInputFilter(0, 0, 8, 2)
                            });

                            // Cursors are placed at the end of the prefilled texts.
                            unitprice.setSelection(unitprice.length());
                            shop_size.setSelection(shop_size.length());

                            unitprice.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Raising totalPriceListenOff first makes the subtotal
                                    // watcher, fired by setText below, skip rewriting the unit
                                    // price, which would otherwise loop between the two fields.
                                    totalPriceListenOff = true;
                                    // Skipped when this change was itself caused by the subtotal
                                    // watcher.
                                    if (!unitPriceListenOff) {
                                        //是一种正确的输入状态下才需要重新计算价格
                                        double unit = CommonUtils.getDoubleValue(s.toString());
                                        double count = CommonUtils.getDoubleValue(shop_size.getText().toString());
                                        if (count == 0) {
                                            subprice.setText("0");
                                        } else if (unit == 0) {
                                            subprice.setText("0");
                                        } else {
                                            // Subtotal is unit × quantity to 2 decimals, e.g. 2.5
                                            // × 3 gives "7.50"; zero quantity or zero price gives
                                            // "0".
                                            double total = unit * count;
                                            subprice.setText(String.format("%.2f", total));
                                        }
                                        // The subtotal now follows the unit price, so confirming
                                        // will not mark it as a hand-typed total.
                                        useResetTotalAmount = false;
                                    }
                                    totalPriceListenOff = false;
                                }
                            });

                            subprice.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Mirrors the unit-price watcher: raising unitPriceListenOff
                                    // stops the echo when setText below fires that watcher.
                                    unitPriceListenOff = true;
                                    if (!totalPriceListenOff) {
                                        //是一种正确的输入状态下才需要重新计算价格
                                        double total = CommonUtils.getDoubleValue(s.toString());
                                        double count = CommonUtils.getDoubleValue(shop_size.getText().toString());
                                        if (count == 0) {
                                            unitprice.setText("0");
                                        } else if (total == 0) {
                                            unitprice.setText("0");
                                        } else {
                                            //商品数 1数量   总金额 2。00  实际=2/1 = 2、00
                                            double toPoint = total / count;
                                            // Unit price is subtotal ÷ quantity, e.g. 10 over 4
                                            // gives 2.5.
                                            unitprice.setText(CommonUtils.showDouble(toPoint, true));
                                        }
                                        // Marks the subtotal as typed by hand, so confirming
                                        // stores it as the line total and the flag on the line.
                                        useResetTotalAmount = true;
                                    }
                                    unitPriceListenOff = false;
                                }
                            });
                        }

                        shop_size.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Blocks the subtotal watcher from recomputing the unit price when
                                // the subtotal is rewritten below.
                                totalPriceListenOff = true;
                                double num = 0;
                                String value = s.toString();
                                if (!TextUtils.isEmpty(value)) {
                                    // An empty field counts as quantity 0.
                                    num = Double.parseDouble(value);
                                }
                                // Same stock rules as the add button: types 1 and 5 unless a combo
                                // without stock or negative inventory allowed; type 4 only when
                                // IsLimit is 1.
                                if (cartGoods.getGoodsType() == 1 || cartGoods.getGoodsType() == 5) {
                                    if (cartGoods.getGoodsType() == 5 && !cartGoods.isComboHasStock()) {

                                    } else if (!Constant.isAallowNegativeInventory) {
                                        double currentStock = cartGoods.getStockNum();
                                        // For flavour goods the cap is stock minus the other lines
                                        // sharing that stock, e.g. stock 10 with 4 in other lines
                                        // allows at most 6.
                                        if (Constant.hasFlavorGoodConsume && cartGoods.getIsEnableGoodsFlavor() == 1) {
                                            //如果是有口味商品，且口味商品搭配规则是计算，所有口味商品相同，则要重新计算库存数量与己选数
                                            double next_count = 0;
                                            for (ShowGoodsBean bean : selectshoplist) {
                                                // The edited line itself is skipped because the
                                                // typed value replaces its quantity.
                                                if (bean == cartGoods) {
                                                    continue;
                                                }
                                                if (NewNakeApplication.isSameForQuantity(bean, cartGoods)) {
                                                    next_count += bean.getCurrentQuantity();
                                                }
                                            }
                                            currentStock = currentStock - next_count;
                                        }
                                        if (num > currentStock) {
                                            if (cartGoods.getIsWeighable() == 1) {
                                                // Rewriting the text fires this watcher again with
                                                // the capped value, which then recomputes the
                                                // subtotal and resets the flag; non-weighable caps
                                                // drop decimals, e.g. 6.7 becomes 6.
                                                shop_size.setText("" + currentStock);
                                            } else {
                                                shop_size.setText("" + (int) currentStock);
                                            }
                                            shop_size.setSelection(shop_size.length());
                                            ToastUtil.show("数量不能超过库存数量");
                                            return;
                                        }
                                    }
                                } else if (cartGoods.getGoodsType() == 4) {
                                    // As for the add button, only lines with IsLimit 1 are capped.
                                    if (num > cartGoods.getStockNum() && cartGoods.getIsLimit() == 1) {
                                        shop_size.setText("" + (int) cartGoods.getStockNum());
                                        shop_size.setSelection(shop_size.length());
                                        ToastUtil.show("数量不能超过可用数量");
                                        return;
                                    }
                                }
                                // The subtotal is rebuilt from the new quantity and current unit
                                // price, and any hand-typed total is dropped.
                                double total = num * CommonUtils.getDoubleValue(unitprice.getText().toString());
                                subprice.setText(String.format("%.2f", total));
                                useResetTotalAmount = false;
                                totalPriceListenOff = false;
                            }
                        });

                        ok.setOnClickListener(v -> {
                            // The unit is rounded to 2 decimals and compared in cents, so 2.50
                            // against 2.5 is no change; only a real difference marks the line as
                            // modified.
                            double unit = CommonUtils.doubleHalfUp(CommonUtils.getDoubleValue(unitprice.getText().toString()), 2);
                            if ( Math.round(unit * 100) != Math.round(cartGoods.getPayPrice() * 100)) {
                                cartGoods.setIsModify(1);
                                cartGoods.setPayPrice(unit);
                            }
                            // The line total is taken from the subtotal field rounded to 2
                            // decimals, whether computed or typed.
                            cartGoods.setTotalPrice(CommonUtils.doubleHalfUp(CommonUtils.getDoubleValue(subprice.getText().toString()), 2));
                            cartGoods.setUseResetTotal(useResetTotalAmount);
                            double value = CommonUtils.getDoubleValue(shop_size.getText().toString());
                            cartGoods.setCurrentQuantity(value);
                            // A positive quantity only needs totals refreshed; 0 goes through
                            // updateSelectedGoods so the shared helper processes the emptied line.
                            if (value > 0) {
                                updateTotalInfo();
                            } else {
                                updateSelectedGoods(cartGoods, false, false);
                            }
                            shopBottomRecyAdapter.notifyDataSetChanged();
                            updateTasteTotalCount(cartGoods);
                            if (cartGoods.getGoodsType() == 4) {
                                countingGoodsFragment.updateSelectedGoodsCount();
                            } else {
                                productListFragment.updateSelectedGoodsCount();
                                scanCodeAddedFragment.updateSelectedGoodsCount();
                            }
                            // Staff is assigned after the refresh and the scratch list is cleared
                            // so the next dialog starts from its own line.
                            cartGoods.setSelectedStaff(selectedStaff);
                            selectedStaff = null;
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        });
                        // Opens staff selection with the line's current staff; the result returns
                        // under request code 203 and updates the row shown in this dialog.
                        commissionemployeeLayout.setOnClickListener(view1 -> {
                            Intent staffIntent = new Intent(this, CommissionEmployeeActivity.class);
                            staffIntent.putExtra("StaffType", 2);//商品提成员工
                            staffIntent.putExtra("StaffList", cartGoods.getSelectedStaff());
                            staffIntent.putExtra("GoodsID", cartGoods.getId());
                            startActivityForResult(staffIntent, 203);
                        });
                        // Cancelling discards staff picked in the dialog; the line's price,
                        // quantity and staff stay as they were.
                        cancel.setOnClickListener((View v) -> {
                            selectedStaff = null;
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        });
                    }
                    break;
            }

        });
        // Clears the whole cart, refreshes totals and closes the sheet.
        car_shop_clear.setOnClickListener((View _view) -> {
            clearShopCart(true,false);
            updateTotalInfo();
            if (bottomSheetLayout.isSheetShowing()) {
                bottomSheetLayout.dismissSheet();
            }
            shopBottomRecyAdapter.notifyDataSetChanged();
        });
        return view;
    }

    /**
     * True when the price dialog's subtotal was last typed by hand; stored on the line on confirm
     * and used to prefill the subtotal next time.
     */
    boolean useResetTotalAmount=false;
    /**
     * The two flags are raised by one watcher while it rewrites the other field, so that field's
     * watcher skips its own recalculation.
     */
    boolean totalPriceListenOff = false;
    boolean unitPriceListenOff = false;

    /**
     * For flavour goods, sums the quantities of all cart lines that share the same stock and
     * writes that total to every matching product list item, e.g. lines of 2 and 3 set each to 5.
     */
    public void updateTasteTotalCount(ShowGoodsBean bean) {
        if (Constant.hasFlavorGoodConsume && bean.getIsEnableGoodsFlavor() == 1) {
            //如果是有口味商品，且口味商品搭配规则是计算，所有口味商品相同，则要重新计算库存数量与己选数
            double next_count = 0;
            for (ShowGoodsBean b : selectshoplist) {
                if (NewNakeApplication.isSameForQuantity(b, bean)) {
                    next_count += b.getCurrentQuantity();
                }
            }
            for (ShowGoodsBean sb : productListFragment.rightbeans) {
                if (NewNakeApplication.isSameForQuantity(sb, bean)) {
                    sb.setTotalSelectCount(next_count);
                }
            }
            productListFragment.updateSelectedGoodsCount();
        }
    }

    /**
     * Zeroes the shared flavour count on the matching product list items; clearShopCart calls it
     * for each line before resetting.
     */
    public void resetTasteTotalCount(ShowGoodsBean bean) {
        if (Constant.hasFlavorGoodConsume && bean.getIsEnableGoodsFlavor() == 1) {
            for (ShowGoodsBean sb : productListFragment.rightbeans) {
                if (NewNakeApplication.isSameForQuantity(sb, bean)) {
                    sb.setTotalSelectCount(0);
                }
            }
            productListFragment.updateSelectedGoodsCount();
        }
    }

    /**
     * 展示或收起 底部 已选商品列表
     */
    private void showBottomSheet() {
        // The sheet view is built lazily if needed; a tap toggles it, and an empty cart opens
        // nothing.
        if (mBottomSheet == null) {
            mBottomSheet = createBottomSheetView(this);
        }
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            if (selectshoplist.size() == 0) {
            } else {
                bottomSheetLayout.showWithSheetView(mBottomSheet);
                // While fully expanded the window goes full-screen and leaves it in every other
                // state; this listener is added each time the sheet is shown.
                bottomSheetLayout.addOnSheetStateChangeListener(state -> {
                    if (state == BottomSheetLayout.State.EXPANDED) {
                        //展开全屏
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        //结束全屏
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                });
            }
        }
    }

    /**
     * Loads the member's parked order and, if one exists, replaces the cart with its lines; no
     * order or a failed request leaves the cart as it is.
     */
    private void getMemberRestOrder() {
        Map<String, String> param = new HashMap<>();
        // Daughter cards are looked up by DaughterID, others by the member id.
        if (memberInfo.getIsDaughterCard()==1){
            param.put("MemID",memberInfo.getDaughterID());
        }else {
            param.put("MemID",memberInfo.getId());
        }
        param.put("IsDaughterCard", memberInfo.getIsDaughterCard()+"");

        NetClient.postJsonAsyn("GetMemberRestingOrder", param, new NetClient.ResultCallback<BaseResult<RestingOrderDetailBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<RestingOrderDetailBean, String, String> response) {
                RestingOrderDetailBean rod=null;
                if (response!=null&&((rod=response.getData())!=null)){
                    //载入会员挂单前先清空购物车
                    clearShopCart(true,false);
                    // The cart was emptied fully above, so the loaded lines are not mixed with
                    // earlier goods.
                    restingOrderDetailBean=rod;
                    List<GoodDetailBean> gdbList=rod.getDetails();
                    if (gdbList!=null&&gdbList.size()>0){
                        for (GoodDetailBean bean : gdbList) {
                            // Detail lines with a quantity of 0 or less are skipped.
                            if (bean.getNumber()>0){
                                ShowGoodsBean showGoodsBean=PendingOrdersActivity.createShowGoods(bean,memberInfo);
                                selectshoplist.add(showGoodsBean);
                            }
                        }
                        shopBottomRecyAdapter.notifyDataSetChanged();
                        // Flavour counts and prices are recomputed for every loaded line using the
                        // current member and classes.
                        for(ShowGoodsBean bean:selectshoplist){
                            updateTasteTotalCount(bean);
                            //重新计算口味单价，以选择价格
                            CalcProductPrice.calcProductPrice(bean,memberInfo,classCache);
                        }
                        // Lines are merged into any loaded tab lists so the tabs show the restored
                        // quantities.
                        if (productListFragment!=null&&productListFragment.rightbeans.size()>0){
                            goodsListUpdated(productListFragment.rightbeans);
                            productListFragment.updateSelectedGoodsCount();
                        }
                        if (countingGoodsFragment != null && countingGoodsFragment.countingGoodsBeans.size() > 0) {
                            goodsListUpdated(countingGoodsFragment.countingGoodsBeans);
                            countingGoodsFragment.updateSelectedGoodsCount();
                        }
                    }
                    // Totals and activity matching run even when the order had no detail lines.
                    updateTotalInfo();

                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void gotoPay() {
        boolean hasCountingGood=false;
        List<ShowGoodsBean> lst = NewNakeApplication.getSelectshoplist();
        // Payment is told whether any type 4 line is present.
        for (ShowGoodsBean bean : lst) {
            if (bean.getGoodsType() == 4) {
                hasCountingGood = true;
                break;
            }
        }
        // TotalMoney carries list-price totals and DiscountMoney the amount after activity
        // pricing, along with points, activity amount, selected activities and the resumed bill
        // code; the result returns under request 204.
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("ConsumeType", 1);
        intent.putExtra("MemberInfo", memberInfo);
        //商品订单总额 totalMoney 活动折扣 = discountMoney
        intent.putExtra("TotalMoney", totalPrice);
        intent.putExtra("DiscountMoney", discountPrice);
        intent.putExtra("GetPoint", getPoint);
        intent.putExtra("ActivityAmount", activityAmount);
        intent.putExtra("hasCountingGood", hasCountingGood);
        intent.putExtra("ActivityList", selectedActList);
        if (restingOrderDetailBean!=null){
            String billCode = restingOrderDetailBean.getBillCode();
            if (billCode!=null){
                intent.putExtra("BillCode",billCode);
            }
        }
        startActivityForResult(intent, 204);
        // Kept after launching payment so clearData can re-query this member on success.
        saveMemberInfo=memberInfo;
    }

    /**
     * Listens for the close action that the member-details screen was opened with, and finishes
     * this screen when it arrives.
     */
    private ItemObserver observer = new ItemObserver("CommodityCashRegisterActivity") {
        @Override
        public void receiveNotify(Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    // Other actions and null intents are ignored.
                    if (!TextUtils.isEmpty(action) && action.equals("observer.memberdetails.product.close")) {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Flavour dialog callback: the changed line is merged into the cart with its count updated.
     */
    @Override
    public void updateTasteGood(ShowGoodsBean bean) {
        updateSelectedGoods(bean,false,true);
    }

    /**
     * Spec dialog callback: the chosen spec variant is added through the product list fragment.
     */
    @Override
    public void specsSelectedReturn(ShowGoodsBean bean) {
        productListFragment.addOne(bean);
    }
}
