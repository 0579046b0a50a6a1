/*
 * Shows one maintenance order's device details: device type, provider, serial number, fault reason
 * and detail, repair scheme and position. It also lets the user open a confirmation photo or a
 * gallery of install images. The device record arrives through a sticky event with code 17, and
 * receiveStickyEvent stores it in mGpsBean. initData then reads the order number and service type
 * from the intent extras and fills the views through setDataToView. Every action except the back
 * button reads mGpsBean, so the record must be stored before initData runs, or the screen stays at
 * its layout defaults.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallImageFragment;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.ImageBrowseUtil;
import com.bridarex.gps.bycda.widget.PhotoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//维修detail
public class MaintenanceOrderDetailsActivity extends BaseActivity implements View.OnClickListener  {
    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout mLlStatusBar;
    @Bind(R.id.tv_title1_count)
    TextView mTvTitle1Count;
    @Bind(R.id.tv_device_type)
    TextView mTvDeviceType;
    @Bind(R.id.tv_provider_device_detail)
    TextView mTvProvider;
    @Bind(R.id.tv_sn_device_detail)
    TextView mTvSn;
    @Bind(R.id.tv_reason_device_detail)
    TextView mTvReason;
    @Bind(R.id.tv_reason_detail_device_detail)
    TextView mTvReasonDetail;
    @Bind(R.id.tv_title2_count)
    TextView mTvTitle2Count;
    @Bind(R.id.tv_service_type_device_detail)
    TextView mTvServiceType;
    @Bind(R.id.tv_position_device_detail)
    TextView mTvPosition;
    @Bind(R.id.pv_order_confirm_device_detail)
    PhotoView mPvConfirm;

    /**
     * Device record for this order. It stays null until a sticky event with code 17 carries one
     * in.
     */
    private OrderDetailBean.DataBean.GpsBean mGpsBean;
    /**
     * Comes from the "orderNo" extra and is sent with the install image request.
     */
    private String mOrderNo;
    /**
     * Comes from the "serviceType" extra and defaults to 0 when absent. It is passed on to the
     * image fragment under the key "orderType".
     */
    private int serviceType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_details_order;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in is what lets receiveStickyEvent be called with the device record.
        return true;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }


    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        
        
    }

    @Override
    public void initData() {
        // Without a device record, the method returns before reading any extras, so mOrderNo stays
        // null and no view text is changed.
        if (mGpsBean == null) return;
        if (getIntent().getExtras() == null) return;
        mOrderNo = getIntent().getExtras().getString("orderNo");
        serviceType = getIntent().getExtras().getInt("serviceType", 0);
        setDataToView();
    }


    @OnClick({R.id.bt_back_helper_home, R.id.bt_order_confirm_device_detail,R.id.bt_pic_device_detail})
    public void onViewClicked(View view) {
        // The back button still works without a record. The two image buttons return early here,
        // because both paths below dereference mGpsBean.
        if (mGpsBean == null && view.getId() != R.id.bt_back_helper_home) return;
        switch (view.getId()) {
            case R.id.bt_back_helper_home:
                finish();
                break;
            case R.id.bt_order_confirm_device_detail:
                ImageBrowseUtil.imageBrowseUrl2(mPvConfirm, mGpsBean.getInstallConfirm(), getSupportFragmentManager());
                break;
            case R.id.bt_pic_device_detail:
                // A non-empty new serial number takes priority over the original device serial,
                // matching what setDataToView shows in mTvSn.
                if (!TextUtils.isEmpty(mGpsBean.getNewSn())) {
                    getInstallImage(mGpsBean.getNewSn());
                } else {
                    getInstallImage(mGpsBean.getDeviceSn());
                }
                break;
        }
    }

    /**
     * Only a success callback is supplied. A null or empty result string leaves the screen as it
     * is and opens nothing.
     */
    private void getInstallImage(String serialNo) {
        CDAHttpUtil.getInstallImage(mGloabContext, mOrderNo, serialNo, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    ArrayList<String> listImageUrls = new ArrayList<>();
                    // For example, "a.jpg,b.jpg" becomes two URLs, each made of the OSS base
                    // followed by one name, and a string without commas becomes a single URL.
                    // split drops trailing empty pieces, so "a.jpg," also yields just one URL.
                    if (data.contains(",")) {
                        List<String> listTemp = Arrays.asList(data.split(","));
                        for (String imageName: listTemp) {
                            listImageUrls.add(AppData.GetInstance().getAliyunOssBase() + imageName);
                        }
                    } else {
                        listImageUrls.add(AppData.GetInstance().getAliyunOssBase() + data);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imageUrl", listImageUrls);
                    // The fragment receives the repair scheme and the service type under these
                    // keys, alongside the list of URLs.
                    bundle.putInt("RepairScheme", mGpsBean.getRepairScheme());
                    bundle.putInt("orderType", serviceType);
                    InstallImageFragment fragment = InstallImageFragment.newInstance(bundle);
                    // Replacing android.R.id.content lays the fragment over the whole activity
                    // content. addToBackStack lets the back key remove it and return to the
                    // details.
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment,
                            "ViewPagerFragment").addToBackStack(null).commit();
                }
            }

        });
    }


    /**
     * Each numeric code is mapped through a switch. A value outside the listed cases leaves that
     * TextView with its layout text; for example, deviceType 2 is not listed, so the device type
     * text stays unchanged.
     */
    private void setDataToView() {
        /**
         * @Field deviceType：设备类型（0:有线设备，1：无线设备，3：其他设备）
         * @Field deviceProvider：供应商
         * @Field deviceSn：设备SN号
         * @Field serviceReson： 故障原因（1：设备不上线，2：设备不定位，3：设备没电，4：其他）
         * @Field resonDetail：故障详情
         * @Field repairScheme：维修方案（1：仅维修，2：设备更换，3：重新安装）
         */
        mTvTitle1Count.setText("检修设备");
        mTvTitle2Count.setText("检修方式");
        switch (mGpsBean.getDeviceType()) {
            case 0:
                mTvDeviceType.setText("有线设备");
                break;
            case 1:
                mTvDeviceType.setText("无线设备");
                break;
            case 3:
                mTvDeviceType.setText("其他设备");
                break;
        }
        mTvProvider.setText(mGpsBean.getDeviceProvider());
        if (!TextUtils.isEmpty(mGpsBean.getNewSn())) {
            mTvSn.setText(mGpsBean.getNewSn());
        } else {
            mTvSn.setText(mGpsBean.getDeviceSn());
        }
        switch (mGpsBean.getServiceReson()) {
            case 1:
                mTvReason.setText("设备不上线");
                break;
            case 2:
                mTvReason.setText("设备不定位");
                break;
            case 3:
                mTvReason.setText("设备没电");
                break;
            case 4:
                mTvReason.setText("其他");
                break;
        }
        // The free-text fault detail and the position are shown exactly as the record holds them.
        mTvReasonDetail.setText(mGpsBean.getResonDetail());
        switch (mGpsBean.getRepairScheme()) {
            case 1:
                mTvServiceType.setText("仅维修");
                break;
            case 2:
                mTvServiceType.setText("设备更换");
                break;
            case 3:
                mTvServiceType.setText("重新安装");
                break;
        }
        mTvPosition.setText(mGpsBean.getDevicePosition());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void receiveStickyEvent(MessageEvent messageEvent) {
        super.receiveStickyEvent(messageEvent);
        if (messageEvent.getData() == null) return;
        // Code 17 carries the device record, and other codes are ignored here. An event with null
        // data returns earlier, so it never overwrites a record that is already stored.
        if (messageEvent.getCode() == 17) {
            mGpsBean = (OrderDetailBean.DataBean.GpsBean) messageEvent.getData();
        }
    }
}
