// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh):
// own small code written from the app's callers. A vertical LinearLayout holding the refreshable
// view; a touch pull down at the top or up at the end starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int IDLE = 0, FROM_START = 1, FROM_END = 2;
    private final T refreshableView;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private int state = IDLE;
    private float downY = Float.NaN;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the header (start) or footer (end) of the refreshable view. */
    protected abstract void showLoading(boolean start, boolean show);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** True while a pull-up refresh runs. */
    public boolean isFooterShown() {
        return state == FROM_END;
    }

    public void onRefreshComplete() {
        state = IDLE;
        showLoading(true, false);
        showLoading(false, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        int action = ev.getActionMasked();
        super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            downY = y;
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && state == IDLE && listener != null && mode == Mode.BOTH) {
            float threshold = 40 * getResources().getDisplayMetrics().density;
            if (y - downY > threshold && isReadyForPullStart()) {
                downY = Float.NaN; // one refresh per gesture
                state = FROM_START;
                showLoading(true, true);
                listener.onPullDownToRefresh(this);
            } else if (y - downY < -threshold && isReadyForPullEnd()) {
                downY = Float.NaN;
                state = FROM_END;
                showLoading(false, true);
                listener.onPullUpToRefresh(this);
            }
        }
        return true; // keep receiving the gesture even when no child takes it
    }
}
