// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the real SDK is a native renderer fed by
// Baidu's map server, neither of which runs here, so this file gives only what this app calls.
package com.baidu.mapapi.map;

/**
 * A marker icon, kept as the drawable resource it comes from; the map view draws that resource.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Not in the SDK: the drawable resource of this icon, for reading back what the map shows. */
    public int getResourceId() {
        return resourceId;
    }
}
