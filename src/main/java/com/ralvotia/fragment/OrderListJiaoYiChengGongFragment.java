/*
 * Shows the user's orders in one fixed order state as a pull-to-refresh list, loaded page by page
 * from the server, and lets the user rate an order or view a rating already given. GetOrder builds
 * its query from the shared page counter and the filters stored by setNvc_startime. The response
 * callback either replaces the list (a reload) or appends to it (when the footer shows, meaning a
 * pull-up load). The fragment and its adapter hold the same list object, so the callback's changes
 * are exactly what the adapter draws. Rating goes through Pingjia's popup to SaveEvaluate, which
 * reloads page one on success, and GetEvaluateModel fetches a stored rating and shows it in a
 * dialog.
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
import com.ralvotia.HuoyuanZhantingActivity;
import com.ralvotia.OrderListDetailActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListJiaoYiChengGongFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read back from the arguments bundle in onCreate; nothing else in the class reads these two
     * fields.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Pull-to-refresh list; whether its footer is showing is how GetOrder's callback tells a
     * pull-up load from a full reload.
     */
    private PullToRefreshListView listViewJiaoYiChengGong;
    private JiaoYiChengGongAdapter jiaoYiChengGongAdapter;
    /**
     * Backing list shared by reference with the adapter, so clearing or adding here updates what
     * the adapter draws without copying.
     */
    private List<OrderList> jiaoYiChengGongList = new ArrayList<OrderList>();
    /**
     * One-based page number sent as currentPage; each reload resets it to 1, and a pull-up raises
     * it by one before the request.
     */
    private int page = 1;
    /**
     * Search keyword; types decides which request field it is sent under.
     */
    private String guanjianzi;
    private int types;

    private LinearLayout linearLayoutTitle;

    /**
     * Empty means no date filter; GetOrder also skips the placeholder label, so an unpicked date
     * is never sent.
     */
    private String nvc_startime = "";
    private String nvc_endtime = "";
    /**
     * Zero means no filter on this id, and GetOrder leaves it out of the request.
     */
    private int i_tt_identifier;

    /**
     * Stores every filter at once, then resets to page 1 and reloads, so the list always matches
     * the current filters. Any later pull-down, pull-up or onResume reuses these values until this
     * is called again.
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

    public OrderListJiaoYiChengGongFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderListJiaoYiChengGongFragment.
     */
    public static OrderListJiaoYiChengGongFragment newInstance(String param1, String param2) {
        // The strings go into the arguments bundle rather than fields, so the fragment framework
        // restores them with the fragment and onCreate can read them back.
        OrderListJiaoYiChengGongFragment fragment = new OrderListJiaoYiChengGongFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_list_jiao_yi_cheng_gong, container, false);
        listViewJiaoYiChengGong = (PullToRefreshListView) view.findViewById(R.id.listViewJiaoYiChengGong);
        // Looked up in the host activity, not in this layout; Pingjia uses it as the anchor for
        // its popup, so the activity's layout must contain this id.
        linearLayoutTitle = (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);
        // BOTH enables pull-down (reload page 1) and pull-up (load the next page).
        listViewJiaoYiChengGong.setMode(PullToRefreshBase.Mode.BOTH);
        // The empty view is shown in place of the list whenever the adapter has no rows.
        listViewJiaoYiChengGong.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null));
        listViewJiaoYiChengGong.setVisibility(View.GONE);
        jiaoYiChengGongAdapter = new JiaoYiChengGongAdapter(jiaoYiChengGongList);
        listViewJiaoYiChengGong.setAdapter(jiaoYiChengGongAdapter);
        listViewJiaoYiChengGong.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetOrder();
            }
        });
        listViewJiaoYiChengGong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list adds a header row above the data, so the clicked
                // position is one past the index in the list; position 1 opens the first order.
                startActivity(new Intent(getActivity(), OrderListDetailActivity.class).putExtra("id", jiaoYiChengGongList.get(position - 1).getI_o_identifier()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment resumes, so returning from the detail screen or
        // another page shows fresh data.
        page = 1;
        GetOrder();
    }

    /**
     * Builds the query from the fragment's current state and posts it. The result is applied by
     * the shared list's owner: a reload replaces the contents, a pull-up appends. Failures roll
     * back the page counter for pull-ups only.
     */
    private void GetOrder() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("userid", BaseApplication.UserId + "");
        map.put("usertype", BaseApplication.CooperationType + "");
        // A fixed order state value sent with every request; it is the only state this list ever
        // asks for.
        map.put("i_orderstate", "7");
        // The date fields may still hold the picker's placeholder text; both the empty string and
        // the placeholder are treated as no filter.
        if (!nvc_startime.equals("") && !nvc_startime.equals("开始日期")) {
            map.put("nvc_startime", nvc_startime);
        }
        if (!nvc_endtime.equals("") && !nvc_endtime.equals("结束日期")) {
            map.put("nvc_endtime", nvc_endtime);
        }
        if (!(i_tt_identifier == 0)) {
            map.put("i_tt_identifier", i_tt_identifier + "");
        }
        // types selects the field the keyword searches: 1 order number, 2 goods name, 3 carrier
        // name; any other value sends no keyword.
        if (types == 1) {
            map.put("nvc_order_number", guanjianzi);
        } else if (types == 2) {
            map.put("nvc_goods_name", guanjianzi);
        } else if (types == 3) {
            map.put("nvc_carrier_name", guanjianzi);
        }
        Xutils.getInstance().postNoToken(listViewJiaoYiChengGong, "http://app.logistics.example/Order/GetOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // An empty data string is turned into "[]", so a page with no orders parses to
                    // an empty list rather than failing.
                    List<OrderList> lists = JSON.parseArray(JSONArray.parseArray(TextUtils.isEmpty(data) ? "[]" : data).toJSONString(), OrderList.class);
                    // Footer not showing means this came from pull-down, onResume, a filter change
                    // or a saved rating, all of which load page 1, so the old rows are replaced.
                    if (!listViewJiaoYiChengGong.isFooterShown()) {
                        jiaoYiChengGongList.clear();
                        jiaoYiChengGongList.addAll(lists);
                        jiaoYiChengGongAdapter.notifyDataSetChanged();
                        // Ending the refresh is delayed by one second, so the refresh indicator
                        // stays visible for at least that long after the data arrives.
                        listViewJiaoYiChengGong.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewJiaoYiChengGong.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // A pull-up load: the new page is appended to the same list object the
                        // fragment holds.
                        jiaoYiChengGongAdapter.addLast(lists);
                        jiaoYiChengGongAdapter.notifyDataSetChanged();
                        listViewJiaoYiChengGong.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listViewJiaoYiChengGong.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // A pull-up already raised page before the request; lowering it again means
                    // the next pull-up asks for the same page. Other failures leave page at 1.
                    if (listViewJiaoYiChengGong.isFooterShown()) {
                        page--;
                    }
                    listViewJiaoYiChengGong.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Draws one row per order from the list passed in, which is the fragment's own list object,
     * not a copy.
     */
    class JiaoYiChengGongAdapter extends BaseAdapter {
        private List<OrderList> jiaoYiChengGongList = new ArrayList<OrderList>();

        public JiaoYiChengGongAdapter(List<OrderList> jiaoYiChengGongList) {
            this.jiaoYiChengGongList = jiaoYiChengGongList;
        }

        /**
         * Appends in place; the caller must call notifyDataSetChanged afterwards, as GetOrder
         * does.
         */
        public void addLast(List<OrderList> daiPaiCheList) {
            this.jiaoYiChengGongList.addAll(daiPaiCheList);
        }

        @Override
        public int getCount() {
            return jiaoYiChengGongList == null ? 0 : jiaoYiChengGongList.size();
        }

        @Override
        public Object getItem(int position) {
            return jiaoYiChengGongList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is not reused, so every
            // visibility and strike-through flag below starts from the layout defaults.
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list_jiaoyichenggong, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view1);
            holder.txtComName.setText(jiaoYiChengGongList.get(position).getNvc_sender_name());
            holder.txtGoodName.setText(jiaoYiChengGongList.get(position).getNvc_goods_name());
            holder.txtZhuangHuoTime.setText(jiaoYiChengGongList.get(position).getNvc_send_time());
            holder.txtOrderType.setText("交易成功");

            // Amount when no old account is set: freight times weight or volume, two decimals;
            // freight 120.5 and volume 3 give "361.50元".
            DecimalFormat dfchenggong =new DecimalFormat("0.00");
            String stringchenggong=dfchenggong.format(jiaoYiChengGongList.get(position).getD_freight()*jiaoYiChengGongList.get(position).getD_weight_volume());
            // A positive old account means the total was changed: the old account goes in the main
            // field and the current account is struck through in the second field.
            if (jiaoYiChengGongList.get(position).getD_oldorder_account()>0){
                holder.txtOrderMoney.setText(jiaoYiChengGongList.get(position).getD_oldorder_account()+"元");
                holder.txtOrderMoney1.setText(jiaoYiChengGongList.get(position).getD_order_account()+"元");
                holder.txtOrderMoney1.getPaint().setFlags(holder.txtOrderMoney1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                holder.txtOrderMoney.setText(stringchenggong+"元");
                holder.txtOrderMoney1.setText("");
            }


            /**
             * 非改价
             */
            if (jiaoYiChengGongList.get(position).getD_oldfreight() == jiaoYiChengGongList.get(position).getD_freight()) {
                holder.txtYuJiaChange.setVisibility(View.GONE);
                holder.txtYuJia.setText(jiaoYiChengGongList.get(position).getD_freight() + jiaoYiChengGongList.get(position).getNvc_tu_identifier());
            } else {
                holder.txtYuJiaChange.setVisibility(View.VISIBLE);
                holder.txtYuJiaChange.getPaint().setFlags(holder.txtYuJiaChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.txtYuJiaChange.setText(jiaoYiChengGongList.get(position).getD_oldfreight() + jiaoYiChengGongList.get(position).getNvc_oldtu_identifier());
                holder.txtYuJia.setText(jiaoYiChengGongList.get(position).getD_freight() + jiaoYiChengGongList.get(position).getNvc_tu_identifier());

            }
            /**
             * 非改量
             */

            if (jiaoYiChengGongList.get(position).getD_weight_volume() == jiaoYiChengGongList.get(position).getD_oldweight_volume()) {
                holder.txtGoodNumChange.setVisibility(View.GONE);
                holder.txtGoodNum.setText(jiaoYiChengGongList.get(position).getD_weight_volume() + " " + jiaoYiChengGongList.get(position).getNvc_wvu_identifier());
            } else {
                holder.txtGoodNumChange.setVisibility(View.VISIBLE);
                holder.txtGoodNumChange.getPaint().setFlags(holder.txtGoodNumChange.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtGoodNumChange.setText(jiaoYiChengGongList.get(position).getD_oldweight_volume() + " " + jiaoYiChengGongList.get(position).getNvc_oldwvu_identifier());
                holder.txtGoodNum.setText(jiaoYiChengGongList.get(position).getD_weight_volume() + " " + jiaoYiChengGongList.get(position).getNvc_wvu_identifier());
            }

            /**
             *评价状态
             */
            if (jiaoYiChengGongList.get(position).getI_isevaluate() == 0 || jiaoYiChengGongList.get(position).getI_isevaluate() == 1) {
                holder.txtOrderRight.setVisibility(View.VISIBLE);
                holder.txtOrderRight.setText("评价");
                holder.txtTiShi.setText("请根据本次承运结果对发货方进行评价");
                holder.relativeLayoutBtn.setVisibility(View.VISIBLE);
            } else if (jiaoYiChengGongList.get(position).getI_isevaluate() == 2 || jiaoYiChengGongList.get(position).getI_isevaluate() == 3) {
                holder.txtOrderRight.setVisibility(View.GONE);
                holder.relativeLayoutBtn.setVisibility(View.GONE);
                holder.txtTiShi.setText("查看评价");
            }

            /**
             * 评价点击事件
             */
            holder.txtOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the rating popup for this row's order id; position is captured as
                    // final, so each row's listener keeps its own index.
                    Pingjia(jiaoYiChengGongList.get(position).getI_o_identifier());
                }
            });

            /**
             * 评价查看
             */
            holder.txtTiShi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only orders that already have a rating fetch it, so tapping the prompt on an
                    // unrated row does nothing.
                    if (jiaoYiChengGongList.get(position).getI_isevaluate() == 2 || jiaoYiChengGongList.get(position).getI_isevaluate() == 3) {
                        GetEvaluateModel(jiaoYiChengGongList.get(position).getI_o_identifier());
                    }
                }
            });
            holder.txtComName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Opens the sender's page by the sender id, not the order id.
                        startActivity(new Intent(getActivity(), HuoyuanZhantingActivity.class).putExtra("id",jiaoYiChengGongList.get(position).getI_sender_identifier()));

                }
            });
            return view1;
        }

        /**
         * Looks up the row's views once per inflated row, so getView can fill them without
         * repeated lookups.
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
            private ImageView imgLogo;
            private TextView txtTiShi;
            private TextView txtOrderMoney, txtOrderMoney1;
            private TextView txtOrderRight;
            private TextView txtOrderLeft;

            private RelativeLayout relativeLayoutBtn;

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
                txtOrderMoney1 = (TextView) itemView.findViewById(R.id.txtOrderMoney1);
                txtOrderRight = (TextView) itemView.findViewById(R.id.txtOrderRight);
                txtOrderLeft = (TextView) itemView.findViewById(R.id.txtOrderLeft);
                relativeLayoutBtn = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutBtn);
            }
        }
    }

    /**
     * Shows a full-screen rating popup for one order and sends the rating through SaveEvaluate
     * when confirmed. It is anchored at the bottom of the activity's title layout.
     */
    private void Pingjia(final int orderid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_yiwancheng_pingjia, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A fully transparent background, so only the popup layout itself is visible over the
        // screen.
        final ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Resizes the popup when the keyboard opens, so the comment box and buttons stay
        // reachable.
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //在底部显示
        popupWindow.showAtLocation(linearLayoutTitle, Gravity.BOTTOM, 0, 0);
        //点击外部消失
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
        final TextView txtQuXiao = (TextView) view.findViewById(R.id.txtQuXiao);
        final TextView txtQueDing = (TextView) view.findViewById(R.id.txtQueDing);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        final CheckBox cb_nimingpingjia = (CheckBox) view.findViewById(R.id.cb_nimingpingjia);
        final TextView type1 = (TextView) view.findViewById(R.id.type1);
        // The label wording depends on the user's cooperation type: type 1 rates the carrier,
        // anything else rates the shipper.
        if (BaseApplication.CooperationType == 1) {
            type1.setText("您对承运方的评价");
        } else {
            type1.setText("您对发货方的评价");
        }


        // Counts down the remaining characters of a 60-character limit and trims input that goes
        // past it.
        et_content.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the changed sequence so afterTextChanged can read its length.
                temp = s;


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //s Editable 这个参数表示输入框改变之后的字符串内容


                /**获得光标开始和结束位置*/
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // Remaining count is 60 minus the current length; 58 characters shows "2", and a
                // length past 60 shows a negative number until trimmed.
                tv_count.setText(60 - temp.length() + "");
                // Past 60 characters, a toast warns and the character before the cursor is
                // removed, then the text is set again and the cursor is put back.
                if (temp.length() > 60) {
                    Toast.makeText(getActivity(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                /*这里表达的是替换掉EditText中输入的超出字符的部分
                 s简直就是et_content.getText()本身*/
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);

                }
            }
        });
        txtQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked box sends "1" for anonymous, otherwise "-1". The star rating is scaled
                // by 20, so 4.5 stars is sent as 90.
                if (cb_nimingpingjia.isChecked()) {
                    float rating = ratingBar.getRating();
                    SaveEvaluate(orderid , et_content.getText().toString().trim(), "1", rating * 20);
                } else {
                    SaveEvaluate(orderid, et_content.getText().toString().trim(), "-1", ratingBar.getRating() * 20);
                }
                // Dismisses the popup right after sending, without waiting for the server's reply.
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
     * Posts a rating for one order. The server's message is always shown; on success page 1 is
     * reloaded, so the row switches to its rated state.
     */
    private void SaveEvaluate(int orderid, String evaluate, String isanonymous, float txtStarScore) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        map.put("evaluate", evaluate);
        map.put("eid", "" + BaseApplication.UserId);
        // A fixed rating type sent with every rating from this screen.
        map.put("evaluatetype", "2");
        map.put("isanonymous", isanonymous);
        map.put("txtStarScore", txtStarScore + "");
        Xutils.getInstance().post("http://app.logistics.example/Order/SaveEvaluate", map, new Xutils.XCallBack() {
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
     * Fetches the stored rating for one order and shows its text and stars in a dialog. Nothing is
     * shown if the request fails or returns no data.
     */
    private void GetEvaluateModel(int orderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid + "");
        // A fixed user type sent with every lookup from this screen.
        map.put("usertype", "2");
        map.put("userid", "" + BaseApplication.UserId);
        Xutils.getInstance().postNoToken("http://app.logistics.example/Order/GetEvaluateModel", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1 && !TextUtils.isEmpty(data)) {
                    String content = JSON.parseObject(data).getString("content");
                    String score = JSON.parseObject(data).getString("score");
                    // The stored score is on the same scale SaveEvaluate sends, so it is divided
                    // by 20 below; a score of 90 shows 4.5 stars.
                    float i = Float.parseFloat(score);
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_pingjia, null);
                    RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
                    TextView textView = (TextView) view.findViewById(R.id.textview);
                    final TextView type = (TextView) view.findViewById(R.id.type);

                    TextView queding = (TextView) view.findViewById(R.id.queding);
                    if (BaseApplication.CooperationType == 1) {
                        type.setText("您对承运方的评价");
                    } else {
                        type.setText("您对发货方的评价");
                    }
                    textView.setText(content);
                    ratingBar.setRating(i / 20);
                    // The dialog uses the inflated layout as its whole content, and its own
                    // confirm text is the only control that closes it.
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
}
