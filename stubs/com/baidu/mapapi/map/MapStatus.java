// Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map): own code written from the
// app's callers (fr/MapFragment). What the map shows: its centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
