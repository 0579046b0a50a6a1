/*
 * Third step of a self-install order: the user enters an install position and photos for each
 * checked device, plus one shared VIN-and-device photo, then submits everything. A photo pop-up
 * opened from a list row, a row's child view or the list footer records which picture type and row
 * it is for, then sends a capture request over the event bus. An upload result arriving as event
 * 33 is written back into the matching row or into the footer's VIN fields. The next button runs
 * commit, which validates every row and posts the install parameters as JSON.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.activity.orderHelper.SelfInstallSuccActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.SelfHelpStep3Adapter;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.bean.orderHelper.InstallParamsBean;
import com.bridarex.gps.bycda.bean.orderHelper.PictureMessageBean;
import com.bridarex.gps.bycda.bean.selfhelporder.UploadDeviceImgBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.myinterface.OnPhotoSelectInface;
import com.bridarex.gps.bycda.myinterface.SelectPhotoDescListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.ImageBrowseUtil;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自助安装单的填写设备信息
 */
public class SelfHelpStep3 extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener{

    @Bind(R.id.rv_device)
    RecyclerView rvDevice;
    @Bind(R.id.root)
    LinearLayout root;
    /**
     * Holds the device rows shown in rvDevice; commit and receiveEvent read and edit rows through
     * its getData list.
     */
    private SelfHelpStep3Adapter adapter;
    /**
     * Device rows as passed in through the fragment arguments and filled in initData.
     */
    private ArrayList<DeviceCheckingBean.DataBean> list;
    /**
     * Order parameters from the earlier steps; commit adds the device list to it and sends it as
     * the request body.
     */
    private InstallParamsBean paramsBean;
    private ImageButton ib_delete_vin_item;
    private ImageView ivVinDevice;
    private FrameLayout iv_vin_device_layout;
    private PopupWindow mPhotoWin;
    private int position;  //需要拍照的序号
    private boolean isPositionImg = false;
    private int mPictureType;  //1是安装位置照片，2是VIN和设备合照，3是其他合照
    /**
     * Serial of the device the pending photo belongs to; it is copied into the capture request.
     */
    private String mDeviceSN;
    /**
     * Index inside a row's otherList of the slot being replaced when a type 3 photo comes back.
     */
    private int mSelectPosition;
    /**
     * Server path of the VIN-and-device photo, without the OSS base; an empty value means none has
     * been uploaded yet.
     */
    private String mVinImgUrl;
    private MyPopWin mMyWin;

    /**
     * The arguments Bundle is attached before it is filled. This still works because the fragment
     * keeps the same Bundle object, so initData can read "params" and "list" from it.
     */
    public static SelfHelpStep3 newInstance(InstallParamsBean paramsBean, Serializable list) {
        
        Bundle args = new Bundle();
        SelfHelpStep3 fragment = new SelfHelpStep3();
        fragment.setArguments(args);
        args.putSerializable("params",paramsBean);
        args.putSerializable("list",list);
        return fragment;
    }

    /**
     * mPhotoWin is still null here because setListener creates it. The row callback reads the
     * field when the user clicks, so it gets the window that exists by then.
     */
    @Override
    protected void initView() {
        mMyWin = new MyPopWin(mActivity);
        rvDevice.setLayoutManager( new LinearLayoutManager(mContext));
        adapter = new SelfHelpStep3Adapter();
        adapter.setActivity(mActivity);
        adapter.setFragmentManager(getFragmentManager());
        adapter.setOnItemChildClickListener(this);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_self_install_device_footer, rvDevice, false);
        // The three footer views found below hold the VIN-and-device photo and its delete button.
        adapter.bindToRecyclerView(rvDevice);
        adapter.setFooterView(footerView);
         ivVinDevice = (ImageView) footerView.findViewById(R.id.iv_vin_device);
         ib_delete_vin_item = (ImageButton) footerView.findViewById(R.id.ib_delete_vin_item);
         iv_vin_device_layout = (FrameLayout) footerView.findViewById(R.id.iv_vin_device_layout);
        rvDevice.setAdapter(adapter);
        // A row asks for an extra photo. The callback stores the row and its slot index and sets
        // type 3, so the pop-up's callbacks and receiveEvent know where the picture goes.
        adapter.setSelectPhotoListener(new SelectPhotoDescListener() {
            @Override
            public void onSelectPhoto(int position, int itemPosition) {
                mSelectPosition = itemPosition;
                SelfHelpStep3.this.position = position;
                mDeviceSN = list.get(position).getDeviceSn();
                mPictureType = 3; //说明是其他合照
                mMyWin.showWindowBottom(mActivity,mPhotoWin,root);
            }
        });
    }

    /**
     * Handles taps on child views inside a row; position is the row index in the adapter.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()){
            case R.id.iv_install_1:  //根据设备类型加载不同的图片介绍
                // Type 0 devices get one reference image and every other type gets the second one.
                if (list.get(position).getDeviceType() == 0) {
                    ImageBrowseUtil.imageBrowseSingleUrl2("http://install-assets.example/wifi/confirmImg_100.png", ((SelfHelpInstallActivity) mActivity).getSupportFragmentManager());
                } else {
                    ImageBrowseUtil.imageBrowseSingleUrl2("http://install-assets.example/wifi/confirmImg_101.png", ((SelfHelpInstallActivity) mActivity).getSupportFragmentManager());

                }
                break;

            case R.id.iv_install_2_layout:
                //隐藏键盘
                if(view.getWindowToken()!=null){
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm!=null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // With no install photo yet, a tap opens the capture pop-up as a type 1 request
                // for this row. Once a photo exists, the same tap shows it full screen instead.
                String installImgUrl = list.get(position).getInstallImg();
                if (TextUtils.isEmpty(installImgUrl)){
                    mPictureType = 1;  //说明是安装位置图片
                    mDeviceSN = list.get(position).getDeviceSn();
                    SelfHelpStep3.this.position = position;
                    mMyWin.showWindowBottom(mActivity,mPhotoWin,root);
                }else {
                    ImageBrowseUtil.imageBrowseSingleUrl2(installImgUrl, ((SelfHelpInstallActivity) mActivity).getSupportFragmentManager());
                }
                break;
        }
    }

    /**
     * Runs after initView, because it adds rows to the adapter created there.
     */
    @Override
    protected void initData() {
        if (getArguments()!=null){
            paramsBean = (InstallParamsBean) getArguments().getSerializable("params");
            list = (ArrayList<DeviceCheckingBean.DataBean>) getArguments().getSerializable("list");

            //填充数据
            adapter.addData(list);

        }
    }





    /**
     * The back button sets the activity's step to 1 and pops this fragment off the back stack. The
     * next button hands off to commit.
     */
    @OnClick({R.id.btn_up, R.id.btn_next})
    public void onClick(View view) {
        SelfHelpInstallActivity childrenActivity = (SelfHelpInstallActivity) mActivity;
        switch (view.getId()) {
            case R.id.btn_up:   //上一步
                childrenActivity.setCurStep(1);
                childrenActivity.getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_next:   //下一步
                commit();
                break;
        }
    }

    /**
     * 填完所有的信息,即可提交
     */
    private void commit() {
        // The first loop stops at the first row that fails a check and shows a toast. No request
        // is sent until every row passes and a VIN photo exists.
        List<DeviceCheckingBean.DataBean> installBeanList = adapter.getData();
        for (int i = 0; i < installBeanList.size(); i++) {
            DeviceCheckingBean.DataBean dataBean = installBeanList.get(i);
            if (TextUtils.isEmpty(dataBean.getInstallLocation())) {
                ToastUtils.show(getActivity(), "请输入安装位置序列号");
                return;
            }
            // Types 1 and 3 must be 17 to 31 and type 0 must be 1 to 16; other types have no range
            // check. For example, if the second row has type 0 and position 20, the toast names
            // device 2 and asks for 1 to 16.
            int position = Integer.parseInt(dataBean.getInstallLocation());
            //判断安装的设备位置对不对：类型1和3只能填17～31，类型0只能填1～16
            switch (dataBean.getDeviceType()) {
                case 1:
                case 3:
                    if (position < 17 || position > 31) {
                        ToastUtils.show(mContext, "第" + (i + 1) + "个设备，请输入17～31的安装位置");
                        return;
                    }
                    break;
                case 0:
                    if (position < 1 || position > 16) {
                        ToastUtils.show(mContext, "第" + (i + 1) + "个设备，请输入1～16的安装位置");
                        return;
                    }
                    break;
            }

            // Only rows that pass the range check reach this test, and each of them needs its own
            // install photo.
            if(TextUtils.isEmpty(dataBean.getInstallImg())){
                ToastUtils.show(getActivity(),"请上传安装位置照片");
                return;
            }
        }
        if (TextUtils.isEmpty(mVinImgUrl)){
            ToastUtils.show(getActivity(),"请上传VIN和设备合照");
            return;
        }
        // Builds one Devices entry per adapter row. This step runs only after all the validation
        // above has passed.
        List<InstallParamsBean.Devices> devices = new ArrayList<>();
        for (DeviceCheckingBean.DataBean dataBean : adapter.getData()) {
            InstallParamsBean.Devices entity = new InstallParamsBean.Devices();
            entity.setDeviceModel(dataBean.getDeviceModel());
            entity.setDevicePosition(dataBean.getInstallLocation());
            // Sends the server-side path rather than installImg, which holds the OSS base plus
            // that path for display.
            entity.setImgUrl(dataBean.getInstallImgServer());
            entity.setDeviceType(String.valueOf(dataBean.getDeviceType()));
            entity.setDeviceSn(dataBean.getDeviceSn());

            StringBuilder deviceImgBuilder = new StringBuilder(); //VIN合照的集合
            // The shared VIN photo comes first, followed by each non-empty extra photo of this
            // row, all separated by commas. The last character is then removed: with VIN "a.jpg"
            // and extras "b.jpg" and "", the loop builds "a.jpg,b.jpg," and the trim turns it into
            // "a.jpg,b.jpg".
            deviceImgBuilder.append(mVinImgUrl);
            deviceImgBuilder.append(",");

            List<UploadDeviceImgBean> otherList = dataBean.getOtherList();
            if (otherList!=null&&!otherList.isEmpty()){
                for (UploadDeviceImgBean item:otherList){
                    if (!TextUtils.isEmpty(item.getUrlImg())){
                        deviceImgBuilder.append(item.getUrlImg());
                        deviceImgBuilder.append(",");
                    }
                }
            }
            if (deviceImgBuilder.length()>0)
                deviceImgBuilder.delete(deviceImgBuilder.length()-1,deviceImgBuilder.length());

            entity.setVinDeviceImg(deviceImgBuilder.toString());
            entity.setDeviceSupplier("示例GPS设备");
            devices.add(entity);
        }
        // Sets the device list on the same bean that is then serialized, so the request carries
        // both the earlier steps' fields and these rows.
        paramsBean.setDeviceList(devices);
        OkHttpHelper helper = OkHttpHelper.getInstance(mContext);
        // The login token goes in a request header; the base URL and path come from app data and
        // constants.
        helper.putHeaderParam("token", AppData.GetInstance().getToken());
        String json = new Gson().toJson(paramsBean);
        Logger.e(json);
        helper.postJson(AppData.GetInstance().getBaseUrl() + Contants.QUICK_INSTALL, json, new SpotsCallback<String>(mContext,"正在加载...") {
            @Override
            public void onSuccess(Response response, String body) {
                try {
                    JSONObject jsonObject=new JSONObject(body);
                    // Only code 10000000 counts as success. It shows the server message, opens the
                    // success screen and finishes the host activity, which closes this flow.
                    if (jsonObject.optInt("code") == 10000000) {
                        ToastUtils.show(mContext,jsonObject.optString("msg"));
                       //跳转自助成功界面
                       startActivity(new Intent(mActivity, SelfInstallSuccActivity.class));
                        mActivity.finish();
                    } else {
                        // On any other code the server's msg is shown when it is non-empty, with a
                        // fixed fallback text otherwise.
                        if (jsonObject.has("msg")&&!TextUtils.isEmpty(jsonObject.optString("msg"))){
                            ToastUtils.show(mActivity,jsonObject.optString("msg"));
                        }else {
                            ToastUtils.show(mActivity,"安裝失败,未知异常");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReturnError(String errm) {
                // The parent handling runs first. A dialog is added only when the error body is
                // JSON with code -2; other bodies and parse failures get nothing more here.
                super.onReturnError(errm);
                try {
                    JSONObject jsonObject = new JSONObject(errm);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == -2) {
                        String msg = jsonObject.getString("msg");
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
                        mMaterialDialog.setTitle("提示")
                                .setMessage(msg)
                                .setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                });
                        mMaterialDialog.show();
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    @Override
    public void setListener() {
        // Deleting the VIN photo clears its path and hides the image and button. commit will then
        // refuse to submit until a new one is uploaded.
        ib_delete_vin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVinImgUrl = "";
                ib_delete_vin_item.setVisibility(View.GONE);
                ivVinDevice.setVisibility(View.GONE);
            }
        });

        iv_vin_device_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no VIN photo, a tap opens the capture pop-up as type 2 with position -1,
                // since this photo belongs to no row. Once one exists, the tap opens the full OSS
                // URL in the image browser.
                if (TextUtils.isEmpty(mVinImgUrl)){
                    mPictureType = 2;  //说明是VIN和设备合照
                    position = -1;
                    mMyWin.showWindowBottom(mActivity,mPhotoWin,root);
                }else {
                    //显示该图片
                    String imgFullUrl = AppData.GetInstance().getAliyunOssBase() + mVinImgUrl;
                    ImageBrowseUtil.imageBrowseSingleUrl2(imgFullUrl, getFragmentManager());
                }
            }
        });

        // The shared photo pop-up. Both capture choices build the same request from mPictureType,
        // position and mDeviceSN and differ only in the event code: 25 for the camera, 32 for the
        // album.
        mPhotoWin = mMyWin.getPhotoWindow2(mActivity, new OnPhotoSelectInface() {
            @Override
            public void selectTakePhoto() {
                Logger.e("MyPic==点击拍照安装照片==");


                PictureMessageBean messageBean = new PictureMessageBean();
                // A type 1 photo needs the row's install position filled in first, and that
                // position is sent along. Types 2 and 3 send "-1000" instead.
                if (mPictureType == 1){
                    DeviceCheckingBean.DataBean entity = adapter.getData().get(position);
                    String installLocation = entity.getInstallLocation();
                    if (TextUtils.isEmpty(installLocation)) {
                        ToastUtils.show("请先填写安装位置");
                        return;
                    }
                    messageBean.setDevicePostion(installLocation);
                }else {
                    messageBean.setDevicePostion("-1000");
                }
                // mDeviceSN is assigned on the install-photo and other-photo paths, so for the VIN
                // photo it carries the last value set.
                messageBean.setDeviceSn(mDeviceSN);
                messageBean.setPictureType(mPictureType);
                messageBean.setPosition(position);
                // Empty car model, VIN and plate number are each replaced with "无" before sending.
                messageBean.setCarModel(TextUtils.isEmpty(paramsBean.getCarModel())?"无":paramsBean.getCarModel());
                messageBean.setCarVin(TextUtils.isEmpty(paramsBean.getCarVin())?"无":paramsBean.getCarVin());
                messageBean.setCarNum(TextUtils.isEmpty(paramsBean.getCarNum())?"无":paramsBean.getCarNum());
                // The position and type sent here return in the event 33 result, which
                // receiveEvent matches against the fragment's current fields.
                EventBusUtil.sendEvent(new MessageEvent<>(25, messageBean));


            }

            @Override
            public void selectAlbum() {
                Logger.e("MyPic==点击拍照安装照片==");


                PictureMessageBean messageBean = new PictureMessageBean();
                if (mPictureType == 1){
                    DeviceCheckingBean.DataBean entity = adapter.getData().get(position);
                    String installLocation = entity.getInstallLocation();
                    if (TextUtils.isEmpty(installLocation)) {
                        ToastUtils.show("请先填写安装位置");
                        return;
                    }
                    messageBean.setDevicePostion(installLocation);
                }else {
                    messageBean.setDevicePostion("-1000");
                }
                messageBean.setDeviceSn(mDeviceSN);
                messageBean.setPictureType(mPictureType);
                messageBean.setPosition(position);
                messageBean.setCarModel(TextUtils.isEmpty(paramsBean.getCarModel())?"无":paramsBean.getCarModel());
                messageBean.setCarVin(TextUtils.isEmpty(paramsBean.getCarVin())?"无":paramsBean.getCarVin());
                messageBean.setCarNum(TextUtils.isEmpty(paramsBean.getCarNum())?"无":paramsBean.getCarNum());
                EventBusUtil.sendEvent(new MessageEvent<>(32, messageBean));


            }

            // This pop-up offers no device-serial action, so the callback is left empty.
            @Override
            public void selectDeviceSn() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_step_3;
    }

    /**
     * Returning true makes the base class subscribe this fragment, which is how receiveEvent gets
     * the upload results.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Code 33 carries an uploaded picture's server path along with the type and position from
        // the request that started it.
        if (event.getCode() == 33){  //33这个是通知刷新对应位置的图片

            PictureMessageBean messageBean = (PictureMessageBean) event.getData();
            int pictureType = messageBean.getPictureType();
            //如果是安装位置照片，那么就是通知刷新
            if (pictureType == 1){
                int pos = messageBean.getPosition();
                // The result is applied only if its row still matches the last selected row;
                // otherwise it is dropped.
                if (pos == position){
                    String url = messageBean.getUrl();
                    final DeviceCheckingBean.DataBean entity = adapter.getData().get(pos);
                    // Stores the OSS base plus the path for display and the bare path for commit,
                    // then redraws just that row.
                    entity.setInstallImg(AppData.GetInstance().getAliyunOssBase() + url);
                    entity.setInstallImgServer(url);
                    adapter.notifyItemChanged(pos);
                }
            }else if (pictureType == 2){
                //VIN和设备合照
                mVinImgUrl = messageBean.getUrl();
                // Clears the old bitmap to a translucent colour while the new image loads from
                // OSS, then shows the image and its delete button.
                ivVinDevice.setImageResource(R.color.translucent_bg);
                String imgFullUrl = AppData.GetInstance().getAliyunOssBase() + mVinImgUrl;
                ImageLoaderUtil.getImageLoader(mContext).displayImage(imgFullUrl,ivVinDevice);
                ivVinDevice.setVisibility(View.VISIBLE);
                ib_delete_vin_item.setVisibility(View.VISIBLE);

            }else if (pictureType == 3){
                int pos = messageBean.getPosition();
                if (pos == position){
                    String url = messageBean.getUrl();
                    List<UploadDeviceImgBean> otherList = adapter.getData().get(pos).getOtherList();
                    // If the row has no extra photos, a new list is started with the uploaded one.
                    // Otherwise the slot at mSelectPosition is overwritten with the new URL.
                    if (otherList == null||otherList.isEmpty()) {
                        otherList = new ArrayList<>();
                        UploadDeviceImgBean item = new UploadDeviceImgBean();
                        item.setPosition(position);
                        item.setUrlImg(url);
                        item.setDesc("上传其他合照");
                        item.setDesc(true);
                        item.setClick(true);
                        otherList.add(item);
                    }else {

                        otherList.get(mSelectPosition).setUrlImg(url);
                    }
                    // An empty slot is appended whenever the list is below the adapter's maximum.
                    // For example, with a maximum of 3, a first upload gives one filled slot and
                    // one empty slot.
                    if (adapter.getMaxPicture()>otherList.size()){
                        UploadDeviceImgBean item2 = new UploadDeviceImgBean();
                        item2.setPosition(position);
                        item2.setUrlImg("");
                        item2.setDesc("上传其他合照");
                        item2.setDesc(true);
                        item2.setClick(true);
                        otherList.add(item2);
                    }
                    // The list is stored back on the row before notifyDataSetChanged, because a
                    // newly created list is not attached to the row until this call.
                    adapter.getData().get(pos).setOtherList(otherList);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }



}
