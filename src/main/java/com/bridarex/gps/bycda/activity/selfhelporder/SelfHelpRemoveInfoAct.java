/*
 * Collects device-removal details for one vehicle and submits them. initView resets the
 * application-wide removal cache, reads the car fields from the intent extras, builds the reason
 * popup and requests the car's devices. initData fills the header and attaches the device adapter.
 * An edit status arriving with request code 12345 updates the matching device, and status 1 marks
 * it finished. Submitting needs a chosen reason and at least one finished device. After
 * confirmation, remove() builds a SelfHelpRemoveReq from the car fields, the logged-in user and
 * each finished device's cache entry.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.app.Activity;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.selfhelporder.SelfHelpDeviceAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpDeviceBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRemoveDeviceCache;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRemoveReq;
import com.bridarex.gps.bycda.myinterface.OnRemoveDeviceInface;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.widget.MeasureListView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 *  拆机信息页面
 */
public class SelfHelpRemoveInfoAct extends BaseActivity{

    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.ll_statusbar_helper_home)
    LinearLayout mLlStatusBar;
    @Bind(R.id.device_list)
    MeasureListView device_list;
    @Bind(R.id.car_info_text)
    TextView car_info_text;
    @Bind(R.id.car_vin_text)
    TextView car_vin_text;
    @Bind(R.id.select_remove_reason)
    TextView select_remove_reason;
    @Bind(R.id.et_remark_irder_info)
    EditText et_remark;
    @Bind(R.id.sure_btn)
    Button sure_btn;
    @Bind(R.id.remark_len)
    TextView remark_len;
    @Bind(R.id.car_info_2_text)
    TextView car_info_2_text;
    /**
     * The reason-selection popup, built once in initView and shown from the reason selector.
     */
    private PopupWindow mPhotoWin;
    private SelfHelpDeviceAdapter mAdapter;//设备适配器

    private String mCarNum;//车牌号
    private String mCarModel;//车型
    private String mCarVin;//车架号
    private String mCarColor;//车颜色
    private int mCarId;//carID
    /**
     * Filled by getDeviceByCarId and read on submit; an entry whose edit status is 1 counts as a
     * finished removal both in the button label and in the request.
     */
    private List<SelfHelpDeviceBean.DataBean> list = new ArrayList<>();//设备列表
    private String mCarOwner;//车主

    private String carOwnerTel;//车主电话号码
    private String carType;//车辆类型
    private String carBrand;//车辆品牌名称
    /**
     * 0 means no reason has been chosen; the popup callback only ever stores a non-zero type, and
     * submission is refused while the value is still 0.
     */
    private int removeType = 0;//拆机原因
    private MyPopWin mMyWin;//拆机原因管理类


    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_remove_info;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void initView() {
        //开始前 清空单例的removecache
        MyApplication.getInstance().clearSelfHelpRemove();
       //获取参数
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mCarNum = bundle.getString("CarNum");
            mCarModel = bundle.getString("CarModel");
            mCarVin = bundle.getString("CarVin");
            mCarColor = bundle.getString("CarColor");
            mCarOwner = bundle.getString("CarOwner");
            carOwnerTel = bundle.getString("carOwnerTel");
            carType = bundle.getString("carType");
            carBrand= bundle.getString("CarBrand");
            // A missing "CarId" gives 0 from getInt, and a launch without extras leaves every
            // string field null; initData substitutes placeholders only for display.
            mCarId = bundle.getInt("CarId");

        }

        mMyWin = new MyPopWin(mActivity);
        //选择拆机原因弹窗
        mPhotoWin = mMyWin.getRemoveTypeWindow(mActivity, new OnRemoveDeviceInface() {
            @Override
            public void selectReason(int type,String reason) {

                // A type of 0 leaves both the label and removeType unchanged, so a previously
                // chosen reason survives.
                if (type!=0){
                    select_remove_reason.setText(reason);
                    removeType=type;
                }

            }
        });

        getDeviceByCarId();
    }

    @Override
    public void initData() {
        // Brand and model fall back to empty strings so StringUtils.getCarinfo can return empty.
        // The other fields fall back to "-", so an empty plate with a known owner shows as "-|"
        // followed by the owner name.
        String carbrand=TextUtils.isEmpty(carBrand)?"":carBrand;
        String cartype=TextUtils.isEmpty(mCarModel)?"":mCarModel;
        String carNum=TextUtils.isEmpty(mCarNum)?"-":mCarNum;
        String carColor=TextUtils.isEmpty(mCarColor)?"-":mCarColor;
        String carVin=TextUtils.isEmpty(mCarVin)?"-":mCarVin;
        String carOwner=TextUtils.isEmpty(mCarOwner)?"-":mCarOwner;

        String str=carNum+"|"+carOwner;
        car_info_text.setText(str);

        String str2= StringUtils.getCarinfo(carbrand,cartype);

       if (!TextUtils.isEmpty(str2)) {//如果都为空则不显示“|”
           str2 = str2 + "|" + carColor;
           car_info_2_text.setText(str2);
       }else {//如果车辆品牌和型号为空,品牌和型号下面不显示
           car_info_2_text.setText(carColor);
       }
        // The VIN line always shows its label, with "-" when no VIN was passed in.
        String s3="车架号:"+carVin;
        car_vin_text.setText(s3);

        mAdapter = new SelfHelpDeviceAdapter(mGloabContext);
        // The adapter gets order type 1 and the substituted values, not the raw fields: "-" for a
        // missing plate or VIN, and an empty string for a missing model.
        mAdapter.setOrderType(1);
        mAdapter.setCarModel(cartype);
        mAdapter.setCarNum(carNum);
        mAdapter.setCarVin(carVin);
        mAdapter.setList(list);
        device_list.setAdapter(mAdapter);

        // Caps the remark at 200 characters, matching the "/200" counter maintained in
        // setListener.
        InputFilter[] filters = {
                new InputFilter.LengthFilter(200)
        };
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
                // The counter shows the current length over 200, e.g. 37 characters give "37/200";
                // an empty box shows "0/200".
                String str=et_remark.getText().toString();
                if(!TextUtils.isEmpty(str)){
                    String count=str.length()+"/200";
                    remark_len.setText(count);
                }else {
                    remark_len.setText("0/200");
                }
            }


        });


    }

    @OnClick({R.id.bt_back_helper_home,R.id.select_remove_reason,R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home:
                finish();
                break;
            case R.id.select_remove_reason:
                // Skips showing the popup again while it is already open.
                if (!mPhotoWin.isShowing()) {
                    mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
                }
                break;
            case R.id.sure_btn:
                // Validation runs in order: first a reason must be chosen, then at least one
                // device must have status 1; each failure shows a toast and returns before any
                // dialog appears.
                if (removeType==0){
                    ToastUtils.show(mGloabContext,"请选择拆机原因");
                    return;
                }
                int removeNum=0;
                for (SelfHelpDeviceBean.DataBean dataBean:list){

                    if (dataBean.getEditStatus()==1){
                        removeNum++;
                    }
                }

                if (removeNum==0){
                    ToastUtils.show(mGloabContext,"至少要完成一个设备拆机");
                    return;
                }

                // Cancel and an outside touch only dismiss the dialog; remove() runs only from the
                // confirm button, after the dialog is dismissed.
                final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
                mMaterialDialog.setTitle("提示")
                        .setMessage("确定要提交拆机信息吗?")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                remove();
                            }
                        });
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.show();

                break;

        }
    }

    /**
     *   返回监听 以便修改标志位
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request code 12345 with non-null data change anything. A missing
        // "EDIT_STATUS" extra counts as 0, and every entry whose serial equals "DEVICESN" receives
        // the new status.
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case 12345:
                    if (data!=null){
                        String deviceSn=data.getStringExtra("DEVICESN");
                        int editStatus=data.getIntExtra("EDIT_STATUS",0);

                        if (list.isEmpty()){
                            return;
                        }
                        for (SelfHelpDeviceBean.DataBean dataBean:list){
                                if (dataBean.getDeviceSn().equals(deviceSn)){
                                    dataBean.setEditStatus(editStatus);
                                }
                        }
                        int removeNum=0;
                        for (SelfHelpDeviceBean.DataBean dataBean:list){
                            if (dataBean.getEditStatus()==1){
                                removeNum++;
                            }
                        }
                        // The count is rebuilt from the whole list each time; with two of three
                        // devices at status 1, the label reads "提交(共拆机2台设备)".
                        String s1="提交(共拆机"+removeNum+"台设备)";
                        sure_btn.setText(s1);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 获取车辆和设备信息
     */
    private void getDeviceByCarId(){
        // Fetches the car's devices. Results are appended to list, not swapped in. A null bean
        // does nothing, and an empty data list shows a toast saying the user lacks monitoring
        // rights or the car has no bound devices.
        CDAHttpUtil.getDeviceByCarId(mGloabContext, mCarId, new CDAHttpUtil.SucceedCallBack<SelfHelpDeviceBean>() {
            @Override
            public void onSuccess(SelfHelpDeviceBean bean) {
               if (bean!=null){

                   List<SelfHelpDeviceBean.DataBean> dataBeans=bean.getData();
                   if (!dataBeans.isEmpty()){
                       list.addAll(dataBeans);
                       mAdapter.notifyDataSetChanged();
                   }else {
                       ToastUtils.show("没有该设备的监控权或者该车没有绑定设备");
                   }

               }
            }
        });
    }

    /**
     * 拆机
     */
    private  void remove(){

        // The car fields go into the request as received from the extras, so they may be null
        // rather than the placeholders shown on screen. Source is fixed at 1, and the group and
        // technician come from AppData.
        SelfHelpRemoveReq selfHelpRemoveReq=new SelfHelpRemoveReq();
        selfHelpRemoveReq.setCarModel(mCarModel);
        selfHelpRemoveReq.setCarColor(mCarColor);
        selfHelpRemoveReq.setCarId(mCarId);
        selfHelpRemoveReq.setCarNum(mCarNum);
        selfHelpRemoveReq.setCarVin(mCarVin);
        selfHelpRemoveReq.setCarOwnerName(mCarOwner);
        selfHelpRemoveReq.setCarOwnerTel(carOwnerTel);
        selfHelpRemoveReq.setCarType(carType);
        selfHelpRemoveReq.setCarBrand(carBrand);
        selfHelpRemoveReq.setGroupId(AppData.GetInstance().getGroupId());
        selfHelpRemoveReq.setSource(1);
        selfHelpRemoveReq.setTechnicianId(AppData.GetInstance().getUid());
        selfHelpRemoveReq.setTechnicianName(AppData.GetInstance().getUserName());
        selfHelpRemoveReq.setUninstallReson(removeType);
        selfHelpRemoveReq.setOrderRemark(et_remark.getText().toString());
        List<SelfHelpRemoveReq.DeviceListBean> deviceList=new ArrayList<>();
        if (!list.isEmpty()){
            int size=list.size();
            for (int i=0;i<size;i++){
                SelfHelpDeviceBean.DataBean dataBean=list.get(i);
                String deviceSn=dataBean.getDeviceSn();
                // Only devices with status 1 are sent; each combines the list entry's device data
                // with its cache entry's removal flag and image.
                if (dataBean.getEditStatus()==1){
                    SelfHelpRemoveDeviceCache selfHelpRemoveDeviceCache= MyApplication.getInstance().findSelfHelpRemove(deviceSn);
                    SelfHelpRemoveReq.DeviceListBean deviceListBean=new SelfHelpRemoveReq.DeviceListBean();
                    deviceListBean.setCarId(""+mCarId);
                    deviceListBean.setCarVin(mCarVin);
                    deviceListBean.setDeviceId(""+dataBean.getDeviceId());
                    deviceListBean.setDeviceGroup(dataBean.getDeviceGroup());
                    deviceListBean.setDeviceModel(dataBean.getDeviceModel());
                    deviceListBean.setDeviceSn(dataBean.getDeviceSn());
                    deviceListBean.setDeviceSupplier(dataBean.getDeviceSupplier());
                    deviceListBean.setDeviceType(dataBean.getDeviceType());
                    deviceListBean.setGroupId(dataBean.getGroupId());
                    deviceListBean.setId(dataBean.getId());
                    deviceListBean.setIsRemoved(selfHelpRemoveDeviceCache.getIsRemove());
                    deviceListBean.setDeviceVinImg(selfHelpRemoveDeviceCache.getDeviceImg());
                    deviceList.add(deviceListBean);
                    // isRemove values 1, 2 and 3 each log a distinct analytics event; any other
                    // value logs nothing but the device is still sent.
                    switch (selfHelpRemoveDeviceCache.getIsRemove()){
                        case 1:
                            UMengUtils.mobClick(this, "dismantle_unbind");
                            break;
                        case 2:
                            UMengUtils.mobClick(this, "Nodismantle_bind");
                            break;
                        case 3:
                            UMengUtils.mobClick(this, "Nodismantle_unbind");
                            break;
                            default:break;
                    }



                }
            }
            // The device list is set on the request only when list is non-empty; otherwise the
            // check below stops before any request is made.
            selfHelpRemoveReq.setDeviceList(deviceList);

        }

        // With no finished devices, remove() shows the same toast as the click check and sends
        // nothing.
        if (deviceList.isEmpty()){
            ToastUtils.show(mGloabContext,"至少要完成一个设备拆机");
            return;
        }

        String s1="提交(共拆机"+deviceList.size()+"台设备)";
        sure_btn.setText(s1);

        CDAHttpUtil.quickRemove(mGloabContext, selfHelpRemoveReq, new CDAHttpUtil.SucceedCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean!=null){
                    // Only code 10000000 counts as success: the success screen opens with type 1
                    // and this screen finishes. Any other code, or a null response, shows a
                    // failure toast and keeps the form open for another try.
                    if (bean.getCode()==10000000){
                        Intent intent = new Intent(mActivity, SelfHelpSuccAct.class);
                        intent.putExtra("type", 1);//拆机状态
                        startActivity(intent);
                        ToastUtils.show("拆机成功");
                        finish();

                    }else {
                        ToastUtils.show("拆机失败");
                    }
                }else {
                    ToastUtils.show("拆机失败");
                }

            }
        });

    }



}
