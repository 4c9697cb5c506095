/*
 * Shows the user's orders, requested with order state 4, in a pull-to-refresh list and lets the
 * user confirm delivery on each one. GetOrder builds the query from BaseApplication values and the
 * filters set through setNvc_startime. Its callback replaces the rows on a reload and appends them
 * on a pull-up, depending on whether the list's footer is showing. The fragment and its adapter
 * share one List instance, so the fragment's clear/addAll and the adapter's addLast both edit the
 * rows the adapter draws. Each row's action either opens QuerenjiaohuoActivity or, after a dialog,
 * calls SureWaybill, which reloads page 1 on success.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.OrderList;
import com.ralvotia.HuoyuanZhantingActivity;
import com.ralvotia.OrderListDetailActivity;
import com.ralvotia.QuerenjiaohuoActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListDaiJiaoHuoFragment extends Fragment {

    private int orderid;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private PullToRefreshListView listViewDaiJiaoHuo;
    private DaiJiaoHuoAdapter daiJiaoHuoAdapter;
    /**
     * The same instance is handed to the adapter in onCreateView, so this list is what the
     * ListView shows; notifyDataSetChanged must follow each change.
     */
    private List<OrderList> daiJiaoHuoList = new ArrayList<>();
    /**
     * One-based page sent as currentPage: pull-down, resume, filter changes and a successful
     * SureWaybill reset it to 1, pull-up increments it, and a failed pull-up decrements it back.
     */
    private int page = 1;
    /**
     * An empty string or the placeholder label means no date filter; see GetOrder.
     */
    private String nvc_startime = "";
    private String nvc_endtime = "";
    private int publication_type = 1;
    private List<String> selects = new ArrayList<>();
    private File folder;

    private String mvc_logo, mvc_logo1;
    /**
     * Stores the search filters and reloads from page 1. type picks which request field receives
     * guanjianzi (see GetOrder), and an i_tt_identifier of 0 sends no filter for it. It reaches
     * listViewDaiJiaoHuo through GetOrder, so it relies on onCreateView having run.
     */
    public void setNvc_startime(String nvc_startime,String nvc_endtime,int i_tt_identifier,int type,String guanjianzi){
        this.nvc_startime=nvc_startime;
        this.nvc_endtime=nvc_endtime;
        this.i_tt_identifier=i_tt_identifier;
        this.guanjianzi=guanjianzi;
        this.types=type;
        page = 1;
        GetOrder();
    }
    /**
     * Zero leaves i_tt_identifier out of the request.
     */
    private int i_tt_identifier;
    private String guanjianzi;
    /**
     * Values other than 1, 2 or 3 send no keyword at all.
     */
    private int types;
    /**
     * Packs the two strings into the arguments Bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static OrderListDaiJiaoHuoFragment newInstance(String param1, String param2) {
        OrderListDaiJiaoHuoFragment fragment = new OrderListDaiJiaoHuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private String mParam1;
    private String mParam2;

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
        View view = inflater.inflate(R.layout.fragment_order_list_dai_jiao_huo, container, false);
        selects.add("拍照");
        selects.add("从手机相册选择");
        listViewDaiJiaoHuo = (PullToRefreshListView) view.findViewById(R.id.listViewDaiJiaoHuo);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        listViewDaiJiaoHuo.setMode(PullToRefreshBase.Mode.BOTH);
        listViewDaiJiaoHuo.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data,null));
        listViewDaiJiaoHuo.setVisibility(View.GONE);
        // The adapter keeps a reference to daiJiaoHuoList rather than its own copy.
        daiJiaoHuoAdapter = new DaiJiaoHuoAdapter(daiJiaoHuoList);
        listViewDaiJiaoHuo.setAdapter(daiJiaoHuoAdapter);
        listViewDaiJiaoHuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; GetOrder's failure branch undoes this, so the
                // next pull-up retries the same page.
                page++;
                GetOrder();
            }
        });
        listViewDaiJiaoHuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header row
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id", daiJiaoHuoList.get(position - 1).getI_o_identifier()));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets to page 1 and refetches, so the list is rebuilt after returning from
        // any screen opened from here.
        page = 1;
        GetOrder();
    }

    /**
     * Posts the current page and filters, then merges the result. When the footer is not shown
     * (first load, pull-down, filter change, resume) the rows are replaced; when it is shown (a
     * pull-up) they are appended. For example, a pull-up to page 3 appends page 3's rows on
     * success and sets page back to 2 on failure.
     */
    private void GetOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("usertype", "" + BaseApplication.CooperationType);
        map.put("i_orderstate", "4");
        // Both the empty string and the placeholder label count as no start date, so only a chosen
        // date is sent; the end date follows the same rule.
        if (!nvc_startime.equals("") &&!nvc_startime.equals("开始日期")){
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")){
            map.put("nvc_endtime", nvc_endtime);
        }
        if (i_tt_identifier != 0){
            map.put("i_tt_identifier", ""+i_tt_identifier);
        }
        // The keyword goes under a different parameter for each type, and at most one of them is
        // sent.
        if (types==1){
            map.put("nvc_order_number", guanjianzi);
        }else if (types==2){
            map.put("nvc_goods_name", guanjianzi);
        }else if (types==3){
            map.put("nvc_carrier_name", guanjianzi);
        }
        Xutils.getInstance().postNoToken(listViewDaiJiaoHuo, "http://app.example/Order/GetOrder", map, new Xutils.XCallBack() {

            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Null or empty data becomes an empty JSON array, so a success with no rows
                    // yields an empty list rather than a parse failure.
                    String json = TextUtils.isEmpty(data) ? "[]" : data;
                    // The data is parsed into a JSONArray and serialized again before each element
                    // is mapped to OrderList.
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray(json).toJSONString(), OrderList.class);
                    // isFooterShown tells whether this response answers a pull-up; if it does not,
                    // the old rows are dropped.
                    if (!listViewDaiJiaoHuo.isFooterShown()) {
                        daiJiaoHuoList.clear();
                        daiJiaoHuoList.addAll(lists);
                        daiJiaoHuoAdapter.notifyDataSetChanged();
                        // The refresh indicator closes one second after the data change, posted to
                        // the list's UI thread.
                        listViewDaiJiaoHuo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewDaiJiaoHuo.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends to the shared list, so the fragment's daiJiaoHuoList
                        // grows as well.
                        daiJiaoHuoAdapter.addLast(lists);
                        daiJiaoHuoAdapter.notifyDataSetChanged();
                        listViewDaiJiaoHuo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewDaiJiaoHuo.onRefreshComplete();
                            }
                        }, 1000);
                    }

                } else if (listViewDaiJiaoHuo.isFooterShown()) {
                    // Only a failed pull-up rolls the page back; a failed reload leaves the page
                    // and rows as they were.
                    page--;
                }
            }
        });
    }


    /**
     * Draws each order as a row and wires its two click actions, reading rows from the list passed
     * in, which is the fragment's own.
     */
    class DaiJiaoHuoAdapter extends BaseAdapter {
        /**
         * The constructor replaces this initial list with its argument.
         */
        private List<OrderList> daiJiaoHuoList = new ArrayList<>();

        public DaiJiaoHuoAdapter(List<OrderList> daiJiaoHuoList) {
            this.daiJiaoHuoList = daiJiaoHuoList;
        }
        /**
         * This only mutates the list; the caller must call notifyDataSetChanged afterwards.
         */
        public void addLast(List<OrderList> daiPaiCheList) {
            daiJiaoHuoList.addAll(daiPaiCheList);
        }

        @Override
        public int getCount() {
            return daiJiaoHuoList == null ? 0 : daiJiaoHuoList.size();
        }

        @Override
        public Object getItem(int position) {
            return daiJiaoHuoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and holder, so view state such as visibility and paint
            // flags starts from the layout's defaults.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daijiaohuo, parent, false);
            OrderListDaiJiaoHuoFragment.DaiJiaoHuoAdapter.MyViewHolder holder = new OrderListDaiJiaoHuoFragment.DaiJiaoHuoAdapter.MyViewHolder(view);
            holder.txtComName.setText(daiJiaoHuoList.get(position).getNvc_sender_name());
            holder.txtGoodName.setText(daiJiaoHuoList.get(position).getNvc_goods_name());
            holder.txtZhuangHuoTime.setText(daiJiaoHuoList.get(position).getNvc_send_time());
            // The fallback amount is freight times weight_volume with two decimals; for example, a
            // product of 37.5 prints as 37.50.
            DecimalFormat dfjiaohuo = new DecimalFormat("0.00");
            String stringjiaohuo = dfjiaohuo.format(daiJiaoHuoList.get(position).getD_freight() * daiJiaoHuoList.get(position).getD_weight_volume());

            // A positive d_oldorder_account takes precedence and is shown without the two-decimal
            // format; zero or less falls back to the computed amount.
            if (daiJiaoHuoList.get(position).getD_oldorder_account() > 0) {
                holder.txtOrderMoney.setText(daiJiaoHuoList.get(position).getD_oldorder_account() + "元");
            } else {
                holder.txtOrderMoney.setText(stringjiaohuo + "元");
            }

            holder.txtOrderType.setText("待交货");
            holder.txtTiShi.setText("如无问题，请确认交货");

            // When the old and current freight are equal, the old-value view is hidden. Otherwise
            // the old value and its unit are shown struck through beside the current one.
            if (daiJiaoHuoList.get(position).getD_oldfreight() == daiJiaoHuoList.get(position).getD_freight()) {
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(daiJiaoHuoList.get(position).getD_freight() + daiJiaoHuoList.get(position).getNvc_tu_identifier());
            } else {
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                // OR-ing STRIKE_THRU_TEXT_FLAG into the existing flags adds the line without
                // clearing the paint's other flags.
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtYuJiaChange.setText(daiJiaoHuoList.get(position).getD_oldfreight() + daiJiaoHuoList.get(position).getNvc_oldtu_identifier());
                holder.txtYuJia.setText(daiJiaoHuoList.get(position).getD_freight() + daiJiaoHuoList.get(position).getNvc_tu_identifier());
            }
            // The same old/new rule as freight, applied to weight_volume and its units.
            if (daiJiaoHuoList.get(position).getD_weight_volume() == daiJiaoHuoList.get(position).getD_oldweight_volume()) {
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(daiJiaoHuoList.get(position).getD_weight_volume() + daiJiaoHuoList.get(position).getNvc_wvu_identifier());
            } else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtGoodNumChange.setText(daiJiaoHuoList.get(position).getD_oldweight_volume() + daiJiaoHuoList.get(position).getNvc_oldwvu_identifier());
                holder.txtGoodNum.setText(daiJiaoHuoList.get(position).getD_weight_volume() + daiJiaoHuoList.get(position).getNvc_wvu_identifier());
            }
            // position is final so the listeners can read the row at click time, indexing the list
            // as it is when clicked.
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class)
                            .putExtra("id", daiJiaoHuoList.get(position).getI_sender_identifier()));
                }
            });

            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Receipt types 2 and 3 open a separate confirmation screen with the order id.
                    // Every other type confirms in place through a dialog and SureWaybill.
                    if (daiJiaoHuoList.get(position).getI_receipt_type() == 2 || daiJiaoHuoList.get(position).getI_receipt_type() == 3) {
                        startActivity(new Intent(getActivity(), QuerenjiaohuoActivity.class).putExtra("orderid", daiJiaoHuoList.get(position).getI_o_identifier()));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("请确认是否交货？");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int value) {
                                        // Only the positive button sends the confirmation; the
                                        // negative button has a null listener and just closes the
                                        // dialog.
                                        SureWaybill(daiJiaoHuoList.get(position).getI_o_identifier());
                                    }
                                })
                                .setNegativeButton("取消", null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                }
            });


            return view;
        }

        /**
         * Maps the row layout's view ids to fields, once per inflated row.
         */
        class MyViewHolder {
            private TextView txtComName, txtOrderType, txtGoodName, txtGoodNum, txtGoodNumChange, txtYuJia, txtYuJiaChange, txtZhuangHuoTime, txtTiShi, txtOrderMoney, txtOrderRight,txtOrderLeft;
           private ImageView imgLogo;
            public MyViewHolder(View itemView) {
                txtComName = (TextView) itemView.findViewById(R.id.txtComName);
                txtOrderType = (TextView) itemView.findViewById(R.id.txtOrderType);
                txtGoodName = (TextView) itemView.findViewById(R.id.txtGoodName);
                txtGoodNum = (TextView) itemView.findViewById(R.id.txtGoodNum);
                txtGoodNumChange = (TextView) itemView.findViewById(R.id.txtGoodNumChange);
                txtYuJia = (TextView) itemView.findViewById(R.id.txtYuJia);
                txtYuJiaChange = (TextView) itemView.findViewById(R.id.txtYuJiaChange);
                txtZhuangHuoTime = (TextView) itemView.findViewById(R.id.txtZhuangHuoTime);
                txtTiShi = (TextView) itemView.findViewById(R.id.txtTiShi);
                txtOrderMoney = (TextView) itemView.findViewById(R.id.txtOrderMoney);
                txtOrderRight = (TextView) itemView.findViewById(R.id.txtOrderRight);
                txtOrderLeft = (TextView) itemView.findViewById(R.id.txtOrderLeft);
            }
        }
    }


    /**
     * Posts the confirmation for one order together with the user's id and phone from
     * BaseApplication. The server's message is toasted whatever the outcome. On success page 1 is
     * reloaded, so the list reflects the server's current orders.
     */
    private void SureWaybill(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().post("http://app.example/Order/SureWaybill", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page = 1;
                    GetOrder();
                }
            }
        });
    }
}
