/*
 * Shows a paged, pull-to-refresh list of orders that the server returns for a fixed order state
 * (5), optionally narrowed by dates, an identifier and a keyword passed in through
 * setNvc_startime. Every load goes through GetOrder. Its callback either replaces the shared list
 * (page 1) or appends to it (pull-up), and the adapter renders that same list instance. Each row
 * shows amounts, prices and quantities, with the older values struck through when they differ, and
 * a status line and action buttons chosen by the order's minor state (51–55). The left button
 * confirms and posts UpdateIntervention; the right one opens a popup whose amount, no higher than
 * the original, is posted by UpdateWaybillprice; either success reloads page 1.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.OrderList;
import com.ralvotia.HuoyuanZhantingActivity;
import com.ralvotia.NetImageTouchActivity;
import com.ralvotia.OrderListDetailActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list, page counter and filter fields are shared by the refresh listener, onResume, the
 * filter setter and the network callbacks, and all of these reload through GetOrder.
 */
public class OrderListDaiShouHuoFragment extends Fragment {
    //控件
    private PullToRefreshListView listViewDaiShouHuo;
    /**
     * Looked up in the host activity rather than in this fragment's layout, and used only as the
     * anchor for the amount popup, so the activity layout must contain this id.
     */
    private LinearLayout linearLayoutTitle;

    //数据集合
    private List<OrderList> daiShouHuoList = new ArrayList<>();

    //其他
    private int page = 1;
    private DaiShouHuoAdapter daiShouHuoAdapter;

    /**
     * Must not be null, because GetOrder calls equals on both; an empty value or the fixed
     * placeholder text means the date is left out of the request.
     */
    private String nvc_startime = "", nvc_endtime = "";
    /**
     * Zero means no filter; GetOrder sends this value only when it is non-zero.
     */
    private int i_tt_identifier;
    /**
     * Sent only when types is 1, 2 or 3, under a different request field for each; any other types
     * value drops the keyword.
     */
    private String guanjianzi;
    private int types;

    /**
     * Replaces all filters at once and reloads from page 1; GetOrder uses listViewDaiShouHuo, so
     * this must be called after onCreateView has run.
     */
    public void setNvc_startime(String nvc_startime, String nvc_endtime, int i_tt_identifier, int type, String guanjianzi) {
        this.nvc_startime = nvc_startime;
        this.nvc_endtime = nvc_endtime;
        this.i_tt_identifier = i_tt_identifier;
        this.guanjianzi = guanjianzi;
        types = type;

        // Resetting before the load makes a new filter start from the first page and replace the
        // list, since the footer is not shown.
        page = 1;
        GetOrder();
    }

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the arguments bundle, which onCreate reads back under the same keys.
     */
    public static OrderListDaiShouHuoFragment newInstance(String param1, String param2) {
        OrderListDaiShouHuoFragment fragment = new OrderListDaiShouHuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderListDaiShouHuoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created through the bare constructor, so the
        // reads are guarded.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the list and wires its listeners only; the first load comes from onResume, which runs
     * after this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_list_dai_shou_huo, container, false);

        // The pull-to-refresh wrapper is found under this id in this fragment's layout.
        listViewDaiShouHuo = (PullToRefreshListView) view.findViewById(R.id.listViewDaiFuKuan);
        linearLayoutTitle = (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);

        // BOTH enables pull-down and pull-up, which the listener below maps to reload-first-page
        // and load-next-page.
        listViewDaiShouHuo.setMode(PullToRefreshBase.Mode.BOTH);
        //设置下拉空布局
        listViewDaiShouHuo.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewDaiShouHuo.setVisibility(View.GONE);

        // The adapter keeps a reference to daiShouHuoList, not a copy, so GetOrder's changes reach
        // it directly.
        daiShouHuoAdapter = new DaiShouHuoAdapter(daiShouHuoList);
        listViewDaiShouHuo.setAdapter(daiShouHuoAdapter);
        //ListView下拉刷新上拉加载更多数据
        listViewDaiShouHuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1; because the footer is not shown, the callback replaces the list.
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; the callback sees the footer shown,
                // appends, and rolls the page back if the request fails.
                page++;
                GetOrder();
            }
        });
        //ListView的点击监听
        listViewDaiShouHuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The pull-to-refresh list puts a header row at position 0, so the adapter index
                // is position minus one; tapping the first order gives position 1 and index 0.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id", daiShouHuoList.get(position - 1).getI_o_identifier()));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is reloaded every time the fragment resumes, including after the detail,
        // showroom or image activities started here return.
        page = 1;
        GetOrder();
    }

    /**
     * Builds the form fields from the shared user settings, the page and the active filters, then
     * posts them without a token. The callback parses the data into OrderList objects and uses the
     * footer state to decide between replacing and appending.
     */
    private void GetOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("usertype", "" + BaseApplication.CooperationType);
        // Fixed order state sent on every request; the optional filters below only narrow the
        // results within it.
        map.put("i_orderstate", "5");
        // Each date is sent only when it is non-empty and not equal to its placeholder text; with
        // nvc_startime "" the start field is simply omitted.
        if (!nvc_startime.equals("") && !nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);
        }
        if (i_tt_identifier != 0) {
            map.put("i_tt_identifier", "" + i_tt_identifier);
        }
        // types chooses which field carries the keyword: 1 order number, 2 goods name, 3 carrier
        // name.
        if (types == 1) {
            map.put("nvc_order_number", guanjianzi);
        } else if (types == 2) {
            map.put("nvc_goods_name", guanjianzi);
        } else if (types == 3) {
            map.put("nvc_carrier_name", guanjianzi);
        }

        Xutils.getInstance().postNoToken(listViewDaiShouHuo, "http://app.freight.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Null or empty data is treated as "[]", so the parse yields an empty list
                    // instead of failing; the array is then re-serialised and parsed into typed
                    // objects.
                    JSONArray array = JSONArray.parseArray(TextUtils.isEmpty(data) ? "[]" : data);
                    List<OrderList> lists = JSON.parseArray(array.toJSONString(), OrderList.class);
                    // A shown footer means a pull-up load is in progress, so the results are
                    // appended. Otherwise (pull-down, resume, filter change or reload after an
                    // action) the list is replaced.
                    if (!listViewDaiShouHuo.isFooterShown()) {
                        daiShouHuoList.clear();
                        daiShouHuoList.addAll(lists);
                        daiShouHuoAdapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the data is applied,
                        // not at once.
                        listViewDaiShouHuo.postDelayed(new Runnable() {
                            public void run() {
                                listViewDaiShouHuo.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // Appends to the shared list; an empty page adds nothing and leaves page
                        // incremented, so the next pull-up asks for the page after it.
                        daiShouHuoAdapter.addLast(lists);
                        daiShouHuoAdapter.notifyDataSetChanged();
                        listViewDaiShouHuo.postDelayed(new Runnable() {
                            public void run() {
                                listViewDaiShouHuo.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // Only a failed load-more rolls the page back, so the next pull-up retries the
                    // same page: page 2 becomes 3, fails, returns to 2, and the next pull-up asks
                    // for 3 again. A failed reload keeps the current rows.
                    if (listViewDaiShouHuo.isFooterShown()) {
                        page--;
                    }
                    listViewDaiShouHuo.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Opens a full-screen popup showing the original amount and an input field; confirming
     * validates the entry against that amount and then calls UpdateWaybillprice.
     */
    private void XiuzhengJine(final int orderid, final String yuanjine) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_daishouhuo_xiuzhengjine, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The colour has zero alpha, so the background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        //允许键盘弹出
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //键盘弹出方式:SOFT_INPUT_ADJUST_RESIZE顶起输入框
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        //允许点击外部取消
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Both dimensions are MATCH_PARENT, so the popup covers the window; the anchor only
        // supplies the window it is shown in.
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);
        // Outside touches dismiss the popup and are consumed; every other touch returns false and
        // reaches the popup's own views.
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

        TextView txtJine = (TextView) view.findViewById(R.id.txtJine);
        TextView txtQuXiao = (TextView) view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = (TextView) view.findViewById(R.id.txtQueDing);
        final EditText et_xiuzhengjine = (EditText) view.findViewById(R.id.et_xiuzhengjine);
        // The original amount is shown with a currency suffix; the same string is parsed later as
        // the upper limit.
        txtJine.setText(yuanjine + "元");
        //取消事件
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确定事件
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or all-space input shows a toast and leaves the popup open.
                if (TextUtils.isEmpty(et_xiuzhengjine.getText().toString().trim())) {
                    CustomToast.showToast("请输入金额");
                } else {
                    double xiuzheng;
                    try {
                        // Input that is not a number shows the same toast and returns, so the
                        // popup stays open.
                        xiuzheng = Double.parseDouble(et_xiuzhengjine.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        CustomToast.showToast("请输入金额");
                        return;
                    }
                    // An amount equal to the original is accepted and only a larger one is
                    // refused; with original "1026.00", 1100 is refused while 1026 or 900.5
                    // passes.
                    if (Double.parseDouble(yuanjine) < xiuzheng) {
                        CustomToast.showToast("不能大于原订单金额");
                    } else {
                        // The trimmed text is sent exactly as typed, not the parsed double, and
                        // the popup closes without waiting for the server reply.
                        UpdateWaybillprice(orderid, et_xiuzhengjine.getText().toString().trim());
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * @param orderid  订单id
     * @param upprice  修正金额
     */
    private void UpdateWaybillprice(int orderid, String upprice) {
        // Posts the corrected amount with a token through the activity, shows the server's message
        // whatever the outcome, and reloads page 1 only on success.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("upprice", upprice);

        Xutils.getInstance().postToken(getActivity(), "http://app.freight.example/Order/UpdateWaybillprice", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // Resetting the page means the reload replaces the list, so the corrected row
                    // shows its new values.
                    page = 1;
                    GetOrder();

                }
            }
        });
    }

    /**
     * 平台介入
     *
     * @param orderid
     */
    private void UpdateIntervention(int orderid) {
        // Requests platform intervention for one order through the plain post variant; the server
        // message is shown either way and page 1 is reloaded on success.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);

        Xutils.getInstance().post("http://app.freight.example/Order/UpdateIntervention", map, new Xutils.XCallBack() {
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
     * A non-static inner class, so row listeners can call getActivity, startActivity and the
     * fragment's request methods directly.
     */
    class DaiShouHuoAdapter extends BaseAdapter {
        /**
         * The initial empty list is replaced by the constructor argument, so after construction
         * this field refers to the fragment's list.
         */
        private List<OrderList> daiShouHuoList = new ArrayList<>();

        public DaiShouHuoAdapter(List<OrderList> daiShouHuoList) {
            this.daiShouHuoList = daiShouHuoList;
        }

        /**
         * Appends into the shared list; the caller must call notifyDataSetChanged afterwards.
         */
        public void addLast(List<OrderList> daiShouHuoList) {
            this.daiShouHuoList.addAll(daiShouHuoList);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return daiShouHuoList == null ? 0 : daiShouHuoList.size();
        }

        @Override
        public Object getItem(int i) {
            return daiShouHuoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, since the orders carry no id of their own here.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored. Visibility and
            // strike-through flags therefore start from the layout defaults each time, and nothing
            // set for an earlier order carries over.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daishouhuo, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);

            holder.txtComName.setText(daiShouHuoList.get(i).getNvc_sender_name());
            holder.txtGoodName.setText(daiShouHuoList.get(i).getNvc_goods_name());
            holder.txtZhuangHuoTime.setText(daiShouHuoList.get(i).getNvc_send_time());

            // Freight times weight/volume, formatted with two decimals: 85.5 × 12 gives "1026.00".
            // This is shown when there is no old order amount and serves as the correction limit.
            DecimalFormat dfshouhuo = new DecimalFormat("0.00");
            final String stringshouhuo = dfshouhuo.format(daiShouHuoList.get(i).getD_freight() * daiShouHuoList.get(i).getD_weight_volume());
            // When an old order amount above zero exists, the main field shows it and the second
            // field shows the current amount with a strike-through; otherwise the computed total
            // is shown and the second field is cleared.
            if (daiShouHuoList.get(i).getD_oldorder_account() > 0) {
                holder.txtOrderMoney.setText(daiShouHuoList.get(i).getD_oldorder_account() + "元");
                holder.txtOrderMoney1.setText(daiShouHuoList.get(i).getD_order_account() + "元");
                //加横线
                holder.txtOrderMoney1.getPaint().setFlags(holder.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.txtOrderMoney.setText(stringshouhuo + "元");
                holder.txtOrderMoney1.setText("");
            }
            // Debug log of the amount text chosen for this row.
            Timber.d("@@@@  holder.txtOrderMoney=" + holder.txtOrderMoney.getText());

            //原价不等于预加显示原价
            if (daiShouHuoList.get(i).getD_oldfreight() == daiShouHuoList.get(i).getD_freight()) {
                // The old and current freight are compared with exact double equality. When they
                // are equal only the current price and unit appear; otherwise the old price and
                // old unit are struck through, e.g. old 80 and current 85 show "80" struck and
                // "85".
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(daiShouHuoList.get(i).getD_freight() + "" + daiShouHuoList.get(i).getNvc_tu_identifier());
            } else {
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtYuJiaChange.setText(daiShouHuoList.get(i).getD_oldfreight() + "" + daiShouHuoList.get(i).getNvc_oldtu_identifier());

                holder.txtYuJia.setText(daiShouHuoList.get(i).getD_freight() + "" + daiShouHuoList.get(i).getNvc_tu_identifier());
            }
            // Same rule for weight/volume: a differing old value is shown struck through with its
            // own unit, next to the current value.
            if (daiShouHuoList.get(i).getD_weight_volume() == daiShouHuoList.get(i).getD_oldweight_volume()) {
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(daiShouHuoList.get(i).getD_weight_volume() + "" + daiShouHuoList.get(i).getNvc_wvu_identifier());
            } else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtGoodNumChange.setText(daiShouHuoList.get(i).getD_oldweight_volume() + "" + daiShouHuoList.get(i).getNvc_oldwvu_identifier());

                holder.txtGoodNum.setText(daiShouHuoList.get(i).getD_weight_volume() + "" + daiShouHuoList.get(i).getNvc_wvu_identifier());
            }

            // Final button state per minor state: 51 and 53 hide both buttons; 52 shows the right
            // button and shows the left one unless the platform is already involved; 54 and 55
            // show only the right button. Any other state keeps the layout defaults for the texts
            // and buttons.
            if (daiShouHuoList.get(i).getI_minor_state() == 51) {
                if (daiShouHuoList.get(i).getI_minor_state() == 51) {
                    holder.txtTiShi.setText("4天未确认收货，系统将自动默认收货");
                    holder.txtOrderType.setText("待收货");
                } else if (daiShouHuoList.get(i).getI_minor_state() == 53) {
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }

                //去掉两个按钮
                holder.txtOrderRight.setVisibility(View.GONE);

                //2、3原件 汇单
                if (daiShouHuoList.get(i).getI_receipt_type() == 2 || daiShouHuoList.get(i).getI_receipt_type() == 3) {
                    // The receipt button appears only for receipt types 2 and 3; this check
                    // repeats in each of the five branches.
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                } else {
                    holder.txtHuiDan.setVisibility(View.GONE);
                }

                holder.txtOrderLeft.setVisibility(View.GONE);
                holder.txtOrderRight.setVisibility(View.GONE);

            } else if (daiShouHuoList.get(i).getI_minor_state() == 52) {
                // Both buttons are shown first; the platform flag below may then hide the left
                // one.
                holder.txtOrderLeft.setVisibility(View.VISIBLE);
                holder.txtOrderRight.setVisibility(View.VISIBLE);

                //2、3原件 汇单
                if (daiShouHuoList.get(i).getI_receipt_type() == 2 || daiShouHuoList.get(i).getI_receipt_type() == 3) {
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                } else {
                    holder.txtHuiDan.setVisibility(View.GONE);
                }

                if (daiShouHuoList.get(i).getI_minor_state() == 52) {
                    holder.txtTiShi.setText("异议处理中，订单详情可查看理由");
                    holder.txtOrderType.setText("待收货-异议处理");

                } else if (daiShouHuoList.get(i).getI_minor_state() == 53) {
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }

                // When the platform is already involved, the intervention button is hidden, so
                // only the amount correction remains.
                if (daiShouHuoList.get(i).isI_platformin())
                    holder.txtOrderLeft.setVisibility(View.GONE);
                else
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);

                holder.txtOrderLeft.setText("平台介入");
                holder.txtOrderRight.setText("修正金额");

            } else if (daiShouHuoList.get(i).getI_minor_state() == 53) {
                // Labels and visibility are set as in the other branches, but the last two lines
                // hide both buttons whatever came before.
                holder.txtTiShi.setText("延时收货中");
                holder.txtOrderType.setText("待收货-延时收货");

                if (daiShouHuoList.get(i).isI_platformin())
                    holder.txtOrderLeft.setVisibility(View.GONE);
                else
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);

                //2、3原件 汇单
                if (daiShouHuoList.get(i).getI_receipt_type() == 2 || daiShouHuoList.get(i).getI_receipt_type() == 3) {
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                } else {
                    holder.txtHuiDan.setVisibility(View.GONE);
                }

                holder.txtOrderLeft.setText("平台介入");
                holder.txtOrderRight.setText("修正金额");

                //延时收货中隐藏按钮
                holder.txtOrderLeft.setVisibility(View.GONE);
                // These final calls override every earlier visibility in this branch, so state 53
                // never shows either button.
                holder.txtOrderRight.setVisibility(View.GONE);

            } else if (daiShouHuoList.get(i).getI_minor_state() == 54) {
                //2、3原件 汇单
                if (daiShouHuoList.get(i).getI_receipt_type() == 2 || daiShouHuoList.get(i).getI_receipt_type() == 3) {
                    // Receipt visibility follows the same type 2 or 3 rule.
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                } else {
                    holder.txtHuiDan.setVisibility(View.GONE);
                }
                if (daiShouHuoList.get(i).getI_minor_state() == 54) {
                    holder.txtTiShi.setText("平台介入中");
                    holder.txtOrderType.setText("待收货-平台介入");

                } else if (daiShouHuoList.get(i).getI_minor_state() == 53) {
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }

                if (daiShouHuoList.get(i).isI_platformin())
                    holder.txtOrderLeft.setVisibility(View.GONE);
                else
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);

                // The right button is shown for correction, and the left one is hidden a line
                // later, overriding the platform-flag check above.
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderRight.setText("修正金额");
                //平台介入中隐藏左侧按钮
                holder.txtOrderLeft.setVisibility(View.GONE);

            } else if (daiShouHuoList.get(i).getI_minor_state() == 55) {
                // The platform-flag check is overridden at the end of this branch, which hides the
                // left button in every case.
                if (daiShouHuoList.get(i).isI_platformin())
                    holder.txtOrderLeft.setVisibility(View.GONE);
                else
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);
                holder.txtOrderRight.setVisibility(View.VISIBLE);

                //2、3原件 汇单
                if (daiShouHuoList.get(i).getI_receipt_type() == 2 || daiShouHuoList.get(i).getI_receipt_type() == 3) {
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                } else {
                    holder.txtHuiDan.setVisibility(View.GONE);
                }
                if (daiShouHuoList.get(i).getI_minor_state() == 55) {
                    holder.txtTiShi.setText("等待发货方确认收货");
                    holder.txtOrderType.setText("待收货—已修正");
                } else if (daiShouHuoList.get(i).getI_minor_state() == 53) {
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }

                holder.txtOrderRight.setText("修正金额");
                holder.txtOrderLeft.setText("平台介入");
                // This last call leaves only the correction button visible for state 55.
                holder.txtOrderLeft.setVisibility(View.GONE);
            }
            // When the objection-handled flag is set, the countdown row is hidden; otherwise it
            // shows the server-supplied remaining-time text as given.
            if (daiShouHuoList.get(i).isIs_objhandle()) {
                holder.linearLayoutTime.setVisibility(View.GONE);

            } else {
                holder.linearLayoutTime.setVisibility(View.VISIBLE);
                holder.txtRemainingTime.setText(daiShouHuoList.get(i).getNvc_surplus_time());
            }

            // The listener captures the final index i, so it reads the order at that position in
            // the shared list when the click happens.
            holder.txtHuiDan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //查看汇单
                    ArrayList<String> pic_paths = new ArrayList<String>();
                    // With no receipt images the click does nothing.
                    if (TextUtils.isEmpty(daiShouHuoList.get(i).getNvc_receipt_images())) return;
                    // "|" is turned into "," before splitting, so "a|b,c" yields a, b and c. A
                    // value without "|" is added whole, even if it contains commas.
                    if (daiShouHuoList.get(i).getNvc_receipt_images().indexOf("|") != -1) {
                        String[] s = daiShouHuoList.get(i).getNvc_receipt_images().replace("|", ",").split(",");
                        for (int y = 0; y < s.length; y++) {
                            pic_paths.add(s[y]);
                        }
                    } else {
                        pic_paths.add(daiShouHuoList.get(i).getNvc_receipt_images());
                    }

                    // The viewer receives the path list and starts at the first image.
                    Intent intent = new Intent(getActivity(), NetImageTouchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("pic_paths", pic_paths);
                    bundle.putInt("index", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // The left button asks for confirmation first; only the positive button sends
            // UpdateIntervention for this row's order id, and cancel closes the dialog without a
            // request.
            holder.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("确认申请平台介入吗？");
                    // The dialog's own button press closes it; the request result arrives later as
                    // a toast and a reload.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            UpdateIntervention(daiShouHuoList.get(i).getI_o_identifier());
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            });
            // The correction limit is the old order amount when it is above zero, otherwise the
            // computed total: old amount 0 and total "1026.00" gives a popup limit of 1026.00.
            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修正金额
                    if (daiShouHuoList.get(i).getD_oldorder_account() > 0)
                        XiuzhengJine(daiShouHuoList.get(i).getI_o_identifier(), daiShouHuoList.get(i).getD_oldorder_account() + "");
                    else
                        XiuzhengJine(daiShouHuoList.get(i).getI_o_identifier(), stringshouhuo);
                }
            });
            // Tapping the company name opens the showroom activity for this order's sender
            // identifier.
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入货源展厅页面
                    startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class).putExtra("id", daiShouHuoList.get(i).getI_sender_identifier()));
                }
            });

            return view;
        }

        /**
         * Holds the views found in one inflated row; a new holder is built on every getView call
         * and is not stored on the view.
         */
        class MyViewHolder {
            private RelativeLayout relativeLayoutBtn;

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
            private TextView txtHuiDan;
            private TextView txtRemainingTime;

            private LinearLayout linearLayoutTime;

            private ImageView imgLogo;

            /**
             * Each lookup runs against this row's view, so these ids must exist in the row layout
             * for the setters in getView to work.
             */
            public MyViewHolder(View itemView) {
                this.txtComName = (TextView) itemView.findViewById(R.id.txtComName);
                this.txtOrderType = (TextView) itemView.findViewById(R.id.txtOrderType);
                this.txtGoodName = (TextView) itemView.findViewById(R.id.txtGoodName);
                this.txtGoodNum = (TextView) itemView.findViewById(R.id.txtGoodNum);
                this.txtGoodNumChange = (TextView) itemView.findViewById(R.id.txtGoodNumChange);
                this.txtYuJia = (TextView) itemView.findViewById(R.id.txtYuJia);
                this.txtYuJiaChange = (TextView) itemView.findViewById(R.id.txtYuJiaChange);

                this.txtZhuangHuoTime = (TextView) itemView.findViewById(R.id.txtZhuangHuoTime);
                this.txtTiShi = (TextView) itemView.findViewById(R.id.txtTiShi);
                this.txtOrderMoney = (TextView) itemView.findViewById(R.id.txtOrderMoney);
                this.txtOrderMoney1 = (TextView) itemView.findViewById(R.id.txtOrderMoney1);
                this.txtOrderRight = (TextView) itemView.findViewById(R.id.txtOrderRight);
                this.txtOrderLeft = (TextView) itemView.findViewById(R.id.txtOrderLeft);
                this.txtHuiDan = (TextView) itemView.findViewById(R.id.txtHuiDan);
                this.txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);

                this.linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                this.relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);

            }
        }
    }
}
