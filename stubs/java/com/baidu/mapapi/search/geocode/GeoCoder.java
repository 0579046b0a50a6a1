// Stand-in for Baidu Map SDK's GeoCoder: reverse geocoding asks the backend stand-in's /lbs/regeo on a worker thread and answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.LbsHttp;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) return false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = LbsHttp.get("/lbs/regeo", "lat", option.mLocation.latitude, "lng", option.mLocation.longitude);
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                if (json == null) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                } else if (TextUtils.isEmpty(json.optString("address"))) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    // Only the address is filled in. The SDK's reverse-geocode result also carries
                    // the location, address details and nearby places, and these stay unset here.
                    result.mAddress = json.optString("address");
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
