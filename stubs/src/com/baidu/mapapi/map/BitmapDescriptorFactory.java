// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the real SDK is a native renderer fed by
// Baidu's map server, neither of which runs here, so this file gives only what this app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
