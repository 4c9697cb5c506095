/*
 * Shows the current user's grab-order bids as a paged, pull-to-refresh list, and lets the user
 * cancel, edit or inspect each one. onResume, pull-down and a successful cancel reset page to 1
 * and call GetBidding, while pull-up advances page first. GetBidding posts the paging parameters,
 * parses the JSON reply into Qiangdanshuliang items and either replaces or extends the list that
 * MyAdapter also holds. MyAdapter picks each row's buttons from the bidding state, the order state
 * and whether the bid's end time has passed. It also formats the prices, times and weight.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Qiangdanshuliang;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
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

public class Huoyuanqiangdan2Activity extends BaseActivity {

    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * Shared by reference with MyAdapter, which is built on this same instance, so clear/addAll
     * here changes what the adapter shows once notifyDataSetChanged is called.
     */
    private List<Qiangdanshuliang> qiangdanshuliangs = new ArrayList<>();
    /**
     * One-based page number sent as currentPage. It is set back to 1 on resume, pull-down and
     * after a successful cancel, raised by pull-up, and lowered again when a pull-up load fails.
     */
    private int page = 1;
    private boolean paixu;
    private LinearLayout ll_top;
    private LinearLayout ll_count;
    private TextView tv_count;
    /**
     * Read from the launching Intent's extra of the same name, or 0 if the extra is absent.
     */
    private int i_st_identifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoyuanqiangdan);
        BaseApplication.instance.addActivity(this);
        // Views and the adapter must exist before onResume runs, because the first GetBidding call
        // there uses listview, ll_count and adapter.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from the first page, so rows changed in other screens
        // are fetched again.
        page = 1;
        GetBidding();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("货源抢单");
        i_st_identifier = getIntent().getIntExtra("i_st_identifier", 0);
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_count = (TextView) findViewById(R.id.tv_count);

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down and pull-up, which call the two callbacks of the listener below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The inflated no-data layout is shown by the list whenever the adapter reports zero
        // items.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setBackgroundColor(getResources().getColor(R.color.colorBackgroundLine2));
        // The adapter wraps the field list itself, not a copy, so GetBidding can fill it directly.
        adapter = new MyAdapter(qiangdanshuliangs);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetBidding();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetBidding();
            }
        });
    }

    /**
     * Builds the request from the static user and platform values in BaseApplication plus the
     * current page. The reply's data string is a JSON array of bids, and total is the count the
     * server reports.
     */
    private void GetBidding() {
        Map<String, String> map = new HashMap();
        map.put("userid", "" + BaseApplication.UserId);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("pageSize", BaseApplication.pageSize);
        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Trade/GetBidding", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // IsSucess == 1 marks success. The count banner is hidden when total is 0; for
                // example, total 7 shows the banner with "7".
                if (IsSucess == 1) {
                    if (total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText("" + total);
                    }
                    // A null or empty data string is parsed as "[]", so lists is empty rather than
                    // failing to parse.
                    List<Qiangdanshuliang> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Qiangdanshuliang.class);
                    if (lists.size() < 10) {

                    }
                    // Pull-down replaces the list; pull-up appends the next page
                    if (!listview.isFooterShown()) {
                        // isFooterShown is false for pull-down and also for reloads from onResume
                        // or a cancel, so all of those replace the rows with the fetched page.
                        qiangdanshuliangs.clear();
                        qiangdanshuliangs.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the new rows are set.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends into the same list as qiangdanshuliangs, so the new page
                        // shows below the rows already loaded.
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // Rolls back a failed pull-up so the next pull-up asks for the same page
                    // again. For example, page 2 goes to 3, the load fails, page returns to 2, and
                    // the next pull-up requests 3 again.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    // On failure the indicator closes at once, and the rows already shown stay as
                    // they were.
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Sends the row's i_bgo_identifier as bid. The server's message is shown as a toast whether
     * the cancel worked or not, and only success reloads the list from page 1.
     */
    private void Cancelbidding_grab_order(int bid) {
        Map<String, String> map = new HashMap();
        map.put("bid", bid + "");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().post("http://app.freight.example/Trade/Cancelbidding_grab_order", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page = 1;
                    GetBidding();
                }
            }
        });
    }

    /**
     * Binds each bid to an item_huoyuanqiangdan1 row. Button visibility, click targets and price
     * text are set again on every bind because views are recycled.
     */
    class MyAdapter extends BaseAdapter {
        List<Qiangdanshuliang> huoyuanjiayis;

        public MyAdapter(List<Qiangdanshuliang> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        /**
         * Mutates the wrapped list in place; the caller must call notifyDataSetChanged afterwards,
         * as GetBidding does.
         */
        public void addLast(List<Qiangdanshuliang> huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, but getItem and getView index the list directly.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and each child view is looked up again on
            // every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(Huoyuanqiangdan2Activity.this).inflate(R.layout.item_huoyuanqiangdan1, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            TextView tv_chakandingdan = (TextView) convertView.findViewById(R.id.tv_chakandingdan);
            TextView tv_xiugai = (TextView) convertView.findViewById(R.id.tv_xiugai);
            TextView tv_quxiao = (TextView) convertView.findViewById(R.id.tv_quxiao);
            TextView tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);

            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            TextView tv_old_jiage = (TextView) convertView.findViewById(R.id.tv_old_jiage);
            TextView fuwufei = (TextView) convertView.findViewById(R.id.fuwufei);
            TextView yaoqiu = (TextView) convertView.findViewById(R.id.yaoqiu);
            // An empty carrier-demand string shows the placeholder text instead of a blank.
            if (huoyuanjiayis.get(position).getNvc_carrier_demand().equals("")) {
                yaoqiu.setText("暂无要求");
            } else {
                yaoqiu.setText(huoyuanjiayis.get(position).getNvc_carrier_demand());
            }
            // Any bidding state other than 1 hides all three action buttons and shows the ended
            // label.
            if (huoyuanjiayis.get(position).getI_bidding_state() != 1) {
                tv_chakandingdan.setVisibility(View.GONE);
                tv_xiugai.setVisibility(View.GONE);
                tv_quxiao.setVisibility(View.GONE);
                tv_zhuangtai.setVisibility(View.VISIBLE);
                tv_zhuangtai.setText("已结束");
            } else {
                // The current time is formatted and parsed back with the same pattern, which drops
                // milliseconds, so it compares at the same precision as nvc_end_time. nvc_end_time
                // must match yyyy/MM/dd HH:mm:ss; otherwise the ParseException is only printed and
                // this block sets no visibility.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String date = formatter.format(curDate);
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                try {
                    // Before the end time: i_isorder 0 or -1 shows edit and cancel, 1 shows the
                    // view-order button, and 4 shows the cancelled label. Any other value leaves
                    // the visibility as it was.
                    if (df.parse(date).before(df.parse(huoyuanjiayis.get(position).getNvc_end_time()))) {
                        if (huoyuanjiayis.get(position).getI_isorder() != 0 && huoyuanjiayis.get(position).getI_isorder() != -1) {
                            if (huoyuanjiayis.get(position).getI_isorder() == 1) {
                                tv_chakandingdan.setVisibility(View.VISIBLE);
                                tv_xiugai.setVisibility(View.GONE);
                                tv_quxiao.setVisibility(View.GONE);
                                tv_zhuangtai.setVisibility(View.GONE);
                            } else if (huoyuanjiayis.get(position).getI_isorder() == 4) {
                                tv_chakandingdan.setVisibility(View.GONE);
                                tv_xiugai.setVisibility(View.GONE);
                                tv_quxiao.setVisibility(View.GONE);
                                tv_zhuangtai.setVisibility(View.VISIBLE);
                                tv_zhuangtai.setText("已取消");
                            }
                        } else {
                            tv_chakandingdan.setVisibility(View.GONE);
                            tv_xiugai.setVisibility(View.VISIBLE);
                            tv_quxiao.setVisibility(View.VISIBLE);
                            tv_zhuangtai.setVisibility(View.GONE);
                        }
                    } else {
                        // Once the end time has passed, the row is shown as ended even though the
                        // bidding state is still 1.
                        tv_chakandingdan.setVisibility(View.GONE);
                        tv_xiugai.setVisibility(View.GONE);
                        tv_quxiao.setVisibility(View.GONE);
                        tv_zhuangtai.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setText("已结束");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // These two checks run after the state and time logic and override it. For example, a
            // row with bidding state 2 and i_isorder 1 ends with only the view-order button
            // visible, not the ended label.
            if (huoyuanjiayis.get(position).getI_isorder() == 4) {
                tv_chakandingdan.setVisibility(View.GONE);
                tv_xiugai.setVisibility(View.GONE);
                tv_quxiao.setVisibility(View.GONE);
                tv_zhuangtai.setVisibility(View.VISIBLE);
                tv_zhuangtai.setText("已取消");
            }
            if (huoyuanjiayis.get(position).getI_isorder() == 1) {
                tv_chakandingdan.setVisibility(View.VISIBLE);
                tv_xiugai.setVisibility(View.GONE);
                tv_quxiao.setVisibility(View.GONE);
                tv_zhuangtai.setVisibility(View.GONE);
            }
            tv_name.setText(huoyuanjiayis.get(position).getNvc_commodity_name());
            tv_start_address.setText(huoyuanjiayis.get(position).getNvc_ori());
            tv_end_address.setText(huoyuanjiayis.get(position).getNvc_des());
            // Drops the last three characters, such as ":45" from "12:30:45", leaving hours and
            // minutes. Send and bidding times must therefore be at least three characters long.
            tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time().substring(0, huoyuanjiayis.get(position).getNvc_send_time().length() - 3));
            tv_time1.setText(huoyuanjiayis.get(position).getNvc_bidding_time().substring(0, huoyuanjiayis.get(position).getNvc_bidding_time().length() - 3));
            // The commission rate is shown as received, followed by a percent sign.
            fuwufei.setText("服务费比例：" + huoyuanjiayis.get(position).getD_commission_rate() + "%");
            // The weight or volume number is joined directly to its unit identifier, with no space
            // between them.
            tv_weight_volume.setText(huoyuanjiayis.get(position).getD_weight_volume() + huoyuanjiayis.get(position).getNvc_wvu_identifier());
            // Listeners are reattached on each bind so a recycled row acts on its current position
            // and not on the item it showed before.
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Huoyuanqiangdan2Activity.this);
                    builder.setMessage("确定要取消吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cancel request is sent only after the positive button is
                            // pressed; the negative button has no listener and just closes the
                            // dialog.
                            Cancelbidding_grab_order(huoyuanjiayis.get(position).getI_bgo_identifier());
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }

            });
            tv_xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Huoyuanqiangdan2Activity.this, XiugaiActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole row object is passed to the edit screen under the key
                    // "Qiangdanshuliang", so the entity must be Serializable.
                    bundle.putSerializable("Qiangdanshuliang", huoyuanjiayis.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            tv_chakandingdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order list screen with the extra position set to 0, whichever row
                    // was tapped.
                    startActivity(new Intent(Huoyuanqiangdan2Activity.this, MyOrderActivity.class).putExtra("position", 0));
                }
            });
            // OR-ing keeps the paint's other flags, and setting the bit again on a recycled row
            // has no further effect.
            tv_old_jiage.getPaint().setFlags(tv_old_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置文字中间横线
            // An empty old-unit identifier means there is no earlier price, so only the current
            // price is shown. For example, freight 350.0 shows "350.0" followed by the unit, and
            // freight 0.0 shows "电议".
            if (huoyuanjiayis.get(position).getNvc_oldtu_identifier().equals("")) {
                tv_jiage.setText(huoyuanjiayis.get(position).getD_freight() + huoyuanjiayis.get(position).getNvc_tu_identifier());
                tv_old_jiage.setText("");
                if (huoyuanjiayis.get(position).getD_freight() == 0.0) {
                    tv_jiage.setText("电议");
                }
            } else {
                // When an earlier price exists, it is shown struck through next to the new one.
                // Each price of 0.0 is replaced by "电议" on its own.
                tv_jiage.setText(huoyuanjiayis.get(position).getD_freight() + huoyuanjiayis.get(position).getNvc_tu_identifier());
                tv_old_jiage.setText(huoyuanjiayis.get(position).getD_oldfreight() + huoyuanjiayis.get(position).getNvc_oldtu_identifier());
                if (huoyuanjiayis.get(position).getD_freight() == 0.0) {
                    tv_jiage.setText("电议");
                }
                if (huoyuanjiayis.get(position).getD_oldfreight() == 0.0) {
                    tv_old_jiage.setText("电议");
                }
            }
            // Tapping anywhere else on the row opens the detail screen with the row's
            // i_st_identifier passed as "sid".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Huoyuanqiangdan2Activity.this, HuoyuanDetailsActivity.class)
                            .putExtra("sid", huoyuanjiayis.get(position).getI_st_identifier()));
                }
            });
            return convertView;
        }

    }
}
