/*
 * Lists the current user's orders in state 4, which are waiting for the carrier to deliver, in a
 * paged pull-to-refresh list. The fragment and its adapter share one list object: loading a first
 * page clears and refills it, and a pull-up appends to it, each followed by an adapter notify.
 * onResume, a pull-down and setNvc_startime each reset to page 1 and call GetOrder, while a
 * pull-up first advances the page. Filter values set through setNvc_startime stay in fields and
 * are added to every later request.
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
import com.ralvotia.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaHuoDaiJiaoHuoFragment extends Fragment {
    private PullToRefreshListView listViewFaHuoDaiJiaoHuo;
    /**
     * This is the same list instance the adapter holds, so whatever is changed here is what the
     * adapter draws.
     */
    private List<OrderList> daiJiaoHuoList = new ArrayList<>();
    private DaiJiaoHuoAdapter daiJiaoHuoAdapter;
    /**
     * Page number sent as currentPage, starting at 1. A pull-up raises it before the request, and
     * a failed pull-up lowers it back.
     */
    private int page = 1;
    /**
     * Replaces every filter at once and reloads from page 1. startime and endtime must not be
     * null, because GetOrder calls equals on them, and the list view must already exist, because
     * GetOrder uses it. type picks which field guanjianzi searches: 1 order number, 2 goods name,
     * 3 carrier name, and any other value sends no keyword.
     */
    public void setNvc_startime(String startime, String endtime, int i_tt_identifier, int type, String guanjianzi) {
        this.nvc_startime = startime;
        this.nvc_endtime = endtime;
        this.i_tt_identifier = i_tt_identifier;
        this.guanjianzi = guanjianzi;
        this.types = type;
        page = 1;
        GetOrder();
    }

    private String nvc_startime = "";
    private String nvc_endtime = "";
    /**
     * A value of 0 means no filter on this id; any other value is sent as i_tt_identifier.
     */
    private int i_tt_identifier;
    private int types;
    private String guanjianzi;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public static FaHuoDaiJiaoHuoFragment newInstance(String param1, String param2) {
        FaHuoDaiJiaoHuoFragment fragment = new FaHuoDaiJiaoHuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FaHuoDaiJiaoHuoFragment() {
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fa_huo_dai_jiao_huo, container, false);
        listViewFaHuoDaiJiaoHuo = view.findViewById(R.id.listViewFaHuoDaiJiaoHuo);
        // BOTH turns on pull-down to reload page 1 and pull-up to load the next page.
        listViewFaHuoDaiJiaoHuo.setMode(PullToRefreshBase.Mode.BOTH);
        listViewFaHuoDaiJiaoHuo.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewFaHuoDaiJiaoHuo.setVisibility(View.GONE);
        // The adapter receives the fragment's list itself rather than a copy, which is why
        // GetOrder can clear and refill daiJiaoHuoList directly.
        daiJiaoHuoAdapter = new DaiJiaoHuoAdapter(daiJiaoHuoList);
        listViewFaHuoDaiJiaoHuo.setAdapter(daiJiaoHuoAdapter);
        listViewFaHuoDaiJiaoHuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page moves forward before the request is made; if the request fails,
                // GetOrder moves it back.
                page++;
                GetOrder();
            }
        });
        listViewFaHuoDaiJiaoHuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its refresh header at position 0, so the first
                // order sits at position 1 and the index is shifted down by one.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id", daiJiaoHuoList.get(position - 1).getI_o_identifier()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment always reloads the first page, so a list that was scrolled
        // through several pages drops back to page 1.
        page = 1;

        GetOrder();
    }

    /**
     * 获取 待交货订单列表
     */
    private void GetOrder() {
        // The fixed parameters name the user, their cooperation type and order state 4; the
        // optional filters below are added only when they are set.
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("usertype", BaseApplication.CooperationType + "");
        map.put("i_orderstate", "4");
        // An empty value or the default label text counts as no date filter, so the key is left
        // out of the request; the end date follows the same rule.
        if (!nvc_startime.equals("") && !nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);
        }
        if (i_tt_identifier != 0) {
            map.put("i_tt_identifier", i_tt_identifier + "");
        }
        // types stays 0 until setNvc_startime is first called, so no keyword is sent before then.
        if (types == 1) {
            map.put("nvc_order_number", guanjianzi);
        } else if (types == 2) {
            map.put("nvc_goods_name", guanjianzi);
        } else if (types == 3) {
            map.put("nvc_carrier_name", guanjianzi);
        }
        // The list view is handed to the request call along with the parameters; the reply arrives
        // in the callback below.
        Xutils.getInstance().postNoToken(listViewFaHuoDaiJiaoHuo, "http://app.logistics.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Empty data is treated as an empty JSON array, so a successful reply with no
                    // orders yields an empty list instead of a parse failure.
                    data = TextUtils.isEmpty(data) ? "[]" : data;
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), OrderList.class);
                    // A hidden footer means this request did not come from a pull-up (first load,
                    // pull-down, onResume or a filter change), so the page replaces the whole
                    // list.
                    if (!listViewFaHuoDaiJiaoHuo.isFooterShown()) {
                        daiJiaoHuoList.clear();
                        daiJiaoHuoList.addAll(lists);
                        daiJiaoHuoAdapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second later rather than at once;
                        // the append branch below does the same.
                        listViewFaHuoDaiJiaoHuo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiJiaoHuo.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // A pull-up appends its page at the end, so after pages 1 to 3 have loaded
                        // the list holds their orders in that order.
                        daiJiaoHuoAdapter.addLast(lists);
                        daiJiaoHuoAdapter.notifyDataSetChanged();
                        listViewFaHuoDaiJiaoHuo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiJiaoHuo.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // A failed pull-up steps the page back, for example from 3 to 2, so the next
                    // pull-up asks for page 3 again. A failed first-page load leaves page at 1.
                    if (listViewFaHuoDaiJiaoHuo.isFooterShown() && page > 1) {
                        page--;
                    }
                    listViewFaHuoDaiJiaoHuo.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Draws each order as a card, reading from the list it is given without copying it.
     */
    class DaiJiaoHuoAdapter extends BaseAdapter {
        private List<OrderList> daiJiaoHuoList = new ArrayList<>();

        public DaiJiaoHuoAdapter(List<OrderList> daiJiaoHuoList) {
            this.daiJiaoHuoList = daiJiaoHuoList;
        }

        /**
         * Appends onto the shared list, so the fragment's daiJiaoHuoList grows as well.
         */
        public void addLast(List<OrderList> daiJiaoHuoList) {
            this.daiJiaoHuoList.addAll(daiJiaoHuoList);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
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
            // A fresh row is inflated on every call and convertView is not reused, so the holder
            // is rebuilt each time too.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daijiaohuo, parent, false);
            MyViewHolder holder = new MyViewHolder(convertView);
            DecimalFormat df = new DecimalFormat("0.00");
            //运单金额
            String strings = df.format(daiJiaoHuoList.get(position).getD_freight() * daiJiaoHuoList.get(position).getD_weight_volume());
            // A positive stored order amount is shown as it is. Otherwise the amount is freight
            // times quantity to two decimals, for example 12.5 × 3 shows 37.50元.
            if (daiJiaoHuoList.get(position).getD_oldorder_account() > 0) {
                holder.txtOrderMoney.setText(daiJiaoHuoList.get(position).getD_oldorder_account() + "元");
            } else {
                holder.txtOrderMoney.setText(strings + "元");
            }
            //运价
            if (daiJiaoHuoList.get(position).getD_oldfreight() == daiJiaoHuoList.get(position).getD_freight()) {
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText("" + daiJiaoHuoList.get(position).getD_freight() + daiJiaoHuoList.get(position).getNvc_tu_identifier());
            } else {
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                // OR keeps the paint's existing flags and adds strike-through to them.
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.txtYuJiaChange.setText("" + daiJiaoHuoList.get(position).getD_oldfreight() + daiJiaoHuoList.get(position).getNvc_oldtu_identifier());
                holder.txtYuJia.setText("" + daiJiaoHuoList.get(position).getD_freight() + daiJiaoHuoList.get(position).getNvc_tu_identifier());
            }
            //货物数量
            if (daiJiaoHuoList.get(position).getD_weight_volume() == daiJiaoHuoList.get(position).getD_oldweight_volume()) {
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText("" + daiJiaoHuoList.get(position).getD_weight_volume() + daiJiaoHuoList.get(position).getNvc_wvu_identifier());
            } else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.txtGoodNumChange.setText("" + daiJiaoHuoList.get(position).getD_oldweight_volume() + daiJiaoHuoList.get(position).getNvc_oldwvu_identifier());
                holder.txtGoodNum.setText("" + daiJiaoHuoList.get(position).getD_weight_volume() + daiJiaoHuoList.get(position).getNvc_wvu_identifier());
            }
            //承运方
            holder.txtComName.setText(daiJiaoHuoList.get(position).getNvc_carrier_name());
            //货物名称
            holder.txtGoodName.setText(daiJiaoHuoList.get(position).getNvc_goods_name());
            //装货时间
            holder.txtZhuangHuoTime.setText(daiJiaoHuoList.get(position).getNvc_send_time());
            // Rows in this state have no action buttons and no time row, and the status and hint
            // texts are the same for every row.
            holder.relativeLayoutBtn.setVisibility(View.GONE);

            holder.linearLayoutTime.setVisibility(View.GONE);
            holder.txtTiShi.setText("等待承运方交货");
            holder.txtOrderType.setText("待交货");

            // Tapping the carrier name opens that carrier's page using its i_carrier_identifier.
            // position is final so that the listener reads the row it was built for.
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id", daiJiaoHuoList.get(position).getI_carrier_identifier()));
                }
            });

            return convertView;
        }

        /**
         * Looks up each row's views once per inflated row.
         */
        class MyViewHolder {
            private ImageView imgLogo;
            private TextView txtComName, txtOrderType, txtGoodName, txtGoodNum, txtGoodNumChange, txtYuJia, txtYuJiaChange;
            private TextView txtZhuangHuoTime, txtTiShi, txtOrderMoney, txtOrderRight, txtOrderLeft;
            private RelativeLayout relativeLayoutBtn;
            private LinearLayout linearLayoutTime;

            public MyViewHolder(View itemView) {
                txtComName = itemView.findViewById(R.id.txtComName);
                txtOrderType = itemView.findViewById(R.id.txtOrderType);
                txtGoodName = itemView.findViewById(R.id.txtGoodName);
                txtGoodNum = itemView.findViewById(R.id.txtGoodNum);
                txtGoodNumChange = itemView.findViewById(R.id.txtGoodNumChange);
                txtYuJia = itemView.findViewById(R.id.txtYuJia);
                txtYuJiaChange = itemView.findViewById(R.id.txtYuJiaChange);
                txtZhuangHuoTime = itemView.findViewById(R.id.txtZhuangHuoTime);
                txtTiShi = itemView.findViewById(R.id.txtTiShi);
                txtOrderMoney = itemView.findViewById(R.id.txtOrderMoney);
                txtOrderRight = itemView.findViewById(R.id.txtOrderRight);
                txtOrderLeft = itemView.findViewById(R.id.txtOrderLeft);
                relativeLayoutBtn = itemView.findViewById(R.id.relativeLayoutBtn);
                linearLayoutTime = itemView.findViewById(R.id.linearLayoutTime);

            }
        }
    }
}
