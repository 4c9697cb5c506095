/*
 * Lists the current user's capacity entries requested with state 1, using the same paging and
 * refresh flow as the all-entries tab, and lets a row be taken off the shelf. For each row,
 * getView decides whether the off-shelf button is active from the entry's state, bargaining count
 * and departure time, measured against the current minute. Tapping an active button opens a
 * confirm dialog, and confirming calls CapacityOnOrOffShelves, which reloads from page 1 on
 * success. DelCapacityAll removes a row locally once the server reports success. The fragment's
 * list is shared with MyAdapter, so removals, replacements and appends all act on one list.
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
import com.ralvotia.R;
import com.ralvotia.YunliDetailsActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link YunliguanliDaijiaoyiFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class YunliguanliDaijiaoyiFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Same instance that MyAdapter renders; remove, clear, addAll and addLast all change it.
     */
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * Current page sent as currentPage; reset to 1 on resume, pull-down and after a successful
     * off-shelf call.
     */
    private int page = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment YunliguanliDaijiaoyiFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static YunliguanliDaijiaoyiFragment newInstance(String param1, String param2) {
        YunliguanliDaijiaoyiFragment fragment = new YunliguanliDaijiaoyiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public YunliguanliDaijiaoyiFragment() {
        // Required empty public constructor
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
        listview = view.findViewById(R.id.listview);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        // Both pull directions stay enabled; GetList sets BOTH again on every load.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter(yunlijiaoyis);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page before loading; a failed load while the footer shows
                // moves it back.
                page++;
                GetList();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is offset by one from the list index here, so position - 1 picks the
                // tapped entry.
                startActivity(new Intent(getActivity(), YunliDetailsActivity.class)
                        .putExtra("cid", yunlijiaoyis.get(position-1).getI_ct_identifier()));
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, so appended pages are dropped and any change made on the
        // detail screen is fetched again.
        page = 1;
        GetList();
    }

    /**
     * Same request-and-merge flow as the all-entries tab; only i_capacity_state differs.
     */
    private void GetList() {
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page+"");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_ui_identifier", BaseApplication.UserId+"");
        map.put("is_main", "true");
        map.put("isMatch", "false");
        // Asks for entries in capacity state 1 only.
        map.put("i_capacity_state", "1");
        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1){
                    dialog.dismiss();
                    // A null or empty payload becomes an empty JSON array, so the parsed list is
                    // never built from an empty string.
                    String result = TextUtils.isEmpty(data) ? "[]" : data;
                    List<Yunlijiaoyi> lists = JSON.parseArray(result, Yunlijiaoyi.class);
                    if (lists.size()<10){

                    }
                    // Without a footer showing, the load came from pull-down, onResume or a reload
                    // after the off-shelf call, so the list is replaced; with the footer showing,
                    // the page is appended.
                    if (!listview.isFooterShown()){
                        yunlijiaoyis.clear();
                        yunlijiaoyis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }else{
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }else{
                    dialog.dismiss();
                    // Rolls back the pull-up increment, for example from 3 to 2, so a retry asks
                    // for the same page; page 1 is never lowered.
                    if (listview.isFooterShown() && page > 1){
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Posts the entry id for deletion and shows the server's message whatever the outcome; only on
     * success is the row dropped locally, without a refetch.
     */
    private void DelCapacityAll(int ids, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // The int id is sent as its decimal string under "ids".
        map.put("ids", ids+"");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/DelCapacityAll", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1){
                    // position must still point at the same entry when the response arrives,
                    // because the removal is by index.
                    yunlijiaoyis.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends isOn as false with the entry id under "stid" and shows the server's message; on
     * success the list is fetched again from page 1 instead of being edited locally.
     */
    private void CapacityOnOrOffShelves(int ids) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("stid", ids+"");
        map.put("isOn", "false");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/CapacityOnOrOffShelves", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1){
                    // Resetting page before GetList makes the reload replace the list with the
                    // server's current first page.
                    page = 1;
                    GetList();
                }
            }
        });
    }

    /**
     * Binds one row per entry, including the off-shelf button, whose colour, icon and click
     * behaviour are worked out again each time the row is bound.
     */
    class MyAdapter extends BaseAdapter {
        List<Yunlijiaoyi> yunlijiaoyis;

        /**
         * Appends to the shared list; notifyDataSetChanged must follow for the new rows to show.
         */
        public void addLast(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis.addAll(yunlijiaoyis);
        }

        public MyAdapter(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis = yunlijiaoyis;
        }

        @Override
        public int getCount() {
            return yunlijiaoyis == null ? 0 : yunlijiaoyis.size();
        }

        @Override
        public Object getItem(int position) {
            return yunlijiaoyis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_yunliguanli_daijiaoyi, null);
            }
            TextView tv_start_address = convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = convertView.findViewById(R.id.tv_end_address);
            TextView tv_car_type = convertView.findViewById(R.id.tv_car_type);
            TextView tv_car_length = convertView.findViewById(R.id.tv_car_length);
            TextView tv_transport_capacity = convertView.findViewById(R.id.tv_transport_capacity);
            TextView tv_time = convertView.findViewById(R.id.tv_time);
            final TextView tv_xiajia = convertView.findViewById(R.id.tv_xiajia);
            // Now is formatted to the minute and later parsed back, so seconds are dropped: a
            // departure in the current minute counts as not yet past.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String date = formatter.format(curDate);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // All three must hold for grey: state is not 2, the bargaining count is non-zero, and
            // the departure is at or after the current minute; if any one fails, the button turns
            // orange. Example: state 1, count 3 and a departure an hour ahead give grey, and the
            // same entry with count 0 gives orange.
            try {
                // Greyed out while the entry cannot be taken off the shelf
                if ( (yunlijiaoyis.get(position).getI_capacity_state()!=2) && (yunlijiaoyis.get(position).getI_bargaining_count()!=0)&& (!df.parse(yunlijiaoyis.get(position).getNvc_depart_time()).before(df.parse(date)))) {
                    tv_xiajia.setTextColor(Color.rgb(217,217,217));
                    tv_xiajia.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiajiahcw),null,null,null);
                } else {
                    tv_xiajia.setTextColor(Color.parseColor("#FF8554"));
                    tv_xiajia.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiajia),null,null,null);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // A departure time that does not parse as yyyy-MM-dd HH:mm also leaves the button
                // greyed.
                tv_xiajia.setTextColor(Color.rgb(217,217,217));
                tv_xiajia.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiajiahcw),null,null,null);
            }



            // For both ends of the route, the city and the detail address are joined with no
            // separator.
            tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating()+yunlijiaoyis.get(position).getNvc_orginating_detail_address());
            tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination()+yunlijiaoyis.get(position).getNvc_destination_detail_address());
            tv_car_type.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            tv_car_length.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            // The remaining capacity is shown with its unit appended directly.
            tv_transport_capacity.setText(yunlijiaoyis.get(position).getD_residual_capacity()+
                    yunlijiaoyis.get(position).getNvc_capacity_unit());
            // Cleared first so that a recycled row never keeps the previous entry's time when this
            // entry has none.
            tv_time.setText("");
            if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time())){
                tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time());

            }

            // A new listener is set on every bind, so the captured position always matches the
            // entry this row view now shows.
            tv_xiajia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String date = formatter.format(curDate);
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        // This is the exact opposite of the greying test above, so only rows drawn
                        // orange open the confirm dialog, and a tap on a greyed row does nothing.
                        if ( (yunlijiaoyis.get(position).getI_capacity_state()==2) || (yunlijiaoyis.get(position).getI_bargaining_count()==0)|| (df.parse(yunlijiaoyis.get(position).getNvc_depart_time()).before(df.parse(date)))) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setMessage("确认要下架吗？");
                            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the identifier of the entry at the captured position;
                                    // the list is fetched again if the server reports success.
                                    CapacityOnOrOffShelves(yunlijiaoyis.get(position).getI_ct_identifier());
                                }
                            });
                            // A null listener on the negative button just closes the dialog.
                            dialog.setNegativeButton("取消", null);
                            dialog.show();
                        }
                    } catch (ParseException e) {
                        // An unparseable departure time swallows the tap with no dialog, in line
                        // with the greyed look drawn for that row.
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }
    }
}
