// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map): own code
// written from the app's callers (fr/MapFragment).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
