/*
 * Lists capacity trade records fetched from the server a page at a time in a pull-to-refresh list,
 * filtered by a keyword, and opens a detail screen for a tapped record. onCreate reads the
 * starting keyword and source from the intent, wires the search box, buttons and refresh gestures,
 * then makes the first GetList call. GetList builds the request from the current page and keyword.
 * Its callback either replaces the record list or appends to it, depending on whether the pull-up
 * footer is showing. The activity and MyAdapter hold the same list object, so changes to
 * yunlijiaoyis appear after notifyDataSetChanged.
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
import com.ralvotia.Entity.Yunlijiaoyi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找车源
 */

public class CarsSourceActivity extends BaseActivity {

    private ImageView img_back, img_delete, img_search;
    private TextView tv_shaixuan, tv_count;
    private EditText et_search_content;
    private PullToRefreshListView listview;
    private LinearLayout ll_count;
    private MyAdapter adapter;
    /**
     * Backing list handed to MyAdapter in onCreate; the adapter keeps this same instance, so
     * clearing or adding here changes what the list shows.
     */
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<Yunlijiaoyi>();
    /**
     * Keyword passed in by the caller; it is forced to an empty string when missing, so the later
     * length call and the request never see null.
     */
    private String key;
    /**
     * One-based page number sent as currentPage; pull-down resets it to 1, pull-up raises it, and
     * a failed pull-up lowers it again.
     */
    private int page = 1;
    private String source;
    /**
     * When false, requests send the intent keyword; when true, they send the trimmed text of the
     * search box.
     */
    private boolean isShowShaixuan;//是否显示筛选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_cangyuan);
        BaseApplication.instance.addActivity(this);
        this.key = getIntent().getStringExtra("key");
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(key)) {
            key = "";
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        et_search_content.setHint("请输入始发地或目的地关键字");
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        tv_shaixuan.setVisibility(View.GONE);
        //设置适配器
        adapter = new MyAdapter(yunlijiaoyis);
        listview.setAdapter(adapter);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the search box holds text, including text
                // filled in from the intent keyword below.
                if (s.length() > 0) {
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                }
            }
        });
        // Only the source value "Search" starts with the intent keyword, filling the box with it
        // and putting the cursor at its end. Any other source, including none, sends the box text,
        // which starts empty.
        if ("Search".equals(source)) {
            isShowShaixuan = false;
        } else {
            isShowShaixuan = true;
        }
        if (!isShowShaixuan) {
            et_search_content.setText(key);
            et_search_content.setSelection(key.length());
        }

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; GetList then sees the footer showing and appends
                // the result.
                page++;
                GetList();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions count the header row that the pull-to-refresh list places before the
                // items, so position 1 maps to index 0.
                bundle.putInt("id", yunlijiaoyis.get(position - 1).getI_ct_identifier());
                bundle.putString("title", "运力详情");
                openActivity(DetailsActivity.class, bundle);
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From now on, requests use the box text even when the screen was opened with an
                // intent keyword; the page restarts at 1.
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
        // Allows both pull-down and pull-up again before every request.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> map = new HashMap<String, String>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        if (isShowShaixuan) {
            map.put("key", et_search_content.getText().toString().trim());
        } else {
            map.put("key", key);
        }
        Xutils.getInstance().postNoToken(listview, "http://app.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // A total of 0 hides the count bar; otherwise tv_count shows the server's
                    // total, not the number of rows loaded so far.
                    if (total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText("" + total);
                    }
                    // Null or empty data is parsed as an empty array, so lists is not null from
                    // here on.
                    List<Yunlijiaoyi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Yunlijiaoyi.class);
                    if (lists.size() < 10) {
                    }
                    // A showing footer means this response answers a pull-up, so the page is
                    // appended. Any other load replaces the whole list, for example page 1 after a
                    // pull-down.
                    if (!listview.isFooterShown()) {
                        yunlijiaoyis.clear();
                        yunlijiaoyis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the list is updated.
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
                    // A failed pull-up steps the page back, so a failed request for page 3 leaves
                    // page at 2, and the next pull-up asks for page 3 again.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }

            }
        });
    }

    /**
     * Adapter over the list passed to its constructor; it does not copy that list, so the
     * activity's yunlijiaoyis and this field are one list.
     */
    class MyAdapter extends BaseAdapter {

        List<Yunlijiaoyi> yunlijiaoyis;

        public MyAdapter(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis = yunlijiaoyis;
        }

        /**
         * Appends the new page to the end of the shared list; the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void addLast(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis.addAll(yunlijiaoyis);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return yunlijiaoyis == null ? 0 : yunlijiaoyis.size();
        }

        @Override
        public Object getItem(int position) {
            return yunlijiaoyis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just the row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is offered and inflates a new one only
            // otherwise; the child views are still looked up on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarsSourceActivity.this).inflate(R.layout.item_yunlijiaoyi, null);
            }
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            TextView tv_car_length = (TextView) convertView.findViewById(R.id.tv_car_length);
            TextView tv_transport_capacity = (TextView) convertView.findViewById(R.id.tv_transport_capacity);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            // Each address line joins the region and the detail address with no separator between
            // them.
            tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating() + yunlijiaoyis.get(position).getNvc_orginating_detail_address());
            tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination() + yunlijiaoyis.get(position).getNvc_destination_detail_address());
            tv_car_type.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            tv_car_length.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            // The remaining capacity is followed directly by its unit.
            tv_transport_capacity.setText(yunlijiaoyis.get(position).getD_residual_capacity() + yunlijiaoyis.get(position).getNvc_capacity_unit());
            // The time is cleared first, so a reused row never keeps an older record's time.
            tv_time.setText("");
            // Only the part before the first space of the departure time is shown, so "a b" shows
            // "a". A value that is empty or has no space leaves the field blank.
            if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time())) {
                if (yunlijiaoyis.get(position).getNvc_depart_time().indexOf(" ") != -1) {
                    tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time().split(" ")[0]);
                }
            }

            return convertView;
        }
    }

}
