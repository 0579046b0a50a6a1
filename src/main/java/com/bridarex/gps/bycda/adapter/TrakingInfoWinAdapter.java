/*
 * Builds the custom info window for AMap markers whose object is a MonitorSocket.DataBean. One
 * view is inflated on first use and then refilled for whichever marker is shown next.
 * getInfoWindow reads the device record and writes formatted or masked text into the shared views.
 * It then starts an asynchronous address lookup, rebinds the close and photograph listeners, and
 * hands the distance view and navigation button to the optional callback. The address reply and
 * the photograph click both go through the mAddress and mAddrRequest fields, so they refer to the
 * latest marker shown.
 */
package com.bridarex.gps.bycda.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.StartPhotograph;
import com.bridarex.gps.bycda.bean.MonitorSocket;
import com.bridarex.gps.bycda.myinterface.TrackingInfoWinChangeCallBack;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;

public class TrakingInfoWinAdapter implements AMap.InfoWindowAdapter {

    private Activity mActivity;
    /**
     * One window view shared by all markers, created lazily in getInfoWindow; because it is
     * reused, every visibility, text and listener is set again on each call.
     */
    private View mPaopaoView;
    private ImageView mIvClose;
    private TextView mTvSn;
    private Button mBtPhotograph;
    private Button mBtNavigation;
    private TextView mTvCarNum;
    private TextView mTvGpsModel;
    private TextView mTvLocTime;
    private TextView mTvCarStatus;
    private TextView mTvDeviceStatus;
    private TextView mTvText;
    private TextView mTvInterval;
    private TextView mTvUpdateTime;
    private TextView mTvAddr;
    private TextView mTvDistance;

    private TrackingInfoWinChangeCallBack mTrackingInfoWinChangeCallBack;
    private String mAddress;
    private Object mAddrRequest;

    public TrakingInfoWinAdapter(Activity activity, TrackingInfoWinChangeCallBack trackingInfoWinChangeCallBack) {
        mActivity = activity;
        mTrackingInfoWinChangeCallBack = trackingInfoWinChangeCallBack;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Every marker using this adapter must carry a MonitorSocket.DataBean as its object:
        // another type throws ClassCastException, and a marker with no object leaves data null so
        // the next line throws NullPointerException.
        MonitorSocket.DataBean data = (MonitorSocket.DataBean) marker.getObject();
        final String sn = data.getSn();
        final double lat = data.getLat();
        final double lng = data.getLon();
        // The device id is turned into a String by concatenation so it can travel as a String
        // extra to the photograph screen.
        final String deviceId = "" + data.getDeviceId();
        final String carNum = data.getCarNum();
        String carOwner = data.getOwnerName();
        String gpsModel = data.getModel();
        String locTime = data.getGpsTime();
        int wifi = data.getWifi();
        String devStatus = data.getOnline();
        String carStatus = data.getCarStatus();
        String interval = data.getIntervalTime();
        String updateTime = data.getUpdateTime();
        String power = data.getBatteryNotifier();
        String mode = data.getGpsModel();
        double speed = data.getSpeed();

        // Both flags are read on every call, so a change in AppData shows the next time a window
        // is built.
        int carOwnerPermission = AppData.GetInstance(mActivity).getCarOwnerPermission();
        int nowTake = AppData.GetInstance(mActivity).getNowTake();
        if (mPaopaoView == null) {
            mPaopaoView = View.inflate(mActivity, R.layout.view_window_gdtracking, null);
            mIvClose = (ImageView) mPaopaoView.findViewById(R.id.iv_close_gdtracking);
            mBtPhotograph = (Button) mPaopaoView.findViewById(R.id.bt_fragment_gdtracking_photograph);
            mBtNavigation = (Button) mPaopaoView.findViewById(R.id.bt_fragment_gdtracking_navigation);
            mTvSn = (TextView) mPaopaoView.findViewById(R.id.tv_sn_gdtracking);
            mTvCarNum = (TextView) mPaopaoView.findViewById(R.id.tv_carnum_gdtracking);
            mTvGpsModel = (TextView) mPaopaoView.findViewById(R.id.tv_gpsmodel_gdtracking);
            mTvLocTime = (TextView) mPaopaoView.findViewById(R.id.tv_locationtime_gdtracking);
            mTvCarStatus = (TextView) mPaopaoView.findViewById(R.id.tv_carstatus_gdtracking);
            mTvDistance = (TextView) mPaopaoView.findViewById(R.id.tv_distance_gdtracking);
            mTvDeviceStatus = (TextView) mPaopaoView.findViewById(R.id.tv_devicestatus_gdtracking);
            mTvText = (TextView) mPaopaoView.findViewById(R.id.tv_interval_text);
            mTvInterval = (TextView) mPaopaoView.findViewById(R.id.tv_interval_gdtracking);
            mTvUpdateTime = (TextView) mPaopaoView.findViewById(R.id.tv_updatetime_gdtracking);
            mTvAddr = (TextView) mPaopaoView.findViewById(R.id.tv_locationinfo_gdtracking);
        }
        // An SN longer than 15 characters keeps its first 15 plus "...": a 20-character SN becomes
        // 18 characters. This shortened form is also what the photograph screen receives as "sn".
        final String tempSN = sn != null && sn.length() > 15 ? sn.substring(0, 15) + "..." : sn;
        mTvSn.setText(tempSN);
        // A null or empty owner gets the placeholder label. Otherwise, unless the permission value
        // is 1, only the first character is kept and four asterisks follow, so a three-character
        // name becomes five characters. The result is both displayed and sent as "carOwner".
        if (carOwner == null || carOwner.length() <= 0) {
            carOwner = "未装车";
        } else if (carOwnerPermission != 1) {
            carOwner = carOwner.substring(0, 1) + "****";
        }
        final String tempCarOwner = carOwner;
        mTvCarNum.setText(tempCarOwner);
        // The mode row appears only for model "026" with a mode other than "默认"; its text is set
        // either way.
        mTvGpsModel.setVisibility("026".equals(gpsModel) && !"默认".equals(mode) ? View.VISIBLE : View.GONE);
        mTvGpsModel.setText("定位模式 : " + mode);
        // The photograph button needs a non-empty car number and nowTake equal to 1; otherwise it
        // is removed from the layout.
        mBtPhotograph.setVisibility(carNum != null && carNum.length() > 0 && nowTake == 1 ? View.VISIBLE : View.GONE);
        mTvLocTime.setText("定位时间 : " + locTime);

        // When wifi is 0 the interval rows are hidden and the status comes from the device's car
        // status, with speed appended only when it contains "启动行驶": speed 35.0 appends ",速度
        // :35.0km/h". Any other wifi value shows interval and battery text and builds the status
        // from speed alone, reporting driving above 0. In both branches a device status containing
        // "离线" hides the status line.
        if (wifi == 0) {
            mTvText.setVisibility(View.GONE);
            mTvInterval.setVisibility(View.GONE);
            mTvCarStatus.setVisibility(devStatus != null && devStatus.contains("离线") ? View.GONE : View.VISIBLE);
            if (carStatus != null && carStatus.contains("启动行驶")) {
                mTvCarStatus.setText("车辆状态 : " + carStatus + ",速度 :" + speed + "km/h");
            } else {
                mTvCarStatus.setText("车辆状态 : " + carStatus);
            }

        } else {
            mTvText.setVisibility(View.VISIBLE);
            mTvInterval.setVisibility(View.VISIBLE);
            mTvInterval.setText(interval + " 剩余电量" + power);

            if (devStatus != null && devStatus.contains("离线")) {
                mTvCarStatus.setVisibility(View.GONE);
            } else {
                mTvCarStatus.setVisibility(View.VISIBLE);
                if (speed > 0) {
                    mTvCarStatus.setText("车辆状态 : 启动行驶,速度 :" + speed + "km/h");
                } else {
                    mTvCarStatus.setText("车辆状态 : 速度 " + speed + "km/h");
                }
            }
        }
        mTvDeviceStatus.setText(devStatus);
        mTvUpdateTime.setText("最后上传 : " + updateTime);
        // The address lookup is asynchronous and writes into the shared view. Replies to earlier
        // requests are ignored. mAddress is cleared here and set only on success of this request,
        // so the photograph extra carries this marker's address, or null until it arrives.
        mAddress = null;
        final Object addrRequest = new Object();
        mAddrRequest = addrRequest;
        // The coordinates go to the lookup as a Baidu-library LatLng. The callbacks compare the
        // token by reference, and each call creates a new Object, so an older reply can never
        // match.
        CDAHttpUtil.getBaiduAddress(mActivity, new LatLng(lat, lng), new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (mAddrRequest != addrRequest) {
                    return;
                }
                mAddress = s;
                mTvAddr.setText(s);
            }

            @Override
            public void onFailure() {
                if (mAddrRequest != addrRequest) {
                    return;
                }
                mTvAddr.setText("无法获取当前位置...");
            }
        });
        // Listeners are replaced on every call because the view is shared; each closure captures
        // this call's marker and values, so close hides the marker now displayed.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.hideInfoWindow();
            }
        });
        mBtPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates, device id and car number are sent raw, while sn and carOwner are
                // the shortened and masked display strings.
                Intent intent = new Intent(mActivity, StartPhotograph.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("carNum", carNum);
                intent.putExtra("sn", tempSN);
                intent.putExtra("address", mAddress);
                intent.putExtra("carOwner", tempCarOwner);
                mActivity.startActivity(intent);
            }
        });
        // Nothing in this adapter fills the distance text or navigation button; they are handed to
        // the callback together with the marker, and stay as they are when no callback was given.
        if (mTrackingInfoWinChangeCallBack != null) {
            mTrackingInfoWinChangeCallBack.onTrackingInfoWinChangeListener(marker, mTvDistance, mBtNavigation);
        }

        return mPaopaoView;
    }

    /**
     * Returns null; the map gets its window from getInfoWindow, which returns the complete view.
     */
    @Override

    public View getInfoContents(Marker marker) {

        return null;
    }
}
