/*
 * Binds a phone number using an SMS code. Requesting a code checks that the number is 11
 * characters long and, on success, starts a 60-second countdown on the code button. Binding checks
 * the number and the code, calls CDAHttpUtil.bindPhone, and then acts on the "from" extra. With no
 * extra it logs in with the stored account and password and closes on success. With "phoneChange"
 * it just closes. With any other value it opens MainActivity and closes.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.LoginDataBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyTextWatcher;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.TimeCount;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyEditText;

/**
 * 绑定手机号
 */
public class BindPhone extends AppCompatActivity {
    @Bind(R.id.ll_bindphone_statusbar)      //全局线性布局（用于设置状态栏颜色）
    LinearLayout mLayout;
    @Bind(R.id.et_bindphone_phone)
    MyEditText mEtPhone;                    //手机号码输入框
    @Bind(R.id.et_bindphone_verifycode)
    MyEditText mEtVerifyCode;               //验证码输入框
    @Bind(R.id.bt_verifycode_bindphone)
    Button mBtVerifyCode;                   //获取验证码按钮
    private MyTextWatcher mWatcher;
    private TimeCount mTimeCount;           //获取验证码倒计时

    private String mPhone;                  //手机号码输入框获取的内容
    private String mVerifyCode;             //验证码输入框获取的内容
    private String mFrom;                   //跳转到该界面的界面名称

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        AppManager.me().addActivity(this);
        // Must run before initData, which attaches the watcher to mEtPhone.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The countdown exists only after a successful code request, so it may be null here. It is
        // stopped when the screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        AppManager.me().finishActivity(this);
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this, mLayout);
    }

    private void initData() {
        // Null when the starting screen passed no "from" extra; bindPhone treats that case as a
        // login.
        mFrom = getIntent().getStringExtra("from");

        mWatcher = new MyTextWatcher();
        // The watcher is attached only to the phone field, and this screen gives it no listener.
        mEtPhone.addTextChangedListener(mWatcher);
    }

    @OnClick({R.id.iv_bindphone_arr, R.id.bt_verifycode_bindphone, R.id.bt_bindphone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bindphone_arr:
                finish();
                break;
            case R.id.bt_verifycode_bindphone:
                mPhone = mEtPhone.getText().toString().trim();
                // Only the length is checked, so any 11-character text passes this step.
                if (mPhone.length() != 11) {
                    ToastUtils.show(BindPhone.this, "请输入正确的手机号码");
                    return;
                }
                CDAHttpUtil.getVerifyCode(BindPhone.this, mPhone, new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Runs 60000 ms in 1000 ms steps, so 60 one-second ticks. Each successful
                        // request builds a new TimeCount and replaces the reference.
                        mTimeCount = new TimeCount(60000L, 1000L, mBtVerifyCode, BindPhone.this);
                        mTimeCount.start();
                    }
                });
                break;
            case R.id.bt_bindphone:
                mPhone = mEtPhone.getText().toString().trim();
                mVerifyCode = mEtVerifyCode.getText().toString().trim();

                if (mPhone.length() != 11) {
                    ToastUtils.show(BindPhone.this, "请输入正确的手机号码");
                    return;
                }

                if (mVerifyCode.equals("")) {
                    ToastUtils.show(BindPhone.this, "请输入短信验证码");
                    return;
                }

                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        CDAHttpUtil.bindPhone(this, mPhone, mVerifyCode, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The null check comes first so that mFrom.equals cannot throw.
                if (null == mFrom) {
                    login(2); // 登录
                } else if (mFrom.equals("phoneChange")) {
                    finish();
                } else {
                    AppUtils.jump2Next(BindPhone.this, MainActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param loginType 登录类型
     */
    private void login(int loginType) {
        // Logs in with the account and password stored in AppData, not with anything entered on
        // this screen.
        AppData appData = AppData.GetInstance(this);
        CDAHttpUtil.login(BindPhone.this, loginType, appData.getAccount(), appData.getPassWord(), true,
                new CDAHttpUtil.LoginCallBack<BaseBean<LoginDataBean>>() {
                    @Override
                    public void onSuccess(BaseBean<LoginDataBean> result) {
                        // The screen closes only when the login succeeds; the failure and update
                        // callbacks do nothing.
                        finish();
                    }

                    @Override
                    public void onFailure(String error_msg) {

                    }

                    @Override
                    public void onNeedUpdate() {

                    }
                }
        );
    }
}
