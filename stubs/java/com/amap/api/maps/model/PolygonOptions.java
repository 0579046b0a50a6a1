// Stand-in for AMap SDK's PolygonOptions.
package com.amap.api.maps.model;

public final class PolygonOptions {
    /**
     * Drops the points, unlike the real options.
     */
    public PolygonOptions add(LatLng... points) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }
}
