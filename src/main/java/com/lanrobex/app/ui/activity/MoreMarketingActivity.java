/*
 * Shows a fixed list of four marketing entries and opens the matching feature when one is tapped.
 * onCreate combines the four parallel static arrays, by index, into one map per row for
 * MoreMarketingRvAdapter. The click listener passes the row's name to itemClicked, which chooses a
 * destination by that name. itemClicked is public and static, so it can be called with any
 * Activity, and some destinations check a permission before opening.
 */
package com.lanrobex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.ui.adapter.MoreMarketingRvAdapter;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreMarketingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.RvMoreMarketing)
    RecyclerView RvMoreMarketing;
    /**
     * photoIds, names, introductions and userNumbers are read at the same index i. The loop runs
     * photoIds.length times, so every other array must be at least that long.
     */
    public static final int[] photoIds={
            R.mipmap.icon_more_markerting_applets,
            R.mipmap.icon_more_markerting_customer_care,
            R.mipmap.icon_more_markerting_stored,
            R.mipmap.icon_more_markerting_consumption_rebate,
    };
    public static final String[] names={"小程序","客户关怀","储值营销","消费返利"};
    public static final String[] introductions={"助力转型线上新渠道","复购/唤醒/促销、节日关爱","吸引客户储值提高客户粘性","购满一定金额赠送赠品和减免金额"};
    public static final String[] userNumbers={"10293商家使用","23293商家使用","23293商家使用","23293商家使用"};
    private MoreMarketingRvAdapter moreMarketingRvAdapter;
    private ArrayList<HashMap> rvData;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_marketing_activity);
        ButterKnife.bind(this);
        View view = initToolbar(toolbar);
        TextView textView = view.findViewById(butterknife.R.id.title);
        textView.setText("营销活动");
        // The ll_finsh_op view inside the toolbar closes the screen.
        LinearLayout linearLayout = view.findViewById(R.id.ll_finsh_op);
        linearLayout.setOnClickListener(v -> finish());
        rvData=new ArrayList<>();
        for(int i=0;i<photoIds.length;i++){
            // Each row's map holds the image resource id plus the three text values for index i.
            HashMap<String,Object> item = new HashMap<>();
            item.put("photo", photoIds[i]);
            item.put("name", names[i]);
            item.put("ntroduce", introductions[i]);
            item.put("userNumber", userNumbers[i]);
            rvData.add(item);
        }
        moreMarketingRvAdapter = new MoreMarketingRvAdapter(rvData);
        showRv(RvMoreMarketing,moreMarketingRvAdapter);
        // The click passes names[i], so itemClicked matches on the display text. Renaming an entry
        // here also needs its case label changed.
        moreMarketingRvAdapter.setOnItemClickListener(i -> {
            itemClicked(MoreMarketingActivity.this, names[i]);
        });
    }
    private void showRv(RecyclerView rv,MoreMarketingRvAdapter adapter){
        rv.setLayoutManager(new LinearLayoutManager(MoreMarketingActivity.this));
        rv.setAdapter(adapter);
    }
    /**
     * A null item does nothing, and a name that matches no case label does nothing either. "会员裂变"
     * is matched but has no action.
     */
    public static void itemClicked(Activity activity,String item){
        if (item != null) {
            switch (item) {
                case "会员裂变":
                    break;
                // Opens the common web view, passing the title and the address to load as extras.
                case "小程序": {
                    Intent intent = new Intent(activity, CommonWebViewActivity.class);
                    intent.putExtra("TitleName", "小程序");
                    intent.putExtra("LoadUrl", "http://applet.example/Topic/applet.html");
                    activity.startActivity(intent);
                    break;
                }
                case "客户关怀":
                    // Checks the shared permission map for this key. If the key is missing, only a
                    // toast is shown.
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.workbench.sms.send")) {
                        activity.startActivity(new Intent(activity, SmsSendActivity.class));
                    } else {
                        ToastUtil.show("没有该功能权限");
                    }

                    break;
                case "储值营销": {
                    // TopUpActivity opens only when moduleHasPermmission returns true. The uitype
                    // extra (true here, false for 消费返利) is what separates the two entries that
                    // share this screen.
                    if (GeneralUtils.moduleHasPermmission(1001, true)) {
                        Intent intent = new Intent(activity, TopUpActivity.class);
                        intent.putExtra("uitype", true);
                        activity.startActivity(intent);
                    }

                    break;
                }
                case "消费返利":
                    if (GeneralUtils.moduleHasPermmission(1013, true)) {

                        Intent intent = new Intent(activity, TopUpActivity.class);
                        intent.putExtra("uitype", false);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
