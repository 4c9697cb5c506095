/*
 * Callback given a WheelView and the index of the clicked item.
 */
package com.ralvotia.widget.wheelview;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
