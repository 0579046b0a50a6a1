/*
 * Wraps one Baidu LocationClient with start and stop calls that check whether it is running first.
 * Callers can apply their own option, or fall back to a cached default option built on first
 * request.
 */
package com.bridarex.gps.bycda.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位封装：一个 LocationClient，默认参数或自定义参数
 */
public class LocationService {

    private LocationClient client;
    private LocationClientOption mOption;
    /**
     * Holds the last option passed in, or the default one once getOption has been called with
     * nothing set.
     */
    private LocationClientOption DIYoption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数，定位中时先停止
     */
    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            if (client.isStarted()) {
                // The client is stopped and not restarted, so callers must call start again after
                // changing options.
                client.stop();
            }
            DIYoption = option;
            client.setLocOption(option);
        }
    }

    /**
     * 默认参数：打开 GPS，百度坐标，3 秒一次，需要地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setOpenGps(true);
            mOption.setCoorType("bd09ll");
            // 3000 ms between location updates.
            mOption.setScanSpan(3000);
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    /**
     * 自定义参数，没有设置过时为默认参数
     */
    public LocationClientOption getOption() {
        if (DIYoption == null) {
            // Shares the same object as mOption, so changing one changes the other.
            DIYoption = getDefaultLocationClientOption();
        }
        return DIYoption;
    }

    public void start() {
        // Calling it while the client is already running does nothing, and stop does nothing when
        // it is not running.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
