/*
 * Shows a paged, pull-to-refresh list of transaction-flow records fetched from the TransactionFlow
 * endpoint, filtered by sub-account type and, optionally, by date range and trade type. The
 * sub-account type comes from the launching intent. The other filters come back from
 * LiushuishaixuanActivity through onActivityResult, which stores them, resets to page 1 and
 * fetches again. As in the list's pull-to-refresh handling, a pull-down reloads page 1 and a
 * pull-up appends the next page. Both go through one list instance shared with MyAdapter.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Jiaoyimingxi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易明细
 */

public class JiaoyimingxiActivity extends BaseActivity {
    private ImageView img_search;
    /**
     * An empty start date means no date filter is sent at all; the placeholder texts 开始日期 and 结束日期
     * are also treated as unset.
     */
    private String nvc_startime = "";
    private String nvc_endtime = "";
    /**
     * Zero means no trade-type filter, and the parameter is then omitted.
     */
    private int i_trade_type;
    private int i_subAccType;
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    private List<Jiaoyimingxi> jiaoyimingxis = new ArrayList<>();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyimingxi);
        BaseApplication.instance.addActivity(this);
        initView();
        TransactionFlow();
    }

    @Override
    protected void initView() {
        super.initView();
        // This is read in initView, which onCreate runs before the first TransactionFlow call, so
        // the first request already carries it; it defaults to 0.
        i_subAccType = getIntent().getIntExtra("i_subAccType", 0);
        tv_title.setText("交易明细");
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JiaoyimingxiActivity.this, LiushuishaixuanActivity.class);
                intent.putExtra("opento", "jiaoyimingxi");
                // Opens the filter screen, marking the source as jiaoyimingxi; results arrive in
                // onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds this same list instance, which TransactionFlow clears and refills.
        adapter = new MyAdapter(jiaoyimingxis);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                TransactionFlow();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                TransactionFlow();
            }
        });
    }


    /**
     * Collects the user, paging and filter values into form parameters and posts them. Replies are
     * handled the same way as on the supply-trade list: replace on a first load or pull-down,
     * append on a pull-up.
     */
    private void TransactionFlow() {
        Map<String, String> map = new HashMap<>();
        map.put("i_userid", "" + BaseApplication.UserId);
        map.put("i_usertype", "" + BaseApplication.CooperationType);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_subAccType", "" + i_subAccType);
        if (i_trade_type != 0) {
            map.put("i_trade_type", "" + i_trade_type);
        }
        // Dates are considered only when a start date was chosen. Each is then sent unless it
        // still holds its placeholder. For example, a start of 开始日期 with a real end date sends
        // only nvc_endtime. An end date without a start date is never sent.
        if (!nvc_startime.equals("")) {
            if (!nvc_startime.equals("开始日期")) {
                map.put("nvc_startime", nvc_startime);
            }
            if (!nvc_endtime.equals("结束日期")) {
                map.put("nvc_endtime", nvc_endtime);
            }
        }
        Xutils.getInstance().postNoToken(listview, "http://app.example/Order/TransactionFlow", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Null or empty data becomes "[]", giving an empty list.
                    List<Jiaoyimingxi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Jiaoyimingxi.class);
                    // With no footer shown, the rows replace the list; during a pull-up they are
                    // appended. Either way, the refresh indicator closes after one second.
                    if (!listview.isFooterShown()) {
                        jiaoyimingxis.clear();
                        jiaoyimingxis.addAll(lists);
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
                    // Rolls back the page advanced by a failed pull-up, so that the next pull-up
                    // retries it.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        List<Jiaoyimingxi> jiaoyimingxis;

        public MyAdapter(List<Jiaoyimingxi> jiaoyimingxis) {
            this.jiaoyimingxis = jiaoyimingxis;
        }

        public void addLast(List<Jiaoyimingxi> jiaoyimingxis) {
            this.jiaoyimingxis.addAll(jiaoyimingxis);
        }

        @Override
        public int getCount() {
            return jiaoyimingxis == null ? 0 : jiaoyimingxis.size();
        }

        @Override
        public Object getItem(int i) {
            return jiaoyimingxis.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled rows are reused, and all seven fields are rewritten for the current record.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(JiaoyimingxiActivity.this).inflate(R.layout.item_jiaoyimingxi, null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_zhanghao = (TextView) view.findViewById(R.id.tv_zhanghao);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_yue = (TextView) view.findViewById(R.id.tv_yue);
            TextView tv_shouxufei = (TextView) view.findViewById(R.id.tv_shouxufei);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

            tv_name.setText(jiaoyimingxis.get(position).getOPPACCNAME());
            tv_zhanghao.setText(jiaoyimingxis.get(position).getOPPACCNO());
            tv_type.setText(jiaoyimingxis.get(position).getTranTypeName());
            // Prefixing "" turns these values into String text before display.
            tv_price.setText("" + jiaoyimingxis.get(position).getTRANAMT());
            tv_yue.setText("" + jiaoyimingxis.get(position).getACCBAL());
            tv_shouxufei.setText("" + jiaoyimingxis.get(position).getXTSFAM());
            tv_time.setText(jiaoyimingxis.get(position).getTranDateTime());
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 is handled; the request code is not checked.
        if (resultCode == 1) {
            nvc_startime = data.getStringExtra("nvc_startime");
            nvc_endtime = data.getStringExtra("nvc_endtime");
            i_trade_type = data.getIntExtra("i_trade_type", 0);
            // Going back to page 1 with no footer shown makes the response replace the list under
            // the new filter.
            page = 1;
            TransactionFlow();
        }

    }
}
