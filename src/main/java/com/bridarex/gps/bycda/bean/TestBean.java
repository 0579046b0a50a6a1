/*
 * Defines a class whose single private method takes a Baidu map Marker.
 */
package com.bridarex.gps.bycda.bean;

import com.baidu.mapapi.map.Marker;

public class TestBean{

    private void addViewToMap(Marker marker) {
    }

}
