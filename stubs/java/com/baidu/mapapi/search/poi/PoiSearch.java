// Stand-in for Baidu Map SDK's PoiSearch: asks the backend stand-in's /lbs/poi on a worker thread and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LbsHttp;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.mCity == null || option.mKeyword == null) return false;
        search("keyword", option.mKeyword, "city", option.mCity,
                "page", option.mPageNum, "size", option.mPageCapacity);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.mLocation == null || option.mKeyword == null) return false;
        search("keyword", option.mKeyword, "lat", option.mLocation.latitude, "lng", option.mLocation.longitude,
                "radius", option.mRadius, "page", option.mPageNum, "size", option.mPageCapacity);
        return true;
    }

    private void search(final Object... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = LbsHttp.get("/lbs/poi", params);
                final PoiResult result = new PoiResult();
                JSONArray results = json == null ? null : json.optJSONArray("results");
                if (json == null) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                } else if (results == null || results.length() == 0) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    List<PoiInfo> pois = new ArrayList<>();
                    for (int i = 0; i < results.length(); i++) {
                        pois.add(new PoiInfo(results.optJSONObject(i)));
                    }
                    // Only the place list is set. The paging figures that the SDK's PoiResult
                    // reports, such as the total number of places and pages, are left unset.
                    result.mAllPoi = pois;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) mListener.onGetPoiResult(result);
                    }
                });
            }
        }).start();
    }

    public void destroy() {
        mListener = null;
    }
}
