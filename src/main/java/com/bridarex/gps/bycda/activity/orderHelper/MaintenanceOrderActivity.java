/*
 * Shows the details of one work order. initData reads the order number and type from the launching
 * intent and asks CDAHttpUtil for the order. The success callback fills the text fields, builds
 * the status timeline through genertStatus, and then picks the device list adapter through
 * setView. Device rows lead to a device tracking screen, a three-address screen, an image viewer
 * fragment fetched by getInstallImage, or a maintenance details screen that receives the tapped
 * item as a sticky event. mOrderNo and mType are set once in initData and reused by every later
 * request and jump.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.InstallOrDemolishAdapter;
import com.bridarex.gps.bycda.adapter.orderHelper.ServiceDetailWithoutInfoAdapter;
import com.bridarex.gps.bycda.adapter.orderHelper.TimeLineAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.bean.orderHelper.TimeLineBean;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallImageFragment;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.DialogUtils;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaintenanceOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife when the activity binds its layout and cleared again
     * on unbind, so they are usable only between the two.
     */
    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout mLlStatusBar;
    @Bind(R.id.rv_time_line)
    RecyclerView rvTimeLine;
    @Bind(R.id.ll_order_status)
    LinearLayout ll_order_status;
    @Bind(R.id.rv_devices)
    RecyclerView rvDevices;

    @Bind(R.id.tv_company_order_detail)
    TextView mTvCompany;
    @Bind(R.id.tv_company_order_name)
    TextView tv_company_order_name;
    @Bind(R.id.tv_contact_order_detail)
    TextView mTvContact;
    @Bind(R.id.tv_install_model)
    TextView tv_install_model;
    @Bind(R.id.tv_address_order_detail)
    TextView mTvAddress;
    @Bind(R.id.tv_type_order_detail)
    TextView mTvType;
    @Bind(R.id.tv_technician_order_detail)
    TextView mTvTechnician;
    @Bind(R.id.tv_check_order_detail)
    TextView mTvCheck;
    @Bind(R.id.tv_remark_order_detail)
    TextView mTvRemark;
    @Bind(R.id.iv_type_order_detail)
    ImageView mIvType;
    @Bind(R.id.tv_carnum_order_detail)
    TextView mTvCarNum;
    @Bind(R.id.tv_carvin_order_detail)
    TextView mTvCarvin;
    @Bind(R.id.tv_owner_order_detail)
    TextView mTvOwner;
    @Bind(R.id.tv_carmodel_order_detail)
    TextView mTvCarModel;
    @Bind(R.id.tv_device_count_order_detail)
    TextView mTvDeviceCount;
    @Bind(R.id.tv_approveReason_order_detail)
    TextView tv_approveReason;
    @Bind(R.id.tv_ji_shi_remark)
    TextView tvJiShiRemark;

    /**
     * Order number from the intent extra "orderNo". It stays null when the activity starts without
     * extras, yet it is still sent to the detail request and forwarded to later screens.
     */
    private String mOrderNo;
    /**
     * Value of the intent extra "type", or 0 if absent; it is passed to the detail request and, as
     * "orderType", to the image fragment.
     */
    private int mType;


    /**
     * Gives BaseActivity the bound status bar container; this is null until binding has run.
     */
    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_order;
    }

    @Override
    public void initView() {
        // Both lists get a LinearLayoutManager, because a RecyclerView draws no rows without a
        // layout manager.
        rvTimeLine.setLayoutManager(new LinearLayoutManager(mGloabContext));
        rvDevices.setLayoutManager(new LinearLayoutManager(mGloabContext));
        // A fixed size lets RecyclerView skip relaying out itself when adapter contents change.
        // Turning off nested scrolling stops each list from scrolling on its own inside the page.
        rvTimeLine.setHasFixedSize(true);
        rvTimeLine.setNestedScrollingEnabled(false);
        rvDevices.setHasFixedSize(true);
        rvDevices.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // The detail request starts only after both extras are read, because getOrderDetail reads
        // mOrderNo and mType when it runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderNo = bundle.getString("orderNo");
            mType = bundle.getInt("type");
        }
        getOrderDetail();
    }

    @Override
    public void setListener() {

    }

    private void getOrderDetail() {
        // Only a success callback is given, and all view filling happens inside it; the screen
        // keeps its layout defaults until the order arrives.
        CDAHttpUtil.getOrderDetail(this, mOrderNo, mType, new CDAHttpUtil.SucceedCallBack<OrderDetailBean.DataBean>() {
            @Override
            public void onSuccess(OrderDetailBean.DataBean dataBean) {
                // Service type picks the tag icon: 1, 2 and 3 map to the install, service and
                // demolish icons, and any other value leaves the image as it is.
                switch (dataBean.getServiceType()) {
                    case 1:
                        mIvType.setImageResource(R.mipmap.icon_install_tag);
                        break;
                    case 2:
                        mIvType.setImageResource(R.mipmap.icon_service_tag);
                        break;
                    case 3:
                        mIvType.setImageResource(R.mipmap.icon_demolish_tag);
                        break;
                }
                // genertStatus only reads the bean and sets rvTimeLine's adapter, so its place in
                // this sequence does not affect the fields set below.
                genertStatus(dataBean);

                String remark = dataBean.getOrderRemark();

                mTvCompany.setText(dataBean.getCreateUserName());
                tv_company_order_name.setText(dataBean.getGroupCompany());

                // Contact text joins person and phone with a space. Person P and phone T give "P
                // T"; an empty person with phone T gives " T"; person P without a phone gives "P";
                // neither gives "无".
                String contact = "";

                if (dataBean.getContactPerson() != null && !TextUtils.isEmpty(dataBean.getContactPerson())) {
                    contact = dataBean.getContactPerson();
                } else {
                    dataBean.setContactPerson("无");
                }

                if (dataBean.getContactTel() != null && !TextUtils.isEmpty(dataBean.getContactTel())) {
                    contact = contact + " " + dataBean.getContactTel();
                } else {
                    dataBean.setContactTel("无");
                }


                if (TextUtils.isEmpty(contact)) {
                    mTvContact.setText("无");
                } else {
                    mTvContact.setText(contact);
                }

                tv_install_model.setText(StringUtils.getInstallModeEmpty(dataBean.getInstallMode()));


                // Province, city and area are joined without separators, skipping empty parts, and
                // the service address is appended. Province P, empty city, area A and address S
                // give "PAS".
                String address = "";
                if (!TextUtils.isEmpty(dataBean.getProvince()))
                    address = address + dataBean.getProvince();
                if (!TextUtils.isEmpty(dataBean.getCity()))
                    address = address + dataBean.getCity();
                if (!TextUtils.isEmpty(dataBean.getArea()))
                    address = address + dataBean.getArea();

                mTvAddress.setText(address + dataBean.getServiceAddress());
                // Publish type 0 shows "指派" and every other value shows "抢单"; likewise, audit flag
                // 0 shows "不需要" and anything else shows "需要".
                mTvType.setText(dataBean.getPublishType() == 0 ? "指派" : "抢单");
                mTvTechnician.setText(dataBean.getTechnicianName());
                mTvCheck.setText(dataBean.getNeedToAudit() == 0 ? "不需要" : "需要");

                // Both remarks fall back to "无" when null or empty, since TextUtils.isEmpty treats
                // the two cases the same.
                mTvRemark.setText(TextUtils.isEmpty(remark) ? "无" : remark);
                tvJiShiRemark.setText(TextUtils.isEmpty(dataBean.getInstallRemark()) ? "无" : dataBean.getInstallRemark());

                int orderStatus = dataBean.getOrderStatus();
                // The approval reason row is shown only for status 3. For every other status it is
                // set to GONE, so it takes no space.
                if (orderStatus == 3) {
                    ll_order_status.setVisibility(View.VISIBLE);
                    tv_approveReason.setText(TextUtils.isEmpty(dataBean.getApproveReason()) ? "无" : dataBean.getApproveReason());
                } else {
                    ll_order_status.setVisibility(View.GONE);
                }

                mTvCarNum.setText(dataBean.getCarNum());
                mTvCarvin.setText(dataBean.getCarVin());
                mTvOwner.setText(dataBean.getCarOwnerName());


                // StringUtils.getCarinfo combines brand, type and model into a single line of
                // text.
                String carModel = StringUtils.getCarinfo(dataBean.getCarBrand(), dataBean.getCarType(), dataBean.getCarModel());


                mTvCarModel.setText(carModel);

                // The device total sums the count of every GPS entry, not the number of entries.
                // Entries with counts 2 and 3 give 5, which for service type 1 reads
                // "设备信息(共安装5台设备)".
                int deviceCount = 0;
                for (OrderDetailBean.DataBean.GpsBean bean : dataBean.getGps()) {
                    deviceCount += bean.getCount();
                }

                // type stays empty for service types other than 1 to 3, so the heading then shows
                // only the count.
                String type = "";
                switch (dataBean.getServiceType()) {
                    case 1:
                        type = "安装";
                        break;
                    case 2:
                        type = "检修";
                        break;
                    case 3:
                        type = "拆机";
                        break;
                }

                mTvDeviceCount.setText("设备信息(共" + type + deviceCount + "台设备)");

                // The device list is set last because setView chooses its adapter from the service
                // type and order status of this same bean.
                setView(dataBean);
            }
        });
    }

    /**
     * Builds the timeline rows for the order status and sets them as rvTimeLine's adapter,
     * replacing any earlier one. Status 0 yields 2 rows, 1 yields 3, 2 yields 4, 3 and 4 yield 5,
     * and 5 yields 2; any other status yields an empty list. Rows for steps not yet reached get an
     * empty time.
     */
    private void genertStatus(OrderDetailBean.DataBean order) {

        List<TimeLineBean> list = new ArrayList<>();

        if (order.getOrderStatus() == 0) {

            TimeLineBean xiafa = new TimeLineBean();
            String createTime = order.getCreateTime();

            // Each time string is expected as two space-separated parts, shown on two lines, so "D
            // T" becomes "D\nT". A null or empty time leaves the row's time unset.
            if (!TextUtils.isEmpty(createTime)) {
                String[] arr = createTime.split(" ");
                xiafa.setTime(arr[0] + "\n" + arr[1]);
            }
            // At status 0 the issue step uses the icon_xiafa_true variant. Later statuses give a
            // _true icon to a later step instead, for example icon_jishia_true at status 1 and
            // icon_tijiao_true at status 2.
            xiafa.setIconRes(R.mipmap.icon_xiafa_true);
            xiafa.setState("下发工单");

            TimeLineBean jiedan = new TimeLineBean();
            jiedan.setTime("");
            jiedan.setIconRes(R.mipmap.icon_jishia);
            jiedan.setState("技师接单");

            list.add(xiafa);
            list.add(jiedan);
        } else if (order.getOrderStatus() == 1) {
            //已经接单，待提交
            TimeLineBean xiafa = new TimeLineBean();
            String createTime = order.getCreateTime();

            if (!TextUtils.isEmpty(createTime)) {
                String[] arr = createTime.split(" ");
                xiafa.setTime(arr[0] + "\n" + arr[1]);
            }

            xiafa.setIconRes(R.mipmap.icon_xiafa);
            xiafa.setState("下发工单");

            TimeLineBean jiedan = new TimeLineBean();
            String takeTime = order.getTechnicianTakeTime();
            if (!TextUtils.isEmpty(takeTime)) {
                String[] arr = takeTime.split(" ");
                jiedan.setTime(arr[0] + "\n" + arr[1]);
            }

            jiedan.setIconRes(R.mipmap.icon_jishia_true);
            jiedan.setState("技师接单");

            TimeLineBean tijiao = new TimeLineBean();
            tijiao.setTime("");
            tijiao.setIconRes(R.mipmap.icon_tijiao);
            tijiao.setState("提交订单");

            list.add(xiafa);
            list.add(jiedan);
            list.add(tijiao);
        } else if (order.getOrderStatus() == 2) {
            //待审核
            TimeLineBean xiafa = new TimeLineBean();
            String createTime = order.getCreateTime();

            if (!TextUtils.isEmpty(createTime)) {
                String[] arr = createTime.split(" ");
                xiafa.setTime(arr[0] + "\n" + arr[1]);
            }

            xiafa.setIconRes(R.mipmap.icon_xiafa);
            xiafa.setState("下发工单");

            TimeLineBean jiedan = new TimeLineBean();
            String takeTime = order.getTechnicianTakeTime();
            if (!TextUtils.isEmpty(takeTime)) {
                String[] arr = takeTime.split(" ");
                jiedan.setTime(arr[0] + "\n" + arr[1]);
            }
            jiedan.setIconRes(R.mipmap.icon_jishia);
            jiedan.setState("技师接单");

            TimeLineBean tijiao = new TimeLineBean();
            String finishTime = order.getTechnicianFinishTime();
            if (!TextUtils.isEmpty(finishTime)) {
                String[] arr = finishTime.split(" ");
                tijiao.setTime(arr[0] + "\n" + arr[1]);
            }
            tijiao.setIconRes(R.mipmap.icon_tijiao_true);
            tijiao.setState("提交订单");

            TimeLineBean shenhe = new TimeLineBean();
            shenhe.setTime("");
            shenhe.setIconRes(R.mipmap.icon_shenhe);
            shenhe.setState("待审核");

            list.add(xiafa);
            list.add(jiedan);
            list.add(tijiao);
            list.add(shenhe);
        } else if (order.getOrderStatus() == 3 || order.getOrderStatus() == 4) {
            //审核不通过 / 审核通过
            TimeLineBean xiafa = new TimeLineBean();
            String createTime = order.getCreateTime();

            if (!TextUtils.isEmpty(createTime)) {
                String[] arr = createTime.split(" ");
                xiafa.setTime(arr[0] + "\n" + arr[1]);
            }
            xiafa.setIconRes(R.mipmap.icon_xiafa);
            xiafa.setState("下发工单");

            TimeLineBean jiedan = new TimeLineBean();
            String takeTime = order.getTechnicianTakeTime();
            if (!TextUtils.isEmpty(takeTime)) {
                String[] arr = takeTime.split(" ");
                jiedan.setTime(arr[0] + "\n" + arr[1]);
            }
            jiedan.setIconRes(R.mipmap.icon_jishia);
            jiedan.setState("技师接单");

            TimeLineBean tijiao = new TimeLineBean();
            String finishTime = order.getTechnicianFinishTime();
            if (!TextUtils.isEmpty(finishTime)) {
                String[] arr = finishTime.split(" ");
                tijiao.setTime(arr[0] + "\n" + arr[1]);
            }
            tijiao.setIconRes(R.mipmap.icon_tijiao);
            tijiao.setState("提交订单");

            TimeLineBean shenhe = new TimeLineBean();
            String approveTime = order.getApproveTime();
            if (!TextUtils.isEmpty(approveTime)) {
                String[] arr = approveTime.split(" ");
                shenhe.setTime(arr[0] + "\n" + arr[1]);
            }

            // Statuses 3 and 4 share the first three rows and differ in the approval row's icon
            // and label, and in the fifth row. Status 3 appends "待重新提交" with no time; status 4
            // appends "工单完成" stamped with the approval time.
            if (order.getOrderStatus() == 3) {
                shenhe.setIconRes(R.mipmap.icon_shenhe_true);
                shenhe.setState("审核不通过");
            }


            if (order.getOrderStatus() == 4) {
                shenhe.setIconRes(R.mipmap.icon_shenhe);
                shenhe.setState("审核通过");
            }


            // The completion row reuses the approval time, so it shows the same moment as the
            // approval row.
            TimeLineBean wangcheng = new TimeLineBean();
            String approveTime1 = order.getApproveTime();
            if (!TextUtils.isEmpty(approveTime1)) {
                String[] arr = approveTime1.split(" ");
                wangcheng.setTime(arr[0] + "\n" + arr[1]);
            }
            wangcheng.setIconRes(R.mipmap.icon_wangchen);
            wangcheng.setState("工单完成");

            TimeLineBean chongxin = new TimeLineBean();
            chongxin.setTime("");
            chongxin.setIconRes(R.mipmap.icon_daitijiao);
            chongxin.setState("待重新提交");

            list.add(xiafa);
            list.add(jiedan);
            list.add(tijiao);
            list.add(shenhe);
            if (order.getOrderStatus() == 3) {
                list.add(chongxin);
            } else {
                list.add(wangcheng);
            }

        } else if (order.getOrderStatus() == 5) {
            //撤单
            TimeLineBean xiafa = new TimeLineBean();
            String createTime = order.getCreateTime();

            if (!TextUtils.isEmpty(createTime)) {
                String[] arr = createTime.split(" ");
                xiafa.setTime(arr[0] + "\n" + arr[1]);
            }
            xiafa.setIconRes(R.mipmap.icon_xiafa);
            xiafa.setState("下发工单");

            // For status 5, the second row takes its time from updateTime rather than from any
            // technician time.
            TimeLineBean chedan = new TimeLineBean();
            String updateTime = order.getUpdateTime();
            if (!TextUtils.isEmpty(updateTime)) {
                String[] arr = updateTime.split(" ");
                chedan.setTime(arr[0] + "\n" + arr[1]);
            }
            chedan.setIconRes(R.mipmap.icon_wangchen);
            chedan.setState("撤单");

            list.add(xiafa);
            list.add(chedan);

        }
        TimeLineAdapter timeLineAdapter = new TimeLineAdapter(list);
        rvTimeLine.setAdapter(timeLineAdapter);
    }

    /**
     * Chooses the device list adapter from the service type: 1 and 3 share
     * InstallOrDemolishAdapter, 2 uses ServiceDetailWithoutInfoAdapter, and any other type sets no
     * adapter, so rvDevices stays empty.
     */
    private void setView(OrderDetailBean.DataBean dataBean) {
        switch (dataBean.getServiceType()) {
            case 1:
            case 3: {
                final InstallOrDemolishAdapter installOrDemolishAdapter = new InstallOrDemolishAdapter(R.layout.item_install_demolish_view, dataBean.getGps());

                installOrDemolishAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clicks are told apart by the child view id. The row's GpsBean is read
                        // from the adapter data at the given position, so position must index that
                        // list.
                        int id = view.getId();
                        switch (id) {
                            case R.id.bt_location_device_detail:
                                Bundle bundle = new Bundle();
                                // Opens DeviceActivity with the device id converted to a string
                                // under "DeviceId" and with "target" set to "tracking".
                                bundle.putString("DeviceId", String.valueOf(((OrderDetailBean.DataBean.GpsBean) installOrDemolishAdapter.getData().get(position)).getDeviceId()));
                                bundle.putString("target", "tracking");
                                AppUtils.jump2Next(mActivity, DeviceActivity.class, bundle, false);
                                break;
                            case R.id.bt_pic_device_detail:
                                // Images are looked up by the row's serial number, not by its
                                // device id.
                                String deviceSn = ((OrderDetailBean.DataBean.GpsBean) installOrDemolishAdapter.getData().get(position)).getDeviceSn();
                                getInstallImage(deviceSn);
                                break;
                            case R.id.ll_same_add:

                                // ThreeAddressShowAct gets both the order number and this row's
                                // serial number.
                                String deviceSn1 = ((OrderDetailBean.DataBean.GpsBean) installOrDemolishAdapter.getData().get(position)).getDeviceSn();

                                Bundle bundle1 = new Bundle();
                                bundle1.putString("orderNo", mOrderNo);
                                bundle1.putString("deviceSn", deviceSn1);

                                AppUtils.jump2Next(mActivity, ThreeAddressShowAct.class, bundle1, false);

                                break;
                        }
                    }
                });
                // Installs at status 2 or above show more than the device info, and only
                // demolitions at status 4 get the image button. Both settings are applied before
                // setAdapter, so the first layout already uses them.
                if (dataBean.getServiceType() == 1 && dataBean.getOrderStatus() >= 2) {
                    installOrDemolishAdapter.setOnlyShowDeviceInfo(false);
                }


                if (dataBean.getServiceType() == 3 && dataBean.getOrderStatus() == 4) {
                    installOrDemolishAdapter.setShowImageButton();
                }

                rvDevices.setAdapter(installOrDemolishAdapter);
                break;
            }
            case 2: {
                final ServiceDetailWithoutInfoAdapter serviceDetailWithoutInfoAdapter = new ServiceDetailWithoutInfoAdapter(R.layout.item_devices, dataBean.getGps());

                // Statuses 2, 3, 4 and 6 mark the adapter done; every other status, including 0, 1
                // and 5, marks it not done.
                int orderStatus = dataBean.getOrderStatus();
                if (orderStatus == 2 || orderStatus == 3 || orderStatus == 4 || orderStatus == 6) {
                    //师傅已提交的，查看
                    serviceDetailWithoutInfoAdapter.setDone(true);

                } else {
                    //师傅正在，编辑
                    serviceDetailWithoutInfoAdapter.setDone(false);

                }

                serviceDetailWithoutInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped item travels as a sticky MessageEvent with code 17 rather
                        // than in the bundle. It is posted before the jump so it is already stored
                        // when the details screen starts, and the bundle carries only the order
                        // number and service type 2.
                        EventBusUtil.sendStickyEvent(new MessageEvent<>(17, serviceDetailWithoutInfoAdapter.getData().get(position)));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", mOrderNo);
                        bundle.putInt("serviceType", 2);
                        AppUtils.jump2Next(mActivity, MaintenanceOrderDetailsActivity.class, bundle, false);
                    }
                });

                rvDevices.setAdapter(serviceDetailWithoutInfoAdapter);
                break;
            }
        }
    }

    /**
     * Fetches the image list for one device, expected as comma-separated paths, and opens it in
     * InstallImageFragment. Each non-empty path is prefixed with the OSS base from AppData, so
     * "a.jpg,,b.jpg" yields two URLs. An empty response, or one made only of commas, shows the
     * toast instead.
     */
    private void getInstallImage(String deviceSn) {

        CDAHttpUtil.getInstallImage(mGloabContext, mOrderNo, deviceSn, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {

                    List<String> list = Arrays.asList(data.split(","));
                    ArrayList<String> strings = new ArrayList<>();
                    for (String str : list) {
                        if (!TextUtils.isEmpty(str)) {
                            strings.add(AppData.GetInstance().getAliyunOssBase() + str);
                        }
                    }
                    if (!strings.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("imageUrl", strings);
                        bundle.putInt("orderType", mType);
                        // The fragment replaces the whole content view and is put on the back
                        // stack, so the back key pops it and returns to the order details instead
                        // of closing the activity.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(android.R.id.content, InstallImageFragment.newInstance(bundle), "ViewPagerFragment")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        ToastUtils.show(MaintenanceOrderActivity.this, "没有现场作业图片");
                    }
                } else {
                    ToastUtils.show(MaintenanceOrderActivity.this, "没有现场作业图片");
                }
            }
        });
    }

    /**
     * ButterKnife routes only the back button here, and it closes the activity.
     */
    @OnClick(R.id.bt_back_helper_home)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home: {
                finish();
                break;
            }
        }
    }

    /**
     * Handles clicks delivered through View.OnClickListener; only btn_no_pass is recognised,
     * opening a DialogUtils dialog, and other ids are ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_no_pass:
                new DialogUtils().showDialog(mGloabContext, new DialogUtils.onDialogObjectListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void commit(Object data) {
                    }
                });
                break;
        }
    }
}
