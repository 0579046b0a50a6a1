/*
 * Shows a light-sensor alarm on/off switch and sends its state to the server. ButterKnife fills
 * the annotated fields and routes the back arrow and the send button to onClick. The back arrow
 * closes the screen at once, and the send button posts the checkbox state through CDAHttpUtil.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;

/**
 * 光感开关
 */

public class LightAlarm extends BaseNoActivity {
    @Bind(R.id.ll_lightalarm_statusbar)
    LinearLayout mLlStatusbar;
    @Bind(R.id.cb_light_alarm)
    CheckBox mCbLightAlarm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lightalarm);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        StatusBarSettingUtils.setStatusBar(this,mLlStatusbar);
        // The checkbox always starts checked; the screen does not read the device's current
        // setting.
        mCbLightAlarm.setChecked(true);
    }

    @OnClick({R.id.iv_lightalarm_arr, R.id.bt_light_alarm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lightalarm_arr:
                finish();
                break;
            case R.id.bt_light_alarm:
                // Checked sends 1 (open) and unchecked sends 0. The screen closes only after
                // success.
                final boolean isChecked = mCbLightAlarm.isChecked();
                CDAHttpUtil.settingLightAlarm(this, isChecked ? 1 : 0, new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show(LightAlarm.this, "设置成功");
                        finish();
                    }
                });
                break;
        }
    }
}
