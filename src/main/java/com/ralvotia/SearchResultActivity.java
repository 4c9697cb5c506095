/*
 * Shows a pull-to-refresh list of search results in one of three modes, "货源" (goods trades), "运力"
 * (capacity trades) or "企业" (companies), picked first from the "source" intent extra and later
 * from a popup menu. Each mode has its own data list, page counter, adapter and fetch method, and
 * the list view's adapter is swapped to match the mode. A fetch builds a form map from the search
 * box text, the mode's page number and any address or filter state, then posts it through Xutils.
 * A fresh load replaces the mode's rows and a pull-up load appends to them. The address picker and
 * the filter screens report back through onActivityResult, which stores the chosen values and
 * fetches again.
 */
package com.ralvotia;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.CompanyList;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.Entity.Yunlijiaoyi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class SearchResultActivity extends BaseActivity {
    private LinearLayout ll_title_bar;
    private ImageView img_back;
    private ImageView img_delete;
    private EditText et_search_content;
    private ImageView img_search;
    private LinearLayout ll_count;
    private LinearLayout ll_start_address;
    private LinearLayout ll_end_address;
    private LinearLayout ll_shaixuan;
    private LinearLayout ll_more;
    private TextView tv_count;
    private TextView tv_condition;
    private TextView tv_start_address;
    private TextView tv_end_address;
    /**
     * Pull-to-refresh list shared by all three modes; only its adapter changes. It is also passed
     * to every postToken call.
     */
    private PullToRefreshListView listview;

    /**
     * Mode labels in popup order. The popup handler branches on row index 0, 1 and 2 as goods,
     * capacity and company, so this order must match those branches.
     */
    private List<String> conditions = new ArrayList<>();

    /**
     * Keyword from the intent, used only to prefill the search box. Fetches read the box text, not
     * this field.
     */
    private String key;
    /**
     * Current mode label, always compared with equals. Any value other than "运力" or "货源",
     * including null, is treated as company mode by every branch that checks it.
     */
    private String source;
    /**
     * Page counters: page for goods, page2 for capacity and page3 for companies. Each is set to 1
     * for a fresh search, incremented on pull-up and sent as "currentPage".
     */
    private int page = 1;
    private int page2 = 1;
    private int page3 = 1;

    /**
     * Each list is handed to its adapter by reference, so clear/addAll here and addLast inside the
     * adapter change the same rows the list view shows.
     */
    private List<Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<>();
    private List<CompanyList> qiyexinxi = new ArrayList<>();
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();

    private MyGoodsAdapter goodsAdapter;
    private MyCarsAdapter carsAdapter;
    private MyQiyeAdapter myQiyeAdapter;
    private String quName;
    private String qu2Name;
    /**
     * Condition objects returned by the address picker: the first three for request code 1
     * (start), the "2" ones for request code 2 (end). Their ids are copied into the int fields
     * below.
     */
    private Condition sheng;
    private Condition shi;
    private Condition qu;
    private Condition sheng2;
    private Condition shi2;
    private Condition qu2;
    /**
     * Address ids sent as province, city and county identifiers. A province id of 0 means no
     * address filter, and the fetches then leave out all three ids for that end.
     */
    private int shengId;
    private int shiId;
    private int quId;
    private int sheng2Id;
    private int shi2Id;
    private int qu2Id;
    /**
     * Goods filter values, filled only by request code 3 and sent by GetGoodsList on every call.
     * The ints stay 0 and the strings stay null until that screen returns.
     */
    private int i_gc_identifier;
    private int i_gt_identifier;
    private int i_tt_identifier;
    private int i_cl_identifier;
    private int i_cm_identifier;
    private int i_unit_identifier;
    private String SendStart;
    private String SendEnd;
    private String MinWeight;
    private String MaxWeight;

    /**
     * Capacity filter values, filled only by request code 4 and sent by GetCarsList. They are kept
     * apart from the goods values even though several request keys have the same names.
     */
    private int i_tt_identifier2;
    private int i_cl_identifier2;
    private int i_cm_identifier2;
    private String nvc_capacity_unit;
    private String StartTime;
    private String EndTime;
    private String Minresidual;
    private String Maxresidual;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        BaseApplication.instance.addActivity(this);
        conditions.add("货源");
        conditions.add("运力");
        conditions.add("企业");
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        ll_start_address = (LinearLayout) findViewById(R.id.ll_start_address);
        ll_end_address = (LinearLayout) findViewById(R.id.ll_end_address);
        ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_condition = (TextView) findViewById(R.id.tv_condition);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        listview = (PullToRefreshListView) findViewById(R.id.listview);

        // Address ids default to 0, which the fetches read as "no address filter".
        key = getIntent().getStringExtra("key");
        source = getIntent().getStringExtra("source");
        quName = getIntent().getStringExtra("quName");
        qu2Name = getIntent().getStringExtra("qu2Name");
        shengId = getIntent().getIntExtra("shengId", 0);
        shiId = getIntent().getIntExtra("shiId", 0);
        quId = getIntent().getIntExtra("quId", 0);
        sheng2Id = getIntent().getIntExtra("sheng2Id", 0);
        shi2Id = getIntent().getIntExtra("shi2Id", 0);
        qu2Id = getIntent().getIntExtra("qu2Id", 0);
        // TextUtils.isEmpty also catches null, so key is always a real string by the time setText
        // and setSelection(key.length()) use it below.
        if (TextUtils.isEmpty(key)) {
            key = "";
        }

        // Each adapter wraps the field list itself, so later edits to the field lists reach the
        // adapters directly.
        goodsAdapter = new MyGoodsAdapter(huoyuanjiayis);
        carsAdapter = new MyCarsAdapter(yunlijiaoyis);
        myQiyeAdapter = new MyQiyeAdapter(qiyexinxi);
        // BOTH enables pull-down and pull-up; the refresh listener below handles each direction
        // separately.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Shown by the list when the current adapter has no rows.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        // Mode setup: pick the adapter and label, then show the passed address names or default
        // placeholders. quName and qu2Name are dereferenced directly here, so a caller using these
        // two modes must pass both extras.
        if ("运力".equals(source)) {
            listview.setAdapter(carsAdapter);
            tv_condition.setText("运力");
            if (quName.isEmpty()) {
                tv_start_address.setText("始发地");
            } else {
                tv_start_address.setText(quName);
            }
            if (qu2Name.isEmpty()) {
                tv_end_address.setText("目的地");
            } else {
                tv_end_address.setText(qu2Name);
            }
        } else if ("货源".equals(source)) {
            listview.setAdapter(goodsAdapter);
            tv_condition.setText("货源");
            if (quName.isEmpty()) {
                tv_start_address.setText("装货地");
            } else {
                tv_start_address.setText(quName);
            }
            if (qu2Name.isEmpty()) {
                tv_end_address.setText("卸货地");
            } else {
                tv_end_address.setText(qu2Name);
            }
        } else {
            // Company mode hides the address and filter bar, because GetQiyeList sends no address
            // or filter fields.
            listview.setAdapter(myQiyeAdapter);
            tv_condition.setText("企业");
            ll_shaixuan.setVisibility(View.GONE);
        }

        // The label was just set from source, so these checks pick the hint for that same mode.
        if (tv_condition.getText().toString().trim().equals("货源")) {
            et_search_content.setHint("请输入货名或地址关键字");
        }
        if (tv_condition.getText().toString().trim().equals("运力")) {
            et_search_content.setHint("请输入始发地或目的地关键字");
        }
        if (tv_condition.getText().toString().trim().equals("企业")) {
            et_search_content.setHint("请输入企业名称关键字");
        }

        // Pull-down resets the mode's page to 1, and the fetch replaces the rows because the
        // footer is not showing. Pull-up moves to the next page, and the fetch appends because
        // isFooterShown() is true while loading from the bottom.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if ("运力".equals(source)) {
                    page2 = 1;
                    GetCarsList();
                } else if ("货源".equals(source)) {
                    page = 1;
                    GetGoodsList();
                } else {
                    page3 = 1;
                    GetQiyeList();
                }
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if ("运力".equals(source)) {
                    page2++;
                    GetCarsList();
                } else if ("货源".equals(source)) {
                    page++;
                    GetGoodsList();
                } else {
                    page3++;
                    GetQiyeList();
                }
            }
        });

        // The click position is one higher than the data index because the list places a header
        // row before the data, hence position - 1. Company mode has no branch here; its rows open
        // pages through their own button in MyQiyeAdapter.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("运力".equals(source)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", yunlijiaoyis.get(position - 1).getI_ct_identifier());
                    openActivity(YunliDetailsActivity.class, bundle);
                } else if ("货源".equals(source)) {
                    Bundle bundle = new Bundle();
                    // The goods detail screen gets the whole row object plus its st identifier
                    // under "sid".
                    bundle.putSerializable("Huoyuanjiaoyi", huoyuanjiayis.get(position - 1));
                    bundle.putInt("sid", huoyuanjiayis.get(position - 1).getI_st_identifier());
                    openActivity(HuoyuanDetailsActivity.class, bundle);
                }
            }
        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear icon is shown only while the box holds text.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                }
            }
        });
        // This runs after the watcher is added, so the watcher sets the clear icon to match the
        // prefilled key. The cursor is then placed at the end of the text.
        et_search_content.setText(key);
        et_search_content.setSelection(key.length());
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // This only empties the box. No fetch runs until search is tapped or the list is
                // pulled.
                et_search_content.setText("");
            }
        });
        tv_condition.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPopWindow();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Starts a fresh search in the current mode: its page goes back to 1, and the fetch reads
        // the box text and replaces the rows.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if ("运力".equals(source)) {
                    page2 = 1;
                    GetCarsList();
                } else if ("货源".equals(source)) {
                    page = 1;
                    GetGoodsList();
                } else {
                    page3 = 1;
                    GetQiyeList();
                }
            }
        });
        // Request code 1 selects the start address and code 2 selects the end address;
        // onActivityResult tells them apart.
        ll_start_address.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivityForResult(new Intent(SearchResultActivity.this, SelectAddressActivity.class), 1);
            }
        });
        ll_end_address.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivityForResult(new Intent(SearchResultActivity.this, SelectAddressActivity.class), 2);
            }
        });
        // Capacity mode opens the capacity filter as request 4. Any other mode opens the goods
        // filter as request 3.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if ("运力".equals(source)) {
                    startActivityForResult(new Intent(SearchResultActivity.this, FiltrateCheYuanActivity.class), 4);
                } else {
                    startActivityForResult(new Intent(SearchResultActivity.this, FiltrateHuoYuanActivity.class), 3);
                }
            }
        });
        // First load, run after all listeners are in place. It reads the box text, which now
        // equals key.
        if ("运力".equals(source)) {
            GetCarsList();
        } else if ("货源".equals(source)) {
            GetGoodsList();
        } else {
            GetQiyeList();
        }
    }

    /**
     * Company search sends only the shared paging fields and the trimmed keyword; no address or
     * filter values are included.
     */
    private void GetQiyeList() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page3);
        map.put("pageSize", BaseApplication.pageSize);
        map.put("key", et_search_content.getText().toString().trim());
        Xutils.getInstance().postToken(listview, "http://app.logistics.example/Home/GetUserInfo", map, new Xutils.XCallBack() {
            // Only IsSucess == 1 is handled. Any other status leaves the rows, the count and the
            // refresh indicator as they were.
            @Override public void onResponse(int IsSucess, String message, String data, int Total) {
                if (IsSucess == 1) {
                    // A Total of 0 hides the result-count row; any other value shows the number.
                    if (Total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText("" + Total);
                    }
                    // Null or empty data is parsed as "[]", so dat is an empty list rather than
                    // null and the clear/addAll below still works.
                    List<CompanyList> dat =
                        JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, CompanyList.class);

                    // A fresh load (first load, search tap, pull-down) replaces the rows; a
                    // pull-up load appends. For example, if page3 is 2 and the response returns 10
                    // rows, a list of 10 rows grows to 20.
                    if (!listview.isFooterShown()) {
                        qiyexinxi.clear();
                        qiyexinxi.addAll(dat);
                        myQiyeAdapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the data is applied.
                        listview.postDelayed(new Runnable() {
                            @Override public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        myQiyeAdapter.addLast(dat);
                        myQiyeAdapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * Goods search: shared paging and keyword, optional start and end address ids, the goods
     * filter values from request 3, and two fixed flags.
     */
    private void GetGoodsList() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("pageSize", BaseApplication.pageSize);
        map.put("key", et_search_content.getText().toString().trim());
        // The start ids are sent only when the province id is non-zero. For example, shengId 5
        // with shiId 0 and quId 0 sends 5, 0 and 0, while shengId 0 sends none of them.
        if (shengId != 0) {
            map.put("i_originating_province_identifier", shengId + "");
            map.put("i_originating_city_identifier", shiId + "");
            map.put("i_originating_county_identifier", quId + "");
        }
        // End ids for goods use the "i_dumping_ground_" keys; GetCarsList uses "i_destination_"
        // keys for the same values.
        if (sheng2Id != 0) {
            map.put("i_dumping_ground_province_identifier", sheng2Id + "");
            map.put("i_dumping_ground_city_identifier", shi2Id + "");
            map.put("i_dumping_ground_county_identifier", qu2Id + "");
        }
        // Filter fields are sent on every call whether or not the filter screen was used, as 0 for
        // the ints and the stored strings for the rest.
        map.put("i_gc_identifier", i_gc_identifier + "");// * 货品类别 /
        map.put("i_gt_identifier", i_gt_identifier + "");// * 货物类型 /
        map.put("i_tt_identifier", i_tt_identifier + "");// * 运输类型 /
        map.put("i_cl_identifier", i_cl_identifier + "");// * 车辆长度 /
        map.put("i_cm_identifier", i_cm_identifier + "");// * 车辆型号 /
        map.put("SendStart", SendStart);// * 发货开始时间 /
        map.put("SendEnd", SendEnd);// * 发货结束时间 /
        map.put("MinWeight", MinWeight);// * 最小数量 /
        map.put("MaxWeight", MaxWeight);// * 最大数量 /
        map.put("i_unit_identifier", i_unit_identifier + "");// * 数量单位 /
        // Fixed flags sent with every goods search.
        map.put("isMatch", "false");
        map.put("i_supply_state", "1");
        Xutils.getInstance().postToken(listview, "http://app.logistics.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override public void onResponse(int IsSucess, String message, String data, int Total) {
                if (IsSucess == 1) {
                    if (Total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText("" + Total);
                    }
                    List<Huoyuanjiaoyi> dat =
                        JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Huoyuanjiaoyi.class);

                    if (dat.size() < 10) {

                    }

                    // Same replace-or-append rule as the company fetch: page 1 loads replace the
                    // rows, pull-up pages append through the adapter.
                    if (!listview.isFooterShown()) {
                        huoyuanjiayis.clear();
                        huoyuanjiayis.addAll(dat);
                        goodsAdapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        goodsAdapter.addLast(dat);
                        goodsAdapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }

                }
            }
        });
    }

    /**
     * Capacity search: shared paging and keyword, optional start and destination ids, and the
     * capacity filter values from request 4.
     */
    private void GetCarsList() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page2);
        map.put("pageSize", BaseApplication.pageSize);
        map.put("key", et_search_content.getText().toString().trim());
        map.put("key", et_search_content.getText().toString().trim());
        map.put("i_capacity_state", "1");
        if (shengId != 0) {
            map.put("i_originating_province_identifier", shengId + "");
            map.put("i_originating_city_identifier", shiId + "");
            map.put("i_originating_county_identifier", quId + "");
        }
        if (sheng2Id != 0) {
            map.put("i_destination_province_identifier", sheng2Id + "");
            map.put("i_destination_city_identifier", shi2Id + "");
            map.put("i_destination_county_identifier", qu2Id + "");
        }
        // These values come from the "2" fields set by request 4, not from the goods filter
        // fields.
        map.put("nvc_capacity_unit", nvc_capacity_unit);
        map.put("i_tt_identifier", i_tt_identifier2 + "");// * 运输类型 /
        map.put("i_cl_identifier", i_cl_identifier2 + "");// * 车辆长度 /
        map.put("i_cm_identifier", i_cm_identifier2 + "");// * 车辆型号 /

        map.put("StartTime", StartTime);// * 发货开始时间 /
        map.put("EndTime", EndTime);// * 发货结束时间 /
        map.put("Minresidual", Minresidual);// * 最小数量 /
        map.put("Maxresidual", Maxresidual);// * 最大数量 /
        map.put("isMatch", "false");
        map.put("i_capacity_state ", "1");

        Xutils.getInstance().postToken(listview, "http://app.logistics.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override public void onResponse(int IsSucess, String message, String data, int Total) {
                if (IsSucess == 1) {
                    if (Total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText("" + Total);
                    }
                    List<Yunlijiaoyi> dat =
                        JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Yunlijiaoyi.class);

                    if (dat.size() < 10) {

                    }

                    // Fresh loads replace yunlijiaoyis and pull-up loads append to it; the rows
                    // read in the item click listener stay in step with what is shown.
                    if (!listview.isFooterShown()) {
                        yunlijiaoyis.clear();
                        yunlijiaoyis.addAll(dat);
                        carsAdapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        carsAdapter.addLast(dat);
                        carsAdapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * The mode menu is one third of the screen width, wraps its content in height, and drops down
     * under the title bar.
     */
    private void showPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.view_search_list, null, false);
        final PopupWindow popupWindow =
            new PopupWindow(view, getWindowManager().getDefaultDisplay().getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it. Focusable lets the popup take input while open.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(ll_title_bar);
        MyListView lv = (MyListView) view.findViewById(R.id.listview);
        // Rows come from conditions, so a clicked position indexes that same list.
        lv.setAdapter(new MyAdapter2());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The label text is what onActivityResult later reads to choose between the goods
                // and capacity fetch.
                tv_condition.setText(conditions.get(position));

                if (tv_condition.getText().toString().trim().equals("货源")) {
                    et_search_content.setHint("请输入货名或地址关键字");
                }
                if (tv_condition.getText().toString().trim().equals("运力")) {
                    et_search_content.setHint("请输入始发地或目的地关键字");
                }
                if (tv_condition.getText().toString().trim().equals("企业")) {
                    et_search_content.setHint("请输入企业名称关键字");
                }
                // Switching modes clears the address filter. With every id back to 0 the fetches
                // leave out the address fields, and branches 0 and 1 restore the placeholder
                // labels.
                sheng = null;
                sheng2 = null;
                shengId = shiId = quId = sheng2Id = shi2Id = qu2Id = 0;

                // Each branch clears the other modes' rows, swaps the adapter, resets that mode's
                // page, fetches and records the new source. The fetch methods do not read source,
                // but the refresh, search and item-click listeners do, so source must be updated
                // here.
                if (position == 0) {
                    huoyuanjiayis.clear();
                    qiyexinxi.clear();
                    listview.setAdapter(goodsAdapter);
                    ll_shaixuan.setVisibility(View.VISIBLE);
                    page = 1;
                    tv_start_address.setText("装货地");
                    tv_end_address.setText("卸货地");
                    GetGoodsList();

                    source = "货源";
                } else if (position == 1) {
                    yunlijiaoyis.clear();
                    qiyexinxi.clear();
                    listview.setAdapter(carsAdapter);
                    ll_shaixuan.setVisibility(View.VISIBLE);
                    page2 = 1;
                    tv_start_address.setText("始发地");
                    tv_end_address.setText("目的地");
                    GetCarsList();
                    source = "运力";
                } else {
                    huoyuanjiayis.clear();
                    yunlijiaoyis.clear();
                    listview.setAdapter(myQiyeAdapter);
                    // Company mode hides the address and filter bar, matching its setup in
                    // onCreate.
                    ll_shaixuan.setVisibility(View.GONE);
                    source = "企业";
                    page3 = 1;
                    GetQiyeList();
                }
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The goods and capacity pages restart at 1 because the refetch
        // below replaces the rows; page3 is left unchanged.
        if (resultCode == RESULT_OK) {
            page = page2 = 1;
            // Start-address result: copy the three ids, then label the box with the most specific
            // name chosen.
            if (requestCode == 1 && data != null) {
                sheng = (Condition) data.getSerializableExtra("sheng");
                shi = (Condition) data.getSerializableExtra("shi");
                qu = (Condition) data.getSerializableExtra("qu");
                shengId = sheng.getId();
                shiId = shi.getId();
                quId = qu.getId();
                // Each later setText overwrites the earlier one. For example, with quId 0 and
                // shiId 0 the label ends as the sheng name; with all three ids non-zero it stays
                // the qu name.
                tv_start_address.setText(qu.getName());
                if (qu.getId() == 0) {
                    tv_start_address.setText(shi.getName());
                }
                if (shi.getId() == 0) {
                    tv_start_address.setText(sheng.getName());
                }
                Timber.d("打印", shengId + "||" + shiId + "||" + quId);
                // The fetch is chosen from the label text: "运力" refetches capacity, and anything
                // else refetches goods.
                if ("运力".equals(tv_condition.getText().toString().trim())) {
                    GetCarsList();
                } else {
                    GetGoodsList();
                }
            } else if (requestCode == 2 && data != null) {
                // End-address result, handled like request 1 but stored in the "2" fields and
                // shown in the end box.
                sheng2 = (Condition) data.getSerializableExtra("sheng");
                shi2 = (Condition) data.getSerializableExtra("shi");
                qu2 = (Condition) data.getSerializableExtra("qu");
                sheng2Id = sheng2.getId();
                shi2Id = shi2.getId();
                qu2Id = qu2.getId();
                tv_end_address.setText(qu2.getName());
                if (qu2.getId() == 0) {
                    tv_end_address.setText(shi2.getName());
                }
                if (shi2.getId() == 0) {
                    tv_end_address.setText(sheng2.getName());
                }
                Timber.d("打印", sheng2Id + "||" + shi2Id + "||" + qu2Id);
                if ("运力".equals(tv_condition.getText().toString().trim())) {
                    GetCarsList();
                } else {
                    GetGoodsList();
                }
            } else if (requestCode == 3 && data != null) {
                // Goods filter result. Missing int extras become 0 and missing strings stay null.
                i_gc_identifier = data.getIntExtra("i_gc_identifier", 0);
                i_gt_identifier = data.getIntExtra("i_gt_identifier", 0);
                i_tt_identifier = data.getIntExtra("i_tt_identifier", 0);
                i_cl_identifier = data.getIntExtra("i_cl_identifier", 0);
                i_cm_identifier = data.getIntExtra("i_cm_identifier", 0);
                SendStart = data.getStringExtra("SendStart");
                SendEnd = data.getStringExtra("SendEnd");
                MinWeight = data.getStringExtra("MinWeight");
                MaxWeight = data.getStringExtra("MaxWeight");
                i_unit_identifier = data.getIntExtra("i_unit_identifier", 0);

                // An empty date or the placeholder text "请选择日期" is sent as "", so the placeholder
                // never reaches the server.
                if (TextUtils.isEmpty(SendStart) || "请选择日期".equals(SendStart)) {
                    SendStart = "";
                }
                if (TextUtils.isEmpty(SendEnd) || "请选择日期".equals(SendEnd)) {
                    SendEnd = "";
                }
                if ("运力".equals(tv_condition.getText().toString().trim())) {
                    GetCarsList();
                } else {
                    GetGoodsList();
                }
            } else if (requestCode == 4 && data != null) {
                // The capacity filter returns its values under the same extra names as the goods
                // filter; they are stored in the "2" fields so the two filters do not overwrite
                // each other.
                i_tt_identifier2 = data.getIntExtra("i_tt_identifier", 0);
                i_cl_identifier2 = data.getIntExtra("i_cl_identifier", 0);
                i_cm_identifier2 = data.getIntExtra("i_cm_identifier", 0);
                nvc_capacity_unit = data.getStringExtra("nvc_capacity_unit");
                StartTime = data.getStringExtra("StartTime");
                EndTime = data.getStringExtra("EndTime");
                Minresidual = data.getStringExtra("Minresidual");
                Maxresidual = data.getStringExtra("Maxresidual");

                if (TextUtils.isEmpty(StartTime) || "请选择日期".equals(StartTime)) {
                    StartTime = "";
                }
                if (TextUtils.isEmpty(EndTime) || "请选择日期".equals(EndTime)) {
                    EndTime = "";
                }
                // Empty or null residual values are sent as "".
                if (TextUtils.isEmpty(Minresidual)) {
                    Minresidual = "";
                }
                if (TextUtils.isEmpty(Maxresidual)) {
                    Maxresidual = "";
                }
                if ("运力".equals(tv_condition.getText().toString().trim())) {
                    GetCarsList();
                } else {
                    GetGoodsList();
                }
            }
        }
    }

    /**
     * Adapter for the mode popup; it shows each label from conditions in item_search rows.
     */
    class MyAdapter2 extends BaseAdapter {
        @Override public int getCount() {
            return conditions.size();
        }

        @Override public Object getItem(int position) {
            return conditions.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row is reused as is, and its text is set again from conditions on every call.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.item_search, null);
            }
            TextView tv_condition = (TextView) convertView.findViewById(R.id.tv_condition);
            tv_condition.setText(conditions.get(position));
            return convertView;
        }
    }

    /**
     * Capacity rows. The list is the activity's yunlijiaoyis, shared by reference.
     */
    class MyCarsAdapter extends BaseAdapter {
        List<Yunlijiaoyi> yunlijiaoyis;

        public MyCarsAdapter(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis = yunlijiaoyis;
        }

        /**
         * Appends to the shared list; the caller must then call notifyDataSetChanged.
         */
        public void addLast(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis.addAll(yunlijiaoyis);
        }

        @Override public int getCount() {
            return yunlijiaoyis == null ? 0 : yunlijiaoyis.size();
        }

        @Override public Object getItem(int position) {
            return yunlijiaoyis.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView =
                    LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.item_search_result_yunlijiaoyi, null);
            }
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);

            // Capacity is shown as value followed by unit, and each address as region followed by
            // detail address.
            tv_jiage.setText(yunlijiaoyis.get(position).getD_residual_capacity() + yunlijiaoyis.get(position)
                .getNvc_capacity_unit());
            tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating() + yunlijiaoyis.get(position)
                .getNvc_orginating_detail_address());

            tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination() + yunlijiaoyis.get(position)
                .getNvc_destination_detail_address());
            tv_weight_volume.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            tv_name.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            // The time is cleared first so that a recycled row with an empty depart time does not
            // keep the previous row's time.
            tv_time.setText("");
            if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time())) {
                tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time());
            }
            return convertView;
        }
    }

    /**
     * Goods rows. The list is the activity's huoyuanjiayis, shared by reference.
     */
    class MyGoodsAdapter extends BaseAdapter {
        List<Huoyuanjiaoyi> huoyuanjiayis;

        public MyGoodsAdapter(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        public void addLast(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override public int getCount() {
            return huoyuanjiayis == null ? 0 : huoyuanjiayis.size();
        }

        @Override public Object getItem(int position) {
            return huoyuanjiayis.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView =
                    LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.item_search_result_huoyuanjiaoyi, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);

            Huoyuanjiaoyi huoyuanjiaoyi = huoyuanjiayis.get(position);
            tv_name.setText(huoyuanjiaoyi.getNvc_commodity_name());
            tv_start_address.setText(huoyuanjiaoyi.getNvc_originating_address());
            tv_end_address.setText(huoyuanjiaoyi.getNvc_dumping_ground());
            // Builds the quantity text from weight, volume and number. A zero value is left out
            // and the rest are joined with "|". For example, weight 20, volume 0 and number 5
            // gives 20 plus weight unit, "|", then 5 plus number unit. If weight and volume are
            // both 0, only the number part is shown, even when it is 0.
            if (huoyuanjiaoyi.getNvc_weight_volume() == 0) {
                if (huoyuanjiaoyi.getD_volume_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                } else if (huoyuanjiaoyi.getD_number_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                } else {
                    tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|" + huoyuanjiaoyi
                        .getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                }
            } else {
                if (huoyuanjiaoyi.getD_volume_value() == 0 && huoyuanjiaoyi.getD_number_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit());
                } else if (huoyuanjiaoyi.getD_number_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|"
                        + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                } else if (huoyuanjiaoyi.getD_volume_value() == 0) {
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|"
                        + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                } else {
                    tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|"
                        + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|"
                        + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                }
            }

            // A price of 0 shows "电议"; any other price is shown with its unit.
            if (huoyuanjiaoyi.getD_except_account() == 0) {
                tv_jiage.setText("电议");
            } else {
                tv_jiage.setText(huoyuanjiaoyi.getD_except_account() + huoyuanjiaoyi.getNvc_tu_unit());
            }

            // The time is cleared first so recycled rows never keep an earlier row's send time.
            tv_time.setText("");
            if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time())) {
                tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time());
            }
            return convertView;
        }
    }

    /**
     * Company rows. The list is the activity's qiyexinxi, shared by reference.
     */
    class MyQiyeAdapter extends BaseAdapter {
        List<CompanyList> companyLists;

        public MyQiyeAdapter(List<CompanyList> companyLists) {
            this.companyLists = companyLists;
        }

        /**
         * Appends to the shared company list; the caller then calls notifyDataSetChanged.
         */
        public void addLast(List<CompanyList> yunlijiaoyis) {
            this.companyLists.addAll(yunlijiaoyis);
        }

        @Override public int getCount() {
            return companyLists.size();
        }

        @Override public Object getItem(int position) {
            return companyLists.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchResultActivity.this)
                    .inflate(R.layout.item_company_list, null);
            }
            ImageView img_company_logo = convertView.findViewById(R.id.img_company_logo);
            TextView tv_anme = convertView.findViewById(R.id.tv_anme);
            TextView tv_address = convertView.findViewById(R.id.tv_address);
            TextView tv_go_homepage = convertView.findViewById(R.id.tv_go_homepage);
            // A non-empty logo URL is loaded by the xUtils image loader; otherwise the app logo is
            // shown.
            if (!TextUtils.isEmpty(companyLists.get(position).getCompanyLogo())) {
                x.image().bind(img_company_logo, companyLists.get(position).getCompanyLogo());
            } else {
                img_company_logo.setImageResource(R.mipmap.logo);
            }
            tv_anme.setText(companyLists.get(position).getCompanyName());
            tv_address.setText(companyLists.get(position).getNvc_address() + companyLists.get(position).getDetailAddress());
            // A new listener is set on each bind and captures that bind's position, so a recycled
            // row opens the company it now shows.
            tv_go_homepage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", companyLists.get(position).getUserId());
                    // The selected company's userId is passed as "id". Cooperation type 2 opens
                    // YunliZhantingActivity; any other value opens HuoyuanZhantingActivity.
                    if (companyLists.get(position).getCooperationType() == 2) {
                        openActivity(YunliZhantingActivity.class, bundle);
                    } else {
                        openActivity(HuoyuanZhantingActivity.class, bundle);
                    }
                }
            });
            return convertView;
        }
    }
}
