// Stand-in for AMap SDK's CircleOptions.
package com.amap.api.maps.model;

public final class CircleOptions {
    LatLng mCenter;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    /**
     * Ignored here; the real options keep the radius.
     */
    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
