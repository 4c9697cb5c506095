// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map): own code written from
// the app's callers (fr/MapFragment). What BaiduMap.addOverlay takes; MarkerOptions is the one kind.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
