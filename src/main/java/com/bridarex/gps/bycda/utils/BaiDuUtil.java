/*
 * Static helpers that let the app show vehicles and high-risk areas on either a Baidu map or an
 * AMap map, and hand routing off to a navigation app or web page. Coordinates reach this code in
 * Baidu form. The AMap variants pass each point through baiduToGaode before drawing, bounding or
 * testing visibility. High-risk data moves in three steps: getLatlng parses each bean's parameter
 * string into a point, getNeedToShowData or getGaodeNeedToShowData keeps the beans inside the
 * visible region, and addHighRiskMarker or addGaodeHighRiskMarker reconciles those beans with the
 * markers already on the map. The class keeps no state of its own; the map objects and marker
 * lists belong to the caller, and several methods change those lists in place.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.bean.MonitorSocket;
import com.bridarex.gps.bycda.service.LocationService;
import com.orhanobut.logger.Logger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method is static and reads no fields, so anything that must last between calls, such as
 * marker lists, circles and polygons, is passed in and returned by the caller.
 */
public class BaiDuUtil {


    /**
     * Opens driving directions from startLocation to endLocation in the Baidu Map app when that
     * package is installed; otherwise it shows a toast and falls back to Baidu's web navigation
     * through BaiduMapNavigation. A URISyntaxException from building the intent is only printed,
     * so the user then sees nothing happen.
     */
    public static void navigation(Context context, LatLng startLocation, LatLng endLocation) {
        try {
            // Intent.getIntent parses the "intent:" URI; the part after "#Intent" sets the scheme
            // and the target package, and origin and destination are written as
            // latitude,longitude.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=" + "latlng:" + startLocation.latitude + "," + startLocation.longitude + "|name:我的位置" +     //起点
                    "&destination=" + "latlng:" + endLocation.latitude + "," + endLocation.longitude + "|name:车辆位置" + //终点
                    "&mode=driving" + // 导航路线方式
                    "&src=Fw|GPS" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // The package check scans every installed package, see isAvilible, so it costs one
            // full package list per navigation request.
            if (BaiDuUtil.isAvilible(context, "com.baidu.BaiduMap"))//传入指定应用包名
            {
                context.startActivity(intent); //启动调用
            } else {//未安装
                ToastUtils.show(context,"安装百度地图，导航效果更佳");
                // Web fallback; the end point is copied into a new LatLng with the same latitude
                // and longitude, while the start point is passed unchanged.
                BaiduMapNavigation.openWebBaiduMapNavi(new NaviParaOption()
                                .startPoint(startLocation)
                                .endPoint(new LatLng(endLocation.latitude, endLocation.longitude)),
                        context);
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts AMap navigation to a destination given in Baidu coordinates, which is converted
     * first; start is an AMap LatLng and is used as is. With the AMap app installed, only the
     * converted target is handed to openAMapNavi; without it, a VIEW intent opens a web route page
     * built from both points. Every exception is caught and printed, so a failure leaves the
     * screen unchanged.
     */
    public static void gaodeNavigation(Activity context, com.amap.api.maps.model.LatLng start, LatLng end) {

        try {


            com.amap.api.maps.model.LatLng point = baiduToGaode(context,
                    new com.amap.api.maps.model.LatLng(end.latitude, end.longitude));

            if (BaiDuUtil.isAvilible(context, "com.autonavi.minimap")) {
                NaviPara naviPara = new NaviPara();
                naviPara.setNaviStyle(0);
                naviPara.setTargetPoint(point);
                AMapUtils.openAMapNavi(naviPara, context);

            } else {

                // The web URI writes each point as longitude,latitude, the reverse of the Baidu
                // intent above.
                Uri uri = Uri.parse("http://uri.amap.com/navigation?from=" + start.longitude + "," + start.latitude +
                        ",startpoint&to=" + point.longitude + "," + point.latitude
                        + ",endpoint,midwaypoint&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取两点之间的距离
     *
     * @param startLocation
     * @param endLocation
     * @return
     */
    public static String getDistance(LatLng startLocation, LatLng endLocation) {
        // DistanceUtil returns metres as a double. The text is cut at the last '.'; whole parts
        // with more than three digits become truncated kilometres, and the rest become metres.
        String distance = String.valueOf(DistanceUtil.getDistance(endLocation, startLocation));
        if (distance.contains(".")) {
            String s = distance.substring(0, distance.lastIndexOf("."));
            // Example: 1234.56 gives "1234", which is 4 characters, so 1234 / 1000 in integer
            // division gives "1km"; 856.2 gives "856" and returns "856m". Any length above 3 means
            // at least 1000 m, so the km value is never 0.
            if (s.length() > 3) {
                s = Integer.parseInt(s) / 1000 + "km";
            } else {
                s = s + "m";
            }
            return s;
        } else return distance + "m";
    }

    /**
     * 判断是否安装目标应用
     *
     * @param context
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    /**
     * Attaches a view to the Baidu MapView at a geographic point in mapMode, so the map keeps the
     * view anchored to that point while it pans and zooms. -2 is WRAP_CONTENT for both sizes. A
     * null view or map makes the call do nothing.
     */
    public static void addViewToMap(MapView mapView, View view, LatLng point) {
        if (view != null && mapView != null) {
            MapViewLayoutParams layoutParams = new MapViewLayoutParams.Builder()
                    .position(point)
                    .width(-2)
                    .height(-2)
                    .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                    .build();
            mapView.addView(view, layoutParams);
        }
    }

    /**
     * 更新地图view位置
     *
     * @param mapView  地图控件
     * @param view     要更新的view
     * @param position 经纬度
     */
    public static void updateViewtoMap(MapView mapView, View view, LatLng position) {
        // Builds the same mapMode, WRAP_CONTENT params as addViewToMap at the new position; the
        // view must already be a child of mapView, and neither argument is null-checked here.
        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
        builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
        mapView.updateViewLayout(view,
                builder.position(position)
                        .width(-2)
                        .height(-2)
                        .build());
    }

    /**
     * Returns the geographic bounds of the current Baidu map status. Any exception, including a
     * null baiduMap, is logged and yields null, which getNeedToShowData turns into an empty
     * result.
     */
    public static LatLngBounds getLatLngBounds(BaiduMap baiduMap) {
        LatLngBounds latLngBounds = null;
        try {
            MapStatus mMapStatus = baiduMap.getMapStatus();
            latLngBounds = mMapStatus.bound;
        } catch (Exception e) {
            Logger.e(e + "");
        }
        return latLngBounds;
    }

    /**
     * Builds AMap bounds covering the markers. Each marker's attached object is cast to
     * MonitorSocket.DataBean, so every marker in the list must carry one. The bean's lat/lon are
     * read as Baidu coordinates and converted before being included.
     */
    public static com.amap.api.maps.model.LatLngBounds getLatLngBounds(Context context, List<Marker> markerList) {
        com.amap.api.maps.model.LatLngBounds.Builder mLatLngBoundsBuilder = com.amap.api.maps.model.LatLngBounds.builder();
        for (int i = 0; i < markerList.size(); i++) {
            MonitorSocket.DataBean marker = (MonitorSocket.DataBean) markerList.get(i).getObject();
            com.amap.api.maps.model.LatLng latLngPoint = baiduToGaode(context,
                    new com.amap.api.maps.model.LatLng(marker.getLat(), marker.getLon()));
            mLatLngBoundsBuilder.include(latLngPoint);
        }
        return mLatLngBoundsBuilder.build();
    }


    /**
     * 生成地图可视范围
     *
     * @param baiduMap
     * @param mapView
     * @param markers
     */
    public static void zoomToSpan(BaiduMap baiduMap, MapView mapView, List<com.baidu.mapapi.map.Marker> markers) {
        // A null map returns at once, and an empty marker list leaves the camera alone; markers
        // itself must not be null.
        if (baiduMap == null) {
            return;
        }
        if (markers.size() > 0) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (com.baidu.mapapi.map.Marker marker : markers
                    ) {
                // Logs each marker position before it widens the bounds.
                PrintLogUtil.print(marker.getPosition() + "");
                boundsBuilder.include(marker.getPosition());
            }
            // Animates so that the bounds fit the pixel size of mapView; this relies on mapView
            // having been laid out, because its width and height are read here.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build(), mapView.getWidth(), mapView.getHeight()));
        }
    }

    /**
     * 生成地图可视范围
     *
     * @param amap
     * @param markers
     */
    public static void zoomToSpan(Context context, AMap amap, List<Marker> markers) {
        // The marker list is checked before the map, and either check failing returns without
        // moving the camera. Unlike the Baidu overload, the camera jumps without animation, with
        // 50 px of padding around the bounds.
        if (markers == null || markers.size() <= 0) {
            return;
        }
        if (amap == null) {
            return;
        }
        com.amap.api.maps.model.LatLngBounds latLngBounds = getLatLngBounds(context, markers);
        amap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
    }

    /**
     * Chooses the car image and matching background shape from the bean's icon id: 1 gray, 2
     * orange, 3 blue, 4 green, 5 red. Any other id leaves the ImageView unchanged, and its
     * background falls back to the blue shape loaded first.
     */
    public static void setMark(Context context, ImageView icon, RelativeLayout markBg, MonitorSocket.DataBean markerInfo) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_overlay_blue);
        switch (markerInfo.getIconId()) {
            case 1:
                icon.setImageResource(R.mipmap.car_gray);
                drawable = context.getResources().getDrawable(R.drawable.shape_overlay_gray);
                break;
            case 2:
                icon.setImageResource(R.mipmap.car_orange);
                drawable = context.getResources().getDrawable(R.drawable.shape_overlay_orange);
                break;
            case 3:
                icon.setImageResource(R.mipmap.car_blue);
                drawable = context.getResources().getDrawable(R.drawable.shape_overlay_blue);
                break;
            case 4:
                icon.setImageResource(R.mipmap.car_green);
                drawable = context.getResources().getDrawable(R.drawable.shape_overlay_green);
                break;
            case 5:
                icon.setImageResource(R.mipmap.car_red);
                drawable = context.getResources().getDrawable(R.drawable.shape_overlay_red);
                break;
            default:
                break;
        }
        // Runs for every id, so the background is always replaced, even when the icon is not.
        markBg.setBackgroundDrawable(drawable);
    }

    /**
     * Stores the vehicle data at position index on the marker at the same index, so data and
     * markerList must be parallel lists. An empty marker list is ignored, and an index out of
     * range in either list throws.
     */
    public static void setDataToMark(List<MonitorSocket.DataBean> data, List<com.baidu.mapapi.map.Marker> markerList, int index) {
        if (markerList.size() == 0) return;
        markerList.get(index).setExtraInfo(getBundleWithData(data, index));
    }

    /**
     * AMap counterpart: the Bundle becomes the marker's object. getLatLngBounds(Context, List)
     * instead casts marker objects to MonitorSocket.DataBean, so markers given that Bundle cannot
     * be passed there.
     */
    public static void setDataToGaodeMark(List<MonitorSocket.DataBean> data, List<Marker> markerList, int markPosition) {
        if (markerList.size() == 0) return;
        markerList.get(markPosition).setObject(getBundleWithData(data, markPosition));
    }

    /**
     * Flattens vehicle i into a Bundle under fixed string keys. isDevice true sets these apart
     * from high-risk markers, whose bundles carry isDevice false and tag "highRisk". markPosition
     * keeps i so the marker can be traced back to its list entry.
     */
    public static Bundle getBundleWithData(List<MonitorSocket.DataBean> data, int i) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDevice", true);
        bundle.putString("brand", data.get(i).getBrand());
        bundle.putString("carType", data.get(i).getCarType());
        bundle.putString("carNum", data.get(i).getCarNum());
        bundle.putString("carVin", data.get(i).getCarVin());
        bundle.putInt("carId", data.get(i).getCarId());
        bundle.putString("carOwner", data.get(i).getOwnerName());
        bundle.putString("carColor", data.get(i).getCarColor());
        bundle.putString("gpsModel", data.get(i).getGpsModel());
        bundle.putString("sn", data.get(i).getSn());
        bundle.putDouble("speed", data.get(i).getSpeed());
        // "status" and "carStatus" both hold getCarStatus(); the + "" form turns a null status
        // into the text "null", while "carStatus" stores null as is.
        bundle.putString("status", data.get(i).getCarStatus() + "");
        bundle.putString("locTime", data.get(i).getGpsTime());
        bundle.putString("updateTime", data.get(i).getUpdateTime());
        bundle.putDouble("lat", data.get(i).getLat());
        bundle.putDouble("lon", data.get(i).getLon());
        bundle.putString("carStatus", data.get(i).getCarStatus());
        bundle.putString("deviceStatus", data.get(i).getOnline());
        bundle.putString("battery", data.get(i).getBatteryNotifier());
        // deviceId and wifi are turned into text the same way, so a null value becomes "null".
        bundle.putString("deviceId", data.get(i).getDeviceId() + "");
        bundle.putString("wifi", data.get(i).getWifi() + "");
        bundle.putString("sengGrpTime", data.get(i).getIntervalTime());
        bundle.putString("model", data.get(i).getModel());
        bundle.putString("alias", data.get(i).getAlias());
        bundle.putInt("markPosition", i);
        return bundle;
    }

    /**
     * Adds a Baidu circle overlay with a translucent red fill (ARGB 0x60 alpha) and a 2-pixel,
     * slightly more opaque red stroke. The returned Circle lets the caller remove it later, as
     * closeHighRisk and addHighRiskMarker do.
     */
    public static Circle baiduDrawCircle(BaiduMap mBaiduMap, LatLng circleCenter, int radius) {
        OverlayOptions circleOption = new CircleOptions()
                .center(circleCenter)
                .radius(radius)
                .fillColor(0x60FF0000)
                .stroke(new Stroke(2, 0x70FF0000));
        Circle circle = (Circle) mBaiduMap.addOverlay(circleOption);
        return circle;
    }

    /**
     * Same styling on AMap. Only the centre is converted from Baidu to AMap coordinates; the
     * radius value is passed through unchanged.
     */
    public static com.amap.api.maps.model.Circle gaodeDrawCircle(Context context, AMap amap, LatLng circleCenter, int radius) {
        com.amap.api.maps.model.CircleOptions circleOption = new com.amap.api.maps.model.CircleOptions()
                .center(baiduToGaode(context, new com.amap.api.maps.model.LatLng(circleCenter.latitude, circleCenter.longitude)))
                .radius(radius)
                .fillColor(0x60FF0000)
                .strokeWidth(2f)
                .strokeColor(0x70FF0000);
        com.amap.api.maps.model.Circle circle = amap.addCircle(circleOption);
        return circle;
    }

    /**
     * Draws a filled polygon through every given point, so any count above two is accepted and
     * fewer points return null. The bundle is stored as extraInfo; addHighRiskMarker reads
     * "centerLat"/"centerLng" from it to decide whether this polygon belongs to a removed marker.
     */
    public static Polygon drawRectangle(BaiduMap mBaiduMap, List<LatLng> paramses, Bundle bundle) {
        if (paramses.size() <= 2) {
            return null;
        }
        OverlayOptions polygonOption = new PolygonOptions()
                .extraInfo(bundle)
                .points(paramses)
                .fillColor(0x60FF0000)
                .stroke(new Stroke(2, 0x70FF0000));
        return (Polygon) mBaiduMap.addOverlay(polygonOption);
    }

    /**
     * AMap polygon: returns null for fewer than three points, otherwise converts each Baidu vertex
     * in order before adding it.
     */
    public static com.amap.api.maps.model.Polygon drawGaodeRectangle(Context context, AMap amap, List<LatLng> paramses) {
        if (paramses.size() <= 2) {
            return null;
        }
        com.amap.api.maps.model.PolygonOptions polygonOption = new com.amap.api.maps.model.PolygonOptions()
                .fillColor(0x60FF0000)
                .strokeWidth(2f)
                .strokeColor(0x70FF0000);
        for (LatLng p : paramses
                ) {
            polygonOption.add(baiduToGaode(context, new com.amap.api.maps.model.LatLng(p.latitude, p.longitude)));
        }
        return amap.addPolygon(polygonOption);
    }

    /**
     * 初始化设置百度地图定位相关信息
     *
     * @param context
     * @param mLocationClient
     * @param myListener
     * @param time
     */
    public static LocationService initLocationService(Activity context, LocationClient mLocationClient, BDLocationListener myListener, int time) {
        //获取locationservice实例
        LocationService locationService = ((MyApplication) context.getApplication()).locationService;
        //注册监听
        mLocationClient.registerLocationListener(myListener);
        // Registers myListener and starts the caller's LocationClient with GPS on, Baidu bd09ll
        // coordinates, a scan span of time (milliseconds) and address lookup. It then also sets up
        // and starts the app-wide LocationService, which needs the Application to be
        // MyApplication. Both clients end up running.
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        // bd09ll yields Baidu coordinates, the form every other method here expects for its Baidu
        // LatLng arguments.
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(time);
        mOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(mOption);
        mLocationClient.start();
        // A missing "from" extra reads as 0 and gets the default options, 1 gets getOption(), and
        // any other value keeps whatever options the service already had before start().
        int type = context.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();// 定位SDK
        return locationService;
    }


    /**
     * Decodes the drawable resource and returns a copy rotated by dir degrees, with filtering.
     * Matrix rotation makes the new bitmap the size of the rotated bounding box, so for angles
     * other than multiples of 90 it is larger than the source.
     */
    public static Bitmap rotateImg(Activity context, int res, float dir) {
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), res);
        Matrix matrix = new Matrix();
        matrix.postRotate(dir);
        Bitmap bitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Gets a bean's anchor point from its parameter string, where each point is
     * "longitude,latitude". For type 1 the whole parameter is one point, so "116.40,39.91" gives
     * LatLng(39.91, 116.40). Returns null when the needed separator is missing or the text is
     * empty, and throws NumberFormatException on non-numeric parts.
     */
    public static LatLng getLatlng(HighRiskBean.DataBean s) {
        String parameter = s.getParameter();
        if (s.getType() == 1) {
            if (TextUtils.isEmpty(parameter) || !parameter.contains(",")) return null;
            String[] points = parameter.split(",");
            return new LatLng(Double.parseDouble(points[1]), Double.parseDouble(points[0]));
        } else {
            // A centre latitude of exactly 0 means "no centre", the same test used for haveCenter;
            // in that case the first '|'-separated point is used. Example:
            // "116.40,39.91|116.41,39.92" gives LatLng(39.91, 116.40).
            if (s.getCenterLat() != 0) {
                return new LatLng(s.getCenterLat(), s.getCenterLon());
            }
            if (TextUtils.isEmpty(parameter) || !parameter.contains("|")) return null;
            String[] centerPoint = parameter.split("\\|")[0].split(",");
            return new LatLng(Double.parseDouble(centerPoint[1]), Double.parseDouble(centerPoint[0]));
        }
    }

    /**
     * Parses a '|'-separated list of "longitude,latitude" points in order. A string with no '|',
     * even one holding a single point, yields an empty list, which drawRectangle and
     * drawGaodeRectangle then reject. Example: "116.40,39.91|116.41,39.92|116.42,39.90" gives
     * three points.
     */
    public static List<LatLng> getRectanglePoints(String points) {
        List<LatLng> points1 = new ArrayList<>();
        if (!TextUtils.isEmpty(points) && points.contains("|")) {
            String[] jingweidu = points.split("\\|");
            for (int i = 0; i < jingweidu.length; i++) {
                String[] data = jingweidu[i].split(",");
                points1.add(new LatLng(Double.parseDouble(data[1]), Double.parseDouble(data[0])));
            }
        }
        return points1;
    }

    /**
     * 创建新的高危点数组
     *
     * @param baiduMap
     * @param dataBeans
     * @return
     */
    public static List<HighRiskBean.DataBean> getNeedToShowData(BaiduMap baiduMap, List<HighRiskBean.DataBean> dataBeans) {
        // Returns a new list holding the beans whose anchor point from getLatlng lies in the
        // current Baidu map bounds. Beans with no point are dropped, and the input list is not
        // changed. A null bounds value gives an empty list.
        LatLngBounds bounds = getLatLngBounds(baiduMap);
        if (null == bounds) return new ArrayList<>();
        List<HighRiskBean.DataBean> needToShowData = new ArrayList<>();
        for (HighRiskBean.DataBean s : dataBeans) {
            LatLng gcoord = getLatlng(s);
            if (null != gcoord) {
                if (bounds.contains(gcoord)) {
                    needToShowData.add(s);
                }
            }
        }
        return needToShowData;
    }

    public static List<HighRiskBean.DataBean> getGaodeNeedToShowData(Context context, AMap amap, List<HighRiskBean.DataBean> dataBeans) {
        // The visible region is in AMap coordinates, so each Baidu anchor is converted before the
        // containment test.
        com.amap.api.maps.model.LatLngBounds bounds = amap.getProjection().getVisibleRegion().latLngBounds;
        List<HighRiskBean.DataBean> needToShowData = new ArrayList<>();
        for (HighRiskBean.DataBean s : dataBeans) {
            LatLng gcoord = getLatlng(s);
            if (null == gcoord) continue;
            com.amap.api.maps.model.LatLng gaoCoord = baiduToGaode(context, new com.amap.api.maps.model.LatLng(gcoord.latitude, gcoord.longitude));
            if (bounds.contains(gaoCoord)) {
                needToShowData.add(s);
            }
        }
        return needToShowData;
    }


    /**
     * Inflates the bubble layout, sets its text and snapshots it into a bitmap, so the window
     * shows a static image and not a live view. It is placed at point with a -110 pixel y offset.
     * On click, the window is hidden first and the listener is called after. The window is only
     * built here; the caller shows it.
     */
    public static InfoWindow getCallBackInfoWindow(Context context, String tvText, LatLng point, BaiduMap map,
                                                   OnInfoWinClickListener listener) {
        View view = View.inflate(context, R.layout.view_paopao, null);
        TextView paopao = (TextView) view.findViewById(R.id.tv_paopao);
        paopao.setText(tvText);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

        InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, point, -110, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                map.hideInfoWindow();
                listener.onClick();
            }
        });
        return infoWindow;
    }

    /**
     * Same bubble as getCallBackInfoWindow, but a click only hides it.
     */
    public static InfoWindow getInfoWindow(Context context, String tvText, LatLng point, BaiduMap map) {
        View view = View.inflate(context, R.layout.view_paopao, null);
        TextView paopao = (TextView) view.findViewById(R.id.tv_paopao);
        paopao.setText(tvText);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

        InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, point, -110, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                map.hideInfoWindow();
            }
        });
        return infoWindow;
    }

    /**
     * AMap has no matching info window here, so the bubble is added as a non-draggable marker. A
     * vertical anchor of 2.1 draws the image above the point, a little over one image height
     * higher. The caller removes it later, for example with gaodeCloseHighRisk.
     */
    public static Marker getInfoWindow(Context context, String tv, com.amap.api.maps.model.LatLng point, AMap amap) {
        View view = View.inflate(context, R.layout.view_paopao, null);
        TextView paopao = (TextView) view.findViewById(R.id.tv_paopao);
        paopao.setText(tv);
        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromView(view);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(bitmapDescriptor)
                .position(point)
                .anchor(0.5f, 2.1f)
                .draggable(false);
        return amap.addMarker(markerOption);
    }

    /**
     * Makes the Baidu map's high-risk markers match highRiskBeans. Markers whose position text
     * matches a needed point are kept and their beans are taken out of highRiskBeans. All other
     * markers are removed, together with any circle, polygon or info window centred on them. New
     * markers are then made for the beans that remain. Both highRiskBeans and highRiskMarkerList
     * are changed in place, and the same list object is returned.
     */
    public static List<com.baidu.mapapi.map.Marker> addHighRiskMarker(BaiduMap baiduMap,
                                                                      List<HighRiskBean.DataBean> highRiskBeans,
                                                                      List<com.baidu.mapapi.map.Marker> highRiskMarkerList,
                                                                      Circle circle,
                                                                      Polygon polygon,
                                                                      LatLng centerPoint) {
        List<com.baidu.mapapi.map.Marker> needMarkers = new ArrayList<>();
        List<String> needMarkersPoints = new ArrayList<>();
        String latlngStr;
        LatLng latlng;
        for (HighRiskBean.DataBean s : highRiskBeans) {
            //高危点坐标
            latlng = BaiDuUtil.getLatlng(s);
            if (null != latlng) {
                // Points are compared by their LatLng toString text, so a marker matches only when
                // its position prints exactly the same as the parsed point.
                latlngStr = latlng.toString();
                needMarkersPoints.add(latlngStr);
            }
        }
        //不需要高危点
        LatLng markerLatlng;
        for (com.baidu.mapapi.map.Marker marker : highRiskMarkerList
                ) {
            //已添加到地图中的高危点坐标
            markerLatlng = marker.getPosition();
            //如果需要显示的点中包含已添加到地图中的高危点者从已需要显示的点集合中移除
            if (needMarkersPoints.contains(marker.getPosition().toString())) {
                // Removes from highRiskBeans the entry at the position where the marker's point
                // text sits in needMarkersPoints, then drops that text. The bean is therefore not
                // drawn again, and the existing marker is kept in needMarkers.
                highRiskBeans.remove(needMarkersPoints.indexOf(markerLatlng.toString()));
                needMarkersPoints.remove(markerLatlng.toString());
                needMarkers.add(marker);
                continue;
            } else {
                //如果需要显示的点集合中不包含已显示到地图上的点，并且点是圆形区域中心点，
                // 从地图上移除该圆形区域
                if (null != circle)
                    if (circle.getCenter().toString().equals(markerLatlng.toString()))
                        circle.remove();
                //如果需要显示的点集合中不包含已显示到地图上的点，并且点是多边形区域中心点，
                // 从地图上移除该多边形区域
                if (null != polygon) {
                    // A polygon from drawRectangle carries its centre in the extraInfo bundle;
                    // Bundle.getDouble returns 0.0 for missing keys. Without a bundle, the first
                    // vertex stands in as the centre, matching how getLatlng uses the first point.
                    Bundle bundle = polygon.getExtraInfo();
                    String pointCenter = null;
                    if (null != bundle) {
                        LatLng center = new LatLng(bundle.getDouble("centerLat"),
                                bundle.getDouble("centerLng"));
                        pointCenter = center.toString();
                    } else {
                        Object extraInfo = polygon.getPoints().get(0);
                        pointCenter = extraInfo.toString();
                    }
                    if (pointCenter.equals(markerLatlng.toString())) polygon.remove();
                }
                //如果需要显示的点集合中不包含已显示到地图上的点，并且点存在显示的弹出框，
                // 隐藏该弹出框
                if (null != centerPoint) {
                    // Hides the Baidu info window only when it sits on the marker being removed.
                    if (centerPoint.toString().equals(markerLatlng.toString())) baiduMap.hideInfoWindow();
                }
                //到这可以确定已显示到地图的点不在需要显示的集合之中，从地图上移除点
                marker.remove();
            }
        }
        // The list is emptied after the loop over it ends; kept markers are added back at the end,
        // so new markers come first and reused ones follow.
        highRiskMarkerList.clear();
        //添加需要显示的高危点
        for (HighRiskBean.DataBean s : highRiskBeans
                ) {
            //高危点坐标
            LatLng pointlatlng = BaiDuUtil.getLatlng(s);
            if (null != pointlatlng) {
                //高危点icon
                BitmapDescriptor icon = BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_risk);

                // zIndex 16 draws the pins above lower overlays, grow animates them in, and anchor
                // (0.5, 1) puts the bottom centre of the icon on the point.
                OverlayOptions overlayOptions = new com.baidu.mapapi.map.MarkerOptions()
                        .position(pointlatlng)
                        .icon(icon)
                        .zIndex(16)
                        .animateType(com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType.grow)
                        .anchor(0.5f, 1f)
                        .draggable(false);
                //创建高危点
                com.baidu.mapapi.map.Marker addMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(overlayOptions);
                // isDevice false and tag "highRisk" set these bundles apart from vehicle bundles.
                // The centre goes in a nested "centerBundle", and haveCenter is true only for a
                // non-zero centre latitude, matching getLatlng.
                Bundle bundle = new Bundle();
                Bundle extraBundle = new Bundle();
                bundle.putBoolean("isDevice", false);
                bundle.putString("tag", "highRisk");
                bundle.putDouble("lat", pointlatlng.latitude);
                bundle.putDouble("lon", pointlatlng.longitude);
                bundle.putString("name", s.getName());
                bundle.putInt("type", s.getType());
                bundle.putDouble("radius", s.getRadius());
                bundle.putString("points", s.getParameter());
                bundle.putBoolean("haveCenter", s.getCenterLat() != 0);
                extraBundle.putDouble("centerLat", s.getCenterLat());
                extraBundle.putDouble("centerLng", s.getCenterLon());
                bundle.putBundle("centerBundle", extraBundle);
                addMarker.setExtraInfo(bundle);
                highRiskMarkerList.add(addMarker);
            }
        }
        highRiskMarkerList.addAll(needMarkers);
        return highRiskMarkerList;
    }

    /**
     * Adds a marker for every bean with a parsable point and appends it to highRiskMarkerList,
     * without removing or reusing anything. Calling it twice with the same beans puts two markers
     * on each point.
     */
    public static List<com.baidu.mapapi.map.Marker> addNewHighRiskMarker(BaiduMap baiduMap,
                                                                         List<HighRiskBean.DataBean> highRiskBeans,
                                                                         List<com.baidu.mapapi.map.Marker> highRiskMarkerList
    ) {
        //添加需要显示的高危点
        for (HighRiskBean.DataBean s : highRiskBeans
                ) {
            //高危点坐标
            LatLng pointlatlng = BaiDuUtil.getLatlng(s);
            if (null != pointlatlng) {
                //高危点icon
                BitmapDescriptor icon = BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_risk);

                com.baidu.mapapi.map.MarkerOptions overlayOptions = new com.baidu.mapapi.map.MarkerOptions()
                        .position(pointlatlng)
                        .icon(icon)
                        .zIndex(16)
                        .animateType(com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType.grow)
                        .anchor(0.5f, 1f);
                //创建高危点
                com.baidu.mapapi.map.Marker addMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(overlayOptions
                        .draggable(false));
                Bundle bundle = new Bundle();
                Bundle extraBundle = new Bundle();
                bundle.putBoolean("isDevice", false);
                bundle.putString("tag", "highRisk");
                bundle.putDouble("lat", pointlatlng.latitude);
                bundle.putDouble("lon", pointlatlng.longitude);
                bundle.putString("name", s.getName());
                bundle.putInt("type", s.getType());
                bundle.putDouble("radius", s.getRadius());
                bundle.putString("points", s.getParameter());
                bundle.putBoolean("haveCenter", s.getCenterLat() != 0);
                extraBundle.putDouble("centerLat", s.getCenterLat());
                extraBundle.putDouble("centerLng", s.getCenterLon());
                bundle.putBundle("centerBundle", extraBundle);
                addMarker.setExtraInfo(bundle);
                highRiskMarkerList.add(addMarker);
            }
        }
        return highRiskMarkerList;
    }

    /**
     * AMap version of addHighRiskMarker. Points are converted to AMap coordinates before their
     * text is compared with marker positions. Only an attached circle is cleaned up. Each new
     * marker carries the bean itself as its object and "highRisk" as its title, not a Bundle.
     */
    public static List<Marker> addGaodeHighRiskMarker(Context context,
                                                      AMap amap,
                                                      List<HighRiskBean.DataBean> highRiskBeans,
                                                      List<Marker> highRiskMarkerList,
                                                      com.amap.api.maps.model.Circle circle) {
        List<Marker> needMarkers = new ArrayList<>();
        List<String> needMarkersPoints = new ArrayList<>();
        for (HighRiskBean.DataBean s : highRiskBeans
                ) {
            //高危点坐标
            LatLng latlng = BaiDuUtil.getLatlng(s);
            // Each bean's point is used without a null check, so every bean here must have a point
            // that getLatlng can parse.
            com.amap.api.maps.model.LatLng gaoCoord = BaiDuUtil.baiduToGaode(context, new com.amap.api.maps.model.LatLng(latlng.latitude, latlng.longitude));
            String pointStr = gaoCoord.toString();
            needMarkersPoints.add(pointStr);
        }
        //不需要高危点
        com.amap.api.maps.model.LatLng markerLatLng;
        for (com.amap.api.maps.model.Marker marker : highRiskMarkerList
                ) {
            //已添加到地图中的高危点坐标
            markerLatLng = marker.getPosition();
            //如果需要显示的点中包含已添加到地图中的高危点者从已需要显示的点集合中移除
            if (needMarkersPoints.contains(marker.getPosition().toString())) {
                // Same pairing as the Baidu version: the bean at the matched text's position is
                // removed, then the text, and the marker is kept.
                highRiskBeans.remove(needMarkersPoints.indexOf(markerLatLng.toString()));
                needMarkersPoints.remove(markerLatLng.toString());
                needMarkers.add(marker);
                continue;
            } else {
                //如果需要显示的点集合中不包含已显示到地图上的点，并且点是圆形区域中心点，
                // 从地图上移除该圆形区域
                if (null != circle)
                    if (circle.getCenter().toString().equals(markerLatLng.toString()))
                        circle.remove();
                //到这可以确定已显示到地图的点不在需要显示的集合之中，从地图上移除点
                marker.remove();
            }
        }
        // As in the Baidu version, new markers are added first and the kept ones are appended at
        // 734.
        highRiskMarkerList.clear();
        for (HighRiskBean.DataBean s : highRiskBeans
                ) {
            //高危点坐标
            LatLng latlng = BaiDuUtil.getLatlng(s);
            com.amap.api.maps.model.LatLng gaoCoord = BaiDuUtil.baiduToGaode(context,
                    new com.amap.api.maps.model.LatLng(latlng.latitude, latlng.longitude));
            //高危点icon
            com.amap.api.maps.model.BitmapDescriptor icon = com.amap.api.maps.model.BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_risk);

            MarkerOptions overlayOptions = new MarkerOptions()
                    .position(gaoCoord)
                    .icon(icon)
                    .anchor(0.5f, 1f)
                    .draggable(false);
            //创建高危点
            Marker addMarker = amap.addMarker(overlayOptions);
            // Scales the new marker from 0 to full size over 300 ms at a linear rate, in place of
            // the Baidu grow animation.
            Animation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
            //设置动画时间 毫秒
            scaleAnimation.setDuration(300);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            addMarker.setAnimation(scaleAnimation);
            addMarker.startAnimation();
            addMarker.setObject(s);
            addMarker.setTitle("highRisk");
            highRiskMarkerList.add(addMarker);
        }
        highRiskMarkerList.addAll(needMarkers);
        return highRiskMarkerList;
    }

    /**
     * Hides the Baidu info window and removes whichever of circle and polygon is non-null;
     * high-risk markers are left on the map.
     */
    public static void closeHighRisk(BaiduMap baiduMap, Circle circle, Polygon polygon) {
        baiduMap.hideInfoWindow();
        if (null != circle) {
            circle.remove();
        }
        if (null != polygon) {
            polygon.remove();
        }
    }

    /**
     * Removes the AMap bubble marker from getInfoWindow and any circle or polygon; null arguments
     * are skipped.
     */
    public static void gaodeCloseHighRisk(Marker marker, com.amap.api.maps.model.Circle circle, com.amap.api.maps.model.Polygon polygon) {
        if (null != marker) {
            marker.remove();
        }
        if (null != circle) {
            circle.remove();
        }
        if (null != polygon) {
            polygon.remove();
        }
    }

    /**
     * Draws the Baidu points in order as one polyline with the given colour and width, and returns
     * it so the caller can remove it.
     */
    public static Polyline drawRoute(BaiduMap mBaiduMap, List<LatLng> list, int color, int lineWidth) {
        OverlayOptions mOverlayOptions = new PolylineOptions()
                .color(color)
                .width(lineWidth)
                .points(list);
        return (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
    }

    /**
     * The points must already be AMap coordinates, because they are added in order without
     * conversion, unlike the other gaode methods, which take Baidu points.
     */
    public static com.amap.api.maps.model.Polyline gaodeDrawRoute(AMap amap, List<com.amap.api.maps.model.LatLng> list, int color, int lineWidth) {
        com.amap.api.maps.model.PolylineOptions mOverlayOptions = new com.amap.api.maps.model.PolylineOptions()
                .color(color)
                .width(lineWidth);
        for (com.amap.api.maps.model.LatLng data : list)
            mOverlayOptions.add(data);
        return amap.addPolyline(mOverlayOptions);
    }

    /**
     * 百度坐标转高德坐标
     *
     * @param context
     * @param baidu
     * @return
     */
    public static com.amap.api.maps.model.LatLng baiduToGaode(Context context, com.amap.api.maps.model.LatLng baidu) {
        // Builds a new AMap converter on each call, sets the source type to BAIDU and returns the
        // converted AMap point. Every gaode drawing and bounds method goes through here.
        CoordinateConverter converter = new CoordinateConverter(context);
// 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
// 待转换坐标点
        converter.coord(baidu);
// 执行转换操作
        com.amap.api.maps.model.LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    /**
     * 高德坐标转百度坐标
     *
     * @param gaode
     * @return
     */
    public static LatLng gaodeToBaidu(LatLng gaode) {
        // Uses Baidu's converter with the COMMON source type; both the argument and the result are
        // Baidu LatLng objects, so the caller must pack the AMap latitude and longitude into a
        // Baidu LatLng.
        com.baidu.mapapi.utils.CoordinateConverter converter = new com.baidu.mapapi.utils.CoordinateConverter();
        converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
        converter.coord(gaode);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    public static void gaodeAddViewToMap(Context context, TextureMapView mMapView, View view, com.amap.api.maps.model.LatLng point) {
        // The screen position is computed once, so the view stays where it is placed and does not
        // follow the map when it pans or zooms, unlike addViewToMap's mapMode.
        Point latlng = mMapView.getMap().getProjection().toScreenLocation(point);
        int x = latlng.x;
        int y = latlng.y;

        // Copies the map view's layout params, switches to WRAP_CONTENT and offsets the top-left
        // margin by the x110 and x150 dimensions, so the view's top-left corner sits up and to the
        // left of the projected point.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(mMapView.getLayoutParams());
        mLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mLayoutParams.setMargins(x - context.getResources().getDimensionPixelOffset(R.dimen.x110),
                y - context.getResources().getDimensionPixelOffset(R.dimen.x150), 0, 0);
        view.setLayoutParams(mLayoutParams);
        mMapView.addView(view, mLayoutParams);

    }

    /**
     * Callback for getCallBackInfoWindow, called after the map's info window has been hidden.
     */
    public interface OnInfoWinClickListener {
        void onClick();
    }
}
