// Stand-in for Baidu Location SDK's LocationClientOption: the settings LocationClient reads (coordinate type, scan span, address).
package com.baidu.location;

public class LocationClientOption {
    String mCoorType = "gcj02";
    int mScanSpan;
    boolean mIsNeedAddress;

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * Ignored in this stub; the SDK uses the mode to choose GPS, network or both.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
