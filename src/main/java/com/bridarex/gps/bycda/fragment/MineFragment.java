/*
 * Builds the user's profile tab: it shows the account and group stored in AppData, and sends taps
 * to the about, settings, phone-binding and privacy screens or to a logout flow. Views are looked
 * up in onCreateView, but text and click listeners are set only in onActivityCreated, so initView
 * must run before initData and initEvent. Logout goes through a confirmation dialog, then an HTTP
 * post carrying the stored token. Only a successful response clears the saved login state and
 * returns the user to LoginActivity.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.AboutActivity;
import com.bridarex.gps.bycda.activity.LoginActivity;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.activity.PhoneChange;
import com.bridarex.gps.bycda.activity.SettingActivity;
import com.bridarex.gps.bycda.activity.UserInfoPrivateAct;
import com.bridarex.gps.bycda.base.BaseNoSuportFragment;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.widget.MyAlertDialog;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseNoSuportFragment {

    public static final String TAG = "MineFragment";
    private RelativeLayout mRlAbout;
    private RelativeLayout mRlSetting;
    private RelativeLayout mRlBind;
    private Button mBtLogout;
    private TextView mTvAccount;
    private TextView mTvGroupName;
    private TextView tv_user_private;
    /**
     * Divider that is hidden together with the phone-binding row for visitor accounts.
     */
    private View line;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs once the host activity exists; initData and initEvent use the view fields that initView
     * filled during onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initEvent();
    }


    public void initView(View view) {

        tv_user_private = (TextView) view.findViewById(R.id.tv_user_private);
        mRlAbout = (RelativeLayout) view.findViewById(R.id.rl_mine_about);
        mRlSetting = (RelativeLayout) view.findViewById(R.id.rl_mine_setting);
        mRlBind = (RelativeLayout) view.findViewById(R.id.rl_mine_bind);
        line = (View) view.findViewById(R.id.line);
        mBtLogout = (Button) view.findViewById(R.id.bt_minefragment_logout);
        mTvAccount = (TextView) view.findViewById(R.id.tv_minefragment_account);
        mTvGroupName = (TextView) view.findViewById(R.id.tv_minefragment_groupname);

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // when the mine guide flag is set.
        if (AppData.GetInstance(mContext).getGuideMine()) {
            ((MainActivity) mActivity).showMineKnownTipView();//显示蒙版
        }
    }

    public void initData() {
        AppData appData = AppData.GetInstance(mContext);
        // For account abc and user name Tom, this shows 账号 : abc(Tom).
        mTvAccount.setText("账号 : " + appData.getAccount() + "(" + appData.getUserName() + ")");
        mTvGroupName.setText("所属组 : " + appData.getGroupName());

        // INVISIBLE hides the bind row and divider but keeps their space in the layout.
        if (appData.isVisitorGroup()) {
            line.setVisibility(View.INVISIBLE);
            mRlBind.setVisibility(View.INVISIBLE);
        }
    }


    public void initEvent() {
        mRlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's listener reports its own event key through UMengUtils before opening
                // its screen.
                UMengUtils.mobClick(mActivity, "me_about");
                Intent intent = new Intent(mActivity, AboutActivity.class);
                startActivity(intent);
            }
        });

        mRlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "me_set");
                Intent intent = new Intent(mActivity, SettingActivity.class);
                startActivity(intent);
            }
        });
        mRlBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "me_phone_binding");
                Intent intent = new Intent(mActivity, PhoneChange.class);
                startActivity(intent);
            }
        });
        mBtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "me_out");
                // Logout never posts directly; the user must confirm in the dialog first.
                dialog();
            }
        });
        tv_user_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jump2Next(mContext, UserInfoPrivateAct.class);
            }
        });

    }


    /**
     * 注销登录
     */
    protected void dialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setMessage(R.string.notify);
        builder.setTitle(R.string.prompt);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // post() only starts the request, so the dialog closes without waiting for
                        // the server's reply.
                        post();
                        dialog.dismiss();
                    }
                });
        // Cancel only dismisses the dialog; no request is sent and the stored login data is left
        // as it is.
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void post() {
        OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance(mContext);
        // Capacity 1, because the body carries only the token.
        Map<String, String> params = new HashMap<>(1);
        params.put("token", AppData.GetInstance(mContext).getToken());
        // The endpoint is the stored base URL with Contants.LOGOUT_URL appended.
        mOkHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.LOGOUT_URL, params,
                new SpotsCallback<BaseBean>(mContext, "正在注销...") {
                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        // Local session data is cleared only here, after the server accepts the
                        // logout: auto-login is turned off, the valid-login marker is reset to 0
                        // and the stored phone number is emptied.
                        AppData.GetInstance(mContext).setAutoLogin(false);
                        AppData.GetInstance().setIsValidLogin(0l);
                        AppData.GetInstance().setAutoLogin(false);
                        AppData.GetInstance().setPhoneNum("");//电话号码去掉
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // NEW_TASK with CLEAR_TOP starts the login screen. AppManager is then
                        // asked to finish activities, with LoginActivity as its argument, and the
                        // host activity finishes itself.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AppManager.me().finishAllActivity(LoginActivity.class);
                        mActivity.finish();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // On failure only the code is printed; the local login state stays as it
                        // was and no message is shown here.
                        PrintLogUtil.print(code + "");
                    }
                });
    }


    /**
     * Only defers to the base class; nothing is refreshed on return, so the account and group text
     * set in initData is not updated here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
