// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): own code written
// from the app's callers (fr/HomeFragment, fr/MapFragment), which implement both methods.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}
