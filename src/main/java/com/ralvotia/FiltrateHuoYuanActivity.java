/*
 * Presents a bottom-anchored filter sheet for goods sources and returns the chosen filters to its
 * caller. Five option grids share one pattern: a list from LocalData with a "全部" entry inserted at
 * index 0, an adapter over that list, and a click handler that keeps one entry flagged. Two date
 * pickers fill the start and end labels, and a unit is picked on SelectionOneActivity and received
 * in onActivityResult. The reset handler clears the inputs and returns every grid to its first
 * entry. The confirm handler reads the labels, fields, unit id and flagged entries into a Bundle
 * and finishes with RESULT_OK.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.LocalData;
import com.ralvotia.adapter.MyAdapter;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.widget.CustomDatePicker;
import com.ralvotia.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Describe: 货源筛选
 */
public class FiltrateHuoYuanActivity extends Activity {
    private TextView tv_start_time,tv_end_time,tv_reset,tv_affirm,tv_danwei,tv_gengduodanwei;
    private EditText et_minimum,et_maximum;
    private MyGridView myGridView1,myGridView2,myGridView3,myGridView4,myGridView5;
    private CustomDatePicker customDatePicker1,customDatePicker2;
    private SimpleDateFormat sdf;
    /**
     * Current time in "yyyy-MM-dd HH:mm" form, captured once in initDatePicker; both pickers open
     * at it and take it as their lower bound, so it does not move while the screen stays open.
     */
    private String now;
    private MyAdapter adapter1,adapter2,adapter3,adapter4,adapter5;
    /**
     * Each list pairs with the grid and adapter of the same number (1 to 5, in this order).
     * Selection lives in each Condition's own flag, which the click, reset and confirm handlers
     * all read and write.
     */
    private List<Condition> GoodsCategory,GoodsType,TransportType,CarModel,CarLong;
    private Condition danwei;
    /**
     * Unit id put in the result. It stays 1 until a unit comes back from SelectionOneActivity, and
     * reset does not touch it.
     */
    private int i_unit_identifier=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate_huo_yuan);
        BaseApplication.instance.addActivity(this);
        initView();
        //设置布局占屏幕高度的百分比
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 2000 px tall display gives a 1600 px window, which the bottom gravity
        // below pins to the lower edge.
        p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM);
        // The pickers are built after the views because their callbacks write to the date labels.
        // The label click handlers only reach the pickers at click time, which is after onCreate
        // returns.
        initDatePicker();
    }

    private void initView() {
        tv_start_time= (TextView) findViewById(R.id.tv_start_time);
        tv_end_time=(TextView) findViewById(R.id.tv_end_time);
        tv_reset= (TextView) findViewById(R.id.tv_reset);
        tv_affirm=(TextView) findViewById(R.id.tv_affirm);
        tv_danwei= (TextView) findViewById(R.id.tv_danwei);
        tv_gengduodanwei= (TextView) findViewById(R.id.tv_gengduodanwei);
        et_minimum= (EditText) findViewById(R.id.et_minimum);
        et_maximum= (EditText) findViewById(R.id.et_maximum);
        myGridView1= (MyGridView) findViewById(R.id.myGridView1);
        myGridView2= (MyGridView) findViewById(R.id.myGridView2);
        myGridView3= (MyGridView) findViewById(R.id.myGridView3);
        myGridView4= (MyGridView) findViewById(R.id.myGridView4);
        myGridView5= (MyGridView) findViewById(R.id.myGridView5);

        // Each list gets its own instance at index 0, so its selected flag belongs to that list
        // alone. It starts selected and has id 0, so "全部" is what gets sent for any list where
        // nothing else is chosen.
        Condition condition=newAllCondition();
        GoodsCategory= LocalData.GetConditions(LocalData.GoodsCategory);
        GoodsType=LocalData.GetConditions(LocalData.GoodsType);
        TransportType=LocalData.GetConditions(LocalData.TransportType);
        CarModel=LocalData.GetConditions(LocalData.CarModel);
        CarLong=LocalData.GetConditions(LocalData.CarLong);
        GoodsCategory.add(0,condition);
        GoodsType.add(0,newAllCondition());
        TransportType.add(0,newAllCondition());
        CarModel.add(0,newAllCondition());
        CarLong.add(0,newAllCondition());
        adapter1=new MyAdapter(GoodsCategory,FiltrateHuoYuanActivity.this);//货物类别
        adapter2=new MyAdapter(GoodsType,FiltrateHuoYuanActivity.this);//货物类型
        adapter3=new MyAdapter(TransportType,FiltrateHuoYuanActivity.this);//运输形式
        adapter4=new MyAdapter(CarModel,FiltrateHuoYuanActivity.this);//车型
        adapter5=new MyAdapter(CarLong,FiltrateHuoYuanActivity.this);//车长
        myGridView1.setAdapter(adapter1);
        myGridView2.setAdapter(adapter2);
        myGridView3.setAdapter(adapter3);
        myGridView4.setAdapter(adapter4);
        myGridView5.setAdapter(adapter5);

        // Clearing every flag before setting the clicked one keeps a single selection per list.
        // Position maps directly into the list because the adapter wraps that same list, so
        // position 0 is the inserted "全部" entry.
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Condition condition:GoodsCategory){
                    condition.setSelect(false);
                }
                GoodsCategory.get(position).setSelect(true);
                adapter1.notifyDataSetChanged();
            }
        });

        myGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Condition condition:GoodsType){
                    condition.setSelect(false);
                }
                GoodsType.get(position).setSelect(true);
                adapter2.notifyDataSetChanged();
            }
        });

        myGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Condition condition:TransportType){
                    condition.setSelect(false);
                }
                TransportType.get(position).setSelect(true);
                adapter3.notifyDataSetChanged();
            }
        });

        myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Condition condition:CarModel){
                    condition.setSelect(false);
                }
                CarModel.get(position).setSelect(true);
                adapter4.notifyDataSetChanged();
            }
        });

        myGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Condition condition:CarLong){
                    condition.setSelect(false);
                }
                CarLong.get(position).setSelect(true);
                adapter5.notifyDataSetChanged();
            }
        });

        tv_gengduodanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the only case handled in onActivityResult. "单位" goes under the
                // "source" extra.
                Intent intent=new Intent(FiltrateHuoYuanActivity.this,SelectionOneActivity.class);
                intent.putExtra("source","单位");
                startActivityForResult(intent, 1);
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time, the picker opens at the time captured when the screen was created,
                // not at a time picked earlier.
                customDatePicker1.show(now);
            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatePicker2.show(now);
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_minimum.setText("");;
                et_maximum.setText("");
                tv_start_time.setText("请选择日期");
                tv_end_time.setText("请选择日期");

                // Reset puts every grid back on index 0, so each list ends with its own "全部"
                // entry selected. The chosen unit and its label are not reset.
                for (Condition condition:GoodsCategory){
                    condition.setSelect(false);
                }
                GoodsCategory.get(0).setSelect(true);
                adapter1.notifyDataSetChanged();
                for (Condition condition:GoodsType){
                    condition.setSelect(false);
                }
                GoodsType.get(0).setSelect(true);
                adapter2.notifyDataSetChanged();
                for (Condition condition:TransportType){
                    condition.setSelect(false);
                }
                TransportType.get(0).setSelect(true);
                adapter3.notifyDataSetChanged();
                for (Condition condition:CarModel){
                    condition.setSelect(false);
                }
                CarModel.get(0).setSelect(true);
                adapter4.notifyDataSetChanged();
                for (Condition condition:CarLong){
                    condition.setSelect(false);
                }
                CarLong.get(0).setSelect(true);
                adapter5.notifyDataSetChanged();
            }
        });
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchResultActivity is only named as the target class. The intent is handed
                // back through setResult and is not started here.
                Intent intent = new Intent();
                intent.setClass( FiltrateHuoYuanActivity.this,SearchResultActivity.class);
                Bundle bundle=new Bundle();
                // The label text is sent as it is, so when no date was picked it is whatever
                // placeholder the label shows, such as "请选择日期" after a reset.
                bundle.putString("SendStart",tv_start_time.getText().toString());
                bundle.putString("SendEnd",tv_end_time.getText().toString());
                // Both weights are sent as trimmed strings without any numeric check, so empty
                // strings are possible.
                bundle.putString("MinWeight",et_minimum.getText().toString().trim());
                bundle.putString("MaxWeight",et_maximum.getText().toString().trim());
                bundle.putInt("i_unit_identifier",i_unit_identifier);
                // Each loop writes the id of a flagged entry. putInt overwrites, so if several
                // entries were flagged the last one in list order would win, and a list with none
                // flagged leaves its key out. With the default "全部" selected the value is 0.
                for (Condition condition:GoodsCategory){
                    if (condition.isSelect()){
                        bundle.putInt("i_gc_identifier",condition.getId());
                    }
                }
                for (Condition condition:GoodsType){
                    if (condition.isSelect()){
                        bundle.putInt("i_gt_identifier",condition.getId());
                    }
                }
                for (Condition condition:TransportType){
                    if (condition.isSelect()){
                        bundle.putInt("i_tt_identifier",condition.getId());
                    }
                }
                for (Condition condition:CarModel){
                    if (condition.isSelect()){
                        bundle.putInt("i_cm_identifier",condition.getId());
                    }
                }
                for (Condition condition:CarLong){
                    if (condition.isSelect()){
                        bundle.putInt("i_cl_identifier",condition.getId());
                    }
                }
                intent.putExtras(bundle);
                // The result goes to whichever activity started this screen for a result. finish
                // then also runs the slide-out animation set in the override below.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Returns a new object on every call so that each list's "全部" flag is independent. Sharing one
     * instance would make a click in one grid clear "全部" in all of them.
     */
    private Condition newAllCondition() {
        Condition condition=new Condition();
        condition.setSelect(true);
        condition.setId(0);
        condition.setName("全部");
        return condition;
    }

    /**
     * 时间选择器
     */
    private void initDatePicker() {
        // The fixed locale keeps the formatted text the same whatever locale the device uses.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        /**
         * 上下文，事件回调，begin，end，都是时间格式的。
         */
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_start_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.setIsLoop(true);
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_end_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断返回数据是否成功
        if (resultCode == RESULT_OK) {
            //获取意图中返回数据
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // The unit arrives as a serialized Condition. Its name is shown in the
                        // label and its id replaces i_unit_identifier for the next confirm.
                        danwei= (Condition) data.getSerializableExtra("Condition");
                        tv_danwei.setText(danwei.getName());
                        i_unit_identifier=danwei.getId();
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the bottom slide animation applies on every close path,
        // including the confirm handler.
        overridePendingTransition(R.anim.push_bottom_in,  R.anim.push_bottom_out);
    }
}
