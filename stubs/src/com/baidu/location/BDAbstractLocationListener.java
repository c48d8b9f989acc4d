// Stand-in for the Baidu location SDK (com.baidu.location): the real SDK is a service that locates the
// phone through Baidu's servers, which cannot run here, so this file gives only what this app calls.
package com.baidu.location;

/**
 * Receives the fixes of a LocationClient, on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
