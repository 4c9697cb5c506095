/*
 * Shows a bottom-anchored picker window, 30% of the screen tall, whose single wheel is filled from
 * the getpriceName endpoint and returns the chosen Yunjiadanwei to the caller. onCreate reads the
 * launch extras, sizes the window, then starts one of two requests: with isXiugai it posts sid
 * plus the application-wide nodeType and resourcePlatform, otherwise it posts ids. Either success
 * callback replaces conditions1 and rebuilds the wheel adapter, while index1 follows the wheel
 * only when a scroll finishes. Tapping the finish text returns conditions1.get(index1) under the
 * key "Condition" with RESULT_OK when the list has items, and closes the window either way with a
 * slide animation.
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
import com.ralvotia.Entity.Yunjiadanwei;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Timber;
import com.ralvotia.widget.wheelview.ArrayWheelAdapter2;
import com.ralvotia.widget.wheelview.OnWheelScrollListener;
import com.ralvotia.widget.wheelview.WheelView;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectPriceActivity extends Activity{

    private TextView tv_finish;
    private WheelView wheelView1;
    /**
     * Null until a request succeeds; the finish button treats null and empty alike and then
     * returns no result.
     */
    private List<Yunjiadanwei> conditions1;
    /**
     * Position read from the wheel when a scroll stops; stays 0 if the user never scrolls,
     * matching the setCurrentItem(0) done after each load.
     */
    private int index1;
    private String ids;
    /**
     * Sent only in the isXiugai request; defaults to 0 when the extra is absent.
     */
    private int sid;//修改
    private boolean isXiugai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_price);
        BaseApplication.instance.addActivity(SelectPriceActivity.this);
        // These extras pick the request below: isXiugai chooses the sid request, otherwise ids is
        // posted; a missing isXiugai counts as false.
        isXiugai=getIntent().getBooleanExtra("isXiugai", false);
        ids=getIntent().getStringExtra("ids");
        sid=getIntent().getIntExtra("sid",0);

        wheelView1 = (WheelView) findViewById(R.id.wheelView1);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Worked size: on a 1080×1920 display the window becomes 1080 wide and (int)(1920*0.3)=576
        // tall, and the gravity set next pins it to the bottom edge.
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
                index1=wheel.getCurrentItem();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(conditions1!=null&&!conditions1.isEmpty()){
                    Intent intent=new Intent();
                    intent.setClass(SelectPriceActivity.this,XiugaiActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("Condition", (Serializable) conditions1.get(index1));
                    intent.putExtras(bundle);
                    // RESULT_OK is set only inside this branch, so a tap before the list arrives,
                    // or on an empty list, finishes with the default cancelled result.
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        if (isXiugai){
            getpriceName();
        }else {
            GetBusinessTypeFirstLevel();
        }
    }
    /**
     * 修改价格
     */
    private void getpriceName(){
        final RequestParams post= new RequestParams("http://app.example/Trade/getpriceName");
        post.addBodyParameter("sid",""+sid);
        post.addBodyParameter("nodeType",""+ BaseApplication.nodeType);
        post.addBodyParameter("resourcePlatform",""+BaseApplication.resourcePlatform);
        x.http().post(post, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("打印：" + result);
                String s = result;
                // An empty body is replaced by "[]" so the parse yields an empty list, which the
                // finish button treats as nothing to return.
                if (TextUtils.isEmpty(result)) {
                    s = "[]";
                }
                conditions1 = JSON.parseArray(s, Yunjiadanwei.class);
                wheelView1.setViewAdapter(new ArrayWheelAdapter2(SelectPriceActivity.this, conditions1));
                wheelView1.setCurrentItem(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; conditions1 keeps whatever it held, so before any
                // success it stays null and the wheel stays empty.
                Timber.d("打印：" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 新建价格
     */
    private void GetBusinessTypeFirstLevel() {
        final RequestParams post= new RequestParams("http://app.example/Trade/getpriceName");
        // Only ids is posted here, without sid, nodeType or resourcePlatform; the reply is handled
        // the same way as in getpriceName.
        post.addBodyParameter("ids",ids);
        x.http().post(post, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                    Timber.d("打印：" + result);
                String s = result;
                if (TextUtils.isEmpty(result)) {
                    s = "[]";
                }
                conditions1 = JSON.parseArray(s, Yunjiadanwei.class);
                wheelView1.setViewAdapter(new ArrayWheelAdapter2(SelectPriceActivity.this, conditions1));
                wheelView1.setCurrentItem(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("打印：" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the slide-down animation replaces the default close
        // transition, on every path that closes the window.
        overridePendingTransition(com.ralvotia.R.anim.push_bottom_in, com.ralvotia.R.anim.push_bottom_out);
    }

}
