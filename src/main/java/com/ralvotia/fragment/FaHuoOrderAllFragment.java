/*
 * Shows the shipper's orders in a pull-to-refresh list, one page at a time, and lets the user act
 * on each order from its row. GetOrder posts the page number, the filters set by setNvc_startime
 * and the values in BaseApplication, then either replaces or extends faHuoListAll, the list that
 * AllAdapter reads. AllAdapter picks one of five row layouts from each order's state, and row
 * buttons open dialogs or popup windows whose requests reload page 1 when they succeed. The
 * payment popups share txtSendYanZheng and timeCount with TimeCount, which locks the send-code
 * button for 60 seconds after a code request succeeds. onCreateView must run before GetOrder or
 * setNvc_startime, because both use listViewFaHuoAll.
 */
package com.ralvotia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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

public class FaHuoOrderAllFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created in onCreateView. GetOrder calls isFooterShown on it to tell a pull-up "load more"
     * from any other load, which decides whether the response replaces the list or is appended to
     * it.
     */
    private PullToRefreshListView listViewFaHuoAll;
    /**
     * Looked up in the host activity's layout, not in this fragment's layout, so the activity must
     * contain R.id.linearLayoutTitle. Each popup window uses it as its anchor for showAtLocation.
     */
    private LinearLayout linearLayoutTitle;
    /**
     * The same list object is passed to AllAdapter. GetOrder's clear/addAll and AllAdapter.addLast
     * both change this one instance, so a notifyDataSetChanged is enough for the rows to follow,
     * and the item click handler reads the same data.
     */
    private List<OrderList> faHuoListAll = new ArrayList<>();
    /**
     * One-based page sent as currentPage. Pull-down, onResume, setNvc_startime and every
     * successful order action reset it to 1. Pull-up increments it, and a failed pull-up request
     * decrements it again.
     */
    private int page = 1;
    private AllAdapter allAdapter;
    private TabLayout tabLayout;
    /**
     * Copied from the fragment arguments in onCreate.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Pay style sent by PayOrder. showPopupWindow sets it to "1" for the enterprise radio button
     * or "4" for the personal one, both when the popup opens and whenever the selection changes.
     */
    private String type = "1";
    /**
     * Send-code button of the payment popup opened most recently. Both payment popups reassign it
     * before their send button can be tapped, and TimeCount writes its countdown text into
     * whatever view it holds when each tick fires.
     */
    private TextView txtSendYanZheng;
    /**
     * At most one countdown runs at a time: PayMoneyCode and PayMoneyCode_ cancel any existing
     * timer before starting a new one, and popup close paths and onDestroy cancel it too.
     */
    private TimeCount timeCount;
    /**
     * Holds the total value from the last successful GetOrder response.
     */
    private int count = 0;

    /**
     * Applies search filters from the host and reloads from the first page. The type argument
     * chooses which request key carries guanjianzi: 1 sends it as the order number, 2 as the goods
     * name, 3 as the carrier name, and any other value sends no keyword. Both date strings must be
     * non-null, because GetOrder calls equals on them. The view must already exist, because
     * GetOrder calls setMode on the list.
     */
    public void setNvc_startime(String nvc_startime, String nvc_endtime, int i_tt_identifier, int type, String guanjianzi) {
        this.nvc_startime = nvc_startime;
        this.nvc_endtime = nvc_endtime;
        this.i_tt_identifier = i_tt_identifier;
        this.guanjianzi = guanjianzi;
        this.types = type;
        // Resetting to page 1 means the filtered query starts from its first page instead of
        // continuing the page count of the previous filter.
        page = 1;
        GetOrder();
    }

    /**
     * Keyword text. GetOrder sends it under the key chosen by types.
     */
    private String guanjianzi;
    /**
     * Keyword selector set by setNvc_startime. It starts at 0, so no keyword key is sent until the
     * host sets 1, 2 or 3.
     */
    private int types;

    /**
     * An empty string means no start-date filter. GetOrder also skips the placeholder label 开始日期
     * (start date), so an untouched date picker label is never sent as a date.
     */
    private String nvc_startime = "";
    /**
     * An empty string means no end-date filter. The placeholder label 结束日期 (end date) is skipped
     * the same way as for the start date.
     */
    private String nvc_endtime = "";
    /**
     * Zero, the default, means this filter is left out of the request. Any other value is sent as
     * i_tt_identifier.
     */
    private int i_tt_identifier;

    /**
     * count_1 from GetAccountInfoCount. In showPopupWindow, 0 preselects enterprise payment ("1")
     * and any other value preselects personal payment ("4"). It stays 0 until the account-count
     * response arrives.
     */
    private int count_1;

    public FaHuoOrderAllFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FaHuoOrderAllFragment.
     */
    public static FaHuoOrderAllFragment newInstance(String param1, String param2) {
        // Builds the fragment through the no-argument constructor and passes the two strings as
        // arguments. The arguments Bundle is kept by the framework when the fragment is recreated,
        // which constructor parameters would not be.
        FaHuoOrderAllFragment fragment = new FaHuoOrderAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the two factory parameters. getArguments is null when the fragment was created
     * without newInstance, and then both fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the list, attaches the adapter to the shared list and wires refresh and click
     * listeners, then asks for account counts. It does not load orders itself; onResume, which
     * follows view creation, issues the first GetOrder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fa_huo_order_all, container, false);
        listViewFaHuoAll = view.findViewById(R.id.listViewFaHuoAll);
        // getActivity is used because the title bar belongs to the host activity, and the popups
        // must be anchored to a view that is already attached to a window.
        linearLayoutTitle = getActivity().findViewById(R.id.linearLayoutTitle);
        // The inflated "no data" view is shown by the list whenever the adapter reports zero rows,
        // for example after a page-1 response with empty data.
        listViewFaHuoAll.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        // The adapter gets the fragment's own list instance, not a copy, so later changes to
        // faHuoListAll are what the adapter displays.
        allAdapter = new AllAdapter(faHuoListAll);
        listViewFaHuoAll.setAdapter(allAdapter);
        // OnRefreshListener2 gives separate callbacks for the two pull directions, so a pull from
        // the top reloads and a pull from the bottom pages forward.
        listViewFaHuoAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down restarts at the first page. The header, not the footer, is showing,
                // so GetOrder replaces the whole list with the response.
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page before the request. If the request fails while the footer
                // is showing, GetOrder decrements page so the next pull asks for the same page
                // again.
                page++;
                GetOrder();
            }
        });
        listViewFaHuoAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Subtracting one turns the ListView position back into a data index, because the
                // pull-to-refresh list puts its own header row before the adapter's rows. The
                // order id is sent to the detail screen under the extra "id".
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id", faHuoListAll.get(i - 1).getI_o_identifier()));
            }
        });
        // Account counts are fetched once per view creation, and only count_1 is kept. A payment
        // popup opened before this response arrives sees count_1 still 0 and preselects enterprise
        // payment.
        GetAccountInfoCount();
        return view;
    }

    /**
     * Every resume reloads the first page, including the first display after onCreateView and the
     * return from the detail or carrier screens, so changes made elsewhere show up in the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        GetOrder();
    }

    /**
     * Stops any running countdown so it cannot tick after the fragment is gone and try to update a
     * popup button or read resources.
     */
    @Override
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds the order query from the user and platform values in BaseApplication, the current
     * page and the optional filters, then posts it. On success the parsed orders replace the list,
     * unless the footer is showing, in which case they are appended. On failure a pull-up rolls
     * page back. Example: the user is on page 2 and pulls up, so page becomes 3; if that request
     * fails, page returns to 2 and the next pull-up asks for page 3 again.
     */
    private void GetOrder() {
        // A finished refresh can leave the list in a single direction, so both pull directions are
        // turned on again before each request.
        listViewFaHuoAll.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("usertype", "" + BaseApplication.CooperationType);
        // Every request carries this fixed i_orderstate value. The server, not this method,
        // decides which orders it selects.
        map.put("i_orderstate", "11");
        // A date is sent only when it is neither empty nor its placeholder label. A null date
        // throws here, because equals is called on the field.
        if (!nvc_startime.equals("") && !nvc_startime.equals("开始日期"))
            map.put("nvc_startime", nvc_startime);
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期"))
            map.put("nvc_endtime", nvc_endtime);
        if (i_tt_identifier != 0)
            map.put("i_tt_identifier", i_tt_identifier + "");
        // Only one keyword key is sent, chosen by types. A keyword is sent only for 1, 2 or 3, so
        // for any other value guanjianzi is ignored.
        if (types == 1)
            map.put("nvc_order_number", guanjianzi);
        else if (types == 2)
            map.put("nvc_goods_name", guanjianzi);
        else if (types == 3)
            map.put("nvc_carrier_name", guanjianzi);
        Xutils.getInstance().postNoToken(listViewFaHuoAll, "http://app.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {

                if (IsSucess == 1) {
                    // An empty data string is treated as an empty JSON array, so a successful
                    // response with no orders still parses, and on a replace load it clears the
                    // list.
                    String orderlist = TextUtils.isEmpty(data) ? "[]" : data;
                    // Stores the server's total in count.
                    count = total;
                    // The array text is parsed into a JSONArray, written back to JSON text and
                    // then parsed again as a typed list of OrderList.
                    List<OrderList> fahuoListAlls = JSON.parseArray(JSONArray.parseArray(orderlist).toJSONString(), OrderList.class);
                    // The footer is only showing during a pull-up load, so onResume, filters,
                    // pull-down and action reloads all take this replace branch.
                    if (!listViewFaHuoAll.isFooterShown()) {
                        faHuoListAll.clear();
                        faHuoListAll.addAll(fahuoListAlls);
                        allAdapter.notifyDataSetChanged();
                        // onRefreshComplete is delayed by 1000 ms, so the refresh indicator stays
                        // visible for one second after the data has been swapped in.
                        listViewFaHuoAll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoAll.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends to the same list the fragment holds, so the new page
                        // shows below the rows already loaded. The notify on the next line is
                        // still needed for the list to redraw.
                        allAdapter.addLast(fahuoListAlls);
                        allAdapter.notifyDataSetChanged();
                        // Same one-second delay before the footer indicator is dismissed after
                        // appending.
                        listViewFaHuoAll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewFaHuoAll.onRefreshComplete();
                            }
                        }, 1000);
                    }

                } else {
                    // Only a pull-up moved page forward, so only then is the page step undone.
                    // Failed refresh-style loads keep page at 1.
                    if (listViewFaHuoAll.isFooterShown()) {
                        page--;
                    }
                    // On failure the indicator is closed at once, without the one-second delay
                    // used on success.
                    listViewFaHuoAll.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Asks the server to extend the receipt deadline of an order, sending the order's
     * confirm-arrive time as dt_send_time. The server message is always toasted, and on success
     * the list reloads from page 1 so the row can show its new state.
     */
    private void UpdateLongTime(int orderid, String dt_send_time) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", BaseApplication.PhoneNumber);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("dt_send_time", dt_send_time);
        Xutils.getInstance().post("http://app.example/Order/UpdateLongTime", map, new Xutils.XCallBack() {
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
     * Fetches the saved evaluation of a finished order and shows it read-only in a dialog. The
     * server score is divided by 20 for the rating bar, so a score of 80 shows 4 stars; this
     * matches Pingjia, which multiplies the stars by 20 when saving. A response without a numeric
     * score makes Float.parseFloat throw.
     */
    private void GetEvaluateModel(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("usertype", "1");
        map.put("userid", "" + BaseApplication.UserId);
        Xutils.getInstance().postNoToken("http://app.example/Order/GetEvaluateModel", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // A successful but empty response ends here quietly, with no dialog and no
                    // message.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // content and score are read from two separate parses of the same data string.
                    final String content = JSON.parseObject(data).getString("content");
                    String score = JSON.parseObject(data).getString("score");
                    float scoreValue = Float.parseFloat(score);
                    final View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_pingjia, null);
                    RatingBar ratingBar = view.findViewById(R.id.ratingbar);
                    TextView textView = view.findViewById(R.id.textview);
                    TextView type = view.findViewById(R.id.type);
                    TextView queding = view.findViewById(R.id.queding);
                    // Cooperation type 1 gets the label "your evaluation of the carrier"; any
                    // other type gets "your evaluation of the shipper".
                    if (BaseApplication.CooperationType == 1) {
                        type.setText("您对承运方的评价");
                    } else {
                        type.setText("您对发货方的评价");
                    }
                    textView.setText(content);
                    // Worked example: a score of 70 gives 3.5 on the rating bar.
                    ratingBar.setRating(scoreValue / 20);
                    // The dialog is created before the click listener is set, so the listener can
                    // capture it and close it from the layout's own confirm button.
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
     * Sends a new state code for one order. Rows call it with "12" when cancelling an order
     * waiting for dispatch and with "32" when cancelling an order waiting for payment. The server
     * message is toasted, and on success page 1 is reloaded.
     */
    private void UpdateOrder(int orderid, String orderstate) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("orderstate", orderstate);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", "" + BaseApplication.PhoneNumber);
        map.put("nodeType", "" + BaseApplication.nodeType);
        map.put("resourcePlatform", "" + BaseApplication.resourcePlatform);
        Xutils.getInstance().post("https://app.example/Order/UpdateOrder", map, new Xutils.XCallBack() {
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
     * Requests a verification code for the receipt-confirmation popup. It sends the contact phone
     * and role with a fixed resourcePlatform value instead of BaseApplication.resourcePlatform. On
     * success any running countdown is replaced by a fresh 60-second one on the current send-code
     * button.
     */
    private void PayMoneyCode_(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("mobile", BaseApplication.nvc_contact_phone);
        map.put("role", BaseApplication.UserRole);
        map.put("resourcePlatform", "086");
        Xutils.getInstance().post("https://app.example/Order/PayMoneyCode_", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {
                    }
                    // Cancelling first keeps only one timer writing to txtSendYanZheng when the
                    // user asks for another code.
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    // 60000 ms in total with a tick every 1000 ms, so the button counts down in
                    // whole seconds for one minute and then becomes clickable again in onFinish.
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();

                }
            }
        });
    }

    /**
     * Confirms receipt of an order with the typed code and a pay style taken from the order's
     * account type. The popup passed in is dismissed whether the request succeeds or fails, so the
     * user has to reopen it to retry. Only a success reloads page 1.
     */
    private void SurePayOrder(int orderid, String code, int paystyle, final PopupWindow popupWindow) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", "" + BaseApplication.PhoneNumber);
        map.put("nodeType", "" + BaseApplication.nodeType);
        map.put("resourcePlatform", "" + BaseApplication.resourcePlatform);
        map.put("code", code);
        map.put("paystyle", "" + paystyle);
        map.put("role", BaseApplication.UserRole);
        Xutils.getInstance().postToken(getActivity(), "https://app.example/Order/SurePayOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {
                    }
                    // Dismissing inside the callback keeps the popup, and its entered code,
                    // visible until the server has answered.
                    popupWindow.dismiss();
                    page = 1;
                    GetOrder();
                } else {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Saves an evaluation with an evaluatetype of "1" and the current user as eid. isanonymous is
     * "1" or "-1", and txtStarScore is on the 0–100 scale Pingjia produces. On success the list
     * reloads, so the row switches to its "view evaluation" state.
     */
    private void SaveEvaluate(int orderid, String evaluate, String isanonymous, float txtStarScore) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("evaluate", evaluate);
        map.put("eid", "" + BaseApplication.UserId);
        map.put("evaluatetype", "1");
        map.put("isanonymous", isanonymous);
        map.put("txtStarScore", "" + txtStarScore);
        Xutils.getInstance().post("http://app.example/Order/SaveEvaluate", map, new Xutils.XCallBack() {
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
     * Opens a full-screen evaluation popup for one order. The text is limited to 60 characters,
     * and the rating is converted to a 0–100 score on submit. Submit sends the request and closes
     * the popup at once without waiting for the result; SaveEvaluate's toast reports the outcome.
     */
    private void Pingjia(final int orderid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_yiwancheng_pingjia, null);
        // The last constructor argument makes the window focusable, which the EditText needs to
        // receive keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 0x000000 has an alpha of zero, so the background is fully transparent. A background
        // drawable is set because older platform versions only dismiss a PopupWindow on outside
        // touch or back when it has one.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored to the host's title bar, so the host activity must be showing that view before
        // a row button opens the popup.
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);
        // Outside touches are taken here and close the popup. Returning true consumes the event;
        // other touches return false and reach the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        final CheckBox cb_nimingpingjia;
        final RatingBar ratingbar;
        final EditText et_content = view.findViewById(R.id.et_content);
        final TextView tv_count = view.findViewById(R.id.tv_count);
        final TextView type1 = view.findViewById(R.id.type1);
        // Only cooperation type 1 changes this label; other types keep the text from the layout.
        if (BaseApplication.CooperationType == 1) {
            type1.setText("您对承运方的评价");
        }
        TextView txtQuXiao = view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = view.findViewById(R.id.txtQueDing);
        ratingbar = view.findViewById(R.id.ratingbar);
        cb_nimingpingjia = view.findViewById(R.id.cb_nimingpingjia);
        // Keeps the count label at 60 minus the current length and trims input past 60 characters.
        // When the text goes over the limit, it toasts, removes the character just before the
        // cursor (the span from editStart - 1 to editEnd when a selection exists), puts the text
        // back and restores the cursor.
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // The label shows characters remaining, for example 15 typed characters show 45.
                tv_count.setText((60 - temp.length()) + "");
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
        // Checked anonymity sends "1", unchecked sends "-1". The rating bar's star value is
        // multiplied by 20 for the server scale.
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_nimingpingjia.isChecked()) {
                    // Worked example: 3.5 stars become 70.0, and 5 stars become 100.0.
                    SaveEvaluate(orderid, et_content.getText().toString().trim(), "1", ratingbar.getRating() * 20);
                } else {
                    SaveEvaluate(orderid, et_content.getText().toString().trim(), "-1", ratingbar.getRating() * 20);
                }

                // Closes immediately after sending. A reopened popup starts with empty text and
                // the default rating because the view is inflated again.
                popupWindow.dismiss();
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
     * Opens the confirm-receipt popup for one order. The send button asks PayMoneyCode_ for a
     * code, and confirm needs a non-empty code before it calls SurePayOrder with the pay style
     * passed in. Cancel, outside touch and confirm all cancel the countdown; the popup itself is
     * closed by cancel, outside touch or SurePayOrder's callback.
     */
    private void showPopupWindowShouHuo(final int orderid, String money, final int paystyle) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_fahuo_shouhuo, null);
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    return true;
                }
                return false;
            }
        });
        TextView txtMoney = view.findViewById(R.id.txtMoney);
        final EditText editYanZhengMa = view.findViewById(R.id.editYanZhengMa);
        // Reassigning the shared field points TimeCount at this popup's button, so countdown text
        // appears here and not in an earlier popup.
        txtSendYanZheng = view.findViewById(R.id.txtSendYanZheng);
        TextView txtQuXiao = view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = view.findViewById(R.id.txtQueDing);
        // The caller passes the row's displayed amount text, which already ends in 元, so 1000.00元
        // is shown as ¥1000.00元.
        txtMoney.setText("¥" + money);
        txtSendYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayMoneyCode_(orderid);
            }
        });
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (timeCount != null) {
                    timeCount.cancel();
                }
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is rejected locally with a toast and no request is sent, and the
                // popup stays open.
                if (TextUtils.isEmpty(editYanZhengMa.getText().toString())) {
                    CustomToast.showToast("请输入验证码");
                } else {
                    // The timer is cancelled right after the request is sent, so the send button
                    // keeps whatever countdown text it showed last until a new countdown starts.
                    SurePayOrder(orderid, editYanZhengMa.getText().toString(), paystyle, popupWindow);
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                }
            }
        });
    }

    /**
     * Opens the payment popup for one order with enterprise and personal payment choices. It is
     * WRAP_CONTENT high and made focusable by setFocusable. The send button requests a code
     * through PayMoneyCode, and confirm with a non-empty code calls PayOrder with the selected
     * type, then closes the popup and cancels the countdown without waiting for the server.
     */
    private void showPopupWindow(final int orderid, String money) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_fahuo_fukuan, null, false);
        // Unlike the other popups, no focusable argument is passed here; setFocusable(true) below
        // is what lets the code field take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    return true;
                }
                return false;
            }
        });
        final TextView txtMoney = view.findViewById(R.id.txtMoney);
        RadioGroup radioGroupFuKuan = view.findViewById(R.id.radioGroupFuKuan);
        final RadioButton radioButtonQiYe = view.findViewById(R.id.radioButtonQiYe);//企业支付
        final RadioButton radioButtonGeRen = view.findViewById(R.id.radioButtonGeRen);// 个人
        // Worked example: with count_1 at 0, enterprise is checked and type becomes "1"; with
        // count_1 at 3, personal is checked and type becomes "4". The listener is attached after
        // this, so this preselection sets type directly.
        if(count_1 == 0) {
            radioButtonQiYe.setChecked(true);
            type = "1";
        }else{
            radioButtonGeRen.setChecked(true);
            type = "4";
        }
        final EditText editYanZhengMa = view.findViewById(R.id.editYanZhengMa);
        // Same reassignment as in the receipt popup: from now on the shared countdown writes into
        // this popup's button.
        txtSendYanZheng = view.findViewById(R.id.txtSendYanZheng);
        TextView txtQuXiao = view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = view.findViewById(R.id.txtQueDing);
        txtMoney.setText(money);
        // Later selections overwrite the shared type field, which confirm reads when it is tapped.
        // A checked id other than the two buttons leaves type unchanged.
        radioGroupFuKuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButtonQiYe://企业支付
                        type = "1";
                        break;
                    case R.id.radioButtonGeRen://个人支付
                        type = "4";
                        break;
                }
                Timber.d("打印  type="+type);
            }
        });
        txtSendYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment popup uses PayMoneyCode, a different endpoint from the receipt
                // popup's PayMoneyCode_, but both start the same shared timer.
                PayMoneyCode(orderid);
            }
        });
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (timeCount != null) {
                    timeCount.cancel();
                }
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing code only shows a toast, and the popup stays open so the user can
                // enter one.
                if (TextUtils.isEmpty(editYanZhengMa.getText().toString())) {
                    CustomToast.showToast("请输入验证码");
                } else {
                    // The popup closes right after the request is sent, so the outcome is shown
                    // only by PayOrder's toast and the reload of page 1.
                    PayOrder(orderid, editYanZhengMa.getText().toString(), type);
                    popupWindow.dismiss();
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                }
            }
        });
    }

    /**
     * Loads the account's order counts once per view. Only count_1 is kept in a field, where it
     * decides the preselected payment method. fastjson's getIntValue gives 0 for a missing key,
     * which means enterprise payment is preselected.
     */
    private void GetAccountInfoCount() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + BaseApplication.UserId);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken("http://app.example/Order/GetAccountInfoCount", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // The existing comment describes count_1 as the number of orders awaiting
                    // payment on the current funds account.
                    count_1 = JSON.parseObject(data).getIntValue("count_1");//当前资金账户待付款订单数量
                    int count_2 = JSON.parseObject(data).getIntValue("count_2");//当前资金账户待确认收货订单数量
                    int count_3 = JSON.parseObject(data).getIntValue("count_3");//当前资金账户异议单数量
                }
            }
        });
    }

    /**
     * Files an objection for an order with the chosen reason and free-text note. Unlike most
     * actions here, it shows no server message. Only a success reloads page 1, which normally
     * moves the row into its objection state.
     */
    private void UpdateObjection(int orderid, String nvc_abnormal_reason, String nvc_abnormal_introduction) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);//订单编号
        map.put("userid", "" + BaseApplication.UserId);//用户ID
        map.put("userphone", "" + BaseApplication.PhoneNumber);//用户电话
        map.put("nodeType", "" + BaseApplication.nodeType);
        map.put("resourcePlatform", "" + BaseApplication.resourcePlatform);
        map.put("nvc_abnormal_reason", nvc_abnormal_reason);//异常原因
        map.put("nvc_abnormal_introduction", "" + nvc_abnormal_introduction);//异常说明
        Xutils.getInstance().postToken(getActivity(), "http://app.example/Order/UpdateObjection", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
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
     * Objection reason text, shared between the popup's radio listener and its confirm button. It
     * is reset at each popup opening.
     */
    String resue = "货损、丢失";

    /**
     * Opens the objection popup. The reason starts at 货损、丢失 (goods damaged or lost) on every
     * opening, so an earlier popup's choice does not carry over. Confirm sends the current reason
     * and note and closes at once. The note field keeps the same 60-character limit as the
     * evaluation popup.
     */
    private void showPopupWindowYiYiChuLi(final int orderid, String money, String paystyle) {
        // Without this reset the field would keep the reason picked the last time the popup was
        // open, even though the new popup's radio group shows its default selection.
        resue = "货损、丢失";
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_fahuo_yiychuli, null);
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        RadioGroup radioGroupFuKuan = view.findViewById(R.id.radioGroupFuKuan);//异议原因
        final EditText editContent = view.findViewById(R.id.editContent);//说明
        final TextView txtZiFu = view.findViewById(R.id.txtZiFu);//字符限制
        TextView txtQuXiao = view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = view.findViewById(R.id.txtQueDing);//确定
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty note is allowed; only the reason comes from the radio group. The popup
                // closes before the server answers.
                UpdateObjection(orderid, resue, editContent.getText().toString());
                popupWindow.dismiss();
            }
        });
        // Each radio button stores its own reason label: damage or loss, late delivery, or other.
        // An unknown id keeps the previous value.
        radioGroupFuKuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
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
                }
            }
        });
        // Same 60-character limit as the evaluation text, but the label reads "剩余N个字符" (N
        // characters left), for example 20 typed characters show 剩余40个字符.
        editContent.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = editContent.getSelectionStart();
                editEnd = editContent.getSelectionEnd();
                txtZiFu.setText("剩余" + (60 - temp.length()) + "个字符");
                if (temp.length() > 60) {
                    Toast.makeText(getActivity(), "你输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT).show();
                    // Over the limit, the character just before the cursor is removed and the text
                    // and cursor are put back, keeping the note at the limit.
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    editContent.setText(editable);
                    editContent.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Submits payment for an order with the verification code and pay style ("1" or "4" from the
     * payment popup). The server message is always toasted, and on success page 1 is reloaded so
     * the row leaves its awaiting-payment state.
     */
    private void PayOrder(int orderid, String code, String paystyle) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);//订单编号
        map.put("role", BaseApplication.UserRole);//角色
        map.put("code", code);//发送的手机验证码
        map.put("paystyle", paystyle);//支付方式
        map.put("userid", "" + BaseApplication.UserId);
        map.put("userphone", BaseApplication.PhoneNumber);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().post("http://app.example/Order/PayOrder", map, new Xutils.XCallBack() {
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
     * Requests a payment verification code for showPopupWindow. It has the same fields, including
     * the fixed resourcePlatform value, and the same timer handling as PayMoneyCode_, and differs
     * only in the endpoint path.
     */
    private void PayMoneyCode(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", "" + orderid);
        map.put("mobile", BaseApplication.nvc_contact_phone);
        map.put("role", BaseApplication.UserRole);
        map.put("resourcePlatform", "086");
        Xutils.getInstance().post("http://app.example/Order/PayMoneyCode", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    if (TextUtils.isEmpty(data)) {
                    }
                    // Replacing the timer, not starting a second one, keeps a single countdown
                    // writing to the send button when the user asks for a code again.
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();

                }
            }
        });
    }

    /**
     * Turns each order into one of five row layouts by order state, fills it in and attaches its
     * action handlers. Each getView inflates a fresh row and builds a new holder instead of
     * reusing the recycled view, so no visibility or text set for an earlier position can carry
     * over to another order.
     */
    class AllAdapter extends BaseAdapter {
        /**
         * The empty list is replaced in the constructor by the fragment's list, so the adapter and
         * the fragment share one list.
         */
        private List<OrderList> faHuoListAll = new ArrayList<>();
        /**
         * View type codes, in order: waiting for dispatch, waiting for payment, waiting for
         * delivery, waiting for receipt, and completed. They must stay within 0 to
         * getViewTypeCount() - 1.
         */
        final int DAIPAICHE = 0;
        final int DAIFUKUAN = 1;
        final int DAIJIAOHUO = 2;
        final int DAISHOUHUO = 3;
        final int JIAOYICHENGGONG = 4;

        public AllAdapter(List<OrderList> faHuoListAll) {
            this.faHuoListAll = faHuoListAll;
        }

        /**
         * Appends a page to the shared list. The caller must call notifyDataSetChanged afterwards,
         * as GetOrder does.
         */
        public void addLast(List<OrderList> fahuoListAll) {
            faHuoListAll.addAll(fahuoListAll);

        }

        @Override
        public int getCount() {
            // The null check returns zero rows when no list is set, which makes the
            // pull-to-refresh list show its empty view.
            return faHuoListAll == null ? 0 : faHuoListAll.size();
        }

        @Override
        public int getViewTypeCount() {
            // The list keeps one recycle pool per type, so this must cover every value
            // getItemViewType returns, here 0 to 4.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps order state to view type: 1→0, 3→1, 4→2, 5→3, and any other state, such as 2 or
            // 6, falls to 4 and uses the completed layout.
            return faHuoListAll.get(position).getI_order_state() == 1 ? 0 : faHuoListAll.get(position).getI_order_state() == 3 ? 1 :
                    faHuoListAll.get(position).getI_order_state() == 4 ? 2 : faHuoListAll.get(position).getI_order_state() == 5 ? 3 : 4;
        }

        @Override
        public Object getItem(int position) {
            return faHuoListAll.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so it does not follow an order when the list is
            // refreshed or reordered.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // The first switch only picks and inflates the layout for the type; the second switch
            // below fills that fresh view.
            switch (getItemViewType(position)) {
                case DAIPAICHE:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daipaiche, viewGroup, false);
                    break;
                case DAIFUKUAN:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daifukuan, viewGroup, false);
                    break;
                case DAIJIAOHUO:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daijiaohuo, viewGroup, false);
                    break;
                case DAISHOUHUO:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daishouhuo, viewGroup, false);
                    break;
                case JIAOYICHENGGONG:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_jiaoyichenggong, viewGroup, false);
                    break;
            }
            switch (getItemViewType(position)) {
                case DAIPAICHE:
                    // Waiting-for-dispatch rows: amount, price and quantity with old values struck
                    // through, then either a cancelled state (minor state 12) or an active one
                    // with a cancel button whose look depends on whether the loading time has
                    // passed.
                    final DaipaicheHolder daipaicheHolder = new DaipaicheHolder(view);
                    daipaicheHolder.txtComName.setText(faHuoListAll.get(position).getNvc_carrier_name());
                    daipaicheHolder.txtGoodName.setText(faHuoListAll.get(position).getNvc_goods_name());
                    daipaicheHolder.txtZhuangHuoTime.setText(faHuoListAll.get(position).getNvc_send_time());
                    daipaicheHolder.linearLayoutTime.setVisibility(View.GONE);
                    // The computed amount is quantity times unit price to two decimals: 12.5 ×
                    // 80.0 gives 1000.00元. When d_oldorder_account is positive, that stored amount
                    // is shown instead as a plain double, for example 950.0元.
                    DecimalFormat df = new DecimalFormat("0.00");
                    double d_freight = faHuoListAll.get(position).getD_freight();
                    String strings = df.format(faHuoListAll.get(position).getD_weight_volume() * d_freight);
                    if (faHuoListAll.get(position).getD_oldorder_account() > 0) {
                        daipaicheHolder.txtOrderMoney.setText(faHuoListAll.get(position).getD_oldorder_account() + "元");
                    } else {
                        daipaicheHolder.txtOrderMoney.setText(strings + "元");
                    }
                    // The old price label appears only when the old and current prices differ. It
                    // shows the old price and old unit with a strike-through, next to the current
                    // price and unit.
                    if (faHuoListAll.get(position).getD_oldfreight() == faHuoListAll.get(position).getD_freight()) {
                        daipaicheHolder.txtYuJiaChange.setVisibility(View.GONE);
                        daipaicheHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    } else {
                        daipaicheHolder.txtYuJiaChange.setVisibility(View.VISIBLE);
                        // The strike-through flag is ORed into the existing paint flags so other
                        // flags, such as anti-aliasing, are kept.
                        daipaicheHolder.txtYuJiaChange.getPaint().setFlags(daipaicheHolder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daipaicheHolder.txtYuJiaChange.setText(faHuoListAll.get(position).getD_oldfreight() + faHuoListAll.get(position).getNvc_oldtu_identifier());
                        daipaicheHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    }
                    // The same old-versus-current pattern applied to the weight or volume and its
                    // unit.
                    if (faHuoListAll.get(position).getD_weight_volume() == faHuoListAll.get(position).getD_oldweight_volume()) {
                        daipaicheHolder.txtGoodNumChange.setVisibility(View.GONE);
                        daipaicheHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    } else {
                        daipaicheHolder.txtGoodNumChange.setVisibility(View.VISIBLE);
                        daipaicheHolder.txtGoodNumChange.getPaint().setFlags(daipaicheHolder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daipaicheHolder.txtGoodNumChange.setText(faHuoListAll.get(position).getD_oldweight_volume() + faHuoListAll.get(position).getNvc_oldwvu_identifier());
                        daipaicheHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    }
                    // Minor state 12 shows the cancelled text and hides the button area; the
                    // remaining time is still filled in.
                    if (faHuoListAll.get(position).getI_minor_state() == 12) {
                        daipaicheHolder.txtOrderRight.setVisibility(View.GONE);
                        daipaicheHolder.txtOrderType.setText("待派车-已取消");
                        daipaicheHolder.txtTiShi.setText("您已取消订单");
                        daipaicheHolder.relativeLayoutBtn.setVisibility(View.GONE);
                        daipaicheHolder.txtRemainingTime.setText(faHuoListAll.get(position).getNvc_surplus_time());
                    } else {
                        daipaicheHolder.txtOrderRight.setVisibility(View.VISIBLE);
                        daipaicheHolder.txtOrderRight.setText("取消订单");
                        daipaicheHolder.txtOrderType.setText("待派车");
                        daipaicheHolder.relativeLayoutBtn.setVisibility(View.VISIBLE);
                        daipaicheHolder.txtRemainingTime.setText(faHuoListAll.get(position).getNvc_surplus_time());
                        // The current time is formatted and parsed with the same minute-precision
                        // pattern as the send time, so both sides are compared to the minute. A
                        // send time exactly equal to the current minute counts as not yet reached.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());//当前时间
                        String date = formatter.format(curDate);
                        try {
                            // Past the loading time the cancel button gets the blue active style,
                            // otherwise the gray hint style. A send time that does not match
                            // yyyy-MM-dd HH:mm goes to the catch, leaving the hint and button look
                            // from the layout.
                            if (df1.parse(faHuoListAll.get(position).getNvc_send_time()).before(df1.parse(date))) {
                                daipaicheHolder.txtTiShi.setText("已到装货时间,您可无责取消订单");
                                daipaicheHolder.txtOrderRight.setBackgroundResource(R.drawable.blue_bg);
                                daipaicheHolder.txtOrderRight.setTextColor(getResources().getColor(R.color.colorBlueText));
                            } else {
                                daipaicheHolder.txtTiShi.setText("到达装货时间承运方未进行派车，您可无责取消订单");
                                daipaicheHolder.txtOrderRight.setBackgroundResource(R.drawable.text_order_gray);
                                daipaicheHolder.txtOrderRight.setTextColor(getResources().getColor(R.color.colorHintText));
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The time check is repeated at click time, not taken from binding, so a row
                    // bound before the loading time becomes cancellable once the time passes. A
                    // cancel only goes through after the dialog's confirm button, and it sends
                    // state "12".
                    daipaicheHolder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date curDate = new Date(System.currentTimeMillis());//当前时间
                            String date = formatter.format(curDate);
                            try {
                                if (df1.parse(faHuoListAll.get(position).getNvc_send_time()).before(df1.parse(date))) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());//创建对话框
                                    dialog.setMessage("确认取消订单吗？");
                                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            UpdateOrder(faHuoListAll.get(position).getI_o_identifier(), "12");
                                        }
                                    });
                                    dialog.setNegativeButton("取消", null);
                                    dialog.show();//显示对话框
                                } else {
                                    CustomToast.showToast("未到装货时间不能取消订单");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The carrier name opens the carrier screen with the carrier's id under "id".
                    // The same handler is attached in every row type.
                    daipaicheHolder.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id", faHuoListAll.get(position).getI_carrier_identifier()));
                        }
                    });
                    break;
                case DAIFUKUAN:
                    // Waiting-for-payment rows: the same amount, price and quantity display as
                    // dispatch rows, then one of three cases by minor state: cancelled by the
                    // user, active with cancel and payment buttons, or cancelled by the carrier.
                    final DaifukuanHolder daifukuanHolder = new DaifukuanHolder(view);
                    daifukuanHolder.txtComName.setText(faHuoListAll.get(position).getNvc_carrier_name());
                    daifukuanHolder.txtGoodName.setText(faHuoListAll.get(position).getNvc_goods_name());
                    daifukuanHolder.txtZhuangHuoTime.setText(faHuoListAll.get(position).getNvc_send_time());
                    DecimalFormat dffukuan = new DecimalFormat("0.00");
                    double d_freight3 = faHuoListAll.get(position).getD_freight();
                    String stringfukuan = dffukuan.format(faHuoListAll.get(position).getD_weight_volume() * d_freight3);
                    if (faHuoListAll.get(position).getD_oldorder_account() > 0) {
                        daifukuanHolder.txtOrderMoney.setText(faHuoListAll.get(position).getD_oldorder_account() + "元");
                    } else {
                        daifukuanHolder.txtOrderMoney.setText(stringfukuan + "元");
                    }
                    if (faHuoListAll.get(position).getD_oldorder_account() > 0) {
                        daifukuanHolder.txtOrderMoney.setText(faHuoListAll.get(position).getD_oldorder_account() + "元");
                    } else {
                        daifukuanHolder.txtOrderMoney.setText(stringfukuan + "元");
                    }
                    if (faHuoListAll.get(position).getD_oldfreight() == faHuoListAll.get(position).getD_freight()) {
                        daifukuanHolder.txtYuJiaChange.setVisibility(View.GONE);
                        daifukuanHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    } else {
                        daifukuanHolder.txtYuJiaChange.setVisibility(View.VISIBLE);
                        daifukuanHolder.txtYuJiaChange.getPaint().setFlags(daifukuanHolder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daifukuanHolder.txtYuJiaChange.setText(faHuoListAll.get(position).getD_oldfreight() + faHuoListAll.get(position).getNvc_oldtu_identifier());
                        daifukuanHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    }
                    if (faHuoListAll.get(position).getD_weight_volume() == faHuoListAll.get(position).getD_oldweight_volume()) {
                        daifukuanHolder.txtGoodNumChange.setVisibility(View.GONE);
                        daifukuanHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    } else {
                        daifukuanHolder.txtGoodNumChange.setVisibility(View.VISIBLE);
                        daifukuanHolder.txtGoodNumChange.getPaint().setFlags(daifukuanHolder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daifukuanHolder.txtGoodNumChange.setText(faHuoListAll.get(position).getD_oldweight_volume() + faHuoListAll.get(position).getNvc_oldwvu_identifier());
                        daifukuanHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    }

                    // Minor 32 hides every action. Minors 31 and 36 show cancel and payment with
                    // the countdown. Minors 33–35 show the carrier-cancelled text. Any other minor
                    // state keeps the layout's default visibility and text.
                    if (faHuoListAll.get(position).getI_minor_state() == 32) {
                        daifukuanHolder.txtTiShi.setText("您已取消订单");
                        daifukuanHolder.txtOrderLeft.setVisibility(View.GONE);
                        daifukuanHolder.txtOrderRight.setVisibility(View.GONE);
                        daifukuanHolder.relativeLayoutBtn.setVisibility(View.GONE);
                        daifukuanHolder.linearLayoutTime.setVisibility(View.GONE);
                        daifukuanHolder.txtOrderType.setText("待付款-已取消");
                    } else if (faHuoListAll.get(position).getI_minor_state() == 31 || faHuoListAll.get(position).getI_minor_state() == 36) {
                        daifukuanHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                        daifukuanHolder.txtOrderRight.setVisibility(View.VISIBLE);
                        daifukuanHolder.txtOrderLeft.setText("取消订单");
                        daifukuanHolder.txtOrderRight.setText("承诺付款");
                        daifukuanHolder.relativeLayoutBtn.setVisibility(View.VISIBLE);
                        daifukuanHolder.linearLayoutTime.setVisibility(View.VISIBLE);
                        daifukuanHolder.txtOrderType.setText("待付款");
                        daifukuanHolder.txtRemainingTime.setText(faHuoListAll.get(position).getNvc_surplus_time());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());//当前时间
                        String date = formatter.format(curDate);
                        try {
                            // As in dispatch rows, the cancel button is only styled active once
                            // the send time is earlier than the current minute.
                            if (df1.parse(faHuoListAll.get(position).getNvc_send_time()).before(df1.parse(date))) {

                                daifukuanHolder.txtTiShi.setText("已到装货时间,您可无责取消订单");
                                daifukuanHolder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                                daifukuanHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                            } else {
                                daifukuanHolder.txtTiShi.setText("到达装货时间承运方未进行派车，您可无责取消订单");
                                daifukuanHolder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                                daifukuanHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    } else if (faHuoListAll.get(position).getI_minor_state() == 33 || faHuoListAll.get(position).getI_minor_state() == 34 || faHuoListAll.get(position).getI_minor_state() == 35) {
                        daifukuanHolder.txtOrderLeft.setVisibility(View.GONE);
                        daifukuanHolder.txtOrderRight.setVisibility(View.GONE);
                        daifukuanHolder.relativeLayoutBtn.setVisibility(View.GONE);
                        daifukuanHolder.linearLayoutTime.setVisibility(View.GONE);
                        daifukuanHolder.txtTiShi.setText("由于您的订单信息与实际不符，承运方已取消订单");
                        daifukuanHolder.txtOrderType.setText("待付款-已取消");
                    }
                    // The cancel handler is attached in all minor states, even where the button is
                    // hidden. On click it re-checks the loading time, asks for confirmation and
                    // sends state "32".
                    daifukuanHolder.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date curDate = new Date(System.currentTimeMillis());//当前时间
                            String date = formatter.format(curDate);
                            try {
                                if (df1.parse(faHuoListAll.get(position).getNvc_send_time()).before(df1.parse(date))) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());//创建对话框
                                    dialog.setMessage("确认取消订单吗？");
                                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            UpdateOrder(faHuoListAll.get(position).getI_o_identifier(), "32");
                                        }
                                    });
                                    dialog.setNegativeButton("取消", null);
                                    dialog.show();//显示对话框
                                } else {
                                    CustomToast.showToast("未到装货时间不能取消订单");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Payment requires a role string that contains 财务部 (finance department); other
                    // users only get a toast. The amount passed is d_order_account when an old
                    // amount exists, otherwise price times quantity without formatting, for
                    // example 80.0 × 12.5 gives 1000.0元.
                    daifukuanHolder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (BaseApplication.UserRole.indexOf("财务部") != -1) {
                                if (faHuoListAll.get(position).getD_oldorder_account() > 0) {
                                    showPopupWindow(faHuoListAll.get(position).getI_o_identifier(), faHuoListAll.get(position).getD_order_account() + "元");
                                } else {
                                    showPopupWindow(faHuoListAll.get(position).getI_o_identifier(), (faHuoListAll.get(position).getD_freight() * faHuoListAll.get(position).getD_weight_volume()) + "元");
                                }
                            } else {
                                CustomToast.showToast("您未开通财务权限，无法操作");
                            }

                        }
                    });
                    daifukuanHolder.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id", faHuoListAll.get(position).getI_carrier_identifier()));
                        }
                    });
                    break;
                case DAIJIAOHUO:
                    // Waiting-for-delivery rows only show order details and a waiting text. The
                    // button area and the countdown are hidden, so only the carrier name is
                    // clickable.
                    final DaijiaohuoHolder daijiaohuoHolder = new DaijiaohuoHolder(view);
                    DecimalFormat dfjiahuo = new DecimalFormat("0.00");
                    double d_freight1 = faHuoListAll.get(position).getD_freight();
                    // Same amount rule as the other rows: the stored old amount when positive,
                    // otherwise quantity times price to two decimals.
                    String stringjiaohuo = dfjiahuo.format(faHuoListAll.get(position).getD_weight_volume() * d_freight1);
                    if (faHuoListAll.get(position).getD_oldorder_account() > 0) {
                        daijiaohuoHolder.txtOrderMoney.setText(faHuoListAll.get(position).getD_oldorder_account() + "元");
                    } else {
                        daijiaohuoHolder.txtOrderMoney.setText(stringjiaohuo + "元");
                    }

                    if (faHuoListAll.get(position).getD_oldfreight() == faHuoListAll.get(position).getD_freight()) {
                        daijiaohuoHolder.txtYuJiaChange.setVisibility(View.GONE);
                        daijiaohuoHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    } else {
                        daijiaohuoHolder.txtYuJiaChange.setVisibility(View.VISIBLE);
                        daijiaohuoHolder.txtYuJiaChange.getPaint().setFlags(daijiaohuoHolder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daijiaohuoHolder.txtYuJiaChange.setText(faHuoListAll.get(position).getD_oldfreight() + faHuoListAll.get(position).getNvc_oldtu_identifier());
                        daijiaohuoHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    }
                    if (faHuoListAll.get(position).getD_weight_volume() == faHuoListAll.get(position).getD_oldweight_volume()) {
                        daijiaohuoHolder.txtGoodNumChange.setVisibility(View.GONE);
                        daijiaohuoHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    } else {
                        daijiaohuoHolder.txtGoodNumChange.setVisibility(View.VISIBLE);
                        daijiaohuoHolder.txtGoodNumChange.getPaint().setFlags(daijiaohuoHolder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daijiaohuoHolder.txtGoodNumChange.setText(faHuoListAll.get(position).getD_oldweight_volume() + faHuoListAll.get(position).getNvc_oldwvu_identifier());
                        daijiaohuoHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    }
                    daijiaohuoHolder.txtComName.setText(faHuoListAll.get(position).getNvc_carrier_name());
                    daijiaohuoHolder.txtGoodName.setText(faHuoListAll.get(position).getNvc_goods_name());
                    daijiaohuoHolder.txtZhuangHuoTime.setText(faHuoListAll.get(position).getNvc_send_time());
                    daijiaohuoHolder.relativeLayoutBtn.setVisibility(View.GONE);
                    daijiaohuoHolder.linearLayoutTime.setVisibility(View.GONE);
                    daijiaohuoHolder.txtTiShi.setText("等待承运方交货");
                    daijiaohuoHolder.txtOrderType.setText("待交货");
                    daijiaohuoHolder.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id", faHuoListAll.get(position).getI_carrier_identifier()));
                        }
                    });
                    break;
                case DAISHOUHUO:
                    // Waiting-for-receipt rows: amount, then visibility and labels for the delay,
                    // objection, confirm and receipt-image buttons chosen by minor states 51–55
                    // and the is_delayd and is_objhandle flags. Every handler is attached whatever
                    // the state, and each checks what it needs when tapped.
                    final DaishouhuoHolder daishouhuoHolder = new DaishouhuoHolder(view);
                    daishouhuoHolder.txtComName.setText(faHuoListAll.get(position).getNvc_carrier_name());
                    daishouhuoHolder.txtGoodName.setText(faHuoListAll.get(position).getNvc_goods_name());
                    daishouhuoHolder.txtZhuangHuoTime.setText(faHuoListAll.get(position).getNvc_send_time());
                    DecimalFormat dfshouhuo = new DecimalFormat("0.00");
                    double d_freight2 = faHuoListAll.get(position).getD_freight();//单价
                    String stringshouhuo = dfshouhuo.format(faHuoListAll.get(position).getD_weight_volume() * d_freight2);//车子价格
                    // When an old amount exists, the main label shows that old amount and the
                    // second label shows the current d_order_account struck through. Otherwise the
                    // computed amount is shown and the second label is cleared, so a recycled
                    // layout cannot show a stale value.
                    if (faHuoListAll.get(position).getD_oldorder_account() > 0) {
                        daishouhuoHolder.txtOrderMoney.setText(faHuoListAll.get(position).getD_oldorder_account() + "元");
                        daishouhuoHolder.txtOrderMoney1.setText(faHuoListAll.get(position).getD_order_account() + "元");
                        daishouhuoHolder.txtOrderMoney1.getPaint().setFlags(daishouhuoHolder.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        daishouhuoHolder.txtOrderMoney.setText(stringshouhuo + "元");
                        daishouhuoHolder.txtOrderMoney1.setText("");
                    }

                    if (faHuoListAll.get(position).getD_oldfreight() == faHuoListAll.get(position).getD_freight()) {
                        daishouhuoHolder.txtYuJiaChange.setVisibility(View.GONE);
                        daishouhuoHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    } else {
                        daishouhuoHolder.txtYuJiaChange.setVisibility(View.VISIBLE);
                        daishouhuoHolder.txtYuJiaChange.getPaint().setFlags(daishouhuoHolder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daishouhuoHolder.txtYuJiaChange.setText(faHuoListAll.get(position).getD_oldfreight() + faHuoListAll.get(position).getNvc_oldtu_identifier());
                        daishouhuoHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    }
                    if (faHuoListAll.get(position).getD_weight_volume() == faHuoListAll.get(position).getD_oldweight_volume()) {
                        daishouhuoHolder.txtGoodNumChange.setVisibility(View.GONE);
                        daishouhuoHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    } else {
                        daishouhuoHolder.txtGoodNumChange.setVisibility(View.VISIBLE);
                        daishouhuoHolder.txtGoodNumChange.getPaint().setFlags(daishouhuoHolder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        daishouhuoHolder.txtGoodNumChange.setText(faHuoListAll.get(position).getD_oldweight_volume() + faHuoListAll.get(position).getNvc_oldwvu_identifier());
                        daishouhuoHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    }
                        // Once an extension has been used (is_delayd), the delay button is hidden
                        // and grayed before any state-specific handling. The minor-state branches
                        // below repeat or override this.
                        if (faHuoListAll.get(position).isIs_delayd()) {
                            daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                            daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                            daishouhuoHolder.txtOrderLeft.setClickable(false);
                            daishouhuoHolder.txtOrderLeft.setVisibility(View.GONE);
                        } else {
                            daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                            daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                            daishouhuoHolder.txtOrderLeft.setClickable(true);
                            daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                        }
                        // Minor 51 is the normal waiting state: a four-day auto-confirm hint, the
                        // remaining time, and delay, objection and confirm buttons.
                        if (faHuoListAll.get(position).getI_minor_state() == 51) {
                            if (faHuoListAll.get(position).getI_minor_state() == 51) {
                                daishouhuoHolder.txtTiShi.setText("4天未确认收货，系统将自动默认收货");
                                daishouhuoHolder.txtOrderType.setText("待收货");
                                daishouhuoHolder.linearLayoutTime.setVisibility(View.VISIBLE);
                            } else if (faHuoListAll.get(position).getI_minor_state() == 53) {
                                daishouhuoHolder.txtTiShi.setText("延时收货中");
                                daishouhuoHolder.txtOrderType.setText("待收货-延时收货");
                                daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                            }
                            if (faHuoListAll.get(position).isIs_delayd()) {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                                daishouhuoHolder.txtOrderLeft.setClickable(false);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.GONE);

                            } else {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                                daishouhuoHolder.txtOrderLeft.setClickable(true);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            }
                            // This forces the delay button visible in state 51 even when is_delayd
                            // hid it above. In that case the click handler shows a toast instead
                            // of the dialog.
                            daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            daishouhuoHolder.txtOrderRight.setVisibility(View.VISIBLE);
                            // The objection button is hidden once is_objhandle is true, so an
                            // order can be objected to only once from this list.
                            if (faHuoListAll.get(position).isIs_objhandle()) {
                                daishouhuoHolder.txtOrderCenter.setVisibility(View.GONE);
                            } else {
                                daishouhuoHolder.txtOrderCenter.setVisibility(View.VISIBLE);
                            }
                            // Receipt types 2 and 3 show the receipt-image button; any other type
                            // hides it.
                            if (faHuoListAll.get(position).getI_receipt_type() == 2 || faHuoListAll.get(position).getI_receipt_type() == 3) {//需要回单
                                daishouhuoHolder.txtHuiDan.setVisibility(View.VISIBLE);
                            } else {
                                daishouhuoHolder.txtHuiDan.setVisibility(View.GONE);
                            }
                            daishouhuoHolder.txtOrderLeft.setText("延时收货");
                            daishouhuoHolder.txtOrderCenter.setText("异议处理");
                            daishouhuoHolder.txtOrderRight.setText("确认收货");
                            daishouhuoHolder.txtTimeTiShi.setText("剩余时间：");
                            daishouhuoHolder.linearLayoutTime.setVisibility(View.VISIBLE);
                            daishouhuoHolder.txtRemainingTime.setText(faHuoListAll.get(position).getNvc_surplus_time());
                        } else if (faHuoListAll.get(position).getI_minor_state() == 52) {
                            if (faHuoListAll.get(position).getI_minor_state() == 52) {
                                daishouhuoHolder.txtTiShi.setText("异议处理中");
                                daishouhuoHolder.txtOrderType.setText("待收货—异议处理");
                            } else if (faHuoListAll.get(position).getI_minor_state() == 53) {
                                daishouhuoHolder.txtTiShi.setText("延时收货中");
                                daishouhuoHolder.txtOrderType.setText("待收货-延时收货");
                                daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                            }
                            if (faHuoListAll.get(position).isIs_delayd()) {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                                daishouhuoHolder.txtOrderLeft.setClickable(false);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.GONE);
                                daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                            } else {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                                daishouhuoHolder.txtOrderLeft.setClickable(true);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                                daishouhuoHolder.linearLayoutTime.setVisibility(View.VISIBLE);
                            }
                            daishouhuoHolder.txtOrderCenter.setVisibility(View.GONE);
                            daishouhuoHolder.txtOrderRight.setVisibility(View.VISIBLE);
                            if (faHuoListAll.get(position).getI_receipt_type() == 2 || faHuoListAll.get(position).getI_receipt_type() == 3) {//需要回单
                                daishouhuoHolder.txtHuiDan.setVisibility(View.VISIBLE);
                            } else {
                                daishouhuoHolder.txtHuiDan.setVisibility(View.GONE);
                            }
                            daishouhuoHolder.txtOrderLeft.setText("延时收货");
                            daishouhuoHolder.txtOrderRight.setText("确认收货");
                            // The countdown row ends up hidden in state 52 whichever is_delayd
                            // branch ran above.
                            daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                        } else if (faHuoListAll.get(position).getI_minor_state() == 53) {
                            daishouhuoHolder.txtTiShi.setText("延时收货中");
                            daishouhuoHolder.txtOrderType.setText("待收货-延时收货");
                            daishouhuoHolder.txtOrderCenter.setVisibility(View.GONE);
                            daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            daishouhuoHolder.txtOrderRight.setVisibility(View.VISIBLE);
                            daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                            if (faHuoListAll.get(position).getI_receipt_type() == 2 || faHuoListAll.get(position).getI_receipt_type() == 3) {//需要回单
                                daishouhuoHolder.txtHuiDan.setVisibility(View.VISIBLE);
                            } else {
                                daishouhuoHolder.txtHuiDan.setVisibility(View.GONE);
                            }
                            if (faHuoListAll.get(position).isIs_delayd()) {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                                daishouhuoHolder.txtOrderLeft.setClickable(false);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.GONE);
                            } else {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                                daishouhuoHolder.txtOrderLeft.setClickable(true);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            }
                            if (faHuoListAll.get(position).isIs_objhandle()) {
                                daishouhuoHolder.txtOrderCenter.setVisibility(View.GONE);
                            } else {
                                daishouhuoHolder.txtOrderCenter.setVisibility(View.VISIBLE);
                            }
                            daishouhuoHolder.txtOrderLeft.setText("延时收货");
                            daishouhuoHolder.txtOrderCenter.setText("异议处理");
                            daishouhuoHolder.txtOrderRight.setText("确认收货");
                        } else if (faHuoListAll.get(position).getI_minor_state() == 54) {
                            daishouhuoHolder.txtOrderCenter.setVisibility(View.GONE);
                            daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            if (faHuoListAll.get(position).getI_receipt_type() == 2 || faHuoListAll.get(position).getI_receipt_type() == 3) {//需要回单
                                daishouhuoHolder.txtHuiDan.setVisibility(View.VISIBLE);
                            } else {
                                daishouhuoHolder.txtHuiDan.setVisibility(View.GONE);
                            }
                            if (faHuoListAll.get(position).getI_minor_state() == 54) {
                                daishouhuoHolder.txtTiShi.setText("平台介入中");
                                daishouhuoHolder.txtOrderType.setText("待收货—平台介入");
                            } else if (faHuoListAll.get(position).getI_minor_state() == 53) {
                                daishouhuoHolder.txtTiShi.setText("延时收货中");
                                daishouhuoHolder.txtOrderType.setText("待收货-延时收货");
                                daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                            }
                            if (faHuoListAll.get(position).isIs_delayd()) {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                                daishouhuoHolder.txtOrderLeft.setClickable(false);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.GONE);
                            } else {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                                daishouhuoHolder.txtOrderLeft.setClickable(true);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            }
                            daishouhuoHolder.txtOrderRight.setVisibility(View.VISIBLE);
                            daishouhuoHolder.txtOrderLeft.setText("延时收货");
                            daishouhuoHolder.txtOrderRight.setText("确认收货");
                            daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                        } else if (faHuoListAll.get(position).getI_minor_state() == 55) {
                            daishouhuoHolder.txtOrderCenter.setVisibility(View.GONE);
                            if (faHuoListAll.get(position).getI_minor_state() == 55) {
                                daishouhuoHolder.txtTiShi.setText("承运方已修正金额，请确认收货");
                                daishouhuoHolder.txtOrderType.setText("待收货—已修正");
                            } else if (faHuoListAll.get(position).getI_minor_state() == 53) {
                                daishouhuoHolder.txtTiShi.setText("延时收货中");
                                daishouhuoHolder.txtOrderType.setText("待收货-延时收货");
                                daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                            }
                            daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            daishouhuoHolder.txtOrderRight.setVisibility(View.VISIBLE);
                            if (faHuoListAll.get(position).getI_receipt_type() == 2 || faHuoListAll.get(position).getI_receipt_type() == 3) {//需要回单
                                daishouhuoHolder.txtHuiDan.setVisibility(View.VISIBLE);
                            } else {
                                daishouhuoHolder.txtHuiDan.setVisibility(View.GONE);
                            }
                            daishouhuoHolder.txtOrderLeft.setText("延时收货");
                            daishouhuoHolder.txtOrderRight.setText("确认收货");
                            daishouhuoHolder.linearLayoutTime.setVisibility(View.GONE);
                            if (faHuoListAll.get(position).isIs_delayd()) {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.text_order_gray);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorHintText));
                                daishouhuoHolder.txtOrderLeft.setClickable(false);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.GONE);

                            } else {
                                daishouhuoHolder.txtOrderLeft.setBackgroundResource(R.drawable.blue_bg);
                                daishouhuoHolder.txtOrderLeft.setTextColor(getResources().getColor(R.color.colorBlueText));
                                daishouhuoHolder.txtOrderLeft.setClickable(true);
                                daishouhuoHolder.txtOrderLeft.setVisibility(View.VISIBLE);
                            }
                        }
                    // Builds the image list for the viewer. "|" is replaced by "," before
                    // splitting, so both work as separators: "a.jpg|b.jpg" gives two paths. A
                    // string without "|" is passed as a single path even if it contains commas.
                    // The viewer opens at the first image.
                    daishouhuoHolder.txtHuiDan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> pic_paths = new ArrayList<>();
                            // Without receipt images the tap does nothing, even though the button
                            // may be visible.
                            if (TextUtils.isEmpty(faHuoListAll.get(position).getNvc_receipt_images())) return;
                            if (faHuoListAll.get(position).getNvc_receipt_images().indexOf("|") != -1) {
                                String[] s = faHuoListAll.get(position).getNvc_receipt_images().replace("|", ",").split(",");
                                for (int i = 0; i < s.length; i++) {
                                    pic_paths.add(s[i]);
                                }
                            } else {
                                pic_paths.add(faHuoListAll.get(position).getNvc_receipt_images());
                            }
                            Intent intent = new Intent(getActivity(), NetImageTouchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("pic_paths", pic_paths);
                            bundle.putInt("index", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                        // Attaching a click listener makes the view clickable again, so the
                        // is_delayd check here is what stops a second extension; it toasts that
                        // the three-day extension was already used.
                        daishouhuoHolder.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (faHuoListAll.get(position).isIs_delayd()) {
                                    CustomToast.showToast("已经延时收货3天");
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("确定要延时收货3天吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The delay request sends the order's confirm-arrive
                                            // time as dt_send_time; the server decides the new
                                            // deadline.
                                            UpdateLongTime(faHuoListAll.get(position).getI_o_identifier(), faHuoListAll.get(position).getDt_confirm_arrive_time());
                                        }
                                    }).setNegativeButton("取消", null);
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                }
                            }
                        });
                        // Once is_objhandle is set, tapping does nothing. Otherwise the objection
                        // popup opens with the displayed amount text and an empty pay style.
                        daishouhuoHolder.txtOrderCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (faHuoListAll.get(position).isIs_objhandle()) {

                                } else {
                                    showPopupWindowYiYiChuLi(faHuoListAll.get(position).getI_o_identifier(), daishouhuoHolder.txtOrderMoney.getText().toString(), "");
                                }
                            }
                        });
                        // Opens the confirm-receipt popup with the displayed amount text and the
                        // order's i_account_type, which is later sent as paystyle.
                        daishouhuoHolder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPopupWindowShouHuo(faHuoListAll.get(position).getI_o_identifier(), daishouhuoHolder.txtOrderMoney.getText().toString(), faHuoListAll.get(position).getI_account_type());
                            }
                        });
                        daishouhuoHolder.txtComName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id", faHuoListAll.get(position).getI_carrier_identifier()));
                            }
                        });
                    break;
                case JIAOYICHENGGONG:
                    // Completed rows: the amount and strike-through rules match the receipt rows,
                    // and the button area depends on i_isevaluate. Values set early here, such as
                    // txtOrderMoney, are overwritten by the blocks that follow.
                    final JiaoyichenggongHolder jiaoyichenggongHolder = new JiaoyichenggongHolder(view);
                    jiaoyichenggongHolder.txtComName.setText(faHuoListAll.get(position).getNvc_carrier_name());
                    jiaoyichenggongHolder.txtGoodName.setText(faHuoListAll.get(position).getNvc_goods_name());
                    jiaoyichenggongHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + "");
                    jiaoyichenggongHolder.txtZhuangHuoTime.setText(faHuoListAll.get(position).getNvc_send_time());
                    jiaoyichenggongHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + "");
                    jiaoyichenggongHolder.txtOrderMoney.setText(faHuoListAll.get(position).getD_order_account() + "元");
                    jiaoyichenggongHolder.txtOrderType.setText("交易成功");

                    DecimalFormat dfchenggong = new DecimalFormat("0.00");
                    double d_freight4 = faHuoListAll.get(position).getD_freight();
                    String stringchenggong = dfchenggong.format(faHuoListAll.get(position).getD_weight_volume() * d_freight4);
                    if (faHuoListAll.get(position).getD_oldorder_account() > 0) {
                        jiaoyichenggongHolder.txtOrderMoney.setText(faHuoListAll.get(position).getD_oldorder_account() + "元");
                        jiaoyichenggongHolder.txtOrderMoney1.setText(faHuoListAll.get(position).getD_order_account() + "元");
                        jiaoyichenggongHolder.txtOrderMoney1.getPaint().setFlags(jiaoyichenggongHolder.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        jiaoyichenggongHolder.txtOrderMoney.setText(stringchenggong + "元");
                        jiaoyichenggongHolder.txtOrderMoney1.setText("");
                    }
                    if (faHuoListAll.get(position).getD_oldfreight() == faHuoListAll.get(position).getD_freight()) {
                        jiaoyichenggongHolder.txtYuJiaChange.setVisibility(View.GONE);
                        jiaoyichenggongHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    } else {
                        jiaoyichenggongHolder.txtYuJiaChange.setVisibility(View.VISIBLE);
                        jiaoyichenggongHolder.txtYuJiaChange.getPaint().setFlags(jiaoyichenggongHolder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        jiaoyichenggongHolder.txtYuJiaChange.setText(faHuoListAll.get(position).getD_oldfreight() + faHuoListAll.get(position).getNvc_oldtu_identifier());
                        jiaoyichenggongHolder.txtYuJia.setText(faHuoListAll.get(position).getD_freight() + faHuoListAll.get(position).getNvc_tu_identifier());
                    }
                    if (faHuoListAll.get(position).getD_weight_volume() == faHuoListAll.get(position).getD_oldweight_volume()) {
                        jiaoyichenggongHolder.txtGoodNumChange.setVisibility(View.GONE);
                        jiaoyichenggongHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    } else {
                        jiaoyichenggongHolder.txtGoodNumChange.setVisibility(View.VISIBLE);
                        jiaoyichenggongHolder.txtGoodNumChange.getPaint().setFlags(jiaoyichenggongHolder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        jiaoyichenggongHolder.txtGoodNumChange.setText(faHuoListAll.get(position).getD_oldweight_volume() + faHuoListAll.get(position).getNvc_oldwvu_identifier());
                        jiaoyichenggongHolder.txtGoodNum.setText(faHuoListAll.get(position).getD_weight_volume() + faHuoListAll.get(position).getNvc_wvu_identifier());
                    }
                    // i_isevaluate 0 or 2 shows the evaluate button and a prompt. 1 or 3 hides the
                    // buttons and turns the hint into a "view evaluation" link. Other values leave
                    // the layout defaults.
                    if (faHuoListAll.get(position).getI_isevaluate() == 0 || faHuoListAll.get(position).getI_isevaluate() == 2) {
                        jiaoyichenggongHolder.txtOrderRight.setVisibility(View.VISIBLE);
                        jiaoyichenggongHolder.txtOrderRight.setText("评价");
                        jiaoyichenggongHolder.txtTiShi.setText("请对本次承运方的服务进行评价");
                        jiaoyichenggongHolder.relativeLayoutBtn.setVisibility(View.VISIBLE);
                    } else if (faHuoListAll.get(position).getI_isevaluate() == 1 || faHuoListAll.get(position).getI_isevaluate() == 3) {
                        jiaoyichenggongHolder.txtOrderRight.setVisibility(View.GONE);
                        jiaoyichenggongHolder.relativeLayoutBtn.setVisibility(View.GONE);
                        jiaoyichenggongHolder.txtTiShi.setText("查看评价");
                    }
                    // The evaluate button opens Pingjia for this order; a successful save reloads
                    // the list and moves the row to the view state.
                    jiaoyichenggongHolder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pingjia(faHuoListAll.get(position).getI_o_identifier());
                        }
                    });
                    jiaoyichenggongHolder.txtTiShi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The hint text is tappable in every state, but it only fetches the
                            // saved evaluation when i_isevaluate is 1 or 3, the states in which it
                            // reads "view evaluation".
                            if (faHuoListAll.get(position).getI_isevaluate() == 3 || faHuoListAll.get(position).getI_isevaluate() == 1) {
                                GetEvaluateModel(faHuoListAll.get(position).getI_o_identifier());
                            }
                        }
                    });
                    jiaoyichenggongHolder.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), YunliZhantingActivity.class).putExtra("id", faHuoListAll.get(position).getI_carrier_identifier()));
                        }
                    });
                    break;
            }
            // The row view is always a freshly inflated one from the first switch, whatever view
            // the list offered for recycling.
            return view;
        }
        //等待派车
        class DaipaicheHolder {
            private ImageView imgLogo;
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


            /**
             * Looks up the dispatch row's views once so binding code can use fields. The layout
             * must contain every id looked up here, or the binding code meets a null field.
             */
            public DaipaicheHolder(View itemView) {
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

        //待付款
        class DaifukuanHolder {
            private ImageView imgLogo;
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
            private LinearLayout linearLayoutTime;
            private RelativeLayout relativeLayoutBtn;

            /**
             * Holder for payment rows. It adds the left button used for cancel to the dispatch
             * holder's views.
             */
            public DaifukuanHolder(View itemView) {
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
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);

            }
        }

        //待交货
        class DaijiaohuoHolder {
            private ImageView imgLogo;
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
            private RelativeLayout relativeLayoutBtn;
            private LinearLayout linearLayoutTime;

            /**
             * Holder for delivery rows. Buttons and the countdown are only hidden for this type,
             * never filled in.
             */
            public DaijiaohuoHolder(View itemView) {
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
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
            }
        }

        //待收货
        class DaishouhuoHolder {
            private ImageView imgLogo;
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
            private TextView txtHuiDan;
            private TextView txtOrderCenter;
            private TextView txtTimeTiShi;
            private TextView txtOrderMoney1;
            private TextView txtRemainingTime;
            private LinearLayout linearLayoutTime;
            private RelativeLayout relativeLayoutBtn;

            /**
             * Holder for receipt rows, with the extra center, receipt-image, countdown-label and
             * second-amount views that the state branches toggle.
             */
            public DaishouhuoHolder(View itemView) {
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
                // 回单
                txtHuiDan = (TextView) itemView.findViewById(R.id.txtHuiDan);
                txtOrderCenter = (TextView) itemView.findViewById(R.id.txtOrderCenter);
                txtTimeTiShi = (TextView) itemView.findViewById(R.id.txtTimeTiShi);
                txtOrderMoney1 = (TextView) itemView.findViewById(R.id.txtOrderMoney1);
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);

            }
        }

        //交易成功
        class JiaoyichenggongHolder {
            private ImageView imgLogo;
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
            private RelativeLayout relativeLayoutBtn;

            /**
             * Holder for completed rows, including the second amount label that shows the
             * struck-through current amount.
             */
            public JiaoyichenggongHolder(View itemView) {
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
                txtOrderMoney1 = (TextView) itemView.findViewById(R.id.txtOrderMoney1);
                txtOrderRight = (TextView) itemView.findViewById(R.id.txtOrderRight);
                txtOrderLeft = (TextView) itemView.findViewById(R.id.txtOrderLeft);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
            }
        }
    }

    /**
     * One-minute lock on the send-code button after a successful code request. It reads the
     * txtSendYanZheng field on each tick, so it updates whichever popup's button was assigned
     * last. Only PayMoneyCode and PayMoneyCode_ create it.
     */
    class TimeCount extends CountDownTimer {

        /**
         * Total duration and tick interval in milliseconds; both callers pass 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Clickability is switched off on every tick, so taps during the countdown cannot
            // request another code.
            txtSendYanZheng.setClickable(false);
            // Integer division drops the fraction: 45500 ms left shows 45秒后重试 (retry in 45
            // seconds).
            txtSendYanZheng.setText(l / 1000 + "秒后重试");
            txtSendYanZheng.setTextColor(getResources().getColor(R.color.colorBlueText));
            txtSendYanZheng.setTextSize(14.0f);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button shows 重新获取 (get again), returns to the larger 16
            // text size and is made clickable again.
            txtSendYanZheng.setText("重新获取");
            txtSendYanZheng.setTextSize(16.0f);
            txtSendYanZheng.setTextColor(getResources().getColor(R.color.colorBlueText));
            txtSendYanZheng.setClickable(true);
        }
    }
}
