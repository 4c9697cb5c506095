/*
 * Supplies wheel items as single-line centred TextViews and keeps the observer list that
 * notifyDataChangedEvent walks. getItem checks the index, gets a reused or new view from
 * getEmptyItem, then sets the subclass's text. textSize is read only when a new TextView is built,
 * so subclasses must change it before views are requested.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮文字适配器：每一项是一个居中的 TextView，文字由子类的 getItemText 给出。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /** 文字大小，单位 sp */
    protected int textSize = 18;
    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null. WheelView's drawing and measuring skip null items.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // The cast holds because getEmptyItem here returns only TextViews; a subclass overriding
        // it must keep that.
        TextView view = (TextView) getEmptyItem(convertView, parent);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText(null);
            return convertView;
        }
        TextView view = new TextView(context);
        // 滚轮不是 ViewGroup，条目没有父布局；没有 LayoutParams 的 TextView 改文字时会出错
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextColor(Color.rgb(51, 51, 51));
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
        // 10 dp converted to pixels, for example 30 px above and below the text at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * 数据变化后通知滚轮重绘
     */
    protected void notifyDataChangedEvent() {
        // Walks a copy, so an observer can unregister itself inside onChanged without a
        // ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }
}
