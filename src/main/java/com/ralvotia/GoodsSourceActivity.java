/*
 * Shows a paged, pull-to-refresh list of supply trade entries fetched from the trade server,
 * filtered by a keyword, and opens a detail screen when an entry is tapped. onCreate wires the
 * views and ends by calling GetList, which pull-down, pull-up and the search button also call,
 * with the shared page counter choosing the page requested. The activity's field and MyAdapter
 * hold one and the same list object, so GetList's clear and addAll on the field are what the
 * adapter shows. A refresh replaces the list's contents, and a load-more appends to it.
 */
package com.ralvotia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSourceActivity extends BaseActivity {
    /**
     * Keyword passed in by the starting screen; it is sent as the query only while isShowShaixuan
     * is false.
     */
    private String key;
    /**
     * Caller tag; the value "Search" makes the screen start with the passed keyword in the box and
     * the filter label hidden.
     */
    private String source;
    private ImageView img_delete, img_back, img_search;
    private EditText et_search_content;
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * Backing list, handed to MyAdapter as the same object, so changes here show in the list after
     * notifyDataSetChanged.
     */
    private List<Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<>();
    /**
     * 1-based page number sent as currentPage; reset to 1 on pull-down and search, raised on
     * pull-up, and lowered again when a pull-up request fails.
     */
    private int page = 1;
    private LinearLayout ll_count;
    private TextView tv_shaixuan, tv_count;
    /**
     * Chooses the query source in GetList: true sends the search box text, false sends the key
     * extra.
     */
    private boolean isShowShaixuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_cangyuan);
        BaseApplication.instance.addActivity(this);
        key = getIntent().getStringExtra("key");
        source = getIntent().getStringExtra("source");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        et_search_content.setHint("请输入货源名称关键字");
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box has text; tapping it empties the
                // box, which runs this again and hides the button.
                if (s.length() > 0) {
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                }
            }
        });
        if ("Search".equals(source)) {
            isShowShaixuan = false;
        } else {
            isShowShaixuan = true;
        }

        // Coming from search, the box is pre-filled with the passed key and the cursor placed at
        // its end, while the first request sends that key.
        if (!isShowShaixuan) {
            tv_shaixuan.setVisibility(View.GONE);
            et_search_content.setText(key);
            et_search_content.setSelection(key.length());

        }
        adapter = new MyAdapter(huoyuanjiayis);
        listview.setAdapter(adapter);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page; the footer is not shown, so GetList
                // replaces the list.
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; the footer is shown during this load, so GetList
                // appends the result.
                page++;
                GetList();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions from the pull-to-refresh ListView count its header row, so position 1
                // maps to list element 0.
                bundle.putInt("id", huoyuanjiayis.get(position - 1).getI_st_identifier());
                bundle.putString("title", "货源详情");
                openActivity(DetailsActivity.class, bundle);
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an explicit search, the box text becomes the query for this and every
                // later request, starting again at page 1.
                isShowShaixuan = true;
                page = 1;
                GetList();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_content.setText("");
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GetList();
    }

    private void GetList() {
        // Re-enables both pull directions before each request.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        if (isShowShaixuan) {
            map.put("key", et_search_content.getText().toString().trim());
        } else {
            map.put("key", key);
        }
        // Posts the form parameters without a token; the callback receives a success flag, a
        // message, JSON data and a total count.
        Xutils.getInstance().postNoToken(listview, "http://app.freight-trade.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // A total of 0 hides the count row; otherwise the server's total is shown,
                    // e.g. total 37 displays "37".
                    if (total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(total + "");
                    }
                    // A null or empty data string is parsed as "[]", giving an empty list, so the
                    // replace or append below still runs.
                    List<Huoyuanjiaoyi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Huoyuanjiaoyi.class);
                    if (lists.size() < 10) {
                    }
                    // footer shown means a pull-up load: append; otherwise replace the list
                    if (!listview.isFooterShown()) {
                        huoyuanjiayis.clear();
                        huoyuanjiayis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed after a 1000 ms delay posted on the list
                        // view.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // On failure a pull-up's page increment is undone, e.g. page 3 drops back to 2
                    // so the next pull-up asks for page 3 again; the page > 1 check keeps it from
                    // going below 1.
                    if (listview.isFooterShown() && page > 1) {
                        page--;
                    }
                    // On failure the indicator closes at once and the list is left unchanged.
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Adapter over the list it is given; it keeps that reference, so it and the activity share one
     * list.
     */
    class MyAdapter extends BaseAdapter {
        List<Huoyuanjiaoyi> huoyuanjiayis;

        public MyAdapter(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        /**
         * Appends a fetched page to the end of the shared list; the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void addLast(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {
            return huoyuanjiayis == null ? 0 : huoyuanjiayis.size();
        }

        @Override
        public Object getItem(int position) {
            return huoyuanjiayis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, not server identifiers.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles row views, but looks up each child view again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsSourceActivity.this).inflate(R.layout.item_huoyuanjiaoyi, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_name.setText(huoyuanjiayis.get(position).getNvc_commodity_name());
            tv_start_address.setText(huoyuanjiayis.get(position).getNvc_originating() + huoyuanjiayis.get(position).getNvc_originating_address());
            tv_end_address.setText(huoyuanjiayis.get(position).getNvc_destination() + huoyuanjiayis.get(position).getNvc_destination_address());
            // Weight-volume suffix: identifier 1 appends 吨 and any other value appends 方.
            if (huoyuanjiayis.get(position).getI_wvu_identifier() == 1) {
                tv_weight_volume.setText(huoyuanjiayis.get(position).getNvc_weight_volume() + "吨");
            } else {
                tv_weight_volume.setText(huoyuanjiayis.get(position).getNvc_weight_volume() + "方");
            }
            // A price of 0 shows 电议 instead of a number; otherwise i_tu_identifier 1 to 9 picks
            // the unit suffix, e.g. price 120.0 with unit 2 shows "120.0元/方", and any other unit
            // leaves the price blank.
            if (huoyuanjiayis.get(position).getD_except_account() == 0) {
                tv_price.setText("电议");
            } else {
                if (huoyuanjiayis.get(position).getI_tu_identifier() == 1) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/吨");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 2) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/方");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 3) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/千克");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 4) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/千米");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 5) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/GP");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 6) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/20GP");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 7) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/40GP");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 8) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/件");
                } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 9) {
                    tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/箱");
                } else {
                    tv_price.setText("");
                }
            }
            // Cleared first so a recycled row never keeps an older time; a send time without a
            // space stays blank, and "A B" shows only "A".
            tv_time.setText("");
            if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time())) {
                if (huoyuanjiayis.get(position).getNvc_send_time().indexOf(" ") != -1) {
                    tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time().split(" ")[0]);
                }
            }
            return convertView;
        }
    }
}
