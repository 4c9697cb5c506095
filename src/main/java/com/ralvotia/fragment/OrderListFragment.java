/*
 * Loads orders page by page from a remote order service into a pull-to-refresh list and draws each
 * row with one of five layouts chosen by the order's i_order_state. Each row's buttons open
 * pop-ups or other screens, depending on i_minor_state. GetOrder is the single loader: it builds
 * its request from page and from the filter fields set by setNvc_startime, then replaces or
 * appends to allOrderList, which the fragment and AllOrderAdapter share by reference. Each action
 * request shows the server's message and, on success, resets page to 1 and reloads. The
 * price-adjust pop-up, ChangePrice and onActivityResult share huoliangdanwei and the two unit
 * labels, so DingdanTiaojia must run before the unit picker returns.
 */
package com.ralvotia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.RadioButton;
import android.widget.RatingBar;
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
import com.ralvotia.NetImageTouchActivity;
import com.ralvotia.OrderListDetailActivity;
import com.ralvotia.PaiCheActivity;
import com.ralvotia.QuerenjiaohuoActivity;
import com.ralvotia.R;
import com.ralvotia.SelectionOneActivity;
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

/**
 * Keeps the page number and filter values in fields instead of passing them around, so every
 * asynchronous callback that reloads the list uses the page and filters the user last set.
 */
public class OrderListFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * The refreshable list. GetOrder also hands it to the network helper and calls isFooterShown
     * on it to tell a load-more apart from a full reload.
     */
    private PullToRefreshListView listViewAll;
    /**
     * Backing rows for the list. AllOrderAdapter gets this same instance, not a copy, so clearing
     * or adding here changes what the adapter shows once notifyDataSetChanged is called.
     */
    private List<OrderList> allOrderList = new ArrayList<>();
    /**
     * One-based page index, sent as currentPage. A pull-up increments it before loading and a
     * failed load-more steps it back. Every other load resets it to 1.
     */
    private int page = 1;
    private boolean isRefresh = false;
    private AllOrderAdapter allOrderAdapter;
    /**
     * Looked up in the host activity's view tree, not this fragment's. Each pop-up passes it to
     * showAtLocation, so the host layout must contain R.id.linearLayoutTitle.
     */
    private LinearLayout linearLayoutTitle;
    /**
     * Unit labels inside the price-adjust pop-up. DingdanTiaojia assigns them each time it runs,
     * and ChangePrice and onActivityResult read or overwrite them later.
     */
    private TextView tv_huoliangdanwei, tv_yunjiadanwei;
    /**
     * 用户选择的货量 dialog
     */
    private Condition huoliangdanwei, yunjiadanwei;
    /**
     * Date filters. GetOrder sends each one only when it is neither empty nor equal to the fixed
     * label text it is compared against.
     */
    private String nvc_startime = "", nvc_endtime = "";
    /**
     * Sent as i_tt_identifier only when non-zero; zero means no filter.
     */
    private int i_tt_identifier;
    private String guanjianzi;//关键字
    /**
     * Chooses the request key for guanjianzi: 1 sends it as nvc_order_number, 2 as nvc_goods_name,
     * 3 as nvc_carrier_name. Any other value leaves the keyword out.
     */
    private int types;

    /**
     * Applies a whole new filter set from outside and reloads at once. GetOrder needs listViewAll
     * and a context, so this must not be called before onCreateView has run.
     */
    public void setNvc_startime(String startTime, String endTime, int type_column_id, int types, String etRefreshContent) {
        this.nvc_startime = startTime;
        this.nvc_endtime = endTime;
        this.i_tt_identifier = type_column_id;
        this.guanjianzi = etRefreshContent;
        this.types = types;

        // New filters change the result set, so pages loaded earlier no longer line up and loading
        // restarts at the first page.
        page = 1;
        GetOrder();
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so values must
     * travel through the Bundle built by newInstance, not through constructor parameters.
     */
    public OrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderListFragment.
     */
    public static OrderListFragment newInstance(String param1, String param2) {
        OrderListFragment fragment = new OrderListFragment();
        // Arguments set here survive recreation of the fragment, which plain fields would not.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the fragment was made with the bare constructor; both fields
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Every list interaction below goes through this view, so the layout must provide
        // R.id.listViewAll as a PullToRefreshListView.
        listViewAll = (PullToRefreshListView) view.findViewById(R.id.listViewAll);
        linearLayoutTitle = (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);
        // 设置拉动模式
        listViewAll.setMode(PullToRefreshBase.Mode.BOTH);
        // The list shows this view on its own whenever the adapter reports zero rows, for example
        // when a filter matches nothing.
        listViewAll.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewAll.setVisibility(View.GONE);
        // The adapter is given allOrderList itself, so later changes to that list reach the
        // adapter without handing it over again.
        allOrderAdapter = new AllOrderAdapter(allOrderList);
        listViewAll.setAdapter(allOrderAdapter);
        // 刷新数据
        listViewAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts over. The footer is not showing, so GetOrder replaces the
                // rows instead of appending.
                page = 1;
                isRefresh = true;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With the footer showing, GetOrder appends the next page. If that load fails,
                // page is stepped back, so the same page is asked for next time. Example: at page
                // 2 a pull-up requests page 3; on failure page returns to 2.
                page = page + 1;
                isRefresh = false;
                GetOrder();
            }
        });
        listViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats position 1 as the first order: the refreshable list places a row
                // ahead of the data, so the index in allOrderList is one less than the clicked
                // position.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class)
                        .putExtra("id", allOrderList.get(position - 1).getI_o_identifier()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Runs every time the fragment becomes visible again, so changes made on other screens,
        // such as dispatch or delivery confirmation, appear without a manual pull.
        super.onResume();
        page = 1;
        GetOrder();
    }

    /**
     * Fetches one page of orders with the current filters and a fixed i_orderstate of 11, behind a
     * blocking progress dialog. On success the rows replace allOrderList unless the pull-up footer
     * is showing, in which case they are appended. On failure a load-more also steps page back. A
     * view and a context must exist, so this must not run before onCreateView.
     */
    private void GetOrder() {
        // Not cancelable, so the user cannot close it while the request runs. The response
        // callback closes it on both the success and the failure path.
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // Identity and platform values come from static fields on BaseApplication, so they must be
        // filled before the first load.
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("usertype", BaseApplication.CooperationType + "");
        map.put("i_orderstate", "11");
        // A date is sent only after one has been chosen: an empty string or the literal label text
        // compared here means no bound on that side.
        if (!nvc_startime.equals("") && !nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);
        }
        // Zero is the unset value, so no i_tt_identifier key goes out then.
        if (i_tt_identifier != 0) {
            map.put("i_tt_identifier", i_tt_identifier + "");
        }
        // At most one keyword key is sent. For types outside 1 to 3, guanjianzi is not sent even
        // if it holds text.
        if (types == 1) {
            map.put("nvc_order_number", guanjianzi);
        } else if (types == 2) {
            map.put("nvc_goods_name", guanjianzi);
        } else if (types == 3) {
            map.put("nvc_carrier_name", guanjianzi);
        }
        // The callback receives a success flag, the server message, the data string and a total.
        Xutils.getInstance().postNoToken(listViewAll, "http://app.freight.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Only IsSucess equal to 1 counts as success; every other value takes the failure
                // path.
                if (IsSucess == 1) {
                    // A null or empty data string is treated as an empty JSON array, so a page
                    // with no orders gives an empty list instead of a parse error. The text is
                    // parsed into a JSONArray, turned back into a string, and then parsed into
                    // OrderList objects.
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray((TextUtils.isEmpty(data)) ? "[]" : data).toJSONString(), OrderList.class);
                    // The footer shows only during a pull-up, so this test separates a first page
                    // or reload, which replaces the rows, from a next page, which appends. After
                    // setNvc_startime, onResume or any action reload, no footer shows and the old
                    // rows are dropped.
                    if (!listViewAll.isFooterShown()) {
                        allOrderList.clear();
                        allOrderList.addAll(lists);
                        allOrderAdapter.notifyDataSetChanged();
                        // The refresh indicator closes one second later rather than at once; the
                        // rows are already updated by then.
                        listViewAll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewAll.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // New rows are added as returned, with no check against rows already in
                        // the list. notifyDataSetChanged must follow, because addLast does not
                        // call it.
                        allOrderAdapter.addLast(lists);
                        allOrderAdapter.notifyDataSetChanged();
                        listViewAll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewAll.onRefreshComplete();
                            }
                        }, 1000);
                    }
                    // The dialog is closed on both paths, so it never stays up after a reply.
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // Only a failed load-more undoes the increment made in onPullUpToRefresh. A
                    // failed reload keeps page at 1 and leaves the old rows on screen.
                    if (listViewAll.isFooterShown()) {
                        page--;
                    }
                    listViewAll.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Confirms delivery of one order; the confirm dialog in the i_order_state 4 row calls this.
     * The server message is shown either way, and on success the list reloads from page 1 so the
     * row moves to its new state.
     */
    private void SureWaybill(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().post("http://app.freight.example/Order/SureWaybill", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                // Each action request in this class ends the same way: on success it resets page
                // and reloads, so the changed order is redrawn from server data instead of being
                // patched locally.
                if (IsSucess == 1) {
                    page = 1;
                    GetOrder();
                }
            }
        });
    }

    /**
     * 查看评价
     */
    private void GetEvaluateModel(int orderid) {
        // Fetches the saved review for one order and shows it read-only in a dialog. Nothing
        // appears when the call fails or returns empty data.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        // usertype is fixed at 2, the same value SaveEvaluate sends as evaluatetype.
        map.put("usertype", "2");
        map.put("userid", BaseApplication.UserId + "");
        Xutils.getInstance().postNoToken("http://app.freight.example/Order/GetEvaluateModel", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Success with empty data shows nothing, not an empty dialog.
                    if (!TextUtils.isEmpty(data)) {
                        // data is parsed once for each field; both fields come from the same JSON
                        // object.
                        String content = JSON.parseObject(data).getString("content");
                        String score = JSON.parseObject(data).getString("score");
                        // Float.parseFloat throws on a null or non-numeric score, so this path
                        // requires the server to send a number.
                        float i = Float.parseFloat(score);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_pingjia, null);
                        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
                        TextView textView = (TextView) view.findViewById(R.id.textview);
                        TextView type = (TextView) view.findViewById(R.id.type);
                        TextView queding = (TextView) view.findViewById(R.id.queding);
                        // The heading depends on BaseApplication.CooperationType: 1 gets one text
                        // and every other value gets the other.
                        if (BaseApplication.CooperationType == 1) {
                            type.setText("您对承运方的评价");
                        } else {
                            type.setText("您对发货方的评价");
                        }

                        textView.setText(content);
                        // Stars are the stored score divided by 20, the reverse of the multiply by
                        // 20 in Pingjia. Example: a score of 90 shows 4.5 stars, and 100 shows 5.
                        ratingBar.setRating(i / 20);
                        // The dialog is created before the button listener so the listener can
                        // refer to it and close it.
                        AlertDialog normalDialog = new AlertDialog.Builder(getActivity()).create();
                        normalDialog.setView(view);
                        queding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalDialog.dismiss();
                            }
                        });
                        // The dialog closes only through the confirm text view's listener or the
                        // platform's usual back or outside-tap handling.
                        normalDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Opens the review pop-up for one order. On confirm, SaveEvaluate receives the trimmed text
     * and the star rating times 20. Nothing checks that text was entered or stars were chosen, so
     * an empty review with zero stars can be sent.
     */
    private void Pingjia(int orderid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_yiwancheng_pingjia, null);
        // Full screen and focusable, so the text field can take input and the soft keyboard can
        // open.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable, here fully transparent, lets the window react to outside touches
        // and the back key on older platform versions.
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        // Applies the settings made so far before the window is shown below.
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//设置popupwindow自动弹出软键盘
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The anchor view only identifies the window to attach to; Gravity.BOTTOM with zero
        // offsets decides the placement.
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);
        // A touch outside the pop-up closes it and is consumed. Every other touch returns false
        // and reaches the pop-up's own views.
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
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView txtQuXiao = (TextView) view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = (TextView) view.findViewById(R.id.txtQueDing);
        // Read only when confirm is pressed, so the rating sent is whatever the bar shows at that
        // moment.
        final RatingBar ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
        // Its checked state picks the isanonymous value when confirm is pressed.
        final CheckBox cb_nimingpingjia = (CheckBox) view.findViewById(R.id.cb_nimingpingjia);
        TextView type1 = (TextView) view.findViewById(R.id.type1);
        // Same heading rule as in GetEvaluateModel.
        if (BaseApplication.CooperationType == 1) {
            type1.setText("您对承运方的评价");
        } else {
            type1.setText("您对发货方的评价");
        }

        // Caps the review text at 60 characters and keeps tv_count showing how many remain.
        et_content.addTextChangedListener(new TextWatcher() {

            // Set in beforeTextChanged and read in afterTextChanged. Both the remaining count and
            // the over-limit test use its length.
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;

            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }


            public void afterTextChanged(Editable s) {

                // Cursor positions after the edit. When the text is too long, they mark where one
                // character is cut.
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();

                // Example: 45 characters shows 15. 61 characters shows -1 until the trim below
                // runs.
                tv_count.setText("" + (60 - temp.length()));
                // Over 60 characters: a toast appears, the character just before the cursor is
                // deleted, the text is set back and the cursor is restored. setText runs this
                // watcher again with the shorter text.
                if (temp.length() > 60) {
                    Toast.makeText(getActivity(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        // Confirm always closes the pop-up after sending, whatever the server later replies.
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box sends isanonymous 1, otherwise -1. The rating is scaled by 20, so
                // 3.5 stars goes out as 70.0.
                if (cb_nimingpingjia.isChecked()) {
                    SaveEvaluate(orderid, et_content.getText().toString().trim(), "1", ratingbar.getRating() * 20);
                } else {
                    SaveEvaluate(orderid, et_content.getText().toString().trim(), "-1", ratingbar.getRating() * 20);
                }
                // The pop-up closes before the server answers; the outcome appears as the toast
                // from SaveEvaluate.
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
     * Posts a review. evaluatetype is fixed at 2 and the user id goes out as eid. txtStarScore is
     * a float turned into text, so 4 stars arrives as 80.0.
     */
    private void SaveEvaluate(int orderid, String evaluate, String isanonymous, float txtStarScore) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        map.put("evaluate", evaluate);
        map.put("eid", BaseApplication.UserId + "");
        map.put("evaluatetype", "2");
        //是否匿名评论 1 匿名评论 -1 不匿名评论
        map.put("isanonymous", isanonymous);
        map.put("txtStarScore", txtStarScore + "");
        Xutils.getInstance().post("http://app.freight.example/Order/SaveEvaluate", map, new Xutils.XCallBack() {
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
     * Sends a new amount for one order through postToken, which also receives the activity.
     * upprice is the text the user typed, sent unchanged. XiuzhengJine has already checked that it
     * parses and does not exceed the original amount.
     */
    private void UpdateWaybillprice(int orderid, String upprice) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("upprice", upprice);
        Xutils.getInstance().postToken(getActivity(), "http://app.freight.example/Order/UpdateWaybillprice", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is shown on both outcomes; only success triggers the reload.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page = 1;
                    GetOrder();
                }
            }
        });
    }

    /**
     * Posts the UpdateIntervention request for one order with the user's id and phone. Like the
     * other actions, it shows the reply and reloads from page 1 on success.
     */
    private void UpdateIntervention(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        map.put("userid", BaseApplication.UserId + "");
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
     * 修改金额弹窗
     */
    private void XiuzhengJine(final int orderid, String yuanjine) {
        // Pop-up for entering a new amount for one order. yuanjine is shown as given and later
        // parsed as a double for the limit check, so it must be plain numeric text when confirm is
        // pressed.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_daishouhuo_xiuzhengjine, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//设置popupwindow自动弹出软键盘
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);
        // As in the other pop-ups, a touch outside closes this one and is consumed.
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
        // The original amount is shown exactly as passed, with no formatting.
        txtJine.setText(yuanjine);
        txtQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric input throws NumberFormatException and is reported with a
                // toast. The pop-up stays open so the user can retry.
                double xiuzheng;
                try {
                    xiuzheng = Double.parseDouble(et_xiuzhengjine.getText().toString().trim());
                } catch (NumberFormatException e) {
                    CustomToast.showToast("请输入金额");
                    return;
                }
                // The new amount may equal the original but not exceed it. Example: with an
                // original of 500.00, input 450 or 500 is sent, while 500.01 is refused with a
                // toast and the pop-up stays open.
                if (Double.parseDouble(yuanjine) < xiuzheng) {
                    CustomToast.showToast("不能大于原订单金额");
                } else {
                    // The trimmed text is sent, not the parsed double, so the value reaches the
                    // server as typed.
                    UpdateWaybillprice(orderid, et_xiuzhengjine.getText().toString().trim());
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 订单调价弹窗
     */
    private void DingdanTiaojia(final int i_o_identifier, double huoliang, String huoliangdanwei, double yunjia, String yunjiadanwei, String nvc_unitIds) {
        // Clears a unit picked in an earlier pop-up, so ChangePrice falls back to matching label
        // text unless a unit is picked this time.
        this.huoliangdanwei = null;

        // Same window setup as the other pop-ups: full screen, focusable, keyboard allowed, closed
        // by an outside touch.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_daifukuan_tiaojia, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//设置popupwindow自动弹出软键盘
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
        // Unit choices for SelectionOneActivity, built from the comma-separated nvc_unitIds.
        // Example: "3,7" gives [3, 7], "3" gives [3], and a null or empty value gives an empty
        // list.
        final ArrayList<String> list = new ArrayList<>();
        list.clear();

        if (!TextUtils.isEmpty(nvc_unitIds)) {
            if (nvc_unitIds.indexOf(",") != -1) {
                // split is called again on every pass, but it returns the same parts each time, so
                // the loop adds each part once, in order.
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
        TextView txtHuoliang = (TextView) view.findViewById(R.id.txtHuoliang);
        TextView txtYunjia = (TextView) view.findViewById(R.id.txtYunjia);
        // These two fields are replaced each time the pop-up opens, so onActivityResult and
        // ChangePrice always act on the labels of the most recent pop-up.
        tv_huoliangdanwei = (TextView) view.findViewById(R.id.tv_huoliangdanwei);
        tv_yunjiadanwei = (TextView) view.findViewById(R.id.tv_yunjiadanwei);

        // The labels start with the order's current unit names; onActivityResult overwrites them
        // if a unit is picked.
        tv_huoliangdanwei.setText(huoliangdanwei);
        tv_yunjiadanwei.setText(yunjiadanwei);
        // The current values appear as the number followed directly by the unit text. Example:
        // 30.0 with unit name N shows 30.0N.
        txtHuoliang.setText(huoliang + huoliangdanwei);
        txtYunjia.setText(yunjia + yunjiadanwei);

        // Only the weight unit label opens the picker. The freight unit label is rewritten from
        // that same choice in onActivityResult.
        tv_huoliangdanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectionOneActivity.class);
                intent.putExtra("source", "单位");
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("isFabu", true);
                // The fragment's own startActivityForResult is used, so the result comes back to
                // this fragment's onActivityResult under request code 1.
                startActivityForResult(intent, 1);
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused only when both fields are empty. If only one is filled, the
                // other is sent as an empty string.
                if (TextUtils.isEmpty(et_xiugaihouhuoliang.getText().toString().trim())
                        && TextUtils.isEmpty(et_xiugaihouyunjia.getText().toString().trim())) {
                    CustomToast.showToast("请输入货量");
                } else {
                    // Freight comes first, then weight, matching the parameter order of
                    // ChangePrice.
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
     * 订单调价
     */
    private void ChangePrice(int i_o_identifier, String d_freight, String d_weight_volume) {
        // Sends new freight and weight values with their unit ids. Each unit id comes from a
        // Condition picked in the pop-up when there is one; otherwise it comes from the local list
        // entry whose name equals the label text.
        Map<String, String> map = new HashMap<>();
        map.put("userid", BaseApplication.UserId + "");
        map.put("userphone", BaseApplication.nvc_contact_phone + "");
        if (huoliangdanwei != null) {
            map.put("i_wvu_identifier", huoliangdanwei.getId() + "");
        } else {
            // Fallback by name. If nothing matches, i_wvu_identifier is left out. If several
            // entries match, the last one wins because each match overwrites the key. Example: two
            // entries named N with ids 1 and 4 send 4.
            List<Condition> conditions = LocalData.GetConditions(LocalData.Danwei);
            for (Condition c : conditions) {
                if (c.getName().equals(tv_huoliangdanwei.getText().toString().trim())) {
                    map.put("i_wvu_identifier", c.getId() + "");
                }
            }
        }
        // Same choice for the freight unit: the stored Condition when set, otherwise a name match
        // against tv_yunjiadanwei, whose text onActivityResult may have rewritten.
        if (yunjiadanwei != null) {
            map.put("i_tu_identifier", yunjiadanwei.getId() + "");
        } else {
            List<Condition> conditions = LocalData.GetConditions(LocalData.FreightUnit);
            for (Condition c : conditions) {
                if (c.getName().equals(tv_yunjiadanwei.getText().toString().trim())) {
                    map.put("i_tu_identifier", c.getId() + "");
                }
            }
        }
        // Either value may be an empty string when the user filled in only the other field.
        map.put("d_freight", d_freight);
        map.put("d_weight_volume", d_weight_volume);
        map.put("i_o_identifier", i_o_identifier + "");
        Xutils.getInstance().post("https://app.freight.example/Order/ChangePrice", map, new Xutils.XCallBack() {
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
     * Cancel pop-up with a reason choice and a required text reason. If rd1 is checked,
     * UpdateOrder sends state 33; otherwise it sends 34.
     */
    private void QuxiaoDingdan(final int orderid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_daifukuan_quxiaodingdan, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//设置popupwindow自动弹出软键盘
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
        final RadioButton rd1 = (RadioButton) view.findViewById(R.id.rd1);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView txtQuXiao = (TextView) view.findViewById(R.id.txtQuXiao);
        TextView txtQueDing = (TextView) view.findViewById(R.id.txtQueDing);
        // rd1 starts checked, so 33 is sent unless the user picks the other option.
        rd1.setChecked(true);
        // Same 60-character limit and remaining-count display as the review field in Pingjia.
        et_content.addTextChangedListener(new TextWatcher() {


            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;

            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }


            public void afterTextChanged(Editable s) {
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                tv_count.setText("" + (60 - temp.length()));
                if (temp.length() > 60) {
                    Toast.makeText(getActivity(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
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
                // A blank or whitespace-only reason is refused with a toast, and the pop-up stays
                // open.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    CustomToast.showToast("请输入字符");
                } else {
                    if (rd1.isChecked()) {
                        UpdateOrder(orderid, 33, et_content.getText().toString().trim());
                    } else {
                        UpdateOrder(orderid, 34, et_content.getText().toString().trim());
                    }
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 修改状态接口
     */
    private void UpdateOrder(int i_o_identifier, int i_order_state, String content) {
        // Posts a new order state and a text reason for one order. On success the list reloads
        // from page 1, so the row shows its changed state.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", i_o_identifier + "");
        map.put("orderstate", i_order_state + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("content", content);
        // The server message is shown whatever the outcome.
        Xutils.getInstance().post("https://app.freight.example/Order/UpdateOrder", map, new Xutils.XCallBack() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unit picker's result is handled: request code 1, RESULT_OK and non-null data.
        // Any other result leaves the labels and huoliangdanwei unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            // The picked Condition becomes the weight unit that ChangePrice sends by id.
            huoliangdanwei = (Condition) data.getSerializableExtra("Condition");
            tv_huoliangdanwei.setText(huoliangdanwei.getName());
            // The freight label is derived from the weight unit name. Example: picking a unit
            // named N sets the labels to N and 元/N.
            tv_yunjiadanwei.setText("元/" + huoliangdanwei.getName());
        }
    }

    /**
     * Adapter over the shared order list. It picks one of five row layouts per order from
     * i_order_state, then fills the row and wires its buttons according to i_minor_state.
     */
    class AllOrderAdapter extends BaseAdapter {
        // 待派车
        final int DaiPaiChe = 0;
        // 待付款
        final int DaiFuKuan = 1;
        // 待交货
        final int DaiJiaoHuo = 2;
        // 待收货
        final int DaiShouHuo = 3;
        // 交易成功
        final int JiaoYiChengGong = 4;
        /**
         * The constructor replaces this empty list with the fragment's list, so both refer to one
         * list.
         */
        private List<OrderList> allOrderList = new ArrayList<>();

        public AllOrderAdapter(List<OrderList> allOrderList) {
            this.allOrderList = allOrderList;
        }

        /**
         * Appends in place to the shared list. The caller must call notifyDataSetChanged
         * afterward, as GetOrder does.
         */
        public void addLast(List<OrderList> allOrderList) {
            this.allOrderList.addAll(allOrderList);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return allOrderList == null ? 0 : allOrderList.size();
        }

        @Override
        public Object getItem(int position) {
            return allOrderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so an id names a place in the list, not a
            // particular order.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The list requires every value returned by getItemViewType to be below this count.
            // The five constants run from 0 to 4.
            return 5;
        }



        /**
         * Maps i_order_state to a layout: 1 to DaiPaiChe, 3 to DaiFuKuan, 4 to DaiJiaoHuo, 5 to
         * DaiShouHuo. Any other state, for example 2 or 7, falls to JiaoYiChengGong.
         */
        @Override
        public int getItemViewType(int position) {
            if (allOrderList.get(position).getI_order_state() == 1) {
                //待派车
                return DaiPaiChe;
            } else if (allOrderList.get(position).getI_order_state() == 3) {
                //待付款
                return DaiFuKuan;
            } else if (allOrderList.get(position).getI_order_state() == 4) {
                //待交货
                return DaiJiaoHuo;
            } else if (allOrderList.get(position).getI_order_state() == 5) {
                //待收货
                return DaiShouHuo;
            } else {
                //交易成功
                return JiaoYiChengGong;
            }
        }

        /**
         * Builds one row. convertView is ignored: every call inflates a fresh layout and holder,
         * so no text, visibility, strike-through or listener from an earlier row carries over, at
         * the cost of one inflate per bind. Listeners read allOrderList at click time, so they act
         * on whatever order occupies that index when tapped.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The first switch picks the layout for the view type; the second fills it in.
            switch (getItemViewType(position)) {
                case DaiPaiChe:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daipaiche, parent, false);
                    break;
                case DaiFuKuan:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daifukuan, parent, false);
                    break;
                case DaiJiaoHuo:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daijiaohuo, parent, false);
                    break;
                case DaiShouHuo:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_daishouhuo, parent, false);
                    break;
                case JiaoYiChengGong:
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_jiaoyichenggong, parent, false);
                    break;
            }
            switch (getItemViewType(position)) {
                case DaiPaiChe:
                    // From here on, each case reads the order at position many times. The list
                    // must not change between this bind and the clicks it wires, or the index may
                    // point to another order.
                    MyViewHolderDaiPaiChe holderDaiPaiChe = new MyViewHolderDaiPaiChe(convertView);
                    //姓名
                    holderDaiPaiChe.txtComName.setText(allOrderList.get(position).getNvc_sender_name());
                    //货名
                    holderDaiPaiChe.txtGoodName.setText(allOrderList.get(position).getNvc_goods_name());
                    //装货时间
                    holderDaiPaiChe.txtZhuangHuoTime.setText(allOrderList.get(position).getNvc_send_time());
                    // Computed amount: freight times weight, with two decimals. Example: 120.5 and
                    // 30 give 3615.00. It is shown only when d_oldorder_account is not positive; a
                    // positive value is shown instead, unformatted.
                    DecimalFormat dfpaiche = new DecimalFormat("0.00");
                    String stringpaiche = dfpaiche.format(allOrderList.get(position).getD_freight() * allOrderList.get(position).getD_weight_volume());
                    if (allOrderList.get(position).getD_oldorder_account() > 0) {
                        holderDaiPaiChe.txtOrderMoney.setText(allOrderList.get(position).getD_oldorder_account() + "元");
                    } else {
                        holderDaiPaiChe.txtOrderMoney.setText(stringpaiche + "元");
                    }
                    // Old and new values are compared with exact double equality. Any difference
                    // shows the old value struck through next to the new one.
                    if (allOrderList.get(position).getD_oldfreight() == allOrderList.get(position).getD_freight()) {
                        holderDaiPaiChe.txtYuJiaChange.setVisibility(View.GONE);
                        holderDaiPaiChe.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    } else {
                        holderDaiPaiChe.txtYuJiaChange.setVisibility(View.VISIBLE);
                        // The strike-through flag is OR-ed into the paint's existing flags, so the
                        // other text flags stay as they were.
                        holderDaiPaiChe.txtYuJiaChange.getPaint().setFlags(holderDaiPaiChe.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderDaiPaiChe.txtYuJiaChange.setText(allOrderList.get(position).getD_oldfreight() + allOrderList.get(position).getNvc_oldtu_identifier());
                        holderDaiPaiChe.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    }
                    // Same rule for the weight, except that a space separates the number from its
                    // unit here.
                    if (allOrderList.get(position).getD_weight_volume() == allOrderList.get(position).getD_oldweight_volume()) {
                        holderDaiPaiChe.txtGoodNumChange.setVisibility(View.GONE);
                        holderDaiPaiChe.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    } else {
                        holderDaiPaiChe.txtGoodNumChange.setVisibility(View.VISIBLE);
                        holderDaiPaiChe.txtGoodNumChange.getPaint().setFlags(holderDaiPaiChe.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderDaiPaiChe.txtGoodNumChange.setText(allOrderList.get(position).getD_oldweight_volume() + " " + allOrderList.get(position).getNvc_oldwvu_identifier());
                        holderDaiPaiChe.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    }
                    // i_minor_state 12 hides the dispatch button, its bar and the time block,
                    // while 11 shows the button. Any other minor state leaves these views as the
                    // layout defines them, with no click listener on txtOrderRight.
                    if (allOrderList.get(position).getI_minor_state() == 12) {//已取消
                        holderDaiPaiChe.txtOrderRight.setVisibility(View.GONE);
                        holderDaiPaiChe.txtTiShi.setText("发货方已取消订单");
                        holderDaiPaiChe.txtOrderType.setText("待派车-已取消");
                        holderDaiPaiChe.relativeLayoutBtn.setVisibility(View.GONE);
                        holderDaiPaiChe.linearLayoutTime.setVisibility(View.GONE);
                    } else if (allOrderList.get(position).getI_minor_state() == 11) {//未派车
                        holderDaiPaiChe.txtOrderRight.setVisibility(View.VISIBLE);
                        holderDaiPaiChe.txtOrderType.setText("待派车");
                        holderDaiPaiChe.txtOrderRight.setText("派车");
                        holderDaiPaiChe.relativeLayoutBtn.setVisibility(View.VISIBLE);
                        holderDaiPaiChe.linearLayoutTime.setVisibility(View.GONE);
                        //到装货时间      当前时间
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //指定时间格式
                        // The current time is formatted and parsed back with the same pattern,
                        // which truncates it to the minute before the comparison.
                        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
                        String date = formatter.format(curDate);
                        try {
                            // A send time before the current minute shows one hint and any other
                            // time shows the second. nvc_send_time must match yyyy-MM-dd HH:mm; if
                            // parsing fails, the stack trace is printed and the hint keeps the
                            // layout's text.
                            if (df1.parse(allOrderList.get(position).getNvc_send_time()).before(df1.parse(date))) {
                                holderDaiPaiChe.txtTiShi.setText("已到装货时间");

                            } else {
                                holderDaiPaiChe.txtTiShi.setText("到装货时间您未进行派车，发货方可取消订单");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Shown as sent by the server; the time block holding it is hidden in this
                        // branch.
                        holderDaiPaiChe.txtRemainingTime.setText(allOrderList.get(position).getNvc_surplus_time());
                        holderDaiPaiChe.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dispatch screen receives the tapped row's trade type, trade
                                // id and order id.
                                Intent intent = new Intent(getActivity(), PaiCheActivity.class);
                                intent.putExtra("i_trade_type", allOrderList.get(position).getI_trade_type());
                                intent.putExtra("i_trade_identifier", allOrderList.get(position).getI_trade_identifier());
                                intent.putExtra("orderid", allOrderList.get(position).getI_o_identifier());
                                startActivity(intent);
                            }
                        });
                    }
                    // For every minor state of this layout, tapping the sender name opens that
                    // sender's page by i_sender_identifier.
                    holderDaiPaiChe.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class)
                                    .putExtra("id", allOrderList.get(position).getI_sender_identifier()));
                        }
                    });
                    break;
                case DaiFuKuan:
                    MyViewHolderDaiFuKuan holderDaiFuKuan = new MyViewHolderDaiFuKuan(convertView);
                    //姓名
                    holderDaiFuKuan.txtComName.setText(allOrderList.get(position).getNvc_sender_name());
                    //货名
                    holderDaiFuKuan.txtGoodName.setText(allOrderList.get(position).getNvc_goods_name());
                    //装货时间
                    holderDaiFuKuan.txtZhuangHuoTime.setText(allOrderList.get(position).getNvc_send_time());
                    // Same amount rule as the first layout.
                    DecimalFormat dffukuan = new DecimalFormat("0.00");
                    String stringfukuan = dffukuan.format(allOrderList.get(position).getD_freight() * allOrderList.get(position).getD_weight_volume());
                    if (allOrderList.get(position).getD_oldorder_account() > 0) {
                        holderDaiFuKuan.txtOrderMoney.setText(allOrderList.get(position).getD_oldorder_account() + "元");
                    } else {
                        holderDaiFuKuan.txtOrderMoney.setText(stringfukuan + "元");
                    }

                    if (allOrderList.get(position).getD_oldfreight() == allOrderList.get(position).getD_freight()) {
                        holderDaiFuKuan.txtYuJiaChange.setVisibility(View.GONE);
                        holderDaiFuKuan.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    } else {
                        holderDaiFuKuan.txtYuJiaChange.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtYuJiaChange.getPaint().setFlags(holderDaiFuKuan.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderDaiFuKuan.txtYuJiaChange.setText(allOrderList.get(position).getD_oldfreight() + allOrderList.get(position).getNvc_oldtu_identifier());
                        holderDaiFuKuan.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    }
                    if (allOrderList.get(position).getD_weight_volume() == allOrderList.get(position).getD_oldweight_volume()) {
                        holderDaiFuKuan.txtGoodNumChange.setVisibility(View.GONE);
                        holderDaiFuKuan.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    } else {
                        holderDaiFuKuan.txtGoodNumChange.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtGoodNumChange.getPaint().setFlags(holderDaiFuKuan.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderDaiFuKuan.txtGoodNumChange.setText(allOrderList.get(position).getD_oldweight_volume() + " " + allOrderList.get(position).getNvc_oldwvu_identifier());
                        holderDaiFuKuan.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    }

                    // Minor state 32 hides every button and the time block. 31 and 36 show both
                    // buttons and the remaining time and differ only in the type label. 33 to 35
                    // hide everything again with a third hint. Other minor states get no text
                    // changes or button listeners here.
                    if (allOrderList.get(position).getI_minor_state() == 32) {//发货方已取消
                        holderDaiFuKuan.txtTiShi.setText("由于到装货时间后，您派出的车辆未到装货地点，发货方已取消订单");
                        holderDaiFuKuan.txtOrderLeft.setVisibility(View.GONE);
                        holderDaiFuKuan.txtOrderRight.setVisibility(View.GONE);
                        holderDaiFuKuan.relativeLayoutBtn.setVisibility(View.GONE);
                        holderDaiFuKuan.txtOrderType.setText("待付款-已取消");
                        holderDaiFuKuan.linearLayoutTime.setVisibility(View.GONE);
                    } else if (allOrderList.get(position).getI_minor_state() == 31) {//待付款
                        holderDaiFuKuan.txtOrderLeft.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtOrderRight.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtOrderLeft.setText("取消订单");
                        holderDaiFuKuan.txtOrderRight.setText("订单调价");
                        holderDaiFuKuan.relativeLayoutBtn.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtTiShi.setText("到达装货时间车辆未到，发货方可取消订单；若发货方无货，实际信息与订单不符您可取消订单。");
                        holderDaiFuKuan.txtOrderType.setText("待付款");
                        holderDaiFuKuan.linearLayoutTime.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtRemainingTime.setText(allOrderList.get(position).getNvc_surplus_time());

                        holderDaiFuKuan.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The price-adjust pop-up receives the order's current weight,
                                // weight unit, freight, freight unit and the allowed unit ids.
                                DingdanTiaojia(allOrderList.get(position).getI_o_identifier(), allOrderList.get(position).getD_weight_volume(), allOrderList.get(position).getNvc_wvu_identifier(), allOrderList.get(position).getD_freight(), allOrderList.get(position).getNvc_tu_identifier(), allOrderList.get(position).getNvc_unitIds());
                            }
                        });
                        holderDaiFuKuan.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the cancel pop-up, from which UpdateOrder sends state 33
                                // or 34.
                                QuxiaoDingdan(allOrderList.get(position).getI_o_identifier());
                            }
                        });
                    } else if (allOrderList.get(position).getI_minor_state() == 33 || allOrderList.get(position).getI_minor_state() == 34 || allOrderList.get(position).getI_minor_state() == 35) {//已取消
                        holderDaiFuKuan.txtOrderLeft.setVisibility(View.GONE);
                        holderDaiFuKuan.txtOrderRight.setVisibility(View.GONE);
                        holderDaiFuKuan.relativeLayoutBtn.setVisibility(View.GONE);
                        holderDaiFuKuan.txtTiShi.setText("您已取消订单");
                        holderDaiFuKuan.txtOrderType.setText("待付款-已取消");
                        holderDaiFuKuan.linearLayoutTime.setVisibility(View.GONE);
                    } else if (allOrderList.get(position).getI_minor_state() == 36) {//已修改
                        holderDaiFuKuan.txtOrderLeft.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtOrderRight.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtOrderLeft.setText("取消订单");
                        holderDaiFuKuan.txtOrderRight.setText("订单调价");
                        holderDaiFuKuan.relativeLayoutBtn.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtTiShi.setText("到达装货时间车辆未到，发货方可取消订单；若发货方无货，实际信息与订单不符您可取消订单。");
                        holderDaiFuKuan.txtOrderType.setText("待付款-已修改");
                        holderDaiFuKuan.linearLayoutTime.setVisibility(View.VISIBLE);
                        holderDaiFuKuan.txtRemainingTime.setText(allOrderList.get(position).getNvc_surplus_time());

                        holderDaiFuKuan.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DingdanTiaojia(allOrderList.get(position).getI_o_identifier(), allOrderList.get(position).getD_weight_volume(), allOrderList.get(position).getNvc_wvu_identifier(), allOrderList.get(position).getD_freight(), allOrderList.get(position).getNvc_tu_identifier(), allOrderList.get(position).getNvc_unitIds());
                            }
                        });
                        holderDaiFuKuan.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QuxiaoDingdan(allOrderList.get(position).getI_o_identifier());
                            }
                        });
                    }
                    // Wired after the branches, so the sender link works in every minor state of
                    // this layout.
                    holderDaiFuKuan.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class)
                                    .putExtra("id", allOrderList.get(position).getI_sender_identifier()));
                        }
                    });
                    break;
                case DaiJiaoHuo:
                    // Same shared fields as the other layouts, filled in the same way.
                    MyViewHolderDaiJiaoHuo holder = new MyViewHolderDaiJiaoHuo(convertView);
                    //姓名
                    holder.txtComName.setText(allOrderList.get(position).getNvc_sender_name());
                    //货名
                    holder.txtGoodName.setText(allOrderList.get(position).getNvc_goods_name());
                    //装货时间
                    holder.txtZhuangHuoTime.setText(allOrderList.get(position).getNvc_send_time());

                    // Same amount rule as the first layout.
                    DecimalFormat dfjiaohuo = new DecimalFormat("0.00");
                    String stringjiaohuo = dfjiaohuo.format(allOrderList.get(position).getD_freight() * allOrderList.get(position).getD_weight_volume());
                    if (allOrderList.get(position).getD_oldorder_account() > 0) {
                        holder.txtOrderMoney.setText(allOrderList.get(position).getD_oldorder_account() + "元");
                    } else {
                        holder.txtOrderMoney.setText(stringjiaohuo + "元");
                    }


                    //运价
                    if (allOrderList.get(position).getD_oldfreight() == allOrderList.get(position).getD_freight()) {
                        holder.txtYuJiaChange.setVisibility(View.GONE);
                        holder.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    } else {
                        holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                        holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtYuJiaChange.setText(allOrderList.get(position).getD_oldfreight() + allOrderList.get(position).getNvc_oldtu_identifier());
                        holder.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    }
                    if (allOrderList.get(position).getD_weight_volume() == allOrderList.get(position).getD_oldweight_volume()) {
                        holder.txtGoodNumChange.setVisibility(View.GONE);
                        holder.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    } else {
                        holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                        holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtGoodNumChange.setText(allOrderList.get(position).getD_oldweight_volume() + " " + allOrderList.get(position).getNvc_oldwvu_identifier());
                        holder.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    }
                    // Only minor state 41 sets the texts and wires the confirm button. For any
                    // other minor state the button keeps the layout's text and has no listener.
                    if (allOrderList.get(position).getI_minor_state() == 41) {//待交货/确认交货
                        holder.txtOrderType.setText("待交货");
                        holder.txtTiShi.setText("如无问题，请确认交货");
                        holder.txtOrderLeft.setVisibility(View.GONE);
                        holder.txtOrderRight.setText("确认交货");
                        holder.linearLayoutTime.setVisibility(View.GONE);


                        // Receipt type 2 or 3 opens the confirm screen with the order id. Any
                        // other type asks for confirmation in a dialog and calls SureWaybill
                        // directly when the user agrees.
                        holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //未上传回单
                                if (allOrderList.get(position).getI_receipt_type() != 2 && allOrderList.get(position).getI_receipt_type() != 3) {
                                    //确认是否交货
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("请确认是否交货？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            // The reply reloads the list from page 1, so this row
                                            // is rebuilt with its new state.
                                            SureWaybill(allOrderList.get(position).getI_o_identifier());

                                        }
                                    }).setNegativeButton("取消", null);
                                    // The negative button has no listener, so declining only
                                    // closes the dialog.
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                } else {//已上传回单
                                    startActivity(new Intent(getActivity(), QuerenjiaohuoActivity.class)
                                            .putExtra("orderid", allOrderList.get(position).getI_o_identifier())
                                    );
                                }

                            }
                        });

                    }
                    // The sender link is wired for every minor state of this layout.
                    holder.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class)
                                    .putExtra("id", allOrderList.get(position).getI_sender_identifier()));
                        }
                    });
                    break;
                case DaiShouHuo:
                    MyViewHolderDaiShouHuo holderDaiShouHuo = new MyViewHolderDaiShouHuo(convertView);
                    holderDaiShouHuo.txtComName.setText(allOrderList.get(position).getNvc_sender_name());
                    //货名
                    holderDaiShouHuo.txtGoodName.setText(allOrderList.get(position).getNvc_goods_name());
                    //装货时间
                    holderDaiShouHuo.txtZhuangHuoTime.setText(allOrderList.get(position).getNvc_send_time());

                    // The time block is shown first and then hidden when is_objhandle is true. The
                    // branches for 52, 54 and 55 below hide it again in any case.
                    holderDaiShouHuo.linearLayoutTime.setVisibility(View.VISIBLE);
                    holderDaiShouHuo.txtRemainingTime.setText(allOrderList.get(position).getNvc_surplus_time());
                    if (allOrderList.get(position).is_objhandle()) {
                        holderDaiShouHuo.linearLayoutTime.setVisibility(View.GONE);
                    }
                    // stringshouhuo is also used by the txtOrderRight listener set after the
                    // branches, as the original amount when d_oldorder_account is not positive.
                    DecimalFormat dfshouhuo = new DecimalFormat("0.00");
                    String stringshouhuo = dfshouhuo.format(allOrderList.get(position).getD_freight() * allOrderList.get(position).getD_weight_volume());

                    // With a positive d_oldorder_account, txtOrderMoney shows that value and
                    // txtOrderMoney1 shows d_order_account struck through. Otherwise the computed
                    // amount is shown and txtOrderMoney1 is cleared.
                    if (allOrderList.get(position).getD_oldorder_account() > 0) {
                        holderDaiShouHuo.txtOrderMoney.setText(allOrderList.get(position).getD_oldorder_account() + "元");
                        holderDaiShouHuo.txtOrderMoney1.setText(allOrderList.get(position).getD_order_account() + "元");
                        holderDaiShouHuo.txtOrderMoney1.getPaint().setFlags(holderDaiShouHuo.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        holderDaiShouHuo.txtOrderMoney.setText(stringshouhuo + "元");
                        holderDaiShouHuo.txtOrderMoney1.setText("");
                    }
                    if (allOrderList.get(position).getD_oldfreight() == allOrderList.get(position).getD_freight()) {
                        holderDaiShouHuo.txtYuJiaChange.setVisibility(View.GONE);
                        holderDaiShouHuo.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    } else {
                        holderDaiShouHuo.txtYuJiaChange.setVisibility(View.VISIBLE);
                        holderDaiShouHuo.txtYuJiaChange.getPaint().setFlags(holderDaiShouHuo.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderDaiShouHuo.txtYuJiaChange.setText(allOrderList.get(position).getD_oldfreight() + allOrderList.get(position).getNvc_oldtu_identifier());
                        holderDaiShouHuo.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    }

                    if (allOrderList.get(position).getD_weight_volume() == allOrderList.get(position).getD_oldweight_volume()) {
                        holderDaiShouHuo.txtGoodNumChange.setVisibility(View.GONE);
                        holderDaiShouHuo.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    } else {
                        holderDaiShouHuo.txtGoodNumChange.setVisibility(View.VISIBLE);
                        holderDaiShouHuo.txtGoodNumChange.getPaint().setFlags(holderDaiShouHuo.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holderDaiShouHuo.txtGoodNumChange.setText(allOrderList.get(position).getD_oldweight_volume() + " " + allOrderList.get(position).getNvc_oldwvu_identifier());
                        holderDaiShouHuo.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    }


                    // In this branch both action buttons are hidden and the receipt link appears
                    // only for receipt type 2 or 3.
                    if (allOrderList.get(position).getI_minor_state() == 51 || allOrderList.get(position).getI_minor_state() == 53) {//待收货
                        if (allOrderList.get(position).getI_minor_state() == 51) {//待收货
                            holderDaiShouHuo.txtTiShi.setText("4天未确认收货，系统将自动默认收货");
                            holderDaiShouHuo.txtOrderType.setText("待收货");
                        } else if (allOrderList.get(position).getI_minor_state() == 53) {//待收货-延时收货
                            holderDaiShouHuo.txtTiShi.setText("发货方提出延时收货");
                            holderDaiShouHuo.txtOrderType.setText("待收货-延时收货");
                        }
                        holderDaiShouHuo.txtOrderLeft.setVisibility(View.GONE);
                        holderDaiShouHuo.txtOrderRight.setVisibility(View.GONE);
                        if (allOrderList.get(position).getI_receipt_type() == 2 || allOrderList.get(position).getI_receipt_type() == 3) {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.VISIBLE);
                        } else {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.GONE);
                        }
                        // The paths are built at click time. A value containing "|" has every "|"
                        // turned into a comma and is then split on commas, so a comma inside a
                        // path splits it too. Example: "a.jpg|b.jpg" gives [a.jpg, b.jpg]. An
                        // empty value makes the tap do nothing.
                        holderDaiShouHuo.txtHuiDan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> pic_paths = new ArrayList<>();
                                if (TextUtils.isEmpty(allOrderList.get(position).getNvc_receipt_images())) return;
                                if (allOrderList.get(position).getNvc_receipt_images().indexOf("|") != -1) {
                                    String[] s = allOrderList.get(position).getNvc_receipt_images().replace("|", ",").split(",");
                                    for (int i = 0; i < s.length; i++) {
                                        pic_paths.add(s[i]);
                                    }
                                } else {
                                    pic_paths.add(allOrderList.get(position).getNvc_receipt_images());
                                }
                                Intent intent = new Intent(getActivity(), NetImageTouchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("pic_paths", pic_paths);
                                // The image viewer opens at the first image.
                                bundle.putInt("index", 0);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                    } else if (allOrderList.get(position).getI_minor_state() == 52 || allOrderList.get(position).getI_minor_state() == 53) {//异议处理中   与  延时收货
                        // Minor state 52 shows the right button and sets both button texts.
                        // Whether the left button shows depends on isI_platformin, and the receipt
                        // link depends on receipt type.
                        holderDaiShouHuo.txtOrderRight.setVisibility(View.VISIBLE);
                        holderDaiShouHuo.txtOrderLeft.setText("平台介入");
                        holderDaiShouHuo.txtOrderRight.setText("修正金额");
                        holderDaiShouHuo.linearLayoutTime.setVisibility(View.GONE);

                        holderDaiShouHuo.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UpdateIntervention(allOrderList.get(position).getI_o_identifier());
                            }
                        });
                        holderDaiShouHuo.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XiuzhengJine(allOrderList.get(position).getI_o_identifier(), allOrderList.get(position).getD_order_account() + "元");

                            }
                        });
                        if (allOrderList.get(position).getI_receipt_type() == 2 || allOrderList.get(position).getI_receipt_type() == 3) {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.VISIBLE);
                        } else {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.GONE);
                        }
                        if (allOrderList.get(position).getI_minor_state() == 52) {
                            holderDaiShouHuo.txtTiShi.setText("异议处理中，订单详情可查看理由");
                            holderDaiShouHuo.txtOrderType.setText("待收货-异议处理");
                        } else if (allOrderList.get(position).getI_minor_state() == 53) {
                            holderDaiShouHuo.txtTiShi.setText("发货方提出延时收货");
                            holderDaiShouHuo.txtOrderType.setText("待收货-延时收货");
                        }
                        // True hides the left button and false shows it, so intervention can be
                        // requested only while it is not already set.
                        if (allOrderList.get(position).isI_platformin()) {
                            holderDaiShouHuo.txtOrderLeft.setVisibility(View.GONE);
                        } else {
                            holderDaiShouHuo.txtOrderLeft.setVisibility(View.VISIBLE);
                        }
                        // Unlike the first branch, the paths are built once, when the row is
                        // bound. split takes a regular expression, so the pipe is escaped.
                        // Example: "a.jpg|b.jpg" gives [a.jpg, b.jpg], "a.jpg" gives [a.jpg], and
                        // an empty value gives an empty list.
                        ArrayList<String> pic_paths = new ArrayList<>();
                        if (!TextUtils.isEmpty(allOrderList.get(position).getNvc_receipt_images()) && allOrderList.get(position).getNvc_receipt_images().indexOf("|") != -1) {

                            String[] s = allOrderList.get(position).getNvc_receipt_images().split("\\|");
                            for (int i = 0; i < s.length; i++) {
                                pic_paths.add(s[i]);
                            }
                        } else if (!TextUtils.isEmpty(allOrderList.get(position).getNvc_receipt_images())) {
                            pic_paths.add(allOrderList.get(position).getNvc_receipt_images());
                        }
                        // The list captured here is the one built at bind time, so the viewer
                        // shows the paths as they were when the row was drawn.
                        holderDaiShouHuo.txtHuiDan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), NetImageTouchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("pic_paths", pic_paths);
                                bundle.putInt("index", 0);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (allOrderList.get(position).getI_minor_state() == 54 || allOrderList.get(position).getI_minor_state() == 53) {//平台介入中   与  延时收货
                        // Minor state 54 hides the left button, shows the right button for the
                        // amount correction and shows the receipt link according to receipt type.
                        holderDaiShouHuo.txtTiShi.setText("平台介入中");
                        holderDaiShouHuo.txtOrderLeft.setVisibility(View.GONE);
                        if (allOrderList.get(position).getI_receipt_type() == 2 || allOrderList.get(position).getI_receipt_type() == 3) {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.VISIBLE);
                        } else {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.GONE);
                        }
                        if (allOrderList.get(position).getI_minor_state() == 54) {
                            holderDaiShouHuo.txtTiShi.setText("平台介入中");
                            holderDaiShouHuo.txtOrderType.setText("待收货-平台介入");
                        } else if (allOrderList.get(position).getI_minor_state() == 53) {
                            holderDaiShouHuo.txtTiShi.setText("发货方提出延时收货");
                            holderDaiShouHuo.txtOrderType.setText("待收货-延时收货");
                        }
                        //能够修正金额 但是没有平台介入状态
                        holderDaiShouHuo.txtOrderRight.setVisibility(View.VISIBLE);
                        holderDaiShouHuo.txtOrderRight.setText("修正金额");
                        holderDaiShouHuo.linearLayoutTime.setVisibility(View.GONE);
                        holderDaiShouHuo.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XiuzhengJine(allOrderList.get(position).getI_o_identifier(), allOrderList.get(position).getD_order_account() + "元");
                            }
                        });

                        // Same path building as in the 52 branch.
                        ArrayList<String> pic_paths = new ArrayList<>();
                        if (!TextUtils.isEmpty(allOrderList.get(position).getNvc_receipt_images()) && allOrderList.get(position).getNvc_receipt_images().indexOf("|") != -1) {
                            String[] s = allOrderList.get(position).getNvc_receipt_images().split("\\|");
                            for (int i = 0; i < s.length; i++) {
                                pic_paths.add(s[i]);
                            }
                        } else if (!TextUtils.isEmpty(allOrderList.get(position).getNvc_receipt_images())) {
                            pic_paths.add(allOrderList.get(position).getNvc_receipt_images());
                        }
                        holderDaiShouHuo.txtHuiDan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), NetImageTouchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("pic_paths", pic_paths);
                                bundle.putInt("index", 0);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (allOrderList.get(position).getI_minor_state() == 55 || allOrderList.get(position).getI_minor_state() == 53) {//待收货－已修正   与  延时收货
                        // Minor state 55: the left button depends on isI_platformin, the right
                        // button is always shown, and both texts are set here.
                        if (allOrderList.get(position).isI_platformin()) {
                            holderDaiShouHuo.txtOrderLeft.setVisibility(View.GONE);
                        } else {
                            holderDaiShouHuo.txtOrderLeft.setVisibility(View.VISIBLE);
                        }
                        holderDaiShouHuo.txtOrderRight.setVisibility(View.VISIBLE);
                        if (allOrderList.get(position).getI_receipt_type() == 2 || allOrderList.get(position).getI_receipt_type() == 3) {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.VISIBLE);
                        } else {
                            holderDaiShouHuo.txtHuiDan.setVisibility(View.GONE);
                        }
                        if (allOrderList.get(position).getI_minor_state() == 55) {
                            holderDaiShouHuo.txtTiShi.setText("等待发货方确认收货");
                            holderDaiShouHuo.txtOrderType.setText("待收货—已修正");
                        } else if (allOrderList.get(position).getI_minor_state() == 53) {
                            holderDaiShouHuo.txtTiShi.setText("发货方提出延时收货");
                            holderDaiShouHuo.txtOrderType.setText("待收货-延时收货");
                        }
                        holderDaiShouHuo.txtOrderRight.setText("修正金额");
                        holderDaiShouHuo.txtOrderLeft.setText("平台介入");

                        holderDaiShouHuo.linearLayoutTime.setVisibility(View.GONE);
                    }
                    // Set after every branch of this layout, so it replaces any txtOrderRight
                    // listener a branch set, since a view keeps only its latest listener. The
                    // amount pop-up receives d_oldorder_account when it is positive, otherwise the
                    // computed amount. Example: 0 with 120.5 times 30 passes 3615.00.
                    holderDaiShouHuo.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (allOrderList.get(position).getD_oldorder_account() > 0) {
                                XiuzhengJine(allOrderList.get(position).getI_o_identifier(), allOrderList.get(position).getD_oldorder_account() + "");

                            } else {
                                XiuzhengJine(allOrderList.get(position).getI_o_identifier(), stringshouhuo + "");

                            }
                        }
                    });
                    // Likewise replaces the branch listeners on txtOrderLeft. Taps reach it only
                    // while a branch has made the button visible.
                    holderDaiShouHuo.txtOrderLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateIntervention(allOrderList.get(position).getI_o_identifier());

                        }
                    });
                    // The sender link is wired for every minor state of this layout.
                    holderDaiShouHuo.txtComName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class)
                                    .putExtra("id", allOrderList.get(position).getI_sender_identifier()));
                        }
                    });
                    break;
                case JiaoYiChengGong:
                    // Any i_order_state not handled above ends up in this layout, so its fields
                    // are filled the same way as the others.
                    MyViewHolderJiaoYiChengGong jiaoYiChengGong = new MyViewHolderJiaoYiChengGong(convertView);
                    //姓名
                    jiaoYiChengGong.txtComName.setText(allOrderList.get(position).getNvc_sender_name());
                    //货名
                    jiaoYiChengGong.txtGoodName.setText(allOrderList.get(position).getNvc_goods_name());
                    //装货时间
                    jiaoYiChengGong.txtZhuangHuoTime.setText(allOrderList.get(position).getNvc_send_time());
                    // Same amount rule, including the struck-through d_order_account when
                    // d_oldorder_account is positive.
                    DecimalFormat dfchenggong = new DecimalFormat("0.00");
                    String stringchenggong = dfchenggong.format(allOrderList.get(position).getD_freight() * allOrderList.get(position).getD_weight_volume());
                    if (allOrderList.get(position).getD_oldorder_account() > 0) {
                        jiaoYiChengGong.txtOrderMoney.setText(allOrderList.get(position).getD_oldorder_account() + "元");
                        jiaoYiChengGong.txtOrderMoney1.setText(allOrderList.get(position).getD_order_account() + "元");
                        jiaoYiChengGong.txtOrderMoney1.getPaint().setFlags(jiaoYiChengGong.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        jiaoYiChengGong.txtOrderMoney.setText(stringchenggong + "元");
                        jiaoYiChengGong.txtOrderMoney1.setText("");
                    }

                    //运价
                    if (allOrderList.get(position).getD_oldfreight() == allOrderList.get(position).getD_freight()) {
                        jiaoYiChengGong.txtYuJiaChange.setVisibility(View.GONE);
                        jiaoYiChengGong.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    } else {
                        jiaoYiChengGong.txtYuJiaChange.setVisibility(View.VISIBLE);
                        jiaoYiChengGong.txtYuJiaChange.getPaint().setFlags(jiaoYiChengGong.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        jiaoYiChengGong.txtYuJiaChange.setText(allOrderList.get(position).getD_oldfreight() + allOrderList.get(position).getNvc_oldtu_identifier());
                        jiaoYiChengGong.txtYuJia.setText(allOrderList.get(position).getD_freight() + allOrderList.get(position).getNvc_tu_identifier());
                    }
                    if (allOrderList.get(position).getD_weight_volume() == allOrderList.get(position).getD_oldweight_volume()) {
                        jiaoYiChengGong.txtGoodNumChange.setVisibility(View.GONE);
                        jiaoYiChengGong.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    } else {
                        jiaoYiChengGong.txtGoodNumChange.setVisibility(View.VISIBLE);
                        jiaoYiChengGong.txtGoodNumChange.getPaint().setFlags(jiaoYiChengGong.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        jiaoYiChengGong.txtGoodNumChange.setText(allOrderList.get(position).getD_oldweight_volume() + " " + allOrderList.get(position).getNvc_oldwvu_identifier());
                        jiaoYiChengGong.txtGoodNum.setText(allOrderList.get(position).getD_weight_volume() + " " + allOrderList.get(position).getNvc_wvu_identifier());
                    }
                    // Only minor state 71 sets the type label, hints and listeners. For other
                    // states the row shows the shared fields and the layout's own texts, and the
                    // sender name is not clickable.
                    if (allOrderList.get(position).getI_minor_state() == 71) {//交易成功
                        //等待评价操作

                        jiaoYiChengGong.txtOrderType.setText("交易成功");
                        jiaoYiChengGong.txtTiShi.setText("请根据本次承运结果对发货方进行评价");
                        jiaoYiChengGong.txtOrderLeft.setVisibility(View.GONE);
                        jiaoYiChengGong.txtHuiDan.setVisibility(View.GONE);
                        //  0、1 未评价  2、3 已评价
                        if (allOrderList.get(position).getI_isevaluate() == 0 || allOrderList.get(position).getI_isevaluate() == 1) {
                            jiaoYiChengGong.txtOrderRight.setVisibility(View.VISIBLE);
                            jiaoYiChengGong.txtOrderRight.setText("评价");
                            jiaoYiChengGong.txtTiShi.setText("请根据本次承运结果对发货方进行评价");
                            jiaoYiChengGong.relativeLayoutBtn.setVisibility(View.VISIBLE);
                        } else if (allOrderList.get(position).getI_isevaluate() == 2 || allOrderList.get(position).getI_isevaluate() == 3) {
                            jiaoYiChengGong.txtOrderRight.setVisibility(View.GONE);
                            jiaoYiChengGong.relativeLayoutBtn.setVisibility(View.GONE);
                            jiaoYiChengGong.txtTiShi.setText("查看评价");
                        }
                        // A tap on the hint fetches the review only for 2 or 3; for other values
                        // the tap does nothing.
                        jiaoYiChengGong.txtTiShi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (allOrderList.get(position).getI_isevaluate() == 2 || allOrderList.get(position).getI_isevaluate() == 3) {
                                    GetEvaluateModel(allOrderList.get(position).getI_o_identifier());
                                }
                            }
                        });
                        // Opens Pingjia. A successful save reloads the list, so the row is redrawn
                        // with the new i_isevaluate.
                        jiaoYiChengGong.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Pingjia(allOrderList.get(position).getI_o_identifier());
                            }
                        });
                        jiaoYiChengGong.txtComName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class)
                                        .putExtra("id", allOrderList.get(position).getI_sender_identifier()));
                            }
                        });
                    }
                    break;
            }
            // Every view-type constant assigns convertView in the first switch, so the returned
            // row is never null for these five types.
            return convertView;
        }

        /**
         * Looks up the child views of one DaiPaiChe row once, right after inflation, so getView
         * can fill them by field.
         */
        class MyViewHolderDaiPaiChe {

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
            private TextView txtZhuangHuoDi;
            private TextView txtXieHuoDi;
            private TextView txtHuiDan;
            private TextView txtRemainingTime;
            private LinearLayout linearLayoutBtn;
            private LinearLayout linearLayoutTime;
            private LinearLayout linearLayoutJiaoYiChengGong;
            private RelativeLayout relativeLayoutBtn;

            /**
             * findViewById returns null for ids missing from the inflated layout, so getView may
             * only touch views that this row layout contains.
             */
            public MyViewHolderDaiPaiChe(View itemView) {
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
                txtZhuangHuoDi = (TextView) itemView.findViewById(R.id.txtZhuangHuoDi);
                txtXieHuoDi = (TextView) itemView.findViewById(R.id.txtXieHuoDi);
                txtHuiDan = (TextView) itemView.findViewById(R.id.txtHuiDan);
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);
                linearLayoutBtn = (LinearLayout) itemView.findViewById(R.id.linearLayoutBtn);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                linearLayoutJiaoYiChengGong = (LinearLayout) itemView.findViewById(R.id.linearLayoutJiaoYiChengGong);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
            }
        }

        /**
         * Same lookups for the DaiFuKuan row layout.
         */
        class MyViewHolderDaiFuKuan {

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
            private TextView txtZhuangHuoDi;
            private TextView txtXieHuoDi;
            private TextView txtHuiDan;
            private TextView txtRemainingTime;
            private LinearLayout linearLayoutBtn;
            private LinearLayout linearLayoutTime;
            private LinearLayout linearLayoutJiaoYiChengGong;
            private RelativeLayout relativeLayoutBtn;

            /**
             * Runs once per bind, because getView builds a new holder for every row.
             */
            public MyViewHolderDaiFuKuan(View itemView) {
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
                txtZhuangHuoDi = (TextView) itemView.findViewById(R.id.txtZhuangHuoDi);
                txtXieHuoDi = (TextView) itemView.findViewById(R.id.txtXieHuoDi);
                txtHuiDan = (TextView) itemView.findViewById(R.id.txtHuiDan);
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);
                linearLayoutBtn = (LinearLayout) itemView.findViewById(R.id.linearLayoutBtn);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                linearLayoutJiaoYiChengGong = (LinearLayout) itemView.findViewById(R.id.linearLayoutJiaoYiChengGong);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
            }
        }

        /**
         * Same lookups for the DaiJiaoHuo row layout.
         */
        class MyViewHolderDaiJiaoHuo {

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
            private TextView txtZhuangHuoDi;
            private TextView txtXieHuoDi;
            private TextView txtHuiDan;
            private TextView txtRemainingTime;
            private LinearLayout linearLayoutBtn;
            private LinearLayout linearLayoutTime;
            private LinearLayout linearLayoutJiaoYiChengGong;
            private RelativeLayout relativeLayoutBtn;

            /**
             * Runs once per bind, because getView builds a new holder for every row.
             */
            public MyViewHolderDaiJiaoHuo(View itemView) {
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
                txtZhuangHuoDi = (TextView) itemView.findViewById(R.id.txtZhuangHuoDi);
                txtXieHuoDi = (TextView) itemView.findViewById(R.id.txtXieHuoDi);
                txtHuiDan = (TextView) itemView.findViewById(R.id.txtHuiDan);
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);
                linearLayoutBtn = (LinearLayout) itemView.findViewById(R.id.linearLayoutBtn);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                linearLayoutJiaoYiChengGong = (LinearLayout) itemView.findViewById(R.id.linearLayoutJiaoYiChengGong);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
            }
        }

        /**
         * Same lookups for the DaiShouHuo row layout, plus txtOrderMoney1, which shows
         * d_order_account struck through when d_oldorder_account is positive.
         */
        class MyViewHolderDaiShouHuo {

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
            private TextView txtZhuangHuoDi;
            private TextView txtXieHuoDi;
            private TextView txtHuiDan;
            private TextView txtRemainingTime;
            private LinearLayout linearLayoutBtn;
            private LinearLayout linearLayoutTime;
            private LinearLayout linearLayoutJiaoYiChengGong;
            private RelativeLayout relativeLayoutBtn;

            /**
             * The layout for this row must provide R.id.txtOrderMoney1, because getView writes to
             * it in every branch of this view type.
             */
            public MyViewHolderDaiShouHuo(View itemView) {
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
                txtZhuangHuoDi = (TextView) itemView.findViewById(R.id.txtZhuangHuoDi);
                txtXieHuoDi = (TextView) itemView.findViewById(R.id.txtXieHuoDi);
                txtHuiDan = (TextView) itemView.findViewById(R.id.txtHuiDan);
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);
                linearLayoutBtn = (LinearLayout) itemView.findViewById(R.id.linearLayoutBtn);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                linearLayoutJiaoYiChengGong = (LinearLayout) itemView.findViewById(R.id.linearLayoutJiaoYiChengGong);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
            }
        }

        /**
         * Same lookups for the JiaoYiChengGong row layout, including txtOrderMoney1 for the
         * struck-through amount.
         */
        class MyViewHolderJiaoYiChengGong {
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
            private TextView txtZhuangHuoDi;
            private TextView txtXieHuoDi;
            private TextView txtHuiDan;
            private TextView txtRemainingTime;
            private LinearLayout linearLayoutBtn;
            private LinearLayout linearLayoutTime;
            private LinearLayout linearLayoutJiaoYiChengGong;
            private RelativeLayout relativeLayoutBtn;

            /**
             * getView sets texts on txtOrderMoney1 and the other shared fields for every row of
             * this type, so the layout must contain those ids.
             */
            public MyViewHolderJiaoYiChengGong(View itemView) {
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
                txtZhuangHuoDi = (TextView) itemView.findViewById(R.id.txtZhuangHuoDi);
                txtXieHuoDi = (TextView) itemView.findViewById(R.id.txtXieHuoDi);
                txtHuiDan = (TextView) itemView.findViewById(R.id.txtHuiDan);
                txtRemainingTime = (TextView) itemView.findViewById(R.id.txtRemainingTime);
                linearLayoutBtn = (LinearLayout) itemView.findViewById(R.id.linearLayoutBtn);
                linearLayoutTime = (LinearLayout) itemView.findViewById(R.id.linearLayoutTime);
                linearLayoutJiaoYiChengGong = (LinearLayout) itemView.findViewById(R.id.linearLayoutJiaoYiChengGong);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
            }
        }

    }
}
