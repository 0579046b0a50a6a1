// Stand-in for Baidu Map SDK's Circle overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    LatLng mCenter;

    public LatLng getCenter() {
        return mCenter;
    }
}
