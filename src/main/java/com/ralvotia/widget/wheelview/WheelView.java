/*
 * Draws the adapter's items itself, with no child views, one row per item around the centre,
 * placed by currentItem and scrollingOffset. A drag calls scrollBy, which turns each whole row of
 * offset into a change of currentItem through changeItem. On release, a fast finger starts a
 * Scroller fling and a slow one goes to justify. The animator runnable feeds scroller progress
 * into scrollBy frame by frame. It then passes a finished fling to justify and a finished snap to
 * finishScrolling, which zeroes the offset and tells the scroll listeners. Adapter changes arrive
 * through dataObserver, which drops the cached height and clamps currentItem.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或快速滑动，停下时中间一项为当前项。
 * 条目视图由 WheelViewAdapter 提供。
 */
public class WheelView extends View {

    /** 显示的项数 */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    /**
     * Adapter index of the item drawn on the centre line. It is changed only through changeItem,
     * so every change reaches the changing listeners.
     */
    private int currentItem;
    private boolean cyclic;
    /** 当前项离中线的偏移（像素），滚动停下后为 0 */
    private int scrollingOffset;
    /**
     * Cached height of item 0, measured unconstrained. 0 means not measured yet; it is reset when
     * the adapter or its data changes.
     */
    private int itemHeight;
    /**
     * Last non-null view the adapter returned, offered back as convertView on the next request so
     * the adapter can reuse it.
     */
    private View itemCache;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;
    private float lastTouchY;
    /**
     * True while the finger moves the wheel. It is set on down if a scroll was already running,
     * otherwise once the finger passes touchSlop.
     */
    private boolean dragging;
    /** 一次滚动（拖动、惯性、对齐）进行中 */
    private boolean scrollingPerformed;
    /**
     * Marks the snap started by justify, so when the scroller stops the animator finishes the
     * scroll instead of snapping again.
     */
    private boolean justifying;
    /**
     * Scroller position at the previous frame; the animator scrolls by the difference. Each
     * scroller run starts at 0, so this is reset to 0 before one starts.
     */
    private int lastScrollY;

    private final Paint linePaint = new Paint();
    private final Paint topShadow = new Paint(), bottomShadow = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Forces getItemHeight to measure item 0 again with the new data.
            itemHeight = 0;
            // Fewer items now: the last one becomes current, or 0 when the list is empty.
            if (currentItem >= getItemsCount()) {
                changeItem(Math.max(getItemsCount() - 1, 0));
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            // Advances the scroller to the present time. getCurrY is then the distance covered
            // since this run began.
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                scrollBy(delta);
            }
            // Reposts itself each frame until the scroller stops. A stopped fling then snaps
            // through justify, and a stopped snap ends in finishScrolling. A fling cut off at an
            // end by scrollBy leaves offset 0, so justify finishes at once.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        linePaint.setColor(Color.rgb(217, 217, 217));
        // A 1 dp line, in pixels.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregisters from the old adapter so its data changes no longer reach this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // The cached view and height belong to the old adapter.
        itemCache = null;
        itemHeight = 0;
        if (currentItem >= getItemsCount()) {
            changeItem(Math.max(getItemsCount() - 1, 0));
        }
        requestLayout();
        invalidate();
    }

    /**
     * 循环滚动：最后一项之后接第一项
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中第 index 项；没有数据或（不循环时）越界则忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isLoop()) {
                return;
            }
            // Wraps negatives as well. With 8 items, -1 gives (-1 % 8 + 8) % 8 = 7, and 9 gives 1.
            index = (index % count + count) % count;
        }
        // Jumps without animation: any partial offset is dropped so the new item sits exactly on
        // the centre.
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isLoop() {
        // 项数不多于显示数时循环会重复显示同一项，按不循环处理
        return cyclic && getItemsCount() > VISIBLE_ITEMS;
    }

    private void changeItem(int index) {
        // An unchanged index calls no listeners, so they see only real changes.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private View getItemView(int index) {
        // The parent is null because the wheel draws items without adding them as children.
        View view = viewAdapter.getItem(index, itemCache, null);
        if (view != null) {
            itemCache = view;
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View view = getItemView(0);
            if (view != null) {
                // An unconstrained measure gives the item's natural height.
                int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.measure(unspecified, unspecified);
                itemHeight = view.getMeasuredHeight();
            }
        }
        // Falls back to 40 dp when nothing could be measured, such as with no items; at density 2
        // that is 80 px.
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The width is that of the widest of the first five items at most, each measured
        // unconstrained.
        for (int i = 0; i < Math.min(VISIBLE_ITEMS, getItemsCount()); i++) {
            View view = getItemView(i);
            if (view != null) {
                view.measure(unspecified, unspecified);
                width = Math.max(width, view.getMeasuredWidth());
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        // Exactly five rows tall: 60 px items with 10 px padding top and bottom give 320 px, which
        // resolveSize then fits to the parent's spec.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each fade covers a third of the height, from mostly opaque white at the edge to
        // transparent toward the middle.
        int shadow = h / 3;
        topShadow.setShader(new LinearGradient(0, 0, 0, shadow, 0xDDFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        bottomShadow.setShader(new LinearGradient(0, h, 0, h - shadow, 0xDDFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int center = (top + bottom) / 2;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (count > 0 && width > 0) {
            // Rows drawn on each side of the current item: half the rows that fit, plus 2 for rows
            // sliding in with the offset. Height 300 px with 60 px items gives 300 / 60 / 2 + 2 =
            // 4, so nine rows, from -4 to 4.
            int half = (bottom - top) / h / 2 + 2;
            canvas.save();
            canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                // In loop mode indices wrap around; otherwise rows past either end stay blank.
                if (isLoop()) {
                    index = (index % count + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View view = getItemView(index);
                if (view == null) {
                    continue;
                }
                // Nothing else lays the item out, so it gets the exact row size here. One cached
                // view can serve every row because it is drawn at once, before the next request.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, h);
                canvas.save();
                // A row's top is the centre minus half a row, plus i rows, plus the offset; a
                // positive offset moves every row down.
                canvas.translate(getPaddingLeft(), center - h / 2 + i * h + scrollingOffset);
                view.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        // The fades and lines are drawn outside the clip and even when there are no items.
        canvas.drawRect(0, 0, getWidth(), getHeight() / 3, topShadow);
        canvas.drawRect(0, getHeight() - getHeight() / 3, getWidth(), getHeight(), bottomShadow);
        // The two lines bound the one-row selection band around the centre.
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to View.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps ancestors such as a ScrollView from taking the gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastTouchY = event.getY();
                // 按住正在滚动的滚轮：停下，由手指接着拖
                dragging = scrollingPerformed;
                // Stops a fling or snap where it is. scrollingPerformed stays set, so the drag
                // that follows sends no second start event.
                scroller.forceFinished(true);
                removeCallbacks(animator);
                justifying = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Dragging begins only after the finger passes touchSlop. lastTouchY is reset so
                // the slop distance is not applied as a jump.
                if (!dragging && Math.abs(y - lastTouchY) > touchSlop) {
                    dragging = true;
                    lastTouchY = y;
                    startScrolling();
                }
                if (dragging) {
                    // Only the whole-pixel part is applied and added to lastTouchY, so fractions
                    // carry into the next move instead of being lost.
                    int delta = (int) (y - lastTouchY);
                    lastTouchY += delta;
                    scrollBy(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollY = 0;
                        // Starts from 0 with bounds far beyond any list, so scrollBy alone stops
                        // the fling at the ends.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postOnAnimation(animator);
                    } else {
                        justify();
                    }
                }
                // The tracker is released after every gesture; the next event obtains a new one.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Consumes every event, including ones that do not move the wheel.
        return true;
    }

    private void startScrolling() {
        // Start listeners fire once per scroll, however many drags, flings and snaps it contains,
        // until finishScrolling.
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        // Ends with the current item exactly on the centre.
        scrollingOffset = 0;
        invalidate();
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * 移动 dy 像素；每移过一整项，当前项随之改变
     */
    private void scrollBy(int dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        scrollingOffset += dy;
        // Division truncates toward zero. With h = 60, offset 130 gives 2 steps and leaves 10, and
        // offset -70 gives -1 and leaves -10. A positive offset moves rows down, so the index
        // falls.
        int steps = scrollingOffset / h;
        int pos = currentItem - steps;
        if (isLoop()) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= steps * h;
        // At an end, offset beyond it is dropped and a running fling is stopped, so the wheel
        // cannot be pulled past the first or last item.
        if (!isLoop() && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            // 到头了
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        changeItem(pos);
        invalidate();
    }

    /**
     * 滚动到离中线最近的一项
     */
    private void justify() {
        int h = getItemHeight();
        int delta = -scrollingOffset;
        // More than half a row snaps to the neighbour. With h = 60 and offset 40, delta is 20,
        // scrollBy reaches 60 and moves one item up the list. With offset 20, delta is -20, back
        // to 0.
        if (Math.abs(scrollingOffset) > h / 2) {
            delta = scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset;
        }
        if (delta == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // A 200 ms snap run by the same animator loop; justifying makes it end in finishScrolling.
        scroller.startScroll(0, 0, 0, delta, 200);
        postOnAnimation(animator);
    }
}
