/*
 * Arranges visible children in left-to-right rows, wrapping when the next child would pass the
 * right padding edge. placeChildren holds the single row-filling rule. onMeasure runs it without
 * placing anything to learn the widest row and, through lastBottom, the total height, and onLayout
 * runs it again to place the children. Spacing is 0 until the setters are called.
 */
package com.ralvotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排，一行放不下就换行。
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    /** placeChildren 算出的最后一行底边 */
    private int lastBottom;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxRight = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all children stay on one row.
        int width = placeChildren(widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : maxRight, false);
        int height = lastBottom + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingRight(), true);
    }

    /**
     * 按行排放子 View，返回最宽一行的右边；layout 为 true 时同时摆放
     */
    private int placeChildren(int maxRight, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = x;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child starts a new row only if it is not first in its row, so a child wider than
            // the row is placed alone and overflows. Example: limit 300, spacing 10, widths 120:
            // the first two span 0 to 120 and 130 to 250, and the third, needing 260 to 380,
            // wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            widest = Math.max(widest, x + w);
            // Spacing is added after each child but never counted in widest, which is taken before
            // it.
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        lastBottom = y + rowHeight;
        return widest;
    }
}
