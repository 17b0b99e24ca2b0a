package com.baidu.location;

/**
 * Stand-in for Baidu location's BDAbstractLocationListener (the SDK is not served).
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
