// Stand-in for Baidu Map SDK's GeoCodeResult (address → point); the app only receives it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
