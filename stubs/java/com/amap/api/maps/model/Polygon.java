// Stand-in for AMap SDK's Polygon overlay.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Polygon {
    private final AMap mMap;

    public Polygon(AMap map, PolygonOptions options) {
        mMap = map;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
