/*
 * Behaves as a plain RecyclerView; its only constructor takes attributes, the form layout
 * inflation uses.
 */
package com.ralvotia.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 首页成功案例的滚动列表。
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
