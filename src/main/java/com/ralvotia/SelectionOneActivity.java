/*
 * Shows a bottom-anchored single-wheel picker, 40% of the screen tall, whose items depend on the
 * source extra, and returns the chosen item under "Condition". When source is "修改" the items are
 * Yunjiadanwei objects fetched from getpriceName with ids; for the other recognised sources they
 * are Condition lists from LocalData. With isFabu set, the list shown and returned is conditions2,
 * which the "单位" and "运价单位" branches fill with the items of conditions that match the list extra.
 * updateAreas binds the local list, index follows wheel changes, and the finish text returns the
 * item at index and closes.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.LocalData;
import com.ralvotia.Entity.Yunjiadanwei;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Timber;
import com.ralvotia.widget.wheelview.ArrayWheelAdapter;
import com.ralvotia.widget.wheelview.ArrayWheelAdapter2;
import com.ralvotia.widget.wheelview.OnWheelChangedListener;
import com.ralvotia.widget.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectionOneActivity extends Activity{

    private TextView tv_finish;
    private WheelView wheelView;
    private String source;
    private int index;
    /**
     * Full local list for the chosen source; stays null when source matches none of the names
     * below.
     */
    private List<Condition> conditions;
    /**
     * Starts empty and is filled only by the two filtering branches; used in place of conditions
     * whenever isFabu is true.
     */
    private List<Condition> conditions2 =new ArrayList<Condition>();
    private boolean isFabu;
    /**
     * Values the local lists are filtered against: ids as decimal strings for "单位", names for
     * "运价单位".
     */
    private ArrayList<String> list;
    private List<Yunjiadanwei> yunjiadanwei;
    private String ids;
    private boolean isXiugai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selection_one);
        BaseApplication.instance.addActivity(SelectionOneActivity.this);
        ids=getIntent().getStringExtra("ids");
        wheelView = (WheelView) findViewById(R.id.wheelView);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        source= getIntent().getStringExtra("source");
        isFabu=getIntent().getBooleanExtra("isFabu",false);
        list=getIntent().getStringArrayListExtra("list");
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = (int)(d.getWidth()*1.0);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        wheelView.setCurrentItem(7);
        if ("修改".equals(source)){
            GetBusinessTypeFirstLevel();
        }else {
            if ("货物类别".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.GoodsCategory);
            } else if ("货物类型".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.GoodsType);
            } else if ("运输类型".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.TransportType);
            } else if ("车型".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.CarModel);
            } else if ("车长".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.CarLong);
            } else if ("仓储类型".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.StorageType);
            } else if ("建筑标准".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.BuildingStandard);
            } else if ("主体结构".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.StorageResourcesMainStructure);
            } else if ("库内地面".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.StorageResourceGarageGround);
            } else if ("单位".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.Danwei);
                // Keeps each item whose id, written as a string, equals an entry of list, in the
                // order of conditions. Example: list ["3","5"] with ids 1 to 6 keeps the items
                // with ids 3 and 5; a value repeated in list adds its item twice.
                if (isFabu && list != null) {
                    for (int i = 0; i < conditions.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).equals("" + conditions.get(i).getId())) {
                                conditions2.add(conditions.get(i));
                            }
                        }
                    }
                }
            } else if ("数量单位".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.ShuliangDanwei);
            } else if ("运价单位".equals(source)) {
                conditions = LocalData.GetConditions(LocalData.FreightUnit);
                if (isFabu && list != null) {
                    for (int i = 0; i < conditions.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            // Same filter as for "单位", but matched on getName() instead of the id.
                            if (list.get(j).equals(conditions.get(i).getName())){
                                conditions2.add(conditions.get(i));
                            }
                        }
                    }
                }
            }
           // Only the local branch binds here; the "修改" branch binds its wheel in the request
           // callback.
           updateAreas();
        }
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // index is used on whichever list is bound, so it relies on the wheel only
                // reporting positions inside that list.
                index=newValue;
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                if ("修改".equals(source)) {
                    // In "修改" mode the window closes only when the fetched list has items; before
                    // a successful reply, or on an empty one, tapping does nothing.
                    if (yunjiadanwei != null && yunjiadanwei.size() >0){
                    bundle.putSerializable("Condition",(Serializable) yunjiadanwei.get(index));
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    }
                }else {
                    // The list read here must be the one updateAreas bound, so the same isFabu
                    // test chooses between conditions2 and conditions.
                    if (isFabu) {
                        bundle.putSerializable("Condition", (Serializable) conditions2.get(index));
                    } else {
                        bundle.putSerializable("Condition", (Serializable) conditions.get(index));
                    }
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
    private void updateAreas() {
        if (isFabu) {
            // Each call builds a new adapter over the current list and moves the wheel back to its
            // first item.
            wheelView.setViewAdapter(new ArrayWheelAdapter(SelectionOneActivity.this, conditions2));
        }else {
            wheelView.setViewAdapter(new ArrayWheelAdapter(SelectionOneActivity.this, conditions));
        }
        wheelView.setCurrentItem(0);
    }

    @Override
    public void finish() {
        // Applies the slide-down animation after each close.
        super.finish();
        overridePendingTransition(com.ralvotia.R.anim.push_bottom_in, com.ralvotia.R.anim.push_bottom_out);
    }
    /**
     * 获取运价单位
     */
    private void GetBusinessTypeFirstLevel() {
        final RequestParams post= new RequestParams("http://app.example/Trade/getpriceName");
        // Posts only ids; each successful reply replaces yunjiadanwei and rebinds the wheel with
        // the Yunjiadanwei adapter.
        post.addBodyParameter("ids",ids);
        x.http().post(post, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("打印：" + result);
                String s = result;
                // An empty body is parsed as "[]", giving an empty list that keeps the finish tap
                // from closing the window.
                if (TextUtils.isEmpty(result)) {
                    s = "[]";
                }
                yunjiadanwei = JSON.parseArray(s, Yunjiadanwei.class);
                wheelView.setViewAdapter(new ArrayWheelAdapter2(SelectionOneActivity.this, yunjiadanwei));
                wheelView.setCurrentItem(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are logged and reported to the user, and yunjiadanwei keeps its previous value.
                Timber.d("打印：" + ex);
                Toast.makeText(SelectionOneActivity.this, "获取运价单位失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
