/*
 * Shows three order push switches and keeps them in step with the server. initData fetches the
 * saved setting, stores its three values in the status fields and picks each icon. A tap flips the
 * matching field, hands all three values to settingPush, then flips the field back. The field
 * therefore keeps the confirmed value while the request is in flight, and only the success
 * callback writes the new value and redraws that one icon. The back arrow closes the screen.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.orderHelper.OrderPushBean;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;

/**
 * <pre>
 *     desc   : 订单推送设置
 * </pre>
 */
public class OrderPushSetting extends BaseActivity {

    @Bind(R.id.ll_setting_statusbar)
    LinearLayout mLlStatusBar;
    @Bind(R.id.iv_timeout_notify_order_push)
    ImageView mIvNotify;
    @Bind(R.id.iv_uncheck_order_push)
    ImageView mIvUnCheck;
    @Bind(R.id.iv_technician_order_push)
    ImageView iv_technician_order_push;

    //通知初始状态
    private int mNotifyStatus = 1;
    /**
     * Like mNotifyStatus, these hold 1 or 2 and stay at 1 until getPushSetting's reply overwrites
     * them; 1 draws the guan image, and any other value draws the kai image.
     */
    private int mUnCheckStatus = 1;
    private int mTechnicianOrder = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_push_setting;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        getPushSetting();
    }

    @Override
    public void setListener() {
    }

    /**
     * 获取推送状态
     */
    private void getPushSetting() {
        // Only a success callback is given here, so nothing in this method reacts to a failed
        // request, and the fields keep their defaults.
        CDAHttpUtil.getOrderPushSetting(mGloabContext, new CDAHttpUtil.SucceedCallBack<OrderPushBean.DataBean>() {
            @Override
            public void onSuccess(OrderPushBean.DataBean data) {
                //成功以后，根据bean设置按钮状态
                mNotifyStatus = data.getType30();
                mUnCheckStatus = data.getType31();
                mTechnicianOrder = data.getType36();

                // Each ternary maps 1 to guan and anything else to kai. The notify and uncheck
                // lines read the bean directly, which holds the same values that were just stored.
                iv_technician_order_push.setBackground(getResources().getDrawable(mTechnicianOrder == 1 ? R.mipmap.guan : R.mipmap.kai));
                mIvNotify.setBackground(getResources().getDrawable(data.getType30() == 1 ? R.mipmap.guan : R.mipmap.kai));
                mIvUnCheck.setBackground(getResources().getDrawable(data.getType31() == 1 ? R.mipmap.guan : R.mipmap.kai));
            }
        });
    }

    /**
     * 设置推送
     */
    public void settingPush(final int viewId) {
        // These capture the fields while onViewClick has them flipped, before it flips them back.
        // The callback needs the snapshots because by the time it runs, the fields hold the old
        // values again.
        final int notifyStatus = mNotifyStatus;
        final int unCheckStatus = mUnCheckStatus;
        final int technicianOrder = mTechnicianOrder;
        // All three statuses go out on every change, so the server always receives the full
        // setting, with the tapped switch already flipped.
        CDAHttpUtil.setOrderPush(mGloabContext, mNotifyStatus, mUnCheckStatus, mTechnicianOrder, new CDAHttpUtil.SucceedCallBack() {
            @Override
            public void onSuccess(Object data) {
                //成功以后，根据当前点击的按钮更新其状态
                ToastUtils.show(mGloabContext, "设置成功");
                // Only the switch named by viewId is updated, since the other two fields already
                // equal what was sent.
                switch (viewId) {
                    case R.id.iv_timeout_notify_order_push:
                        mNotifyStatus = notifyStatus;
                        mIvNotify.setBackground(getResources().getDrawable(mNotifyStatus == 1 ? R.mipmap.guan : R.mipmap.kai));
                        break;
                    case R.id.iv_uncheck_order_push:
                        mUnCheckStatus = unCheckStatus;
                        mIvUnCheck.setBackground(getResources().getDrawable(mUnCheckStatus == 1 ? R.mipmap.guan : R.mipmap.kai));
                        break;
                    case R.id.iv_technician_order_push:
                        mTechnicianOrder = technicianOrder;
                        iv_technician_order_push.setBackground(getResources().getDrawable(mTechnicianOrder == 1 ? R.mipmap.guan : R.mipmap.kai));
                        break;

                }
            }

        });
    }


    @OnClick({R.id.iv_setting_arr, R.id.iv_timeout_notify_order_push, R.id.iv_uncheck_order_push, R.id.iv_technician_order_push})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_arr:
                finish();
                break;

            case R.id.iv_timeout_notify_order_push:
                // Example: mNotifyStatus 1 becomes 2, settingPush captures and sends 2, and the
                // next line returns the field to 1. If the request succeeds, the callback sets it
                // to 2 and draws kai; otherwise it stays 1.
                mNotifyStatus = mNotifyStatus == 1 ? 2 : 1;
                settingPush(R.id.iv_timeout_notify_order_push);
                mNotifyStatus = mNotifyStatus == 1 ? 2 : 1;
                break;
            case R.id.iv_uncheck_order_push:
                mUnCheckStatus = mUnCheckStatus == 1 ? 2 : 1;
                settingPush(R.id.iv_uncheck_order_push);
                mUnCheckStatus = mUnCheckStatus == 1 ? 2 : 1;
                break;

            case R.id.iv_technician_order_push:
                mTechnicianOrder = mTechnicianOrder == 1 ? 2 : 1;
                settingPush(R.id.iv_technician_order_push);
                mTechnicianOrder = mTechnicianOrder == 1 ? 2 : 1;
                break;

        }
    }
}
