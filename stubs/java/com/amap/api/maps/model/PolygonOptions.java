// Stand-in for AMap SDK's PolygonOptions.
package com.amap.api.maps.model;

public final class PolygonOptions {
    int mFillColor = 0xFF000000;
    int mStrokeColor = 0xFF000000;
    float mStrokeWidth = 10;

    public PolygonOptions add(LatLng... points) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }
}
