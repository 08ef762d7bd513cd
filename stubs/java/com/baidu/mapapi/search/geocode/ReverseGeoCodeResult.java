/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * ReverseGeoCodeResult.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
