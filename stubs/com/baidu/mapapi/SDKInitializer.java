// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): own code written from the
// app's caller (base/BaseApplication). There is no SDK to start, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
