/*
 * Filter screen that returns its choices to the caller through setResult with result code 1 and
 * then finishes. The "opento" extra is compared with equals, so it must be present, and it picks
 * the layout. "jiaoyimingxi" hides the search row and shows a two-column grid, while any other
 * value shows the search row and a four-column grid. The grid lists conditions with "全部"
 * preselected and keeps exactly one entry selected. Two date pickers fill the start and end labels
 * with the date part of the picked time, and a dialog sets the search kind. The result Intent
 * carries the dates, the selected condition id, and, on the "dingdanliushui" path or the search
 * icon, a keyword and a type of 1 or 2.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.LocalData;
import com.ralvotia.adapter.MyAdapter;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.widget.CustomDatePicker;
import com.ralvotia.widget.MyGridView;
import com.ralvotia.widget.SelectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 流水筛选界面
 */
public class LiushuishaixuanActivity extends BaseActivity {
    private ImageView img_back;
    private ImageView img_search;
    private Button button;
    private TextView tv_xuanze;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private EditText et_guanjianzi;

    /**
     * Choices for the search-kind dialog, filled near the end of onCreate before any tap can open
     * the dialog.
     */
    private List<String> selects=new ArrayList<String>();
    private CustomDatePicker customDatePicker1, customDatePicker2;
    private SimpleDateFormat sdf;
    private String now;
    private RelativeLayout rl_search;//大筛选才有的

    private MyGridView myGridView;
    private TextView tv_title;
    private TextView tv,time;

    /**
     * Grid backing list, shared with the adapter; its isSelect flags are what the result Intent
     * reads.
     */
    private List<Condition> Liushuishaixuan;

    private MyAdapter adapter;
    private  String opento;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liushuishaixuan);
        // Runs before the views are looked up; the picker callbacks touch tv_start_time and
        // tv_end_time only when a date is picked, by which time onCreate has assigned them, and it
        // also sets now for show().
        initDatePicker();
        opento=getIntent().getStringExtra("opento");

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv = (TextView) findViewById(R.id.tv);
        time = (TextView) findViewById(R.id.time);
        // Only the exact string "jiaoyimingxi" gets the compact layout; every other value,
        // including "dingdanliushui", takes the else branch.
        if (opento.equals("jiaoyimingxi")) {

            rl_search.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv.setText("交易类型");
            time.setText("交易日期");
            myGridView.setNumColumns(2);
        } else {
            rl_search.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv.setText("类型");
            time.setText("选择时间");
            myGridView.setNumColumns(4);
        }
        tv_xuanze = (TextView) findViewById(R.id.tv_xuanze);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_guanjianzi = (EditText) findViewById(R.id.et_guanjianzi);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_search = (ImageView) findViewById(R.id.img_search);
        button = (Button) findViewById(R.id.button);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; the callback copies the chosen name into the
                // label and dismisses that same dialog.
                final SelectDialog dialog=new SelectDialog(LiushuishaixuanActivity.this,selects);
                dialog.onSelect(new SelectDialog.ICallback() {
                    @Override
                    public void showchoosee(String name) {
                        tv_xuanze.setText(name);
                        dialog.dismiss();
                    }
                });

            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker positioned at the time captured in initDatePicker, not at the
                // moment of the tap.
                customDatePicker1.show(now);
            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customDatePicker2.show(now);
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the icon is tapped, so it reflects the dialog's latest choice or the
                // label's initial text.
                String xuanze = tv_xuanze.getText().toString().trim();
                Intent intent=new Intent(LiushuishaixuanActivity.this,DingdanliushuiActivity.class);
                intent.putExtra("nvc_startime",tv_start_time.getText().toString().trim());
                intent.putExtra("nvc_endtime",tv_end_time.getText().toString().trim());
                intent.putExtra("gjz",et_guanjianzi.getText().toString().trim());
                // Only the selected entry puts its id; since the item click clears all flags
                // before setting one, one id is sent, and "全部" gives 0 if nothing else was tapped.
                for (Condition condition : Liushuishaixuan) {
                    if(condition.isSelect()){
                        intent.putExtra("i_trade_type",condition.getId());
                    }
                }
                // Only an exact "订单号" gives type 1; "交易方", an empty label or any other text gives
                // type 2.
                if(xuanze.equals("订单号")){
                    intent.putExtra("type",1);
                }else {
                    intent.putExtra("type",2);
                }
                // The Intent's target class only labels it; the extras travel back to the caller
                // under result code 1.
                setResult(1,intent);
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the "dingdanliushui" path this button builds the same result as the search
                // icon.
                if(opento.equals("dingdanliushui")){
                    String xuanze = tv_xuanze.getText().toString().trim();
                    Intent intent=new Intent(LiushuishaixuanActivity.this,DingdanliushuiActivity.class);
                    intent.putExtra("nvc_startime",tv_start_time.getText().toString().trim());
                    intent.putExtra("nvc_endtime",tv_end_time.getText().toString().trim());
                    intent.putExtra("gjz",et_guanjianzi.getText().toString().trim());
                    for (Condition condition : Liushuishaixuan) {
                        if(condition.isSelect()){
                            intent.putExtra("i_trade_type",condition.getId());
                        }
                    }
                    if(xuanze.equals("订单号")){
                        intent.putExtra("type",1);
                    }else {
                        intent.putExtra("type",2);
                    }
                    setResult(1,intent);
                    finish();
                }else {
                    // Any other opento value returns only the two dates and the selected id,
                    // without the keyword or type extras.
                    Intent intent=new Intent(LiushuishaixuanActivity.this,DingdanliushuiActivity.class);
                    intent.putExtra("nvc_startime",tv_start_time.getText().toString().trim());
                    intent.putExtra("nvc_endtime",tv_end_time.getText().toString().trim());
                    for (Condition condition : Liushuishaixuan) {
                        if(condition.isSelect()){
                            intent.putExtra("i_trade_type",condition.getId());
                        }
                    }
                    setResult(1,intent);
                    finish();
                }

            }
        });
        selects.add("订单号");
        selects.add("交易方");

        // Starts selected, so a filter applied without touching the grid sends id 0.
        Condition condition=new Condition();
        condition.setSelect(true);
        condition.setId(0);
        condition.setName("全部");
        // "dingdanliushui" loads the Liushuishaixuan conditions, and any other value, including
        // "jiaoyimingxi", loads Mingxishaixuan; "全部" goes to index 0 in both cases.
        if(opento.equals("dingdanliushui")){
            Liushuishaixuan= LocalData.GetConditions(LocalData.Liushuishaixuan);
            Liushuishaixuan.add(0,condition);
        }else {
            Liushuishaixuan=LocalData.GetConditions(LocalData.Mingxishaixuan);
            Liushuishaixuan.add(0,condition);
        }
        adapter=new MyAdapter(Liushuishaixuan,this);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing every flag before setting position i keeps a single selection;
                // notifyDataSetChanged makes the adapter redraw from the updated flags.
                for (Condition condition : Liushuishaixuan) {
                    condition.setSelect(false);
                }
                Liushuishaixuan.get(i).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });


    }
    /**
     * 日期选择器
     */
    private void initDatePicker() {
        // now uses minute precision, in the same pattern the pickers are shown with.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picked value's part before the first space, its date, is kept, so the start
                // label shows only the day.
                String[] times = time.split(" ");
                tv_start_time.setText(times[0]);
            }
        }, "1990-01-01 00:00:00", "2050-01-01 00:00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm:ss
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                String[] times = time.split(" ");
                // Same trimming as the start picker, so the end label holds only the date part.
                tv_end_time.setText(times[0]);

            }
        }, "1990-01-01 00:00:00", "2050-01-01 00:00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm:ss
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }

}
