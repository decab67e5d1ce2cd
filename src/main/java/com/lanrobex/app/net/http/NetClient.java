/*
 * Sends each API call as a JSON POST on a shared thread pool and hands the parsed answer back on
 * the main thread. postJsonAsyn turns a string map into JSON and goes on to postJsonStrAsyn. That
 * method counts the call, runs post on the pool, picks onSuccess or onFailure from the Success
 * field and posts the choice to the main looper, where the count drops again. post carries one
 * shared session token both ways.
 */
package com.lanrobex.app.net.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nake.modulebase.component.InternalProcess;
import com.nake.modulebase.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls the server's API: each method is a POST of a JSON body to {server}/api/{method}. The
 * answer is {"Success", "Code", "Msg", "Data"}; a refusal (Success false) or a failed call comes
 * to onFailure with its message. Callbacks run on the main thread.
 */
public class NetClient {
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread when none is idle, so calls run side by side and their
     * answers may come back in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Raised when a call is queued and lowered only after its callback has run, so it covers both
     * the network time and the wait for the main looper.
     */
    private static final AtomicInteger requestsInFlight = new AtomicInteger();
    /** The session token the server hands out at login, sent back with every call. */
    private static volatile String token = "";

    /** Calls whose callbacks have not run yet. */
    public static int getRequestsInFlight() {
        return requestsInFlight.get();
    }

    public static <T> void postJsonAsyn(String method, Map<String, String> params, ResultCallback<T> callback) {
        postJsonStrAsyn(method, gson.toJson(params), callback);
    }

    public static <T> void postJsonStrAsyn(String method, String json, ResultCallback<T> callback) {
        requestsInFlight.incrementAndGet();
        // The address is read when the call is made, not when it runs, and joined as is: a stored
        // address ending in a slash, with method Login, gives .../api/Login.
        String url = InternalProcess.getInstance().getServerAddr() + "api/" + method;
        executor.execute(() -> {
            Runnable answer;
            try {
                String body = post(url, json);
                JsonObject result = JsonParser.parseString(body).getAsJsonObject();
                // A missing Code reaches either callback as 0.
                int code = result.has("Code") ? result.get("Code").getAsInt() : 0;
                if (result.has("Success") && result.get("Success").getAsBoolean()) {
                    // The whole answer object, not just Data, is read into T, so T is usually a
                    // BaseResult whose Data the caller unwraps.
                    T data = gson.fromJson(result, callback.type);
                    answer = () -> callback.onSuccess(code, data);
                } else {
                    // A refusal with no Msg, or a null one, gets a fixed fallback message.
                    String msg = result.has("Msg") && !result.get("Msg").isJsonNull() ? result.get("Msg").getAsString() : "请求失败";
                    answer = () -> callback.onFailure(code, msg);
                }
            } catch (Exception e) {
                LogUtils.e(method + " failed: " + e);
                answer = () -> callback.onFailure(-1, "网络连接失败，请检查网络");
            }
            Runnable toRun = answer;
            mainHandler.post(() -> {
                try {
                    toRun.run();
                } finally {
                    requestsInFlight.decrementAndGet();
                }
            });
        });
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading a header makes the connection send the request and wait for the reply; a Token
        // header replaces the stored token for all later calls, and a reply without one leaves it
        // as it was.
        String newToken = connection.getHeaderField("Token");
        if (newToken != null) token = newToken;
        // A status of 400 or above reads the error stream instead, so a refusal's JSON body still
        // reaches the Success and Msg check.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two reads stays whole.
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The answer's type is read from the subclass's type argument.
     */
    public static abstract class ResultCallback<T> {
        final Type type;

        protected ResultCallback() {
            // Needs a subclass that names T concretely, as the anonymous classes and
            // LoggedCallback here do; a raw subclass fails this cast at construction.
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onSuccess(int code, T response);

        public abstract void onFailure(int code, String msg);
    }

    private static final NetClient instance = new NetClient();

    public static NetClient getInstance() {
        return instance;
    }

    /** Whether the network is reachable. */
    public boolean isConnected() {
        return com.lanrobex.app.common.app.NewNakeApplication.isNewWork;
    }

    /** Tells the server a card payment's state (1: paid) at the time (yyyyMMddHHmmss). */
    public void updatePaySate(String outTradeNo, String time, int state) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("OutTradeNo", outTradeNo);
        params.put("UpdateTime", time);
        // The params map holds only strings, so a state of 1 is sent as "1".
        params.put("State", String.valueOf(state));
        postJsonAsyn("UpdatePayState", params, new LoggedCallback("UpdatePayState"));
    }

    /** Gives the server the order kept while a card payment is under way. */
    public void uploadBlankReqData(com.lanrobex.app.pay.PayReqContent content) {
        postJsonStrAsyn("UploadBankReqData", gson.toJson(content), new LoggedCallback("UploadBankReqData"));
    }

    /** Writes a failed call to the log that support reads. */
    public static void uploadLog(String compCode, String method, Object params, Object result, int code, String msg) {
        LogUtils.f("failed call " + method + " (" + compCode + "): " + code + " " + msg
                + " params " + gson.toJson(params) + " result " + gson.toJson(result));
    }

    /** Pre-orders a card payment with the pay service, through the server; it answers the trade to charge. */
    public static void HttpBankPrePay(String url, String payData, ResultCallback<com.lanrobex.app.data.bean.HttpPayRes> callback) {
        // Only the BaseResult's Data goes on to the caller, with the code unchanged; failures pass
        // through as they are.
        postJsonStrAsyn("BankPrePay", payData, new ResultCallback<com.lanrobex.app.net.http.response.BaseResult<com.lanrobex.app.data.bean.HttpPayRes, String, String>>() {
            @Override
            public void onSuccess(int code, com.lanrobex.app.net.http.response.BaseResult<com.lanrobex.app.data.bean.HttpPayRes, String, String> response) {
                callback.onSuccess(code, response.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /** A call whose answer is only logged. */
    private static class LoggedCallback extends ResultCallback<com.lanrobex.app.net.http.response.BaseResult<String, String, String>> {
        private final String method;

        LoggedCallback(String method) {
            this.method = method;
        }

        @Override
        public void onSuccess(int code, com.lanrobex.app.net.http.response.BaseResult<String, String, String> response) {
            LogUtils.d(method + " done");
        }

        @Override
        public void onFailure(int code, String msg) {
            // Failures are logged and dropped, so callers of updatePaySate and uploadBlankReqData
            // never learn of them.
            LogUtils.e(method + " failed: " + msg);
        }
    }
}
