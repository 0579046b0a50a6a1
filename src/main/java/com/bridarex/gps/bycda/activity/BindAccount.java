/*
 * Binds an existing account to the stored open id. The user enters an account and a password, each
 * capped at 25 characters while typing. After local checks, CDAHttpUtil.bindWX is called; on
 * success the credentials are saved in AppData under the open id, a type-2 login is run with them,
 * and the screen closes only if that login succeeds.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.myinterface.TextListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyTextWatcher;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyEditText;

/**
 * 绑定已有账号
 */
public class BindAccount extends AppCompatActivity {
    @Bind(R.id.ll_bind_statusbar)      //全局线性布局（用于设置状态栏颜色）
    LinearLayout mLayout;
    @Bind(R.id.et_bind_account)
    MyEditText mEtAccount;             //账号输入框
    @Bind(R.id.et_bind_pwd)
    MyEditText mEtPwd;                 //密码输入框
    private MyTextWatcher mMyWatcher;

    private String mAccount;           //账号输入框获取的内容
    private String mPwd;               //密码输入框获取的内容

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        AppManager.me().addActivity(this);
        // Must run before initView, which passes mLayout to the status-bar helper, and before
        // initEvent, which uses both input fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.me().finishActivity(this);
    }

    private void initView() {
        // Created here and used in initEvent, so initView must run first.
        mMyWatcher = new MyTextWatcher();
        StatusBarSettingUtils.setStatusBar(BindAccount.this, mLayout);
    }

    private void initEvent() {
        mEtAccount.addTextChangedListener(mMyWatcher);
        mEtPwd.addTextChangedListener(mMyWatcher);

        // Both fields share one watcher, so an edit in either one re-checks both fields.
        mMyWatcher.setListener(new TextListener() {
            @Override
            public void todo() {
                String account = mEtAccount.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                dealWithString(account, mEtAccount);
                dealWithString(pwd, mEtPwd);
            }
        });
    }

    /**
     * Cuts input longer than 25 characters and keeps the cursor at the end. For example, 30
     * characters become the first 25. If setText re-enters this check, the text is then exactly 25
     * long and is left alone.
     */
    private void dealWithString(String str, EditText editText) {
        if (str.length() > 25) {
            str = str.substring(0, 25);
            editText.setText(str);
            editText.setSelection(str.length());
        }
    }

    @OnClick({R.id.iv_bind_arr, R.id.bt_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bind_arr:
                finish();
                break;
            case R.id.bt_bind:
                // Input is trimmed, so a value of only spaces counts as empty and is rejected
                // below.
                mAccount = mEtAccount.getText().toString().trim();
                mPwd = mEtPwd.getText().toString().trim();

                if (mAccount.equals("")) {
                    ToastUtils.show(BindAccount.this, "请输入账号");
                    return;
                }

                if (mPwd.equals("")) {
                    ToastUtils.show(BindAccount.this, "请输入密码");
                    return;
                }

                bindWX();
                break;
        }
    }

    private void bindWX() {
        CDAHttpUtil.bindWX(BindAccount.this, mAccount, mPwd, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Both credentials are stored under the current open id, which is read back from
                // AppData.
                AppData appData = AppData.GetInstance(BindAccount.this);
                appData.setWxLoginName(appData.getWxOpenId(), mAccount);
                appData.setWxLoginPwd(appData.getWxOpenId(), mPwd);

                // A login of type 2 follows with the same credentials. The failure and update
                // callbacks are empty, so in those cases the screen stays open.
                CDAHttpUtil.login(BindAccount.this, 2, mAccount, mPwd, true, new CDAHttpUtil.LoginCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        finish();
                    }

                    @Override
                    public void onFailure(String error_msg) {

                    }

                    @Override
                    public void onNeedUpdate() {

                    }
                });
            }
        });
    }
}
