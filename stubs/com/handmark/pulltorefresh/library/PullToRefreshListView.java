// Stand-in for the pull-to-refresh library's PullToRefreshListView (com.handmark.pulltorefresh):
// own small code written from the app's callers. Its ListView has one header (position 0, the
// "下拉刷新" row) and one footer (the "上拉加载" row); both are empty until a pull shows them.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one header and one footer text row, each hidden except while a pull refresh
 * runs; an empty adapter or a list with no laid-out rows counts as ready to pull at either end.
 * Unlike the library, no loading layout follows the finger or animates.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView header;
    private TextView footer;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        header = loadingText(context, "下拉刷新");
        footer = loadingText(context, "上拉加载");
        list.addHeaderView(wrap(header), null, false);
        list.addFooterView(wrap(footer), null, false);
        return list;
    }

    private static TextView loadingText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setVisibility(View.GONE);
        return tv;
    }

    private static View wrap(TextView tv) {
        FrameLayout frame = new FrameLayout(tv.getContext());
        frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    protected void showLoading(boolean start, boolean show) {
        (start ? header : footer).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isEmpty() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        return adapter == null || adapter.isEmpty();
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        return isEmpty() || first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        View last = list.getChildAt(list.getChildCount() - 1);
        return isEmpty() || last == null || (list.getLastVisiblePosition() >= list.getCount() - 2
                && last.getBottom() <= list.getHeight());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** The empty view joins this layout (if it has no parent) and the list shows or hides it. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
