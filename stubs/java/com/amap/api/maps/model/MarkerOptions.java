// Stand-in for AMap SDK's MarkerOptions.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng mPosition;
    float mAnchorU = 0.5f;
    float mAnchorV = 1.0f;
    boolean mDraggable;
    boolean mInfoWindowEnable = true;
    int mInfoWindowOffsetX;
    int mInfoWindowOffsetY;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        mInfoWindowEnable = enable;
        return this;
    }

    public MarkerOptions setInfoWindowOffset(int offsetX, int offsetY) {
        mInfoWindowOffsetX = offsetX;
        mInfoWindowOffsetY = offsetY;
        return this;
    }
}
