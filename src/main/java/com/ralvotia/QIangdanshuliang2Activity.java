/*
 * Shows a paged, pull-to-refresh list of Qiangdanshuliang2 records fetched from the GetCapacity
 * endpoint for the i_st_identifier passed in the starting Intent, with search by company text and
 * a two-state sort. Every reload goes through GetBidding, which builds its request from the shared
 * fields page, d_freight and i_st_identifier and from the search box, then replaces or appends the
 * list depending on whether the pull-up footer is showing. The inner adapter renders each record
 * and, according to i_isorder, lets a row open the order screen or confirm the price through
 * SaveOrder, which reloads page 1. The details screen is started with request code 1, so returning
 * from it also reloads page 1.
 */
package com.ralvotia;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Qiangdanshuliang2;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QIangdanshuliang2Activity extends BaseActivity {

    private EditText et_search_content;
    private ImageView img_paixu, img_delete, img_search;
    private LinearLayout ll_count, ll_paixu;
    private TextView tv_count;
    private PullToRefreshListView listview;
    /**
     * Backing list for the adapter; the same instance is handed to MyAdapter, so clearing or
     * filling it here changes what the list view shows.
     */
    private List<Qiangdanshuliang2> qiangdanshuliangs = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * page is 1-based and is sent as currentPage; d_freight is only ever 1 or 2 and is switched by
     * the sort button.
     */
    private int page = 1, d_freight = 1;
    private int i_st_identifier;
    /**
     * Sort state: false pairs with d_freight 1 and the paixux icon, true with d_freight 2 and the
     * shangsheng icon.
     */
    private boolean paixu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdanshuliang);
        BaseApplication.instance.addActivity(this);
        initView();
        GetBidding();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("抢单数量");
        // Falls back to 0 when the starting Intent carries no i_st_identifier extra.
        i_st_identifier=getIntent().getIntExtra("i_st_identifier",0);

        ll_count = (LinearLayout)findViewById(R.id.ll_count);
        ll_paixu = (LinearLayout)findViewById(R.id.ll_paixu);
        tv_count = (TextView)findViewById(R.id.tv_count);
        et_search_content = (EditText)findViewById(R.id.et_search_content);
        img_paixu = (ImageView)findViewById(R.id.img_paixu);
        img_delete = (ImageView)findViewById(R.id.img_delete);
        img_search = (ImageView) findViewById(R.id.img_search);
        listview = (PullToRefreshListView) findViewById(R.id.listview);

        listview.setVisibility(View.GONE);

        // BOTH enables pull-down (reload from page 1) and pull-up (next page), handled by the
        // listener below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        adapter = new MyAdapter(qiangdanshuliangs);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; because the footer is not showing, GetBidding
                // replaces the list rather than appending.
                page = 1;
                GetBidding();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves to the next page before the request, for example 2 to 3; if the
                // request fails, the callback steps page back to 2 so the next pull-up asks for
                // page 3 again.
                page++;
                GetBidding();
            }
        });

        /**
         * 搜索
         */
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search always starts at page 1 so results for the new text replace the old
                // rows.
                page = 1;
                GetBidding();
            }
        });

        /**
         * 排序
         */
        ll_paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the two states and reloads from page 1: starting from
                // paixu false, the first tap sends d_freight 2, the second sends 1.
                if (paixu) {
                    paixu = false;
                    img_paixu.setImageResource(R.mipmap.paixux);
                    d_freight = 1;
                    page = 1;
                    GetBidding();
                } else {
                    paixu = true;
                    img_paixu.setImageResource(R.mipmap.shangsheng);
                    d_freight = 2;
                    page = 1;
                    GetBidding();
                }
            }
        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * TextView文字改变后执行
             *
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
                //监听EditText，当EditText有字符时,右侧出现删除按钮
                if (s.length() > 0) {
                    // The clear button is visible only while the box holds at least one character.
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 删除搜索框中的字符
         */
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not reload the list; the next search, sort or pull does.
                et_search_content.setText("");
            }
        });
    }

    /**
     * 获取所有报价 即抢单数量
     */
    private void GetBidding() {
        // Every request carries the current page, sort value and trimmed search text, so callers
        // only need to set page and d_freight before calling.
        Map<String, String> map = new HashMap<>();
        map.put("i_st_identifier",""+i_st_identifier);
        map.put("currentPage", "" + page);
        map.put("pageSize", BaseApplication.pageSize);
        map.put("userid", "" + BaseApplication.UserId);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("usertype", "2");
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("d_freight", "" + d_freight);
        map.put("nvc_company", et_search_content.getText().toString().trim());
        Xutils.getInstance().postNoToken(listview, "http://app.example/Trade/GetCapacity", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // IsSucess 1 is treated as success; any other value goes to the failure branch at
                // the end.
                if (IsSucess == 1) {
                    //数量
                    if (total == 0) {
                        // A total of 0 hides the count row; otherwise the server's total is shown
                        // as text.
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText("" + total);
                    }

                    // An empty or null data string is replaced by "[]", so lists is an empty list
                    // instead of parsing an empty string.
                    List<Qiangdanshuliang2> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Qiangdanshuliang2.class);
                    if (lists.size()<10) {

                    }
                    // With the footer hidden (pull-down, search, sort, first load or a reload
                    // after saving), the result replaces the current rows; with it showing, the
                    // page is appended.
                    if (!listview.isFooterShown()) {
                        qiangdanshuliangs.clear();
                        qiangdanshuliangs.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the list is updated.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends to the same list instance that qiangdanshuliangs refers
                        // to.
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
                    // Only a failed pull-up rolls page back, since that is the only path that
                    // incremented it.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the details screen; the list reloads from page 1 whatever
        // resultCode it returns.
        if (requestCode == 1) {
            page = 1;
            GetBidding();
        }
    }

    /**
     * 确认公布价
     */
    private void SaveOrder(int bid, double price, double weight_volume) {
        // bid is the row's i_bs_identifier, and price and weight_volume are that row's freight and
        // weight or volume, as passed from the confirm button; i_isbidding is always sent as 2.
        Map<String, String> map = new HashMap<>();
        map.put("bid", "" + bid);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("price", "" + price);
        map.put("weight_volume", "" + weight_volume);
        map.put("i_isbidding", "2");

        Xutils.getInstance().post(this, "http://app.example/Trade/SaveOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is shown in a toast before the reload, for both outcomes.
                CustomToast.showToast(message);
                // The list is reloaded from page 1 after the save whether it succeeded or not.
                if (IsSucess == 1) {
                    page = 1;
                    GetBidding();
                } else {
                    page = 1;
                    GetBidding();
                }
            }
        });
    }

    /**
     * Holds a reference to the activity's list, not a copy, so activity-side changes need
     * notifyDataSetChanged to be shown.
     */
    class MyAdapter extends BaseAdapter {
        List<Qiangdanshuliang2> huoyuanjiayis;

        public MyAdapter(List<Qiangdanshuliang2> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        //添加新加载出来的底部数据
        public void addLast(List<Qiangdanshuliang2> huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows.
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
            // Recycled rows are reused, so every view below is set again on each call to overwrite
            // the previous record's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(QIangdanshuliang2Activity.this).inflate(R.layout.item_qiangdanshuliang2, null);
            }
            //货物名称
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            //发件地址
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            //收件地址
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            //重量/体积
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            TextView tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);

            //价格
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            //原价格
            TextView tv_jiage1 = (TextView) convertView.findViewById(R.id.tv_jiage1);

            //确认 / 查看订单
            TextView tv_queren = (TextView) convertView.findViewById(R.id.tv_queren);
            // 查看详情
            TextView tv_chakanxiangqing = (TextView) convertView.findViewById(R.id.tv_chakanxiangqing);

            TextView qiyemingcheng = (TextView) convertView.findViewById(R.id.qiyemingcheng);

            Qiangdanshuliang2 huoyuanjiaoyi = huoyuanjiayis.get(position);
            tv_name.setText(huoyuanjiaoyi.getNvc_goods_name());

            tv_start_address.setText(huoyuanjiaoyi.getNvc_originating());
            tv_end_address.setText(huoyuanjiaoyi.getNvc_unload_address());

            // Builds the quantity text from up to three "value+unit" parts joined by "|", leaving
            // out parts whose value is 0. With weight 0 and volume 0, the number part is shown
            // even when its own value is 0.
            if (huoyuanjiaoyi.getD_weight_volume() == 0) {
                if (huoyuanjiaoyi.getD_volume_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                } else {
                    if (huoyuanjiaoyi.getD_number_value() == 0) {
                        tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                    } else {
                        tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                    }

                }

            } else {
                // Example: weight 2 with unit t, volume 0 and number 3 with unit x skips the first
                // two branches and reaches the volume-is-zero case, giving "2t|3x".
                if (huoyuanjiaoyi.getD_volume_value() == 0 && huoyuanjiaoyi.getD_number_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit());

                } else {
                    if (huoyuanjiaoyi.getD_number_value() == 0) {
                        tv_weight_volume.setText(huoyuanjiaoyi.getD_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                    } else {
                        if (huoyuanjiaoyi.getD_volume_value() == 0) {
                            tv_weight_volume.setText(huoyuanjiaoyi.getD_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                        } else {
                            tv_weight_volume.setText(huoyuanjiaoyi.getD_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                        }
                    }

                }
        }
        // When the current freight equals the old freight, only one price is shown and the second
        // field is emptied; otherwise the old freight is shown beside it with a strike-through.
        if (huoyuanjiaoyi.getD_freight() == huoyuanjiaoyi.getD_oldfreight()) {
            tv_jiage.setText(huoyuanjiaoyi.getD_freight()+huoyuanjiaoyi.getNvc_tu_unit());
            tv_jiage1.setText("");
        } else {
            tv_jiage.setText(huoyuanjiaoyi.getD_freight()+huoyuanjiaoyi.getNvc_tu_unit());
            tv_jiage1.setText(huoyuanjiaoyi.getD_oldfreight()+huoyuanjiaoyi.getNvc_tu_unit());
            // The strike-through flag is ORed into the paint's existing flags so other paint flags
            // stay set.
            tv_jiage1.getPaint().setFlags(tv_jiage1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        }

        tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time());
        tv_time2.setText(huoyuanjiayis.get(position).getNvc_bargaining_time());
        qiyemingcheng.setText(huoyuanjiayis.get(position).getNvc_sendername());

        // i_isorder 1 shows the order label in blue; 0 shows the confirm label in blue; 4 and any
        // other value show the confirm label greyed out.
        if (huoyuanjiayis.get(position).getI_isorder() == 1) {
            tv_queren.setText("查看订单");
            tv_queren.setTextColor(getResources().getColor(R.color.colorBlueText));
            tv_queren.setBackgroundResource(R.drawable.blue_bg);
        } else if (huoyuanjiayis.get(position).getI_isorder() == 0) {
            tv_queren.setText("确认");
            tv_queren.setTextColor(getResources().getColor(R.color.colorBlueText));
            tv_queren.setBackgroundResource(R.drawable.blue_bg);
        } else if (huoyuanjiayis.get(position).getI_isorder() == 4) {
            tv_queren.setText("确认");
            tv_queren.setTextColor(getResources().getColor(R.color.colorHintText));
            tv_queren.setBackgroundResource(R.drawable.text_order_gray);
        } else {
            tv_queren.setText("确认");
            tv_queren.setTextColor(getResources().getColor(R.color.colorHintText));
            tv_queren.setBackgroundResource(R.drawable.text_order_gray);
        }


            //确认
            tv_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Value 1 opens MyOrderActivity with position extra 0; only value 0 calls
                    // SaveOrder; 4 and any other value do nothing on tap.
                    if (huoyuanjiayis.get(position).getI_isorder() == 1) {
                        startActivity(new Intent(QIangdanshuliang2Activity.this, MyOrderActivity.class).putExtra("position", 0));
                    } else {

                        if (huoyuanjiayis.get(position).getI_isorder() != 4) {
                            if (huoyuanjiayis.get(position).getI_isorder() == 0) {
                                // The row's bidding identifier, current freight and quantity are
                                // passed.
                                SaveOrder(huoyuanjiayis.get(position).getI_bs_identifier(), huoyuanjiayis.get(position).getD_freight(), huoyuanjiayis.get(position).getD_weight_volume());
                            }
                        }
                    }
                }
            });
            //查看详情
            tv_chakanxiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's i_isorder, i_bs_identifier and unload address; request code
                    // 1 makes onActivityResult reload page 1 when this screen returns.
                    Intent intent = new Intent(QIangdanshuliang2Activity.this, Qiangdanshuliang2DetailsActivity.class);
                    intent.putExtra("isorder", huoyuanjiayis.get(position).getI_isorder());
                    intent.putExtra("bargainingid", huoyuanjiayis.get(position).getI_bs_identifier());
                    intent.putExtra("dizhi", huoyuanjiayis.get(position).getNvc_unload_address());
                    startActivityForResult(intent, 1);
                }
            });
            return convertView;
        }
    }
}
