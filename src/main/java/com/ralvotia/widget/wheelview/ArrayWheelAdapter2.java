/*
 * Wheel adapter that shows the getNvc_weight_volume text of each Yunjiadanwei entry as one item.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;

import com.ralvotia.Entity.Yunjiadanwei;

import java.util.List;

public class ArrayWheelAdapter2 extends AbstractWheelTextAdapter {

    private List<Yunjiadanwei> conditions;

    public ArrayWheelAdapter2(Context context, List<Yunjiadanwei> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Any index below 0 or at or past the size gives null.
        if (index >= 0 && index < conditions.size()) {
            CharSequence text = conditions.get(index).getNvc_weight_volume();
            return text instanceof CharSequence ? text : text.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Matches the list size exactly, 0 for an empty list.
        return conditions.size();
    }

}
