/*
 * Lists the count-based goods fetched for one member, lets the user add them to the
 * application-wide selection list, and on confirm writes them back into
 * RoomOpenActivity.allSelectList. On creation, the selection is cleared and then seeded with
 * cloneSelf copies of the type-4 entries already in allSelectList, and the server list is
 * requested. The adapter's row count for each item is the sum of matching entries in that shared
 * selection, and its add button appends to that selection. On confirm, every type-4 entry in
 * allSelectList is replaced by the shared selection's contents, and the screen returns RESULT_OK.
 */
package com.lanrobex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.common.util.OnNoDoubleClickListener;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodProductBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.nake.modulebase.utils.TimeUtil;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomCountActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_product)
    ListView lvProduct;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * The adapter is given this same instance, so the network callback can clear and refill it and
     * then call notifyDataSetChanged.
     */
    private ArrayList<ShowGoodsBean> requestList = new ArrayList<ShowGoodsBean>();
    private CountAdapter countAdapter;
    /**
     * Reads passDate as an eight-digit year-month-day number in order to compare it with the
     * current point in time.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_membercount);
        ButterKnife.bind(this);
        View view = initToolbar(toolbar);
        TextView mTitle = view.findViewById(R.id.title);
        mTitle.setText("计次商品");
        countAdapter = new CountAdapter(this, requestList, R.layout.item_roomtimeproduct);
        lvProduct.setAdapter(countAdapter);
        // The selection list is application-wide and may still hold entries from another screen,
        // which the confirm step would otherwise copy into allSelectList.
        NewNakeApplication.getSelectshoplist().clear();
        if (RoomOpenActivity.allSelectList.size() > 0) {
            List<ShowGoodsBean> memcountingCardsForShop = new ArrayList<>();
            for (ShowGoodsBean showGoodsBean : RoomOpenActivity.allSelectList) {
                if (showGoodsBean.getGoodsType() == 4) {
                    memcountingCardsForShop.add(showGoodsBean.cloneSelf(showGoodsBean));
                }
            }
            NewNakeApplication.getSelectshoplist().addAll(memcountingCardsForShop);
        }
        getMemcountingCard();
        tvSure.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // With no fetched goods, confirm only shows a toast and the screen stays open, so
                // allSelectList is left untouched.
                if (requestList.size() == 0) {
                    ToastUtil.show("无计次商品");
                } else {
                    int size = RoomOpenActivity.allSelectList.size();
                    if (size > 0) {
                        // After each removal, i and size both step back so the element that
                        // shifted into slot i is checked next. For example, with [A(type 4),
                        // B(type 1)], A is removed, i becomes -1 and size 1, and the next pass
                        // reads B at index 0.
                        for (int i = 0; i < size; i++) {
                            ShowGoodsBean showGoodsBean = RoomOpenActivity.allSelectList.get(i);
                            if (showGoodsBean.getGoodsType() == 4) {
                                RoomOpenActivity.allSelectList.remove(showGoodsBean);
                                i--;
                                size--;
                            }
                        }
                    }
                    // Type-4 goods were just stripped, so after this line the shared selection is
                    // the only source of type-4 entries.
                    RoomOpenActivity.allSelectList.addAll(NewNakeApplication.getSelectshoplist());
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
    }

    /**
     * Asks for Type 3, page 1, with up to 1000 rows for the memberId from the launching intent.
     * Only that single page is loaded.
     */
    private void getMemcountingCard() {
        Map<String, String> params = new HashMap<>();
        params.put("Type", "3");
        params.put("Page", "1");
        params.put("Rows", "1000");
        params.put("MemID", getIntent().getStringExtra("memberId"));
        // Each callback calls hideLoading, so the indicator clears on success and on failure.
        showLoading();
        NetClient.postJsonAsyn("GetCashierGoodsListPage", params, new NetClient.ResultCallback<BaseResult<GoodProductBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<GoodProductBean, String, String> result) {
                hideLoading();
                // The list is cleared even when the response is empty, so an empty reply leaves no
                // rows and confirm then shows the toast.
                requestList.clear();
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    List<ShowGoodsBean> list = result.getData().getList();
                    requestList.addAll(list);
                }
                GeneralUtils.dealIdAndDefaultPrice(requestList);
                countAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // On failure, requestList keeps whatever it already held.
                hideLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    class CountAdapter extends CommonAdapter<ShowGoodsBean> {
        private Context context;

        public CountAdapter(Context context, List<ShowGoodsBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
            this.context = context;
        }

        @Override
        public void convert(CommonVHolder holder, ShowGoodsBean item, int mPosition) {
            LinearLayout llTimes = holder.getView(R.id.ll_times);
            TextView tvLimit = holder.getView(R.id.tv_nolimit);
            ImageView goodImg = holder.getView(R.id.good_img);
            TextView tvGoodName = holder.getView(R.id.tv_good_name);
            TextView tvTime = holder.getView(R.id.tv_validity_time);
            TextView tvTimesLeft = holder.getView(R.id.tv_left_times);
            ImageView ivAdd = holder.getView(R.id.shop_add);
            TextView tvSize = holder.getView(R.id.shop_size);

            GeneralUtils.setGoodImg(context, goodImg, item.getGoodsType(), item.getImages());
            // An isLimit of 1 shows the remaining-times row; any other value shows the no-limit
            // label instead.
            if (item.getIsLimit() == 1) {
                llTimes.setVisibility(View.VISIBLE);
                tvLimit.setVisibility(View.GONE);
            } else {
                llTimes.setVisibility(View.GONE);
                tvLimit.setVisibility(View.VISIBLE);
            }
            tvGoodName.setText(item.getGoodsName());
            // The stock number is truncated to an int, so 3.0 is shown as "3次".
            tvTimesLeft.setText((int) item.getStockNum() + "次");
            // Counts every selected entry that isSameForQuantity treats as this item. For example,
            // two entries with quantities 1 and 2 show 3.
            double number = 0;
            for (ShowGoodsBean showGoodsBean : NewNakeApplication.getSelectshoplist()) {
                if (NewNakeApplication.isSameForQuantity(showGoodsBean, item)) {
                    number += showGoodsBean.getCurrentQuantity();
                }
            }
            // Rows are recycled, so the count is blanked first and set only when it is above zero.
            tvSize.setText("");
            if (number > 0) {
                tvSize.setText(String.valueOf((int) number));
            }
            // The button is re-enabled because a recycled row may have been disabled for an
            // expired card.
            ivAdd.setImageResource(R.mipmap.wm_add);
            ivAdd.setEnabled(true);
            String passDate;
            // A passDate of 0 means the card never expires, and the add button stays enabled.
            if (item.getPassDate() == 0) {
                passDate = "永久有效";
            } else {
                passDate = TimeUtil.getTime(item.getPassDate()) + " 过期";
                try {
                    // Expired cards cannot be added
                    Date date = simpleDateFormat.parse("" + item.getPassDate());
                    // The button is disabled only when the parsed date falls before
                    // TimeUtil.getPointDate().
                    if (date.getTime() < TimeUtil.getPointDate().getTime()) {
                        ivAdd.setImageResource(R.mipmap.icon_increase_disable);
                        ivAdd.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            tvTime.setText(passDate);
            ivAdd.setOnClickListener(v -> {
                // Adding goes ahead only when judgeAddGoodStock returns true for this item against
                // the current selection.
                boolean canAddGoods = GeneralUtils.judgeAddGoodStock(false, NewNakeApplication.getSelectshoplist(), item, 0);
                if(canAddGoods) {
                    // Each tap passes a cloneSelf copy with quantity 1 to addMinusSelectedGoods.
                    // notifyDataSetChanged then re-runs convert, so the row counts update.
                    ShowGoodsBean showGoodsBean = item.cloneSelf(item);
                    showGoodsBean.setCurrentQuantity(1);
                    showGoodsBean.setFromRest(false);
                    GeneralUtils.addMinusSelectedGoods(NewNakeApplication.getSelectshoplist(), showGoodsBean);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
