// Stand-in for Baidu Location SDK's Address: the address parts of a fix (from the backend stand-in's /lbs/regeo).
package com.baidu.location;

import org.json.JSONObject;

public final class Address {
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;

    Address(JSONObject json) {
        address = json == null ? null : json.optString("address");
        province = json == null ? null : json.optString("province");
        city = json == null ? null : json.optString("city");
        district = json == null ? null : json.optString("district");
        street = json == null ? null : json.optString("street");
        streetNumber = json == null ? null : json.optString("streetNumber");
    }
}
