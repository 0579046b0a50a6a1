/*
 * Final step after a self-install, offering two exits. Each button opens the next screen and
 * finishes this one, so Back does not return here.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.qr.ScanActivity;

public class SelfInstallSuccActivity extends BaseActivity {


    // 顶部通栏控件区域
    @Bind(R.id.ll_statusbar_self_helper)
    LinearLayout mLlStatusBar;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_install_succ;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.btn_continue, R.id.btn_installed})
    public void onClick(View view) {
        // Installed opens the order list, and continue opens the scanner to start another install.
        switch (view.getId()) {
            case R.id.btn_installed: //  任务
                startActivity(new Intent(this, SelfInstallOrderActivity.class));
                finish();
                break;
            case R.id.btn_continue: //  继续安装
                startActivity(new Intent(this, ScanActivity.class));
                finish();
                break;
        }
    }

}
