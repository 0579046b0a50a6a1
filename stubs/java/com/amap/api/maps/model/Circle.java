// Stand-in for AMap SDK's Circle overlay.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Circle {
    private final AMap mMap;
    private final LatLng mCenter;

    public Circle(AMap map, CircleOptions options) {
        mMap = map;
        // Keeps only the centre; the radius is dropped.
        mCenter = options.mCenter;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
