// Stand-in for Baidu Map SDK's BaiduMap: keeps overlays, info window and map status in plain fields and calls the app's listeners as the map would; draws nothing.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;
    // 百度墨卡托：18 级时 1 像素 = 1 个墨卡托单位；1 度经度约 111319.49 个单位
    private static final double UNITS_PER_DEGREE = 111319.49;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> mMarkerClickListeners = new CopyOnWriteArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private volatile LatLng mTarget = new LatLng(39.914935, 116.403119);
    private volatile float mZoom = 12f;
    private int mMapType = MAP_TYPE_NORMAL;
    private InfoWindow mInfoWindow;
    private boolean mLoaded;
    private OnMapLongClickListener mMapLongClickListener;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMapStatusChangeListener mStatusChangeListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.mMap = this;
        mOverlays.add(overlay);
        overlaysMoved();
        return overlay;
    }

    /** Stand-in hook: what is on the map now, in the order it was added (setToTop moves to the end). */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    void toTop(Overlay overlay) {
        if (mOverlays.remove(overlay)) mOverlays.add(overlay);
    }

    void overlaysMoved() {
        mView.requestLayout();
    }

    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        mInfoWindow = null;
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker && bounds != null && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** 未设置地图范围限制时为全世界。 */
    public LatLngBounds getMapStatusLimit() {
        return new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
    }

    public MapStatus getMapStatus() {
        LatLng target = mTarget;
        float zoom = mZoom;
        double lngPerPx = Math.pow(2, 18 - zoom) / UNITS_PER_DEGREE;
        // Degrees of latitude per pixel are taken once at the centre, a flat approximation; the
        // SDK's Mercator projection stretches latitude with distance from the equator, so bounds
        // of tall views differ.
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(target.latitude));
        double halfW = width() / 2.0;
        double halfH = height() / 2.0;
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(new LatLng(Math.max(-90, target.latitude - halfH * latPerPx), target.longitude - halfW * lngPerPx))
                .include(new LatLng(Math.min(90, target.latitude + halfH * latPerPx), target.longitude + halfW * lngPerPx))
                .build();
        return new MapStatus(target, zoom, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // This applies the change at once, like setMapStatus; the SDK animates it and calls
        // onMapStatusChange repeatedly while the map moves.
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) return;
        if (update.bounds != null) {
            int w = update.width > 0 ? update.width : width();
            int h = update.height > 0 ? update.height : height();
            LatLng ne = update.bounds.northeast;
            LatLng sw = update.bounds.southwest;
            LatLng center = update.bounds.getCenter();
            double cos = Math.cos(Math.toRadians(center.latitude));
            double unitsPerPx = Math.max((ne.longitude - sw.longitude) * UNITS_PER_DEGREE / w,
                    (ne.latitude - sw.latitude) * UNITS_PER_DEGREE / (h * cos));
            mTarget = center;
            // 取不大于刚好容下范围的级别（两位小数），范围完整落在视野内
            mZoom = unitsPerPx > 0 ? clampZoom((float) (Math.floor((18 - Math.log(unitsPerPx) / Math.log(2)) * 100) / 100)) : MAX_ZOOM;
        } else if (update.status != null) {
            if (update.status.target != null) mTarget = update.status.target;
            if (!Float.isNaN(update.status.zoom)) mZoom = clampZoom(update.status.zoom);
        }
        mView.requestLayout();
        final OnMapStatusChangeListener listener = mStatusChangeListener;
        if (listener != null) {
            final MapStatus status = getMapStatus();
            // All four callbacks run together in one posted task after the change, with reason
            // always 3, as this map has no gestures to report.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private int width() {
        int w = mView.getWidth();
        return w > 0 ? w : mView.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        int h = mView.getHeight();
        return h > 0 ? h : mView.getResources().getDisplayMetrics().heightPixels;
    }

    /** 经纬度在地图控件上的像素位置。 */
    Point toScreenLocation(LatLng point) {
        double lngPerPx = Math.pow(2, 18 - mZoom) / UNITS_PER_DEGREE;
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(mTarget.latitude));
        return new Point((int) Math.round(width() / 2.0 + (point.longitude - mTarget.longitude) / lngPerPx),
                (int) Math.round(height() / 2.0 - (point.latitude - mTarget.latitude) / latPerPx));
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    /** Stand-in hook: the info window shown now, or null. */
    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        // Only the number is kept here; the SDK switches the tiles it shows, such as to satellite
        // imagery.
        mMapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    /**
     * The listener is dropped in this stub, so onMapClick and onMapPoiClick never fire, where the
     * SDK calls them on taps.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mMapLongClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /** 可注册多个，重复注册同一个只算一次。 */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !mMarkerClickListeners.contains(listener)) {
            mMarkerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListeners.remove(listener);
    }

    /** 地图控件第一次布局完成后回调 onMapLoaded。 */
    void onLaidOut() {
        if (mLoaded) return;
        mLoaded = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMapLoadedCallback != null) mMapLoadedCallback.onMapLoaded();
            }
        });
    }

    /** Stand-in hook: a tap on the marker (what the user's finger does on a real map). */
    public void performMarkerClick(Marker marker) {
        for (OnMarkerClickListener listener : mMarkerClickListeners) {
            listener.onMarkerClick(marker);
        }
    }

    /** Stand-in hook: a long press on the map at the given point. */
    public void performMapLongClick(LatLng point) {
        if (mMapLongClickListener != null) mMapLongClickListener.onMapLongClick(point);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
