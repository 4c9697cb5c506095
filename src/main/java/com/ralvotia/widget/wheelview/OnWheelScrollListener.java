/*
 * Pair of callbacks for a WheelView's scrolling start and finish.
 */
package com.ralvotia.widget.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
