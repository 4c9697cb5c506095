/*
 * Shows the logged-in user's supply trade records in a paged pull-to-refresh list and lets the
 * user take a record down. Resuming the fragment or pulling down sets page to 1 and calls GetList.
 * Pulling up moves to the next page. GetList posts the request and then either replaces or extends
 * the list that the fragment and its adapter share, depending on whether the pull-up footer is
 * showing. Each row's take-down control is locked while a record has bids and its send time has
 * not passed. Otherwise a confirmed click calls OnOrOffShelves, which reloads the first page on
 * success.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

public class HuoyuanguanliDaijiaoyiFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private PullToRefreshListView listview;
    /**
     * The same list instance is handed to MyAdapter in onCreateView, so clearing or adding here
     * and adapter.addLast both change what the list shows.
     */
    private List<Huoyuanjiaoyi>huoyuanjiayis= new ArrayList<>();
    private MyAdapter adapter;
    /**
     * One-based page number sent as currentPage. It is reset to 1 on resume, on pull-down and
     * after a successful take-down, and incremented on pull-up. A failed pull-up load decrements
     * it again.
     */
    private int page = 1;

    public static HuoyuanguanliDaijiaoyiFragment newInstance(String param1, String param2) {
        HuoyuanguanliDaijiaoyiFragment fragment = new HuoyuanguanliDaijiaoyiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HuoyuanguanliDaijiaoyiFragment() {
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
        View view = inflater.inflate(R.layout.fragment_huoyuanguanli_all, container, false);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The list shows this view whenever the adapter reports zero items, for example after a
        // first page that parses to an empty array.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        // BOTH enables the pull-down and pull-up gestures, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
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
                // The page advances before the request is sent. GetList decides between appending
                // and replacing from isFooterShown, not from this number.
                page++;
                GetList();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page whenever the fragment resumes, including when the user
        // returns from the details screen.
        page = 1;
        GetList();
    }

    private void GetList() {
        // A new modal, non-cancelable dialog is created for every request and is dismissed in both
        // the success and failure branches of the callback.
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize",BaseApplication.pageSize);
        map.put("i_supply_state", "1");
        map.put("i_ui_identifier", BaseApplication.UserId+"");
        map.put("is_main","true");
        map.put("isMatch", "false");
        Xutils.getInstance().postNoToken(listview,"https://app.freight.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    dialog.dismiss();
                    // Null or empty data is parsed as "[]", so lists is an empty list rather than
                    // null and both branches below can use it directly.
                    List<Huoyuanjiaoyi> lists= JSON.parseArray(TextUtils.isEmpty(data)?"[]":data, Huoyuanjiaoyi.class);
                    // The footer is hidden for a resume, a pull-down or a reload after a
                    // take-down, so those replace the whole list. A visible footer means a
                    // pull-up, which appends instead.
                    if (!listview.isFooterShown()) {
                        huoyuanjiayis.clear();
                        huoyuanjiayis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // onRefreshComplete is posted 1000 ms later, so the refresh header stays
                        // visible for about a second after the data arrives.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // Appends the new page after the rows already loaded, because the
                        // adapter's list is the fragment's huoyuanjiayis.
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }else {
                    dialog.dismiss();
                    // Rolls back the increment from a failed pull-up so the next pull-up asks for
                    // the same page again. For example, page 2 becomes 3 on pull-up, the request
                    // fails, and page returns to 2.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Returns true only when sendTime is non-empty, parses with df and is not earlier than date,
     * so an equal minute counts as not passed. Empty or unparseable sendTime gives false. A
     * ParseException from parsing date itself is passed to the caller.
     */
    private boolean isNotPassed(DateFormat df, String sendTime, String date) throws ParseException {
        if (TextUtils.isEmpty(sendTime)) {
            return false;
        }
        Date send;
        try {
            send = df.parse(sendTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return !send.before(df.parse(date));
    }

    /**
     * Adapter over the list it is given. It does not copy the list, so outside changes show up
     * after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        List<Huoyuanjiaoyi> huoyuanjiayis;

        public MyAdapter(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        /**
         * Only appends to the backing list. The caller must still call notifyDataSetChanged, as
         * GetList does.
         */
        public void addLast(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {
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
            // Recycled views are reused, so every text, colour, icon and both click listeners are
            // set again below for each position. This keeps a recycled row from showing stale
            // state.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_huoyuanguanli_daijiaoyi, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            TextView tv_xiajia = (TextView) convertView.findViewById(R.id.tv_xiajia);
            final Huoyuanjiaoyi huoyuanjiaoyi = huoyuanjiayis.get(position);
            // The current time is formatted to minute precision and parsed back inside
            // isNotPassed, so seconds are dropped and the send-time comparison works in whole
            // minutes.
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());
            String  date= formatter.format(curDate);
            DateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // A row is locked when the bidding state is not 2, the bid count is non-zero and
                // the send time is now or later. A locked row gets grey text and the xiajiahcw
                // icon. Any other row gets orange text and the normal icon.
                if (!(huoyuanjiaoyi.getI_bidding_state()==2) && huoyuanjiaoyi.getI_bidding_count()!=0
                        &&isNotPassed(df, huoyuanjiaoyi.getNvc_send_time(), date)){
                    tv_xiajia.setTextColor(Color.rgb(217,217,217));
                    tv_xiajia.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiajiahcw),null,null,null);
                }else {
                    tv_xiajia.setTextColor(Color.parseColor("#FF8554"));
                    tv_xiajia.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.xiajia),null,null,null);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The lock condition is checked again at click time with a fresh clock, not taken from
            // the bind above, because time may pass while the row is on screen. A locked row
            // ignores clicks, and any other row asks for confirmation.
            tv_xiajia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());
                    String  date= formatter.format(curDate);
                    DateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        if (!(huoyuanjiaoyi.getI_bidding_state()==2) && huoyuanjiaoyi.getI_bidding_count()!=0
                                &&isNotPassed(df, huoyuanjiaoyi.getNvc_send_time(), date)){

                        }else {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setMessage("确认要下架吗？");
                            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Sends this row's st identifier, captured through the final
                                    // huoyuanjiaoyi for this bind.
                                    OnOrOffShelves(huoyuanjiaoyi.getI_st_identifier());
                                }
                            });
                            dialog.setNegativeButton("取消",null);
                            dialog.show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });


            tv_name.setText(huoyuanjiaoyi.getNvc_commodity_name());
            tv_start_address.setText(huoyuanjiaoyi.getNvc_originating_address());
            tv_end_address.setText(huoyuanjiaoyi.getNvc_dumping_ground());
            // Builds the quantity label from weight, volume and number, each with its own unit and
            // separated by "|". For example, weight 10, volume 0 and number 3 give "10" + weight
            // unit + "|3" + number unit. When weight and volume are both 0, the number is shown
            // even if it is also 0.
            if (huoyuanjiaoyi.getNvc_weight_volume()==0){
                if (huoyuanjiaoyi.getD_volume_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }else if (huoyuanjiaoyi.getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit());
                }else {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit()+"|"+huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }
            }else {
                if (huoyuanjiaoyi.getD_volume_value()==0&& huoyuanjiaoyi.getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit());
                }else if (huoyuanjiaoyi.getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit()+"|"+huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit());
                }else if (huoyuanjiaoyi.getD_volume_value()==0){
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit()+"|"+huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }else {
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume()+huoyuanjiaoyi.getNvc_weight_unit()+"|"+ huoyuanjiaoyi.getD_volume_value()+huoyuanjiaoyi.getNvc_volume_unit()+"|"+huoyuanjiaoyi.getD_number_value()+huoyuanjiaoyi.getNvc_number_unit());
                }
            }
            // A price of 0 shows a fixed text label instead of an amount and unit.
            if (huoyuanjiaoyi.getD_except_account()==0){
                tv_jiage.setText("电议");
            }else {
                tv_jiage.setText(huoyuanjiaoyi.getD_except_account()+huoyuanjiaoyi.getNvc_tu_unit());
            }

            if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time())) {
                tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time());
            } else {
                tv_time.setText("");
            }
            // Opens the details screen with the whole serialized record under "Huoyuanjiaoyi" and
            // its st identifier under "sid".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Huoyuanjiaoyi",huoyuanjiaoyi);
                    bundle.putInt("sid",huoyuanjiaoyi.getI_st_identifier());
                    openActivity(HuoyuanDetailsActivity.class,bundle);
                }
            });
            return convertView;
        }
    }

    //方法名：OnOrOffShelves下架()
    //参数：sid:货源信息ID  userid:当前登录用户的ID  isOn:true：上架，false：下架
    private void OnOrOffShelves(int stid) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("stid", stid+"");
        map.put("userid", BaseApplication.UserId+"");
        map.put("isOn", "false");
        Xutils.getInstance().postNoToken("https://app.freight.example/Trade/OnOrOffShelves", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // Resets the page so the reload fetches the first page and the taken-down
                    // record's new state appears in the list.
                    page=1;
                    GetList();
                }
            }
        });
    }
}
