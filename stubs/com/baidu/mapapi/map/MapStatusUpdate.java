// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): own code written from
// the app's callers (fr/MapFragment). A change of centre (target) or of zoom, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target; // null: keep the centre
    private final float zoom;    // NaN: keep the zoom

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, Float.isNaN(zoom) ? status.zoom : zoom);
    }
}
