/*
 * Shows a paged list of order transaction records together with a total trade amount. On start,
 * GetTradeCount fills in the total and OrderFlow loads the first page. Pulling the list reloads it
 * or pages forward, and the search icon opens LiushuishaixuanActivity, whose result sets the
 * filter fields and reloads from page 1. OrderFlow adds only the filters that are set. Its
 * callback replaces the shared dingdanliushuis list on a fresh load or appends to it on a pull-up,
 * and rolls the page back on failure.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Dingdanliushui;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单流水
 */

public class DingdanliushuiActivity extends BaseActivity {
    /**
     * Sub-account type from the intent (0 if absent), sent with both the total request and the
     * list request.
     */
    private int i_subAccType;
    private TextView tv_count;
    private ImageView img_search;
    private PullToRefreshListView listview;

    private MyAdapter adapter;
    private List<Dingdanliushui> dingdanliushuis = new ArrayList<>();

    private int page = 1;
    private String nvc_startime = "";//开始时间
    private String nvc_endtime = "";//结束时间
    private int i_trade_type = 0;//交易类型
    /**
     * Keyword mode from the filter screen: 1 sends the keyword as an order number, 2 as a carrier
     * name, and any other value sends no keyword.
     */
    private int type = 0;
    /**
     * Keyword from the filter result ("gjz" extra), used only when type is 1 or 2.
     */
    private String guangjianzi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdanliushui);
        BaseApplication.instance.addActivity(this);

        initView();
        GetTradeCount();
        OrderFlow();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("订单流水");
        // Read here because onCreate calls initView before either request is sent.
        i_subAccType = getIntent().getIntExtra("i_subAccType", 0);

        img_search = (ImageView) findViewById(R.id.img_search);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data,null));
        listview.setVisibility(View.GONE);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter(dingdanliushuis);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                OrderFlow();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                OrderFlow();
            }
        });


        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DingdanliushuiActivity.this, LiushuishaixuanActivity.class);
                intent.putExtra("opento", "dingdanliushui");
                // Request code 1; onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * Sets tv_count to the TradePrice value with a 元 suffix, and only when the call succeeds with
     * non-empty data; otherwise the label is left as it is.
     */
    private void GetTradeCount() {
        //获取交易总金额
        Map<String, String> map = new HashMap<>();
        map.put("i_userid", BaseApplication.UserId + "");
        map.put("i_usertype", BaseApplication.CooperationType + "");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("i_subAccType", i_subAccType + "");
        Xutils.getInstance().postNoToken("http://api.freight.example/Order/GetTradeCount", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1&&!TextUtils.isEmpty(data)){
                    JSONObject object = JSON.parseObject(data);
                    String TradePrice = object.getString("TradePrice");
                    tv_count.setText(TradePrice+"元");
                }
            }
        });
    }

    private void OrderFlow() {
        Map<String, String> map = new HashMap<>();
        map.put("i_userid", BaseApplication.UserId + "");
        map.put("i_usertype", BaseApplication.CooperationType + "");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_subAccType", i_subAccType + "");

        // The same keyword goes out under a different parameter name depending on type.
        if (type == 1) {
            map.put("nvc_order_number", guangjianzi);
        } else if (type == 2) {
            map.put("nvc_carrier_name", guangjianzi);
        }
        // 0 stands for all trade types, so the parameter is left out.
        if (i_trade_type != 0) {
            map.put("i_trade_type", i_trade_type + "");
        }

        // Dates are sent only after a filter result has set them. A date still equal to its
        // placeholder label counts as not picked and is skipped; for example, a picked start with
        // the end left as "结束日期" sends only nvc_startime.
        if (!nvc_startime.equals("")) {
            if (!nvc_startime.equals("开始日期"))
                map.put("nvc_startime", nvc_startime);
            if (!nvc_endtime.equals("结束日期"))
                map.put("nvc_endtime", nvc_endtime);
        }
        Xutils.getInstance().postNoToken(listview, "http://api.freight.example/Order/OrderFlow", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Empty data is parsed as "[]", so a fresh load clears the rows and a pull-up
                    // adds none.
                    List<Dingdanliushui> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Dingdanliushui.class);
                    // A hidden footer means a fresh load (start, pull-down or filter), so the page
                    // replaces the list; a shown footer means a pull-up, so the page is appended.
                    if (!listview.isFooterShown()) {
                        dingdanliushuis.clear();
                        dingdanliushuis.addAll(lists);
                        adapter.notifyDataSetChanged();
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
                    // A failed pull-up moves the page back (for example 4 to 3) so that the same
                    // page is asked for again next time.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 applies filters; any other result leaves the current filters and list
        // unchanged.
        if (resultCode == 1) {
            type = data.getIntExtra("type", 0);
            nvc_startime = data.getStringExtra("nvc_startime");
            nvc_endtime = data.getStringExtra("nvc_endtime");
            i_trade_type = data.getIntExtra("i_trade_type", 0);
            guangjianzi = data.getStringExtra("gjz");

            // A new filter always restarts from page 1 so that the old rows are replaced.
            page = 1;
            OrderFlow();
        }
    }

    /**
     * 订单流水
     */
    class MyAdapter extends BaseAdapter {
        /**
         * The same list object as the activity's dingdanliushuis, so changes made by the activity
         * show up here after notifyDataSetChanged.
         */
        List<Dingdanliushui> dingdanliushuis;

        public MyAdapter(List<Dingdanliushui> dingdanliushuis) {
            this.dingdanliushuis = dingdanliushuis;
        }

        /**
         * Appends into the shared list; the caller must then call notifyDataSetChanged.
         */
        public void addLast(List<Dingdanliushui> dingdanliushuis) {
            this.dingdanliushuis.addAll(dingdanliushuis);
        }

        @Override
        public int getCount() {
            return dingdanliushuis == null ? 0 : dingdanliushuis.size();
        }

        @Override
        public Object getItem(int position) {
            return dingdanliushuis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused and inflation happens only when none is given; every child
            // view is set again on each call, so no stale text remains.
            if (view == null) {
                view = LayoutInflater.from(DingdanliushuiActivity.this).inflate(R.layout.item_dingdanliushui, null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            TextView tv_zhifufangshi = (TextView) view.findViewById(R.id.tv_zhifufangshi);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_dingdanhao = (TextView) view.findViewById(R.id.tv_dingdanhao);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            // CooperationType 1 shows the carrier name, and any other value shows the sender name.
            if (BaseApplication.CooperationType == 1) {
                tv_name.setText(dingdanliushuis.get(position).getNvc_carrier_name());
            } else {
                tv_name.setText(dingdanliushuis.get(position).getNvc_sender_name());
            }
            tv_type.setText(dingdanliushuis.get(position).getNvc_trade_type());
            tv_zhifufangshi.setText(dingdanliushuis.get(position).getNvc_pay_type());
            tv_price.setText(dingdanliushuis.get(position).getNvc_trade_amount());
            tv_dingdanhao.setText(dingdanliushuis.get(position).getNvc_order_number());
            tv_time.setText(dingdanliushuis.get(position).getNvc_happen_time());

            return view;
        }
    }
}
