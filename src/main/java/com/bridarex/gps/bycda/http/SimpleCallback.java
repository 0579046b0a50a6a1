/*
 * Receives the outcome of one OkHttpHelper request on the main thread, and gives each case a
 * default. The constructor takes T from the anonymous subclass's generic supertype and stores it
 * in mType, which dispatch uses to choose between the raw string and Gson. Only onSuccess has to
 * be written; failures show a toast or a log line, and token codes go out as an event bus message.
 */
package com.bridarex.gps.bycda.http;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.gps.bycda.bean.InvalidTokenMessage;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.config.EventBusCode;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调（无加载框）。T 取自匿名子类的泛型参数：String 为原始返回，其他类型用 Gson 解析整个返回。
 * 所有方法都在主线程调用。
 */
public abstract class SimpleCallback<T> {

    protected Context mContext;
    /** 返回结果的类型 */
    Type mType;

    public SimpleCallback(Context context) {
        this.mContext = context;
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // Example: new SimpleCallback<Foo>(ctx){} gives Foo; if the anonymous class extends a
            // named subclass that has no type argument, the superclass is not parameterized and
            // the type falls back to String.
            mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        } else {
            mType = String.class;
        }
    }

    /**
     * 请求发出前
     */
    public void onBeforeRequest(Request request) {
    }

    /**
     * 收到响应，在分发之前
     */
    public void onResponse(Response response) {
    }

    /**
     * 请求结束（成功或失败），分发之前；SpotsCallback 在这里关闭加载框
     */
    void onFinish() {
    }

    /**
     * code 成功
     */
    public abstract void onSuccess(Response response, T t);

    /**
     * 网络失败
     */
    public void onFailure(Request request, Exception e) {
        // Shows a fixed message no matter which exception occurred.
        ToastUtils.show(mContext, "网络连接失败，请检查网络");
    }

    /**
     * HTTP 错误或返回解析失败
     */
    public void onError(Response response, int code, Exception e) {
        PrintLogUtil.print("请求出错 code=" + code + " " + e);
    }

    /**
     * 接口返回其他 code，json 为完整返回；默认提示 msg
     */
    public void onReturnError(String json) {
        try {
            // optString gives "" when "msg" is missing, so no toast is shown in that case; a body
            // that is not JSON is only logged.
            String msg = new JSONObject(json).optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(mContext, msg);
            }
        } catch (Exception e) {
            PrintLogUtil.print("返回解析失败 " + json);
        }
    }

    /**
     * token 失效：被踢下线发 -8，过期发 -1，由 MainActivity 处理
     */
    public void onTokenError(Response response, int code) {
        // Example: 10000008 sends message id -8, and 10000004 sends -1.
        int messageId = code == OkHttpHelper.CODE_TOKEN_OFFLINE ? -8 : -1;
        EventBusUtil.sendEvent(new MessageEvent<>(EventBusCode.INVALID_TOKEN, new InvalidTokenMessage(messageId)));
    }

    /**
     * 版本过低需要升级
     */
    public void onNeedToUpdate(Response response, int softNeedUp) {
        PrintLogUtil.print("版本过低，需要升级");
    }
}
