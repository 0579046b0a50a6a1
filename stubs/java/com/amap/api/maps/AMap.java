// Stand-in for AMap SDK's AMap: keeps overlays, camera and info window in plain fields, calls the app's listeners as the map would, and hands Android's own location (as GCJ-02) to the my-location listener; draws nothing.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.utils.CoordTrans;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mOverlays = new CopyOnWriteArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private Marker mInfoWindowMarker;
    private View mInfoWindowView;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnCameraChangeListener mCameraChangeListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMyLocationChangeListener mMyLocationChangeListener;
    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    AMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mOverlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        mOverlays.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        mOverlays.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mOverlays.add(polyline);
        return polyline;
    }

    /** Stand-in hook: markers, circles, polygons and polylines on the map now, in the order added. */
    public List<Object> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    /** Stand-in internal: called by an overlay's remove(). */
    public void removeOverlay(Object overlay) {
        mOverlays.remove(overlay);
        if (overlay == mInfoWindowMarker) hideInfoWindow(mInfoWindowMarker);
    }

    /** Stand-in internal: called by Marker.setToTop(). */
    public void toTop(Marker marker) {
        if (mOverlays.remove(marker)) mOverlays.add(marker);
    }

    public void clear() {
        hideInfoWindow(mInfoWindowMarker);
        mOverlays.clear();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, 0, null);
    }

    /**
     * Sets the new camera at once and only delays the finish callbacks by durationMs, while the
     * real AMap moves the camera gradually over that time.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, durationMs, callback);
    }

    private void changeCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            double centerLat = (b.northeast.latitude + b.southwest.latitude) / 2;
            int w = Math.max(1, width() - 2 * update.padding);
            int h = Math.max(1, height() - 2 * update.padding);
            double lngPerPx = Math.max((b.northeast.longitude - b.southwest.longitude) / w,
                    (b.northeast.latitude - b.southwest.latitude) / (h * Math.cos(Math.toRadians(centerLat))));
            // 取不大于刚好容下范围的级别（两位小数），范围完整落在视野内
            float zoom = lngPerPx > 0 ? (float) (Math.floor(Math.log(360.0 / (256.0 * lngPerPx)) / Math.log(2) * 100) / 100) : MAX_ZOOM;
            mCamera = new CameraPosition(new LatLng(centerLat, (b.northeast.longitude + b.southwest.longitude) / 2),
                    clampZoom(zoom), 0, 0);
        } else {
            CameraPosition p = update.position;
            mCamera = new CameraPosition(p.target != null ? p.target : mCamera.target, clampZoom(p.zoom), p.tilt, p.bearing);
        }
        final CameraPosition camera = mCamera;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) mCameraChangeListener.onCameraChange(camera);
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) mCameraChangeListener.onCameraChangeFinish(camera);
                if (callback != null) callback.onFinish();
            }
        }, durationMs);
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

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(mCamera, width(), height());
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public int getMapType() {
        return mMapType;
    }

    /**
     * Only stores the value; nothing is drawn here, so no satellite imagery appears as it would on
     * the real map.
     */
    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /** Stand-in internal: called by Marker.showInfoWindow(); the adapter's view becomes a child of the map view above the marker. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(mInfoWindowMarker);
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) view = mInfoWindowAdapter.getInfoContents(marker);
        }
        mInfoWindowMarker = marker;
        mInfoWindowView = view;
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        Point p = getProjection().toScreenLocation(marker.getPosition());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = p.x - view.getMeasuredWidth() / 2;
        lp.topMargin = p.y - view.getMeasuredHeight();
        mView.addView(view, lp);
    }

    /** Stand-in internal: called by Marker.hideInfoWindow(). */
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != mInfoWindowMarker) return;
        if (mInfoWindowView != null) mView.removeView(mInfoWindowView);
        mInfoWindowMarker = null;
        mInfoWindowView = null;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mHandler.removeCallbacks(mLocate);
        if (enabled) mHandler.post(mLocate);
    }

    private void locate() {
        if (!mMyLocationEnabled) return;
        int type = mMyLocationStyle.getMyLocationType();
        // 只定位一次的模式之外，按 interval 连续定位
        if (type != MyLocationStyle.LOCATION_TYPE_SHOW && type != MyLocationStyle.LOCATION_TYPE_LOCATE) {
            mHandler.postDelayed(mLocate, mMyLocationStyle.getInterval());
        }
        Location fix = LocationClient.lastKnownLocation(mView.getContext());
        if (fix == null || mMyLocationChangeListener == null) return;
        double[] gcj = CoordTrans.wgsToGcj(fix.getLatitude(), fix.getLongitude());
        Location location = new Location(fix);
        location.setLatitude(gcj[0]);
        location.setLongitude(gcj[1]);
        mMyLocationChangeListener.onMyLocationChange(location);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    /**
     * Ignores the listener, so taps never reach it here, whereas the real AMap calls it when the
     * map is tapped.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    /**
     * Ignores the listener, so long presses never reach it here, whereas the real AMap calls it on
     * a long press.
     */
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    /** Stand-in hook: a tap on the marker; unless the listener consumes it, its info window opens. */
    public void performMarkerClick(Marker marker) {
        if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();
    }
}
