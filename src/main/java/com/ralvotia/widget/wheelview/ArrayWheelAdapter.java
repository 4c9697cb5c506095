/*
 * Wheel adapter showing the name of each Condition in a list as one item.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;

import com.ralvotia.Entity.Condition;

import java.util.List;

public class ArrayWheelAdapter extends AbstractWheelTextAdapter {

    private List<Condition> conditions;

    public ArrayWheelAdapter(Context context, List<Condition> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the list return null.
        if (index >= 0 && index < conditions.size()) {
            CharSequence text = conditions.get(index).getName();
            return text instanceof CharSequence ? text : text.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The result equals the list size, 0 for an empty list; the list itself must be non-null
        // or size() throws.
        int size = 0;
        if (conditions.size() != 0) {
            size = conditions.size();
        }
        return size;
    }

}
