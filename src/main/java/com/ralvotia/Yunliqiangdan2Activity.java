/*
 * Shows a paged, pull-to-refresh list of entries that the server returns for the current user and
 * lets the user open, edit or cancel each one. A request builder sends the current page number,
 * and its callback either replaces the rows or appends them. The choice rests on whether the
 * list's footer (pull-up) indicator is showing. The activity and its adapter share one list
 * instance, so both change the same rows and the adapter must be notified afterwards. The page is
 * reset to 1 on resume, on pull-down and after a successful cancel. It is advanced on pull-up and
 * rolled back when a load-more request fails.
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
import com.ralvotia.Entity.Qiangdanshuliang2;
import com.ralvotia.Entity.Yunliqiangdanxiangqing;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Yunliqiangdan2Activity extends BaseActivity {
        /**
         * The same instance is handed to MyAdapter in initView, so clear/addAll here and addLast
         * in the adapter both change what the list displays; each change is followed by
         * notifyDataSetChanged.
         */
        private List<Qiangdanshuliang2> qiangdanshuliangs=new ArrayList<>();
        private PullToRefreshListView listview;
        private MyAdapter adapter;
        /**
         * 1-based page sent as currentPage; incremented before a pull-up request and decremented
         * again if that request fails.
         */
        private int page=1;
        private TextView tv_count;
        private Yunliqiangdanxiangqing yunliqiangdanxiangqing;
        private int i_st_identifier;
        private boolean paixu;
        private LinearLayout ll_top,ll_count;

        @Override
            protected void onCreate (Bundle savedInstanceState){
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_qiangdanshuliang);
            BaseApplication.instance.addActivity(this);
                initView();
            }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the activity returns to the foreground, including after
        // coming back from any screen a row opened, so the rows are replaced rather than appended.
        page = 1;
        GetBidding();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("运力抢单");
        i_st_identifier = getIntent().getIntExtra("i_st_identifier",0);
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_top.setVisibility(View.GONE);
        tv_count  = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down and pull-up, and each is wired to its own handler below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Inflated with the application context and no parent, and shown by the list whenever the
        // adapter reports zero rows.
        listview.setEmptyView( LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setBackgroundColor(getResources().getColor(R.color.colorBackgroundLine2));
        adapter=new MyAdapter(qiangdanshuliangs);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetBidding();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; the failure branch of GetBidding undoes
                // this so the next pull-up asks for the same page again.
                page++;
                GetBidding();
            }
        });

    }

    /**
     * Sends the user, node, platform and paging values held as statics on BaseApplication, then in
     * the callback updates the total counter, parses the rows and merges them into the shared
     * list.
     */
    private void GetBidding() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + BaseApplication.UserId);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("usertype", "" + BaseApplication.CooperationType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("pageSize",BaseApplication.pageSize);

        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Trade/GetCapacity", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // A total of 0 hides the whole counter row instead of showing "0".
                    if (total==0){
                        ll_count.setVisibility(View.GONE);
                    }else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(total+"");
                    }
                    // Null or empty data is parsed as "[]", so lists is an empty list rather than
                    // null, and a reload then simply clears the rows.
                    List<Qiangdanshuliang2> lists=JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data,Qiangdanshuliang2.class);
                    if (lists.size()<10){
                    }
                    // With no footer showing, the load came from resume, pull-down or a
                    // post-cancel reload, so page 1 replaces the rows. Otherwise it is a pull-up
                    // and the page is appended.
                    if (!listview.isFooterShown()) {
                        qiangdanshuliangs.clear();
                        qiangdanshuliangs.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed 1000 ms after the data is applied, on
                        // the list's own message queue.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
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
                    // Only a failed pull-up rolls the page back; for example, page 2 becomes 3 on
                    // pull-up, the request fails, and the page returns to 2. The page > 1 check
                    // keeps it from dropping below 1.
                    if (listview.isFooterShown() && page > 1) {
                        page--;
                    }
                    // On failure the indicator is closed at once, without the delay used on
                    // success.
                    listview.onRefreshComplete();
                }
            }


        });
    }

    /**
     * Requests a single entry by its id and keeps the first element of the returned array in
     * yunliqiangdanxiangqing.
     */
    private void GetInfo(int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("bargainingid", id + "");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/GetCapacityByID", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    yunliqiangdanxiangqing = JSON.parseArray(data, Yunliqiangdanxiangqing.class).get(0);

                }
            }
        });
    }

    /**
     * Uses post rather than postNoToken. The server message is toasted whatever the outcome, and
     * on success the list is reloaded from page 1.
     */
    private void Cancelbidding_grab_order(int bid) {
        Map<String, String> map = new HashMap<>();
        map.put("bargainingid", "" + bid);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().post("http://app.freight.example/Trade/CancelbiddingGrabOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {

                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page=1;
                    GetBidding();
                }
            }
        });
    }

    /**
     * Wraps the activity's shared list rather than a copy, so addLast appends to the same rows the
     * activity clears and refills.
     */
    class MyAdapter extends BaseAdapter {
        List<Qiangdanshuliang2> huoyuanjiayis;

        public MyAdapter(List<Qiangdanshuliang2> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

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
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, but every child is looked up again and every listener is
            // set again on each call. The state of the previously bound row is therefore
            // overwritten.
            if (null == convertView) {
                convertView = LayoutInflater.from(Yunliqiangdan2Activity.this).inflate(R.layout.item_huoyuanqiangdan2, null);
            }
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            TextView tv_old_jiage = (TextView) convertView.findViewById(R.id.tv_old_jiage);
            TextView tv_qiangdan_time = (TextView) convertView.findViewById(R.id.tv_time1);
            TextView tv_zhuanghuo_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView qiyemingcheng = (TextView) convertView.findViewById(R.id.qiyemingcheng);
            TextView tv_chakandingdan = (TextView) convertView.findViewById(R.id.tv_chakandingdan);
            TextView tv_quxiao = (TextView) convertView.findViewById(R.id.tv_quxiao);
            TextView tv_xiugai = (TextView) convertView.findViewById(R.id.tv_xiugai);
            TextView tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            // Tapping the name opens YunliZhantingActivity with the row's carrier identifier as
            // "id".
            qiyemingcheng.setText(huoyuanjiayis.get(position).getNvc_carriername());
            qiyemingcheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Yunliqiangdan2Activity.this,YunliZhantingActivity.class).putExtra("id",huoyuanjiayis.get(position).getI_carrier_identifier()));
                }
            });
            // The status code picks the visible controls. A code of 4 shows only the status text,
            // 1 shows only the order button, and 0 shows the edit and cancel buttons. Any other
            // code shows the status text with a different fixed label. Each branch sets all four
            // visibilities, which a recycled row needs.
            int isorder = huoyuanjiayis.get(position).getI_isorder();
         if (isorder==4){
                tv_xiugai.setVisibility(View.GONE);
                tv_chakandingdan.setVisibility(View.GONE);
                tv_quxiao.setVisibility(View.GONE);
                tv_zhuangtai.setVisibility(View.VISIBLE);
                tv_zhuangtai.setText("已取消");
            }else if (isorder==1){
                tv_xiugai.setVisibility(View.GONE);
                tv_chakandingdan.setVisibility(View.VISIBLE);
                tv_quxiao.setVisibility(View.GONE);
                tv_zhuangtai.setVisibility(View.GONE);
            }else if (isorder==0){
                tv_xiugai.setVisibility(View.VISIBLE);
                tv_chakandingdan.setVisibility(View.GONE);
                tv_quxiao.setVisibility(View.VISIBLE);
                tv_zhuangtai.setVisibility(View.GONE);
            }else {
                tv_chakandingdan.setVisibility(View.GONE);
                tv_xiugai.setVisibility(View.GONE);
                tv_quxiao.setVisibility(View.GONE);
                tv_zhuangtai.setVisibility(View.VISIBLE);
                tv_zhuangtai.setText("已结束");
            }


            tv_start_address.setText(huoyuanjiayis.get(position).getNvc_ct_originating());
            tv_end_address.setText(huoyuanjiayis.get(position).getNvc_ct_destination());
            tv_name.setText(huoyuanjiayis.get(position).getNvc_goods_name());
            tv_weight_volume.setText(huoyuanjiayis.get(position).getNvc_goods_name());
            // The quantity text joins the non-zero parts out of weight, volume and count, each
            // with its unit, using "|". For example, weight 0, volume 2 and count 5 give
            // volume+unit|count+unit. When weight and volume are both 0, the count is shown even
            // if it is 0 too.
            if (huoyuanjiayis.get(position).getD_weight_volume()==0){
                if (huoyuanjiayis.get(position).getD_volume_value()==0){
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getD_number_value()+huoyuanjiayis.get(position).getNvc_number_unit());
                }else if (huoyuanjiayis.get(position).getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getD_volume_value()+huoyuanjiayis.get(position).getNvc_volume_unit());
                }else {
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getD_volume_value() + huoyuanjiayis.get(position).getNvc_volume_unit() + "|" + huoyuanjiayis.get(position).getD_number_value()+huoyuanjiayis.get(position).getNvc_number_unit());
                }
            }else {
                // When the weight is non-zero it always comes first. For example, weight 3, volume
                // 0 and count 5 reach the branch that shows weight+unit|count+unit.
                if (huoyuanjiayis.get(position).getD_volume_value()==0&&huoyuanjiayis.get(position).getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getD_weight_volume()+huoyuanjiayis.get(position).getNvc_weight_unit());
                }else if (huoyuanjiayis.get(position).getD_number_value()==0){
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getD_weight_volume()+huoyuanjiayis.get(position).getNvc_weight_unit()+"|"+huoyuanjiayis.get(position).getD_volume_value()+huoyuanjiayis.get(position).getNvc_volume_unit());
                }else if (huoyuanjiayis.get(position).getD_volume_value()==0){
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getD_weight_volume()+huoyuanjiayis.get(position).getNvc_weight_unit()+"|"+huoyuanjiayis.get(position).getD_number_value()+huoyuanjiayis.get(position).getNvc_number_unit());
                }else {
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getD_weight_volume()+huoyuanjiayis.get(position).getNvc_weight_unit()+"|"+huoyuanjiayis.get(position).getD_volume_value()+huoyuanjiayis.get(position).getNvc_volume_unit() +"|"+huoyuanjiayis.get(position).getD_number_value()+huoyuanjiayis.get(position).getNvc_number_unit());
                }

            }

            // When the current and old prices are equal, only the current price is shown and the
            // old price text is emptied. A zero price is then replaced by a fixed label.
            if (huoyuanjiayis.get(position).getD_freight() == huoyuanjiayis.get(position).getD_oldfreight()) {
                tv_jiage.setText(huoyuanjiayis.get(position).getD_freight() + huoyuanjiayis.get(position).getNvc_tu_unit());
                tv_old_jiage.setText("");
                if (huoyuanjiayis.get(position).getD_freight() == 0) {
                    tv_jiage.setText("电议");
                }
            } else {
                // When the prices differ, both are shown, with the old price struck through. The
                // strike flag is OR-ed in and never cleared here; a recycled row with equal prices
                // hides it only by emptying the text.
                tv_jiage.setText(huoyuanjiayis.get(position).getD_freight() + huoyuanjiayis.get(position).getNvc_tu_unit());
                tv_old_jiage.setText(huoyuanjiayis.get(position).getD_oldfreight() + huoyuanjiayis.get(position).getNvc_tu_unit());
                tv_old_jiage.getPaint().setFlags(tv_old_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Either price that is 0 is shown as the fixed label instead of a number with its
                // unit.
                if (huoyuanjiayis.get(position).getD_freight() == 0) {
                    tv_jiage.setText("电议");
                }
                if (huoyuanjiayis.get(position).getD_oldfreight() == 0) {
                    tv_old_jiage.setText("电议");
                }


            }
            tv_zhuanghuo_time.setText(huoyuanjiayis.get(position).getNvc_depart_time());
            tv_qiangdan_time.setText(huoyuanjiayis.get(position).getNvc_bargaining_time());
            // Opens the edit screen, with isXiugai set to true, for this row's bargaining, carrier
            // and ct identifiers. The row is read from the list at click time through the captured
            // position.
            tv_xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent= new Intent(Yunliqiangdan2Activity.this,FabuhuoyuanActivity.class);
                    intent.putExtra("bargainingid", huoyuanjiayis.get(position).getI_bs_identifier());
                    intent.putExtra("isXiugai",true);
                    intent.putExtra("i_carrier_identifier",huoyuanjiayis.get(position).getI_carrier_identifier());
                    intent. putExtra("i_ct_identifier",huoyuanjiayis.get(position).getI_ct_identifier());
                    startActivity(intent);
                }
            });
            // Cancelling needs confirmation. Only the positive button sends the request for this
            // row's i_bs_identifier, and the null negative listener just dismisses the dialog.
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Yunliqiangdan2Activity.this);
                    builder.setMessage("确定要取消吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                Cancelbidding_grab_order(huoyuanjiayis.get(position).getI_bs_identifier());
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                }
            });
            tv_chakandingdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order screen with only a fixed position of 0 and no data from this
                    // row.
                    startActivity(new Intent(Yunliqiangdan2Activity.this, FaHuoOrderActivity.class).putExtra("position", 0));

                }
            });
            // Tapping anywhere else on the row opens HuoyuanDetails1Activity with the row's
            // i_bs_identifier as "id".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Yunliqiangdan2Activity.this,HuoyuanDetails1Activity.class).putExtra("id",huoyuanjiayis.get(position).getI_bs_identifier()));
                }
            });

            return convertView;
        }


    }

}
