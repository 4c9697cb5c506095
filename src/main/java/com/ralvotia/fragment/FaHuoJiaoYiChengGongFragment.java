/*
 * Shows a paged, pull-to-refresh list of orders fetched from the order service with the fixed
 * state value 7, optionally narrowed by a date range, an identifier and a keyword set through
 * setNvc_startime. Each fetch builds its parameters from the filter fields, the current page and
 * the user values held statically in BaseApplication. The reply either replaces the list or is
 * appended to it, and the fragment and its adapter share one list instance. Rows show amounts and
 * struck-through earlier values where they changed. Rows also open a rating popup that posts an
 * evaluation and reloads, or a dialog showing an evaluation already made.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use the {@link FaHuoJiaoYiChengGongFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FaHuoJiaoYiChengGongFragment extends Fragment {
    /**
     * Bundle keys used by newInstance to store the two string arguments and by onCreate to read
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * The refreshable list; GetOrder also passes it to the network helper and reads its footer
     * state to decide between replacing and appending rows.
     */
    private PullToRefreshListView listViewFaHuoJiaoYiChengGong;

    /**
     * Looked up in the hosting activity, not in this fragment's layout, and used only as the
     * anchor when the rating popup is shown.
     */
    private LinearLayout linearLayoutTitle;
    private JiaoYiChengGongAdapter jiaoYiChengGongAdapter;
    /**
     * Backing list shared by reference with the adapter, so clearing or filling it here changes
     * what the adapter shows once notifyDataSetChanged is called.
     */
    private List<OrderList> jiaoYiChengGongList=new ArrayList<>();
    /**
     * One-based page number sent as currentPage; reset to 1 by every full reload and incremented
     * only by a pull-up.
     */
    private int page=1;
    /**
     * An empty string or the placeholder date label means no start-date filter is sent.
     */
    private String nvc_startime="";
    /**
     * An empty string or the placeholder date label means no end-date filter is sent.
     */
    private String nvc_endtime="";
    /**
     * Sent as i_tt_identifier only when non-zero, so 0 means no filter.
     */
    private int i_tt_identifier;
    /**
     * Keyword text; the value of types decides which request field it is sent under.
     */
    private String guanjianzi;
    /**
     * Selects the keyword field: 1 sends it as the order number, 2 as the goods name, 3 as the
     * carrier name, and any other value sends no keyword.
     */
    private int types;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FaHuoJiaoYiChengGongFragment.
     */
    public static FaHuoJiaoYiChengGongFragment newInstance(String param1, String param2) {
        // Stores both arguments in a Bundle so they are available again in onCreate when the
        // system recreates the fragment.
        FaHuoJiaoYiChengGongFragment fragment = new FaHuoJiaoYiChengGongFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FaHuoJiaoYiChengGongFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the empty constructor instead of
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_fa_huo_jiao_yi_cheng_gong, container, false);
        // The list starts hidden and with both pull directions enabled; pull-down reloads page 1
        // and pull-up asks for the next page.
        listViewFaHuoJiaoYiChengGong=(PullToRefreshListView)view.findViewById(R.id.listViewFaHuoJiaoYiChengGong);
        linearLayoutTitle=(LinearLayout)getActivity().findViewById(R.id.linearLayoutTitle);
        listViewFaHuoJiaoYiChengGong.setMode(PullToRefreshBase.Mode.BOTH);
        // The no-data layout is inflated without a parent and handed to the library as the view to
        // show while the adapter is empty.
        listViewFaHuoJiaoYiChengGong.setEmptyView(LayoutInflater.from(getActivity())
                .inflate(R.layout.view_no_data, null));
        listViewFaHuoJiaoYiChengGong.setVisibility(View.GONE);
        jiaoYiChengGongAdapter=new JiaoYiChengGongAdapter(jiaoYiChengGongList);
        listViewFaHuoJiaoYiChengGong.setAdapter(jiaoYiChengGongAdapter);
        // Both handlers change page before calling GetOrder, because the request reads page when
        // it builds its parameters.
        listViewFaHuoJiaoYiChengGong.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetOrder();
            }
        });
        listViewFaHuoJiaoYiChengGong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The pull-to-refresh list counts its loading header as row 0, so a tap on
                // position 1 maps to element 0 of the backing list.
                startActivity(new Intent(getActivity(),OrderListDetailActivity.class).putExtra("id",jiaoYiChengGongList.get(position-1).getI_o_identifier()));
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, including on return from the detail
        // screens, so the rows reflect any change made there.
        page=1;
        GetOrder();
    }

    /**
     * Stores the search filters and reloads from page 1. GetOrder uses the list view, so this must
     * only be called after onCreateView has run.
     */
    public void setNvc_startime(String nvc_startim,String nvc_endtime,int i_tt_identifier,int types,String guanjianzi){
        this.nvc_startime=nvc_startim;
        this.nvc_endtime=nvc_endtime;
        this.i_tt_identifier=i_tt_identifier;
        this.guanjianzi=guanjianzi;
        this.types=types;
        page=1;
        GetOrder();
    }
    private void GetOrder() {
        // Restores both pull directions before every request, so a mode changed elsewhere does not
        // persist into the next load.
        listViewFaHuoJiaoYiChengGong.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> map = new HashMap<String, String>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage",page+"");
        map.put("userid",BaseApplication.UserId+"");
        map.put("usertype",BaseApplication.CooperationType+"");
        // Every request asks for order state 7, whatever filters are applied.
        map.put("i_orderstate","7");
        // Both the empty string and the placeholder label leave the key out entirely instead of
        // sending an empty or placeholder value.
        if (!nvc_startime.equals("")){
            if (!nvc_startime.equals("开始日期")){
                map.put("nvc_startime",nvc_startime);
            }

        }
        if (!nvc_endtime.equals("")){
            if (!nvc_endtime.equals("结束日期")){
                map.put("nvc_endtime",nvc_endtime);
            }
        }
        if (i_tt_identifier!=0){
            map.put("i_tt_identifier",i_tt_identifier+"");
        }
        // Only one keyword field is sent per request; with types 2 and keyword "abc", the map gets
        // nvc_goods_name=abc and no order-number or carrier key.
        if(types==1){
            map.put("nvc_order_number",guanjianzi);
        }else if (types==2){
            map.put("nvc_goods_name",guanjianzi);
        }else if (types==3){
            map.put("nvc_carrier_name",guanjianzi);
        }

        // On failure (IsSucess other than 1) the callback does nothing, so the existing rows stay
        // as they were.
        Xutils.getInstance().postNoToken(listViewFaHuoJiaoYiChengGong,  "http://app.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // An empty or null data string is treated as an empty JSON array, so a
                    // successful reply with no data clears the list on a refresh instead of
                    // failing to parse.
                    String str = "[]";
                    if (!TextUtils.isEmpty(data)) {
                        str = data;
                    }
                    JSONArray jsonArray = JSONArray.parseArray(str);
                    List<OrderList>  daiPaiCheList1 = JSON.parseArray(jsonArray.toJSONString(), OrderList.class);
                    // A shown footer means this was a pull-up load, so append instead of replacing
                    if (!listViewFaHuoJiaoYiChengGong.isFooterShown()) {
                        // Clears and refills the shared list in place rather than assigning a new
                        // list, because the adapter holds a reference to this same instance.
                        jiaoYiChengGongList.clear();
                        jiaoYiChengGongList.addAll(daiPaiCheList1);
                        jiaoYiChengGongAdapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the rows are updated,
                        // in both the replace and append branches.
                        listViewFaHuoJiaoYiChengGong.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoJiaoYiChengGong.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends to the same shared list, so page 2 rows follow page 1
                        // rows; an empty page adds nothing.
                        jiaoYiChengGongAdapter.addLast(daiPaiCheList1);
                        jiaoYiChengGongAdapter.notifyDataSetChanged();
                        listViewFaHuoJiaoYiChengGong.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoJiaoYiChengGong.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }


    /**
     * Binds OrderList entries to order rows and wires the row's tappable texts to the fragment's
     * evaluation and navigation methods.
     */
    class JiaoYiChengGongAdapter extends BaseAdapter {
        private List<OrderList> jiaoYiChengGongList=new ArrayList<>();
        public JiaoYiChengGongAdapter(List<OrderList>jiaoYiChengGongList){
            // Keeps the caller's list by reference, replacing the empty list from the field
            // initializer, so fragment and adapter see the same elements.
            this.jiaoYiChengGongList=jiaoYiChengGongList;
        }

        public void addLast(List<OrderList> daiPaiCheList) {
            jiaoYiChengGongList.addAll(daiPaiCheList);
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows instead of throwing.
            return jiaoYiChengGongList==null?0:jiaoYiChengGongList.size();
        }

        @Override
        public Object getItem(int position) {
            return jiaoYiChengGongList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id no longer matches the same order after the list
            // is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row and holder on each call instead of reusing convertView, so each
            // row starts from the layout's default visibility and paint flags.
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_jiaoyichenggong,parent,false);
            MyViewHolder myViewHolder=new MyViewHolder(view);
            myViewHolder.txtComName.setText(jiaoYiChengGongList.get(position).getNvc_carrier_name());
            myViewHolder.txtGoodName.setText(jiaoYiChengGongList.get(position).getNvc_goods_name());
            myViewHolder.txtZhuangHuoTime.setText(jiaoYiChengGongList.get(position).getNvc_send_time());
            myViewHolder.txtOrderType.setText("交易成功");
            DecimalFormat df =new DecimalFormat("0.00");
            // Computes freight times weight or volume with two decimals; freight 12.5 and quantity
            // 3 give "37.50", which is shown only when there is no earlier order amount.
            String strings=df.format(jiaoYiChengGongList.get(position).getD_freight()*jiaoYiChengGongList.get(position).getD_weight_volume());
            // With an earlier amount above zero, that earlier amount is the main figure and the
            // current amount is shown struck through beside it; otherwise the computed total is
            // shown and the second field is blanked.
            if (jiaoYiChengGongList.get(position).getD_oldorder_account()>0){
                myViewHolder.txtOrderMoney.setText(jiaoYiChengGongList.get(position).getD_oldorder_account()+"元");
                myViewHolder.txtOrderMoney1.setText(jiaoYiChengGongList.get(position).getD_order_account()+"元");
                myViewHolder.txtOrderMoney1.getPaint().setFlags(myViewHolder.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                myViewHolder.txtOrderMoney.setText(strings+"元");
                myViewHolder.txtOrderMoney1.setText("");
            }
            // Compares the freight values exactly as doubles; when they differ, the earlier
            // freight with its own unit is shown struck through next to the current freight and
            // unit.
            if (jiaoYiChengGongList.get(position).getD_oldfreight()!=jiaoYiChengGongList.get(position).getD_freight() ){
                myViewHolder.txtYuJiaChange.setVisibility(View.VISIBLE);
                myViewHolder.txtYuJiaChange.getPaint().setFlags(myViewHolder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                myViewHolder.txtYuJiaChange.setText(jiaoYiChengGongList.get(position).getD_oldfreight()+jiaoYiChengGongList.get(position).getNvc_oldtu_identifier());
                myViewHolder.txtYuJia.setText(jiaoYiChengGongList.get(position).getD_freight()+jiaoYiChengGongList.get(position).getNvc_tu_identifier());
            }else {
                myViewHolder.txtYuJiaChange.setVisibility(View.GONE);
                myViewHolder.txtYuJia.setText(jiaoYiChengGongList.get(position).getD_freight()+jiaoYiChengGongList.get(position).getNvc_tu_identifier());
            }
            // Same pattern for quantity: a differing earlier weight or volume is shown struck
            // through with its unit, otherwise only the current quantity is shown.
            if (jiaoYiChengGongList.get(position).getD_weight_volume()!=jiaoYiChengGongList.get(position).getD_oldweight_volume() ){
                myViewHolder.txtGoodNumChange.setVisibility(View.VISIBLE);
                myViewHolder.txtGoodNumChange.getPaint().setFlags(myViewHolder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                myViewHolder.txtGoodNumChange.setText(jiaoYiChengGongList.get(position).getD_oldweight_volume()+jiaoYiChengGongList.get(position).getNvc_oldwvu_identifier());
                myViewHolder.txtGoodNum.setText(jiaoYiChengGongList.get(position).getD_weight_volume()+jiaoYiChengGongList.get(position).getNvc_wvu_identifier());
            }else {
                myViewHolder.txtGoodNumChange.setVisibility(View.GONE);
                myViewHolder.txtGoodNum.setText(jiaoYiChengGongList.get(position).getD_weight_volume()+jiaoYiChengGongList.get(position).getNvc_wvu_identifier());
            }
            // Values 0 and 2 show the rating button and its hint; values 1 and 3 hide the button
            // area and turn the hint into a link to the existing evaluation. Any other value
            // leaves the layout defaults.
            if (jiaoYiChengGongList.get(position).getI_isevaluate()==0 || jiaoYiChengGongList.get(position).getI_isevaluate()==2){
                myViewHolder.txtOrderRight.setVisibility(View.VISIBLE);
                myViewHolder.txtOrderRight.setText("评价");
                myViewHolder.txtTiShi.setText("请对本次承运方的服务进行评价");
                myViewHolder.relativeLayoutBtn.setVisibility(View.VISIBLE);
            }else if (jiaoYiChengGongList.get(position).getI_isevaluate()==1|| jiaoYiChengGongList.get(position).getI_isevaluate()==3){
               myViewHolder.txtOrderRight.setVisibility(View.GONE);
                myViewHolder.relativeLayoutBtn.setVisibility(View.GONE);
                myViewHolder.txtTiShi.setText("查看评价");
            }
            // The listener is attached even when the button is hidden; position is final so each
            // row's click uses its own order id.
            myViewHolder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Pingjia(jiaoYiChengGongList.get(position).getI_o_identifier());
               }
           });
            // The hint only acts for values 1 and 3, so tapping it on an unrated row does nothing.
            myViewHolder.txtTiShi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jiaoYiChengGongList.get(position).getI_isevaluate()==3){
                        GetEvaluateModel(jiaoYiChengGongList.get(position).getI_o_identifier());
                    }else if (jiaoYiChengGongList.get(position).getI_isevaluate()==1){
                        GetEvaluateModel(jiaoYiChengGongList.get(position).getI_o_identifier());
                    }

                }
            });
            myViewHolder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the carrier screen with the carrier id, not the order id that the row
                    // click sends.
                    startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id",jiaoYiChengGongList.get(position).getI_carrier_identifier()));
                }
            });
            return view;
        }

        /**
         * Caches the row's child views for binding; txtOrderLeft and imgLogo are declared here,
         * and imgLogo is never looked up, so it stays null.
         */
        class MyViewHolder{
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
            private TextView txtOrderMoney1;
            private TextView txtOrderRight;
            private TextView txtOrderLeft;
            private ImageView imgLogo;
            private RelativeLayout relativeLayoutBtn;
            public MyViewHolder(View view){
                txtComName=(TextView)view.findViewById(R.id.txtComName);
                txtOrderType=(TextView)view.findViewById(R.id.txtOrderType);
                txtGoodName=(TextView)view.findViewById(R.id.txtGoodName);
                txtGoodNum=(TextView)view.findViewById(R.id.txtGoodNum);
                txtGoodNumChange=(TextView)view.findViewById(R.id.txtGoodNumChange);
                txtYuJia=(TextView)view.findViewById(R.id.txtYuJia);
                txtYuJiaChange=(TextView)view.findViewById(R.id.txtYuJiaChange);
                txtZhuangHuoTime=(TextView)view.findViewById(R.id.txtZhuangHuoTime);
                txtTiShi=(TextView)view.findViewById(R.id.txtTiShi);
                txtOrderMoney=(TextView)view.findViewById(R.id.txtOrderMoney);
                txtOrderMoney1=(TextView)view.findViewById(R.id.txtOrderMoney1);
                txtOrderRight=(TextView)view.findViewById(R.id.txtOrderRight);
                txtOrderLeft=(TextView)view.findViewById(R.id.txtOrderLeft);
                relativeLayoutBtn=(RelativeLayout)view.findViewById(R.id.relativeLayoutBtn);
            }
        }

    }

    /**
     * Posts an evaluation with evaluatetype 1 and the current user as eid. The server message is
     * always toasted, and only a success reloads page 1 so the row's evaluation state is
     * refreshed.
     */
    private void SaveEvaluate(int orderid, String contnet, String isanonymous,final float score){
        Map<String, String> map=new HashMap<>();
        map.put("orderid",orderid+"");
        map.put("evaluate",contnet);
        map.put("eid",BaseApplication.UserId+"");
        map.put("evaluatetype","1");
        map.put("isanonymous",isanonymous);
        // The score arrives already scaled by the caller and is sent as a float string, so 4 stars
        // become "80.0".
        map.put("txtStarScore",score+"");
        Xutils.getInstance().post("http://app.example/Order/SaveEvaluate", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess==1){
                    page=1;
                    GetOrder();
                }
            }
        });
    }

    /**
     * Fetches the stored evaluation for one order as user type 1 and, on success with data, shows
     * its text and star score in a dialog.
     */
    private void GetEvaluateModel(int orderid){
        Map<String,String> map=new HashMap<>();
        map.put("orderid",orderid+"");
        map.put("usertype","1");
        map.put("userid",BaseApplication.UserId+"");
        Xutils.getInstance().postNoToken("http://app.example/Order/GetEvaluateModel",map,new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess==1&&!TextUtils.isEmpty(data)){
                    String contnet=JSON.parseObject(data).getString("content");
                    String score=JSON.parseObject(data).getString("score");
                    // Parses the score string returned by the server; the star conversion below
                    // depends on it being numeric.
                    float stars=Float.parseFloat(score);
                   View view= LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_pingjia,null);
                    RatingBar ratingBar=(RatingBar)view.findViewById(R.id.ratingbar);
                    TextView textView=(TextView)view.findViewById(R.id.textview);
                    TextView type=(TextView)view.findViewById(R.id.type);
                    TextView queding=(TextView)view.findViewById(R.id.queding);
                    // The heading depends on the logged-in user's cooperation type: 1 gets the
                    // carrier-facing text, any other value the shipper-facing text.
                    if (BaseApplication.CooperationType==1){
                        type.setText("您对承运方的评价");
                    }else {
                        type.setText("您对发货方的评价");
                    }
                    textView.setText(contnet);
                    // Score is on a 0-100 scale, the rating bar shows 0-5 stars
                    ratingBar.setRating(stars/20);
                    // The dialog is created without buttons; the layout's own confirm text closes
                    // it.
                    final AlertDialog normalDialog = new AlertDialog.Builder(getActivity()).create();
                    normalDialog.setView(view);
                    queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            normalDialog.dismiss();
                        }
                    });
                    normalDialog.show();
                }
            }
        });
    }

    /**
     * Shows a full-screen rating popup for one order and submits the rating, comment and anonymity
     * choice through SaveEvaluate when confirmed.
     */
    private void Pingjia(final int orderid){
        View v=LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_yiwancheng_pingjia,null);
        final PopupWindow popupWindow=new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A fully transparent background lets the full-screen popup show the screen behind it.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        // Input method settings let the soft keyboard appear and resize the popup while the
        // comment field has focus.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM,0, 0);
        // An ACTION_OUTSIDE touch dismisses the popup and consumes the event; other touches go on
        // to the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        final EditText et_content=(EditText) v.findViewById(R.id.et_content);
        final TextView tv_count=(TextView) v.findViewById(R.id.tv_count);
        final TextView txtQuXiao=(TextView)v.findViewById(R.id.txtQuXiao);
        final TextView txtQueDing=(TextView)v.findViewById(R.id.txtQueDing);
        final RatingBar ratingBar=(RatingBar)v.findViewById(R.id.ratingbar);
        final CheckBox cb_nimingpingjia=(CheckBox) v.findViewById(R.id.cb_nimingpingjia);
        TextView type1=(TextView)v.findViewById(R.id.type1);
        if (BaseApplication.CooperationType==1){
            type1.setText("您对承运方的评价");
        }else {
            type1.setText("您对发货方的评价");
        }
        // Keeps a counter of remaining characters out of 60 and trims input that goes past that
        // limit.
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // The counter shows 60 minus the length of temp, so 58 characters show "2" and 61
                // show "-1" before the trim.
                tv_count.setText(""+(60 - temp.length()));
                // Over the limit, one character before the cursor is deleted, the text is set
                // again and the cursor is put back at its earlier start offset.
                if (temp.length() > 60) {
                    Toast.makeText(getActivity(),"你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box sends isanonymous "1", an unchecked one "-1"; both branches send
                // the trimmed comment and close the popup right away, before the server replies.
                if (cb_nimingpingjia.isChecked()){
                    // The star rating is scaled by 20 to the server's range, so 3.5 stars are sent
                    // as 70.
                    SaveEvaluate(orderid,et_content.getText().toString().trim(),"1",ratingBar.getRating()*20);
                    popupWindow.dismiss();
                }else {
                    SaveEvaluate(orderid,et_content.getText().toString().trim(),"-1",ratingBar.getRating()*20);
                    popupWindow.dismiss();
                }
            }
        });
        // Cancel only closes the popup and sends nothing.
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupWindow.dismiss();
            }
        });
    }
}
