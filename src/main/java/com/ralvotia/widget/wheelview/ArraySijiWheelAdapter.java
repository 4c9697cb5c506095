/*
 * Feeds a wheel view with one text item per driver entry, built from its name and phone.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;

import com.ralvotia.Entity.Sijixinxi;

import java.util.List;

public class ArraySijiWheelAdapter extends AbstractWheelTextAdapter1 {

    private List<Sijixinxi> conditions;

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public ArraySijiWheelAdapter(Context context, List<Sijixinxi> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Any index outside 0 to size minus one returns null.
        if (index >= 0 && index < conditions.size()) {
            // Four spaces separate the name from the phone value.
            CharSequence text = conditions.get(index).getNvc_driver_name() +
                    "    " +
                    conditions.get(index).getNvc_phone();
            return text instanceof CharSequence ? text : text.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return conditions.size();
    }

}
