/*
 * Filter screen for the order tabs. It reads the tab index select and lists that tab's status
 * conditions from LocalData in a grid, with a 全部 entry of id 0 prepended and preselected. The user
 * picks a search field from a popup, a date range from two pickers, and a keyword. The search icon
 * packs these into result data with result code 1 and closes, using the extra keys
 * FaHuoOrderActivity reads. initView wires click listeners that use the date pickers, which
 * initDatePicker creates right after it, before any click can arrive.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.LocalData;
import com.ralvotia.adapter.MyAdapter;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.widget.CustomDatePicker;
import com.ralvotia.widget.MyGridView;
import com.ralvotia.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FaHuoOrderShaiXuanActivity extends Activity {

    private MyGridView myGridView;
    private ImageView img_back;
    private TextView tv_xuanze, tv_start_time, tv_end_time;
    private EditText et_guanjianzi;
    /**
     * Conditions shown in the grid; after any grid click exactly one has isSelect true, and that
     * one's id is sent as i_tt_identifier.
     */
    private List<Condition> Ordershaixuan;
    private MyAdapter adapter;
    private LinearLayout ll_title_bar;
    private ImageView img_search;
    private int select;
    private List<String> selects = new ArrayList<>();
    /**
     * Labels for the search-field popup; their order matches the popup rows, and the chosen text
     * is later compared with these literals to derive the type code.
     */
    private List<String> conditions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fahuo_order_shaixuan);
        select = getIntent().getIntExtra("select", 0);
        initView();
        initDatePicker();
    }


    private void initView() {
        conditions.add("订单号");
        conditions.add("货物名称");
        // The third label depends on CooperationType, but either label falls to type 3 on search.
        if (BaseApplication.CooperationType == 1) {
            conditions.add("承运方");
        } else {
            conditions.add("发货方");
        }

        myGridView = (MyGridView) findViewById(R.id.myGridView);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_xuanze = (TextView) findViewById(R.id.tv_xuanze);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_guanjianzi = (EditText) findViewById(R.id.et_guanjianzi);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_guanjianzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Kept as the trimmed text on every change; if the field is never edited it stays
                // null and gjz is sent as null.
                guanjianzi = et_guanjianzi.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String xuanze = tv_xuanze.getText().toString().trim();

                Intent intent = new Intent(FaHuoOrderShaiXuanActivity.this, FaHuoOrderActivity.class);
                intent.putExtra("nvc_startime", tv_start_time.getText().toString().trim());
                intent.putExtra("nvc_endtime", tv_end_time.getText().toString().trim());
                intent.putExtra("gjz", guanjianzi);
                intent.putExtra("select", select);
                // If several entries were selected, the last one's id would win; with none
                // selected no i_tt_identifier extra is put, and the receiver falls back to 0.
                for (Condition condition : Ordershaixuan) {
                    if (condition.isSelect()) {
                        intent.putExtra("i_tt_identifier", condition.getId());
                    }
                }
                // Worked through: 货物名称 gives 2, 订单号 gives 1, and any other text, including the
                // third popup label, gives 3.
                if (xuanze.equals("货物名称")) {
                    intent.putExtra("type", 2);
                } else if (xuanze.equals("订单号")) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 3);
                }
                // Result code 1 is what FaHuoOrderActivity checks for; the intent only carries
                // extras back and does not start that activity.
                setResult(1, intent);

                finish();
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at now, the time formatted once in initDatePicker.
                customDatePicker1.show(now);

            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDatePicker2.show(now);
            }
        });
        // Catch-all 全部 entry with id 0, selected from the start so it stays the selection until a
        // grid click.
        Condition condition = new Condition();
        condition.setSelect(true);
        condition.setId(0);
        condition.setName("全部");
        tv_xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });

        // Each tab index 0 to 5 maps to its own LocalData condition set, and the 全部 entry is
        // prepended at index 0 so grid positions line up with the list.
        if (select == 0) {
            Ordershaixuan = LocalData.GetConditions(LocalData.AllOrder);
            Ordershaixuan.add(0, condition);
        } else if (select == 1) {
            Ordershaixuan = LocalData.GetConditions(LocalData.Daipache);
            Ordershaixuan.add(0, condition);
        } else if (select == 2) {
            Ordershaixuan = LocalData.GetConditions(LocalData.Daifukuan);
            Ordershaixuan.add(0, condition);
        } else if (select == 3) {
            Ordershaixuan = LocalData.GetConditions(LocalData.Daijiaohuo);
            Ordershaixuan.add(0, condition);
        } else if (select == 4) {
            Ordershaixuan = LocalData.GetConditions(LocalData.Daishouhuo);
            Ordershaixuan.add(0, condition);
        } else if (select == 5) {
            Ordershaixuan = LocalData.GetConditions(LocalData.SucessOrder);
            Ordershaixuan.add(0, condition);
        }

        adapter = new MyAdapter(Ordershaixuan, this);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clearing every entry before marking the clicked one keeps the selection single;
                // notifyDataSetChanged then redraws the grid with the new state.
                for (Condition condition : Ordershaixuan) {
                    condition.setSelect(false);
                }
                Ordershaixuan.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void showPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.view_search_list, null, false);
        // The popup is one third of the display width and drops below the title bar.
        final PopupWindow popupWindow = new PopupWindow(view, getWindowManager().getDefaultDisplay().getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with outside touch and focus enabled, lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(ll_title_bar);

        MyListView lv = (MyListView) view.findViewById(R.id.listview);
        lv.setAdapter(new MyAdapter2());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // position indexes conditions, the same list MyAdapter2 draws, so the shown text
                // matches the tapped row.
                tv_xuanze.setText(conditions.get(position));
            }
        });
    }

    private CustomDatePicker customDatePicker1, customDatePicker2;
    private SimpleDateFormat sdf;
    private String now;

    private void initDatePicker() {
        // Date-time pattern used only to format now for opening the pickers.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker result is split at the space and only the part before it, the
                // yyyy-MM-dd date, is shown; the end picker does the same.
                String[] split = time.split(" ");
                tv_start_time.setText(split[0]);
            }
        }, "1990-01-01 00:00:00", "2050-01-01 00:00:00");
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(true);
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                String[] split = time.split(" ");
                tv_end_time.setText(split[0]);
            }
        }, "1990-01-01 00:00:00", "2050-01-01 00:00:00");
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(true);
    }

    private String guanjianzi;

    /**
     * Lists the conditions labels for the popup, reusing a recycled row view when one is passed
     * in.
     */
    class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return conditions.size();
        }

        @Override
        public Object getItem(int i) {
            return conditions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(FaHuoOrderShaiXuanActivity.this).inflate(R.layout.item_search, null);
            }
            TextView tv_condition = (TextView) view.findViewById(R.id.tv_condition);
            tv_condition.setText(conditions.get(i));
            return view;
        }
    }
}
