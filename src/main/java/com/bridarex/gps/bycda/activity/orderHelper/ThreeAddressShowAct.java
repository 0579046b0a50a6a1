/*
 * Shows up to three points for one order and device on a Baidu map: the order address, the install
 * address and the device position. initView reads orderNo and deviceSn from the intent and fetches
 * the points through CDAHttpUtil.getszSame. The reply is handled on the main thread, where each
 * point with a latitude becomes a marker carrying a Bundle of details. Each marked point also goes
 * into a bounds builder that the camera animates to. Tapping a marker fills one shared pop-up from
 * that Bundle and places it at the marker. isShow records whether the pop-up is attached, so it is
 * added once and only moved afterwards.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.SameAddBean;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.orhanobut.logger.Logger;

/**
 * Serves as its own marker click listener, registered in initView.
 */
public class ThreeAddressShowAct extends BaseActivity implements BaiduMap.OnMarkerClickListener {

    @Bind(R.id.ll_about_statusbar)
    LinearLayout mLlStatusBar;
    private BaiduMap mBaiduMap;
    /**
     * Taken from the layout in initView. The lifecycle overrides call into it, so they rely on
     * initView having run first.
     */
    private MapView mMapView = null;

    /**
     * A single pop-up view is reused for every marker. Its child views are looked up once in
     * initView and rewritten on each tap.
     */
    private View mPopView;
    private ImageView mIvClose;
    private TextView mTextLocTime;
    private TextView mTextLocAd;
    /**
     * Position of the marker tapped last; the pop-up is anchored there and the camera is panned to
     * it.
     */
    private LatLng mPt;
    private String orderNo;
    private String deviceSn;
    /**
     * True while mPopView is attached to mMapView. The first marker tap sets it and the close
     * button clears it, and it decides whether a tap adds the pop-up or moves it.
     */
    private boolean isShow = false;
    private TextView mTextLocAdTips;
    private TextView mTextLocType;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void initView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();


        // Inflated without a parent, so it stays off the map until a marker is tapped.
        mPopView = View.inflate(mGloabContext, R.layout.view_three_location_overlay, null);
        mIvClose = (ImageView) mPopView.findViewById(R.id.iv_close_tracking);
        mTextLocTime = (TextView) mPopView.findViewById(R.id.tv_locationtime_tracking);
        mTextLocAd = (TextView) mPopView.findViewById(R.id.tv_locationinfo_tracking);
        mTextLocAdTips = (TextView) mPopView.findViewById(R.id.tv_address_tips);
        mTextLocType = (TextView) mPopView.findViewById(R.id.tv_location_type);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Detaching the view and clearing isShow together make the next tap add it again,
              // instead of updating a view no longer on the map.
              mMapView.removeView(mPopView);
                isShow = false;
            }
        });
        mBaiduMap.setOnMarkerClickListener(this);
        // Without extras no request is made and the map stays without markers.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderNo = getIntent().getExtras().getString("orderNo");
            deviceSn = getIntent().getExtras().getString("deviceSn");
            getSzSame();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives the activity's resume, pause and destroy calls, each after the
        // super call.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Nothing to load here; the request starts from initView once the extras are read.
     */
    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.iv_about_arr)
    public void onViewClicked(View view) {
        // Only the back arrow is bound to this handler, and it closes the activity.
        switch (view.getId()) {
            case R.id.iv_about_arr:
                finish();
                break;
        }
    }

    /**
     * Reads back the Bundle attached in getSzSame, and the type code chooses the captions. 1
     * (order marker) gets dispatch-time and service-address captions, while 2 and 3 get
     * location-time and location-address ones. Only 3 (device marker) shows the location-method
     * line. For example, tapping the install marker (type 2) hides the method line and shows the
     * install time under the location-time caption.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker added in getSzSame gets extra info, and markers are the only overlays
        // added, so a Bundle is present here.
        Bundle extraInfo = marker.getExtraInfo();
        double lat = extraInfo.getDouble("lat");
        double lon = extraInfo.getDouble("lon");
        String locTime = extraInfo.getString("location_time");
        String locAd = extraInfo.getString("location_ad");
        int type = extraInfo.getInt("type");
        if (type == 1) {
            mTextLocTime.setText("派单时间:" + locTime);
        } else {
            mTextLocTime.setText("定位时间:" + locTime);
        }
        if (type == 1) {
            mTextLocAdTips.setText("服务地址:");
        } else {
            mTextLocAdTips.setText("定位地址:");
        }
        if(type==3){
            //设备定位
            String locType = extraInfo.getString("LocationType");
            mTextLocType.setVisibility(View.VISIBLE);
            mTextLocType.setText("定位方式:"+locType);
        }else{
            mTextLocType.setVisibility(View.GONE);
        }
        mPt = new LatLng(lat, lon);
        mTextLocAd.setText(locAd);
        // The first tap attaches the pop-up at mPt; later taps move it and refresh its text until
        // the close button detaches it.
        if (!isShow) {
            isShow = true;
            BaiDuUtil.addViewToMap(mMapView, mPopView, mPt);
        } else {
            BaiDuUtil.updateViewtoMap(mMapView, mPopView, mPt);
        }
        // Pans the camera to the tapped marker; the builder sets only the target.
        MapStatus.Builder builder1 = new MapStatus.Builder();
        builder1.target(mPt);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
        return false;
    }

    //调用接口 获取工单地址 安装地址 设备地址
    private void getSzSame() {

        // Only a success callback is given. When the reply or its data is null, nothing is drawn.
        CDAHttpUtil.getszSame(mGloabContext, orderNo, deviceSn, new CDAHttpUtil.SucceedCallBack<SameAddBean>() {
            @Override
            public void onSuccess(final SameAddBean searchDeviceBean) {
                // All overlays and camera moves happen inside this runnable posted to MainLooper,
                // after the reply has arrived.
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (searchDeviceBean != null && searchDeviceBean.getData() != null) {
                            // Collects each point that gets a marker, so the final camera move
                            // frames all of them.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();

                            //工单
                            String orderAddLat = searchDeviceBean.getData().getOrderAddLat();
                            String orderAddLon = searchDeviceBean.getData().getOrderAddLon();
                            // The three blocks differ only in icon, type code (1, 2, 3) and which
                            // time and address getters fill the Bundle. A block runs only when its
                            // latitude string is non-empty.
                            if (!TextUtils.isEmpty(orderAddLat)) {
                                LatLng point = new LatLng(Double.valueOf(orderAddLat), Double.valueOf(orderAddLon));
                                // 构建Marker图标
                                BitmapDescriptor bitmap = BitmapDescriptorFactory
                                        .fromResource(R.mipmap.order_location_icon);
                                // 构建MarkerOption，用于在地图上添加Marker
                                OverlayOptions option = new MarkerOptions()
                                        .position(point)
                                        .icon(bitmap);
                                // 在地图上添加Marker，并显示
                                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                                // These keys are exactly the ones onMarkerClick reads: type, lat,
                                // lon, LocationType, location_time and location_ad.
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("type", 1);
                                mBundle.putDouble("lat", point.latitude);
                                mBundle.putDouble("lon", point.longitude);
                                String locationType = searchDeviceBean.getData().getLocationType();
                                mBundle.putString("LocationType", locationType);
                                mBundle.putString("location_time", searchDeviceBean.getData().getOrderTime());
                                mBundle.putString("location_ad", searchDeviceBean.getData().getOrderAdd());
                                marker.setExtraInfo(mBundle);

                                // include returns the builder, which is reassigned so one builder
                                // carries points across all three blocks.
                                builder = builder.include(point);
                            }

                            //安装
                            String installAddLat = searchDeviceBean.getData().getInstallAddLat();
                            String installAddLon = searchDeviceBean.getData().getInstallAddLon();

                            // Logs the raw install coordinate strings before they are parsed.
                            Logger.e("安装地址 ==installAddLat==" + installAddLat);
                            Logger.e("安装地址 ==installAddLon==" + installAddLon);

                            if (!TextUtils.isEmpty(installAddLat)) {

                                LatLng point = new LatLng(Double.valueOf(installAddLat), Double.valueOf(installAddLon));
                                // 构建Marker图标
                                BitmapDescriptor bitmap = BitmapDescriptorFactory
                                        .fromResource(R.mipmap.tech_location_icon);
                                // 构建MarkerOption，用于在地图上添加Marker
                                OverlayOptions option = new MarkerOptions()
                                        .position(point)
                                        .icon(bitmap);
                                // 在地图上添加Marker，并显示
                                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("type", 2);
                                mBundle.putDouble("lat", point.latitude);
                                mBundle.putDouble("lon", point.longitude);
                                String locationType = searchDeviceBean.getData().getLocationType();
                                mBundle.putString("LocationType", locationType);

                                mBundle.putString("location_time", searchDeviceBean.getData().getInstallTime());
                                mBundle.putString("location_ad", searchDeviceBean.getData().getInstallAdd());
                                marker.setExtraInfo(mBundle);

                                builder = builder.include(point);
                            }

                            //设备
                            String deviceAddLat = searchDeviceBean.getData().getDeviceAddLat();
                            String deviceAddLon = searchDeviceBean.getData().getDeviceAddLon();
                            if (!TextUtils.isEmpty(deviceAddLat)) {

                                LatLng point = new LatLng(Double.valueOf(deviceAddLat), Double.valueOf(deviceAddLon));
                                // 构建Marker图标
                                BitmapDescriptor bitmap = BitmapDescriptorFactory
                                        .fromResource(R.mipmap.device_location_icon);
                                // 构建MarkerOption，用于在地图上添加Marker
                                OverlayOptions option = new MarkerOptions()
                                        .position(point)
                                        .icon(bitmap);
                                // 在地图上添加Marker，并显示
                                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("type", 3);
                                mBundle.putDouble("lat", point.latitude);
                                mBundle.putDouble("lon", point.longitude);
                                String locationType = searchDeviceBean.getData().getLocationType();
                                mBundle.putString("LocationType", locationType);
                                mBundle.putString("location_time", searchDeviceBean.getData().getLocationTime());
                                mBundle.putString("location_ad", searchDeviceBean.getData().getDeviceAdd());
                                marker.setExtraInfo(mBundle);

                                builder = builder.include(point);

                                //显示设备的位置为中心
                                MapStatus.Builder builder1 = new MapStatus.Builder();
                                // When a device point exists, the camera jumps straight to it at
                                // zoom 14. The bounds animation below then starts from that view.
                                builder1.zoom(14.0f);
                                builder1.target(point);
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
                            }


                            // //显示的坐标为中心点
                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                                    mMapView.getWidth(),
                                    mMapView.getHeight());
                            // Runs after all marker blocks, so when order and device points both
                            // exist the camera ends fitted to both, within the map view's current
                            // width and height, rather than on the device alone.
                            mBaiduMap.animateMapStatus(msu);

                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_three_address_show;
    }
}
