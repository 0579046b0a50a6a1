/*
 * Shows the about screen with the app version and build details, a server check for a newer
 * version, WeChat sharing and a phone-call action. onCreate registers the activity with
 * AppManager, binds the click handlers, sets up the views, registers the WeChat API and then
 * requests the latest version; onDestroy removes the activity from AppManager. The update row uses
 * the nested DoubleClick touch listener to separate a single tap, which opens a fixed web page,
 * from a double tap, which shows version details in a dialog. The api field set by registerWeChat
 * is what the share button hands to AppUtils.shareToWx.
 */
package com.bridarex.gps.bycda.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.BuildConfig;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.AboutBean;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.PhoneUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "AboutActivity===";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    private String mVersion;
    private RelativeLayout mRlUpdate;
    private TextView mTvUpdate;
    public IWXAPI api;
    private ImageView img_gongzh;
    private LinearLayout mLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AppManager.me().addActivity(this);
        // Runs the generated ViewBinder, which routes the three buttons to onClick. It looks views
        // up, so it has to come after setContentView.
        ButterKnife.bind(this);
        initView();
        registerWeChat();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.me().finishActivity(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        img_gongzh = (ImageView) findViewById(R.id.img_gongzh);
        mLayout = (LinearLayout) findViewById(R.id.ll_about_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mTvUpdate = (TextView) findViewById(R.id.tv_update_about);
        TextView mTv_version = (TextView) findViewById(R.id.mine_about_tv_version);
        mRlUpdate = (RelativeLayout) findViewById(R.id.rl_about_update);
        TextView mTvDate = (TextView) findViewById(R.id.mine_about_tv_date);
        mTvDate.setText("发布时间 : " + BuildConfig.PUBLISH_TIME);
        // Single and double taps on this row are decided by DoubleClick after its 400 ms window,
        // not by normal click handling.
        mRlUpdate.setOnTouchListener(new DoubleClick(new DoubleClick.OnClickListener() {
            @Override
            public void click() {
                UMengUtils.mobClick(AboutActivity.this, "about_version");

                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.bridarex.gps.bycda");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void doubleClick() {
                showApkInfo();
            }
        }));

        img_gongzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies a fixed text to the clipboard and confirms it with a toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("示例服务号");
                ToastUtils.show("复制成功");
            }
        });
        try {
            String[] s = AppUtils.getCurrAppVersion(AboutActivity.this).split("\\.");
            mTv_version.setText("软件版本 : V" + s[0] + "." + s[1] + "." + s[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached by a double tap on the update row. The dialog lists version name, version code and
     * the configured environment, and its button only closes it.
     */
    private void showApkInfo() {

        String version_name = AppUtils.getCurrAppVersion(this);
        int version_code = AppUtils.getCurrAppVersionCode(this);

        String msg = "\n" +
                "version_name：" + version_name + "\n" +
                "version_code：" + version_code + "\n" +
                "environment：" + Contants.ENVIRONMENT;

        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create().show();
    }

    /**
     * Sends the stored token to the update endpoint while SpotsCallback shows a loading message.
     * On success the server's version string sets the state of the update row.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>(2);
        String token = AppData.GetInstance(this).getToken();
        map.put("token", token);
        String url = AppData.GetInstance().getBaseUrl() + Contants.UPDATE_URL;
        httpHelper.get(url, map, new SpotsCallback<BaseBean<AboutBean>>(this, "正在查找新版本") {
            @Override
            public void onSuccess(Response response, BaseBean<AboutBean> aboutBeanBaseBean) {
                mVersion = aboutBeanBaseBean.getData().getVersions();
                // Only an exact string match with the installed version name counts as up to date.
                // Any other value, older or newer, is reported as a new version and makes the
                // update label visible.
                if (mVersion.equals(AppUtils.getCurrAppVersion(AboutActivity.this))) {
                    ToastUtils.show(AboutActivity.this, "当前已是最新版本");
                    mRlUpdate.setClickable(false);
                } else {
                    ToastUtils.show(AboutActivity.this, "发现新版本，请更新");
                    mRlUpdate.setClickable(true);
                    mTvUpdate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void registerWeChat() {
        api = WXAPIFactory.createWXAPI(this, Contants.WX_APP_ID, true);
        api.registerApp(Contants.WX_APP_ID);
    }

    /**
     * All three ids are bound by the generated ViewBinder. The back arrow closes the screen, and
     * the other two buttons log an analytics event before acting.
     */
    @Override
    @OnClick({R.id.iv_about_arr, R.id.bt_share_about, R.id.bt_call_about})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_about_arr:
                finish();
                break;
            case R.id.bt_share_about:
                UMengUtils.mobClick(this, "about_share");
                AppUtils.shareToWx(this, api);
                break;
            case R.id.bt_call_about:
                UMengUtils.mobClick(this, "about_phone");
                PhoneUtil.call(this);
                break;
        }
    }

    /**
     * Counts ACTION_DOWN events and decides after timeout milliseconds. The first press posts a
     * check, and a second press inside the window raises clickCount to 2 and posts another check.
     * When the first check runs it fires doubleClick, clears every pending callback so the second
     * check never runs, and resets the count. Three presses inside the window leave clickCount at
     * 3, so neither callback fires.
     */
    public static class DoubleClick implements View.OnTouchListener {
        private int timeout = 400;
        private int clickCount = 0;
        private Handler handler;
        private OnClickListener clickListener;

        public DoubleClick(OnClickListener clickListener) {
            this.clickListener = clickListener;
            // The no-argument Handler uses the looper of the thread that creates it, so the
            // delayed checks run on that thread.
            handler = new Handler();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1) {
                            clickListener.click();
                        } else if (clickCount == 2) {
                            clickListener.doubleClick();
                        }
                        // Removing all messages drops the checks posted by later presses in the
                        // same window, so one burst of presses produces at most one callback.
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);
            }
            // Returning false leaves the event to the view's own handling.
            return false;
        }

        public interface OnClickListener {
            void click();

            void doubleClick();
        }
    }
}
