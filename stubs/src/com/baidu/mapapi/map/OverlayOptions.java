// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the real SDK is a native renderer fed by
// Baidu's map server, neither of which runs here, so this file gives only what this app calls.
package com.baidu.mapapi.map;

/**
 * What BaiduMap.addOverlay takes: MarkerOptions, CircleOptions or PolylineOptions.
 */
public abstract class OverlayOptions {

    OverlayOptions() {
    }

    /** The overlay these options describe; throws when a required value is missing. */
    abstract Overlay newOverlay();
}
