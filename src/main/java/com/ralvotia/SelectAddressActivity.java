/*
 * Shows a bottom sheet of three linked wheels for province, city and county, each filled by a
 * server request, and returns the chosen entries to the caller. GetProvince fills the first wheel
 * and calls GetCity for its first item, and that response calls GetCounty for the first city.
 * Scrolling a wheel repeats the chain from that level down. The three condition lists and three
 * indexes are the shared state: scrolling nulls the lists below it, and each response is applied
 * only if the wheel above still points at the id it asked for. Every list starts with a synthetic
 * entry of id 0.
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

/**
 * 选择地址
 */
public class SelectAddressActivity extends Activity {
    private TextView tv_finish;
    private WheelView wheelView_province, wheelView_city, wheelView_area;
    /**
     * Null means not loaded yet or being reloaded; the finish button and the city wheel listener
     * both check for this.
     */
    private List<Condition> conditions_province;
    private List<Condition> conditions_city;
    private List<Condition> conditions_area;
    /**
     * Selected positions, set by the scroll listeners and reset to 0 whenever the list at that
     * level is refilled.
     */
    private int index_province, index_city, index_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        BaseApplication.instance.addActivity(this);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        wheelView_province = (WheelView) findViewById(R.id.wheelView_province);
        wheelView_city = (WheelView) findViewById(R.id.wheelView_city);
        wheelView_area = (WheelView) findViewById(R.id.wheelView_area);

        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // Example: a display 1920 pixels tall gives a window 576 pixels high, docked to the bottom
        // by the gravity set below.
        p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的全宽
        this.getWindow().setAttributes(p);     //设置生效
        this.getWindow().setGravity(Gravity.BOTTOM);
        wheelView_province.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                index_province = wheel.getCurrentItem();
                // Clearing the lists below makes finish return no result and makes the city
                // listener do nothing until the new city and county data arrive.
                conditions_city = null;
                conditions_area = null;
                // The province id is passed so the GetCity response can be matched against the
                // wheel's position when it comes back.
                GetCity(conditions_province.get(wheel.getCurrentItem()).getId());
            }
        });
        wheelView_city.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // While a province change is still loading cities, scrolls on the city wheel are
                // ignored because it still shows the old list.
                if (conditions_city == null) {
                    return;
                }
                index_city = wheel.getCurrentItem();
                // Counties are nulled for the same reason before their new request goes out.
                conditions_area = null;
                GetCounty(conditions_city.get(wheel.getCurrentItem()).getId());
            }
        });
        wheelView_area.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // This only records the position, because no list depends on the county wheel.
                index_area = wheel.getCurrentItem();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only when all three lists are loaded; otherwise the activity
                // finishes with the default canceled result and no extras.
                if (!(conditions_province == null || conditions_city == null || conditions_area == null)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The extras keys sheng, shi and qu carry the three selected Condition objects
                    // as Serializable values.
                    bundle.putSerializable("sheng", conditions_province.get(index_province));
                    bundle.putSerializable("shi", conditions_city.get(index_city));
                    bundle.putSerializable("qu", conditions_area.get(index_area));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        GetProvince();
    }

    private void GetProvince() {
        // Sends no parameters; when the response is not a success, nothing is set, so the wheels
        // stay empty and finish returns no result.
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetProvince", null, new Xutils.XCallBack() {

            public void onResponse(int IsSucess, String message, String data, int total) {

                if (IsSucess == 1) {
                    // Empty data falls back to an empty JSON array so parseArray gets a valid
                    // array, and the synthetic entry below then gives the list at least one item.
                    String s = "[]";
                    if (!TextUtils.isEmpty(data)) {
                        s = data;
                    }
                    conditions_province = JSON.parseArray(s, Condition.class);
                    Condition condition = new Condition();
                    condition.setId(0);
                    condition.setName("全部");
                    // Inserted at index 0, so position 0 of every wheel is the id-0 entry, and
                    // get(0) below always finds an item.
                    conditions_province.add(0, condition);
                    wheelView_province
                            .setViewAdapter(new ArrayWheelAdapter(SelectAddressActivity.this,
                                    conditions_province));

                    wheelView_province.setCurrentItem(0);
                    // Cities for the first entry, id 0, are loaded right away without waiting for
                    // a scroll.
                    GetCity(conditions_province.get(0).getId());
                }
            }

        });
    }

    /**
     * Sends the province id as i_p_identifier; on success it refills the city wheel and chains
     * into GetCounty.
     */
    private void GetCity(final int i_p_identifie) {
        Map<String, String> map = new HashMap<>();
        map.put("i_p_identifier", i_p_identifie + "");
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetCity", map, new Xutils.XCallBack() {

            public void onResponse(int IsSucess, String message, String data, int total) {

                // Drops stale responses. If cities were requested for a province with id 5 but the
                // user has since scrolled to one with id 9, the ids differ and this response is
                // ignored, leaving the city list null until the newer request answers.
                if (IsSucess == 1
                        && conditions_province.get(index_province).getId() == i_p_identifie) {
                    String s = "[]";
                    if (!TextUtils.isEmpty(data)) {
                        s = data;
                    }
                    conditions_city = JSON.parseArray(s, Condition.class);
                    Condition condition = new Condition();
                    condition.setId(0);
                    condition.setName("全部");
                    conditions_city.add(0, condition);
                    wheelView_city
                            .setViewAdapter(new ArrayWheelAdapter(SelectAddressActivity.this,
                                    conditions_city));

                    wheelView_city.setCurrentItem(0);
                    // 列表已重置到第一项
                    index_city = 0;
                    // Chains straight into the counties of the first city, the id-0 entry.
                    GetCounty(conditions_city.get(0).getId());
                }
            }

        });
    }

    private void GetCounty(final int i_c_identifier) {
        Map<String, String> map = new HashMap<>();
        map.put("i_c_identifier", i_c_identifier + "");
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetCounty", map, new Xutils.XCallBack() {

            public void onResponse(int IsSucess, String message, String data, int total) {

                // conditions_city is checked first because a province scroll may have nulled it
                // while this request was in flight.
                if (IsSucess == 1 && conditions_city != null
                        && conditions_city.get(index_city).getId() == i_c_identifier) {
                    String s = "[]";
                    if (!TextUtils.isEmpty(data)) {
                        s = data;
                    }
                    conditions_area = JSON.parseArray(s, Condition.class);
                    Condition condition = new Condition();
                    condition.setId(0);
                    condition.setName("全部");
                    conditions_area.add(0, condition);
                    wheelView_area
                            .setViewAdapter(new ArrayWheelAdapter(SelectAddressActivity.this,
                                    conditions_area));

                    wheelView_area.setCurrentItem(0);
                    // 列表已重置到第一项
                    index_area = 0;

                }
            }

        });
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish so the closing animation uses these
        // resources instead of the default.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
