// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the real SDK asks Baidu's map server,
// which cannot be reached here, so this file gives only what this app calls.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
