package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.fragment.orderHelper.SelfHelpStep1;

/**
 * 自助安装：三个步骤 SelfHelpStep1（添加设备）、SelfHelpStep2（车辆信息）、SelfHelpStep3（安装信息），
 * 依次替换 fl_self_install，各步骤切换时调用 setCurStep 更新顶部步骤条。
 * 打开时带 deviceSn（扫码或手输检测通过的设备号）；已打开时再扫到的设备经事件 34 加入第一步。
 */
public class SelfHelpInstallActivity extends BaseActivity {

    private ImageView mIvStepFirst;
    private ImageView mIvLineStepFirst;
    private ImageView mIvStepSecond;
    private ImageView mIvLineLeftSteptwo;
    private ImageView mIvLineRightSteptwo;
    private ImageView mIvStepThird;
    private ImageView mIvLineStepThird;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_help_install;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return (LinearLayout) findViewById(R.id.ll_statusbar_self_helper);
    }

    @Override
    public void initView() {
        mIvStepFirst = (ImageView) findViewById(R.id.iv_step_first);
        mIvLineStepFirst = (ImageView) findViewById(R.id.iv_line_step_first);
        mIvStepSecond = (ImageView) findViewById(R.id.iv_step_second);
        mIvLineLeftSteptwo = (ImageView) findViewById(R.id.iv_line_left_steptwo);
        mIvLineRightSteptwo = (ImageView) findViewById(R.id.iv_line_right_steptwo);
        mIvStepThird = (ImageView) findViewById(R.id.iv_step_third);
        mIvLineStepThird = (ImageView) findViewById(R.id.iv_line_step_third);
    }

    @Override
    public void initData() {
        setCurStep(0);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_self_install, SelfHelpStep1.newInstance(getIntent().getStringExtra("deviceSn")))
                .commit();
    }

    @Override
    public void setListener() {
        findViewById(R.id.bt_back_helper_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置当前步骤
     *
     * @param step 0 添加设备，1 车辆信息，2 安装信息
     */
    public void setCurStep(int step) {
        mIvStepFirst.setImageResource(R.mipmap.one_orange);
        mIvLineStepFirst.setImageResource(step > 0 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
        mIvStepSecond.setImageResource(step > 0 ? R.mipmap.two_orange : R.mipmap.two_gray);
        mIvLineLeftSteptwo.setImageResource(step > 0 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
        mIvLineRightSteptwo.setImageResource(step > 1 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
        mIvStepThird.setImageResource(step > 1 ? R.mipmap.three_orange : R.mipmap.three_gray);
        mIvLineStepThird.setImageResource(step > 1 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
    }
}
