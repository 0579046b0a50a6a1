// Stand-in for Baidu Map SDK's Polygon overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    List<LatLng> mPoints;

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
