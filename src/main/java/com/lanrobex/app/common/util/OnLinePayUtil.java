/*
 * Runs one barcode payment: it sends a pre-order with the customer's payment code, then polls the
 * payment status on a Handler until the server reports success or failure, or the poll limit is
 * passed. The pre-order response supplies the trade number that each status query sends. Each
 * outcome reaches the LinepayCallBack and ends in exitPayUtil, which drops the pending poll and
 * nulls the handler, so an instance serves a single payment. canclePay and the poll callback share
 * queryCount and cancleNow, so a cancel takes effect only through later polls.
 */
package com.lanrobex.app.common.util;

import android.os.Handler;
import android.text.TextUtils;

import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.data.bean.HttpPayNewRes;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.PrintBean;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.OrderCodeFactory;
import com.nake.modulebase.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 线上条码支付工具
 * 预下单成功后定时查询支付状态
 * 查询间隔3s
 */
public class OnLinePayUtil {
    /**
     * Compared with ">", so polls run with counts 0 to 19 on the server status and a still-paying
     * result at count 20 or more fails; canclePay jumps the count to this value.
     */
    private final int queryCountLimit = 19;
    /**
     * Milliseconds between status polls; the first poll waits half of it, 1500 ms.
     */
    private final int intervalTime = 3000;

    /**
     * May stay null; every call on it is guarded, so without it the payment runs with no
     * notifications.
     */
    private LinepayCallBack callBack;

    private Handler checkHandler;
    private Runnable checkRunnable;

    /**
     * Empty until a pre-order succeeds; then it is sent as OutTradeNo in each query and passed to
     * the callbacks.
     */
    private String thirdTradeNo = "";

    // 已查询次数
    private int queryCount;
    /**
     * Stays empty when no one is logged in; it is only used when uploading failure logs.
     */
    private String compCode = "";
    // 是否点击了取消
    private boolean cancleNow = false;
    // 请求id
    private String requestId;


    /**
     * The no-argument Handler binds to the constructing thread's Looper, so polls are posted back
     * to that thread; Android throws if that thread has no Looper.
     */
    public OnLinePayUtil() {
        requestId = OrderCodeFactory.getRequestId(0l);
        if (NewNakeApplication.getInstance().getLoginInfo() != null) {
            compCode = NewNakeApplication.getInstance().getLoginInfo().getCompCode();
        }
        checkHandler = new Handler();
        checkRunnable = () -> queryPayStatus();
    }

    /**
     * 支付结果监听 callBack
     */
    public interface LinepayCallBack {
        /**
         * 即将开始检查支付状态（开始轮询）
         *
         * @param thirdTradeNo 第三方订单号
         */
        void payCheckNow(String thirdTradeNo);

        /**
         * 支付成功
         *
         * @param thirdTradeNo 第三方订单号
         */
        void paySuccess(String thirdTradeNo, PrintBean printBean);

        /**
         * 支付失败
         */
        void payFail();
    }

    /**
     * Set this before starting the payment, since the callbacks fire from network responses.
     */
    public void setCallBack(LinepayCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * step1:创建临时订单 获取单号
     */
    public void createTempOrderAndPayNow(String orderType, String data, String FenQiNum, String authNo, double PayMoney, String memId) {
        //        构建json参数
        Map<String, String> params = new HashMap<>();
        params.put("FenQiNum", FenQiNum);
//        会员ID
        params.put("MemID", memId);
//       实付金额
        params.put("PayMoney", String.valueOf(PayMoney));
//        客户付款码
        params.put("AuthNo", authNo);
        params.put("OrderType", orderType);
        // Data is sent only when non-empty, so otherwise the request has no Data key at all.
        if (!TextUtils.isEmpty(data)) {
            params.put("Data", data);
        }
        params.put("APIVersionNumber", Constant.APIVersionNumber);

        // The id made in the constructor; exitPayUtil clears it.
        params.put("RequestId", requestId);
        LogUtils.f("OnlinePrePayByBarcodePay Params:" + GeneralUtils.getGsonUtil().toJson(params));
        NetClient.postJsonAsyn("OnlinePrePayByBarcodePay", params, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
            @Override
            public void onSuccess(int statusCode, BaseResult<String, String, String> result) {
                // A successful response with no data is handled as a failed pre-order, not as a
                // pending one.
                if (result != null && result.getData() != null) {
                    thirdTradeNo = result.getData();
                    // A cancel made while the pre-order was in flight keeps its count.
                    if (!cancleNow) {
                        queryCount = 0;
                    }
                    if (callBack != null) {
                        LogUtils.f("onLinePayCheckNow: true thirdTradeNo:" + thirdTradeNo);
                        callBack.payCheckNow(thirdTradeNo);
                    }
                    //                    step2：1.5s后开始查询支付状态
                    checkHandler.postDelayed(checkRunnable, intervalTime / 2);
                } else {
                    LogUtils.f("OnlinePrePayByBarcodePay: result,result.getData null");
                    ToastUtil.show("支付失败，请稍后重试");
                    if (callBack != null) {
                        LogUtils.f("OnlinePrePayByBarcodePay callBack payFail");
                        callBack.payFail();
                    }
                    // The exit code is only logged: 1 empty pre-order, 2 pre-order error, 3 paid,
                    // 4 query failed, 5 query request error, 10 cancelled.
                    exitPayUtil(1);
                    NetClient.uploadLog(compCode, "OnlinePrePayByBarcodePay", params, null, statusCode, "");
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LogUtils.f("OnlinePrePayByBarcodePay failure statusCode:" + statusCode + " message:" + message);
                ToastUtil.show(message);
                if (callBack != null) {
                    LogUtils.f("OnlinePrePayByBarcodePay callBack payFail");
                    callBack.payFail();
                }
                exitPayUtil(2);
                NetClient.uploadLog(compCode, "OnlinePrePayByBarcodePay", params, null, statusCode, message);
            }
        });
    }

    /**
     * 查询支付状态，未完成时定时继续查询
     */
    private void queryPayStatus() {
        // Built anew for each poll from the current thirdTradeNo.
        Map<String, String> params = new HashMap<>();
        params.put("OutTradeNo", thirdTradeNo);
        NetClient.postJsonAsyn("QueryPayByBarcodePay", params, new NetClient.ResultCallback<BaseResult<HttpPayNewRes, String, String>>() {
            @Override
            public void onSuccess(int statusCode, BaseResult<HttpPayNewRes, String, String> result) {
//                接口状态 1:支付成功 2:支付中 其他:失败
//                payStatus 1:成功 0:继续查询 -1:失败
                int payStatus = -1;
                // Assigned only when the response has data, and payStatus becomes 1 only inside
                // that branch, so case 1 always has a non-null res.
                HttpPayNewRes res = null;
                if (result != null && result.getData() != null) {
                    res = result.getData();
                    // For example, status 2 maps to 0 and schedules another poll, while status 3
                    // or an empty response keeps -1 and fails.
                    if (res.getStatus() == 1) {
                        payStatus = 1;
                    } else if (res.getStatus() == 2) {
                        payStatus = 0;
                    }
                }
                LogUtils.f("queryPayStatus tryCount:" + queryCount);
                // Checked after the status is mapped, so once queryCount passes 19 a query that
                // is still paying becomes a failure; a reported success stays a success. queryCount
                // is 0 on the first query, so the 21st query ends polling, about 1.5 + 20 × 3 =
                // 61.5 s after pre-order plus network time.
                if (queryCount > queryCountLimit && payStatus != 1) {
                    payStatus = -1;
                }
                switch (payStatus) {
                    case 1:
                        if (callBack != null) {
                            LogUtils.f("onLinePay:paySuccess thirdTradeNo:" + thirdTradeNo);
                            // A missing print bean is only logged; paySuccess still receives null.
                            if (res.getData() == null) {
                                LogUtils.f("但未获取到printBean");
                            }
                            callBack.paySuccess(thirdTradeNo, res.getData());
                        }
//                       step4:支付完成
                        exitPayUtil(3);

                        break;
                    // payCheckNow fires again on every pending poll, not only at the start.
                    case 0:
                        if (callBack != null) {
                            LogUtils.f("onLinePayCheckNow: true thirdTradeNo:" + thirdTradeNo);
                            callBack.payCheckNow(thirdTradeNo);
                        }
//                        step3：支付中，间隔后继续查询
                        checkHandler.postDelayed(checkRunnable, intervalTime);
                        break;
                    // payFail is sent for a user cancel too; the cancel branch only skips the
                    // toast and the log upload.
                    default:
                        if (callBack != null) {
                            LogUtils.f("QueryPayByBarcodePay callBack payFail");
                            callBack.payFail();
                        }
//                       支付失败
                        if (cancleNow) {
                            exitPayUtil(10);
                        } else {
                            exitPayUtil(4);
                            LogUtils.f("onLinePayCheckNow查询失败");
                            ToastUtil.show("支付查询失败");
                            NetClient.uploadLog(compCode, "QueryPayByBarcodePay", params, null, statusCode, "");
                        }
                        break;
                }
//                加入查询轮数
                queryCount++;

            }

            @Override
            public void onFailure(int statusCode, String message) {
                // A single transport error ends the payment; there is no retry and the poll count
                // is not checked.
                LogUtils.f("QueryPayByBarcodePay fail:" + statusCode + message + queryCount);
                ToastUtil.show(message);
                if (callBack != null) {
                    LogUtils.f("QueryPayByBarcodePay callBack payFail");
                    callBack.payFail();
                }
                exitPayUtil(5);
                NetClient.uploadLog(compCode, "QueryPayByBarcodePay", params, null, statusCode, message);
            }
        });
    }

    /**
     * 用户取消支付
     * 设置取消标识，查询次数置为上限
     */
    public void canclePay() {
        LogUtils.f("onLinePay canclePay：用户主动取消");
        // This does not stop polling at once. The next query still takes the server status at
        // count 19, and only the one after it ends in the silent cancel branch, unless the
        // customer has paid by then.
        queryCount = queryCountLimit;
        // Also read in the pre-order callback, so a cancel before the trade number arrives keeps
        // the count at 19.
        cancleNow = true;
    }

    /**
     * handle 销毁时调用removeCallbacksAndMessages 防止内存泄漏
     */
    private void exitPayUtil(int exitCode) {
        // A second call finds checkHandler null; the resulting exception is caught and only
        // logged.
        try {
            requestId = "";
            checkHandler.removeCallbacks(checkRunnable);
            // Passing null removes every callback and message posted to this handler, including
            // any poll queued after the one removed above.
            checkHandler.removeCallbacksAndMessages(null);
            // After this, the pending-poll branch and a later pre-order success can no longer
            // post, because both use these fields.
            checkRunnable = null;
            checkHandler = null;
            LogUtils.f("exitPayUtilNow:" + exitCode);
        } catch (Exception e) {
            LogUtils.e("exitPayUtil:" + e.toString());
        }
    }

}
