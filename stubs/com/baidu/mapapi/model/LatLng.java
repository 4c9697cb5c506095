// Stand-in for the Baidu map SDK's LatLng (com.baidu.mapapi.model): own code written from the
// app's callers (fr/MapFragment). A latitude/longitude pair.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
