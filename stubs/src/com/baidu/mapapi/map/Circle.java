// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the real SDK is a native renderer fed by
// Baidu's map server, neither of which runs here, so this file gives only what this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A filled circle around a point, its radius in metres.
 */
public class Circle extends Overlay {

    private final LatLng center;
    private final int radius;
    private final int fillColor;

    Circle(LatLng center, int radius, int fillColor) {
        this.center = center;
        this.radius = radius;
        this.fillColor = fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }
}
