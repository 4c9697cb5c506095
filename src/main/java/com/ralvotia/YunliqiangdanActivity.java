/*
 * Shows a paged, pull-to-refresh list of capacity trade offers for the current user, and lets each
 * row open its details or its grab count. initView sets up the list, its refresh listener and an
 * adapter that shares the activity's yunliqiangdanList. onCreate then fetches page 1 through
 * GetList. GetList posts the page number with fixed filters and, on success, either replaces the
 * shared list or appends to it, depending on whether the pull-up footer is showing. A Google API
 * client is also built in onCreate; it is connected in onStart and disconnected in onStop to
 * report an app-indexing view action.
 */
package com.ralvotia;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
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

/*
 * 运力抢单
 * */
public class YunliqiangdanActivity extends BaseActivity {

    private PullToRefreshListView listview;
    /**
     * This same list instance is handed to MyAdapter, so clearing or adding here changes what the
     * adapter shows; the field must not be reassigned to a new list.
     */
    private List<Yunlijiaoyi> yunliqiangdanList = new ArrayList<>();
    /**
     * The 1-based page requested next: pull-down resets it to 1, pull-up raises it by one, and a
     * failed pull-up lowers it again.
     */
    private int page = 1;
    private MyAdapter adapter;
    private LinearLayout ll_count;
    private TextView tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoyuanqiangdan);
        BaseApplication.instance.addActivity(this);
        initView();
        // The first fetch has no refresh gesture behind it, so the footer is not shown and the
        // response replaces the empty list.
        GetList();
        // onStart runs after onCreate and connects this client, so it must be built here.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("运力抢单");
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // The list starts hidden and is passed to Xutils with every request.
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page; the listener below handles both.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The list shows this view while the adapter has no rows.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is reset before fetching so the response replaces the list rather than
                // appending to it.
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 1 and 2 shown, this requests page 3; if that request fails,
                // the callback sets page back to 2.
                page += 1;
                GetList();
            }
        });
        adapter = new MyAdapter(yunliqiangdanList);
        listview.setAdapter(adapter);
    }

    /*
     * 运力抢单列表
     * */
    private void GetList() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("is_main", "true");
        map.put("isMatch", "false");
        map.put("i_capacity_state", "0");
        Xutils.getInstance().postNoToken(listview, "https://api.freight.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Only 1 counts as success; any other value takes the else branch.
                if (IsSucess == 1) {
                    // total is the server's overall count; it fills the count bar, and the bar is
                    // hidden when total is 0.
                    if (total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(total + "");
                    }
                    String s;
                    // Null or empty data is treated as an empty JSON array, so parseArray yields
                    // an empty list rather than failing.
                    if (TextUtils.isEmpty(data)) {
                        s = "[]";
                    } else {
                        s = data;
                    }
                    List<Yunlijiaoyi> lists = JSON.parseArray(s, Yunlijiaoyi.class);
                    if (lists.size() < 10) {
                    }
                    // isFooterShown separates a pull-up load, which appends, from a first load or
                    // pull-down, which replaces.
                    if (!listview.isFooterShown()) {
                        yunliqiangdanList.clear();
                        yunliqiangdanList.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // Ends the refresh indicator one second after the rows are updated.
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
                    // Only a pull-up advanced page, so only then is it stepped back, and the next
                    // pull-up asks for the same page again.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    // On failure the indicator is closed at once, without the one-second delay.
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Adapter over the activity's shared list; it binds each offer to a row and sets that row's
     * click targets.
     */
    class MyAdapter extends BaseAdapter {
        List<Yunlijiaoyi> yunliqiangden;

        public MyAdapter(List<Yunlijiaoyi> huoyuanjiayis) {
            yunliqiangden = huoyuanjiayis;
        }

        /**
         * Appends in place to the shared list; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void addLast(List<Yunlijiaoyi> huoyuanjiayis) {
            yunliqiangden.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return yunliqiangden == null ? 0 : yunliqiangden.size();
        }

        @Override
        public Object getItem(int position) {
            return yunliqiangden.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view; its child views are looked up
            // again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(YunliqiangdanActivity.this).inflate(R.layout.item_yunlijiaoyiqiangdan, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            TextView tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            tv_name.setText(yunliqiangden.get(position).getNvc_CarModel());
            // The region and the detail address are joined with no separator.
            tv_start_address.setText(yunliqiangden.get(position).getNvc_originating() + yunliqiangden.get(position).getNvc_orginating_detail_address());
            tv_end_address.setText(yunliqiangden.get(position).getNvc_destination() + yunliqiangden.get(position).getNvc_destination_detail_address());
            tv_weight_volume.setText(yunliqiangden.get(position).getNvc_CarLong());
            // The remaining capacity and its unit are joined with no separator.
            tv_jiage.setText(yunliqiangden.get(position).getD_residual_capacity() + yunliqiangden.get(position).getNvc_capacity_unit());
            // A null or empty departure time is written as blank, so a recycled row never keeps
            // the previous row's time.
            if (!TextUtils.isEmpty(yunliqiangden.get(position).getNvc_depart_time())) {
                tv_time.setText(yunliqiangden.get(position).getNvc_depart_time());
            } else {
                tv_time.setText("");
            }
            // State 1 shows 抢单中; every other value shows 已结束.
            if (yunliqiangden.get(position).getI_capacity_state() == 1) {
                tv_zhuangtai.setText("抢单中");
            } else {
                tv_zhuangtai.setText("已结束");
            }
            tv_shuliang.setText("抢单数量" + yunliqiangden.get(position).getI_bargaining_count());
            // Listeners are replaced on every bind, so the captured position always matches the
            // row being shown, even on a recycled view.
            tv_shuliang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("i_st_identifier", yunliqiangden.get(position).getI_ct_identifier());//————————————————————目前用的是ct_identifier
                    openActivity(QIangdanshuliang2Activity.class, bundle);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The details screen receives the trade id under the key cid.
                    bundle.putInt("cid", yunliqiangden.get(position).getI_ct_identifier());
                    openActivity(YunliDetailsActivity.class, bundle);
                }
            });


            return convertView;
        }
    }

    /**
     * Created in onCreate and used only between onStart and onStop.
     */
    private GoogleApiClient client;

    /**
     * Builds a new view action on each call; onStart and onStop each call it, which gives matching
     * start and end actions.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Yunliqiangdan Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        // Runs on every start, so each return to the screen reports a new view.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends the view begun in onStart before the client is disconnected.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
