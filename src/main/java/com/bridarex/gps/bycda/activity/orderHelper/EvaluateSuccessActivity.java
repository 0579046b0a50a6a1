/*
 * Screen shown after an evaluation is submitted, offering back, close and "view evaluation"
 * actions. Any button click or back press posts MessageEvent(22) through EventBusUtil before the
 * screen closes. The "view evaluation" button forwards the incoming extras to Evaluate and then
 * finishes.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.EventBusUtil;

/**
 * 评价成功
 */
public class EvaluateSuccessActivity extends BaseActivity {
    @Bind(R.id.ll_statusbar_evaluate_success)
    LinearLayout mLlStatusbar;

    @Override
    protected LinearLayout getStatusBarContent() {
        // Hands the bound status-bar layout to BaseActivity, so binding has to be done before the
        // base class asks for it.
        return mLlStatusbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_success;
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

    @OnClick({R.id.iv_back_evaluate_success, R.id.bt_check_evaluate_success, R.id.bt_back_evaluate_success})
    public void onViewClicked(View view) {
        // Posted for every click, before the switch, so back, close and "view evaluation" all send
        // the same event; onBackPressed posts it as well.
        EventBusUtil.sendEvent(new MessageEvent(22));
        switch (view.getId()) {
            case R.id.iv_back_evaluate_success:
                finish();
                break;
            case R.id.bt_check_evaluate_success://跳转到查看评价
                Bundle bundle = getIntent().getExtras();
                // Without extras this returns early, and the screen stays open even though the
                // event was already sent.
                if (bundle == null) {
                    return;
                }
                String id = bundle.getString("technicianId");
                String orderNo = bundle.getString("orderNo");
                // Writes the values just read back into the same bundle, so Evaluate receives the
                // original extras, including technicianId.
                bundle.putString("technicianId", id);
                bundle.putString("orderNo", orderNo);
                AppUtils.jump2Next(this, Evaluate.class, bundle, false);
                // Finishes after starting Evaluate, so the back button there leaves the success
                // screen behind.
                finish();
                break;
            case R.id.bt_back_evaluate_success:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBusUtil.sendEvent(new MessageEvent(22));
    }
}
