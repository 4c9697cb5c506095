// Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi.map): own code written from
// the app's callers (fr/MapFragment). The device position for the map's location layer, which the
// placeholder map does not draw, so the values are not kept.
package com.baidu.mapapi.map;

public final class MyLocationData {

    public static final class Builder {
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
