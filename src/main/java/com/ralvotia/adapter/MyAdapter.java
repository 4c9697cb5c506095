/*
 * Shows each Condition's name in one TextView per row and switches its text color and background
 * between two styles by the item's select flag. The list passed in is held, not copied, and is
 * read on every call.
 */
package com.ralvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.R;

import java.util.List;

public class MyAdapter extends BaseAdapter {

    List<Condition> conditions;
    Context context;

    public MyAdapter(List<Condition> conditions, Context context) {
        this.conditions = conditions;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the other methods, which index the list directly, are
        // not called.
        return conditions != null ? conditions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows keep their old styling, so both branches below reset color and
            // background.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shaixuan, null);
        }
        TextView rd_condition = (TextView) convertView.findViewById(R.id.rd_condition);
        rd_condition.setText(conditions.get(position).getName());
        if (conditions.get(position).isSelect()) {
            rd_condition.setTextColor(context.getResources().getColor(R.color.colorOrangeText));
            rd_condition.setBackgroundResource(R.drawable.orange_bg);
        } else {
            rd_condition.setTextColor(context.getResources().getColor(R.color.colorLightText));
            rd_condition.setBackgroundResource(R.drawable.login_bg);
        }
        return convertView;
    }
}
