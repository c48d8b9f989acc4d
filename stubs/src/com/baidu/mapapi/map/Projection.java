// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the real SDK is a native renderer fed by
// Baidu's map server, neither of which runs here, so this file gives only what this app calls.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Turns points into screen pixels of the map view and back, for the centre and zoom the map had
 * when it was asked. It is a plain linear projection: the centre is the middle of the view and a
 * degree (of latitude or longitude) spans 256 * 2^zoom / 360 pixels.
 */
public class Projection {

    private static final double METERS_PER_DEGREE = 111320;

    private final LatLng center;
    private final double pixelsPerDegree;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.center = status.target;
        this.pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = width / 2.0 + (latLng.longitude - center.longitude) * pixelsPerDegree;
        double y = height / 2.0 - (latLng.latitude - center.latitude) * pixelsPerDegree;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double longitude = center.longitude + (point.x - width / 2.0) / pixelsPerDegree;
        double latitude = center.latitude - (point.y - height / 2.0) / pixelsPerDegree;
        return new LatLng(latitude, longitude);
    }

    /** How many pixels a distance in metres spans on screen. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters / METERS_PER_DEGREE * pixelsPerDegree);
    }
}
