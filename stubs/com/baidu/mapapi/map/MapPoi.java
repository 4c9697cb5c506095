// Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map): own code written from the app's
// callers (fr/MapFragment), which use it only as a parameter type. The placeholder map has no POIs.
package com.baidu.mapapi.map;

public final class MapPoi {
}
