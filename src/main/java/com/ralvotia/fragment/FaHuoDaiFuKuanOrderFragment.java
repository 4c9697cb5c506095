/*
 * Shows a paged, pull-to-refresh list of orders in state 3 (pending payment) and lets the user
 * cancel an order or commit to paying it. GetOrder builds the query from the page counter and the
 * search filters, then either replaces or appends to the one list that the fragment and its
 * adapter share, depending on whether the footer is showing. The adapter draws each row from its
 * minor state and compares the loading time with the current minute to style and gate the cancel
 * button. Paying opens a bottom popup that asks for an SMS code (PayMoneyCode, with a 60-second
 * resend countdown) and then sends PayOrder. Any successful cancel or pay reloads from page 1.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ralvotia.utils.Timber;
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
 * The fragment holds the list state, filters and popup state that the adapter, the network
 * callbacks and the countdown timer all read and write on the UI thread.
 */
public class FaHuoDaiFuKuanOrderFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stored from the arguments in onCreate.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Built once in onCreateView around daiFuKuanList, so it always sees the same list instance
     * that GetOrder clears and fills.
     */
    private DaiFuKuanAdapter daiFuKuanAdapter;

    private PullToRefreshListView listViewFaHuoDaiFuKuan;

    /**
     * The single backing list for the adapter, mutated in place and never reassigned, so
     * notifyDataSetChanged reflects every change.
     */
    private List<OrderList> daiFuKuanList = new ArrayList<>();

    /**
     * One-based page number sent as currentPage; pull-down and every reload reset it to 1, and
     * pull-up adds one before fetching.
     */
    private int page = 1;

    private Dialog mCameraDialog;

    /**
     * Pay style sent to PayOrder, either "1" or "4"; showPopupWindow resets it from count_1 each
     * time and the radio group changes it.
     */
    private String type="1";

    /**
     * Points at the resend-code button of the most recently opened popup; TimeCount updates
     * whatever view this holds when it ticks.
     */
    private TextView txtSendYanZheng;

    /**
     * At most one live countdown; PayMoneyCode cancels the old one before starting a new one, and
     * dismissing the popup or destroying the fragment cancels it.
     */
    private TimeCount timeCount;

    /**
     * An empty string or the placeholder label means no date filter; neither value may be null,
     * because GetOrder calls equals on both.
     */
    private String nvc_startime="";//订单开始时间
    private String nvc_endtime="";//订单结束时间
    /**
     * Zero means this filter is left out of the request.
     */
    private int i_tt_identifier;
    private int types;//检索功能类型（1.订单编号 2.货物名称 3.承运方名称）
    private String guanjianzi;//关键字

    /**
     * Filled by GetAccountInfoCount; while it is still 0, for example before the response arrives,
     * the popup preselects the first pay option.
     */
    private int count_1;
    private int count_3;


    /**
     * Looked up in the host activity, not in this fragment's layout, and used as the anchor for
     * the payment popup.
     */
    private LinearLayout linearLayoutTitle;

    /**
     * Stores the search filters and queries at once, starting again from page 1. The two time
     * strings must not be null, because GetOrder calls
     * equals on them.
     */
    public void setNvc_startime(String nvc_startime,String nvc_endtime,int i_tt_identifier,int type,String guanjianzi) {//订单时间搜索
        this.nvc_startime = nvc_startime;
        this.nvc_endtime = nvc_endtime;
        this.i_tt_identifier = i_tt_identifier;
        this.guanjianzi = guanjianzi;
        this.types=type;

        // Resetting to page 1 makes the new search replace the rows instead of being appended. The
        // list view must already exist, because GetOrder passes it to the request and reads its
        // footer state.
        page = 1;
        GetOrder();
    }

    /**
     * Packs the two strings into the arguments Bundle so that onCreate can read them back,
     * including when the fragment is recreated.
     */
    public static FaHuoDaiFuKuanOrderFragment newInstance(String param1, String param2) {
        FaHuoDaiFuKuanOrderFragment fragment = new FaHuoDaiFuKuanOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FaHuoDaiFuKuanOrderFragment() {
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
        View view =inflater.inflate(R.layout.fragment_fa_huo_dai_fu_kuan_order, container, false);

        // Starts the count request early so that count_1 is more likely to be set before the user
        // opens a payment popup.
        GetAccountInfoCount();

        listViewFaHuoDaiFuKuan = (PullToRefreshListView) view.findViewById(R.id.listViewFaHuoDaiFuKuan);

        listViewFaHuoDaiFuKuan.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));

        // The list starts hidden here and nothing in this class shows it again.
        listViewFaHuoDaiFuKuan.setVisibility(View.GONE);

        // Needs the host activity's layout to contain linearLayoutTitle; if it does not,
        // showPopupWindow has no anchor.
        linearLayoutTitle= (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);

        daiFuKuanAdapter = new DaiFuKuanAdapter(daiFuKuanList);
        listViewFaHuoDaiFuKuan.setAdapter(daiFuKuanAdapter);

        // Both pull directions share GetOrder; GetOrder decides between replacing and appending
        // from isFooterShown, not from which callback ran.
        listViewFaHuoDaiFuKuan.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, so page N+1 is asked for; GetOrder
                // appends it because the footer is showing during a pull-up.
                page = page + 1;
                GetOrder();
            }
        });

        listViewFaHuoDaiFuKuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the refresh list view puts one row ahead of the data;
                // position 1 opens daiFuKuanList.get(0).
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id",daiFuKuanList.get(position-1).getI_o_identifier()));
            }
        });

        return view;
    }

    /**
     * Runs on first display and on every return from another screen, for example after viewing an
     * order's details, so the list reloads from page 1 each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        page=1;
        GetOrder();
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so that it cannot tick into views after the fragment is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Turns each order into a row with its price, weight, loading time, state label and action
     * buttons.
     */
    class DaiFuKuanAdapter extends BaseAdapter {

        private List<OrderList> daiFuKuanList = new ArrayList<>();

        /**
         * Keeps a reference to the caller's list rather than a copy, so that changes made through
         * the fragment field and through addLast affect one list.
         */
        public DaiFuKuanAdapter(List<OrderList> daiFuKuanList) {
            this.daiFuKuanList = daiFuKuanList;
        }

        /**
         * Appends a fetched page without clearing; the caller must still call
         * notifyDataSetChanged.
         */
        public void addLast(List<OrderList> daiPaiCheList) {
            this.daiFuKuanList.addAll(daiPaiCheList);
        }

        @Override
        public int getCount() {
            return daiFuKuanList == null ? 0 : daiFuKuanList.size();
        }

        @Override
        public Object getItem(int position) {
            return daiFuKuanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused. Views the state
            // branches below leave untouched therefore keep their layout defaults. This covers a
            // minor state other than 31 to 36.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daifukuan, parent, false);
            MyViewHolder holder = new MyViewHolder(convertView);

            holder.txtComName.setText(daiFuKuanList.get(position).getNvc_carrier_name());//物流公司 名称
            holder.txtGoodName.setText(daiFuKuanList.get(position).getNvc_goods_name());//货物名字
            holder.txtZhuangHuoTime.setText(daiFuKuanList.get(position).getNvc_send_time());

            //订单金额
            DecimalFormat df = new DecimalFormat("0.00");
            // Without a stored total, the amount is unit freight times weight or volume, shown
            // with two decimals: 120.5 × 3 = 361.5 gives "361.50元". A stored total above 0 is
            // shown as its raw double value instead.
            double d_freight = daiFuKuanList.get(position).getD_freight();
            String strings = df.format(d_freight * daiFuKuanList.get(position).getD_weight_volume());
            if (daiFuKuanList.get(position).getD_oldorder_account()>0){
                holder.txtOrderMoney.setText(daiFuKuanList.get(position).getD_oldorder_account()+"元");//订单金额
            }else {
                holder.txtOrderMoney.setText(strings+"元");//订单金额
            }

            // Exact double comparison. When the old and current freight differ, the old price and
            // its unit are shown struck through next to the current one; the weight block below
            // follows the same rule with the old and current weight.
            if(daiFuKuanList.get(position).getD_oldfreight() == daiFuKuanList.get(position).getD_freight()){
                //初期预估金额(单价)
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(daiFuKuanList.get(position).getD_freight()+""+daiFuKuanList.get(position).getNvc_tu_identifier());//预计
            }else {
                //初期预估金额(单价)
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.txtYuJiaChange.setText(daiFuKuanList.get(position).getD_oldfreight()+""+daiFuKuanList.get(position).getNvc_oldtu_identifier());//预计
                //实际预估金额(单价)
                holder.txtYuJia.setText(daiFuKuanList.get(position).getD_freight()+""+daiFuKuanList.get(position).getNvc_tu_identifier());
            }

            //初期重量
            if (daiFuKuanList.get(position).getD_weight_volume() == daiFuKuanList.get(position).getD_oldweight_volume()){
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(daiFuKuanList.get(position).getD_weight_volume()+""+daiFuKuanList.get(position).getNvc_wvu_identifier());//重量
            }else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.txtGoodNumChange.setText(daiFuKuanList.get(position).getD_oldweight_volume()+""+daiFuKuanList.get(position).getNvc_oldwvu_identifier());
                //实际重量
                holder.txtGoodNum.setText(daiFuKuanList.get(position).getD_weight_volume()+""+daiFuKuanList.get(position).getNvc_wvu_identifier());//重量
            }

            //装货到达时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Both the current time and the send time are compared at minute precision, so a send
            // time of 10:05 counts as past only from 10:06. The cancel button turns blue once the
            // loading time has passed and is grey before that; a send time that does not parse
            // leaves the layout defaults.
            DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String date = formatter.format(curDate);
            try {
                if (df1.parse(daiFuKuanList.get(position).getNvc_send_time()).before(df1.parse(date))){
                    holder.txtTiShi.setText("已到装货时间，若承运方车辆未到装货地点，您可取消订单");
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                }else{
                    holder.txtTiShi.setText("到达装货时间承运方车辆未到装货地点，您可取消订单。");
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // State 32 means the user cancelled the order: the hint is replaced and the buttons
            // and remaining-time row are hidden.
            if (daiFuKuanList.get(position).getI_minor_state() == 32){//取消了订单
                holder.txtTiShi.setText("您已取消订单");

                holder.txtOrderLeft.setVisibility(View.GONE);
                holder.txtOrderRight.setVisibility(View.GONE);
                holder.relativeLayoutBtn.setVisibility(View.GONE);
                holder.linearLayoutTime.setVisibility(View.GONE);
                holder.txtOrderType.setText("待付款-已取消");

            }else if (daiFuKuanList.get(position).getI_minor_state() == 31 || daiFuKuanList.get(position).getI_minor_state() == 36) {//修改了
                holder.txtOrderLeft.setVisibility(View.VISIBLE);
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderLeft.setText("取消订单");
                holder.txtOrderRight.setText("承诺付款");

                holder.relativeLayoutBtn.setVisibility(View.VISIBLE);
                holder.linearLayoutTime.setVisibility(View.VISIBLE);

                // States 31 and 36 get the same buttons; only the label differs, with 36 marked as
                // modified.
                holder.txtOrderType.setText(daiFuKuanList.get(position).getI_minor_state() == 36 ? "待付款-已修改" : "待付款");

                holder.txtRemainingTime.setText(daiFuKuanList.get(position).getNvc_surplus_time());//剩余时间


                // Applies the same loading-time check again to these active rows, so the hint and
                // the cancel button style match the current minute.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                DateFormat df11 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间
                String date1 = formatter.format(curDate);
                try {
                    if (df11.parse(daiFuKuanList.get(position).getNvc_send_time()).before(df11.parse(date1))){
                        holder.txtTiShi.setText("已到装货时间，若承运方车辆未到装货地点，您可取消订单");
                        holder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                        holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                    }else{
                        holder.txtTiShi.setText("到达装货时间承运方车辆未到装货地点，您可取消订单。");
                        holder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                        holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if (daiFuKuanList.get(position).getI_minor_state() == 33||daiFuKuanList.get(position).getI_minor_state() == 34||daiFuKuanList.get(position).getI_minor_state() == 35){
                holder.txtOrderLeft.setVisibility(View.GONE);
                holder.txtOrderRight.setVisibility(View.GONE);
                holder.relativeLayoutBtn.setVisibility(View.GONE);
                holder.linearLayoutTime.setVisibility(View.GONE);

                holder.txtTiShi.setText("由于您的订单信息与实际不符，承运方已取消订单");
                holder.txtOrderType.setText("待付款-已取消");
            }

            // The time is checked again at click time, because the row may have been drawn minutes
            // earlier. Only orders whose loading time has passed reach the confirm dialog, and
            // confirming sends UpdateOrder.
            holder.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String date = formatter.format(curDate);
                    try {
                        if (df1.parse(daiFuKuanList.get(position).getNvc_send_time()).before(df1.parse(date))){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("确定取消订单吗？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    UpdateOrder(daiFuKuanList.get(position).getI_o_identifier());
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            builder.show();
                        }else{
                            CustomToast.showToast("未到装货时间不能取消订单");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Paying requires the user's role string to contain the finance department
                    // name; an empty or null role, or any other role, only shows the no-permission
                    // toast.
                    if (TextUtils.isEmpty(BaseApplication.UserRole)) {
                        CustomToast.showToast("您未开通财务权限，无法操作");
                    } else {
                        if (BaseApplication.UserRole.indexOf("财务部") != -1) {
                            // The popup amount follows the row's rule but is not formatted:
                            // freight 2.5 and weight 10 show "25.0元", while the row shows
                            // "25.00元".
                            if (daiFuKuanList.get(position).getD_oldorder_account()>0){
                                showPopupWindow(daiFuKuanList.get(position).getI_o_identifier(),""+daiFuKuanList.get(position).getD_oldorder_account()+"元");
                            }else {
                                double d_freight = daiFuKuanList.get(position).getD_freight();
                                showPopupWindow(daiFuKuanList.get(position).getI_o_identifier(), "" + (d_freight * daiFuKuanList.get(position).getD_weight_volume())+"元");
                            }
                        } else {
                            CustomToast.showToast("您未开通财务权限，无法操作");
                        }
                    }
                }
            });


            // Tapping the carrier name opens the carrier's page, keyed by the carrier id rather
            // than the order id.
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id",daiFuKuanList.get(position).getI_carrier_identifier()));
                }
            });

            return convertView;
        }


        /**
         * Looks up the row's views once per inflation; imgLogo is never assigned.
         */
        class MyViewHolder {
            private ImageView imgLogo;
            private TextView txtComName;
            private TextView txtOrderType;
            private TextView txtGoodName;
            private TextView txtGoodNum;//重量
            private TextView txtGoodNumChange;
            private TextView txtYuJia;
            private TextView txtYuJiaChange;
            private TextView txtZhuangHuoTime;//装货时间
            private TextView txtTiShi;
            private TextView txtOrderMoney;
            private TextView txtOrderRight;
            private TextView txtOrderLeft;
            private TextView txtRemainingTime;
            private LinearLayout linearLayoutTime;
            private RelativeLayout relativeLayoutBtn;

            public MyViewHolder(View view) {

                txtComName = (TextView) view.findViewById(R.id.txtComName);
                txtOrderType = (TextView) view.findViewById(R.id.txtOrderType);
                txtGoodName = (TextView) view.findViewById(R.id.txtGoodName);
                txtGoodNum = (TextView) view.findViewById(R.id.txtGoodNum);
                txtGoodNumChange = (TextView) view.findViewById(R.id.txtGoodNumChange);
                txtYuJia = (TextView) view.findViewById(R.id.txtYuJia);
                txtYuJiaChange = (TextView) view.findViewById(R.id.txtYuJiaChange);
                txtZhuangHuoTime = (TextView) view.findViewById(R.id.txtZhuangHuoTime);
                txtTiShi = (TextView) view.findViewById(R.id.txtTiShi);
                txtOrderMoney = (TextView) view.findViewById(R.id.txtOrderMoney);
                txtOrderRight = (TextView) view.findViewById(R.id.txtOrderRight);
                txtOrderLeft = (TextView) view.findViewById(R.id.txtOrderLeft);
                txtRemainingTime = (TextView) view.findViewById(R.id.txtRemainingTime);
                linearLayoutTime = (LinearLayout) view.findViewById(R.id.linearLayoutTime);
                relativeLayoutBtn = (RelativeLayout) view.findViewById(R.id.relativeLayoutBtn);
            }
        }
    }

    /**
     * Sends state 32 (cancel) for one order without a toast. On success the list reloads from
     * page 1.
     */
    private void UpdateOrder(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        // The list refresh after success relies on GetOrder reading the footer state; the
        // UpdateOrder callback does not check it itself.
        map.put("orderstate", "32");//32：取消
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", "" + BaseApplication.PhoneNumber);
        map.put("nodeType", "" + BaseApplication.nodeType);
        map.put("resourcePlatform", "" + BaseApplication.resourcePlatform);
        Xutils.getInstance().post("https://api.example/Order/UpdateOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {

                    }
                    // Because the footer is not showing, this reload replaces the list, starting
                    // again from page 1.
                    page = 1;
                    GetOrder();
                }
            }
        });
    }

    /**
     * Always asks for order state 3 and adds each filter only when it is set. On success it
     * replaces the list when the footer is hidden and appends otherwise.
     */
    private void GetOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType".trim(), BaseApplication.nodeType);
        map.put("resourcePlatform".trim(), BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);//当前页
        map.put("userid".trim(), "" + BaseApplication.UserId);
        map.put("usertype".trim(), "" + BaseApplication.CooperationType);
        map.put("i_orderstate", "" + 3);//待付款
        // The start and end labels are the placeholder texts shown before a date is picked, so
        // they are treated like an empty value.
        if (!nvc_startime.equals("")&&!nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);//订单开始时间
        }
        if (!nvc_endtime.equals("")&&!nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);//订单结束时间
        }
        // The keyword goes into a field chosen by types: 1 goes to order number, 2 to goods name
        // and 3 to carrier name. Any other value sends no keyword.
        if (i_tt_identifier!=0){
            map.put("i_tt_identifier", i_tt_identifier+"");
        }
        //检索功能类型（1.订单编号 2.货物名称 3.承运方名称）
        if (types==1){
            map.put("nvc_order_number", guanjianzi);
        }else if (types==2){
            map.put("nvc_goods_name", guanjianzi);
        }else if (types==3){
            map.put("nvc_carrier_name", guanjianzi);
        }
        // The list view is passed in with the request; the result only changes the list when
        // IsSucess is 1, and the refresh indicator is closed only on that path.
        Xutils.getInstance().postNoToken(listViewFaHuoDaiFuKuan, "http://api.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Empty or null data becomes "[]", so an empty page produces an empty list
                    // instead of a parse error. On a top refresh that empties the rows and shows
                    // the no-data view.
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray(TextUtils.isEmpty(data) ? "[]" : data)
                            .toJSONString(), OrderList.class);

                    // The footer is showing only during a pull-up, so every other reload (resume,
                    // search, pull-down, after cancel or pay) replaces the rows.
                    if (!listViewFaHuoDaiFuKuan.isFooterShown()) {//top刷新
                        daiFuKuanList.clear();
                        daiFuKuanList.addAll(lists);
                        daiFuKuanAdapter.notifyDataSetChanged();

                        // The refresh header closes one second after the data is applied, on the
                        // list view's message queue.
                        listViewFaHuoDaiFuKuan.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiFuKuan.onRefreshComplete();
                            }
                        }, 1000);
                    } else {//bottom刷新
                        daiFuKuanAdapter.addLast(lists);
                        daiFuKuanAdapter.notifyDataSetChanged();

                        listViewFaHuoDaiFuKuan.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiFuKuan.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * Sends the SMS code and pay style with the user's role; the server's message is always shown
     * as a toast, and only success reloads from page 1.
     */
    private void PayOrder(int orderid, String code, String paystyle) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("role", BaseApplication.UserRole);
        map.put("code", code);//短信验证码
        map.put("paystyle", paystyle);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", BaseApplication.PhoneNumber);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postToken(getActivity(), "http://api.example/Order/PayOrder", map, new Xutils.XCallBack() {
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
     * Asks the server to send a payment code to the stored contact phone for this order. On
     * success the 60-second resend countdown starts.
     */
    private void PayMoneyCode(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("mobile", BaseApplication.nvc_contact_phone);
        map.put("role", BaseApplication.UserRole);
        // This request sends a fixed platform value instead of the shared resourcePlatform field
        // used by the other calls.
        map.put("resourcePlatform", "086");
        Xutils.getInstance().post("http://api.example/Order/PayMoneyCode", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {

                    }
                    // The old timer is cancelled first so that two timers never update
                    // txtSendYanZheng at the same time.
                    if (timeCount!=null){
                        timeCount.cancel();
                    }
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                }
            }
        });
    }

    /**
     * Opens a full-width popup at the bottom of the screen with the amount, a choice of two pay
     * styles and an SMS code field. Every way of closing it also stops the countdown.
     */
    private void showPopupWindow(final int orderid, final String money) {
        // 这个布局就是popupwindow弹出的布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_fahuo_fukuan, null);

        // 参数2,3：指明popupwindow的宽度和高度
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable must be set so that the popup receives touches outside itself;
        // combined with setOutsideTouchable, those arrive as ACTION_OUTSIDE below.
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹出键盘时设置活动窗口的大小adjustResize(重设布局)
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置popupwindow的显示位置，此处是在手机屏幕底部
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);

        // A touch outside the popup closes it, stops the countdown and consumes the event; every
        // other touch is passed on.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    if (timeCount!=null){
                        timeCount.cancel();
                    }
                    return true;
                }
                return false;
            }
        });

        //PopupWindow找到相应的控件并设置监听
        TextView txtMoney = (TextView) view.findViewById(R.id.txtMoney);
        RadioGroup radioGroupFuKuan = (RadioGroup) view.findViewById(R.id.radioGroupFuKuan);
        RadioButton radioButtonQiYe = (RadioButton) view.findViewById(R.id.radioButtonQiYe);
        RadioButton radioButtonGeRen = (RadioButton) view.findViewById(R.id.radioButtonGeRen);
        // The default pay style is reset on each opening from count_1: 0 selects the first radio
        // button and "1", any other value selects the second and "4".
        if (count_1 == 0) {
            radioButtonQiYe.setChecked(true);
            type = "1";
        } else {
            radioButtonGeRen.setChecked(true);
            type = "4";
        }
        final EditText editYanZhengMa = (EditText) view.findViewById(R.id.editYanZhengMa);
        // Replaces the shared field, so a countdown already running moves to this popup's button.
        txtSendYanZheng = (TextView) view.findViewById(R.id.txtSendYanZheng);
        TextView txtQuXiao = (TextView) view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = (TextView) view.findViewById(R.id.txtQueDing);

        txtMoney.setText(money);

        // An unknown checked id leaves type unchanged.
        radioGroupFuKuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButtonQiYe:
                        type = "1";
                        break;
                    case R.id.radioButtonGeRen:
                        type = "4";
                        break;
                }
                Timber.d("打印  type=" + type);
            }
        });

        // The button is set unclickable during each tick, so at most one code request per
        // countdown can be made from it.
        txtSendYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayMoneyCode(orderid);
            }
        });

        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (timeCount!=null){
                    timeCount.cancel();
                }
            }
        });

        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast and sends nothing, but the popup still closes below,
                // so the user has to open it again from the row.
                if (TextUtils.isEmpty(editYanZhengMa.getText().toString())) {
                    CustomToast.showToast("请输入验证码");
                } else {
                    PayOrder(orderid, editYanZhengMa.getText().toString(), type);//后边的是paystyle
                }
                popupWindow.dismiss();
                if (timeCount!=null){
                    timeCount.cancel();
                }
            }
        });

    }

    /**
     * Updates the resend button during the code cooldown; the view it updates is whatever
     * txtSendYanZheng points to when each callback runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * When the count ends the button becomes clickable again and goes back to the larger
         * resend text.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            txtSendYanZheng.setText("重新获取");
            txtSendYanZheng.setTextSize(16);
            txtSendYanZheng.setTextColor(getResources().getColor(R.color.colorBlueText));
            txtSendYanZheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            txtSendYanZheng.setClickable(false);
            // Shows whole seconds left, rounded down: 42300 ms left shows "42秒后重试".
            txtSendYanZheng.setText(millisUntilFinished / 1000 + "秒后重试");
            txtSendYanZheng.setTextColor(getResources().getColor(R.color.colorBlueText));
            txtSendYanZheng.setTextSize(14);
        }
    }

    /**
     * Fetches account counts once per view creation; only count_1 affects behaviour in this class,
     * through the popup's default pay style.
     */
    private void GetAccountInfoCount() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + BaseApplication.UserId);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken("http://api.example/Order/GetAccountInfoCount", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Each call parses data again. A missing key gives 0 through getIntValue, but
                    // null or non-JSON data would make parseObject fail, so this assumes the
                    // server returns an object on success.
                    count_1 = JSON.parseObject(data).getIntValue("count_1");
                    JSON.parseObject(data).getIntValue("count_2");
                    count_3 = JSON.parseObject(data).getIntValue("count_3");
                }
            }
        });
    }

}
