// Stand-in for Baidu Map SDK's CoordinateConverter: converts GPS (WGS-84) or COMMON (GCJ-02) points to BD-09.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private CoordType mFrom = CoordType.GPS;
    private LatLng mCoord;

    public enum CoordType {
        GPS,
        COMMON
    }

    public CoordinateConverter from(CoordType type) {
        mFrom = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        mCoord = latLng;
        return this;
    }

    public LatLng convert() {
        if (mCoord == null) return null;
        double[] gcj = mFrom == CoordType.GPS
                ? CoordTrans.wgsToGcj(mCoord.latitude, mCoord.longitude)
                : new double[]{mCoord.latitude, mCoord.longitude};
        double[] bd = CoordTrans.gcjToBd(gcj[0], gcj[1]);
        return new LatLng(bd[0], bd[1]);
    }
}
