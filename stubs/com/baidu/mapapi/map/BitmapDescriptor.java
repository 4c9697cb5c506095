// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map): own code written from
// the app's callers (fr/MapFragment). A marker icon, here only its drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
