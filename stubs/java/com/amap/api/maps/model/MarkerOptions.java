// Stand-in for AMap SDK's MarkerOptions.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng mPosition;
    boolean mInfoWindowEnable = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        mInfoWindowEnable = enable;
        return this;
    }

    /**
     * Ignored; the real marker shifts its info window by this offset.
     */
    public MarkerOptions setInfoWindowOffset(int offsetX, int offsetY) {
        return this;
    }
}
