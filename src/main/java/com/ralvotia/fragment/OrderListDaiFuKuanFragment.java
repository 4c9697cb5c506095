/*
 * Shows a pull-to-refresh list of orders fetched with order state 3 and lets the user cancel or
 * re-price single orders. GetOrder builds the request from the paging counter and the filters
 * stored by setNvc_startime, then replaces the list on pull-down, resume or filter change, or
 * appends to it on pull-up. Each row's buttons open a popup: the cancel popup calls UpdateOrder,
 * and the price popup calls ChangePrice, optionally after a unit is chosen in SelectionOneActivity
 * and returned through onActivityResult. Every successful update resets page to 1 and reloads. The
 * fragment and its adapter share one order list, and the unit fields and unit TextViews are shared
 * between the price popup, onActivityResult and ChangePrice.
 */
package com.ralvotia.fragment;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.LocalData;
import com.ralvotia.Entity.OrderList;
import com.ralvotia.HuoyuanZhantingActivity;
import com.ralvotia.OrderListDetailActivity;
import com.ralvotia.R;
import com.ralvotia.SelectionOneActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its view must be created before any call that reaches GetOrder, because the request callback
 * reads listViewDaiFuKuan.
 */
public class OrderListDaiFuKuanFragment extends Fragment {
    private PullToRefreshListView listViewDaiFuKuan;
    private LinearLayout linearLayoutTitle;
    private DaiFuKuanAdapter daiFuKuanAdapter;// 列表适配器
    /**
     * The adapter is handed this same instance, so clearing or appending here changes what the
     * adapter shows.
     */
    private List<OrderList> daiFuKuanList = new ArrayList<>();// 待付款列表
    /**
     * Reset to 1 for every full reload, raised by one on pull-up, and lowered again if that
     * pull-up request fails.
     */
    private int page = 1;// 请求第几页数据  1=下拉   n=上拉
    /**
     * An empty value or the placeholder label is left out of the request; it must not be null,
     * because GetOrder calls equals on it.
     */
    private String nvc_startime = "";// 开始时间
    private String nvc_endtime = "";// 结束时间
    /**
     * Cleared each time the price popup opens and set only by onActivityResult; while it is null,
     * ChangePrice finds the unit id by the text of tv_huoliangdanwei.
     */
    private Condition huoliangdanwei;
    /**
     * When null, ChangePrice finds the freight unit id by matching the text of tv_yunjiadanwei
     * against the local freight-unit list.
     */
    private Condition yunjiadanwei;
    /**
     * Points at the views of the most recently opened price popup; onActivityResult writes to them
     * and ChangePrice reads them.
     */
    private TextView tv_huoliangdanwei;
    private TextView tv_yunjiadanwei;
    /**
     * Keyword sent under the request key chosen by types; it is not sent when types is not 1, 2 or
     * 3.
     */
    private String guanjianzi;
    /**
     * Zero means no filter, and GetOrder then omits the key.
     */
    private int i_tt_identifier;
    private int types;//1.订单号2.商品名字3.运输方

    /**
     * Stores the filters, restarts at page 1 and reloads. Because the footer is not showing when
     * this runs, the response replaces the whole list rather than appending to it.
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

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public OrderListDaiFuKuanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderListDaiFuKuanFragment.
     */
    public static OrderListDaiFuKuanFragment newInstance(String param1, String param2) {
        // Packs both strings into the arguments Bundle so that onCreate can read them back,
        // including after the fragment is recreated.
        OrderListDaiFuKuanFragment fragment = new OrderListDaiFuKuanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_list_dai_fu_kuan, container, false);
        listViewDaiFuKuan = (PullToRefreshListView) view.findViewById(R.id.listViewDaiFuKuan);
        // Looked up in the host activity, not in this fragment's view; both popups anchor on it,
        // so the host layout must contain this id.
        linearLayoutTitle = (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);

        // BOTH turns on both gestures: pull-down for a fresh page 1, pull-up for the next page.
        listViewDaiFuKuan.setMode(PullToRefreshBase.Mode.BOTH);
        listViewDaiFuKuan.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewDaiFuKuan.setVisibility(View.GONE);
        // The adapter gets the fragment's own list, not a copy of it.
        daiFuKuanAdapter = new DaiFuKuanAdapter(daiFuKuanList);
        listViewDaiFuKuan.setAdapter(daiFuKuanAdapter);
        listViewDaiFuKuan.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always starts again from the first page. Because the footer is not
                // shown, the response replaces the list.
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page. If the request fails, the error branch of GetOrder takes
                // this step back.
                page += 1;
                GetOrder();
            }
        });
        listViewDaiFuKuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The refreshable ListView counts a header row at position 0, so the adapter index
                // is position minus 1. For example, tapping the first order gives position 1 and
                // index 0.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id", daiFuKuanList.get(position - 1).getI_o_identifier()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, including a return from the detail screen or the unit
        // picker, so the list shows any state changed elsewhere.
        page = 1;
        GetOrder();
    }

    /**
     * Sends one page request with the current filters. Whether the response replaces or extends
     * the list depends on whether the pull-up footer is showing when it arrives.
     */
    private void GetOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("userid", "" + BaseApplication.UserId);
        map.put("usertype", "" + BaseApplication.CooperationType);
        // The order-state filter is fixed for this list; the other filters below are added only
        // when they are set.
        map.put("i_orderstate", "3");
        // The values equal to the placeholder labels are treated the same as empty, so no date
        // bound is sent.
        if (!nvc_startime.equals("") && !nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);
        }
        if (i_tt_identifier != 0) {
            map.put("i_tt_identifier", i_tt_identifier + "");
        }
        // Only one keyword key is sent. Any other value of types, including the default 0, sends
        // no keyword at all.
        if (types == 1) {
            map.put("nvc_order_number", guanjianzi);
        } else if (types == 2) {
            map.put("nvc_goods_name", guanjianzi);
        } else if (types == 3) {
            map.put("nvc_carrier_name", guanjianzi);
        }
        // This is the no-token variant of the post, and the list view is passed as its first
        // argument.
        Xutils.getInstance().postNoToken(listViewDaiFuKuan, "http://app.wuliu.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Null or empty data becomes "[]", which gives an empty list. On a replace,
                    // that clears the rows so the empty view can show.
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray(TextUtils.isEmpty(data) ? "[]" : data).toJSONString(), OrderList.class);
                    // The footer is visible only during a pull-up load, so that case appends.
                    // Pull-down, resume and filter changes replace the list.
                    if (!listViewDaiFuKuan.isFooterShown()) {
                        daiFuKuanList.clear();
                        daiFuKuanList.addAll(lists);
                        daiFuKuanAdapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second later rather than at once, on
                        // the view's message queue.
                        listViewDaiFuKuan.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewDaiFuKuan.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // Appends to the same list the fragment holds, so the next page's orders
                        // follow the ones already shown.
                        daiFuKuanAdapter.addLast(lists);
                        daiFuKuanAdapter.notifyDataSetChanged();
                        listViewDaiFuKuan.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewDaiFuKuan.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // Undoes the increment from a failed pull-up so the next pull asks for the
                    // same page again. For example, a failed request for page 3 sets page back to
                    // 2.
                    if (listViewDaiFuKuan.isFooterShown() && page > 1) {
                        page -= 1;
                    }
                    listViewDaiFuKuan.onRefreshComplete();
                }
            }
        });

    }

    /**
     * Shows the full-screen cancel popup for one order. Confirming sends state 33 when rd1 is
     * checked and 34 otherwise, with the trimmed reason text.
     */
    private void QuxiaoDingdan(final int orderid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_daifukuan_quxiaodingdan, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A ColorDrawable of 0x000000 has alpha 0, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored on the activity's title layout; with MATCH_PARENT size it covers the window.
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it, and the event is consumed. Every other
                // event goes on to the popup's own views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        final RadioButton rd1 = (RadioButton) view.findViewById(R.id.rd1);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView txtQuXiao = (TextView) view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = (TextView) view.findViewById(R.id.txtQueDing);

        // Preselected, so pressing confirm without changing the choice takes the rd1 branch.
        rd1.setChecked(true);


        // Keeps a countdown of 60 minus the length of temp. Above 60 it shows a toast, deletes the
        // range from one before the selection start to the selection end, and puts the cursor back
        // at the old start.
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
                tv_count.setText("剩余" + (60 - temp.length()) + "个字符");
                if (temp.length() > 60) {
                    Toast.makeText(getActivity(), "你输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after the request is sent, whatever the result. Its
                // outcome shows only as the toast from UpdateOrder.
                if (rd1.isChecked()) {
                    UpdateOrder(orderid, 33, et_content.getText().toString().trim());
                } else {
                    UpdateOrder(orderid, 34, et_content.getText().toString().trim());
                }
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Posts with a token. The server's message is shown as a toast whether the call succeeds or
     * fails, and only a success reloads the list from page 1.
     */
    private void UpdateOrder(int orderid, int orderstate, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        map.put("orderstate", orderstate + "");
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("content", content);
        Xutils.getInstance().postToken(getActivity(), "https://app.wuliu.example/Order/UpdateOrder", map, new Xutils.XCallBack() {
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

    /**
     * Opens the price popup prefilled with the order's current quantity, price and unit texts. The
     * unit choices come from the comma-separated nvc_unitIds, and confirming passes the two edited
     * fields to ChangePrice.
     */
    private void DingdanTiaojia(final int i_o_identifier, double huoliang, String huoliangdanwei, double yunjia, String yunjiadanwei, String nvc_unitIds) {
        // Clears a unit chosen for an earlier order, so this popup starts from the displayed unit
        // text.
        this.huoliangdanwei = null;


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_daifukuan_tiaojia, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);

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

        // 单位
        final ArrayList<String> list = new ArrayList<>();

        list.clear();
        // For example, "1,2,5" gives three entries and "7" gives one. A null or empty value leaves
        // the list empty.
        if (!TextUtils.isEmpty(nvc_unitIds)) {
            if (nvc_unitIds.indexOf(",") != -1) {
                for (int i = 0; i < nvc_unitIds.split(",").length; i++) {
                    list.add(nvc_unitIds.split(",")[i]);
                }
            } else {
                list.add(nvc_unitIds);
            }
        }
        final EditText et_xiugaihouhuoliang = (EditText) view.findViewById(R.id.et_xiugaihouhuoliang);
        final EditText et_xiugaihouyunjia = (EditText) view.findViewById(R.id.et_xiugaihouyunjia);
        TextView txtQuXiao = (TextView) view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = (TextView) view.findViewById(R.id.txtQueDing);

        final TextView txtHuoliang = (TextView) view.findViewById(R.id.txtHuoliang);
        final TextView txtYunjia = (TextView) view.findViewById(R.id.txtYunjia);
        // Stored in fields rather than locals because onActivityResult and ChangePrice update and
        // read these same views later.
        tv_huoliangdanwei = (TextView) view.findViewById(R.id.tv_huoliangdanwei);
        tv_yunjiadanwei = (TextView) view.findViewById(R.id.tv_yunjiadanwei);
        tv_huoliangdanwei.setText(huoliangdanwei);
        tv_yunjiadanwei.setText(yunjiadanwei);
        // The double is joined straight to the unit text; for example, 3.0 with unit "t" shows
        // "3.0t".
        txtHuoliang.setText(huoliang + huoliangdanwei);
        txtYunjia.setText(yunjia + yunjiadanwei);
        // Request code 1 routes the picked Condition back through onActivityResult, which sets
        // huoliangdanwei and both unit labels.
        tv_huoliangdanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectionOneActivity.class);
                intent.putExtra("source", "单位");
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("isFabu", true);
                startActivityForResult(intent, 1);
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out when at least one field is filled, so the other field may
                // be sent as an empty string.
                if (TextUtils.isEmpty(et_xiugaihouhuoliang.getText().toString().trim()) && TextUtils.isEmpty(et_xiugaihouyunjia.getText().toString().trim())) {
                    CustomToast.showToast("请输入货量");
                } else {
                    // The price field is passed first and the quantity second, matching
                    // ChangePrice's d_freight then d_weight_volume order.
                    ChangePrice(i_o_identifier, et_xiugaihouyunjia.getText().toString().trim(), et_xiugaihouhuoliang.getText().toString().trim());

                    popupWindow.dismiss();
                }
            }
        });
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Builds the re-price request from the edited values and the two unit ids. A success reloads
     * from page 1, and the server message is toasted either way.
     */
    private void ChangePrice(int i_o_identifier, String d_freight, String d_weight_volume) {
        // 调价接口
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", "" + BaseApplication.nvc_contact_phone);

        // A picked unit's id wins; otherwise the id comes from the local unit list by exact name
        // match. If no name matches the key is left out, and if several match the last one is
        // used.
        if (huoliangdanwei != null) {
            map.put("i_wvu_identifier", "" + huoliangdanwei.getId());
        } else {
            List<Condition> conditions = LocalData.GetConditions(LocalData.Danwei);
            for (Condition c : conditions) {
                if (c.getName().equals(tv_huoliangdanwei.getText().toString().trim())) {
                    map.put("i_wvu_identifier", "" + c.getId());
                }
            }
        }

        // Same lookup for the freight unit, using the freight-unit list and the text of
        // tv_yunjiadanwei.
        if (yunjiadanwei != null) {
            map.put("i_tu_identifier", "" + yunjiadanwei.getId());
        } else {
            List<Condition> conditions = LocalData.GetConditions(LocalData.FreightUnit);
            for (Condition c : conditions) {
                if (c.getName().equals(tv_yunjiadanwei.getText().toString().trim())) {
                    map.put("i_tu_identifier", "" + c.getId());
                }
            }
        }
        map.put("d_freight", d_freight);//单价
        map.put("d_weight_volume", d_weight_volume);//货物量
        map.put("i_o_identifier", "" + i_o_identifier);
        Xutils.getInstance().postToken(getActivity(), "https://app.wuliu.example/Order/ChangePrice", map, new Xutils.XCallBack() {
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

    /**
     * Only request code 1 with RESULT_OK and non-null data is handled. RESULT_OK is read through
     * the activity but is the static Activity constant.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 1 && data != null) {
                // 单位
                huoliangdanwei = (Condition) data.getSerializableExtra("Condition");
                tv_huoliangdanwei.setText(huoliangdanwei.getName());
                // The freight unit label follows the chosen quantity unit; for example, a unit
                // named "t" gives "元/t".
                tv_yunjiadanwei.setText("元/" + huoliangdanwei.getName());
            }
        }

    }

    /**
     * Builds every row from the shared order list and wires each row's cancel, re-price and sender
     * buttons to the fragment's methods.
     */
    class DaiFuKuanAdapter extends BaseAdapter {

        /**
         * The initializer is replaced in the constructor, so after construction this field refers
         * to the fragment's list.
         */
        private List<OrderList> daiFuKuanList = new ArrayList<>();

        public DaiFuKuanAdapter(List<OrderList> daiFuKuanList) {
            this.daiFuKuanList = daiFuKuanList;
        }

        /**
         * Appends to the shared list; the caller must still call notifyDataSetChanged.
         */
        public void addLast(List<OrderList> daiPaiCheList) {
            this.daiFuKuanList.addAll(daiPaiCheList);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return daiFuKuanList == null ? 0 : daiFuKuanList.size();
        }

        @Override
        public Object getItem(int i) {
            return daiFuKuanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, with no link to the order's identifier.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so each row starts from the layout defaults
            // before the fields below are set.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daifukuan, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            holder.txtComName.setText(daiFuKuanList.get(i).getNvc_sender_name());
            holder.txtGoodName.setText(daiFuKuanList.get(i).getNvc_goods_name());
            holder.txtZhuangHuoTime.setText(daiFuKuanList.get(i).getNvc_send_time());
            DecimalFormat dffukuan = new DecimalFormat("0.00");
            // Amount due is price times quantity to two decimals; for example, 12.5 × 3 gives
            // "37.50".
            String stringfukuan = dffukuan.format(daiFuKuanList.get(i).getD_freight() * daiFuKuanList.get(i).getD_weight_volume());

            // A positive old order amount is shown instead of the computed one, and it is printed
            // unformatted as a double.
            if (daiFuKuanList.get(i).getD_oldorder_account() > 0) {
                holder.txtOrderMoney.setText(daiFuKuanList.get(i).getD_oldorder_account() + "元");//需付款
            } else {
                holder.txtOrderMoney.setText(stringfukuan + "元");//需付款
            }


            // 预价/元  老价格和新价格
            if (daiFuKuanList.get(i).getD_oldfreight() == daiFuKuanList.get(i).getD_freight()) {
                // Reached only when the old and current prices are exactly equal as doubles, so
                // only the current price shows.
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(daiFuKuanList.get(i).getD_freight() + daiFuKuanList.get(i).getNvc_tu_identifier());
            } else {
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                // The strike-through flag is ORed onto the existing paint flags, so other text
                // flags are kept.
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //文字加删线
                holder.txtYuJiaChange.setText(daiFuKuanList.get(i).getD_oldfreight() + daiFuKuanList.get(i).getNvc_oldtu_identifier());
                holder.txtYuJia.setText(daiFuKuanList.get(i).getD_freight() + daiFuKuanList.get(i).getNvc_tu_identifier());
            }
            // 数量  老数量和新数量
            if (daiFuKuanList.get(i).getD_weight_volume() == daiFuKuanList.get(i).getD_oldweight_volume()) {
                // Same exact double comparison, here for the quantity; a changed quantity shows
                // the old value struck through above the new one.
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(daiFuKuanList.get(i).getD_weight_volume() + daiFuKuanList.get(i).getNvc_wvu_identifier());
            } else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //文字加删线
                holder.txtGoodNumChange.setText(daiFuKuanList.get(i).getD_oldweight_volume() + daiFuKuanList.get(i).getNvc_oldwvu_identifier());
                holder.txtGoodNum.setText(daiFuKuanList.get(i).getD_weight_volume() + daiFuKuanList.get(i).getNvc_wvu_identifier());
            }

            // 待付款订单状态：
            if (daiFuKuanList.get(i).getI_minor_state() == 32) {
                // State 32 hides both buttons and the countdown. States not handled by any branch
                // keep the layout's default visibility and text.
                holder.txtTiShi.setText("由于到装货时间后，您派出的车辆未到装货地点，发货方已取消订单");
                holder.txtOrderLeft.setVisibility(View.GONE);
                holder.txtOrderRight.setVisibility(View.GONE);
                holder.relativeLayoutBtn.setVisibility(View.GONE);
                holder.txtOrderType.setText("待付款-已取消");
                holder.linearLayoutTime.setVisibility(View.GONE);
            } else if (daiFuKuanList.get(i).getI_minor_state() == 31) {// 待付款
                holder.txtOrderLeft.setVisibility(View.VISIBLE);
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderLeft.setText("取消订单");
                holder.txtOrderRight.setText("订单调价");
                holder.relativeLayoutBtn.setVisibility(View.VISIBLE);
                holder.txtTiShi.setText("到达装货时间车辆未到，发货方可取消订单；若发货方无货，实际信息与订单不符您可取消订单。");
                holder.txtOrderType.setText("待付款");
                holder.linearLayoutTime.setVisibility(View.VISIBLE);
                holder.txtRemainingTime.setText(daiFuKuanList.get(i).getNvc_surplus_time());
            } else if (daiFuKuanList.get(i).getI_minor_state() == 33 || daiFuKuanList.get(i).getI_minor_state() == 34 || daiFuKuanList.get(i).getI_minor_state() == 35) {
                // States 33, 34 and 35 share one display. 33 and 34 are the values the cancel
                // popup sends.
                holder.txtOrderLeft.setVisibility(View.GONE);
                holder.txtOrderRight.setVisibility(View.GONE);
                holder.relativeLayoutBtn.setVisibility(View.GONE);
                holder.txtTiShi.setText("您已取消订单");
                holder.txtOrderType.setText("待付款-已取消");
                holder.linearLayoutTime.setVisibility(View.GONE);
            } else if (daiFuKuanList.get(i).getI_minor_state() == 36) {
                // 待付款-（已修改）
                holder.txtOrderLeft.setVisibility(View.VISIBLE);
                // State 36 shows the same buttons and countdown as 31. The tip text is not set
                // here, so it stays at the layout default.
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderLeft.setText("取消订单");
                holder.txtOrderRight.setText("订单调价");
                holder.relativeLayoutBtn.setVisibility(View.VISIBLE);
                holder.txtOrderType.setText("待付款-已修改");
                holder.linearLayoutTime.setVisibility(View.VISIBLE);
                holder.txtRemainingTime.setText(daiFuKuanList.get(i).getNvc_surplus_time());
            }
            // Listeners are attached on every row. In the cancelled states the buttons are hidden,
            // so they cannot be tapped.
            holder.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the row index captured when the row was built to pick the order whose
                    // id is sent.
                    QuxiaoDingdan(daiFuKuanList.get(i).getI_o_identifier());
                }
            });
            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DingdanTiaojia(daiFuKuanList.get(i).getI_o_identifier(), daiFuKuanList.get(i).getD_weight_volume(), daiFuKuanList.get(i).getNvc_wvu_identifier(), daiFuKuanList.get(i).getD_freight(), daiFuKuanList.get(i).getNvc_tu_identifier(), daiFuKuanList.get(i).getNvc_unitIds());
                }
            });
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sender's screen with the sender identifier, not the order
                    // identifier.
                    startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class).putExtra("id", daiFuKuanList.get(i).getI_sender_identifier()));
                }
            });

            return view;
        }

        /**
         * Looks up each row view once per inflated row so getView can fill them.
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
            private TextView txtOrderLeft;
            private TextView txtRemainingTime;
            private RelativeLayout relativeLayoutBtn;
            private LinearLayout linearLayoutTime;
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
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
            }
        }
    }

}
