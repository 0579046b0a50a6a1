/*
 * Screen for sending a monthly repayment-day command to a device. onCreate sets the layout and
 * binds the views before building the time picker, and a single click handler routes the back
 * arrow, the time label and the confirm button. Picking a time writes it into the time label as
 * HH:mm through onDateSet. Confirming reads the three number fields and that label, validates
 * them, joins them with '#' and sends them through CDAHttpUtil, closing the screen once the
 * request succeeds.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;

public class MonthsPay extends BaseNoActivity implements
        OnDateSetListener {

    @Bind(R.id.ll_statusbar_monthspay)
    LinearLayout mLlStatusbar;
    @Bind(R.id.et_paydate_monthspay)
    EditText mEtPay;
    @Bind(R.id.et_beforedate_monthspay)
    EditText mEtBefore;
    @Bind(R.id.et_afterdate_monthspay)
    EditText mEtAfter;
    @Bind(R.id.tv_time_monthspay)
    TextView mTvTime;

    /**
     * Built once in onCreate and reused for every show, so onViewClicked relies on initTimePicker
     * having run first.
     */
    private TimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTimePicker();
    }

    /**
     * ButterKnife.bind must follow setContentView, because the views it looks up exist only once
     * the layout is inflated; the status bar helper then needs the bound mLlStatusbar.
     */
    private void initView() {
        setContentView(R.layout.activity_monthspay);
        ButterKnife.bind(this);
        StatusBarSettingUtils.setStatusBar(this, mLlStatusbar);
    }

    private void initTimePicker() {
        // The dialog offers only hours and minutes on non-wrapping wheels, and it reports the
        // choice back to this activity's onDateSet.
        mTimePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择固定回传点")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setThemeColor(getResources().getColor(R.color.home_layout_bg))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    @OnClick({R.id.iv_about_arr, R.id.bt_confirm_monthspay, R.id.tv_time_monthspay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_about_arr:
                finish();
                break;
            case R.id.bt_confirm_monthspay:
                sendCommand();
                break;
            case R.id.tv_time_monthspay:
                // The tag names the fragment under which the dialog is shown.
                mTimePickerDialog.show(getSupportFragmentManager(), "hour_minute");
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only the hour and minute of the picked moment survive the HH:mm pattern, so a pick of
        // 8:05 becomes "08:05".
        String text = AppUtils.getDateToString(millseconds, new SimpleDateFormat("HH:mm"));
        mTvTime.setText(text);
    }

    private void sendCommand() {
        String payDate = mEtPay.getText().toString().trim();
        String beforeDate = mEtBefore.getText().toString().trim();
        String afterDate = mEtAfter.getText().toString().trim();
        // Unlike the three inputs, the time text is not trimmed.
        String time = mTvTime.getText().toString();
        if (TextUtils.isEmpty(payDate)) {
            ToastUtils.show(this, "请输入还款日");
            return;
        }
        // Reads the raw, untrimmed text again rather than payDate. If StringUtils.toInt returns
        // its -1 default, the value falls outside the 1 to 31 range checked next and is rejected
        // there.
        int payDateDay = StringUtils.toInt(mEtPay.getText().toString(), -1);
        // An empty before or after field counts as 0, so those two inputs are optional.
        int beforeDateDay = TextUtils.isEmpty(beforeDate) ? 0 : Integer.parseInt(beforeDate);
        int afterDateDay = TextUtils.isEmpty(afterDate) ? 0 : Integer.parseInt(afterDate);
        if (payDateDay > 31 || payDateDay < 1) {
            ToastUtils.show(this, "还款日必须为1~31");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.show(this, "请选择上线时间");
            return;
        }
        // The payload joins the values with '#'. For example, pay day 15, before 3, an empty after
        // field and time 08:30 give "15#3#0#08:30". Only the success callback is handled here: it
        // confirms with a toast and closes the screen.
        CDAHttpUtil.generalCommand(this, 1, 6, payDateDay + "#" + beforeDateDay + "#" + afterDateDay + "#" + time, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(MonthsPay.this, "指令发送成功");
                MonthsPay.this.finish();
            }
        });
    }
}
