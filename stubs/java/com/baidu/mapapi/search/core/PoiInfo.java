// Stand-in for Baidu Map SDK's PoiInfo: one place of a POI search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;

    /** 由后端 /lbs/poi、/lbs/suggest 的一条结果构造。 */
    public PoiInfo(JSONObject json) {
        name = json.optString("name");
        address = json.optString("address");
        province = json.optString("province");
        city = json.optString("city");
        area = json.optString("district", json.optString("area"));
        if (json.has("lat") && json.has("lng")) {
            location = new LatLng(json.optDouble("lat"), json.optDouble("lng"));
        }
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getArea() {
        return area;
    }

    public LatLng getLocation() {
        return location;
    }
}
