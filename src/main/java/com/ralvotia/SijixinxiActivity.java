/*
 * Lists entries fetched page by page from the server in a pull-to-refresh list, with a name and
 * phone on each row, per-row delete and edit buttons, and an add button. The activity and its
 * adapter share one ArrayList, so DriverList's response handler changes what is shown either by
 * clearing and refilling it or by appending through addLast. page holds the last page requested:
 * onResume and pull-down reset it to 1, pull-up advances it, and a failed pull-up rolls it back.
 * Deleting asks for confirmation, calls the server, and removes the row only on success.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Sijixinxi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SijixinxiActivity extends BaseActivity {
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * This same list object is handed to MyAdapter, so changes made here are what the adapter
     * renders after notifyDataSetChanged.
     */
    private List<Sijixinxi> sijixinxis = new ArrayList<>();
    /**
     * Page number counted from 1 and sent as currentPage.
     */
    private int page = 1;
    private TextView tv_add_siji;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sijixinxi);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume makes entries added or edited on the other screen
        // show up on return.
        page = 1;
        DriverList();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("司机信息");
        tv_add_siji = (TextView) findViewById(R.id.tv_add_siji);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        adapter = new MyAdapter(sijixinxis);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                DriverList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                DriverList();
            }
        });
        tv_add_siji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", true);
                // The add flag tells the next screen to create an entry; the edit button below
                // passes the existing entry instead.
                openActivity(AddsijiActivity.class, bundle);
            }
        });
    }

    private void DriverList() {
        Map<String, String> map = new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Order/DriverList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(final int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {
                        data = "[]";
                    }
                    List<Sijixinxi> lists = JSON.parseArray(data, Sijixinxi.class);
                    // The footer shows only during a pull-up load, so this branch covers the first
                    // load, resume and pull-down, and each of these replaces the whole list with
                    // page 1.
                    if (!listview.isFooterShown()) {
                        sijixinxis.clear();
                        sijixinxis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the data is shown.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        },1000);
                    } else {
                        // Pull-up: the new page is appended after the rows already loaded.
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        },1000);
                    }
                } else {
                    if (listview.isFooterShown()) {
                        // Undoes the pull-up increment: if loading page 3 fails, page goes back to
                        // 2 so the next pull-up asks for page 3 again.
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });

    }

    private void DelDriverInfo(int ids, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids + "");
        Xutils.getInstance().post("http://app.freight.example/Order/DelDriverInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(final int IsSucess, String message, String data, int total) {
                // The server message is shown whether or not the delete succeeded.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // Removes the row at the position captured when it was bound.
                    sijixinxis.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adapter over the list it is given; it keeps a reference rather than a copy, so the activity
     * and the adapter see the same rows.
     */
    class MyAdapter extends BaseAdapter {
        List<Sijixinxi> sijixinxis;

        public MyAdapter(List<Sijixinxi> sijixinxis) {
            this.sijixinxis = sijixinxis;
        }

        public void addLast(List<Sijixinxi> sijixinxis) {
            this.sijixinxis.addAll(sijixinxis);
        }

        @Override
        public int getCount() {
            return sijixinxis == null ? 0 : sijixinxis.size();
        }

        @Override
        public Object getItem(int position) {
            return sijixinxis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every bind looks up the views and sets the listeners again,
            // each capturing the position being bound now.
            if (convertView == null) {
                convertView = LayoutInflater.from(SijixinxiActivity.this).inflate(R.layout.item_sijixinxi, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);
            TextView tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            tv_name.setText(sijixinxis.get(position).getNvc_driver_name());
            tv_phone.setText(sijixinxis.get(position).getNvc_phone());
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SijixinxiActivity.this);
                    dialog.setMessage("确定要删除吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the entry's identifier to the server and passes the row
                            // position so the success handler can drop that row.
                            DelDriverInfo(sijixinxis.get(position).getI_di_identifier(), position);
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
            });
            tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Editing passes the whole entry and no add flag, unlike the add button.
                    bundle.putSerializable("Sijixinxi", sijixinxis.get(position));
                    openActivity(AddsijiActivity.class, bundle);
                }
            });
            return convertView;
        }
    }
}
