/*
 * Shows a two-wheel picker anchored to the bottom of the screen, where the second wheel depends on
 * the first. On create it sizes the window and loads the first-level options from the server.
 * Loading them requests the second level for the first item, and each time the first wheel stops
 * scrolling the second level is requested again for the item now shown. Scroll events keep the
 * index of each wheel, and the finish tap returns the two chosen Condition objects as the activity
 * result.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Condition;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.wheelview.ArrayWheelAdapter;
import com.ralvotia.widget.wheelview.OnWheelScrollListener;
import com.ralvotia.widget.wheelview.WheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionOneHttpActivity extends Activity {
    private WheelView wheelView1, wheelView2;
    private TextView tv_finish;
    private List<Condition> conditions1, conditions2;
    private int index1;
    private int index2;
    /**
     * Counts second-level requests; each request keeps its own number so that only the reply to
     * the latest one is applied.
     */
    private int secondLevelRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_two);
        BaseApplication.instance.addActivity(this);
        wheelView1 = (WheelView) findViewById(R.id.wheelView1);
        wheelView2 = (WheelView) findViewById(R.id.wheelView2);
        tv_finish = (TextView) findViewById(R.id.tv_finish);


        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The window becomes a strip along the bottom: on a screen 1920 pixels tall and 1080 wide
        // it is 576 by 1080 pixels.
        p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        wheelView1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                index1 = wheel.getCurrentItem();
                // Reloads the second wheel for the first-level item where scrolling stopped; once
                // the reply arrives, the second selection also goes back to its first entry.
                GetBusinessTypeSecondLevelByID(conditions1.get(wheel.getCurrentItem()).getId());
            }
        });
        wheelView2.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                index2 = wheel.getCurrentItem();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set only when both lists are loaded and the second is not empty,
                // so get() has entries to return; otherwise the screen closes without a result and
                // the caller gets the default cancelled code.
                if (conditions1 != null && conditions2 != null && !conditions2.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(SelectionOneHttpActivity.this, BasicInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("type1", conditions1.get(index1));
                    bundle.putSerializable("type2", conditions2.get(index2));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        GetBusinessTypeFirstLevel();
    }

    private void GetBusinessTypeFirstLevel() {
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetBusinessTypeFirstLevel", null, new Xutils.XCallBack() {
            @Override
            public void onResponse(final int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {
                        // An empty payload is treated as an empty array so the wheel gets an empty
                        // list.
                        data = "[]";
                    }
                    conditions1 = JSON.parseArray(data, Condition.class);
                    wheelView1.setViewAdapter(new ArrayWheelAdapter(SelectionOneHttpActivity.this,
                            conditions1));
                    wheelView1.setCurrentItem(0);
                    // Skipped when no first-level options came back, which leaves the second wheel
                    // empty and the finish button returning nothing.
                    if (!conditions1.isEmpty()) {
                        GetBusinessTypeSecondLevelByID(conditions1.get(0).getId());
                    }
                }
            }
        });
    }

    private void GetBusinessTypeSecondLevelByID(int i_btfl_identifier) {
        Map<String, String> map = new HashMap<>();
        map.put("i_btfl_identifier", i_btfl_identifier + "");
        // Example: stopping on item 2 sends request 1, then stopping on item 3 sends request 2; if
        // request 1 answers last, its number no longer matches and it is dropped, so the wheel
        // cannot show the options of item 2.
        final int request = ++secondLevelRequest;
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetBusinessTypeSecondLevelByID", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(final int IsSucess, String message, String data, int total) {
                if (IsSucess == 1 && request == secondLevelRequest) {
                    if (TextUtils.isEmpty(data)) {
                        data = "[]";
                    }
                    conditions2 = JSON.parseArray(data, Condition.class);
                    wheelView2.setViewAdapter(new ArrayWheelAdapter(SelectionOneHttpActivity.this,
                            conditions2));
                    wheelView2.setCurrentItem(0);
                    // The new list replaces the old one, so the stored index is reset to the
                    // wheel's first entry and cannot point past the end of the new list.
                    index2 = 0;
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close goes through finish, so the slide animation applies both to the finish
        // button and to the back key's default close.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
