/*
 * Collects the devices to install. Serials come from the fragment arguments or an event with code
 * 24, are checked by the server in deviceChecking, and accepted results, or device data from an
 * event with code 34, go to updateDeviceList. updateDeviceList either merges an entry into mList
 * or appends it, then refreshes through checkSame. checkSame rebuilds the hint and enables next
 * only when no entry is marked DIFFERENT_GROUP. deleteDevice re-marks groups after a removal, and
 * the hint's phone link checks the call permission before callPhone.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.SelfHelpStep1Adapter;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.qr.ScanActivity;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description: 自助安装界面 添加设备
 */
public class SelfHelpStep1 extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * The request codes keep the two permission flows apart. Call-phone requests go through
     * EasyPermissions and come back in onPermissionsGranted; camera requests are made directly and
     * handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 801;
    private static final int REQUEST_CAMERA = 4660;
    //设备与第一个设备同组 / 不同组
    private static final int SAME_GROUP = 1;
    private static final int DIFFERENT_GROUP = 2;

    @Bind(R.id.rv_self_help)
    RecyclerView recyclerView;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_hint_2)
    TextView tvHint2;
    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.footer_layout)
    LinearLayout footer_layout;

    /**
     * Holds the devices chosen for installation, in display order. Index 0 is the reference whose
     * group id decides each entry's SAME_GROUP or DIFFERENT_GROUP mark. The list is created in
     * initView, so later methods depend on initView having run.
     */
    private ArrayList<DeviceCheckingBean.DataBean> mList = null;
    private SelfHelpStep1Adapter mAdapter;
    /**
     * Inflated once and given to the adapter as its empty view each time the list becomes empty.
     */
    private View mEmptyLayout;
    /**
     * The last serial checked or received; it is set from the arguments, from code 24 events, or
     * from incoming device data.
     */
    private String mDeviceSn;

    /**
     * Both hint layouts use this as their clickable phone link. If CALL_PHONE is already held, a
     * tap calls callPhone directly; otherwise it asks EasyPermissions, and a grant later arrives
     * in onPermissionsGranted.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(mActivity, perms)) {
                callPhone();
            } else {
                EasyPermissions.requestPermissions(SelfHelpStep1.this, "拨打电话需要权限",
                        REQUEST_CALL_PHONE, perms);
            }
        }

        // Draws the link green with no underline, matching the ForegroundColorSpan set over the
        // same text.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#3cb736"));
            ds.setUnderlineText(false);
        }
    };

    /**
     * The serial is stored in the arguments under "deviceSn" for initView to read. A null serial
     * gives a fragment that starts with an empty list and checks nothing.
     */
    public static SelfHelpStep1 newInstance(String deviceSn) {
        Bundle args = new Bundle();
        SelfHelpStep1 fragment = new SelfHelpStep1();
        args.putString("deviceSn", deviceSn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_step_1;
    }

    @Override
    protected void initView() {
        Logger.e("SelfHelpStep1 === initView");
        if (getArguments() != null) {
            mDeviceSn = getArguments().getString("deviceSn");
        }
        mList = new ArrayList<>();

        // The parent is null because the adapter attaches this view later, when it is used as the
        // empty view.
        mEmptyLayout = View.inflate(mContext, R.layout.empty_my_collect_item_layout, null);

        //初始化RecyclerView
        mAdapter = new SelfHelpStep1Adapter(mList);

        mAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        /**
         * 添加监听
         */
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.btn_delete:
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
                        mMaterialDialog.setTitle("提示")
                                .setMessage("是否确定删除该设备？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                        deleteDevice(position);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                });
                        mMaterialDialog.show();
                        break;
                }
            }
        });
    }

    /**
     * Removes the entry at position, then re-marks every remaining entry against the new first
     * item, since the removed one may have been the reference. Example: for [A in g1, B in g2, C
     * in g2], deleting A makes B index 0, so B and C both become SAME_GROUP and next can be
     * enabled again. An empty list is left untouched.
     */
    private void deleteDevice(int position) {
        if (!mList.isEmpty()) {
            mList.remove(position);
            if (!mList.isEmpty()) {
                int size = mList.size();
                DeviceCheckingBean.DataBean dataBean0 = mList.get(0);
                String groupId0 = dataBean0.getGroupId();

                for (int i = 0; i < size; i++) {
                    DeviceCheckingBean.DataBean dataBean = mList.get(i);
                    String groupId = dataBean.getGroupId();
                    if (groupId0.equals(groupId)) {
                        dataBean.setSameGroup(SAME_GROUP);
                    } else {
                        dataBean.setSameGroup(DIFFERENT_GROUP);
                    }
                }
            }
            // checkSame runs even when the list is now empty; it then sees size 0 and disables
            // next.
            checkSame();

            if (mList.isEmpty()) {
                mAdapter.setEmptyView(mEmptyLayout);
                footer_layout.setVisibility(View.GONE);
            } else {
                footer_layout.setVisibility(View.VISIBLE);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 描述：设置提示内容
     *
     * @param num            数量
     * @param isSameGroup    是否同组
     * @param groupName 设备归属组名
     */
    public void setHint(String num, boolean isSameGroup, String groupName) {
        // Span offsets count characters of the fixed text. In the different-group text the prefix
        // before num is 6 characters long, so for num "3" the size and colour spans cover index 6
        // up to 7.
        if (!isSameGroup) {
            String text = "本次要安装的" + num + "台设备所在组不一致，";
            SpannableString spannableString = new SpannableString(text);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            spannableString.setSpan(sizeSpan, 6, 6 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, 6, 6 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvHint.setText(spannableString);

            SpannableString spannableString1 = new SpannableString("请先联系客服进行核对0100-12345678");
            ForegroundColorSpan fgsp = new ForegroundColorSpan(Color.parseColor("#3cb736"));
            // The green colour and clickableSpan cover the last 13 characters, which is the length
            // of the trailing number, so only the number can be tapped.
            spannableString1.setSpan(fgsp, spannableString1.length() - 13, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(clickableSpan, spannableString1.length() - 13, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
            // highlight keeps the text from getting a coloured background while it is pressed.
            tvHint2.setMovementMethod(LinkMovementMethod.getInstance());
            tvHint2.setHighlightColor(Color.TRANSPARENT);
            tvHint2.setText(spannableString1);

        } else {
            String text = "本次要安装" + num + "台设备在" + groupName + "，\n请核对设备组是否正确，不正确请联系客服";

            SpannableString spannableString = new SpannableString(text);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
            RelativeSizeSpan sizeSpan02 = new RelativeSizeSpan(1.3f);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            ForegroundColorSpan colorSpan02 = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            // In the same-group text the prefix before num has 5 characters and the part between
            // num and groupName has 4, so groupName starts at 9 + num.length(). With num "12" and
            // groupName "AB", num spans 5 to 7 and groupName spans 11 to 13.
            spannableString.setSpan(sizeSpan, 5, 5 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, 5, 5 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan02, 9 + num.length(), 9 + num.length() + groupName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan02, 9 + num.length(), 9 + num.length() + groupName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvHint.setText(spannableString);

            // This text holds only the number, so both spans cover the whole string.
            SpannableString spannableString1 = new SpannableString("0100-12345678");
            ForegroundColorSpan fgs = new ForegroundColorSpan(Color.parseColor("#3cb736"));
            spannableString1.setSpan(fgs, 0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(clickableSpan, 0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tvHint2.setMovementMethod(LinkMovementMethod.getInstance());
            tvHint2.setHighlightColor(Color.TRANSPARENT);
            tvHint2.setText(spannableString1);
        }
    }

    //拨打电话
    private void callPhone() {
        // The number dialled comes from the string resource, not from the text shown in the hint.
        final String phone = mActivity.getResources().getString(R.string.bykj_phone);
        final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
        mMaterialDialog.setTitle("是否拨打电话？").setMessage(phone).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked again at tap time because ACTION_CALL needs
                // CALL_PHONE. Without it a toast appears and the dialog stays open.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    ToastUtils.show(mContext, "拨打电话需要权限");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                mActivity.startActivity(intent);
                mMaterialDialog.dismiss();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Depends on initView having already created mList and mAdapter. An empty list shows the empty
     * view and hides the footer, and a serial passed in through newInstance is checked right away.
     */
    @Override
    protected void initData() {

        Logger.e("SelfHelpStep1 === initData");

        if (mList.isEmpty()) {
            mAdapter.setEmptyView(mEmptyLayout);
            footer_layout.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        if (null != mDeviceSn) {
            Logger.e("SelfHelpStep1 === 查询设备DeviceSn");
            deviceChecking(mDeviceSn);
        }

    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.btn_scanner, R.id.btn_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scanner:
                // On Android M and later, CAMERA and WRITE_EXTERNAL_STORAGE must both be granted
                // at run time before a scan. The fragment's own requestPermissions is used, and
                // the answer comes back in onRequestPermissionsResult under REQUEST_CAMERA. Below
                // M the scan starts directly.
                if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startScan();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
                    }
                } else {
                    startScan();
                }

                break;
            case R.id.btn_next://下一步
                // An empty list gets only a toast. initData, deleteDevice and updateDeviceList
                // also hide the footer in that case.
                if (mList.isEmpty()) {
                    ToastUtils.show(mActivity, "没有安装设备");
                } else {
                    // The host must be a SelfHelpInstallActivity, or the cast throws. Step 2 is
                    // built from mList, replaces this fragment in fl_self_install and is added to
                    // the back stack, so pressing back returns to this step.
                    SelfHelpInstallActivity activity = (SelfHelpInstallActivity) mActivity;
                    activity.setCurStep(1);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_self_install,
                            SelfHelpStep2.newInstance(mList)
                    ).addToBackStack(null).commit();
                }
                break;
        }
    }

    private void startScan() {
        //跳转到二维码扫描界面
        Intent intent = new Intent(mContext, ScanActivity.class);
        // The boolean extra "newAPI" tells ScanActivity whether the device runs Lollipop or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("newAPI", false);
        } else {
            intent.putExtra("newAPI", true);
        }
        startActivity(intent);
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);

        //接收设备SN并检测设备
        if (event.getCode() == 24) {
            if (event.getData() != null) {
                mDeviceSn = (String) event.getData();
                if (mAdapter != null) {
                    deviceChecking(mDeviceSn);
                }
            }
        } else if (event.getCode() == 34) {
            //收到设备数据，更新设备列表
            DeviceCheckingBean.DataBean data = (DeviceCheckingBean.DataBean) event.getData();
            if (mAdapter != null) {
                mDeviceSn = data.getDeviceSn();
                updateDeviceList(data);
            }
        }

    }

    /**
     * 检查设备是否同组，更新提示和下一步按钮
     */
    private void checkSame() {

        // Goes through every entry. Any DIFFERENT_GROUP mark sets the flag, and groupName ends up
        // as the group of the last entry not marked different. Example: [A g1 SAME, B g2
        // DIFFERENT] gives the different-group hint with num "2" and a disabled next; [A g1, C g1]
        // gives the same-group hint naming g1 and enables next.
        boolean isDifferentGroup = false;//是否不同组
        String groupName = "";//组名
        int size = mList.size();
        String num = "" + size;

        for (int i = 0; i < size; i++) {
            DeviceCheckingBean.DataBean dataBean = mList.get(i);
            int sameGroup = dataBean.getSameGroup();
            if (sameGroup == DIFFERENT_GROUP) {
                isDifferentGroup = true;
            } else {
                groupName = dataBean.getGroup();
            }
        }
        // An empty or missing name is replaced with a fixed default, so setHint always gets a
        // non-null groupName to measure its spans with.
        if (null == groupName || groupName.length() == 0) {
            groupName = "未知分组";
        }
        /**
         * isDifferentGroup  是否有设备不同组
         */
        String finalGroupName = groupName;
        // The null checks skip the view updates when the bound views are absent, for example after
        // unbind.
        if (null != tvHint2 && null != tvHint) {
            setHint(num, isDifferentGroup ? false : true, finalGroupName);
        }

        // Next is enabled only when the list is not empty and every entry shares the first entry's
        // group.
        if (isDifferentGroup || size == 0) {
            if (btn_next != null) {
                btn_next.setBackgroundResource(R.drawable.shape_20px_gray);
                btn_next.setEnabled(false);
            }
        } else {
            if (btn_next != null) {
                btn_next.setBackgroundResource(R.drawable.selector_passback_bt);
                btn_next.setEnabled(true);
            }
        }
    }


    /**
     * First marks data against the first entry's group; in an empty list it becomes SAME_GROUP. It
     * then looks for an entry with the same serial. A match gets all of data's fields copied into
     * it and a toast is shown, without appending. Otherwise data is added at the end.
     */
    private void updateDeviceList(final DeviceCheckingBean.DataBean data) {

        boolean have = false;
        if (mList.isEmpty()) {
            data.setSameGroup(SAME_GROUP);
        } else {
            String deviceId = data.getDeviceSn();
            String groupId = data.getGroupId();
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                DeviceCheckingBean.DataBean listDataBean = mList.get(i);
                String listDeviceId = listDataBean.getDeviceSn();
                String listGroupId = listDataBean.getGroupId();

                if (i == 0) {
                    //第一个item 设定组是否相同
                    if (groupId.equals(listGroupId)) {
                        data.setSameGroup(SAME_GROUP);
                    } else {
                        data.setSameGroup(DIFFERENT_GROUP);
                    }
                }

                if (listDeviceId.equals(deviceId)) {
                    have = true;
                    //列表里有相同的进行更新item
                    listDataBean.setAlias(data.getAlias());
                    // The mark copied here was just worked out against index 0, so the updated
                    // entry stays consistent with the current reference.
                    listDataBean.setSameGroup(data.getSameGroup());
                    listDataBean.setCheckTime(data.getCheckTime());
                    listDataBean.setDeviceLocation(data.getDeviceLocation());
                    listDataBean.setDeviceSn(data.getDeviceSn());
                    listDataBean.setDeviceStatus(data.getDeviceStatus());
                    listDataBean.setDeviceStatusLabel(data.getDeviceStatusLabel());
                    listDataBean.setDeviceType(data.getDeviceType());
                    listDataBean.setDeviceLocation(data.getDeviceLocation());
                    listDataBean.setExceptionMsg(data.getExceptionMsg());
                    listDataBean.setGroup(data.getGroup());
                    listDataBean.setGroupId(data.getGroupId());
                    listDataBean.setLastLocationTime(data.getLastLocationTime());
                    listDataBean.setLastUploadTime(data.getLastUploadTime());
                }
            }
        }

        if (!have) {//没有重复设备
            mList.add(data);
        } else {
            ToastUtils.show(mActivity, "该设备已经在设备列表");
        }

        // The hint, footer and list refresh are posted through MainLooper instead of running
        // inline. The change to mList has already been made before posting.
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                checkSame();
                if (mList.isEmpty()) {//如果列表是空的设定为空View，否则更新
                    if (mAdapter != null) {
                        mAdapter.setEmptyView(mEmptyLayout);
                    }
                    if (footer_layout != null) {
                        footer_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (footer_layout != null) {
                        footer_layout.setVisibility(View.VISIBLE);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Asks the server about serial s through CDAHttpUtil.deviceCheckingDialog. Only a
     * DeviceCheckingBean with non-null data and status 1 or 3 reaches updateDeviceList. Any other
     * status shows the server's exceptionMsg, or a default message if that is empty. Any other
     * response, or a failure, shows a general failure toast.
     */
    private void deviceChecking(final String s) {

        CDAHttpUtil.deviceCheckingDialog(mActivity, s, new CDAHttpUtil.SimpleCallBack() {


            @Override
            public void onSuccess(Object o) {
                if (o != null && o instanceof DeviceCheckingBean) {
                    DeviceCheckingBean deviceCheckingBean = (DeviceCheckingBean) o;
                    DeviceCheckingBean.DataBean data = deviceCheckingBean.getData();

                    if (null != data) {
                        Logger.e("设备检测通过");
                        int deviceStatus = data.getDeviceStatus();
                        if (deviceStatus == 1 || deviceStatus == 3) {
                            updateDeviceList(data);//更新设备列表

                        } else {

                            String exceptionMsg = data.getExceptionMsg();
                            if (!TextUtils.isEmpty(exceptionMsg)) {
                                ToastUtils.show(mActivity, exceptionMsg);
                            } else {
                                ToastUtils.show(mActivity, "设备异常,不可以安装");
                            }
                        }
                    } else {
                        ToastUtils.show(mActivity, "检测设备失败");
                    }
                } else {
                    ToastUtils.show(mActivity, "检测设备失败");
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(mActivity, "检测设备失败");
            }
        });

    }


    /**
     * Results go to EasyPermissions first, so the call-phone flow reaches onPermissionsGranted;
     * the camera request is then handled here. An empty grantResults does nothing. Otherwise every
     * permission must be granted for the scan to start, and any denial shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        switch (requestCode) {
            //相机扫描
            case REQUEST_CAMERA:
                if (grantResults.length != 0) {
                    boolean result = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            result = false;
                            break;
                        }
                    }
                    if (result) {
                        startScan();
                    } else {
                        Toast.makeText(mContext, "请允许使用权限!", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * The request code check matters because EasyPermissions also receives the camera result.
     * Without it, granting the camera would open the call dialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhone();
        }
    }

    /**
     * A denied call-phone request shows nothing; the hint stays as it is and the link can be
     * tapped again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

}
