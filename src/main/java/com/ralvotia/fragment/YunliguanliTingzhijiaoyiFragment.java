/*
 * Shows the signed-in user's capacity trade entries in a paged pull-to-refresh list, loaded from a
 * list endpoint filtered by a capacity state of 2. GetList either replaces or appends to one list
 * that the fragment and MyAdapter share, so edits to it show up after notifyDataSetChanged. Each
 * row lets the user delete an entry, put it on the shelves, edit it, or open the publish screen
 * with a different flag. Shelving reloads from page one. Deleting removes only the matching entry
 * from memory. onResume reloads page one every time the fragment comes back.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Yunlijiaoyi;
import com.ralvotia.FabuyunliActivity;
import com.ralvotia.R;
import com.ralvotia.YunliDetailsActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunliguanliTingzhijiaoyiFragment extends BaseFragment {

    private PullToRefreshListView listview;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * The adapter holds this same list instance, so the removals and appends done here and in
     * MyAdapter.addLast act on one collection.
     */
    private MyAdapter adapter;
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();
    /**
     * The 1-based page number sent as currentPage. It is reset to 1 on refresh and resume, and
     * advanced on pull-up.
     */
    private int page = 1;

    /**
     * Stores the two strings in the argument bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static YunliguanliTingzhijiaoyiFragment newInstance(String param1, String param2) {
        YunliguanliTingzhijiaoyiFragment fragment = new YunliguanliTingzhijiaoyiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_huoyuanguanli_all, container, false);

        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter(yunlijiaoyis);
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1; GetList then replaces the whole list because
                // the footer is not shown.
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; if that request fails, GetList undoes this
                // increment.
                page += 1;
                GetList();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts the pull-to-refresh header row, so position 1 maps to
                // index 0 of the list.
                startActivity(new Intent(getActivity(), YunliDetailsActivity.class).putExtra("cid", yunlijiaoyis.get(position - 1).getI_ct_identifier()));
            }
        });
        return view;
    }

    /**
     * Runs on first show and again after returning from the detail or publish screens, so changes
     * made there appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        GetList();
    }

    /**
     * Fetches the current page and merges it into the list, blocking the UI with a non-cancelable
     * progress dialog until the callback runs.
     */
    private void GetList() {
        // Restores pull in both directions before each load.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        // Every parameter is sent as a string; the page number and user id are turned into text by
        // concatenation.
        Map<String,String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("is_main", "true");
        map.put("isMatch", "false");
        map.put("i_capacity_state", "2");
        // The callback receives a success flag of 1 or another value, a message, the JSON data and
        // a total. Only the flag and data are used here.
        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    dialog.dismiss();
                    // An empty or null data string is treated as an empty array, so a successful
                    // reply with no rows gives an empty list rather than a parse failure.
                    List<Yunlijiaoyi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Yunlijiaoyi.class);
                    if (lists.size()< 10){
                    }
                    // A visible footer means this load came from pull-up, so the rows are
                    // appended. Otherwise, for pull-down, resume or reload after shelving, the
                    // list is replaced.
                    if (!listview.isFooterShown()){
                        yunlijiaoyis.clear();
                        yunlijiaoyis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second later rather than at once.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // Appends through the adapter, which adds to the same shared list.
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
                    dialog.dismiss();
                    // On a failed pull-up the page is moved back, for example from 3 to 2, so the
                    // next pull-up asks for page 3 again instead of skipping it.
                    if (listview.isFooterShown()) {
                        page -= 1;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Deletes one entry on the server and, on success, removes the first in-memory row with that
     * identifier, leaving the other pages as loaded.
     */
    private void DelCapacityAll(final int ids, final int position){
        Map<String,String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("ids", ids + "");
        Xutils.getInstance().postNoToken(getContext(), "http://app.freight.example/Trade/DelCapacityAll", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1){
                    // Matches by identifier rather than row position, so the right row goes even
                    // if the list shifted while the request was in flight.
                    for (int i = 0; i < yunlijiaoyis.size(); i++) {
                        if (yunlijiaoyis.get(i).getI_ct_identifier() == ids) {
                            yunlijiaoyis.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the entry id as stid with isOn=true, then reloads page 1 on success so the list shows
     * the server's new state.
     */
    private void CapacityOnOrOffShelves(int ids){
        Map<String,String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("stid", ids + "");
        map.put("isOn","true");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/CapacityOnOrOffShelves", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1){
                    page = 1;
                    GetList();
                }
            }
        });
    }

    /**
     * Binds rows from the list it is given, which is the fragment's own list. A row's buttons call
     * back into the fragment's request methods.
     */
    class MyAdapter extends BaseAdapter {

        List<Yunlijiaoyi> yunlijiaoyis;

        public MyAdapter(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis = yunlijiaoyis;
        }

        /**
         * Adds to the shared list without notifying; the caller must call notifyDataSetChanged
         * afterwards.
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
            // The row position is used as its id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as is; every field and listener below is set again each
            // time, so values from a previous row never remain.
            if (convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_yunliguanli_tingzhijiaoyi, null);
            }
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            TextView tv_car_length = (TextView) convertView.findViewById(R.id.tv_car_length);
            TextView tv_transport_capacity = (TextView) convertView.findViewById(R.id.tv_transport_capacity);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_chongfa = (TextView) convertView.findViewById(R.id.tv_chongfa);
            TextView tv_shangjia = (TextView) convertView.findViewById(R.id.tv_shangjia);
            TextView tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            TextView tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);

            // A non-zero bargaining count greys out the shelve button. Its click handler below
            // then does nothing, and the styling here marks that.
            if (yunlijiaoyis.get(position).getI_bargaining_count() != 0) {
                tv_shangjia.setTextColor(Color.rgb(217,217,217));
                tv_shangjia.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiajiahc), null, null, null);
            } else{
                tv_shangjia.setTextColor(Color.parseColor("#FF8554"));
                tv_shangjia.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.shangjhia), null, null, null);
            }
            // The same bargaining rule greys out and disables editing.
            if (yunlijiaoyis.get(position).getI_bargaining_count() != 0) {
                tv_bianji.setTextColor(Color.rgb(217,217,217));
                tv_bianji.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.bianjihc), null, null, null);
            }else{
                tv_bianji.setTextColor(Color.parseColor("#2c9bfa"));
                tv_bianji.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.bianji), null, null, null);
            }
            tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating() + yunlijiaoyis.get(position).getNvc_orginating_detail_address());
            tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination() + yunlijiaoyis.get(position).getNvc_destination_detail_address());
            tv_car_type.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            tv_car_length.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            // Residual capacity and its unit are joined with no separator.
            tv_transport_capacity.setText(yunlijiaoyis.get(position).getD_residual_capacity() + yunlijiaoyis.get(position).getNvc_capacity_unit());
            // Cleared first so a recycled row does not keep an earlier row's time when this row
            // has none.
            tv_time.setText("");
            if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time())){
                tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time());
            }

            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage("确定要删除吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Passes the identifier read at click time. The position argument does
                            // not affect which row is removed.
                            DelCapacityAll(yunlijiaoyis.get(position).getI_ct_identifier(), position);
                        }
                    });
                    dialog.setNegativeButton("取消",null);
                    dialog.show();
                }
            });
            tv_shangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shelving is only requested when there is no bargaining on the entry.
                    if (yunlijiaoyis.get(position).getI_bargaining_count() == 0){
                        CapacityOnOrOffShelves(yunlijiaoyis.get(position).getI_ct_identifier());
                    }
                }
            });
            tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the publish screen in edit mode for this entry, again only when there
                    // is no bargaining.
                    if (yunlijiaoyis.get(position).getI_bargaining_count() == 0){
                        Bundle bundle = new Bundle();
                        bundle.putInt("cid", yunlijiaoyis.get(position).getI_ct_identifier());
                        bundle.putBoolean("isEdit",true);
                        openActivity(FabuyunliActivity.class, bundle);
                    }
                }
            });
            // Opens the same publish screen with isChongfa set instead of isEdit. Unlike edit,
            // there is no bargaining check.
            tv_chongfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", yunlijiaoyis.get(position).getI_ct_identifier());
                    bundle.putBoolean("isChongfa", true);
                    openActivity(FabuyunliActivity.class, bundle);
                }
            });

            return convertView;
        }
    }
}
