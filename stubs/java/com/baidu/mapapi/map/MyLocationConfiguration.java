// Stand-in for Baidu Map SDK's MyLocationConfiguration: how the "my location" point is shown; the plain map draws no such point, so it keeps nothing.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL
    }
}
