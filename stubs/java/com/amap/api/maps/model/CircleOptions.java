// Stand-in for AMap SDK's CircleOptions.
package com.amap.api.maps.model;

public final class CircleOptions {
    LatLng mCenter;
    int mFillColor = 0xFF000000;
    int mStrokeColor = 0xFF000000;
    float mStrokeWidth = 10;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }
}
