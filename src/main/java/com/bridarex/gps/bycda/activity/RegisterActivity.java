/*
 * Drives one screen that either registers a new account or resets a password, chosen by the
 * boolean "register" extra, which defaults to true. A tab pair switches between phone mode, which
 * needs a valid mobile number and an SMS code, and device mode, which needs a typed or scanned
 * device number and an optional user name. Sending a code first asks the server how many codes the
 * number has received, then sends at once, asks for an image code first, or refuses. The
 * phoneValid flag and the shared 60-second timer link the send path to the submit and back paths.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.RegisterBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.qr.ScanDeviceSnActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.DialogUtils;
import com.bridarex.gps.bycda.utils.ResourcesUtils;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseNoActivity implements View.OnClickListener {


    private Button btnGetCode;
    private EditText etPhone, etCode, etPsd, etUserName, et_device;
    private LinearLayout ll_reg, ll_phone, ll_device;
    /**
     * True for sign-up and false for password reset. It is fixed in onCreate, and its inverse is
     * sent as isReset when a code is requested.
     */
    private boolean register;
    private Context context;
    /**
     * Starts true. It is set false when the daily count reaches ten or a code request returns an
     * error, and set back to true only when a send succeeds. While it is false, submitting in
     * phone mode returns with no message.
     */
    private boolean phoneValid = true;
    private TextView tv_allorder, tv_myorder;
    /**
     * False selects phone mode and true selects device mode. Only the two tab clicks change it,
     * and the screen starts in phone mode.
     */
    private boolean isDevice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        // A missing extra defaults to registration.
        register = getIntent().getBooleanExtra("register", true);
        initView();
    }

    /**
     * Counts down 60 seconds in one-second ticks. For example, with 42 seconds left the button
     * shows "42s重发" and stays disabled. On finish the button reads "重发" and is enabled again. Only
     * a successful code send starts it.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setText(millisUntilFinished / 1000 + "s重发");
            btnGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("重发");
            btnGetCode.setEnabled(true);
        }
    };

    // 初始化布局
    private void initView() {
        LinearLayout statusBar = (LinearLayout) findViewById(R.id.ll_register_statusbar);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etUserName = (EditText) findViewById(R.id.et_userName);
        et_device = (EditText) findViewById(R.id.et_device);
        etCode = (EditText) findViewById(R.id.et_code);
        etPsd = (EditText) findViewById(R.id.et_psd);
        tv_myorder = (TextView) findViewById(R.id.tv_myorder);
        tv_allorder = (TextView) findViewById(R.id.tv_allorder);

        ll_reg = (LinearLayout) findViewById(R.id.ll_reg);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_device = (LinearLayout) findViewById(R.id.ll_device);

        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        Button btnCommit = (Button) findViewById(R.id.btn_commit);
        btnGetCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        findViewById(R.id.tv_allorder).setOnClickListener(this);
        findViewById(R.id.tv_myorder).setOnClickListener(this);

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.iv_psd_clear).setOnClickListener(this);
        findViewById(R.id.iv_psd_eye).setOnClickListener(this);

        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.iv_username_scan).setOnClickListener(this);

        // Reset mode shows a title and hides the ll_reg block. Registration hides the title
        // instead.
        if (!register) {
            tv_title.setVisibility(View.VISIBLE);
            ll_reg.setVisibility(View.GONE);
            tv_title.setText("忘记密码");
        } else {
            tv_title.setVisibility(View.GONE);
            ll_reg.setVisibility(View.VISIBLE);
        }

        StatusBarSettingUtils.setStatusBar(this, statusBar);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are read for every click, so each branch below sees the trimmed phone number
        // and password as they were at tap time.
        String phone = etPhone.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_get_code:// 获取验证码
                // An invalid number shows a toast and sends no count request.
                if (!checkPhone(phone)) return;
                getVCodeNum(phone);
                break;
            case R.id.btn_commit:// 提交
                String userName = "";
                String vCode = "";
                // In phone mode, phoneValid, the number format and a non-empty code must all pass.
                if (!isDevice) {// 手机号
                    if (!phoneValid) return;
                    vCode = etCode.getText().toString().trim();
                    if (!checkPhone(phone)) return;
                    if (TextUtils.isEmpty(vCode)) {
                        ToastUtils.showShort(context, "请输入验证码");
                        return;
                    }
                } else {
                    // In device mode the device number is required. The user name is untrimmed and
                    // optional, and it is carried forward in phone so register() can use it as
                    // nickName.
                    userName = etUserName.getText().toString();
                    if (TextUtils.isEmpty(et_device.getText().toString())) {
                        ToastUtils.showShort(context, "请输入设备号");
                        return;
                    }
                    phone = userName;
                    // A non-empty name is rejected when it contains any character from the ASCII
                    // or full-width punctuation set below. For example, "car_01" passes because
                    // underscore is not in the set, while "car#1" is rejected.
                    if (!TextUtils.isEmpty(phone)) {
                        // 用户名不能包含特殊字符
                        if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]")
                                .matcher(phone).find()) {
                            ToastUtils.showShort(context, "用户名包含特殊字符");
                            return;
                        }
                    }
                }
                if (TextUtils.isEmpty(psd)) {
                    ToastUtils.showShort(context, "请输入密码");
                    return;
                }

                // Length is counted after the trim: "abc12" (5 characters) and any 19-character
                // password are rejected, while 6 to 18 characters pass.
                if (psd.length() < 6 || psd.length() > 18) {
                    ToastUtils.showShort(context, "密码必须为6-18位");
                    return;
                }
                // Reset reads the code field again instead of using vCode, which stays empty in
                // device mode.
                if (register) {// 注册
                    UMengUtils.mobClick(context, "longing_register");
                    register(phone, vCode, psd);
                } else {// 忘记密码
                    resetPsd(phone, etCode.getText().toString().trim(), psd);
                }
                break;
            case R.id.ib_back:
                // Nulling the timer means a code send that succeeds after the user leaves cannot
                // restart it.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                finish();
                break;
            case R.id.iv_clear:
                // This one clear button empties both the phone and user name fields, whichever tab
                // is shown.
                etPhone.setText("");
                etUserName.setText("");
                break;
            case R.id.iv_psd_clear:
                etPsd.setText("");
                break;
            case R.id.iv_username_scan:
                // The scan uses request code 1, which onActivityResult matches to fill in the
                // device number.
                if (AppUtils.isCameraCanUse()) {
                    UMengUtils.mobClick(this, "device_scan");
                    startActivityForResult(new Intent(this, ScanDeviceSnActivity.class), 1);
                } else {
                    ToastUtils.show(this, "请打开此应用的摄像头权限！");
                }
                break;
            case R.id.iv_psd_eye:
                ImageView iv = (ImageView) v;
                // The tag records the current state. "false" means hidden, so a tap reveals the
                // text and flips the tag. Any other tag, including none, hides the text.
                if ("false".equals(iv.getTag())) {
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv.setImageResource(R.mipmap.ic_psd_eye_open);
                    iv.setTag("true");
                } else {
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv.setImageResource(R.mipmap.ic_psd_eye_close);
                    iv.setTag("false");
                }
                break;
            // Phone tab: restyles both tabs, shows the phone inputs, hides the device inputs and
            // clears isDevice.
            case R.id.tv_allorder:
                tv_allorder.setBackgroundResource(R.drawable.my_order_select_bg);
                tv_allorder.setTextColor(ResourcesUtils.getColor(R.color.white));
                tv_myorder.setBackgroundResource(R.drawable.my_order_normal_bg);
                tv_myorder.setTextColor(ResourcesUtils.getColor(R.color.color_03a9f5));
                ll_phone.setVisibility(View.VISIBLE);
                ll_device.setVisibility(View.GONE);
                etPhone.setVisibility(View.VISIBLE);
                etUserName.setVisibility(View.GONE);
                isDevice = false;
                break;
            // Device tab: the mirror of the phone tab, so it sets isDevice.
            case R.id.tv_myorder:
                tv_allorder.setBackgroundResource(R.drawable.my_order_normal_bg);
                tv_allorder.setTextColor(ResourcesUtils.getColor(R.color.color_03a9f5));
                tv_myorder.setBackgroundResource(R.drawable.my_order_select_bg);
                tv_myorder.setTextColor(ResourcesUtils.getColor(R.color.white));
                ll_phone.setVisibility(View.GONE);
                ll_device.setVisibility(View.VISIBLE);
                etPhone.setVisibility(View.GONE);
                etUserName.setVisibility(View.VISIBLE);
                isDevice = true;
                break;
        }
    }

    /**
     * 获取验证码次数
     */
    private void getVCodeNum(final String phone) {
        // Posts the number to the count endpoint. The returned data string is parsed as the
        // number's count.
        OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        String url = AppData.GetInstance().getBaseUrl() + Contants.SEND_CODE_NUM;
        httpHelper.post(url, params, new SpotsCallback<RegisterBean>(context, "正在加载...", 1) {
            @Override
            public void onReturnError(String errorStr) {
            }

            @Override
            public void onSuccess(Response response, RegisterBean o) {
                // At ten or more the number is blocked by clearing phoneValid. From three to nine
                // an image code must be passed first, and below three the code is sent at once.
                // For example, data "4" opens the image dialog, while "2" calls getVCode directly.
                if (Integer.parseInt(o.getData()) >= 10) {
                    phoneValid = false;
                    ToastUtils.showShort(context, "手机号今日已达到接收上限10次");
                } else if (Integer.parseInt(o.getData()) >= 3) {
                    showImageCodeDialog(phone);
                }else{
                    getVCode(phone);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVCode(final String phone) {
        // Disabled before the request so repeated taps cannot send twice. The error and failure
        // paths re-enable it, while success leaves it to the timer.
        btnGetCode.setEnabled(false);
        OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // Tells the server whether the code is meant for a password reset.
        params.put("isReset", !register);
        String url = AppData.GetInstance().getBaseUrl() + Contants.SEND_CODE;
        httpHelper.post(url, params, new SpotsCallback<RegisterBean>(context, "正在加载...", 1) {

            @Override
            public void onSuccess(Response response, RegisterBean o) {
                phoneValid = true;
                ToastUtils.showShort(context, "验证码发送成功");
                // The timer is null once the user has left, so a late success does not start it.
                if (timer != null) {
                    timer.start();
                }
            }

            @Override
            public void onReturnError(String string) {
                btnGetCode.setEnabled(true);
                phoneValid = false;
                // The error body is parsed as a RegisterBean, and its code picks the toast. Codes
                // not listed show nothing, but the button is re-enabled and phoneValid cleared in
                // every case.
                RegisterBean registerBean = new Gson().fromJson(string, RegisterBean.class);
                if (-2 == registerBean.getCode()) {
                    ToastUtils.showShort(context, "验证码发送失败");
                } else if (registerBean.getCode() == 10000018) {
                    ToastUtils.showShort(context, "手机号已注册");
                } else if (registerBean.getCode() == 10000019) {
                    ToastUtils.showShort(context, "短信验证码发送失效");
                } else if (registerBean.getCode() == 10000002) {
                    ToastUtils.showShort(context, "手机号格式不正确");
                } else if (registerBean.getCode() == 10000021) {
                    ToastUtils.showShort(context, "手机号未注册");
                } else if (registerBean.getCode() == 10000023) {
                    ToastUtils.showShort(context, "手机号今日已达到接收上限10次");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The base class handles the failure first, and this only re-enables the button.
                // phoneValid is left as it was.
                super.onFailure(request, e);
                btnGetCode.setEnabled(true);
            }
        });
    }

    /**
     * 注册
     */
    private void register(String phone, String vCode, String psd) {
        OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        // Device registrations send the device number as loginName, the user name (or the device
        // number when the name is empty) as nickName, an empty code and type 5. Phone
        // registrations send mobile, password, the SMS code and type 1.
        if (isDevice) {
            params.put("loginName", et_device.getText().toString());
            if (TextUtils.isEmpty(phone)) {
                params.put("nickName", et_device.getText().toString());
            } else {
                params.put("nickName", phone);
            }
            params.put("password", psd);
            params.put("code", "");
            params.put("type", 5);
        } else {
            params.put("mobile", phone);
            params.put("password", psd);
            params.put("code", vCode);
            params.put("type", 1);
        }
        String url = AppData.GetInstance().getBaseUrl() + Contants.REGISTER_USERS;
        httpHelper.post(url, params, new SpotsCallback<RegisterBean>(context, "正在加载...", 1) {

            @Override
            public void onReturnError(String errorStr) {
                // Server errors show the server's own msg, and nothing when msg is empty.
                RegisterBean registerBean = new Gson().fromJson(errorStr, RegisterBean.class);
                String msg = registerBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(context, msg);
                }
            }

            @Override
            public void onSuccess(Response response, RegisterBean o) {
                // Only code 10000000 counts as success and closes the screen. Any other code on
                // this path leaves the screen open with no message.
                if (10000000 == o.getCode()) {
                    ToastUtils.showShort(context, "注册成功");
                    finish();
                }
            }
        });
    }

    /**
     * 忘记密码
     */
    private void resetPsd(String phone, String vCode, String psd) {
        // Always sends mobile, password and code. There is no device branch here.
        OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", psd);
        params.put("code", vCode);
        String url = AppData.GetInstance().getBaseUrl() + Contants.RESET_PSD;
        httpHelper.post(url, params, new SpotsCallback<RegisterBean>(context, "正在加载...", 1) {
            @Override
            public void onReturnError(String errorStr) {
                RegisterBean registerBean = new Gson().fromJson(errorStr, RegisterBean.class);
                String msg = registerBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(context, msg);
                }
            }

            @Override
            public void onSuccess(Response response, RegisterBean o) {
                // As in register(), only code 10000000 shows the success toast and closes the
                // screen.
                if (10000000 == o.getCode()) {
                    ToastUtils.showShort(context, "修改密码成功");
                    finish();
                }
            }
        });
    }

    /**
     * 图形验证码
     *
     * @param phone 手机号
     */
    private void showImageCodeDialog(final String phone) {
        // The dialog reports a Boolean: true sends the SMS code and false shows an error toast.
        // Cancelling does nothing, so no code is sent.
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showVCodeDialog(this, new DialogUtils.onDialogObjectListener() {
            @Override
            public void commit(Object object) {
                if ((Boolean) object) {// 验证通过获取验证码
                    getVCode(phone);
                } else {// 验证失败提示
                    ToastUtils.showShort(context, "验证码输入错误");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /*检验手机号是否正确 */
    private boolean checkPhone(String phone) {
        // Accepts only an 11-character value that starts with 13 through 19. For example,
        // "13812345678" passes, "12812345678" fails on the prefix and "1381234567" fails on the
        // length. Every failure shows the same toast.
        if (!(phone.startsWith("13") ||
                phone.startsWith("14") ||
                phone.startsWith("15") ||
                phone.startsWith("16") ||
                phone.startsWith("17") ||
                phone.startsWith("18") || phone.startsWith("19")) ||
                phone.length() != 11) {
            ToastUtils.showShort(this, "手机号格式不正确");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it no longer updates the button once the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1 is the scanner started from the scan
        // icon, and its "result" extra fills the device field.
        if (resultCode == RESULT_OK && resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:// 二维码扫描
                    String result = data.getExtras().getString("result");
                    et_device.setText(result);
                    break;
            }
        }
    }
}
