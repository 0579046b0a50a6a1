/*
 * Supplies AMap with a custom info window for a monitored device marker, using the
 * MonitorSocket.DataBean stored as the marker's object. One window view is inflated on first use
 * and reused for every marker. Each call passes its views to InfoWinChangeCallBack to be filled,
 * then rebinds the click handlers with the current marker's values. Those handlers close the
 * window, call the navigation listener, or store the device data in AppData and open the matching
 * screen.
 */
package com.bridarex.gps.bycda.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.activity.History;
import com.bridarex.gps.bycda.bean.MonitorSocket;
import com.bridarex.gps.bycda.myinterface.InfoWinChangeCallBack;
import com.bridarex.gps.bycda.myinterface.OnGaodeNaviClickListener;
import com.bridarex.gps.bycda.utils.AppData;

public class InfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Activity mActivity;
    private InfoWinChangeCallBack mChangeCallBack;
    /**
     * Inflated lazily and shared by all markers, so AMap receives the same View on every call.
     */
    private View mInfoView;

    //几种定义并绑定id
    private TextView mTvSn, mTvCarNum, mTvLocTime, mTvGpsModel, mTvCarStatus, mTvDistance, mTvDeviceStatus, mTvUpdateTime,
            mTvAddr, mTvTrack, mTvHistroy, mTvDevice, mTvText, mTvInterval, mTvNavigation;
    private LinearLayout mLlCarStatus;
    private ImageView mIvClose;
    private ImageView mIvDetail;
    private OnGaodeNaviClickListener mGaodeNaviClickListener;

    // 定义成构造函数,用来传递activity
    public InfoWindowAdapter(Activity mActivity, InfoWinChangeCallBack mChangeCallBack, OnGaodeNaviClickListener gaodeNaviClickListener) {
        this.mActivity = mActivity;
        this.mChangeCallBack = mChangeCallBack;
        mGaodeNaviClickListener = gaodeNaviClickListener;
    }

    /**
     * back 定制自己的InfoWindow窗口,默认的也需要
     * 对于view的显示包括 InfoWindow 的背景
     */
    @Override
    public View getInfoWindow(final Marker marker) {

        //将Object对象转换
        MonitorSocket.DataBean object = (MonitorSocket.DataBean) marker.getObject();
        // The marker's object must be a MonitorSocket.DataBean, or the cast above throws
        // ClassCastException; these values are final so the click handlers can capture them.
        final String sn = object.getSn();
        final int deviceId = object.getDeviceId();
        final int wifi = object.getWifi();
        final String model = object.getModel();
        /**
         * 车牌号
         */
        String carNum = object.getCarNum();
        // A null or empty car number becomes 未装车; jump2Next also stores this shown value in
        // AppData through setIsInstall.
        carNum = carNum == null || carNum.length() <= 0 ? "未装车" : carNum;
        final String carNum2 = carNum;
        /**
         * 车主姓名
         */
        String carOwn = object.getOwnerName();
        // Names longer than four characters are cut to four plus "...", so a seven-character name
        // ABCDEFG becomes ABCD....
        if (carOwn != null && carOwn.length() > 4) {
            carOwn = carOwn.substring(0, 4) + "...";
        }
        if (carOwn == null || carOwn.length() <= 0) {
            carOwn = "未装车";
        } else {
            // Without car owner permission 1, only the first character is kept, so ABCD... becomes
            // A****; empty names were already replaced, so substring(0, 1) always has a character.
            if (AppData.GetInstance(mActivity).getCarOwnerPermission() != 1) {
                carOwn = carOwn.substring(0, 1)+"****";
            }
        }
        final String carOwn2 = carOwn;
        // The views are looked up only on the first call; later calls reuse the same fields.
        if (mInfoView == null) {
            mInfoView = LayoutInflater.from(mActivity).inflate(R.layout.view_window_gdmonitor, null);
            mTvSn = (TextView) mInfoView.findViewById(R.id.tv_sn_tracking);
            mTvCarNum = (TextView) mInfoView.findViewById(R.id.tv_carnum_tracking);
            mTvLocTime = (TextView) mInfoView.findViewById(R.id.tv_locationtime_tracking);
            mTvGpsModel = (TextView) mInfoView.findViewById(R.id.tv_gpsmodel_tracking);
            mTvCarStatus = (TextView) mInfoView.findViewById(R.id.tv_carstatus_tracking);
            mTvDistance = (TextView) mInfoView.findViewById(R.id.tv_distance_monitor);
            mTvDeviceStatus = (TextView) mInfoView.findViewById(R.id.tv_devicestatus_tracking);
            mTvText = (TextView) mInfoView.findViewById(R.id.tv_interval_text);
            mTvInterval = (TextView) mInfoView.findViewById(R.id.tv_interval_monitor);
            mTvUpdateTime = (TextView) mInfoView.findViewById(R.id.tv_updatetime_tracking);
            mTvAddr = (TextView) mInfoView.findViewById(R.id.tv_locationinfo_tracking);
            mTvTrack = (TextView) mInfoView.findViewById(R.id.tv_tracking_tracking);
            mTvHistroy = (TextView) mInfoView.findViewById(R.id.tv_path_tracking);
            mTvDevice = (TextView) mInfoView.findViewById(R.id.tv_devicedetail_tracking);
            mLlCarStatus = (LinearLayout)mInfoView.findViewById(R.id.ll_carstatus_tracking);
            mIvClose = (ImageView)mInfoView.findViewById(R.id.iv_close_tracking);
            mIvDetail = (ImageView)mInfoView.findViewById(R.id.iv_skip_tracking);
            mTvNavigation = (TextView)mInfoView.findViewById(R.id.tv_navigation_monitor);
        }
/**
 * 监听回调
 */
        if(mChangeCallBack != null){
            // The adapter writes no text itself; the callback fills the views for this marker.
            // Without a callback, the views keep whatever they last held.
            mChangeCallBack.infoWindowChange(marker,mInfoView,mTvSn,mTvCarNum,mTvLocTime,mTvGpsModel,mTvCarStatus,
                    mTvDistance,mTvDeviceStatus,mTvText,mTvInterval,mTvUpdateTime,mTvAddr,mTvTrack,mTvHistroy,
                    mTvDevice,mLlCarStatus);
        }
        /**
         * 单击详情弹窗的关闭按钮时,关闭infowindow
         */
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handlers are replaced on each call, so a click acts on the marker shown most
                // recently.
                marker.hideInfoWindow();

            }
        });

        mIvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every jump passes the marker's captured values, together with a target name that
                // identifies the clicked action.
                jump2Next(mActivity,deviceId,"detail",wifi,model,sn,carNum2,carOwn2);

            }
        });
/**
 * 点击跳转到各个界面
 */
        mTvTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Next(mActivity,deviceId,"tracking",wifi,model,sn,carNum2,carOwn2);

            }
        });
        mTvHistroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Next(mActivity,deviceId,"histroy",wifi,model,sn,carNum2,carOwn2);
            }
        });
        mTvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Next(mActivity,deviceId,"setting",wifi,model,sn,carNum2,carOwn2);
            }
        });

        mTvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation is passed to the listener only; with none given, the click does
                // nothing.
                if(mGaodeNaviClickListener != null){
                    mGaodeNaviClickListener.onGaodeNaviClick();
                }

            }
        });
        return mInfoView;
    }

    /**
     * 点击跳转各个界面
     */
    private void jump2Next(Activity activity, int deviceId, String target, int wifi, String model, String sn, String isInstall, String carOwner) {
        // AppData is updated with the chosen device before the screen starts, alongside the intent
        // extras.
        AppData appData = AppData.GetInstance(activity);
        // DeviceActivity has no history tab: "histroy" opens the history screen, as the Baidu monitor does.
        Intent intent = new Intent(activity, target.equals("histroy") ? History.class : DeviceActivity.class);
        intent.putExtra("model", model);
        // The device id is sent as a string under the key DeviceId.
        intent.putExtra("DeviceId", deviceId + "");
        intent.putExtra("from","monitor");
        // target holds the clicked action: detail, tracking, histroy or setting.
        intent.putExtra("target", target);
        appData.setDeviceId(deviceId + "");
        appData.setWifi(wifi);
        appData.setModel(model);
        appData.setSn(sn);
        appData.setIsInstall( isInstall);
        appData.setCarOwner(carOwner);
        // 启动一个新的Activity
        activity.startActivity(intent);
    }

    /**
     * 如果要全部自定义, 则重写这个方法, 如果重写了getInfoWindow方法, 本方法将不会被调用
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
