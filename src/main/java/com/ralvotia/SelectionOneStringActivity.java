/*
 * Bottom sheet with one wheel of strings that returns the chosen string as Condition. It shows
 * province codes or letters, depending on the source extra. The window is set to 40% of screen
 * height at full width and anchored to the bottom. The wheel's change listener keeps index
 * current, and the finish button reads strings at that index.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralvotia.Entity.LocalData;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.widget.wheelview.ArrayStringWheelAdapter;
import com.ralvotia.widget.wheelview.OnWheelChangedListener;
import com.ralvotia.widget.wheelview.WheelView;

import java.util.List;

/**
 * 单列字符串选择（省编号、英文字母），以字符串返回 "Condition"
 */
public class SelectionOneStringActivity extends Activity {

    private List<String> strings;
    /**
     * Starts at 0 to match setCurrentItem(0), so finishing without scrolling returns the first
     * string.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selection_one_string);
        BaseApplication.instance.addActivity(this);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a screen 1920 pixels high gives a window 768 pixels high.
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        // Any other source value, or a missing one, falls back to the letter list.
        if ("省编号".equals(getIntent().getStringExtra("source"))) {
            strings = LocalData.GetStrings(LocalData.Shengbianhao);
        } else {
            strings = LocalData.GetStrings(LocalData.Yingwenzimu);
        }
        WheelView wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelView.setViewAdapter(new ArrayStringWheelAdapter(this, strings));
        wheelView.setCurrentItem(0);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                index = newValue;
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("Condition", strings.get(index)));
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
