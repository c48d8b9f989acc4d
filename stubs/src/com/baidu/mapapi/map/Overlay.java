// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the real SDK is a native renderer fed by
// Baidu's map server, neither of which runs here, so this file gives only what this app calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Something drawn on the map: a Marker, a Circle or a Polyline, made by BaiduMap.addOverlay.
 */
public abstract class Overlay {

    Bundle extraInfo;

    Overlay() {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
