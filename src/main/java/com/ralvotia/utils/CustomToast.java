/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.ralvotia.utils;

import android.widget.Toast;

import com.ralvotia.base.BaseApplication;

public class CustomToast {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }
}
