/*
 * Stand-in for the Baidu location SDK (not served by any registry): only what the app calls.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
