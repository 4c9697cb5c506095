/*
 * Shows a bottom sheet with two wheels, one bound to a vehicle list and one to a driver list, and
 * returns the chosen pair to the caller. onCreate starts both list requests at once. Each response
 * replaces its list and rebinds its wheel through updateAreas or updateAreas2. Change listeners
 * keep index and index2 in step with the wheels, and the finish button reads them to build the
 * result. A vehicle is required, and a driver is added only when one exists at index2.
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
import com.ralvotia.Entity.Cheliangxinxi;
import com.ralvotia.Entity.Sijixinxi;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.wheelview.ArrayCheliangWheelAdapter;
import com.ralvotia.widget.wheelview.ArraySijiWheelAdapter;
import com.ralvotia.widget.wheelview.OnWheelChangedListener;
import com.ralvotia.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择司机和运力
 */
public class SelectCarAndDriverActivity extends Activity {

    /**
     * wheelView1 is bound to partialCarLists and wheelView2 to sijixinxis.
     */
    private WheelView wheelView1, wheelView2;
    private TextView tv_finish;
    /**
     * These start empty rather than null so the finish button can check sizes before any response;
     * each response replaces the whole list.
     */
    private List<Cheliangxinxi> partialCarLists = new ArrayList<>();
    private List<Sijixinxi> sijixinxis = new ArrayList<>();
    /**
     * Positions of wheelView1 and wheelView2, changed only by the change listeners; both start at
     * 0.
     */
    private int index, index2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_and_driver);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        wheelView1 = (WheelView) findViewById(R.id.wheelView1);
        wheelView2 = (WheelView) findViewById(R.id.wheelView2);


        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // Example: a display 1920 pixels tall gives a window 768 pixels high, docked to the
        // bottom.
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的全宽
        this.getWindow().setAttributes(p);     //设置生效
        this.getWindow().setGravity(Gravity.BOTTOM);
        wheelView1.setCurrentItem(7);
        wheelView2.setCurrentItem(7);
        // Both requests run together and may answer in either order; each response only touches
        // its own list and wheel.
        PartialCarList();
        DriverList();
        wheelView1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                index = newValue;
            }
        });
        wheelView2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                index2 = newValue;
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectCarAndDriverActivity.this, PaiCheActivity.class);
                Bundle bundle = new Bundle();
                // With no vehicles the button returns early, so the sheet stays open and no result
                // is set.
                if (partialCarLists.size() > 0) {
                    if (partialCarLists.get(index) != null) {
                        bundle.putSerializable("Cheliangxinxi", partialCarLists.get(index));
                    }

                } else {
                    return;
                }
                // index2 is bounds-checked, so an empty or shorter driver list still returns the
                // vehicle on its own.
                if (index2 < sijixinxis.size() && sijixinxis.get(index2) != null) {
                    bundle.putSerializable("Sijixinxi", sijixinxis.get(index2));
                }
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void PartialCarList() {
        Map<String, String> map = new HashMap<>();
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        map.put("currentPage", "1");
        // Page 1 with a page size of 99999 asks for the whole list in one response.
        map.put("pageSize", "99999");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken("http://app.freight.example/Order/PartialCarList", map, new Xutils.XCallBack() {

            public void onResponse(int IsSucess, String message, String data, int total) {

                if (IsSucess == 1) {
                    String s = "[]";
                    if (!TextUtils.isEmpty(data)) {
                        s = data;
                    }
                    // Empty data parses as an empty list, so partialCarLists stays non-null for
                    // the size check in the finish handler.
                    partialCarLists = JSON.parseArray(s, Cheliangxinxi.class);
                    updateAreas();

                }
            }

        });
    }

    private void DriverList() {
        Map<String, String> map = new HashMap<>();
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        map.put("currentPage", "1");
        map.put("pageSize", "99999");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken("http://app.freight.example/Order/DriverList", map, new Xutils.XCallBack() {

            public void onResponse(int IsSucess, String message, String data, int total) {

                if (IsSucess == 1) {
                    String s = "[]";
                    if (!TextUtils.isEmpty(data)) {
                        s = data;
                    }
                    sijixinxis = JSON.parseArray(s, Sijixinxi.class);
                    updateAreas2();

                }
            }

        });
    }

    private void updateAreas() {
        wheelView1.setViewAdapter(new ArrayCheliangWheelAdapter(this,
                partialCarLists));

        // After the new adapter is set, the wheel is moved back to its first vehicle.
        wheelView1.setCurrentItem(0);
    }

    private void updateAreas2() {
        wheelView2.setViewAdapter(new ArraySijiWheelAdapter(this,
                sijixinxis));

        wheelView2.setCurrentItem(0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the bottom slide animation replaces the default transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
