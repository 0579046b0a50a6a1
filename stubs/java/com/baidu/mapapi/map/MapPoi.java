// Stand-in for Baidu Map SDK's MapPoi: the type onMapPoiClick takes; the plain map has no base-map points to tap.
package com.baidu.mapapi.map;

public final class MapPoi {
}
