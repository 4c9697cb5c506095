/*
 * Lists paged records from a POST request in a PullToRefreshListView that accepts both pulling
 * down and pulling up. Pulling down and every onResume reload page 1, while pulling up asks for
 * the next page. After each response, whether the footer is shown decides between replacing and
 * appending the rows. A modal progress dialog covers each request. Rows show a weight, volume and
 * count text built from whichever values are nonzero, and a tap opens HuoyuanDetailsActivity with
 * the record.
 */
package com.ralvotia.fragment;

import android.app.ProgressDialog;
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
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.HuoyuanDetailsActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源交易
 */
public class HuoyuanguanliAllFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    private List<Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<>();
    private int page = 1;
    private String mParam1;
    private String mParam2;
    /**
     * Stores both strings in the arguments bundle, so onCreate can read them back when the
     * fragment is recreated.
     */
    public static HuoyuanguanliAllFragment newInstance(String param1, String param2) {
        HuoyuanguanliAllFragment fragment = new HuoyuanguanliAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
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
        // The empty view is inflated with the application context and no parent.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data,null));
        listview.setVisibility(View.GONE);
        // BOTH enables both gestures, which map to the two callbacks below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter receives the fragment's list by reference, so clearing or filling
        // huoyuanjiayis changes what it displays.
        adapter = new MyAdapter(huoyuanjiayis);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetList();
            }
        });
        return view;
    }

    /**
     * Reloads from page 1 each time the fragment resumes, for example when returning from the
     * details screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        GetList();
    }

    /**
     * The progress dialog cannot be cancelled and is dismissed in both the success branch and the
     * failure branch. The page size comes from BaseApplication instead of being fixed.
     */
    private void GetList() {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);

        map.put("i_supply_state", "0");
        // The user id is joined with an empty string to turn it into a String parameter.
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("is_main", "true");
        map.put("isMatch", "false");

        Xutils.getInstance().postNoToken(listview, "http://api.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    dialog.dismiss();

                    // Null or empty data is replaced with "[]", so lists is never null and may be
                    // empty.
                    List<Huoyuanjiaoyi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Huoyuanjiaoyi.class);
                    if (lists.size() < 10) {

                    }
                    // A hidden footer means a pull-down or onResume load, which replaces the rows;
                    // a shown footer means a pull-up, which appends them.
                    if (!listview.isFooterShown()) {
                        huoyuanjiayis.clear();
                        huoyuanjiayis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed after a delay of 1000 ms.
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
                    dialog.dismiss();
                    // Only a failed pull-up steps back the page, so the next pull-up asks for the
                    // same page: if page 4 fails, page becomes 3.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * A BaseAdapter over the fragment's shared list, with one layout for every row.
     */
    class MyAdapter extends BaseAdapter {
        List<Huoyuanjiaoyi> huoyuanjiayis;

        public MyAdapter(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        /**
         * Appends the rows without notifying; the caller calls notifyDataSetChanged afterwards.
         */
        public void addLast(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {

            // A null list counts as zero rows.
            return huoyuanjiayis == null ? 0 : huoyuanjiayis.size();
        }

        @Override
        public Object getItem(int position) {
            return huoyuanjiayis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused, and a new one is inflated only when none is given; the
            // six views are still looked up on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_result_huoyuanjiaoyi, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);

            final Huoyuanjiaoyi huoyuanjiaoyi = huoyuanjiayis.get(position);
            tv_name.setText(huoyuanjiaoyi.getNvc_commodity_name());
            tv_start_address.setText(huoyuanjiaoyi.getNvc_originating_address());
            tv_end_address.setText(huoyuanjiaoyi.getNvc_dumping_ground());
            //拼接货源重量
            if (huoyuanjiaoyi.getNvc_weight_volume()== 0) {
                // With weight zero, a zero volume shows only the count, even if the count is zero.
                // Otherwise the count is left out when it is zero, and volume and count are joined
                // with "|".
                if (huoyuanjiaoyi.getD_volume_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                } else {
                    if (huoyuanjiaoyi.getD_number_value() == 0) {
                        tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                    } else {
                        tv_weight_volume.setText( huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                    }
                }
            } else {
                // With a nonzero weight, the weight comes first and is followed by the nonzero
                // values among volume and count, in that order. For example, weight 5, volume 0
                // and count 3 give "5" + weightUnit + "|3" + numberUnit.
                if ((huoyuanjiaoyi.getD_volume_value() == 0)&&(huoyuanjiaoyi.getD_number_value() == 0)){
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit());
                } else {
                    if (huoyuanjiaoyi.getD_number_value() == 0) {
                        tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                    } else {
                        if (huoyuanjiaoyi.getD_volume_value() == 0) {
                            tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+ huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                        } else {
                            tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                        }
                    }
                }
            }
            // An expected amount of zero shows the fixed label 电议 instead of a number and unit.
            if (huoyuanjiaoyi.getD_except_account() == 0) {
                tv_jiage.setText("电议");
            } else {
                tv_jiage.setText(huoyuanjiaoyi.getD_except_account() + huoyuanjiaoyi.getNvc_tu_unit());
            }
            // Writes an empty string when there is no send time, so a recycled row does not keep
            // the previous row's time.
            if(!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time())){
                tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time());
            } else {
                tv_time.setText("");
            }

            // Passes the whole record as a Serializable under "Huoyuanjiaoyi" and its identifier
            // under "sid" through BaseFragment's openActivity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Huoyuanjiaoyi", huoyuanjiaoyi);
                    bundle.putInt("sid", huoyuanjiaoyi.getI_st_identifier());
                    openActivity(HuoyuanDetailsActivity.class, bundle);
                }
            });
            return convertView;
        }
    }
}
