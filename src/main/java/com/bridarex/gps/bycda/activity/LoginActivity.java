/*
 * Runs the sign-in screen: it collects an account and password, sends them through
 * CDAHttpUtil.login, and on success stores them with a timestamp in LoginMemoryDao before closing.
 * onCreate builds the views, then loads remembered accounts into two lists that the inner adapter
 * reads, then attaches listeners; the listeners rely on the update window and AppData created
 * while loading. A drop-down popup lets the user pick or delete a remembered account. Every change
 * to the account field empties the password, so code that fills both sets the account first. Side
 * paths cover camera scanning of an account, WeChat authorization, registration or password
 * recovery, a hidden environment picker behind ten logo taps, and an app-store prompt when the
 * server reports an outdated version.
 */
package com.bridarex.gps.bycda.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.LoginDataBean;
import com.bridarex.gps.bycda.dao.LoginMemoryDao;
import com.bridarex.gps.bycda.domain.LoginMemoryBean;
import com.bridarex.gps.bycda.qr.ScanDeviceSnActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.UserPrivateDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 描述：登录界面
 */
public class LoginActivity extends BaseNoActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";
    private EditText mEtUserName, mEtPassWord;
    private Button mBtLogin, mBtUpdate;
    private ImageView mIvDrop, mIvUserName, mIvWeixin;
    private IWXAPI wxApi;

    /**
     * Account names shown by the drop-down; the adapter reads this exact list object, so reloads
     * clear and refill it rather than replacing it.
     */
    private List<String> mUserNameList = null;
    /**
     * Records read from LoginMemoryDao, in the same order as mUserNameList; getDataFromDb swaps in
     * the new list returned by the store.
     */
    private List<LoginMemoryBean> mMemoryBeanList = null;
    private ListView mLvUserName;
    private MyAdapter mMyAdapter;
    /**
     * True while the account drop-down counts as open; the arrow tap, outside touches, account
     * edits and row actions all reset it, so the next arrow tap knows whether to open or close.
     */
    private Boolean isShow = false;
    private PopupWindow popupWindow;
    private View mPopView;
    private View mUpdateView;
    private MyPopWin mMyWin;
    private PopupWindow mUpdateWin;
    private AppData mAppData;
    /**
     * Account, password and time are captured when the login button is pressed; saveDateToDatabase
     * reads them after the server answers, so field edits made in the meantime do not change what
     * is stored.
     */
    private String mUserName;
    private String mPassWord;
    private String mLastLoginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must exist before initData fills them and sets the adapter, and initData must run
        // before initEvent, which attaches a dismiss listener to the update window that initData
        // creates.
        this.initView();
        this.initData();
        this.initEvent();
    }

    private void initView() {
        wxApi = WXAPIFactory.createWXAPI(this, Contants.WX_APP_ID);
        mEtUserName = findViewById(R.id.et_login_username);
        mEtPassWord = findViewById(R.id.et_login_pwd);
        mBtLogin = findViewById(R.id.bt_login_login);
        // The popup list view and the update view are inflated once here and reused each time
        // their windows are shown.
        mPopView = getLayoutInflater().inflate(R.layout.view_window_login, null);
        mUpdateView = View.inflate(this, R.layout.view_update_window, null);
        mBtUpdate = mUpdateView.findViewById(R.id.bt_update_jump);
        mLvUserName = mPopView.findViewById(R.id.lv_popwindow_login);
        mIvDrop = findViewById(R.id.iv_login_drop);
        mIvUserName = findViewById(R.id.iv_username_drop);
        mIvWeixin = findViewById(R.id.iv_login_weixin);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forgot_psd).setOnClickListener(this);
        // Hidden entry to the environment picker: MultiClick fires on every tenth press of the
        // logo.
        findViewById(R.id.iv_logo_login).setOnTouchListener(new MultiClick(new MultiClick.OnClickListener() {
            @Override
            public void click() {
                selectEnv();
            }
        }));
        findViewById(R.id.iv_username_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The scan result comes back through onActivityResult under request code 1.
                    if (AppUtils.isCameraCanUse()) {
                        UMengUtils.mobClick(LoginActivity.this, "device_scan");
                        Intent intent = new Intent(LoginActivity.this, ScanDeviceSnActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.show(LoginActivity.this, "请打开此应用的摄像头权限！");
                    }
            }
        });

        // 设置状态栏颜色
        StatusBarSettingUtils.setStatusBarColor(this);
        // The flag is written before the privacy dialog is shown, so only the first launch shows
        // it.
        if (!AppData.GetInstance().getUserInfo()) {
            AppData.GetInstance().setUserInfo(true);
            new UserPrivateDialog(mContext).show();
        }
    }

    private void selectEnv() {
        // The two arrays are parallel: the tapped index picks the label from ENVS_NAME and the key
        // from ENVS, so tapping the fourth label (index 3) sets the environment to "release"; both
        // must keep the same length and order.
        String[] ENVS_NAME = {"开发环境", "测试环境", "预发布环境", "生产环境","重构环境"};
        final String[] ENVS = {"dev", "test", "demo", "release","reb"};
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("软件环境选择")
                .setItems(ENVS_NAME, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Contants.ENVIRONMENT = ENVS[i];
                        // Stored app data is cleared before the base URL for the new environment
                        // is fetched; both callbacks are empty, so this screen does not react to
                        // the outcome.
                        mAppData.clearData();
                        CDAHttpUtil.getBaseUrl(LoginActivity.this, Contants.ENVIRONMENT, true,
                                new CDAHttpUtil.SimpleCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object object) {

                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                    }
                })
                .create();

        // Outside touches do not close the picker, so it ends with a choice or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initData() {
        mAppData = AppData.GetInstance(LoginActivity.this);
        mMyWin = new MyPopWin(LoginActivity.this);
        mMemoryBeanList = new ArrayList<LoginMemoryBean>();
        mUserNameList = new ArrayList<String>();
        // Remembered accounts are read here so the adapter has rows before the first popup opens;
        // opening the popup reloads them.
        mMemoryBeanList = new LoginMemoryDao(LoginActivity.this).getData("");
        for (int i = 0; i < mMemoryBeanList.size(); i++) {
            String data = mMemoryBeanList.get(i).getUserName();
            mUserNameList.add(data);
        }
        mMyAdapter = new MyAdapter();
        mMyAdapter.notifyDataSetChanged();
        mLvUserName.setAdapter(mMyAdapter);
        // Wraps the update view in a popup through MyPopWin; it is shown only when the login call
        // reports that the version is too old.
        mUpdateWin = mMyWin.getWindow(mUpdateView);

        // The watcher that empties the password is attached later, in initEvent, so filling both
        // fields here keeps the stored password.
        if (!TextUtils.isEmpty(mAppData.getAccount())) {
            mEtUserName.setText(mAppData.getAccount());
            mEtUserName.setSelection(mAppData.getAccount().length());
        }
        if (!TextUtils.isEmpty(mAppData.getPassWord())) {
            mEtPassWord.setText(mAppData.getPassWord());
        }
    }

    private void initEvent() {
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the account empties the password, including setText from a picked
                // row, a scan result or a deletion, so callers that fill both must set the account
                // before the password.
                mEtPassWord.setText("");
                // Typing in the account field also closes an open drop-down and resets the toggle.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    isShow = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time is taken before validation; it is only used if the login succeeds.
                mLastLoginTime = AppUtils.getCurrentTime();
                mUserName = mEtUserName.getText().toString().trim();
                mPassWord = mEtPassWord.getText().toString().trim();
                // Blank input after trimming stops here with a prompt and sends no request.
                if (mUserName.isEmpty()) {
                    ToastUtils.show(LoginActivity.this, "请输入账号");
                    return;
                }
                if (mPassWord.isEmpty()) {
                    ToastUtils.show(LoginActivity.this, "请输入密码");
                    return;
                }
                Contants.ISTOKEN_INVALID = false;
                CDAHttpUtil.login(LoginActivity.this, 1, mUserName, mPassWord, true, new CDAHttpUtil.LoginCallBack<BaseBean<LoginDataBean>>() {
                    @Override
                    public void onSuccess(BaseBean<LoginDataBean> object) {
                        // 登录成功
                        saveDateToDatabase();
                        // Success stores the credentials first, then records the login time in
                        // AppData, then closes this screen.
                        AppData.GetInstance().setIsValidLogin(System.currentTimeMillis());
                        finish();
                    }

                    // The update popup is anchored on the root layout; dismissing it triggers
                    // windowToRecover through the listener set further down.
                    @Override
                    public void onNeedUpdate() {
                        // 版本过低, 需要更新
                        mMyWin.showWindow(mUpdateWin, findViewById(R.id.rl_login_all));
                    }

                    @Override
                    public void onFailure(String message) {
                        // 登录失败
                        if (!TextUtils.isEmpty(message) && message.equals("isWeekPwd")) {
                            // Only the "isWeekPwd" reply gets a dialog here; any other failure
                            // message is ignored by this callback. Confirming opens
                            // PwdChangeActivity, while cancelling only closes the dialog.
                            final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
                            mMaterialDialog.setTitle("提示")
                                    .setMessage("尊敬的客户您好！为了保障您平台的数据安全，我司按照《公安机关互联网安全监督检查规定》相关规定对平台进行升级：密码为弱密码的账户无法登录，请先修改密码！")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog.dismiss();
                                            AppUtils.jump2Next(mContext, PwdChangeActivity.class);
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                }
                            });
                            mMaterialDialog.show();
                        }
                    }
                });
            }
        });
        mIvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow) {
                    isShow = true;
                    mIvUserName.setImageResource(R.mipmap.login_arr_up);
                    // A fresh PopupWindow is built on each opening, as wide as the account field
                    // and 45 pixels below it; the shared mPopView supplies the list.
                    popupWindow = new PopupWindow(mPopView, mEtUserName.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Outside touches do not dismiss it on their own; onTouchEvent closes it
                    // instead.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.showAsDropDown(mEtUserName, 0, 45);

                    // The dismiss listener hides mIvDrop and restores the down arrow however the
                    // popup closes: by the arrow, a picked row, a deletion or an outside touch.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIvDrop.setVisibility(View.INVISIBLE);
                            mIvUserName.setImageResource(R.mipmap.login_arr);
                        }
                    });

                    // Reloads the shared lists so deletions and new logins appear; mIvDrop is
                    // visible only when at least one account is remembered.
                    getDataFromDb("");
                    mMyAdapter.notifyDataSetChanged();
                    mIvDrop.setVisibility(getDataFromDb("").size() == 0 ? View.INVISIBLE : View.VISIBLE);
                } else {
                    isShow = false;
                    popupWindow.dismiss();
                    mIvUserName.setImageResource(R.mipmap.login_arr);
                }
            }
        });
        mIvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Authorization is requested only when the WeChat package is installed; the
                // request asks for the snsapi_userinfo scope and is handed off through wxApi.
                boolean wx_install = BaiDuUtil.isAvilible(LoginActivity.this, "com.tencent.mm");
                if (wx_install) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.openId = Contants.WX_APP_ID;
                    req.state = "none";
                    wxApi.sendReq(req);
                } else {
                    ToastUtils.show(LoginActivity.this, "请您先安装微信");
                }
            }
        });
        // Dismissing the update popup lets MyPopWin restore the window it changed when showing it.
        mUpdateWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(LoginActivity.this);
            }
        });
        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's own package in the store app named by marketPackageName.
                String packageName = "com.bridarex.gps.bycda";
                String marketPackageName = "com.tencent.android.qqdownloader";
                AppUtils.jumpToAppStore(LoginActivity.this, packageName, marketPackageName);
            }
        });
    }

    /**
     * Keeps one record per account: any existing record for mUserName is deleted before the new
     * password and login time are added, so a second login with the same account replaces its
     * entry rather than duplicating it.
     */
    private void saveDateToDatabase() {
        LoginMemoryDao dao = new LoginMemoryDao(LoginActivity.this);
        List<LoginMemoryBean> saveName = dao.getData(mUserName);
        if (saveName != null && saveName.size() > 0 && saveName.get(0).getPassWord() != null) {
            dao.delete(mUserName);
            dao.add(mUserName, mPassWord, mLastLoginTime);
        } else {
            if (saveName != null && saveName.size() > 0) {
                dao.delete(mUserName);
            }
            dao.add(mUserName, mPassWord, mLastLoginTime);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Both links open RegisterActivity; the boolean extra "register" is true for sign-up and
        // false for password recovery, and any other view starts it without the extra.
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        switch (v.getId()) {
            case R.id.tv_register:
                intent.putExtra("register", true);
                break;
            case R.id.tv_forgot_psd:
                intent.putExtra("register", false);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * 从数据库获取数据
     */
    private List<String> getDataFromDb(String string) {
        LoginMemoryDao manager = new LoginMemoryDao(LoginActivity.this);
        mMemoryBeanList.clear();
        mUserNameList.clear();
        mMemoryBeanList = manager.getData(string);
        for (int i = 0; i < mMemoryBeanList.size(); i++) {
            String data = mMemoryBeanList.get(i).getUserName();
            mUserNameList.add(data);
        }
        return mUserNameList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppUtils.closeKeyboard(LoginActivity.this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            isShow = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup resets the configuration to defaults, so settings such as the
        // system font scale do not change this screen's text sizes.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 is used; its "result" extra goes into the
        // account field, which also empties the password through the watcher.
        if (resultCode == RESULT_OK) {
            if (resultCode == 0) {
                return;
            }
            if (requestCode == 1) {
                //显示扫描到的内容
                String result = data.getExtras().getString("result");
                mEtUserName.setText(result);
                return;
            }
        }
    }


    /**
     * Counts presses (ACTION_DOWN) and calls the listener on every tenth, then starts over; there
     * is no time limit, so ten presses spread over any span count. Returning false leaves the
     * event unconsumed, so the view still gets its normal touch handling.
     */
    public static class MultiClick implements View.OnTouchListener {

        private OnClickListener clickListener;
        private int clickCount = 0;

        public MultiClick(OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickCount++;
                if (clickCount >= 10) {
                    clickCount = 0;
                    clickListener.click();
                }
            }
            return false;
        }

        public interface OnClickListener {
            void click();
        }
    }

    /**
     * 内部适配器
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Row count follows mUserNameList, so the adapter reflects whatever getDataFromDb last
         * loaded; getItem and getItemId return the position, not the account name.
         */
        @Override
        public int getCount() {
            return mUserNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // New rows cache their child views in a ViewHolder stored as the tag; recycled rows
            // read it back instead of looking the views up again.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = View.inflate(LoginActivity.this, R.layout.item_popupwindow_login, null);
                mHolder.tv = convertView.findViewById(R.id.tv_username_login);
                mHolder.iv = convertView.findViewById(R.id.iv_delete_login);
                //缓存到ConvertView里面
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // str is final so the row's listeners capture the name bound now; the listeners are
            // replaced on every bind, so a recycled row acts on its current name.
            final String str = mUserNameList.get(position);
            mHolder.tv.setText(str);
            //列表内容被点击
            mHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account is filled before the password because the account watcher
                    // empties the password. get(0) expects the store to return at least one record
                    // for a name it just listed.
                    isShow = false;
                    mEtUserName.setText(str);
                    mEtUserName.setSelection(str.length());
                    List<LoginMemoryBean> passWordMessage = new LoginMemoryDao(LoginActivity.this).getData(mEtUserName.getText().toString().trim());
                    if ((passWordMessage.get(0).getPassWord()) != null) {
                        mEtPassWord.setText(passWordMessage.get(0).getPassWord());
                        mEtPassWord.setSelection(passWordMessage.get(0).getPassWord().length());
                    } else {
                        mEtPassWord.setText("");
                    }
                    AppUtils.closeKeyboard(LoginActivity.this);
                    mIvUserName.setImageResource(R.mipmap.login_arr);
                    popupWindow.dismiss();
                }
            });
            //删除记录
            mHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting removes the account from the store, clears AppData's saved account
                    // and password if they belong to it, and empties the fields if it is the one
                    // typed; the drop-down closes once no accounts remain.
                    LoginMemoryDao manager = new LoginMemoryDao(LoginActivity.this);
                    manager.delete(str);
                    if (str.equals(mAppData.getAccount())) {
                        mAppData.setAccount("");
                        mAppData.setPassWord("");
                    }
                    if (str.equals(mEtUserName.getText().toString().trim())) {
                        mEtUserName.setText("");
                        mEtPassWord.setText("");
                    }
                    SystemClock.sleep(100);
                    getDataFromDb("");
                    if (getDataFromDb("").size() == 0) {
                        isShow = false;
                        popupWindow.dismiss();
                    }
                    mMyAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds one row's name text and delete icon so getView can rebind them without searching
         * the layout again.
         */
        private class ViewHolder {
            TextView tv;
            ImageView iv;
        }
    }
}
