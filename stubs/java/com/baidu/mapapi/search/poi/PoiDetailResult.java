// Stand-in for Baidu Map SDK's PoiDetailResult; the app only receives it.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
