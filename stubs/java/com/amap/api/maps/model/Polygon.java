// Stand-in for AMap SDK's Polygon overlay.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final AMap mMap;
    private final List<LatLng> mPoints;

    public Polygon(AMap map, PolygonOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.mPoints);
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
