/*
 * Feeds a wheel view with one line of text per vehicle entry, joining the fields from its getters
 * into a plate-style string followed by a name.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;

import com.ralvotia.Entity.Cheliangxinxi;

import java.util.List;

public class ArrayCheliangWheelAdapter extends AbstractWheelTextAdapter1 {

    private List<Cheliangxinxi> conditions;

    public ArrayCheliangWheelAdapter(Context context, List<Cheliangxinxi> conditions) {
        super(context);
        this.conditions = conditions;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes yield null rather than throwing.
        if (index >= 0 && index < conditions.size()) {
            // Fields are joined in order: province short, city letter, plate number, four spaces,
            // then the name.
            CharSequence text = conditions.get(index).getNvc_province_short() +
                    conditions.get(index).getNvc_city_letter() +
                    conditions.get(index).getNvc_car_plate_number() +
                    "    " +
                    conditions.get(index).getNvc_cm_name();
            return text instanceof CharSequence ? text : text.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return conditions.size();
    }

}
