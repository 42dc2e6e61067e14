// Stand-in for the Baidu location SDK (com.baidu.location), a device-location stand-in: BDAbstractLocationListener, written from the app's calls.
package com.baidu.location;

/** Gets each location report on the main thread. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
