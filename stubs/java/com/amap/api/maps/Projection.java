// Stand-in for AMap SDK's Projection: Web-Mercator maths between the camera and the map view's pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    /** 经度方向每像素的度数：缩放级别 z 时全世界宽 256·2^z 像素。 */
    static double lngPerPx(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    private double latPerPx() {
        return lngPerPx(mCamera.zoom) * Math.cos(Math.toRadians(mCamera.target.latitude));
    }

    /**
     * Linear in latitude around the centre and blind to tilt and bearing, so far from the centre
     * it strays from real Mercator positions.
     */
    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(mWidth / 2.0 + (point.longitude - mCamera.target.longitude) / lngPerPx(mCamera.zoom)),
                (int) Math.round(mHeight / 2.0 - (point.latitude - mCamera.target.latitude) / latPerPx()));
    }

    public VisibleRegion getVisibleRegion() {
        double halfLng = mWidth / 2.0 * lngPerPx(mCamera.zoom);
        double halfLat = mHeight / 2.0 * latPerPx();
        LatLng target = mCamera.target;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(Math.max(-90, target.latitude - halfLat), target.longitude - halfLng),
                new LatLng(Math.min(90, target.latitude + halfLat), target.longitude + halfLng)));
    }
}
