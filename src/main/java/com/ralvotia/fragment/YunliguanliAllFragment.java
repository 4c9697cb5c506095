/*
 * Shows a pull-to-refresh, paged list of the current user's capacity trade entries, requested with
 * i_capacity_state 0, and opens the detail screen for a tapped entry. onResume and pull-down set
 * page to 1 and call GetList, while pull-up raises page first. GetList posts the query, and its
 * callback either replaces the rows or appends them, depending on whether the footer loader is
 * showing. The fragment's list and the adapter's list are the same object, so every change made
 * through either one is what the adapter draws after notifyDataSetChanged.
 */
package com.ralvotia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link YunliguanliAllFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class YunliguanliAllFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Rows for the adapter; this same instance is passed to MyAdapter, so clear/addAll here and
     * addLast there change one list.
     */
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * Page number sent as currentPage, starting at 1; pull-up moves it forward before loading and
     * a failed pull-up moves it back.
     */
    private int page = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment YunliguanliAllFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static YunliguanliAllFragment newInstance(String param1, String param2) {
        YunliguanliAllFragment fragment = new YunliguanliAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values put in the arguments Bundle survive the fragment being recreated, which
        // constructor fields would not.
        fragment.setArguments(args);
        return fragment;
    }

    public YunliguanliAllFragment() {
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
        // Shown by the list whenever the adapter reports zero rows, such as after an empty first
        // page.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        // BOTH allows pull-down, which reloads page 1, and pull-up, which loads the next page;
        // GetList sets it again on each load.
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
                // Example: with page 1 showing, pulling up sets page to 2 before the request; if
                // the request fails, the callback puts it back to 1.
                page++;
                GetList();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the row index in yunlijiaoyis, so position 1
                // opens the first entry; the entry's identifier goes as the "cid" extra.
                startActivity(new Intent(getActivity(), YunliDetailsActivity.class)
                .putExtra("cid", yunlijiaoyis.get(position - 1).getI_ct_identifier()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page, which drops any pages appended
        // earlier.
        page = 1;
        GetList();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, posts the filter fields with the current
     * page, and merges the response into the list; both callback branches dismiss the dialog.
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
        // Only entries in capacity state 0 are requested here; the pending tab in this package
        // sends 1.
        map.put("i_capacity_state", "0");
        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1){
                    dialog.dismiss();
                    // A null or empty data string becomes "[]", so parseArray gets a valid empty
                    // array and the result can be sized and added.
                    String result = TextUtils.isEmpty(data) ? "[]" : data;
                    List<Yunlijiaoyi> lists = JSON.parseArray(result, Yunlijiaoyi.class);
                    if (lists.size()<10){

                    }
                    // A visible footer means this load came from pull-up, so the rows are
                    // appended; otherwise, after a pull-down or onResume, the page replaces the
                    // whole list.
                    if (!listview.isFooterShown()){
                        yunlijiaoyis.clear();
                        yunlijiaoyis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator closes one second after the rows update, not at
                        // once.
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
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again; the page > 1 check keeps page from falling below 1.
                    if (listview.isFooterShown() && page > 1){
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Draws each entry's route, car length, car model, departure time and remaining capacity with
     * its unit; it reads through a reference to the fragment's list.
     */
    class MyAdapter extends BaseAdapter {
        List<Yunlijiaoyi> yunlijiaoyis;

        /**
         * Appends the next page to the shared list; the caller must still call
         * notifyDataSetChanged.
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
            // The position serves as the id, so ids change whenever rows are replaced or inserted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_result_yunlijiaoyi, null);
            }
            TextView tv_start_address = convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            TextView tv_time = convertView.findViewById(R.id.tv_time);
            TextView tv_jiage = convertView.findViewById(R.id.tv_jiage);

            // The capacity value and the unit string are joined with no separator.
            tv_jiage.setText((yunlijiaoyis.get(position).getD_residual_capacity())+
                    yunlijiaoyis.get(position).getNvc_capacity_unit());
            tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating());
            tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination());
            tv_weight_volume.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            tv_name.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            // The time is cleared when empty because a recycled row would otherwise keep the
            // previous entry's time.
            if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time())){
                tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time());
            }else{
                tv_time.setText("");
            }
            return convertView;
        }
    }
}
