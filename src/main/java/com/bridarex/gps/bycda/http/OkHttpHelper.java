/*
 * Sends every HTTP request through a single shared OkHttp client. get, post and postJson each
 * build a Request that carries all stored headers, then hand it to request. request calls
 * onBeforeRequest, enqueues the call, reads the body on OkHttp's thread, and posts the rest to the
 * main thread. There it calls onFinish and onResponse, then either onError for a non-2xx status or
 * dispatch for a 2xx one. dispatch reads the "code" field and sends the result to onSuccess,
 * onTokenError, onNeedToUpdate or onReturnError.
 */
package com.bridarex.gps.bycda.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求：OkHttp 异步请求，回调都切回主线程。
 * 接口返回 {"code":int,"msg":String,"data":...}，按 code 分发到回调。
 */
public class OkHttpHelper {

    /** 成功 */
    public static final int CODE_SUCCESS = 10000000;
    /** 分享设备、组织树等接口以 1000 表示成功 */
    public static final int CODE_SUCCESS_OLD = 1000;
    /** token 过期，重新自动登录 */
    public static final int CODE_TOKEN_EXPIRED = 10000004;
    /** 账号在其他地方登录，被踢下线 */
    public static final int CODE_TOKEN_OFFLINE = 10000008;
    /** 版本过低，需要升级 */
    public static final int CODE_NEED_UPDATE = 10000012;

    /**
     * Used only by postJson; form posts take their content type from FormEncodingBuilder.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily by getInstance and shared by every caller, together with its stored headers.
     */
    private static OkHttpHelper mInstance;
    private OkHttpClient mHttpClient;
    private Gson mGson;
    private Handler mHandler;
    /** 之后每个请求都带上的请求头 */
    private Map<String, String> mHeaders = new HashMap<>();

    /**
     * 10 s to connect and 30 s for each read or write; a timeout arrives as onFailure with the
     * IOException.
     */
    private OkHttpHelper() {
        mHttpClient = new OkHttpClient();
        mHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mGson = new Gson();
        // Bound to the main looper, so every callback method after onBeforeRequest runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two clients;
     * the context argument is not used.
     */
    public static synchronized OkHttpHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * Affects only requests built after this call; putting a name again replaces its value.
     */
    public void putHeaderParam(String name, String value) {
        mHeaders.put(name, value);
    }

    /**
     * GET，参数拼在地址后（地址已带 ? 时用 & 连接）
     */
    public void get(String url, Map<String, ?> params, SimpleCallback callback) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // Example: url "a?x=1" with {k: "v w"} gives "a?x=1&k=v+w"; the values are URL-encoded
            // but the keys are appended as given.
            sb.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (!first) {
                    sb.append("&");
                }
                first = false;
                // A null value becomes the text "null" through String.valueOf before encoding.
                sb.append(entry.getKey()).append("=").append(encode(String.valueOf(entry.getValue())));
            }
        }
        request(builder(sb.toString()).get().build(), callback);
    }

    /**
     * POST 表单
     */
    public void post(String url, Map<String, ?> params, SimpleCallback callback) {
        RequestBody body;
        if (params == null || params.isEmpty()) {
            // OkHttp needs a body for POST, so an empty form-encoded body is sent when there are
            // no parameters.
            body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
        } else {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A null value is sent as the text "null"; FormEncodingBuilder does the form
                // encoding.
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        }
        request(builder(url).post(body).build(), callback);
    }

    /**
     * POST json
     */
    public void postJson(String url, String json, SimpleCallback callback) {
        request(builder(url).post(RequestBody.create(JSON, json)).build(), callback);
    }

    private Request.Builder builder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            // header() replaces rather than appends, so each stored name appears once.
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so in practice the value is always encoded here.
            return value;
        }
    }

    private void request(final Request request, final SimpleCallback callback) {
        // Runs on the caller's thread before enqueue, which is where SpotsCallback shows its
        // dialog.
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                // OkHttp calls this on its own background thread, so the callback work is posted
                // to the main thread.
                PrintLogUtil.print("请求失败 " + request.urlString() + " " + e);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                String body;
                try {
                    // The body can be read only once, so it is read here on the background thread
                    // and the text is passed on.
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed body read goes through the same path as a network failure, so the
                    // UI sees onFinish then onFailure.
                    onFailure(request, e);
                    return;
                }
                PrintLogUtil.print(request.urlString() + " => " + body);
                final String result = body;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onFinish comes first so any loading dialog closes before the result
                        // handlers run.
                        callback.onFinish();
                        callback.onResponse(response);
                        if (response.isSuccessful()) {
                            dispatch(response, result, callback);
                        } else {
                            // A non-2xx status goes to onError with a null exception; its body is
                            // logged but never parsed.
                            callback.onError(response, response.code(), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 按 code 分发：成功转成回调的泛型类型；没有 code 的返回（如微信接口）按成功处理
     */
    @SuppressWarnings("unchecked")
    private void dispatch(Response response, String result, SimpleCallback callback) {
        // Starts as success, so a body that is not a JSON object, or one without "code", is
        // treated as success.
        int code = CODE_SUCCESS;
        try {
            JSONObject jo = new JSONObject(result);
            if (jo.has("code")) {
                // getInt also accepts a number sent as a string; a "code" that is not a number at
                // all throws, is caught below, and leaves the default success code in place.
                code = jo.getInt("code");
            }
        } catch (JSONException e) {
            // 不是 json 对象，按原文交给 String 类型的回调
        }
        if (code == CODE_SUCCESS || code == CODE_SUCCESS_OLD) {
            Object data;
            try {
                // Gson parses the whole body, envelope included, into mType; a non-JSON body with
                // a non-String type makes fromJson throw, and that goes to onError.
                data = callback.mType == String.class ? result : mGson.fromJson(result, callback.mType);
            } catch (Exception e) {
                callback.onError(response, response.code(), e);
                return;
            }
            callback.onSuccess(response, data);
        } else if (code == CODE_TOKEN_EXPIRED || code == CODE_TOKEN_OFFLINE) {
            // Example: {"code":10000008} lands here with code 10000008, which SimpleCallback turns
            // into the -8 event.
            callback.onTokenError(response, code);
        } else if (code == CODE_NEED_UPDATE) {
            callback.onNeedToUpdate(response, code);
        } else {
            // Any other code gets the raw body text so the callback can show its "msg".
            callback.onReturnError(result);
        }
    }
}
