// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the real SDK asks Baidu's map server,
// which cannot be reached here, so this file gives only what this app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Named by OnGetGeoCoderResultListener; this app makes no search that answers with it.
 */
public class GeoCodeResult extends SearchResult {
}
