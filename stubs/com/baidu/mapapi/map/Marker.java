// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): own code written from the app's
// callers (fr/MapFragment). A marker on the map, made by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public final class Marker {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
