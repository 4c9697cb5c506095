/*
 * Shows a pull-to-refresh list of orders, fetched page by page from the order service with
 * i_orderstate set to 1. Every fetch goes through GetOrder, which builds its form fields from the
 * filter fields and the current page. onResume, setNvc_startime and a pull-down reset page to 1
 * and replace the list, while a pull-up increments page and appends. The fragment and
 * DaiPaiCheAdapter share one list object, so GetOrder refills it directly and then notifies the
 * adapter. Each row shows amounts and a loading-time hint, strikes through a changed freight or
 * quantity, and opens the dispatch, detail or sender screen for its order.
 */
package com.ralvotia.fragment;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.OrderList;
import com.ralvotia.HuoyuanZhantingActivity;
import com.ralvotia.OrderListDetailActivity;
import com.ralvotia.PaiCheActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderListDaiPaiCheFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderListDaiPaiCheFragment extends Fragment {
    private PullToRefreshListView listViewDaiPaiChe;
    private DaiPaiCheAdapter daiPaiCheAdapter;
    /**
     * Backing list shared by reference with the adapter: cleared and refilled on a first-page
     * load, appended to on a pull-up.
     */
    private List<OrderList> daiPaiCheList = new ArrayList<>();
    /**
     * Page number sent as currentPage, starting at 1; a failed pull-up decrements it again.
     */
    private int page = 1;
    /**
     * Date bounds for the query; an empty value or the placeholder label is left out of the
     * request.
     */
    private String nvc_startime = "";
    private String nvc_endtime = "";
    /**
     * Sent as a filter only when non-zero, so 0 means no filter.
     */
    private int i_tt_identifier;
    /**
     * Chooses which request key receives guanjianzi: 1 order number, 2 goods name, 3 carrier name;
     * any other value sends no keyword.
     */
    private int types;
    private String guanjianzi;


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Stores a new filter set and reloads from page 1. GetOrder uses listViewDaiPaiChe, so this
     * must run after onCreateView has set it. The response replaces the list unless the pull-up
     * footer is showing.
     */
    public void setNvc_startime(String nvc_startime,String nvc_endtime,
                                int i_tt_identifier,int type,String guanjianzi) {
        this.nvc_startime = nvc_startime;
        this.nvc_endtime = nvc_endtime;
        this.i_tt_identifier = i_tt_identifier;
        this.guanjianzi=guanjianzi;
        types=type;
        page = 1;
        GetOrder();
    }

    public OrderListDaiPaiCheFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderListDaiPaiCheFragment.
     */
    public static OrderListDaiPaiCheFragment newInstance(String param1, String param2) {
        OrderListDaiPaiCheFragment fragment = new OrderListDaiPaiCheFragment();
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
        View view = inflater.inflate(R.layout.fragment_order_list_dai_pai_che, container, false);
        listViewDaiPaiChe = (PullToRefreshListView) view.findViewById(R.id.listViewDaiPaiChe);
        // BOTH allows a pull-down, which reloads page 1, and a pull-up, which requests the next
        // page.
        listViewDaiPaiChe.setMode(PullToRefreshBase.Mode.BOTH);
        listViewDaiPaiChe.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewDaiPaiChe.setVisibility(View.GONE);
        // The adapter gets the fragment's own list object, so later changes to daiPaiCheList
        // appear after notifyDataSetChanged.
        daiPaiCheAdapter = new DaiPaiCheAdapter(daiPaiCheList);
        listViewDaiPaiChe.setAdapter(daiPaiCheAdapter);
        listViewDaiPaiChe.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If this request fails, the callback undoes the increment, so the next pull-up
                // asks for the same page again.
                page++;
                GetOrder();
            }
        });
        listViewDaiPaiChe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position counts the pull-to-refresh header row at index 0, so position
                // - 1 indexes the data list. The order id is passed as the "id" extra.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id", daiPaiCheList.get(position - 1).getI_o_identifier()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads only the first page, dropping pages added by earlier
        // pull-ups.
        page = 1;
        GetOrder();
    }

    private void GetOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("usertype", "" + BaseApplication.CooperationType);
        map.put("i_orderstate", "1");//待派车
        // Each bound is skipped when it is empty or still holds its placeholder label, which means
        // the user has not chosen a date.
        if (!nvc_startime.equals("")&&!nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("")&&!nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);
        }
        if (i_tt_identifier!=0)
            map.put("i_tt_identifier",""+i_tt_identifier);

        // For example, types 2 with guanjianzi holding a goods name sends it as nvc_goods_name. No
        // other keyword key is added.
        if (types==1){
            map.put("nvc_order_number",guanjianzi);
        }else if (types==2){
            map.put("nvc_goods_name",guanjianzi);
        }else if (types==3){
            map.put("nvc_carrier_name",guanjianzi);
        }
        Xutils.getInstance().postNoToken(listViewDaiPaiChe, "http://app.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // 1 marks a successful response; any other value takes the failure branch.
                if (IsSucess == 1) {
                    // Null or empty data becomes "[]", so a successful page with no rows gives an
                    // empty list instead of a parse error. On a reload this clears the list and
                    // lets the empty view show.
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray(TextUtils.isEmpty(data) ? "[]" : data).toJSONString(), OrderList.class);
                    // No pull-up footer showing means this response is a reload, so the shared
                    // list is replaced. Otherwise it is a further page and is appended.
                    if (!listViewDaiPaiChe.isFooterShown()) {
                        daiPaiCheList.clear();
                        daiPaiCheList.addAll(lists);
                        daiPaiCheAdapter.notifyDataSetChanged();
                        // The refresh indicator closes one second after the new rows are bound;
                        // the failure branch closes it at once.
                        listViewDaiPaiChe.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewDaiPaiChe.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // Appends to the same list the fragment holds, so the fragment and adapter
                        // stay in step.
                        daiPaiCheAdapter.addLast(lists);
                        daiPaiCheAdapter.notifyDataSetChanged();
                        listViewDaiPaiChe.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewDaiPaiChe.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // Only a failed pull-up rolls page back; a failed reload leaves page at 1.
                    if (listViewDaiPaiChe.isFooterShown()) {
                        page--;
                    }
                    listViewDaiPaiChe.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Adapter over the list handed to its constructor. Each getView call inflates a row, binds it
     * through a new MyViewHolder and wires two click targets.
     */
    class DaiPaiCheAdapter extends BaseAdapter {
        /**
         * The empty list is replaced in the constructor by the caller's list.
         */
        private List<OrderList> daiPaiCheList = new ArrayList<>();

        public DaiPaiCheAdapter(List<OrderList> daiPaiCheList) {
            this.daiPaiCheList = daiPaiCheList;
        }

        public void addLast(List<OrderList> daiPaiCheList) {
            this.daiPaiCheList.addAll(daiPaiCheList);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return daiPaiCheList == null ? 0 : daiPaiCheList.size();
        }

        @Override
        public Object getItem(int position) {
            return daiPaiCheList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so views start from their layout defaults
            // before the binding below.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daipaiche, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(itemView);
            holder.txtComName.setText(daiPaiCheList.get(position).getNvc_sender_name());
            holder.txtGoodName.setText(daiPaiCheList.get(position).getNvc_goods_name());
            holder.txtZhuangHuoTime.setText(daiPaiCheList.get(position).getNvc_send_time());
            holder.txtRemainingTime.setText(daiPaiCheList.get(position).getNvc_surplus_time());
            //运费
            DecimalFormat dfpaiche = new DecimalFormat("0.00");
            double d_freight = daiPaiCheList.get(position).getD_freight();
            // Fallback amount: quantity times unit freight, formatted to two decimals. For
            // example, 12.5 × 80 gives "1000.00". It is used only when d_oldorder_account is not
            // positive.
            String stringpaiche = dfpaiche.format(daiPaiCheList.get(position).getD_weight_volume() * d_freight);
            // A positive d_oldorder_account is shown through plain double-to-string concatenation,
            // so 1500 appears as "1500.0元".
            if (daiPaiCheList.get(position).getD_oldorder_account() > 0)
                holder.txtOrderMoney.setText(daiPaiCheList.get(position).getD_oldorder_account() + "元");
            else
                holder.txtOrderMoney.setText(stringpaiche + "元");

            //订单状态:11待装货12已取消订单13占货订单 待派车1，待发货2，待签收3，已完成4，已关闭5
            if (daiPaiCheList.get(position).getI_minor_state() == 12) {
                // State 12 hides the dispatch button and marks the order cancelled. State 11 shows
                // the button and adds a time hint. Any other state keeps the button and labels as
                // the layout defines them.
                holder.txtOrderRight.setVisibility(View.GONE);
                holder.txtTiShi.setText("发货方已取消订单");
                holder.txtOrderType.setText("待派车-已取消");
            } else if (daiPaiCheList.get(position).getI_minor_state() == 11) {
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderType.setText("待派车");
                //取现在的时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The current time is formatted and re-parsed with the same minute pattern, so
                // both dates drop their seconds before they are compared.
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());
                String date = formatter.format(curDate);
                try {
                    Date date1 = df1.parse(daiPaiCheList.get(position).getNvc_send_time());
                    Date date2 = df1.parse(date);
                    // before is strict, so a send time in the current minute is not before now and
                    // gets the second message.
                    boolean result = date1.before(date2);
                    if (result) {
                        holder.txtTiShi.setText("已到装货时间");
                    } else {
                        holder.txtTiShi.setText("到装货时间您未进行派车，发货方可取消订单");
                    }
                } catch (ParseException e) {
                    // An unparseable send time leaves txtTiShi with its layout text.
                    e.printStackTrace();
                }
            }
            // Equal old and current freight shows only the current value with its unit. Otherwise
            // the old value is also shown, struck through.
            if (daiPaiCheList.get(position).getD_oldfreight() == daiPaiCheList.get(position).getD_freight()) {
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(daiPaiCheList.get(position).getD_freight() + daiPaiCheList.get(position).getNvc_tu_identifier());
            } else {
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                // ORs the strike-through bit into the existing paint flags, so the other flags are
                // kept.
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtYuJiaChange.setText(daiPaiCheList.get(position).getD_oldfreight() + daiPaiCheList.get(position).getNvc_oldtu_identifier());
                holder.txtYuJia.setText(daiPaiCheList.get(position).getD_freight() + daiPaiCheList.get(position).getNvc_tu_identifier());
            }

            // Same rule as for freight: a changed quantity also shows the old quantity and its
            // unit, struck through.
            if (daiPaiCheList.get(position).getD_weight_volume() == daiPaiCheList.get(position).getD_oldweight_volume()) {
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(daiPaiCheList.get(position).getD_weight_volume() + daiPaiCheList.get(position).getNvc_wvu_identifier());
            } else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtGoodNumChange.setText(daiPaiCheList.get(position).getD_oldweight_volume() + daiPaiCheList.get(position).getNvc_oldwvu_identifier());
                holder.txtGoodNum.setText(daiPaiCheList.get(position).getD_weight_volume() + daiPaiCheList.get(position).getNvc_wvu_identifier());
            }
            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the dispatch screen with this row's trade type, trade id and order id.
                    Intent intent = new Intent(getActivity(), PaiCheActivity.class);
                    intent.putExtra("i_trade_type", daiPaiCheList.get(position).getI_trade_type());
                    intent.putExtra("i_trade_identifier", daiPaiCheList.get(position).getI_trade_identifier());
                    intent.putExtra("orderid",daiPaiCheList.get(position).getI_o_identifier());
                    startActivity(intent);
                }
            });
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sender's screen, passing the sender id as the "id" extra.
                    startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class).putExtra("id", daiPaiCheList.get(position).getI_sender_identifier()));
                }
            });
            return itemView;
        }

        /**
         * Holds the row's views, found by id once when each row is inflated.
         */
        class MyViewHolder {
            private ImageView imgLogo;
            private TextView txtComName;
            private TextView txtOrderType;
            private TextView txtGoodName;
            private TextView txtGoodNum, txtGoodNumChange;
            private TextView txtYuJia, txtYuJiaChange;
            private TextView txtZhuangHuoTime;
            private TextView txtTiShi;
            private TextView txtOrderMoney;
            private TextView txtRemainingTime;
            private TextView txtOrderRight;
            private LinearLayout linearLayoutTime;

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
            }
        }
    }
}
