/*
 * Screen for picking one of three location modes and sending it as a command. The current mode
 * arrives in the intent as content such as "#1#" with contentType 8, and it presets both the label
 * and the radio group. Tapping the mode row opens a popup whose radio changes update SELECT_TYPE,
 * and Confirm copies that choice into the label and mLocationType. The send button posts
 * mLocationType through CDAHttpUtil.generalCommand and, on success, returns to PbSettingActivity.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;

/**
 * 定位模式
 */

public class LocationType extends BaseNoActivity {

    @Bind(R.id.ll_locationtype_statusbar)
    LinearLayout mLayout;
    @Bind(R.id.ll_locationtype_main)
    LinearLayout mLlMain;
    @Bind(R.id.tv_location_type)
    TextView mTvType;

    private View mPopView;
    private LinearLayout mLlCancel; // 取消
    private LinearLayout mLlConfirm; // 确认
    private RadioGroup mRg; // 选择
    private RadioButton mRBtDefault; // 默认
    private RadioButton mRBtStationAndWifi;// 基站 + wifi
    private RadioButton mRBtGpsStationWifi;// GPS + 基站 + wifi
    private MyPopWin mMyWin; // 弹出框封装类
    private PopupWindow mPopWin; // 定位模式选择框
    private String TAG = "LocationType";
    private String mContent;// 之前选择定位模式
    private int mContentType;// 之前选择定位模式 类型
    /**
     * Follows the checked radio button while the popup is open but reaches mLocationType only on
     * Confirm; Cancel leaves it at the last checked value.
     */
    private int SELECT_TYPE = 0;// 当前选择的定位模式  0:默认  1:基站 + wifi  2:GPS + 基站 + wifi
    /**
     * The value actually sent; it changes only in initData and on Confirm, so sending without
     * confirming uses the preset or the default "0".
     */
    private String mLocationType = "0"; // 发送的定位模式命令格式 ,默认0
    private TextView mTvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_type);
        ButterKnife.bind(this);
        // initView must run first because initData checks radio buttons that initView inflates.
        // initListener runs last, so setChecked in initData does not fire the change listener, and
        // initData sets SELECT_TYPE itself.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // 设置statusBar背景颜色
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        // 加载布局
        mPopView = View.inflate(this, R.layout.view_interval_window, null);
        mTvTitle = (TextView) mPopView.findViewById(R.id.tv_title_popwin);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_interval_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_interval_confirm);
        mRg = (RadioGroup) mPopView.findViewById(R.id.rg_interval);
        mRBtDefault = (RadioButton) mPopView.findViewById(R.id.rb_day_interval);
        mRBtStationAndWifi = (RadioButton) mPopView.findViewById(R.id.rb_hour_interval);
        mRBtGpsStationWifi = (RadioButton) mPopView.findViewById(R.id.rb_other_interval);
        mTvTitle.setText("定位模式");
        mRBtDefault.setText("默认");
        mRBtDefault.setChecked(true);
        mRBtStationAndWifi.setText("基站 + wifi");
        mRBtGpsStationWifi.setText("GPS + 基站 + wifi");
        mMyWin = new MyPopWin(this);
        mPopWin = mMyWin.getWindow(mPopView);
    }

    private void initData() {
        try {
            mContent = getIntent().getStringExtra("content");
            mContentType = getIntent().getIntExtra("contentType", 0);
            // Only a three-character value wrapped in # with contentType 8 is parsed. For example,
            // "#2#" becomes "2", selects GPS + station + wifi and sets mLocationType to "2".
            // Anything else keeps the defaults.
            if (mContent != null && (mContent.length() == 3 && mContent.startsWith("#") && mContent.endsWith("#")) && mContentType == 8) {
                mContent = mContent.replaceAll("#", "");
                int number = Integer.parseInt(mContent);
                // A digit outside 0..2, such as "#7#", falls back to the default mode. A non-digit
                // such as "#a#" makes parseInt throw, which is caught below and leaves SELECT_TYPE
                // and mLocationType unchanged.
                switch (number) {
                    case 0: // 0：默认
                        SELECT_TYPE = 0;
                        mTvType.setText("默认");
                        mRBtDefault.setChecked(true);
                        break;
                    case 1: //1：基站 + wifi
                        SELECT_TYPE = 1;
                        mTvType.setText("基站 + wifi");
                        mRBtStationAndWifi.setChecked(true);
                        break;
                    case 2: // 2：GPS + 基站 + wifi
                        SELECT_TYPE = 2;
                        mTvType.setText("GPS + 基站 + wifi");
                        mRBtGpsStationWifi.setChecked(true);
                        break;
                    default:
                        SELECT_TYPE = 0;
                        mTvType.setText("默认");
                        mRBtDefault.setChecked(true);
                        break;
                }
                mLocationType = SELECT_TYPE + "";
            }
        } catch (Exception e) {
            PrintLogUtil.print(TAG + e);
        }
    }

    private void initListener() {
        /** PopupWindow窗口关闭事件*/
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(LocationType.this); // 关闭时的动画
            }
        });
        // 记录当前选中的定位模式
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day_interval:
                        SELECT_TYPE = 0;
                        break;
                    case R.id.rb_hour_interval:
                        SELECT_TYPE = 1;
                        break;
                    case R.id.rb_other_interval:
                        SELECT_TYPE = 2;
                        break;
                }
            }
        });
        // 取消
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWin.dismiss(); // 主动关闭时的动画
            }
        });
        // 确认
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (SELECT_TYPE) {
                    case 0: // 0：默认
                        mTvType.setText("默认");
                        mLocationType = "0";
                        break;
                    case 1: //1：基站 + wifi
                        mTvType.setText("基站 + wifi");
                        mLocationType = "1";
                        break;
                    case 2: // 2：GPS + 基站 + wifi
                        mTvType.setText("GPS + 基站 + wifi");
                        mLocationType = "2";
                        break;
                }
                // dismiss also fires the OnDismissListener set above, so both Cancel and Confirm
                // restore the window through windowToRecover.
                mPopWin.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_locationtype_arr, R.id.rl_location_type, R.id.bt_locationtype_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_locationtype_arr:
                finish();
                break;
            case R.id.rl_location_type:
                // The radio group keeps its last checked button between openings of the popup.
                mMyWin.showWindow(mPopWin, mLlMain);
                break;
            case R.id.bt_locationtype_send:
                send();
                break;
        }
    }

    private void send() {
        // The mode string is sent with the arguments 1 and 8; 8 is the same value as the
        // contentType that initData accepts. Only the success callback is handled here.
        CDAHttpUtil.generalCommand(this, 1, 8, mLocationType, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                String message = "设置成功";
                ToastUtils.show(LocationType.this, message);

                Intent intent = new Intent(LocationType.this, PbSettingActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                // PbSettingActivity in the task, this one included, since this screen does not
                // call finish itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isFinish", "yes");
                startActivity(intent);
            }
        });
    }
}
