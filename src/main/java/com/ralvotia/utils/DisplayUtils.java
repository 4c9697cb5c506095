/*
 * Converts dp to whole pixels with rounding: 3dp at density 1.5 is 4.5, which becomes 5.
 */
package com.ralvotia.utils;

import android.content.Context;

public class DisplayUtils {

    //dp 转 px
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
