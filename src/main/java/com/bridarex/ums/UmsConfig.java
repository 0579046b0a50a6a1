/*
 * Keeps one shared configuration, a Context and a server base URL, and uses OkHttp against it to
 * check for a newer version and to post device statistics. init must run before the other calls;
 * updateApp answers only through a local broadcast sent on the main thread, and installProcess
 * takes the same apk link, isFore and fileCrc values that the broadcast carries. After onDestroy
 * clears the Context, pending checks send nothing and postAndroidData does nothing.
 */
package com.bridarex.ums;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 升级和统计模块。
 * 检查更新：GET {umsUrl}/update?appkey=&versionCode=，返回
 * {"code":10000000,"msg":"","data":{"versionCode":int,"versions":"","apkUrl":"","isFore":"0|1","fileCrc":""}}；
 * data.versionCode 大于本机版本时发广播 update_version_app（type=update，带 apkpath=apkUrl、isFore、fileCrc），
 * 没有新版本或检查失败时 type=none。
 * 统计上传：POST {umsUrl}/client 表单 appkey、versionCode、versionName、model、osVersion。
 */
public class UmsConfig {

    public static final String ACTION_UPDATE = "update_version_app";
    private static final String TAG = "UmsConfig";

    private static UmsConfig instance = new UmsConfig();

    private Context mContext;
    private String mUmsUrl;
    /** 是否输出日志 */
    private boolean mIsDebug;
    private OkHttpClient mClient = new OkHttpClient();
    /**
     * Posts to the main looper, so broadcasts are sent from the main thread whatever thread OkHttp
     * answers on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private UmsConfig() {
    }

    public static UmsConfig getInstance() {
        return instance;
    }

    public void init(Context context, String umsUrl, boolean isDebug) {
        mUmsUrl = umsUrl;
        // The URL is stored before delegating, so the two-argument init keeps whatever URL an
        // earlier call stored.
        init(context, isDebug);
    }

    /**
     * 沿用之前设置的服务地址
     */
    public void init(Context context, boolean isDebug) {
        mContext = context;
        mIsDebug = isDebug;
    }

    /**
     * 检查更新，结果以广播通知
     */
    public void updateApp() {
        // With no server address the check ends at once with a none broadcast.
        if (TextUtils.isEmpty(mUmsUrl)) {
            sendUpdateBroadcast(null);
            return;
        }
        // The app key is URL-encoded while the version code is a plain integer; e.g. key a b with
        // version 12 gives {url}/update?appkey=a+b&versionCode=12.
        String url = mUmsUrl + "/update?appkey=" + encode(AppInfo.getAppKey(mContext))
                + "&versionCode=" + AppInfo.getVersionCode(mContext);
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                log("检查更新失败 " + e);
                sendUpdateBroadcast(null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                log("检查更新 " + body);
                JSONObject version = null;
                try {
                    // Anything thrown while parsing, such as a missing data object or a non-JSON
                    // body, is caught and treated as no new version.
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    // An update needs a 2xx status, a Context that is still set, and a server
                    // versionCode strictly above the installed one; e.g. 13 against an installed
                    // 12 is an update, while 12 against 12 is none. A missing versionCode reads as
                    // 0.
                    if (response.isSuccessful() && mContext != null
                            && data.optInt("versionCode") > AppInfo.getVersionCode(mContext)) {
                        version = data;
                    }
                } catch (Exception e) {
                    log("更新信息解析失败 " + e);
                }
                sendUpdateBroadcast(version);
            }
        });
    }

    /**
     * version 为 null 表示没有新版本
     */
    private void sendUpdateBroadcast(final JSONObject version) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The Context may have been cleared by onDestroy before this runs, in which case
                // nothing is sent.
                if (mContext == null) {
                    return;
                }
                Intent intent = new Intent(ACTION_UPDATE);
                intent.setPackage(mContext.getPackageName());
                if (version == null) {
                    // Listeners read type to tell none, update and, from installProcess, cancel
                    // apart.
                    intent.putExtra("type", "none");
                } else {
                    intent.putExtra("type", "update");
                    intent.putExtra("apkpath", version.optString("apkUrl"));
                    intent.putExtra("isFore", version.optString("isFore"));
                    intent.putExtra("fileCrc", version.optString("fileCrc"));
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
    }

    /**
     * 提示升级：立即更新交给系统下载安装包；非强制更新可以跳过，跳过时广播 type=cancel 让启动继续。
     * fileCrc 为安装包校验值，由下载方校验。
     */
    public void installProcess(final String apkPath, String isFore, String fileCrc) {
        // A dialog needs an Activity, so nothing is shown when the link is empty or the Context is
        // not an Activity.
        if (TextUtils.isEmpty(apkPath) || !(mContext instanceof Activity)) {
            return;
        }
        // Only the exact string 1 forces the update; a forced dialog has no skip button and, being
        // non-cancelable, cannot be closed with back either.
        final boolean force = "1".equals(isFore);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(force ? "当前版本已停止使用，请更新后使用" : "是否立即更新？")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The link is opened with a view intent, leaving the download to
                            // whichever app handles the URL; if no app handles it, the failure is
                            // only logged.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
                        } catch (ActivityNotFoundException e) {
                            log("无法打开下载地址 " + apkPath);
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ACTION_UPDATE);
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("type", "cancel");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        }
        builder.show();
    }

    /**
     * 下载安装由系统完成，没有需要处理的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 上传设备和版本信息
     */
    public void postAndroidData() {
        if (TextUtils.isEmpty(mUmsUrl) || mContext == null) {
            return;
        }
        // A null version name or model becomes the text null here.
        FormEncodingBuilder form = new FormEncodingBuilder()
                .add("appkey", AppInfo.getAppKey(mContext))
                .add("versionCode", String.valueOf(AppInfo.getVersionCode(mContext)))
                .add("versionName", String.valueOf(AppInfo.getVersionName(mContext)))
                .add("model", String.valueOf(Build.MODEL))
                .add("osVersion", String.valueOf(Build.VERSION.RELEASE));
        Request request = new Request.Builder().url(mUmsUrl + "/client").post(form.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                log("统计上传失败 " + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                log("统计上传 " + response.code());
                // Closing the body releases the connection, since the reply itself is never read.
                response.body().close();
            }
        });
    }

    /**
     * 页面销毁时释放 Context
     */
    public void onDestroy() {
        mContext = null;
    }

    /**
     * Messages go to Logcat under the UmsConfig tag only when init enabled debugging.
     */
    private void log(String msg) {
        if (mIsDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * On any exception the value is returned unencoded.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
