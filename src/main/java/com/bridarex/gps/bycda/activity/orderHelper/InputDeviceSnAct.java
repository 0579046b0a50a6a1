/*
 * Takes a typed device serial number, checks it with the server and moves on to self-install when
 * the device is allowed. Onclick reads the field, rejects empty input with a toast and calls
 * deviceCheckWithSupplier. That method branches on deviceStatus in the returned
 * DeviceCheckingBean: status 1 continues at once, status 3 continues only after the user confirms
 * a warning dialog, and any other status shows a toast. Continuing either starts
 * SelfHelpInstallActivity with the serial number or, if it already exists in AppManager, posts
 * MessageEvent(34, dataBean) to it; then ScanActivity and this screen are finished.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.qr.ScanActivity;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 手动输入设备号 检测设备
 */
public class InputDeviceSnAct extends BaseActivity {

    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout ll_statusbar_install_order;

    @Bind(R.id.device_id)
    EditText device_id;

    /**
     * Holds the last submitted text; it is the empty string until the first submit.
     */
    private String deviceId = "";

    @Override
    protected LinearLayout getStatusBarContent() {
        return ll_statusbar_install_order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_devicesn_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        //自动弹出软键盘
        AppUtils.showSoftInputFromWindow(mActivity,device_id);
    }

    @OnClick({R.id.ib_back_evaluate, R.id.history_btn})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_evaluate:
                finish();
                break;
            case R.id.history_btn:
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // is sent.
                deviceId = device_id.getText().toString();
                if (TextUtils.isEmpty(deviceId)) {
                    ToastUtils.show(mGloabContext,"输入设备号");
                    return;
                }
                deviceCheckWithSupplier(deviceId);
                break;
        }

    }

    /*检测设备*/
    public void deviceCheckWithSupplier(final String deviceSn) {
        CDAHttpUtil.deviceChecking(mActivity, deviceSn, new CDAHttpUtil.SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A null or wrongly typed reply gets the same toast as onFailure.
                if (data == null || !(data instanceof DeviceCheckingBean)) {
                    ToastUtils.show(mActivity, "检测设备失败");
                    return;
                }
                DeviceCheckingBean deviceCheckBean = (DeviceCheckingBean) data;
                DeviceCheckingBean.DataBean dataBean = deviceCheckBean.getData();
                if(dataBean==null){
                    ToastUtils.show(mActivity, "检测设备失败");
                    return;
                }
                /*1可安装,3有警告,其他不可安装*/
                int deviceStatus = dataBean.getDeviceStatus();
                switch (deviceStatus) {
                    case 1://可安装
                        // A new SelfHelpInstallActivity receives only deviceSn, while an existing
                        // one receives the whole dataBean through event 34.
                        if (!AppManager.me().isExistActivity(SelfHelpInstallActivity.class)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("deviceSn",deviceSn);
                            AppUtils.jump2Next(InputDeviceSnAct.this, SelfHelpInstallActivity.class,bundle, false);
                        } else {
                            EventBusUtil.sendEvent(new MessageEvent(34, dataBean));
                        }
                        // Also finishes ScanActivity if it is open, so neither input screen
                        // remains after moving on.
                        AppManager.me().finishActivity(ScanActivity.class);
                        finish();
                        break;
                    // Although default comes before case 3, status 3 still reaches its own case;
                    // this branch covers every status except 1 and 3.
                    default://不可安装
                        String exceptionMsg = dataBean.getExceptionMsg();
                        if (!TextUtils.isEmpty(exceptionMsg)) {
                            ToastUtils.show(mActivity, exceptionMsg);
                        } else {
                            ToastUtils.show(mActivity, "设备异常,不可以安装");
                        }
                        break;
                    case 3://有警告
                        // The server's message is used as the dialog body as it is, with no
                        // fallback text when it is empty.
                        String WarningexceptionMsg = dataBean.getExceptionMsg();
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mGloabContext);
                        mMaterialDialog.setTitle("提示")
                                .setMessage(WarningexceptionMsg)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming repeats the status-1 path after the dialog is
                                        // dismissed.
                                        mMaterialDialog.dismiss();
                                        if (!AppManager.me().isExistActivity(SelfHelpInstallActivity.class)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("deviceSn",deviceSn);
                                            AppUtils.jump2Next(InputDeviceSnAct.this, SelfHelpInstallActivity.class,bundle, false);
                                        } else {
                                            EventBusUtil.sendEvent(new MessageEvent(34, dataBean));
                                        }
                                        AppManager.me().finishActivity(ScanActivity.class);
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog, leaving the user on this
                                        // screen to edit the number.
                                        mMaterialDialog.dismiss();
                                    }
                                });
                        mMaterialDialog.show();
                        break;
                }
            }

            @Override
            public void onFailure() {
                // Network or server failures end with a toast and keep the typed number in the
                // field.
                ToastUtils.show(mActivity, "检测设备失败");
            }
        });
    }
}
