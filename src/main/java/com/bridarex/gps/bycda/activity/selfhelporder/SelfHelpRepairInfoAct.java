/*
 * Shows one car's details and the devices bound to it, lets a technician mark devices as repaired
 * on another screen, and submits a repair order. The car data comes from intent extras, and the
 * device list is loaded by car ID into a list shared with the adapter. Results from the per-device
 * screen set an edit status on matching list entries. Submitting counts entries with status 1 and
 * asks for confirmation. repair() then pairs each such entry with its cached replacement record
 * and posts the order. The screen finishes on a success code.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.selfhelporder.SelfHelpDeviceAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpDeviceBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRemoveDeviceCache;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRepairReq;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MeasureListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class SelfHelpRepairInfoAct extends BaseActivity {

    @Bind(R.id.ll_statusbar_helper_home)
    LinearLayout mLlStatusBar;
    @Bind(R.id.device_list)
    MeasureListView device_list;
    @Bind(R.id.car_info_text)
    TextView car_info_text;
    @Bind(R.id.car_vin_text)
    TextView car_vin_text;
    @Bind(R.id.et_remark_irder_info)
    EditText et_remark;
    @Bind(R.id.remark_len)
    TextView remark_len;
    @Bind(R.id.sure_btn)
    Button sure_btn;
    @Bind(R.id.car_info_2_text)
    TextView car_info_2_text;

    /**
     * Car and owner fields are filled from the launching intent. The raw values, possibly null, go
     * unchanged into the request built by repair().
     */
    private String   carOwnerTel;
    private String   carType;

    private String carBrand;
    private String mCarNum;
    private String mCarModel;
    private String mCarVin;
    private String mCarOwner;
    private String mCarColor;
    /**
     * Bundle.getInt yields 0 when the extra is absent, so a missing car ID queries devices for ID
     * 0.
     */
    private int    mCarId;
    private int    mCarGroupids;

    private SelfHelpDeviceAdapter mAdapter;
    /**
     * Shared state: getDeviceByCarId appends to it, onActivityResult updates statuses in it, and
     * the click handler and repair() read it. The adapter holds this same reference, so
     * notifyDataSetChanged is enough to redraw after each change.
     */
    private List<SelfHelpDeviceBean.DataBean> list = new ArrayList<>();

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_repair_info;
    }

    @Override
    public void initView() {
        // Runs before the device request, on the same MyApplication instance that repair() later
        // queries with findSelfHelpRemove.
        MyApplication.getInstance().clearSelfHelpRemove();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            mCarNum = extras.getString("CarNum");
            mCarModel = extras.getString("CarModel");
            mCarVin = extras.getString("CarVin");
            mCarColor = extras.getString("CarColor");
            mCarOwner = extras.getString("CarOwner");
            mCarId = extras.getInt("CarId");
            mCarGroupids = extras.getInt("CarGroup");
            carOwnerTel = extras.getString("carOwnerTel");
            carType = extras.getString("carType");
            carBrand = extras.getString("CarBrand");
        }

        // The request runs asynchronously. Its callback appends to list and refreshes mAdapter.
        getDeviceByCarId();
    }

    @Override
    public void initData() {

        // Display fallbacks: an empty brand or model becomes an empty string, and the other fields
        // become "-". For example, a null VIN shows as "车架号:-".
        String carBrand_SHRIA = !TextUtils.isEmpty(carBrand) ? carBrand : "";
        String mCarNum_SHRIA = TextUtils.isEmpty(mCarNum) ? "-" : mCarNum;
        String mCarModel_SHRIA = TextUtils.isEmpty(mCarModel) ? "" : mCarModel;
        String mCarVin_SHRIA = TextUtils.isEmpty(mCarVin) ? "-" : mCarVin;
        String mCarColor_SHRIA = TextUtils.isEmpty(mCarColor) ? "-" : mCarColor;
        String mCarOwner_SHRIA = TextUtils.isEmpty(mCarOwner) ? "-" : mCarOwner;

        car_info_text.setText(mCarNum_SHRIA + "|" + mCarOwner_SHRIA);
        // If brand and model produce no text, only the color is shown, so no leading "|" appears.
        String carInfo = StringUtils.getCarinfo(carBrand_SHRIA, mCarModel_SHRIA);
        if(!TextUtils.isEmpty(carInfo)){
            car_info_2_text.setText(carInfo+"|"+mCarColor_SHRIA);
        }else{
            car_info_2_text.setText(mCarColor_SHRIA);
        }

        car_vin_text.setText("车架号:" + mCarVin_SHRIA);

        // The adapter gets the placeholder-substituted values, not the raw fields. Order type 2
        // and the group ID are passed along for the adapter's own use.
        mAdapter = new SelfHelpDeviceAdapter(mGloabContext);
        mAdapter.setCarGroupids(mCarGroupids);
        mAdapter.setCarModel(mCarModel_SHRIA);
        mAdapter.setCarNum(mCarNum_SHRIA);
        mAdapter.setCarVin(mCarVin_SHRIA);
        mAdapter.setOrderType(2);
        mAdapter.setList(list);
        device_list.setAdapter(mAdapter);
        //限制字数
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(200)
        };
        // The length filter caps input at 200 characters, which keeps the counter below at or
        // under 200/200.
        et_remark.setFilters(filters);
    }

    @Override
    public void setListener() {
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read from the field rather than from s; both hold the same content
                // after the change. For example, 37 typed characters show "37/200".
                String trim = et_remark.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    remark_len.setText(trim.length() + "/200");
                } else {
                    remark_len.setText("0/200");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and only request code 12345 is handled. Any other result is
        // ignored.
        if (resultCode == -1 && requestCode == 12345) {
            Logger.e("返回数据");
            if (data != null) {
                String deviceSn = data.getStringExtra("DEVICESN");
                // If the extra is absent, the status defaults to 0, which does not count as
                // repaired.
                int edit_status = data.getIntExtra("EDIT_STATUS", 0);
                Logger.e("返回数据" + "  ==deviceSn==" + deviceSn);
                Logger.e("返回数据" + "  ==edit_status==" + edit_status);
                if (!list.isEmpty()) {
                    for (SelfHelpDeviceBean.DataBean dataBean : list) {
                        // Every entry with a matching serial is updated, so duplicate serials all
                        // receive the same status.
                        if (dataBean.getDeviceSn().equals(deviceSn)) {
                            dataBean.setEditStatus(edit_status);
                        }
                    }
                    // The count is recomputed over the whole list rather than adjusted, so a
                    // device changed back from status 1 lowers it again.
                    int codeCount = 0;
                    for (SelfHelpDeviceBean.DataBean dataBean : list) {
                        if (dataBean.getEditStatus() == 1) {
                            codeCount += 1;
                        }
                    }
                    sure_btn.setText("提交" + "(共检修" + codeCount + "台设备)");
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.bt_back_helper_home, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home:
                finish();
                break;
            case R.id.sure_btn:
                // Only status 1 counts as repaired. With none, a toast is shown and no dialog
                // opens.
                int codeCount = 0;
                for (SelfHelpDeviceBean.DataBean dataBean : list) {
                    if (dataBean.getEditStatus() == 1) {
                        codeCount += 1;
                    }
                }
                if (codeCount == 0) {
                    ToastUtils.show(mGloabContext, "至少要完成一个设备检修");
                    return;
                }
                // repair() runs only from the positive button, after the dialog is dismissed.
                // Cancel or an outside touch leaves everything unchanged.
                final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
                mMaterialDialog.setTitle("提示").setMessage("确定要提交检修信息吗?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        repair();
                    }
                });
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.show();
                break;
        }
    }

    /**
     * An empty result shows a toast and leaves list untouched. A null response body does nothing
     * at all.
     */
    private void getDeviceByCarId() {
        CDAHttpUtil.getDeviceByCarId(mGloabContext, mCarId, new CDAHttpUtil.SucceedCallBack<SelfHelpDeviceBean>() {
            @Override
            public void onSuccess(SelfHelpDeviceBean selfHelpDeviceBean) {
                if (selfHelpDeviceBean != null) {
                    List<SelfHelpDeviceBean.DataBean> data = selfHelpDeviceBean.getData();
                    if (!data.isEmpty()){
                        list.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtils.show("没有该设备的监控权或者该车没有绑定设备");
                    }
                }
            }
        });
    }

    private void repair() {
        // Fields are copied from the raw extras rather than the display fallbacks, so empty values
        // are sent as they arrived.
        SelfHelpRepairReq mSelfHelpRepairReq = new SelfHelpRepairReq();
        //车信息
        mSelfHelpRepairReq.setCarModel(mCarModel);
        mSelfHelpRepairReq.setCarColor(mCarColor);
        mSelfHelpRepairReq.setCarId(mCarId);
        mSelfHelpRepairReq.setCarNum(mCarNum);
        mSelfHelpRepairReq.setCarVin(mCarVin);
        mSelfHelpRepairReq.setCarOwnerName(mCarOwner);
        mSelfHelpRepairReq.setCarOwnerTel(carOwnerTel);
        mSelfHelpRepairReq.setCarType(carType);
        mSelfHelpRepairReq.setCarBrand(carBrand);
        //组信息
        mSelfHelpRepairReq.setGroupId(AppData.GetInstance().getGroupId());

        mSelfHelpRepairReq.setSource(1);
        mSelfHelpRepairReq.setTechnicianId(AppData.GetInstance().getUid());
        mSelfHelpRepairReq.setTechnicianName(AppData.GetInstance().getUserName());

        // The remark is sent untrimmed and may be empty. Its length is already capped at 200 by
        // the input filter.
        String mRemark = et_remark.getText().toString();
        mSelfHelpRepairReq.setOrderRemark(mRemark);

        //遍列被检修的设备
        List<SelfHelpRepairReq.DeviceListBean> mDeviceListBeen = new ArrayList<>();
        if (!list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SelfHelpDeviceBean.DataBean dataBean = list.get(i);
                String deviceSn = dataBean.getDeviceSn();
                //只传已经检修过的
                if (dataBean.getEditStatus() == 1) {
                    // The replacement details come from the MyApplication cache, looked up by the
                    // old device's serial.
                    SelfHelpRemoveDeviceCache device = MyApplication.getInstance().findSelfHelpRemove(deviceSn);
                    SelfHelpRepairReq.DeviceListBean mDeviceListBean = new SelfHelpRepairReq.DeviceListBean();
                    mDeviceListBean.setDeviceGroup(dataBean.getDeviceGroup());
                    //拆除设备信息
                    mDeviceListBean.setOldDeviceModel(dataBean.getDeviceModel());
                    mDeviceListBean.setOldDeviceSn(dataBean.getDeviceSn());
                    mDeviceListBean.setOldDeviceSupplier(dataBean.getDeviceSupplier());
                    mDeviceListBean.setOldDevicePosition(dataBean.getDevicePosition());
                    mDeviceListBean.setOldDeviceType(dataBean.getDeviceType());
                    //替换设备信息
                    if (device != null) {
                        mDeviceListBean.setDeviceModel(device.getDeviceModel());
                        mDeviceListBean.setDeviceSupplier(device.getDeviceSupplier());
                        mDeviceListBean.setDeviceType(device.getDeviceType());
                        mDeviceListBean.setDevicePosition(device.getDevicePosition());
                        mDeviceListBean.setDeviceSupplier(device.getDeviceSupplier());
                        mDeviceListBean.setDeviceSn(device.getDeviceSn());
                        mDeviceListBean.setImgUrl(device.getDeviceVinImg());
                        mDeviceListBean.setVinDeviceImg(device.getDeviceImg());
                        mDeviceListBean.setRepairScheme(device.getRepairScheme());
                        mDeviceListBean.setServiceReson(device.getServiceReson());
                        mDeviceListBeen.add(mDeviceListBean);
                    }
                }
            }
            mSelfHelpRepairReq.setDeviceList(mDeviceListBeen);
        }

        // This second check catches the case where devices are marked repaired but none has cached
        // replacement data. In that case nothing is sent.
        if (mDeviceListBeen.isEmpty()) {
            ToastUtils.show(mGloabContext, "至少要完成一个设备检修");
            return;
        }
        // The label now shows the number actually submitted, which can be lower than the count
        // from the click handler.
        sure_btn.setText("提交" + "(共检修" + mDeviceListBeen.size() + "台设备)");
        CDAHttpUtil.quickRepair(mGloabContext,mSelfHelpRepairReq, new CDAHttpUtil.SucceedCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null) {
                    // Only code 10000000 counts as success. Then the success screen opens with
                    // type 2 and this activity finishes. Any other code, or a null body, leaves
                    // the screen open with a failure toast.
                    if (baseBean.getCode() == 10000000) {
                        Intent intent = new Intent(mActivity, SelfHelpSuccAct.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        ToastUtils.show("检修成功");
                        finish();
                    }else{
                        ToastUtils.show("检修失败");
                    }
                }else{
                    ToastUtils.show("检修失败");
                }
            }
        });

    }
}
