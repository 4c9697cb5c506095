/*
 * Shows a pageable, pull-to-refresh list of orders requested with order state 1, narrowed by a
 * date range, an identifier and a keyword that callers set through setNvc_startime. GetOrder
 * builds each request from the shared page counter and filter fields. Its callback either replaces
 * the list or appends to it, depending on whether the list footer is showing. The inner adapter
 * renders from the same list object the fragment fills, and a row's cancel button leads to
 * UpdateOrder. UpdateOrder sends state 12 and then reloads page 1, as onResume and every filter
 * change also do.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.OrderList;
import com.ralvotia.OrderListDetailActivity;
import com.ralvotia.R;
import com.ralvotia.YunliZhantingActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaHuoDaiPaiCheOrderFragment extends Fragment {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back from the
     * arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * This exact instance is handed to the adapter, so clearing or filling it here changes what
     * the adapter shows, and addLast appends into it too.
     */
    private List<OrderList> daiPaiCheList = new ArrayList<>();

    private PullToRefreshListView listViewFaHuoDaiPeiChe;
    private DaiPaiCheAdapter daiPaiCheAdapter;

    /**
     * One-based page sent as currentPage. A pull-up increments it before requesting, and a failed
     * pull-up steps it back.
     */
    private int page = 1;

    /**
     * An empty string or the placeholder label means no date filter is sent. These must not be
     * null, since GetOrder calls equals on them.
     */
    private String nvc_startime = "";
    private String nvc_endtime ="";
    /**
     * Zero means the identifier filter is left out of the request.
     */
    private int i_tt_identifier;
    private String guanjianzi;
    /**
     * Picks the request field the keyword goes into: 1, 2 or 3. Any other value sends no keyword.
     */
    private int types;

    /**
     * Replaces every filter at once and reloads from page 1. The request reads the list view
     * field, so this needs onCreateView to have run first.
     */
    public void setNvc_startime(String nvc_startime, String nvc_endtime, int i_tt_identifier, int types, String guanjianzi) {
        this.nvc_startime = nvc_startime;
        this.nvc_endtime = nvc_endtime;
        this.i_tt_identifier = i_tt_identifier;
        this.guanjianzi = guanjianzi;
        this.types = types;
        page = 1;
        GetOrder();
    }

    public static FaHuoDaiPaiCheOrderFragment newInstance(String param1, String param2) {
        FaHuoDaiPaiCheOrderFragment fragment = new FaHuoDaiPaiCheOrderFragment();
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
        View view = inflater.inflate(R.layout.fragment_fa_huo_dai_pai_che_order, container, false);

        listViewFaHuoDaiPeiChe = (PullToRefreshListView) view.findViewById(R.id.listViewFaHuoDaiPeiChe);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), handled by the listener
        // below.
        listViewFaHuoDaiPeiChe.setMode(PullToRefreshBase.Mode.BOTH);
        listViewFaHuoDaiPeiChe.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewFaHuoDaiPeiChe.setVisibility(View.GONE);

        daiPaiCheAdapter = new DaiPaiCheAdapter(daiPaiCheList);
        listViewFaHuoDaiPeiChe.setAdapter(daiPaiCheAdapter);
        // Both gestures end in GetOrder. Its callback tells them apart by whether the footer is
        // showing.
        listViewFaHuoDaiPeiChe.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetOrder();
            }
        });
        listViewFaHuoDaiPeiChe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list places a header row at position 0 of the inner
                // ListView, so adapter index is position minus one; tapping the first order gives
                // position 1 and index 0.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class)
                        .putExtra("id", daiPaiCheList.get(position - 1).getI_o_identifier()));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 on every resume, so returning from the detail screen or a cancellation
        // shows fresh data.
        page = 1;
        GetOrder();
    }

    /**
     * Fetches one page for the current filters. Pull-down, resume and filter changes replace the
     * list; pull-up appends to it.
     */
    private void GetOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("usertype", BaseApplication.CooperationType + "");
        // Fixed order state for this list; the other filters are added only when set.
        map.put("i_orderstate", "1");
        // The placeholder label is what the date picker shows before a choice, so it is treated
        // like empty.
        if(!nvc_startime.equals("") && !nvc_startime.equals("开始日期")){
            map.put("nvc_startime",nvc_startime);
        }
        if(!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")){
            map.put("nvc_endtime",nvc_endtime);
        }
        if(i_tt_identifier != 0){
            map.put("i_tt_identifier",i_tt_identifier + "");
        }
        // Example: types 2 with keyword "steel" sends nvc_goods_name=steel; types 0 sends no
        // keyword at all.
        if(types == 1){
            map.put("nvc_order_number",guanjianzi);
        }else if(types == 2){
            map.put("nvc_goods_name",guanjianzi);
        }else if(types == 3){
            map.put("nvc_carrier_name",guanjianzi);
        }
        Xutils.getInstance().postNoToken(listViewFaHuoDaiPeiChe, "http://app.freight.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Null or empty data becomes "[]", giving an empty list instead of a parse
                    // failure.
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray(TextUtils.isEmpty(data) ? "[]" : data).toJSONString(), OrderList.class);
                    // No footer means a pull-down, resume or filter reload, so the list is
                    // replaced. A showing footer means a pull-up, so the page is appended: after
                    // page 3 loads, rows from pages 1 to 3 are all listed.
                    if (!listViewFaHuoDaiPeiChe.isFooterShown()) {
                        daiPaiCheList.clear();
                        daiPaiCheList.addAll(lists);
                        daiPaiCheAdapter.notifyDataSetChanged();
                        // Closes the refresh indicator after 1000 ms rather than at once.
                        listViewFaHuoDaiPeiChe.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiPeiChe.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        daiPaiCheAdapter.addLast(lists);
                        daiPaiCheAdapter.notifyDataSetChanged();
                        listViewFaHuoDaiPeiChe.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiPeiChe.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                    // same page again; for example, page 3 fails and page goes back to 2.
                    if (listViewFaHuoDaiPeiChe.isFooterShown()) {
                        page--;
                    }
                    listViewFaHuoDaiPeiChe.onRefreshComplete();
                }
            }
        });

    }

    //修改订单状态（取消订单）
    private void UpdateOrder(int orderid) {
        // Sends state 12, the state getView shows as cancelled. The server message is toasted
        // whatever the outcome, and only a success reloads page 1.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        map.put("orderstate", 12 + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("userphone", BaseApplication.PhoneNumber + "");
        map.put("nodeType", BaseApplication.nodeType + "");
        map.put("resourcePlatform", BaseApplication.resourcePlatform + "");
        Xutils.getInstance().post("https://app.freight.example/Order/UpdateOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {

                    }
                    page = 1;
                    GetOrder();
                }
            }
        });
    }

    /**
     * Builds one row per order from the shared list: amount, price and quantity with their earlier
     * values struck through, cancel state and the cancel button.
     */
    class DaiPaiCheAdapter extends BaseAdapter {
        /**
         * The empty initial list is replaced in the constructor by the fragment's list, so both
         * names point to one object.
         */
        private List<OrderList> daiPaiCheList = new ArrayList<>();

        public DaiPaiCheAdapter(List<OrderList> daiPaiCheList) {
            this.daiPaiCheList = daiPaiCheList;
        }

        /**
         * Appends into the shared list; the caller must call notifyDataSetChanged afterwards.
         */
        public void addLast(List<OrderList> daiPaiCheList) {
            this.daiPaiCheList.addAll(daiPaiCheList);
        }

        @Override
        public int getCount() {
            // Null-tolerant count; an empty list gives zero rows, and the empty view shows
            // instead.
            return daiPaiCheList == null ? 0 : daiPaiCheList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row and holder are built on each call, so every bound value and visibility
            // below is set explicitly for this order.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daipaiche, parent, false);
            MyViewHolder holder = new MyViewHolder(view);

            holder.txtComName.setText(daiPaiCheList.get(position).getNvc_carrier_name());
            holder.txtGoodName.setText(daiPaiCheList.get(position).getNvc_goods_name());
            holder.txtZhuangHuoTime.setText(daiPaiCheList.get(position).getNvc_send_time());

            // The computed amount is weight or volume times unit freight with two decimals; 12.5 ×
            // 80.0 gives "1000.00".
            DecimalFormat df = new DecimalFormat("0.00");//保留2位小数
            double d_freight = daiPaiCheList.get(position).getD_freight();
            String strings = df.format((daiPaiCheList.get(position).getD_weight_volume() * d_freight));
            // A positive earlier order amount takes precedence and is printed as a raw double, for
            // example "1000.0元". Otherwise the computed value is used.
            if (daiPaiCheList.get(position).getD_oldorder_account() > 0) {
                holder.txtOrderMoney.setText(daiPaiCheList.get(position).getD_oldorder_account() + "元");
            } else {
                holder.txtOrderMoney.setText(strings + "元");
            }

            //预价
            if (daiPaiCheList.get(position).getD_oldfreight() == daiPaiCheList.get(position).getD_freight()) {
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(daiPaiCheList.get(position).getD_freight() + daiPaiCheList.get(position).getNvc_tu_identifier());
            } else {
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                // ORs in the strike-through flag so the paint's other flags are kept.
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtYuJiaChange.setText(daiPaiCheList.get(position).getD_oldfreight() + daiPaiCheList.get(position).getNvc_oldtu_identifier());
                holder.txtYuJia.setText(daiPaiCheList.get(position).getD_freight() + daiPaiCheList.get(position).getNvc_tu_identifier());
            }

            //件数／方／吨
            if (daiPaiCheList.get(position).getD_weight_volume() == daiPaiCheList.get(position).getD_oldweight_volume()) {
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(daiPaiCheList.get(position).getD_weight_volume() + daiPaiCheList.get(position).getNvc_wvu_identifier());
            } else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtGoodNumChange.setText(daiPaiCheList.get(position).getD_oldweight_volume() + daiPaiCheList.get(position).getNvc_oldwvu_identifier());
                holder.txtGoodNum.setText(daiPaiCheList.get(position).getD_weight_volume() + daiPaiCheList.get(position).getNvc_wvu_identifier());
            }

            //订单状态  状态12  已取消
            if(daiPaiCheList.get(position).getI_minor_state() == 12){
                holder.txtOrderRight.setVisibility(View.GONE);
                holder.txtOrderType.setText("待派车-已取消");
                holder.txtTiShi.setText("您已取消订单");
                holder.relativeLayoutBtn.setVisibility(View.GONE);

                holder.txtRemainingTime.setText(daiPaiCheList.get(position).getNvc_surplus_time());
            }else {
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderRight.setText("取消订单");
                holder.txtOrderType.setText("待派车");
                holder.relativeLayoutBtn.setVisibility(View.VISIBLE);

                holder.txtRemainingTime.setText(daiPaiCheList.get(position).getNvc_surplus_time());
                // Formatting now and parsing it back drops seconds, so both sides compare at
                // minute precision.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String date = formatter.format(curDate);    //更换成当前时间格式
                //判断是否已到装货时间
                try {
                    // before is strict, so a send time in the current minute counts as not yet
                    // reached. A send time half an hour past gets the blue button style. If the
                    // send time does not match the pattern, the ParseException is only printed and
                    // the hint and button keep their layout defaults.
                    if (df1.parse(daiPaiCheList.get(position).getNvc_send_time()).before(df1.parse(date))) {
                        holder.txtTiShi.setText("已到装货时间,您可无责取消订单");
                        holder.txtOrderRight.setBackgroundResource(R.drawable.blue_bg);
                        holder.txtOrderRight.setTextColor(getResources().getColor(R.color.colorBlueText));
                    } else {
                        holder.txtTiShi.setText("到达装货时间承运方未进行派车，您可无责取消订单");
                        holder.txtOrderRight.setBackgroundResource(R.drawable.text_order_gray);
                        holder.txtOrderRight.setTextColor(getResources().getColor(R.color.colorHintText));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The check runs again at click time, not bind time, so a row bound before the send
            // time still allows cancelling once that time has passed.
            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String date = formatter.format(curDate);    //更换成当前时间格式
                    //判断是否已到装货时间
                    try {
                        if (df1.parse(daiPaiCheList.get(position).getNvc_send_time()).before(df1.parse(date))) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setMessage("确认取消订单吗？");
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a confirmed dialog triggers the state-12 request; the
                                    // list reloads from its callback.
                                    UpdateOrder(daiPaiCheList.get(position).getI_o_identifier());
                                }
                            });
                            // A null listener lets the negative button just dismiss the dialog.
                            dialog.setNegativeButton("取消", null);
                            dialog.show();
                        } else {
                            CustomToast.showToast("未到装货时间不能取消订单");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Tapping the carrier name opens the carrier screen with that order's carrier
            // identifier.
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), YunliZhantingActivity.class)
                            .putExtra("id",daiPaiCheList.get(position).getI_carrier_identifier()));
                }
            });

            return view;
        }


        /**
         * Holds the row's views, looked up once per inflated row in the constructor so getView can
         * set them directly.
         */
        class MyViewHolder {

            private TextView txtComName;
            private TextView txtOrderType;
            private TextView txtGoodName;
            private TextView txtGoodNum;
            private TextView txtGoodNumChange;
            private TextView txtYuJia;
            private TextView txtYuJiaChange;
            private TextView txtZhuangHuoTime;
            private TextView txtTiShi;
            private TextView txtOrderMoney;
            private TextView txtOrderRight;
            private TextView txtRemainingTime;

            private LinearLayout linearLayoutTime;
            private RelativeLayout relativeLayoutBtn;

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
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);

                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);

            }

        }
    }

}
