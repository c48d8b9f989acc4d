// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the real SDK asks Baidu's map server,
// which cannot be reached here, so this file gives only what this app calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by a POI search.
 */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;

    public PoiInfo() {
    }
}
