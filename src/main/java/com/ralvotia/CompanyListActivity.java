/*
 * Shows a paged, searchable list of companies fetched from a backend endpoint, and each row can
 * open that company's homepage. onCreate wires the views, reads the key and source extras and
 * makes the first GetList call. Pull-down resets page to 1 and pull-up increments it before
 * calling GetList again. GetList posts the page, page size, platform fields and a search key, then
 * replaces or appends rows depending on whether the pull-up footer is showing. The activity and
 * MyAdapter share one list instance, so changes made through either one are what the ListView
 * renders.
 */
package com.ralvotia;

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
import com.ralvotia.Entity.CompanyList;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class CompanyListActivity extends BaseActivity {

    private ImageView    img_back, img_delete, img_search;
    private EditText     et_search_content;
    private LinearLayout ll_count;
    private TextView     tv_shaixuan, tv_count;
    private PullToRefreshListView listview;
    private MyAdapter             adapter;
    /**
     * One-based page index sent as currentPage. Pull-up increments it, pull-down and the search
     * icon reset it, and a failed load-more rolls it back.
     */
    private int   page    = 1;
    private String key;
    /**
     * The same instance is handed to MyAdapter, so clearing or filling it here changes what the
     * adapter shows.
     */
    private List<CompanyList> companyLists = new ArrayList<>();
    private String source;
    /**
     * Decides which key GetList sends. When true it sends the trimmed edit-text content, and when
     * false it sends the key extra. It starts false only when source is "Search" and becomes true
     * once the search icon is tapped.
     */
    private boolean isShowShaixuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_cangyuan);
        BaseApplication.instance.addActivity(this);
        key = getIntent().getStringExtra("key");
        source = getIntent().getStringExtra("source");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);

        tv_shaixuan.setVisibility(View.GONE);

        adapter = new MyAdapter(companyLists);
        listview.setAdapter(adapter);

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the box has text, so clearing the box
                // through img_delete hides it again.
                if (s.length() > 0) {
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                }
            }
        });
        if ("Search".equals(source)) {
            isShowShaixuan = false;
        } else {
            isShowShaixuan = true;
        }
        // For the Search source the box is prefilled with key and the cursor is placed after its
        // last character; for example, key "abc" gives selection 3. This path needs the key extra
        // to be present.
        if (!isShowShaixuan) {
            et_search_content.setText(key);
            et_search_content.setSelection(key.length());
        }

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetList();
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once this is true, every later load uses the typed text instead of the original
                // key, and the page resets so results start again from the first page.
                isShowShaixuan = true;
                page = 1;
                GetList();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_content.setText("");
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GetList();
    }

    private void GetList() {
        // The mode is set to BOTH on every load, so both pull directions stay enabled after each
        // request.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        if (isShowShaixuan) {
            map.put("key", et_search_content.getText().toString().trim());
        } else {
            map.put("key", key);
        }
        Xutils.getInstance().postNoToken("http://app.backend.example/Home/GetUserInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // total is the server's result count. Zero hides the count row; any other
                    // value is shown as text, so 37 is displayed as "37".
                    if (total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(total + "");
                    }
                    // An empty or null data string is parsed as an empty JSON array, which gives
                    // an empty list instead of a parse failure.
                    List<CompanyList> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, CompanyList.class);

                    // A shown footer means this response answers a pull-up, so the rows are
                    // appended. Otherwise (first load, pull-down or search) they replace the whole
                    // list.
                    if (!listview.isFooterShown()) {

                        companyLists.clear();
                        companyLists.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the new data is shown,
                        // not immediately.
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
                    // A failed load-more undoes the page++ from onPullUpToRefresh, so the next
                    // pull-up asks for the same page again; for example, a failure on page 3 sets
                    // page back to 2.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    //---------------------------------------适配器------------------------

    class MyAdapter extends BaseAdapter {

        /**
         * Holds the activity's list reference rather than its own copy.
         */
        List<CompanyList> companyLists;

        public MyAdapter(List<CompanyList> companyLists) {
            this.companyLists = companyLists;
        }

        /**
         * Appends to the shared list. The caller must then call notifyDataSetChanged, as GetList
         * does.
         */
        public void addLast(List<CompanyList> companyLists) {
            this.companyLists.addAll(companyLists);
        }

        @Override
        public int getCount() {
            return companyLists == null ? 0 : companyLists.size();
        }

        @Override
        public Object getItem(int position) {
            return companyLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is passed in, but its child views are looked up
            // again on every call because no holder is kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(CompanyListActivity.this).inflate(R.layout.item_company_list, null);
            }
            ImageView img_company_logo = (ImageView) convertView.findViewById(R.id.img_company_logo);
            TextView tv_anme = (TextView) convertView.findViewById(R.id.tv_anme);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView tv_go_homepage = (TextView) convertView.findViewById(R.id.tv_go_homepage);

            x.image().bind(img_company_logo, companyLists.get(position).getCompanyLogo());
            tv_anme.setText(companyLists.get(position).getCompanyName());
            tv_phone.setText(companyLists.get(position).getPhoneNumber());
            // The address is nvc_address directly followed by detailAddress, with no separator
            // between them.
            tv_address.setText(companyLists.get(position).getNvc_address() + companyLists.get(position).getDetailAddress());
            // A new listener is set on every bind, so a recycled row always opens the company at
            // its current position.
            tv_go_homepage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CompanyName", companyLists.get(position).getCompanyName());
                    bundle.putString("CompanyLogo", companyLists.get(position).getCompanyLogo());
                    // The company's user id is passed under the CompanyId key.
                    bundle.putInt("CompanyId", companyLists.get(position).getUserId());
                    openActivity(CompanyHomepageActivity.class, bundle);
                }
            });
            return convertView;
        }
    }
}
