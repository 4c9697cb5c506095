/*
 * Callback taking a MyScrollView with its current and old x and y values.
 */
package com.ralvotia.widget;

public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
