/*
 * Wheel adapter that shows each string of a list unchanged as one item.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;

import java.util.List;

public class ArrayStringWheelAdapter extends AbstractWheelTextAdapter {

    private List<String> conditions;

    public ArrayStringWheelAdapter(Context context, List<String> conditions) {
        super(context);
        // Stores the caller's list itself, so later edits to it are seen by getItemText and
        // getItemsCount.
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the list give null.
        if (index >= 0 && index < conditions.size()) {
            CharSequence text = conditions.get(index);
            return text instanceof CharSequence ? text : text.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return conditions.size();
    }

}
