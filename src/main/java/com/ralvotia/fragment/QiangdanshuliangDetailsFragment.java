/*
 * Lists the bids placed on one supply, whose id arrives as param1, in pages loaded with
 * pull-to-refresh. onCreateView builds the list, loads page 1, and wires pull-down to reload from
 * page 1 and pull-up to fetch the next page. GetBidding posts through Xutils, and its callback
 * either replaces or appends rows in qiangdanshuliangs, depending on whether the pull-up footer is
 * still shown. Tapping a row opens QiangdanshuliangDetailsActivity with that bid.
 */
package com.ralvotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Qiangdanshuliang;
import com.ralvotia.QiangdanshuliangDetailsActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢单数量详情fragment：一个货源（param1 = 货源id）的抢单列表
 */
public class QiangdanshuliangDetailsFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private PullToRefreshListView listview;
    private ArrayAdapter<Qiangdanshuliang> adapter;
    private List<Qiangdanshuliang> qiangdanshuliangs = new ArrayList<>();
    /**
     * Sent as currentPage and starts at 1; pull-down resets it and pull-up advances it before each
     * request.
     */
    private int page = 1;

    public QiangdanshuliangDetailsFragment() {
        // Required empty public constructor
    }

    public static QiangdanshuliangDetailsFragment newInstance(String param1, String param2) {
        QiangdanshuliangDetailsFragment fragment = new QiangdanshuliangDetailsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qiangdanshuliang_details, container, false);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // Hidden until the first reply arrives; because the list is passed to Xutils as the
        // request's view, it is made visible on any reply or failure.
        listview.setVisibility(View.GONE);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        // Rows use the platform two-line layout; super.getView fills text1 from the item's
        // toString, and the override then replaces both lines.
        adapter = new ArrayAdapter<Qiangdanshuliang>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, qiangdanshuliangs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // text1 gets the company; text2 joins freight with its unit, weight or volume with
                // its unit, and the bidding time, separated by four spaces.
                Qiangdanshuliang q = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(q.getNvc_company());
                ((TextView) row.findViewById(android.R.id.text2)).setText(q.getD_freight() + q.getNvc_tu_identifier()
                        + "    " + q.getD_weight_volume() + q.getNvc_wvu_identifier() + "    " + q.getNvc_bidding_time());
                return row;
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the data list, so position 1 opens the
                // first bid, which is passed as the extra "Qiangdanshuliang".
                startActivity(new Intent(getActivity(), QiangdanshuliangDetailsActivity.class)
                        .putExtra("Qiangdanshuliang", qiangdanshuliangs.get(position - 1)));
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetBidding();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetBidding();
            }
        });
        // Initial load of page 1; the footer is not shown, so the reply replaces the still-empty
        // list.
        GetBidding();
        return view;
    }

    /**
     * 获取该货源的抢单列表
     */
    private void GetBidding() {
        Map<String, String> map = new HashMap<>();
        map.put("i_st_identifier", mParam1);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("userid", BaseApplication.UserId + "");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Trade/GetBidding", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // An empty or null data field is read as an empty array, so a successful reply
                    // with no rows clears the list on refresh and adds nothing on pull-up.
                    List<Qiangdanshuliang> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Qiangdanshuliang.class);
                    // With the footer hidden (first load or pull-down) the list is replaced; with
                    // it shown (pull-up) the new page is appended.
                    if (!listview.isFooterShown()) {
                        qiangdanshuliangs.clear();
                    }
                    qiangdanshuliangs.addAll(lists);
                    adapter.notifyDataSetChanged();
                    listview.onRefreshComplete();
                } else {
                    // A failed pull-up undoes its page++ so the next pull-up asks for the same
                    // page again; for example, page 3 failing leaves page at 2.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }
}
