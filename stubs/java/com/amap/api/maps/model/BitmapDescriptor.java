// Stand-in for AMap SDK's BitmapDescriptor: an icon handed to markers; the plain map draws no icons, so it keeps nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
