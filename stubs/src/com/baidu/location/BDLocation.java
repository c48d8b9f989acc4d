// Stand-in for the Baidu location SDK (com.baidu.location): the real SDK is a service that locates the
// phone through Baidu's servers, which cannot run here, so this file gives only what this app calls.
package com.baidu.location;

import com.baidu.standin.Places;

/**
 * A location fix: the phone's coordinates as the phone gave them, and the city of the nearest
 * place in the stand-in's table of places.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return Places.nearest(latitude, longitude).city;
    }
}
