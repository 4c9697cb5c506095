/*
 * Shows a paged, pull-to-refresh list of bids placed on one goods source, where the source's
 * i_st_identifier comes from the launching intent. Each fetch goes through GetBidding, which sends
 * the current page, the sort flag d_freight and the trimmed company search text. The response is
 * applied to a list that the activity and MyAdapter share: it replaces the rows unless the fetch
 * came from the pull-up footer, in which case it appends them. Pull-down, search, the sort toggle,
 * a return from the detail screen and a successful SaveOrder all reset page to 1 before fetching
 * again. Each row can open the carrier screen, open the bid details, or confirm the bid through
 * SaveOrder.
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
import com.ralvotia.Entity.Qiangdanshuliang;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QIangdanshuliangActivity extends BaseActivity {

    private LinearLayout ll_count;//抢单件数总数
    private TextView tv_count;
    private EditText et_search_content;//搜索
    private LinearLayout ll_paixu;//排序
    private ImageView img_paixu;//排序
    private ImageView img_delete;//删除
    private ImageView img_search;//搜索
    private PullToRefreshListView listview;//抢单列表
    /**
     * This is the same list instance handed to the adapter at construction, so clearing or filling
     * it here changes what the adapter shows. The adapter's addLast also appends to it.
     */
    private List<Qiangdanshuliang> qiangdanshuliangs=new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Defaults to 0 when the intent carries no extra, and is sent unchanged on every fetch.
     */
    private int i_st_identifier;
    /**
     * One-based page number. It is reset to 1 for fresh loads and incremented on pull-up. A failed
     * pull-up fetch decrements it again.
     */
    private int page=1;
    /**
     * Sent as d_freight. It is 1 while paixu is false and 2 while paixu is true.
     */
    private int d_freight=1;//排序方式 1或2
    /**
     * Starts false, so the first tap on the sort control switches d_freight to 2.
     */
    private boolean paixu;//当前排序状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdanshuliang);
        BaseApplication.instance.addActivity(this);
        initView();
        // The first fetch uses page 1, d_freight 1 and an empty search text.
        GetBidding();
    }
    protected void initView() {
        super.initView();
        tv_title.setText("抢单数量");
        i_st_identifier=getIntent().getIntExtra("i_st_identifier",0);
        ll_count=findViewById(R.id.ll_count);
        ll_paixu=findViewById(R.id.ll_paixu);
        tv_count=findViewById(R.id.tv_count);
        et_search_content=findViewById(R.id.et_search_content);
        img_paixu=findViewById(R.id.img_paixu);
        img_delete=findViewById(R.id.img_delete);
        img_search=findViewById(R.id.img_search);
        listview=findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down for a refresh and pull-up for loading more, and these reach the
        // two callbacks below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The inflated view is shown whenever the adapter reports no rows.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data,null));
        adapter=new MyAdapter(qiangdanshuliangs);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                GetBidding();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the call so the request asks for the next page. If
                // that request fails, the callback rolls the page back.
                page++;
                GetBidding();
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search restarts from page 1 and filters by nvc_company using the current text.
                page=1;
                GetBidding();
            }
        });

        ll_paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state and restarts from page 1. For example, the first tap
                // sets paixu to true, shows the shangsheng icon and sends d_freight 2; the next
                // tap returns to the paixux icon and 1.
                if (paixu){
                    paixu=false;
                    img_paixu.setImageResource(R.mipmap.paixux);
                    d_freight=1;
                    page=1;
                    GetBidding();
                }else {
                    paixu=true;
                    img_paixu.setImageResource(R.mipmap.shangsheng);
                    d_freight=2;
                    page=1;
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

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while there is text. Clearing through img_delete
                // fires this watcher, which hides the icon, but clearing does not refetch by
                // itself; the next search or refresh uses the empty filter.
                if (s.length()>0){
                    img_delete.setVisibility(View.VISIBLE);
                }else {
                    img_delete.setVisibility(View.GONE);
                }
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_content.setText("");
            }
        });
    }
    /**
     * Whether the response replaces or appends rows is decided from isFooterShown at response
     * time, so it follows whichever pull gesture started the refresh.
     */
    private void GetBidding() {
        Map<String, String> map = new HashMap<>();
        // Appending "" turns the numeric values into the strings that the request map requires.
        map.put("i_st_identifier", i_st_identifier+"");
        map.put("currentPage", page+"");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("userid",BaseApplication.UserId+"");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("usertype", "2");
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("d_freight",d_freight+"");
        // The text is trimmed, so blank input is sent as an empty filter.
        map.put("nvc_company",et_search_content.getText().toString().trim());
        Xutils.getInstance().postNoToken(listview,"http://app.freight.example/Trade/GetBidding", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // total is the server's overall count rather than the size of this page. A
                    // total of 0 hides the count bar; a total of 23 shows the bar with "23".
                    if (total==0){
                        ll_count.setVisibility(View.GONE);
                    }else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(total+"");
                    }
                    // Empty or null data is parsed as "[]", so lists becomes an empty list and the
                    // steps below still run.
                    List<Qiangdanshuliang> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Qiangdanshuliang.class);
                    if(lists.size()<10){
                    }
                    // Any fetch not started from the pull-up footer, including the first load,
                    // search and sort, replaces the rows.
                    if (!listview.isFooterShown()) {
                        qiangdanshuliangs.clear();
                        qiangdanshuliangs.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the data is applied.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // addLast appends this page to the shared list, so earlier pages stay in
                        // place.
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
                    // Only a failed load-more rolls back the page. For example, if the request for
                    // page 3 fails, page returns to 2 and the next pull-up asks for page 3 again.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    // On failure the indicator closes at once, without the one-second delay used
                    // on success.
                    listview.onRefreshComplete();
                }
            }
        });
    }
    /**
     * Adapter over the list shared with the activity. Each getView call looks up the row's child
     * views and rebinds all text, styling and listeners for that position.
     */
    class MyAdapter extends BaseAdapter{

        List<Qiangdanshuliang> huoyuanjiayis;
        public MyAdapter(List<Qiangdanshuliang> huoyuanjiayis) {
            this.huoyuanjiayis=huoyuanjiayis;
        }
        public void addLast(List<Qiangdanshuliang>huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }
        @Override
        public int getCount() {
            // Reports 0 rows when no list is held.
            return huoyuanjiayis==null?0:huoyuanjiayis.size();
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
            // A recycled row is reused as it is, which is why every branch below sets the text and
            // styling of the views it touches.
            if (convertView==null) {
                //加载布局为一个视图
                convertView = LayoutInflater.from(QIangdanshuliangActivity.this).inflate(R.layout.item_qiangdanshuliang,null);
            }
            TextView tv_name=convertView.findViewById(R.id.tv_name);
            TextView tv_huoliang=convertView.findViewById(R.id.tv_huoliang);
            TextView tv_jiage1=convertView.findViewById(R.id.tv_jiage1);
            TextView tv_jiage=convertView.findViewById(R.id.tv_jiage);
            TextView tv_time=convertView.findViewById(R.id.tv_time);

            TextView tv_chakanxiangqing=convertView.findViewById(R.id.tv_chakanxiangqing);
            TextView tv_queren=convertView.findViewById(R.id.tv_queren);


            tv_name.setText(huoyuanjiayis.get(position).getNvc_company());
            // Opens YunliZhantingActivity and passes this row's carrier identifier as "id".
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(QIangdanshuliangActivity.this,YunliZhantingActivity.class)
                            .putExtra("id",huoyuanjiayis.get(position).getI_carrier_identifier()));
                }
            });
            // The weight or volume value is followed directly by its unit text, with no separator.
            tv_huoliang.setText(huoyuanjiayis.get(position).getD_weight_volume()+huoyuanjiayis.get(position).getNvc_wvu_identifier());
            // The flag is OR-ed into the existing flags, so binding a recycled row again leaves
            // the strike-through set.
            tv_jiage.getPaint().setFlags(tv_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            
            // An empty old-unit string means the row has no earlier price. Only the current price
            // is shown, and the struck-through field is cleared.
            if (huoyuanjiayis.get(position).getNvc_oldtu_identifier().equals("")){
                tv_jiage1.setText(huoyuanjiayis.get(position).getD_freight()+huoyuanjiayis.get(position).getNvc_tu_identifier());
                tv_jiage.setText("");
                // A zero freight is displayed as "电议" instead of a number.
                if (huoyuanjiayis.get(position).getD_freight()==0){
                    tv_jiage1.setText("电议");
                }
            }else {
                // When an old unit exists, the current price and the struck-through old price are
                // both shown. Each of the two is replaced by "电议" on its own when its value is 0.
                tv_jiage1.setText(huoyuanjiayis.get(position).getD_freight()+huoyuanjiayis.get(position).getNvc_tu_identifier());
                tv_jiage.setText(huoyuanjiayis.get(position).getD_oldfreight()+huoyuanjiayis.get(position).getNvc_oldtu_identifier());
                if (huoyuanjiayis.get(position).getD_freight()==0){
                    tv_jiage1.setText("电议");
                }
                if (huoyuanjiayis.get(position).getD_oldfreight()==0){
                    tv_jiage.setText("电议");
                }
            }
            // Shows the bidding time string with its last three characters removed.
            tv_time.setText(huoyuanjiayis.get(position).getNvc_bidding_time().substring(0,huoyuanjiayis.get(position).getNvc_bidding_time().length()-3));

            // The order state is checked before the bidding state. i_isorder 1 gives a blue "查看订单"
            // button. i_isorder 4, or bidding state 2, gives a grey, non-clickable "确认". Every
            // other row gets a blue, clickable "确认".
            if (huoyuanjiayis.get(position).getI_isorder()==1){//1 已创建订单//4 已取消
                tv_queren.setText("查看订单");
                tv_queren.setTextColor(getResources().getColor(R.color.colorBlueText));
                tv_queren.setBackgroundResource(R.drawable.blue_bg);
            }else if (huoyuanjiayis.get(position).getI_isorder()==4){
                tv_queren.setText("确认");
                tv_queren.setTextColor(getResources().getColor(R.color.colorHintText));
                tv_queren.setBackgroundResource(R.drawable.text_order_gray);
                tv_queren.setClickable(false);
            }else if (huoyuanjiayis.get(position).getI_bidding_state()==2){
                tv_queren.setText("确认");
                tv_queren.setTextColor(getResources().getColor(R.color.colorHintText));
                tv_queren.setBackgroundResource(R.drawable.text_order_gray);
                tv_queren.setClickable(false);
            }else{
                tv_queren.setText("确认");
                tv_queren.setTextColor(getResources().getColor(R.color.colorBlueText));
                tv_queren.setBackgroundResource(R.drawable.blue_bg);
                tv_queren.setClickable(true);
            }

            // The checks run in the same order as the styling above. Attaching a listener makes a
            // view clickable again on Android, so grey buttons still respond here with the toasts.
            // The last branch confirms this row's bid with its freight and weight or volume.
            tv_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (huoyuanjiayis.get(position).getI_isorder()==1){
                        startActivity(new Intent(QIangdanshuliangActivity.this,FaHuoOrderActivity.class)
                                .putExtra("position",0));
                    }else if (huoyuanjiayis.get(position).getI_isorder()==4){
                        CustomToast.showToast("该货源承运方已取消抢单");
                    }else if (huoyuanjiayis.get(position).getI_bidding_state()==2){
                        CustomToast.showToast("已确认其他抢单信息");
                    }
                    else {
                        SaveOrder(huoyuanjiayis.get(position).getI_bgo_identifier(),
                                huoyuanjiayis.get(position).getD_freight(),
                                huoyuanjiayis.get(position).getD_weight_volume());
                    }
                }
            });
            tv_chakanxiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row object is passed as a Serializable under "Qiangdanshuliang".
                    // Request code 1 makes the return from the detail screen reload the list.
                    Intent intent=new Intent(QIangdanshuliangActivity.this,HQiangdanshuliangDetailsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("Qiangdanshuliang",huoyuanjiayis.get(position));
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                }
            });
            return convertView;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the detail screen reloads page 1.
        if(requestCode==1){
            page=1;
            GetBidding();
        }
    }

    //确认抢单
    private void   SaveOrder(int bid, double price, double weight_volume) {
        // Sends the bid identifier, price and weight or volume of the chosen row together with the
        // platform fields.
        Map<String, String> map = new HashMap<>();
        map.put("bid", bid+"");//货源id
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("price", price+"");//价格
        map.put("weight_volume", weight_volume+"");//货量
        // i_isbidding is always sent as "1".
        map.put("i_isbidding", "1");
        Xutils.getInstance().postNoToken(this,"http://app.freight.example/Trade/SaveOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is shown whether or not the call succeeded. Only a success
                // reloads page 1, so the confirmed row picks up its new state.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page=1;
                    GetBidding();
                }
            }
        });
    }
}
