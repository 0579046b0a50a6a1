// Stand-in for AMap SDK's CoordinateConverter: converts BAIDU (BD-09) points to AMap's GCJ-02.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.utils.CoordTrans;

public class CoordinateConverter {
    private LatLng mCoord;

    public enum CoordType {
        BAIDU
    }

    public CoordinateConverter(Context context) {
    }

    /**
     * Ignores the type; convert() always treats input as BD-09, unlike the real converter.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        mCoord = latLng;
        return this;
    }

    public LatLng convert() {
        if (mCoord == null) return null;
        double[] gcj = CoordTrans.bdToGcj(mCoord.latitude, mCoord.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }
}
