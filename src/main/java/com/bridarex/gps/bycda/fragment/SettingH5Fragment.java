/*
 * Shows a web settings page inside this fragment, which expects DeviceActivity as its host.
 * onCreateView sets up the WebView and the loading dialog, and onActivityCreated then builds the
 * page URL from AppData and the host's share and search values, and loads it. That order matters:
 * the view must exist before the URL is loaded. The WebViewClient keeps every navigation inside
 * the view and shows the dialog from page start to page finish. Page scripts reach JsOperation as
 * "client", and onKeyDown lets a caller step back through web history.
 */
package com.bridarex.gps.bycda.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SettingH5Fragment extends BaseNoFragment {
    /**
     * Set in initView and nulled in onDestroy; onKeyDown checks for null, so after destroy it
     * reports the key as not handled.
     */
    private WebView mWebView;
    /**
     * Shown by onPageStarted and dismissed by onPageFinished in the client set up in initView.
     */
    private MyProgressDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_setting_h5, container, false);
        // initView must run here, before onActivityCreated, because that method loads the URL into
        // mWebView.
        initView(contentView);
        initSpotsDialog();
        return contentView;
    }

    private void initSpotsDialog() {
        //初始化加载框
        if (mDialog == null) {
            // Created only once; if onCreateView runs again for the same fragment, the null check
            // keeps the existing dialog.
            mDialog = MyProgressDialog.creatDialog(mContext);
            mDialog.setMessage("正在加载中...");
            mDialog.setCancelable(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppData instance = AppData.GetInstance(mContext);
        String model = instance.getModel();
        String token = instance.getToken();
        String deviceID = instance.getDeviceID();
        // Casting to DeviceActivity throws ClassCastException under any other host; a null host
        // leaves shareId and searchCar empty.
        DeviceActivity mActivity = (DeviceActivity) this.mActivity;
        String shareId = "";
        if (mActivity != null) {
            shareId = mActivity.getShareId();
        }
        String searchCar = "";
        if (mActivity != null) {
            searchCar = mActivity.getSearchCar();
        }
        try {
            // Example: with token abc, device 12, model "A B" and empty share and search values,
            // this yields base?token=abc&deviceId=12&model=A+B&isMark=0.
            StringBuilder builder = new StringBuilder(AppData.GetInstance().getH5Url());
            builder.append("?");
            builder.append("token=");
            builder.append(token);
            builder.append("&");
            builder.append("deviceId=");
            builder.append(deviceID);
            builder.append("&");
            builder.append("model=");
            // Only the model is URL-encoded; token, deviceId and shareId are appended as they are.
            builder.append(URLEncoder.encode(model, "UTF-8"));
            if (!TextUtils.isEmpty(shareId)) {
                builder.append("&");
                builder.append("shareId=");
                builder.append(shareId);
            }
            // isMark is always sent: 1 when the host reports a non-empty searchCar, otherwise 0.
            if (!TextUtils.isEmpty(searchCar)) {
                builder.append("&");
                builder.append("isMark=1");
            } else {
                builder.append("&");
                builder.append("isMark=0");
            }
            mWebView.loadUrl(builder.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }


    private void initView(View contentView) {
        mWebView = contentView.findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);           //缩放至屏幕大小
        webSettings.setBuiltInZoomControls(false);           //不显示缩放按钮
        webSettings.setJavaScriptEnabled(true);
        // Page scripts call JsOperation's annotated methods through the name client.
        mWebView.addJavascriptInterface(new JsOperation(getActivity()), "client");
        webSettings.setUseWideViewPort(true);                //使用宽视口
        webSettings.setSupportZoom(false);                   //不支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存模式
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);   //打开 DOM Storage 功能,可以保存界面状态，并可以使用 localStorage/sessionStorage
        webSettings.setDatabaseEnabled(true);     //打开 Database Storage API,可以使用 openDatabase 方式创建和使用数据库
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link opens in this same view rather than outside it, so it joins the
                // history that onKeyDown walks back through.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog cannot be cancelled, so it stays up until onPageFinished dismisses
                // it.
                if (mDialog != null) mDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mDialog != null) mDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Replaces the current page with an empty one before history is cleared and the view
            // destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true after going back one page, so a caller can treat the key as consumed; it
     * returns false when there is no history or the view is gone.
     */
    public boolean onKeyDown() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Script bridge that holds the activity returned by getActivity() when initView ran.
     */
    private class JsOperation {
        Activity mActivity;

        public JsOperation(Activity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void finish() {
            // Lets page script close the host activity.
            mActivity.finish();
        }

        /**
         * 友盟统计接口
         */
        @JavascriptInterface
        public void umeng(String umkey) {
            Logger.e(umkey);
            // Logs the key, then forwards it with the held activity.
            UMengUtils.mobClick(mActivity, umkey);
        }
    }
}
