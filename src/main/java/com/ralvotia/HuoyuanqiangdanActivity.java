/*
 * Shows a paged, pull-to-refresh list of supply trade records fetched from the GetSupplyTradeList
 * endpoint, with a bar showing the server's total count. onCreate builds the views and requests
 * page 1. Pulling down resets the page to 1 and pulling up advances it. Both then call GetList,
 * whose callback either replaces the list or appends to it, depending on whether the footer
 * (pull-up) indicator is showing. The activity and MyAdapter share one list instance, so changes
 * made through either are what the ListView renders. Tapping a row opens its details, and tapping
 * its bid count opens the bid list for that record.
 */
package com.ralvotia;

import android.content.Intent;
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

/**
 * 货源抢单页面
 */
public class HuoyuanqiangdanActivity extends BaseActivity {
    private PullToRefreshListView listview;
    private LinearLayout ll_count;
    private TextView tv_count;
    private MyAdapter adapter;
    /**
     * Backing list shared by reference with MyAdapter; it is only ever cleared or appended to,
     * never reassigned, so the adapter keeps seeing the same data.
     */
    private List<com.ralvotia.Entity.Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<>();
    /**
     * 1-based page sent as currentPage: reset to 1 on pull-down, incremented on pull-up, and
     * stepped back when a pull-up request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoyuanqiangdan);
        BaseApplication.instance.addActivity(this);
        initView();
        GetList();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("货源抢单");
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down and pull-up, which are routed to the two callbacks of the
        // listener below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 pairs with the response handler: with no footer shown, the
                // fetched rows replace the current list instead of being appended.
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; if the response is not a success, the
                // handler decrements it again so the next pull-up asks for the same page.
                page++;
                GetList();
            }
        });
        // The adapter receives the activity's own list, not a copy.
        adapter = new MyAdapter(huoyuanjiayis);
        listview.setAdapter(adapter);
    }

    /**
     * Builds the request from BaseApplication values plus the current page and posts it. For
     * example, after two successful pull-ups page is 3, so currentPage is sent as "3".
     */
    private void GetList() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        map.put("is_main", "true");
        map.put("isMatch", "false");
        Xutils.getInstance().postNoToken(listview, "http://app.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // A total of zero hides the count bar; any other value is shown as text in
                    // tv_count.
                    if(total==0){
                        ll_count.setVisibility(View.GONE);
                    }else{
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(""+total);
                    }
                    // Null or empty data is parsed as "[]", so in that case lists is an empty
                    // list.
                    List<com.ralvotia.Entity.Huoyuanjiaoyi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, com.ralvotia.Entity.Huoyuanjiaoyi.class);
                    if (lists.size()<10){

                    }
                    // With no footer shown, the response belongs to the first load or a pull-down,
                    // so the list is replaced; otherwise it is a pull-up and the rows are
                    // appended. Either way, the refresh indicator is closed one second later.
                    if (!listview.isFooterShown()) {
                        huoyuanjiayis.clear();
                        huoyuanjiayis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends to the same list the activity holds.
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
                    // Only a failed pull-up rolls the page back. For example, if page 2 fails,
                    // page returns to 1 and the next pull-up requests page 2 again. A failed
                    // pull-down leaves page at 1.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Inner (non-static) adapter, so its click handlers can call the activity's openActivity and
     * startActivity.
     */
    class MyAdapter extends BaseAdapter {
        List<com.ralvotia.Entity.Huoyuanjiaoyi> huoyuanjiayis;

        public MyAdapter(List<com.ralvotia.Entity.Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        public void addLast(List<com.ralvotia.Entity.Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows.
            return huoyuanjiayis == null ? 0 : huoyuanjiayis.size();
        }

        @Override
        public Object getItem(int i) {
            return huoyuanjiayis.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled row view is reused as is; child views are looked up again on every call,
            // and every field is rewritten below.
            if (view == null) {
                view = LayoutInflater.from(HuoyuanqiangdanActivity.this).inflate(R.layout.item_huoyuanqiangdan, null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) view.findViewById(R.id.tv_weight_volume);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
            TextView tv_old_jiage = (TextView) view.findViewById(R.id.tv_old_jiage);
            TextView tv_zhuangtai = (TextView) view.findViewById(R.id.tv_zhuangtai);
            TextView tv_qiangdanshuliang = (TextView) view.findViewById(R.id.tv_qiangdanshuliang);
            com.ralvotia.Entity.Huoyuanjiaoyi huoyuanjiaoyi = huoyuanjiayis.get(position);
            // Builds the quantity text from weight, volume and piece count, joined by "|" and
            // skipping zero parts. When weight is 0: if volume is also 0 only the count is shown,
            // even a zero count; if only the count is 0 only the volume is shown; otherwise
            // volume|count.
            if (huoyuanjiaoyi.getNvc_weight_volume()==0){
                if(huoyuanjiaoyi.getD_volume_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }else if(huoyuanjiaoyi.getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit());
                }else {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit()+"|"+huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }
            }else{
                // When weight is non-zero it always leads. For example, weight 5 with volume 0 and
                // count 3 takes the volume-is-zero branch and shows weight+unit|count+unit.
                if (huoyuanjiaoyi.getD_volume_value()==0&&huoyuanjiaoyi.getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit());
                }else if(huoyuanjiaoyi.getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit()+"|"+huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit());
                }else if(huoyuanjiaoyi.getD_volume_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit()+"|"+huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }else{
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit()+"|"+huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit()+"|"+huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }
            }
            tv_name.setText(huoyuanjiayis.get(position).getNvc_commodity_name());
            tv_start_address.setText(huoyuanjiayis.get(position).getNvc_originating_address());
            tv_end_address.setText(huoyuanjiayis.get(position).getNvc_dumping_ground());
            // A price of exactly 0.0 shows the fixed text 电议 instead of an amount with its unit.
            if (huoyuanjiayis.get(position).getD_except_account() == 0.0){
                tv_jiage.setText("电议");
            }else{
                tv_jiage.setText(huoyuanjiayis.get(position).getD_except_account() + huoyuanjiayis.get(position).getNvc_tu_unit());
            }
            // The time is cleared first so that a recycled row does not keep the previous record's
            // time when this one has none.
            tv_time.setText("");
            if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time())) {
                tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time());
            }
            tv_zhuangtai.setText(huoyuanjiayis.get(position).getNvc_bidding_state());//抢单状态
            tv_qiangdanshuliang.setText("抢单数量" + huoyuanjiayis.get(position).getI_bidding_count());
            // Listeners are rebound on every call and capture this call's final position, so a
            // recycled view always acts on its current row.
            tv_qiangdanshuliang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // QIangdanshuliangActivity receives the record id under the key
                    // i_st_identifier.
                    bundle.putInt("i_st_identifier", huoyuanjiayis.get(position).getI_st_identifier());
                    openActivity(QIangdanshuliangActivity.class, bundle);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // HuoyuanDetailsActivity receives the same record id, but under the key sid.
                    startActivity(new Intent(HuoyuanqiangdanActivity.this,HuoyuanDetailsActivity.class)
                    .putExtra("sid",huoyuanjiayis.get(position).getI_st_identifier()));
                }
            });
            return view;
        }
    }
}
