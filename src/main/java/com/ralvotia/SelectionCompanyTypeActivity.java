/*
 * Shows a bottom-anchored two-wheel picker, 30% of the screen tall, for a first-level business
 * type and its second-level types, and returns both Condition items to the caller. onCreate loads
 * the first level, and when that list is non-empty it asks for the second level of item 0. Each
 * finished scroll of wheel 1 updates index1 and requests the second level for the new selection,
 * and a reply is applied only if its id still matches conditions1.get(index1). The finish text
 * returns "type1" and "type2" with RESULT_OK when both lists have items, and closes the window
 * either way.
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionCompanyTypeActivity extends Activity{

    private TextView tv_finish;
    private WheelView wheelView1,wheelView2;
    private List<Condition> conditions1;
    private List<Condition> conditions2;
    /**
     * Both indexes are set from their wheels when scrolling stops; index2 is also reset to 0
     * whenever a second-level list is applied, in step with its wheel.
     */
    private int index1,index2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_two);
        BaseApplication.instance.addActivity(SelectionCompanyTypeActivity.this);
        wheelView1 = (WheelView) findViewById(R.id.wheelView1);
        wheelView2 = (WheelView) findViewById(R.id.wheelView2);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3
        p.width = (int)(d.getWidth()*1.0);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        wheelView1.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Set before the request below because the reply compares its id with
                // conditions1.get(index1); this order is what lets replies for an earlier
                // selection be recognised and dropped.
                index1=wheel.getCurrentItem();
                // Every finished scroll of wheel 1 requests the second level again for the
                // selected id. A response for the id still selected replaces conditions2 and
                // resets wheel 2 to item 0.
                GetBusinessTypeSecondLevelByID(conditions1.get(wheel.getCurrentItem()).getId());
            }
        });
        wheelView2.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                index2=wheel.getCurrentItem();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists must be loaded and non-empty; otherwise the window closes with the
                // default cancelled result.
                if(conditions1!=null&&conditions2!=null&&!conditions1.isEmpty()&&!conditions2.isEmpty()){
                    Intent intent=new Intent();
                    intent.setClass(SelectionCompanyTypeActivity.this,BasicInfoActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("type1",(Serializable) conditions1.get(index1));
                    bundle.putSerializable("type2",(Serializable) conditions2.get(index2));
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        GetBusinessTypeFirstLevel();
    }

    private void GetBusinessTypeFirstLevel() {
        // Posted with no parameters; any IsSucess other than 1 is ignored, leaving both wheels
        // empty and both lists null.
        Xutils.getInstance().postNoToken("http://app.example/Home/GetBusinessTypeFirstLevel", null, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    String s = data;
                    if (TextUtils.isEmpty(data)) {
                        s = "[]";
                    }
                    conditions1 = JSON.parseArray(s, Condition.class);
                    wheelView1.setViewAdapter(new ArrayWheelAdapter(SelectionCompanyTypeActivity.this, conditions1));
                    wheelView1.setCurrentItem(0);
                    // An empty first level skips the second request, so conditions2 stays null and
                    // the finish button returns nothing.
                    if (!conditions1.isEmpty()) {
                        GetBusinessTypeSecondLevelByID(conditions1.get(0).getId());
                    }
                }
            }
        });
    }
    private void GetBusinessTypeSecondLevelByID(final int i_btfl_identifier) {

        Map<String,String>map=new HashMap<String,String>();
        map.put("i_btfl_identifier",""+i_btfl_identifier);
        Xutils.getInstance().postNoToken("http://app.example/Home/GetBusinessTypeSecondLevelByID", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    String s = data;
                    if (TextUtils.isEmpty(data)) {
                        s = "[]";
                    }
                    // A reply can arrive after wheel 1 has moved on. Example: ids 4 then 7 are
                    // requested; if the reply for 4 arrives while index1 points at 7, it is
                    // discarded and wheel 2 is filled only by the reply for 7.
                    if (conditions1.get(index1).getId() != i_btfl_identifier) {
                        return;
                    }
                    conditions2 = JSON.parseArray(s, Condition.class);
                    wheelView2.setViewAdapter(new ArrayWheelAdapter(SelectionCompanyTypeActivity.this, conditions2));
                    wheelView2.setCurrentItem(0);
                    // Kept in step with setCurrentItem(0) because the scroll listener updates
                    // index2 only after a user scroll, so a stale value could point past the end
                    // of a shorter new list.
                    index2 = 0;
                }
            }
        });
    }
    @Override
    public void finish() {
        // Applies the slide-down animation on every close, including the finish button path.
        super.finish();
        overridePendingTransition(com.ralvotia.R.anim.push_bottom_in, com.ralvotia.R.anim.push_bottom_out);
    }

}
