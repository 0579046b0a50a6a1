// Stand-in for Baidu Map SDK's PoiResult: one page of places (null when none was found).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> mAllPoi;

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
