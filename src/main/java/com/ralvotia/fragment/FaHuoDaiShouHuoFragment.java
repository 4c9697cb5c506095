/*
 * Shows the user's orders that are waiting for receipt as a paged pull-to-refresh list and lets
 * the user act on each order. Every load goes through GetOrder. It posts the page number, the
 * fixed order state and whichever date, carrier-type and keyword filters are set in fields. It
 * then either replaces the shared list on a refresh or appends to it on a load-more. Each row
 * offers three actions: a delay request behind a confirmation dialog, an objection popup, and a
 * receipt popup where the user requests a code (counted down by TimeCount) and then submits it to
 * pay. Each successful action, onResume and setNvc_startime reset page to 1 and reload.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.OrderList;
import com.ralvotia.NetImageTouchActivity;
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
 * Use the {@link FaHuoDaiShouHuoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FaHuoDaiShouHuoFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back;
     * both methods must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two factory arguments, filled in onCreate only when arguments were set;
     * otherwise they stay null.
     */
    private String mParam1;
    private String mParam2;

    private PullToRefreshListView listViewFaHuoDaiShouHuo;
    /**
     * Backing list for the adapter. The adapter keeps this same object, so the clear, addAll and
     * addLast calls in GetOrder all change what the list view shows, and the item-click handler
     * indexes into it.
     */
    private List<OrderList> daiShouHuoList = new ArrayList<OrderList>();
    private DaiShouHuoAdapter daiShouHuoAdapter;
    /**
     * 1-based page number sent as currentPage. It is reset to 1 for any full reload, incremented
     * by pull-up and stepped back when a pull-up load fails.
     */
    private int page = 1;
    /**
     * Optional date filters; an empty string or the picker's placeholder label means no date is
     * sent.
     */
    private String nvc_startime="";
    private String nvc_endtime="";
    /**
     * Title bar taken from the host activity, used only as the anchor when showing both popups.
     */
    private LinearLayout linearLayoutTitle;
    /**
     * Send-code label of the most recently opened payment popup. TimeCount writes its countdown
     * here, so the field is replaced each time showPopupWindow runs.
     */
    private TextView txtSendYanZheng;
    /**
     * Carrier-type filter; 0 means no filter and the key is left out of the request.
     */
    private int i_tt_identifier;
    /**
     * Objection reason sent by UpdateObjection. It is reset to the first option whenever the
     * objection popup opens and is changed by that popup's radio group.
     */
    String resue = "货损、丢失";
    /**
     * Search keyword. Which request field receives it depends on types (1, 2 or 3); any other
     * value of types sends no keyword.
     */
    private String guanjianzi;
    private int types;
    /**
     * Applies a new filter set from the host and reloads from page 1. It calls GetOrder at once,
     * which uses the list view, so it must only be called after onCreateView has run. Example:
     * ("", "", 0, 2, "steel") clears the date and type filters and searches nvc_goods_name for
     * steel.
     */
    public void setNvc_startime(String nvc_startime, String nvc_endtime, int i_tt_identifier, int type, String guanjianzi) {
        this.nvc_startime = nvc_startime;
        this.nvc_endtime = nvc_endtime;
        this.i_tt_identifier = i_tt_identifier;
        this.guanjianzi = guanjianzi;
        this.types = type;
        page = 1;
        GetOrder();
    }

    /**
     * Public no-argument constructor that the framework uses when it recreates the fragment;
     * values should be passed through newInstance instead.
     */
    public FaHuoDaiShouHuoFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FaHuoDaiShouHuoFragment.
     */
    public static FaHuoDaiShouHuoFragment newInstance(String param1, String param2) {
        FaHuoDaiShouHuoFragment fragment = new FaHuoDaiShouHuoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive recreation of the fragment, unlike plain fields, which is why
        // onCreate reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor, which
        // leaves both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fa_huo_dai_shou_huo, container, false);
        listViewFaHuoDaiShouHuo = (PullToRefreshListView) view.findViewById(R.id.listViewFaHuoDaiShouHuo);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), and both are handled by
        // the listener below.
        listViewFaHuoDaiShouHuo.setMode(PullToRefreshBase.Mode.BOTH);
        // Shown by the list in place of rows whenever the adapter reports zero items.
        listViewFaHuoDaiShouHuo.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewFaHuoDaiShouHuo.setVisibility(View.GONE);

        // Looked up in the activity's layout rather than the fragment's, so the host activity must
        // contain this id for the popups to have an anchor.
        linearLayoutTitle = (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);

        // The adapter wraps the fragment's own list object rather than a copy.
        daiShouHuoAdapter = new DaiShouHuoAdapter(daiShouHuoList);
        listViewFaHuoDaiShouHuo.setAdapter(daiShouHuoAdapter);

        listViewFaHuoDaiShouHuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from the first page; GetOrder replaces the list because
                // the footer is not showing.
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. GetOrder appends because the footer is showing,
                // and it undoes this increment if the request fails.
                page++;
                GetOrder();
            }
        });

        listViewFaHuoDaiShouHuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its refresh header as position 0, so position
                // minus one is the index into daiShouHuoList. The order id is passed to the detail
                // screen under the key id.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id",daiShouHuoList.get(position-1).getI_o_identifier()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so coming back from the detail screen or
        // another activity refetches the list.
        page =1;
        GetOrder();
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its callbacks no longer update the send-code label after
        // the fragment is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 点击后，用户想延后
     * @param orderid
     */
    private void UpdateLongTime(int orderid, String dt_send_time){
        // Posts the delay request with the order id, the user's identity fields and dt_send_time,
        // which the caller fills from the order's confirm-arrive time. The server message is
        // always toasted; only when IsSucess is 1 is the list reloaded from page 1, so the row's
        // new state and delay flag appear.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid+"");
        map.put("userid", BaseApplication.UserId+"");
        map.put("userphone", BaseApplication.PhoneNumber);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("dt_send_time", dt_send_time);
        Xutils.getInstance().post("http://app.freight.example/Order/UpdateLongTime", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess==1){
                    page = 1;
                    GetOrder();
                }
            }
        });
    }

    /**
     * 待收货
     */
    private void GetOrder() {
        // Builds the list query from fixed fields, currentPage taken from page and order state 5,
        // plus only those filters that are set. Example: with types 3, guanjianzi abc and
        // i_tt_identifier 0, the map gains nvc_carrier_name=abc but no i_tt_identifier key.
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page+"");
        map.put("userid", BaseApplication.UserId+"");
        map.put("usertype", BaseApplication.CooperationType+"");
        map.put("i_orderstate", "5");
        // Both the empty string and the placeholder label count as unset, so the label text itself
        // is never sent as a date.
        if (!nvc_startime.equals("") && !nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);
        }
        if (i_tt_identifier != 0) {
            map.put("i_tt_identifier", "" + i_tt_identifier);
        }
        if (types == 1) {
            map.put("nvc_order_number", guanjianzi);
        } else if (types == 2) {
            map.put("nvc_goods_name", guanjianzi);
        }else if (types == 3){
            map.put("nvc_carrier_name", guanjianzi);
        }
        // The list view is handed to the request helper together with the callback, and the
        // callback below updates the list view directly.
        Xutils.getInstance().postNoToken(listViewFaHuoDaiShouHuo, "http://app.freight.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess==1){
                    // An empty or missing data string is parsed as an empty array, so a successful
                    // empty response still clears the list on a refresh.
                    JSONArray array = JSONArray.parseArray(TextUtils.isEmpty(data)?"[]":data);
                    List<OrderList> lists = JSON.parseArray(array.toJSONString(), OrderList.class);
                    // The footer shows only during a pull-up load. Any other call (pull-down,
                    // resume, filter change or a refresh after an action) replaces the whole list.
                    if (!listViewFaHuoDaiShouHuo.isFooterShown()) {
                        daiShouHuoList.clear();
                        daiShouHuoList.addAll(lists);
                        daiShouHuoAdapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second (1000 ms) after the new data
                        // has been set.
                        listViewFaHuoDaiShouHuo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiShouHuo.onRefreshComplete();
                            }
                        }, 1000);
                    }else{
                        // Appends the new page to the end of the same list object the fragment
                        // holds.
                        daiShouHuoAdapter.addLast(lists);
                        daiShouHuoAdapter.notifyDataSetChanged();
                        listViewFaHuoDaiShouHuo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoDaiShouHuo.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // On a failed load-more, page is stepped back so the next pull-up asks for the
                    // same page again. For example, a failed request for page 3 leaves page at 2,
                    // and the next pull-up retries page 3.
                    if (listViewFaHuoDaiShouHuo.isFooterShown()) {
                        page--;
                    }
                    // Completes at once on failure so the refresh indicator does not stay open.
                    listViewFaHuoDaiShouHuo.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 发验证码
     * @param orderid
     */
    private void PayMoneyCode_(int orderid){
        // Requests a verification code for the order, sent with the stored contact phone and the
        // user's role. On success it cancels any running countdown before starting a new one, so
        // repeated requests do not leave two timers writing to the label.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid+"");
        map.put("mobile", BaseApplication.nvc_contact_phone);
        map.put("role", BaseApplication.UserRole);
        map.put("resourcePlatform", "086");
        Xutils.getInstance().post("https://app.freight.example/Order/PayMoneyCode_", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess==1){
                    if (TextUtils.isEmpty(data)){
                    }
                    //开始倒计时
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    // 60000 ms in total with 1000 ms ticks gives a 60-second countdown with about
                    // one label update per second.
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                }
            }
        });
    }

    /**
     * 支付费用
     * @param orderid
     * @param code
     * @param paystyle
     * @param popupWindow
     */
    private void SurePayOrder(int orderid, String code, int paystyle, final PopupWindow popupWindow) {
        // Submits the entered code and the payment style to confirm receipt and pay. The popup is
        // dismissed whether the call succeeds or not. Only success cancels the countdown and
        // reloads page 1, so after a failure the user must reopen the popup to try again.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", ""+orderid);
        map.put("userid", ""+ BaseApplication.UserId);
        map.put("userphone", ""+ BaseApplication.PhoneNumber);
        map.put("nodeType", ""+ BaseApplication.nodeType);
        map.put("resourcePlatform", ""+ BaseApplication.resourcePlatform);
        map.put("code", code);
        map.put("paystyle", ""+paystyle);
        map.put("role", BaseApplication.UserRole);
        Xutils.getInstance().postToken(getActivity(), "https://app.freight.example/Order/SurePayOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess==1){
                    if (TextUtils.isEmpty(data)){
                    }
                    popupWindow.dismiss();
                    if (timeCount!=null) timeCount.cancel();
                    //刷新待收货列表
                    page = 1;
                    GetOrder();
                }else{
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 异议处理
     * @param orderid
     */
    private void UpdateObjection(int orderid, String nvc_abnormal_reason, String nvc_abnormal_introduction) {
        // Sends the chosen reason and the free-text description for the order. On success the list
        // is reloaded from page 1 so the row can show its new state; on failure only the server
        // message is shown.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", ""+orderid);
        map.put("userid", ""+ BaseApplication.UserId);
        map.put("userphone", ""+ BaseApplication.PhoneNumber);
        map.put("nodeType", ""+ BaseApplication.nodeType);
        map.put("resourcePlatform", ""+ BaseApplication.resourcePlatform);
        map.put("nvc_abnormal_reason", nvc_abnormal_reason);
        map.put("nvc_abnormal_introduction", ""+ nvc_abnormal_introduction);
        Xutils.getInstance().postToken(getActivity(), "http://app.freight.example/Order/UpdateObjection", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {

                    }
                    //刷新待收货列表
                    page = 1;
                    GetOrder();
                }
            }
        });
    }

    /**
     * The single active countdown, null until the first code is requested. PayMoneyCode_, the
     * payment popup's handlers, SurePayOrder and onDestroy may each cancel it.
     */
    private TimeCount timeCount;

    /**
     * Drives the resend label of the payment popup. While it runs, the label is not clickable and
     * shows the remaining whole seconds. When it finishes, the label becomes clickable again with
     * the retry text at the larger size.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            txtSendYanZheng.setText("重新获取");
            txtSendYanZheng.setTextSize(16f);
            txtSendYanZheng.setTextColor(getResources().getColor(R.color.colorBlueText));
            // Re-enabling clicks here is what allows another code request once the 60 seconds are
            // over.
            txtSendYanZheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            txtSendYanZheng.setClickable(false);
            // Integer division truncates, so 42,300 ms left shows 42.
            txtSendYanZheng.setText(millisUntilFinished / 1000 + "秒后重试");
            txtSendYanZheng.setTextColor(getResources().getColor(R.color.colorBlueText));
            txtSendYanZheng.setTextSize(14f);
        }
    }

    /**
     * 确认收货（输入验证码支付）
     */
    private void showPopupWindow(final int orderid, String money, final int paystyle) {
        // Opens the full-screen receipt popup showing the amount and wires its send-code, cancel
        // and confirm actions. money is the row's displayed amount text, which already ends in the
        // yuan suffix, and the currency sign is added in front here, so 361.50元 is shown as
        // ¥361.50元.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_fahuo_shouhuo, null);
        //声明一个弹出框
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 0x000000 has a zero alpha byte, so the popup's background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);

        /** 更新窗口信息 */
        popupWindow.update();
        // The popup asks for the soft keyboard and resizes around it, so the code field stays
        // reachable while the user types.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /** 设置是否能响应点击事件 */
        popupWindow.setTouchable(true);
        /** 设定是否做外点击处理*/
        popupWindow.setOutsideTouchable(true);
        /** 获取焦点，不然有些组件没有办法触发*/
        popupWindow.setFocusable(true);
        // showAtLocation uses the title bar only to find its window; the popup itself is placed by
        // gravity at the bottom.
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);
        //设置popupwindow外点击关闭效果
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and also stops the countdown, the same as
                // the cancel button.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    if (timeCount != null) timeCount.cancel();
                    return true;
                }
                return false;
            }
        });

        TextView txtMoney = (TextView) contentView.findViewById(R.id.txtMoney);
        final EditText editYanZhengMa = (EditText) contentView.findViewById(R.id.editYanZhengMa);
        // Stored in the field rather than a local so that TimeCount, which PayMoneyCode_ creates
        // later, can update this popup's label.
        txtSendYanZheng = (TextView) contentView.findViewById(R.id.txtSendYanZheng);
        final TextView txtQuXiao = (TextView) contentView.findViewById(R.id.txtQuXiao);
        final TextView txtQueDing = (TextView) contentView.findViewById(R.id.txtQueDing);
        txtMoney.setText("¥" + money);

        //发送验证码
        txtSendYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests a new code; while the countdown runs, TimeCount keeps the
                // label unclickable.
                PayMoneyCode_(orderid);
            }
        });

        //取消
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (timeCount!=null) timeCount.cancel();
            }
        });

        //确定
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected locally with a toast, no request is sent and the popup
                // stays open.
                if (TextUtils.isEmpty(editYanZhengMa.getText().toString())) {
                    CustomToast.showToast("请输入验证码");
                } else {
                    // The popup is passed on so SurePayOrder can close it when the server answers.
                    SurePayOrder(orderid, editYanZhengMa.getText().toString(),paystyle,popupWindow);
                }
            }
        });
    }

    /**
     * 异议处理
     */
    private void showPopupWindowYiYiChuLi(final int orderid) {
        // Reset here because resue is a field that outlives each popup; without this, the choice
        // made in an earlier objection popup would be sent by default.
        resue = "货损、丢失";
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_fahuo_yiychuli, null);
        //声明一个弹出框
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);

        /** 更新窗口信息 */
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /** 设置是否能响应点击事件 */
        popupWindow.setTouchable(true);
        /** 设定是否做外点击处理*/
        popupWindow.setOutsideTouchable(true);
        /** 获取焦点，不然有些组件没有办法触发*/
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);
        //设置popupwindow外点击关闭效果
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch only closes this popup; no countdown belongs to it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        RadioGroup radioGroupFuKuan = (RadioGroup) contentView.findViewById(R.id.radioGroupFuKuan);
        final EditText editContent = (EditText) contentView.findViewById(R.id.editContent);
        final TextView txtZiFu = (TextView) contentView.findViewById(R.id.txtZiFu);
        final TextView txtQuXiao = (TextView) contentView.findViewById(R.id.txtQuXiao);
        final TextView txtQueDing = (TextView) contentView.findViewById(R.id.txtQueDing);

        //取消
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //确定
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current reason and description, then closes the popup at once without
                // waiting; UpdateObjection reports the outcome with its toast.
                UpdateObjection(orderid, resue, editContent.getText().toString());
                popupWindow.dismiss();
            }
        });

        radioGroupFuKuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed here leave resue unchanged.
                switch (checkedId) {
                    case R.id.radioButtonSunShi:
                        resue = "货损、丢失";
                        break;
                    case R.id.radioButtonYanShi:
                        resue = "货到延时";
                        break;
                    case R.id.radioButtonQiTa:
                        resue = "其他";
                        break;
                    default:
                        break;
                }
            }
        });

        // Keeps the description within 60 characters and shows how many remain.
        editContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Holds the text seen before the change; the counter and the limit check below use
                // its length.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = editContent.getSelectionStart();
                editEnd = editContent.getSelectionEnd();
                // The remaining count is 60 minus the length of temp, so a length of 45 shows 15.
                txtZiFu.setText("剩余" + (60 - temp.length()) + "个字符");
                if (temp.length() > 60) {
                    Toast.makeText(getActivity(),
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    // Deletes from one before the selection start up to the selection end, which
                    // with a plain cursor is the character just before it. The text is then set
                    // back and the cursor restored to its former start. setText runs this watcher
                    // again for the shortened text.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    editContent.setText(s);
                    editContent.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Binds each order to a row and wires the row's buttons to the fragment's actions. It holds
     * the list it was given, which is the fragment's daiShouHuoList, so changes made through
     * either reference change the same data.
     */
    class DaiShouHuoAdapter extends BaseAdapter {
        private List<OrderList> daiShouHuo = new ArrayList<>();

        public DaiShouHuoAdapter(List<OrderList> daiShouHuo) {
            this.daiShouHuo = daiShouHuo;
        }

        /**
         * Appends in place to the shared list; the caller still has to call notifyDataSetChanged.
         */
        public void addLast(List<OrderList> list) {
            daiShouHuo.addAll(list);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which lets the empty view show.
            return daiShouHuo == null ? 0 : daiShouHuo.size();
        }

        @Override
        public Object getItem(int position) {
            return daiShouHuo.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, not an order id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so view state set below, such as strike-through
            // flags and visibility, starts from the layout for each row.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daishouhuo, parent, false);
            final MyViewHolder holder = new MyViewHolder(view);
            holder.txtComName.setText(daiShouHuo.get(position).getNvc_carrier_name());
            holder.txtGoodName.setText(daiShouHuo.get(position).getNvc_goods_name());
            holder.txtZhuangHuoTime.setText(daiShouHuo.get(position).getNvc_send_time());
            DecimalFormat df = new DecimalFormat("0.00");
            // Computed total: unit freight times weight or volume, formatted to two decimals, so
            // 120.5 × 3 gives 361.50. It is shown only when the old order amount is not positive.
            String freightMoney = df.format(daiShouHuo.get(position).getD_freight()*daiShouHuo.get(position).getD_weight_volume());
            //原运价
            if (daiShouHuo.get(position).getD_oldorder_account()>0){
                holder.txtOrderMoney.setText(daiShouHuo.get(position).getD_oldorder_account() + "元");
                holder.txtOrderMoney1.setText(daiShouHuo.get(position).getD_order_account()+"元");
                holder.txtOrderMoney1.getPaint().setFlags(holder.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                holder.txtOrderMoney.setText(freightMoney + "元");
                holder.txtOrderMoney1.setText("");
            }
            // Unit price: when the old and current freight are equal, only the current price with
            // its unit is shown; otherwise the old price with its old unit is also shown, struck
            // through.
            if(daiShouHuo.get(position).getD_oldfreight()==daiShouHuo.get(position).getD_freight()){
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(daiShouHuo.get(position).getD_freight()+""+daiShouHuo.get(position).getNvc_tu_identifier());
            }else{
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtYuJiaChange.setText(daiShouHuo.get(position).getD_oldfreight()+""+daiShouHuo.get(position).getNvc_oldtu_identifier());
                holder.txtYuJia.setText(daiShouHuo.get(position).getD_freight()+""+daiShouHuo.get(position).getNvc_tu_identifier());
            }
            //货物量
            if(daiShouHuo.get(position).getD_weight_volume()==daiShouHuo.get(position).getD_oldweight_volume()){
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(daiShouHuo.get(position).getD_weight_volume()+""+daiShouHuo.get(position).getNvc_wvu_identifier());
            }else{
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtGoodNumChange.setText(daiShouHuo.get(position).getD_oldweight_volume()+daiShouHuo.get(position).getNvc_oldwvu_identifier());
                holder.txtGoodNum.setText(daiShouHuo.get(position).getD_weight_volume()+""+daiShouHuo.get(position).getNvc_wvu_identifier());
            }

            /**
             * 待收货（按附属状态码区别显示）
             */
            if (daiShouHuo.get(position).getI_minor_state() == 51) {//待收货
                if (daiShouHuo.get(position).getI_minor_state() == 51) {
                    holder.txtTiShi.setText("4天未确认收货，系统将自动默认收货");
                    holder.txtOrderType.setText("待收货");
                }else if (daiShouHuo.get(position).getI_minor_state() == 53) {//延时收货中
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }
                // An order that was already delayed gets the grey style and a hidden delay button;
                // any other order gets the blue, clickable one. The same rule repeats in every
                // state branch.
                if (daiShouHuo.get(position).isIs_delayd()) {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                    holder.txtOrderLeft.setClickable(false);
                    holder.txtOrderLeft.setVisibility(View.GONE);
                } else {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                    holder.txtOrderLeft.setClickable(true);
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);
                }
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                //如果发货用户点击了异议处理，那么，应该隐藏异议处理的按钮
                if (daiShouHuo.get(position).isIs_objhandle()) {
                    holder.txtOrderCenter.setVisibility(View.GONE);
                } else {
                    holder.txtOrderCenter.setVisibility(View.VISIBLE);
                }
                //回单图片是否能查看
                if (daiShouHuo.get(position).getI_receipt_type()==2||daiShouHuo.get(position).getI_receipt_type()==3){
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                }else{
                    holder.txtHuiDan.setVisibility(View.GONE);
                }
                holder.txtOrderLeft.setText("延时收货");
                holder.txtOrderCenter.setText("异议处理");
                holder.txtOrderRight.setText("确认收货");
                holder.txtTimeTiShi.setText("剩余时间：");
                // Of all the states, only 51 shows the remaining-time row; the others hide it.
                holder.linearLayoutTime.setVisibility(View.VISIBLE);
            } else if (daiShouHuo.get(position).getI_minor_state() == 52) {//待收货-异议处理
                if (daiShouHuo.get(position).getI_minor_state() == 52) {
                    holder.txtTiShi.setText("异议处理中");
                    holder.txtOrderType.setText("待收货—异议处理");
                }else if (daiShouHuo.get(position).getI_minor_state() == 53) {//延时收货中
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }
                if (daiShouHuo.get(position).isIs_delayd()) {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                    holder.txtOrderLeft.setClickable(false);
                    holder.txtOrderLeft.setVisibility(View.GONE);
                } else {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                    holder.txtOrderLeft.setClickable(true);
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);
                }
                holder.txtOrderCenter.setVisibility(View.GONE);
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                //回单图片是否能查看
                if (daiShouHuo.get(position).getI_receipt_type()==2||daiShouHuo.get(position).getI_receipt_type()==3){
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                }else{
                    holder.txtHuiDan.setVisibility(View.GONE);
                }
                holder.txtOrderLeft.setText("延时收货");
                holder.txtOrderRight.setText("确认收货");
                holder.linearLayoutTime.setVisibility(View.GONE);
            } else if (daiShouHuo.get(position).getI_minor_state() == 53) {//延时收货中
                holder.txtTiShi.setText("延时收货中");
                holder.txtOrderType.setText("待收货-延时收货");
                holder.txtOrderCenter.setVisibility(View.GONE);
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                //回单图片是否能查看
                if (daiShouHuo.get(position).getI_receipt_type()==2||daiShouHuo.get(position).getI_receipt_type()==3){
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                }else{
                    holder.txtHuiDan.setVisibility(View.GONE);
                }
                if (daiShouHuo.get(position).isIs_delayd()) {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                    holder.txtOrderLeft.setClickable(false);
                    holder.txtOrderLeft.setVisibility(View.GONE);
                } else {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                    holder.txtOrderLeft.setClickable(true);
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);
                }
                if (daiShouHuo.get(position).isIs_objhandle()) {
                    holder.txtOrderCenter.setVisibility(View.GONE);
                } else {
                    holder.txtOrderCenter.setVisibility(View.VISIBLE);
                }
                holder.txtOrderLeft.setText("延时收货");
                holder.txtOrderCenter.setText("异议处理");
                holder.txtOrderRight.setText("确认收货");
                holder.linearLayoutTime.setVisibility(View.GONE);
            } else if (daiShouHuo.get(position).getI_minor_state() == 54) {//平台介入中
                holder.txtOrderCenter.setVisibility(View.GONE);
                //回单图片是否能查看
                if (daiShouHuo.get(position).getI_receipt_type()==2||daiShouHuo.get(position).getI_receipt_type()==3){
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                }else{
                    holder.txtHuiDan.setVisibility(View.GONE);
                }
                if (daiShouHuo.get(position).getI_minor_state() == 54) {
                    holder.txtTiShi.setText("平台介入中");
                    holder.txtOrderType.setText("待收货—平台介入");
                }else if (daiShouHuo.get(position).getI_minor_state() == 53) {//延时收货中
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }
                if (daiShouHuo.get(position).isIs_delayd()) {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                    holder.txtOrderLeft.setClickable(false);
                    holder.txtOrderLeft.setVisibility(View.GONE);
                } else {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                    holder.txtOrderLeft.setClickable(true);
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);
                }
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderLeft.setText("延时收货");
                holder.txtOrderRight.setText("确认收货");
                holder.linearLayoutTime.setVisibility(View.GONE);
            }else if (daiShouHuo.get(position).getI_minor_state() == 55||daiShouHuo.get(position).getI_minor_state() == 53){//已修正
                holder.txtOrderCenter.setVisibility(View.GONE);
                if (daiShouHuo.get(position).getI_minor_state() == 55) {
                    holder.txtTiShi.setText("承运方已修正金额，请确认收货");
                    holder.txtOrderType.setText("待收货—已修正");
                }else if (daiShouHuo.get(position).getI_minor_state() == 53) {//延时收货中
                    holder.txtTiShi.setText("延时收货中");
                    holder.txtOrderType.setText("待收货-延时收货");
                }
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                //回单图片是否能查看
                if (daiShouHuo.get(position).getI_receipt_type()==2||daiShouHuo.get(position).getI_receipt_type()==3){
                    holder.txtHuiDan.setVisibility(View.VISIBLE);
                }else{
                    holder.txtHuiDan.setVisibility(View.GONE);
                }
                holder.txtOrderLeft.setText("延时收货");
                holder.txtOrderRight.setText("确认收货");
                holder.linearLayoutTime.setVisibility(View.GONE);
                if (daiShouHuo.get(position).isIs_delayd()) {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                    holder.txtOrderLeft.setClickable(false);
                    holder.txtOrderLeft.setVisibility(View.GONE);
                } else {
                    holder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                    holder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                    holder.txtOrderLeft.setClickable(true);
                    holder.txtOrderLeft.setVisibility(View.VISIBLE);
                }
            }
            //剩余时间
            holder.txtRemainingTime.setText(daiShouHuo.get(position).getNvc_surplus_time());
            // Receipt image paths: a string containing | is split into several paths; otherwise
            // the whole string is one path, and null leaves the list empty. Example: a.jpg|b.jpg
            // becomes [a.jpg, b.jpg].
            final ArrayList<String> pic_paths = new ArrayList<>();
            if (daiShouHuo.get(position).getNvc_receipt_images() != null) {
                if (daiShouHuo.get(position).getNvc_receipt_images().indexOf("|") != -1) {
                    // After the replace, both | and , act as separators, so a comma inside a
                    // |-joined string also splits paths.
                    String[] s = daiShouHuoList.get(position).getNvc_receipt_images().replace("|", ",").split(",");
                    for (int i = 0; i < s.length; i++) {
                        pic_paths.add(s[i]);
                    }
                } else {
                    pic_paths.add(daiShouHuo.get(position).getNvc_receipt_images());
                }
            }
            holder.txtHuiDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the order has no receipt images, a tap does nothing.
                    if (TextUtils.isEmpty(daiShouHuo.get(position).getNvc_receipt_images())) return;
                    Intent intent = new Intent(getActivity(), NetImageTouchActivity.class);
                    Bundle bundle = new Bundle();
                    //这里存放list
                    bundle.putStringArrayList("pic_paths", pic_paths);
                    // The viewer opens at the first image.
                    bundle.putInt("index", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            /**
             * 点击后，用户想延后
             */
            holder.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An order that was already delayed only gets a notice. Otherwise the user
                    // must accept a confirmation dialog before UpdateLongTime is called with the
                    // order's confirm-arrive time.
                    if (daiShouHuo.get(position).isIs_delayd()) {
                        CustomToast.showToast("已经延时收货3天");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("确定要延时收货3天吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UpdateLongTime(daiShouHuo.get(position).getI_o_identifier(),daiShouHuo.get(position).getNvc_confirm_arrive_time());
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });
            /**
             * 异议处理
             */
            holder.txtOrderCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindowYiYiChuLi(daiShouHuo.get(position).getI_o_identifier());
                }
            });
            /**
             * 支付订单（付运费，收货）
             */
            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the amount exactly as txtOrderMoney displays it, so the popup shows
                    // whichever amount this row chose (old or computed). The order's account type
                    // is passed as the payment style.
                    showPopupWindow(daiShouHuo.get(position).getI_o_identifier(), holder.txtOrderMoney.getText().toString(), daiShouHuo.get(position).getI_account_type());
                }
            });
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the carrier name opens the carrier's page by carrier id.
                    startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id",daiShouHuo.get(position).getI_carrier_identifier()));
                }
            });

            return view;
        }

        /**
         * Looks up the row's child views once per inflated row so that getView can bind them
         * through fields.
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
            private ImageView imgLogo;
            private TextView txtOrderMoney;
            private TextView txtOrderMoney1;
            private TextView txtOrderRight;
            private TextView txtOrderLeft;
            private TextView txtHuiDan;
            private TextView txtOrderCenter;
            private TextView txtTimeTiShi;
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
                txtOrderMoney1 = (TextView) view.findViewById(R.id.txtOrderMoney1);
                txtOrderRight = (TextView) view.findViewById(R.id.txtOrderRight);
                txtOrderLeft = (TextView) view.findViewById(R.id.txtOrderLeft);
                txtHuiDan = (TextView) view.findViewById(R.id.txtHuiDan);
                txtOrderCenter = (TextView) view.findViewById(R.id.txtOrderCenter);
                txtTimeTiShi = (TextView) view.findViewById(R.id.txtTimeTiShi);
                txtRemainingTime = (TextView) view.findViewById(R.id.txtRemainingTime);
                linearLayoutTime = (LinearLayout) view.findViewById(R.id.linearLayoutTime);
                relativeLayoutBtn = (RelativeLayout) view.findViewById(R.id.relativeLayoutBtn);
            }
        }

    }

}
