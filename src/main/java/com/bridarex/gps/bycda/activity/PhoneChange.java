/*
 * Shows the phone number bound to the account in masked form and lets the user either open
 * BindPhone to change it or unbind the phone. Unbinding calls the server and, on success, turns
 * off automatic login and starts the login screen.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

public class PhoneChange extends BaseNoActivity {
	@Bind(R.id.tv_phonechange_phone)
	TextView mTvPhone;
	@Bind(R.id.ll_phonechange_statusbar)
	LinearLayout mLayout;
	private String mPhoneNum;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonechange);
		ButterKnife.bind(this);

		initView();
	}

	private void initView() {
		StatusBarSettingUtils.setStatusBar(this,mLayout);
	}

	@OnClick({R.id.bt_phonechange_confirm, R.id.bt_phonechange_unbind, R.id.iv_phonechange_arr})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_phonechange_confirm:
				Intent intent = new Intent(this, BindPhone.class);
				intent.putExtra("from", "phoneChange");
				startActivity(intent);
				break;
			case R.id.bt_phonechange_unbind:
				unBind();
				break;
            case R.id.iv_phonechange_arr:
                finish();
                break;
		}
	}

	private void unBind() {
		CDAHttpUtil.unBindPhone(this, new CDAHttpUtil.SucceedCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				// 关闭自动登录
				AppData.GetInstance(PhoneChange.this).setAutoLogin(false);
				// 回到登录页面
				Intent intent = new Intent();
				// If a LoginActivity is already in the task, CLEAR_TOP finishes the activities
				// above it, this one included, so going back does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(PhoneChange.this, LoginActivity.class);
				PhoneChange.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mPhoneNum = AppData.GetInstance(this).getPhoneNum(); // 获取手机号
		// Only an 11-character string is masked and shown. For example, "12345678901" becomes "123
		// **** 8901", while null or any other length leaves the text view unchanged. Reading the
		// number in onResume rather than onCreate picks up a new value after returning from
		// BindPhone.
		if (mPhoneNum != null && mPhoneNum.length() == 11) {
			mTvPhone.setText("绑定手机号码: " + mPhoneNum.substring(0, 3) + " **** " + mPhoneNum.substring(7, 11));
		}
	}
}
