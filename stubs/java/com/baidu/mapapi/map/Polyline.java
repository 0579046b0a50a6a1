// Stand-in for Baidu Map SDK's Polyline overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> mPoints;

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
