// Stand-in for Baidu Location SDK's BDLocation: an Android fix in the coordinate type asked for; no fix gives TypeCriteriaException with 4.9E-324 as the SDK does.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.utils.CoordTrans;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private Address mAddress = new Address(null);

    BDLocation(Location location, String coorType) {
        if (location == null) {
            mLocType = TypeCriteriaException;
            mLatitude = Double.MIN_VALUE;
            mLongitude = Double.MIN_VALUE;
            mRadius = 0;
            return;
        }
        // Only GPS (61) or network (161) comes out of a location here, while the SDK's own
        // positioning can also report types such as offline (66).
        mLocType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        double[] point = {location.getLatitude(), location.getLongitude()};
        if (!"wgs84".equals(coorType)) {
            point = CoordTrans.wgsToGcj(point[0], point[1]);
            if ("bd09ll".equals(coorType)) point = CoordTrans.gcjToBd(point[0], point[1]);
        }
        mLatitude = point[0];
        mLongitude = point[1];
        mRadius = location.getAccuracy();
    }

    void setAddress(Address address) {
        mAddress = address;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public Address getAddress() {
        return mAddress;
    }

    public String getProvince() {
        return mAddress.province;
    }

    public String getCity() {
        return mAddress.city;
    }

    public String getDistrict() {
        return mAddress.district;
    }
}
