/*
 * Callback given a WheelView with its old and new integer values.
 */
package com.ralvotia.widget.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
