/*
 * Shows a paged, pull-to-refresh list of the user's followed entries and lets the user open or
 * remove each one. onCreate builds the view and then fetches page 1. Pulling down resets page to 1
 * and pulling up increments it, and GetMy_collection either replaces or appends rows depending on
 * whether the list footer is showing. The adapter holds the same list object as myWatchlists, so
 * any change to that list followed by notifyDataSetChanged redraws the rows.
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
import com.ralvotia.Entity.MyWatchlist;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 */
public class MyWatchlistActivity extends BaseActivity {
    /**
     * Pull-to-refresh list; its visible footer tells the response handler whether the request was
     * a load-more.
     */
    private PullToRefreshListView listview;
    /**
     * Same list instance the adapter reads; fetch and delete callbacks mutate it directly.
     */
    private List<MyWatchlist> myWatchlists = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * 1-based page number sent as currentPage; rolled back on a failed later page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_watchlist);
        BaseApplication.instance.addActivity(this);
        initView();
        // initView must run first because the request and its callback use listview and adapter.
        GetMy_collection();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("我的关注");
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down and pull-up, which drive the two listener methods below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetMy_collection();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; the failure branch of the callback undoes this.
                page++;
                GetMy_collection();
            }
        });
        adapter = new MyAdapter(myWatchlists);
        listview.setAdapter(adapter);
    }

    /**
     * Posts userid, currentPage and pageSize through Xutils, passing listview along with the
     * request.
     */
    private void GetMy_collection() {
        Map<String,String> map = new HashMap<>();
        map.put("userid",BaseApplication.UserId+"");
        map.put("currentPage",page+"");
        map.put("pageSize",BaseApplication.pageSize);
        Xutils.getInstance().postNoToken(listview, "http://logistics.example/Order/GetMy_collection", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Null or empty data is parsed as "[]", so lists is never null and an empty
                    // page just clears or appends nothing.
                    List<MyWatchlist> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, MyWatchlist.class);
                    if (lists.size() < 10){
                    }
                    // Footer not shown means an initial load or pull-down, so the rows are
                    // replaced; a shown footer means load-more, so rows are appended.
                    if (!listview.isFooterShown()) {
                        myWatchlists.clear();
                        myWatchlists.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // Closes the refresh header or footer 1000 ms after the data is applied.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends to the same list object the activity holds.
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        });
    }

    //删除关注
    private void DelMy_collection(int i_mc_identifier, final int position) {
        // position is the row index captured when the row was bound, and it is used to drop that
        // row once the server confirms.
        Map<String,String> map = new HashMap<>();
        map.put("i_mc_identifier",i_mc_identifier+"");
        Xutils.getInstance().post("http://logistics.example/Order/DelMy_collection", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is shown whether or not the delete succeeded.
                CustomToast.showToast(message);
                if (IsSucess==1){
                    myWatchlists.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reads the list passed in, which is the activity's myWatchlists, and reports 0 rows when it
     * is null.
     */
    class MyAdapter extends BaseAdapter {
        List<MyWatchlist>myWatchlists;

        public MyAdapter(List<MyWatchlist> myWatchlists) {
            this.myWatchlists = myWatchlists;
        }

        /**
         * Appends into the shared list, so the activity's field sees the new rows too.
         */
        public void addLast(List<MyWatchlist>myWatchlists){
            this.myWatchlists.addAll(myWatchlists);
        }
        @Override
        public int getCount() {
            return myWatchlists==null?0:myWatchlists.size();
        }

        @Override
        public Object getItem(int position) {
            return myWatchlists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, but looks up both child views on every
            // call.
            if (convertView==null){
                convertView = LayoutInflater.from(MyWatchlistActivity.this).inflate(R.layout.item_wodeguanzhu,null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            ImageView img_collect = (ImageView) convertView.findViewById(R.id.img_collect);
            tv_name.setText(myWatchlists.get(position).getNvc_company());
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CooperationType 2 opens YunliZhantingActivity and 1 opens
                    // HuoyuanZhantingActivity, each getting i_collection_identifier as "id"; any
                    // other value does nothing.
                    if (BaseApplication.CooperationType == 2) {
                        startActivity(new Intent(MyWatchlistActivity.this, YunliZhantingActivity.class).putExtra("id", myWatchlists.get(position).getI_collection_identifier()));
                    } else if (BaseApplication.CooperationType == 1) {
                        startActivity(new Intent(MyWatchlistActivity.this, HuoyuanZhantingActivity.class).putExtra("id", myWatchlists.get(position).getI_collection_identifier()));
                    }
                }
            });
            img_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal sends i_mc_identifier, a different field from the
                    // i_collection_identifier used when opening the entry.
                    DelMy_collection(myWatchlists.get(position).getI_mc_identifier(),position);
                }
            });
            return convertView;
        }
    }
}
