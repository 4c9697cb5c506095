/*
 * Shows a bottom-anchored filter panel where the user picks a planned start and end time, a
 * min/max range with a unit, and one option in each of three grids; confirming packs those choices
 * into a result Intent and closes the panel. onCreate builds the views and lists, sizes the
 * window, then creates the two date pickers that the time labels open on click. The three
 * Condition lists are shared by the grid adapters and by the click, reset and confirm handlers.
 * Each of those handlers keeps one selected entry per list by clearing all flags before setting
 * one. The unit label is filled from the result of a selection screen launched with request code
 * 1.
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

public class FiltrateCheYuanActivity extends Activity {

    //计划开始时间
    private TextView tv_start_time;
    //结束时间
    private TextView tv_end_time;
    //重置
    private TextView tv_reset;
    //确定
    private TextView tv_affirm;
    //添加单位
    private TextView tv_danwei;
    //更多单位
    private TextView tv_gengduodanwei;
    //最小值
    private EditText et_minimum;
    //最大值
    private EditText et_maximum;

    //货源情况
    private MyGridView myGridView3;
    //车辆型号
    private MyGridView myGridView4;
    /**
     * Adapters 3, 4 and 5 each wrap the list shown by the grid with the same digit, and every
     * handler that changes a Condition's select flag calls notifyDataSetChanged on the matching
     * adapter so the grid redraws.
     */
    private MyAdapter adapter4;
    //车辆长度
    private MyGridView myGridView5;
    private MyAdapter adapter5;


    /**
     * Backing lists for the three grids; each gains a leading "全部" entry in initView, and the
     * confirm handler reads them to find the selected id.
     */
    private List<Condition> TransportType;
    private List<Condition> CarModel;
    private MyAdapter adapter3;
    private List<Condition> CarLong;

    private CustomDatePicker customDatePicker1;
    private CustomDatePicker customDatePicker2;
    /**
     * sdf and now are set once, in initDatePicker. now is the time the screen was created, and it
     * serves both as each picker's lower bound and as the position shown when a picker opens, so
     * it is not refreshed while the screen stays open.
     */
    private SimpleDateFormat sdf;
    private String now;

    /**
     * Last unit returned by the selection screen; only its name is shown and sent on confirm, and
     * reset leaves both it and tv_danwei unchanged.
     */
    private Condition danwei;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate_che_yuan);
        BaseApplication.instance.addActivity(this);//将此Activity对象添加到Activity管理器

        initView();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //设置弹框高宽
        // On a 1920-pixel-tall display the height becomes (int)(1920 * 0.8) = 1536, and with
        // bottom gravity the panel leaves 384 pixels above it.
        p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM);

        // The pickers are created after initView has attached the time-label listeners; this works
        // because those listeners read customDatePicker1 and customDatePicker2 only when clicked,
        // by which point onCreate has finished.
        initDatePicker();
    }


    private void initView() {
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_affirm = (TextView) findViewById(R.id.tv_affirm);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_gengduodanwei = (TextView) findViewById(R.id.tv_gengduodanwei);
        et_minimum = (EditText) findViewById(R.id.et_minimum);
        et_maximum = (EditText) findViewById(R.id.et_maximum);

        myGridView3 = (MyGridView) findViewById(R.id.myGridView3);     //货源情况
        myGridView4 = (MyGridView) findViewById(R.id.myGridView4);
        myGridView5 = (MyGridView) findViewById(R.id.myGridView5);

        tv_gengduodanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FiltrateCheYuanActivity.this, SelectionOneActivity.class);
                // The "source" extra carries "单位" to the selection screen; request code 1 must
                // match the check in onActivityResult, or the returned unit is ignored.
                intent.putExtra("source", "单位");
                startActivityForResult(intent, 1);
            }
        });

        /*
         * 加个全部
         * */
        Condition condition = createAllCondition();

        //货源情况
        TransportType = LocalData.GetConditions(LocalData.TransportType);
        //车辆型号
        CarModel = LocalData.GetConditions(LocalData.CarModel);
        //车辆长度
        CarLong = LocalData.GetConditions(LocalData.CarLong);

        // A separate "全部" entry sits at index 0 of each of the three lists, with id 0. Reset selects
        // index 0 and relies on it staying first.
        TransportType.add(0, condition);
        // Each list gets its own Condition from createAllCondition, so selecting or clearing one
        // list's "全部" entry never changes another list's flag.
        CarModel.add(0, createAllCondition());
        CarLong.add(0, createAllCondition());

        adapter3 = new MyAdapter(TransportType, FiltrateCheYuanActivity.this);
        adapter4 = new MyAdapter(CarModel, FiltrateCheYuanActivity.this);
        adapter5 = new MyAdapter(CarLong, FiltrateCheYuanActivity.this);

        myGridView3.setAdapter(adapter3);
        myGridView4.setAdapter(adapter4);
        myGridView5.setAdapter(adapter5);

        //货源情况
        myGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped position leaves exactly one entry
                // selected in this list, so confirm sends one id; the other two grids repeat this
                // pattern.
                for (Condition condition : TransportType) {
                    condition.setSelect(false);
                }
                TransportType.get(position).setSelect(true);
                adapter3.notifyDataSetChanged();
            }
        });
        //车辆型号
        myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Condition condition : CarModel) {
                    condition.setSelect(false);
                }
                CarModel.get(position).setSelect(true);
                adapter4.notifyDataSetChanged();
            }
        });
        //车辆长度
        myGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Condition condition : CarLong) {
                    condition.setSelect(false);
                }
                CarLong.get(position).setSelect(true);
                adapter5.notifyDataSetChanged();
            }
        });


        /*
         * 开始时间点击事件
         * */
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatePicker1.show(now);
            }
        });
        /*
         * 结束时间点击事件
         * */
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatePicker2.show(now);
            }
        });
        /*
         * 重置搜索信息
         * */
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_minimum.setText("");
                et_maximum.setText("");
                // Confirm reads the labels directly, so after a reset with no new pick it sends
                // the placeholder "请选择日期" as StartTime and EndTime.
                tv_start_time.setText("请选择日期");
                tv_end_time.setText("请选择日期");

                for (Condition condition : TransportType) {
                    condition.setSelect(false);
                }
                // Index 0 holds the "全部" entry with id 0, so confirming right after a reset sends
                // 0 for all three identifiers.
                TransportType.get(0).setSelect(true);
                adapter3.notifyDataSetChanged();

                for (Condition condition : CarModel) {
                    condition.setSelect(false);
                }
                CarModel.get(0).setSelect(true);
                adapter4.notifyDataSetChanged();

                for (Condition condition : CarLong) {
                    condition.setSelect(false);
                }
                CarLong.get(0).setSelect(true);
                adapter5.notifyDataSetChanged();
            }
        });

        /*
         * 确定按钮
         * */
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(FiltrateCheYuanActivity.this,SearchResultActivity.class);
                Bundle bundle = new Bundle();
                //开始时间
                bundle.putString("StartTime", tv_start_time.getText().toString());
                bundle.putString("EndTime", tv_end_time.getText().toString());
                bundle.putString("Minresidual", et_minimum.getText().toString().trim());
                bundle.putString("Maxresidual", et_maximum.getText().toString().trim());
                bundle.putString("nvc_capacity_unit", tv_danwei.getText().toString().trim());
                //货源情况
                for (Condition condition : TransportType) {
                    // The loop does not stop at the first match. If more than one entry were
                    // selected, the last one's id would overwrite the earlier ones in the bundle;
                    // if none were selected, the key would be absent.
                    if (condition.isSelect()) {
                        bundle.putInt("i_tt_identifier", condition.getId());
                    }
                }
                //车辆型号
                for (Condition condition : CarModel) {
                    if (condition.isSelect()) {
                        bundle.putInt("i_cm_identifier", condition.getId());
                    }
                }
                //车辆长度
                for (Condition condition : CarLong) {
                    if (condition.isSelect()) {
                        bundle.putInt("i_cl_identifier", condition.getId());
                    }
                }
                intent.putExtras(bundle);
                // The intent is only handed to setResult, so the SearchResultActivity class set on
                // it launches nothing here; the result goes back to whichever activity started
                // this one.
                setResult(RESULT_OK, intent);
                finish();
            }
        });


    }

    /**
     * Builds a fresh "全部" option with id 0 and its select flag already true, so each grid starts
     * with that option selected.
     */
    private Condition createAllCondition() {
        Condition all = new Condition();
        all.setSelect(true);
        all.setId(0);
        all.setName("全部");
        return all;
    }

    private void initDatePicker() {
        // Locale.CHINA keeps the formatting independent of the device locale. The pattern gives
        // minutes but no seconds, and both pickers start from that string.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        //开始时间选择器
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                // The callback writes the chosen string straight into the label, and confirm later
                // sends that text as StartTime; the end picker does the same for EndTime.
                tv_start_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");

        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true);

        //结束时间选择器
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                tv_end_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");

        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true);


    }


    @Override
    public void finish() {
        // super.finish() runs first, then the bottom slide animations replace the default exit
        // transition; confirm calls finish(), so it slides out this way too.
        super.finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);    //进入和退出的动画
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 1 that carries data updates the unit; a
        // cancelled selection keeps the previous unit text.
        if (RESULT_OK == resultCode && requestCode == 1) {
            if (data != null) {
                danwei = (Condition) data.getSerializableExtra("Condition");
                tv_danwei.setText(danwei.getName());
            }
        }
    }
}
