/*
 * Contract a WheelView adapter fulfils: supply item views by index, an empty item view, the item
 * count, and data-change observer registration.
 */
package com.ralvotia.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter
{
    public View getEmptyItem(View convertView, ViewGroup parent);

    public View getItem(int index, View convertView, ViewGroup parent);

    public int getItemsCount();

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);
}
