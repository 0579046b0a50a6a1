/*
 * Changes the user's password. checkPwd validates the three trimmed fields in order and stops at
 * the first failure with a toast. When all checks pass it opens a confirmation dialog, and
 * confirming calls post. post sends the token and the old and new passwords to the change-password
 * endpoint. On success the result goes through uiHandler, which shows a toast and starts the login
 * screen. The activity itself listens for clicks on the back and confirm buttons.
 */
package com.bridarex.gps.bycda.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyAlertDialog;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码修改页面
 */

public class PwdChangeActivity extends BaseNoActivity implements View.OnClickListener {
    private ImageButton mIbBack;
    private EditText mEtOld;
    private EditText mEtNew;
    private EditText mEtConfirm;
    private Button mBtConfirm;

    public static final String TAG = "PwdChangeActivity";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    private LinearLayout mLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdchange);
        initView();
        initEvent();
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_pwdchange_statusbar);
        StatusBarSettingUtils.setStatusBar(this,mLayout);
        mIbBack = (ImageButton) findViewById(R.id.iv_pwdchange_arr);
        mEtOld = (EditText) findViewById(R.id.et_pwdchange_original);
        mEtNew = (EditText) findViewById(R.id.et_pwdchange_new);
        mEtConfirm = (EditText) findViewById(R.id.et_pwdchange_confirm);
        mBtConfirm = (Button) findViewById(R.id.bt_pwdchange_confirm);
    }

    private void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pwdchange_arr:
                finish();
                break;
            case R.id.bt_pwdchange_confirm:
                checkPwd();
                break;
        }
    }

    /**
     * 确认修改密码的对话框
     */
    protected void dialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setMessage(R.string.pwd_change);
        builder.setTitle(R.string.prompt);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // post reads the fields again when sending, trimmed the same way checkPwd trimmed
                // them.
                post();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 检查新密码是否符合规定
     */
    private void checkPwd() {
        // Values are trimmed, so input made only of spaces fails the emptiness checks below.
        String oldPwd = mEtOld.getText().toString().trim();
        String newPwd = mEtNew.getText().toString().trim();
        String confirmPwd = mEtConfirm.getText().toString().trim();

        if (oldPwd.isEmpty()) {
            ToastUtils.show(this, "请先输入原始密码");
            return;
        }
        if (newPwd.isEmpty()) {
            ToastUtils.show(this, "请先输入新设密码");
            return;
        }
        if (confirmPwd.isEmpty()) {
            ToastUtils.show(this, "请先输入确认密码");
            return;
        }
        // The match check comes before the length check. Example: "abc12345" against "abc1234"
        // only gets the mismatch toast.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.show(this, "新密码和确认密码不一致，请重新输入");
            return;
        }
        // The length is counted after trimming, so "  abc1234 " has 7 characters and is rejected.
        if (newPwd.length() < 8) {
            ToastUtils.show(this, "至少输入8位（数字+字母）");
            return;
        }
        // The remaining format rule is left to StringUtils.isPassWord. The toast describes it as a
        // mix of digits and letters.
        if (!StringUtils.isPassWord(newPwd)) {
            ToastUtils.show(this, "必须数字+字母组合，不能纯数字、纯字母");
            return;
        }
        // The dialog is reached only when every check above has passed.
        dialog();
    }

    /**
     * Handles only what == 0, which post sends after a successful change.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                ToastUtils.show(PwdChangeActivity.this, "密码修改成功,请重新登陆");
                Intent intent = new Intent(PwdChangeActivity.this, LoginActivity.class);
                // With CLEAR_TOP, any activities above an existing LoginActivity in the task are
                // removed. NEW_TASK lets the login screen start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };

    private void post() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AppData.GetInstance(this).getToken());
        map.put("newpassword", mEtNew.getText().toString().trim());
        map.put("password", mEtOld.getText().toString().trim());

        // Only onSuccess is overridden here, and it posts to uiHandler instead of touching views
        // directly.
        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.CHANGEPWD_URL, map, new SpotsCallback<BaseBean>(this, "密码修改中...") {

            @Override
            public void onSuccess(Response response, BaseBean t) {
                uiHandler.sendEmptyMessage(0);
            }
        });

    }
}
