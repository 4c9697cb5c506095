/*
 * Bottom dialog with wheels for year, month, day, hour and minute, kept within the constructor's
 * start and end times. value holds the selection. refresh recomputes each wheel's bounds from the
 * fields before it and rebuilds the wheels from a given index on, and mins records each wheel's
 * first value so positions convert back to values. Turning a wheel stores its value and rebuilds
 * the wheels after it; show loads a time and rebuilds them all; OK formats value for the handler.
 */
package com.ralvotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotia.widget.wheelview.ArrayStringWheelAdapter;
import com.ralvotia.widget.wheelview.OnWheelChangedListener;
import com.ralvotia.widget.wheelview.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择对话框：年、月、日、时、分五个滚轮，可选范围在开始和结束时间之间。
 * 时间字符串用 yyyy-MM-dd HH:mm（后面可带 :ss），选好后以 yyyy-MM-dd HH:mm 交给 ResultHandler。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String[] UNITS = {"年", "月", "日", "时", "分"};
    /** 月、日、时、分不受开始时间限制时的最小值（年总受限制） */
    private static final int[] LOWEST = {0, 1, 1, 0, 0};
    /** 最大值，日按当月天数另算 */
    private static final int[] HIGHEST = {0, 12, 31, 23, 59};

    private final Context context;
    private final int[] start;
    private final int[] end;
    /** 当前选中的年、月（1-12）、日、时、分 */
    private final int[] value = new int[5];
    /** 各滚轮第 0 项对应的值 */
    private final int[] mins = new int[5];
    private final WheelView[] wheels = new WheelView[5];
    private final Dialog dialog;
    /**
     * While set, onChanged ignores wheel changes, so positions set by refresh do not feed back
     * into value or start another refresh.
     */
    private boolean updating;

    public CustomDatePicker(Context context, final ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        // Both bounds are parsed at once, so a malformed start or end string makes the constructor
        // throw IllegalArgumentException.
        start = parse(startDate);
        end = parse(endDate);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        TextView ok = button("确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int field = i;
            wheels[i] = new WheelView(context, null);
            wheels[i].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (!updating) {
                        // The wheel position is an offset from mins: with mins[1] = 3, position 2
                        // means month 5.
                        value[field] = mins[field] + newValue;
                        refresh(field + 1);
                    }
                }
            });
            // The year wheel gets weight 1.4 against 1 for the others, giving its four-digit
            // labels more room.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1.4f : 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hour and minute are always included, even when showSpecificTime(false) hides
                // their wheels, giving for example "2020-03-20 10:00".
                handler.handle(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d",
                        value[0], value[1], value[2], value[3], value[4]));
                dialog.dismiss();
            }
        });
    }

    /**
     * 打开对话框，滚轮停在 time（超出范围则取最近的边界）
     */
    public void show(String time) {
        // Unparsable text throws IllegalArgumentException before the dialog appears.
        System.arraycopy(parse(time), 0, value, 0, value.length);
        refresh(0);
        dialog.show();
    }

    /**
     * true 显示时和分，false 只选日期
     */
    public void showSpecificTime(boolean show) {
        wheels[3].setVisibility(show ? View.VISIBLE : View.GONE);
        wheels[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(isLoop);
        }
    }

    /**
     * 把 from 及以后的滚轮按前面已选的值重新设定范围
     */
    private void refresh(int from) {
        updating = true;
        boolean atStart = true;
        boolean atEnd = true;
        // A field is bounded by start while every earlier field equals start's, and by end while
        // every earlier field equals end's; otherwise the full calendar range applies. Both flags
        // begin true, so the year always uses start and end. Example: start 2020-03-15 08:30, end
        // 2021-01-10 18:00, value 2020-03-20 10:00 gives years 2020 to 2021, months 3 to 12, days
        // 15 to 31, then hours 0 to 23, since day 20 is past the start day.
        for (int i = 0; i < wheels.length; i++) {
            int min = atStart ? start[i] : LOWEST[i];
            // The day bound uses value[1] after it was clamped earlier in this same pass, so
            // February 2021 gives 28 days.
            int max = atEnd ? end[i] : (i == 2 ? daysOfMonth(value[0], value[1]) : HIGHEST[i]);
            // Clamping also trims a day that no longer fits, for example 31 becoming 30 when the
            // month changes to April.
            value[i] = Math.max(min, Math.min(max, value[i]));
            if (i >= from) {
                List<String> items = new ArrayList<String>();
                for (int n = min; n <= max; n++) {
                    items.add(String.format(Locale.CHINA, i == 0 ? "%d%s" : "%02d%s", n, UNITS[i]));
                }
                mins[i] = min;
                wheels[i].setViewAdapter(new ArrayStringWheelAdapter(context, items));
                wheels[i].setCurrentItem(value[i] - min);
            }
            atStart &= value[i] == start[i];
            atEnd &= value[i] == end[i];
        }
        updating = false;
    }

    private static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd HH:mm:ss"（秒不用）
     */
    private static int[] parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    private TextView button(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#2c9bfa"));
        // Padding is 12dp vertically and 18dp horizontally, scaled by screen density; at density 2
        // that is 24 and 36 pixels.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding + padding / 2, padding, padding + padding / 2, padding);
        return view;
    }
}
