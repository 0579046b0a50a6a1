// Stand-in for AMap SDK's Polyline overlay.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap mMap;
    private final List<LatLng> mPoints;

    public Polyline(AMap map, PolylineOptions options) {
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
