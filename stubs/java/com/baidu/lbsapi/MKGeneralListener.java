// Stand-in for Baidu panorama SDK's MKGeneralListener: key check result.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
