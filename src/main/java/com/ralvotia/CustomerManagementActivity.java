/*
 * Shows a paged, searchable list of customers loaded from the server and lets the user delete a
 * row. PartialCustomer builds each request from app-wide user settings, the current page and the
 * trimmed search text. Its callback either replaces the shared customerManagements list (first
 * load, pull-down or search) or appends to it (pull-up), and then the adapter redraws. The adapter
 * holds the same list object as the activity, so a clear, add or remove made through either one is
 * seen by both. Deleting a row asks the server first and removes the row locally only if the
 * server reports success.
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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.CustomerManagement;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理
 */

public class CustomerManagementActivity extends BaseActivity {

    private ImageView img_delete, img_search;
    private EditText et_search_content;
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * Backing list shared by reference with the adapter. It must be changed in place with clear,
     * addAll or remove and never reassigned, or the adapter keeps drawing the old list.
     */
    private List<CustomerManagement> customerManagements = new ArrayList<>();

    /**
     * 1-based page number for the next request. After the first load and two pull-ups it is 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_management);
        BaseApplication.instance.addActivity(this);

        initView();
        // The first load runs only after initView, so listview and adapter already exist when the
        // callback touches them.
        PartialCustomer();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("客户管理");
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_search = (ImageView) findViewById(R.id.img_search);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The list shows this view in place of the rows whenever the adapter count is 0.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data,null));
        adapter = new MyAdapter(customerManagements);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the callback see the footer hidden, so it replaces the rows
                // instead of appending.
                page = 1;
                PartialCustomer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request is sent; the callback lowers it again if the request
                // fails.
                page++;
                PartialCustomer();
            }
        });

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search restarts at page 1, and the keyword is read from the box when the request
                // is built.
                page = 1;
                PartialCustomer();
            }
        });
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box has text.
                if (editable.length()>0){
                    img_delete.setVisibility(View.VISIBLE);
                }
                else{
                    img_delete.setVisibility(View.GONE);
                }
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box hides the clear icon through the watcher above but does not
                // reload; the next search or pull sends empty keys.
                et_search_content.setText("");
            }
        });
    }

    private void PartialCustomer() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("userid", BaseApplication.UserId + "");
        map.put("userType", BaseApplication.CooperationType + "");
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        // Trimmed before sending, so "  abc " goes out as "abc", and a blank box sends an empty
        // string.
        map.put("keys", et_search_content.getText().toString().trim());
        Xutils.getInstance().postNoToken(listview, "http://api.freight.example/Order/PartialCustomer", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {

                if (IsSucess == 1) {
                    // A success with empty data means there are no rows. A fresh load clears the
                    // list, while a pull-up keeps the rows already shown.
                    if (TextUtils.isEmpty(data)) {
                        if (!listview.isFooterShown()) {
                            customerManagements.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // The refresh indicator is closed after a 1000 ms delay rather than at
                        // once.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        },1000);

                    } else {
                        List<CustomerManagement> lists = JSON.parseArray(data, CustomerManagement.class);
                        // A hidden footer means a fresh load, so the page replaces the list; a
                        // shown footer means a pull-up, so the page is appended.
                        if (!listview.isFooterShown()) {
                            customerManagements.clear();
                            customerManagements.addAll(lists);
                            adapter.notifyDataSetChanged();
                            listview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listview.onRefreshComplete();
                                }
                            },1000);
                        } else {
                            adapter.addLast(lists);
                            adapter.notifyDataSetChanged();
                            listview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listview.onRefreshComplete();
                                }
                            },1000);
                        }
                    }
                } else {
                    // A failed pull-up rolls the page back (for example 3 to 2), so the next
                    // pull-up asks for the same page again; a failed fresh load keeps the current
                    // rows.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }
    /**
     * Draws one customer row per list entry and wires its delete button to DelCustomer.
     */
    class MyAdapter extends BaseAdapter {
        List<CustomerManagement> customerManagements;

        public MyAdapter(List<CustomerManagement> customerManagements) {
            this.customerManagements = customerManagements;
        }

        /**
         * Appends into the list shared with the activity; the caller must then call
         * notifyDataSetChanged.
         */
        public void addLast(List<CustomerManagement> customerManagements) {
            this.customerManagements.addAll(customerManagements);
        }

        @Override
        public int getCount() {
            return customerManagements == null ? 0 : customerManagements.size();
        }

        @Override
        public Object getItem(int position) {
            return customerManagements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused and inflation happens only when none is given, but the
            // child views are looked up on every call.
            if (view == null) {
                view = LayoutInflater.from(CustomerManagementActivity.this).inflate(R.layout.item_kehuguanli, null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);//名字
            TextView tv_shanchu = (TextView) view.findViewById(R.id.tv_shanchu);//删除
            TextView tv_contact = (TextView) view.findViewById(R.id.tv_contact);//联系点
            TextView tv_contact_phone = (TextView) view.findViewById(R.id.tv_contact_phone);//联系点手机号

            tv_contact.setText(customerManagements.get(position).getContent());
            // The name column depends on CooperationType: 1 shows the carrier company and 2 the
            // sender company; for any other value tv_name is not set here.
            if (BaseApplication.CooperationType==1){
                tv_name.setText(customerManagements.get(position).getCarrierCompany());
            }
            else if(BaseApplication.CooperationType==2) {
                tv_name.setText(customerManagements.get(position).getSenderCompany());
            }
            tv_contact_phone.setText(customerManagements.get(position).getPhone());
            // A new listener is bound on each draw and captures this row's position; the click
            // deletes using the identifier of the item at that position.
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DelCustomer(customerManagements.get(position).getI_cm_identifier(), position);
                }
            });

            return view;
        }
    }

    /**
     * Sends a server delete for cid and shows the server's message whether or not it succeeded.
     * Only on success is the item at position removed from the shared list and the view refreshed.
     */
    private void DelCustomer(int cid, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("cid", cid + "");
        Xutils.getInstance().post("http://api.freight.example/Order/DelCustomer", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);

                if (IsSucess == 1) {
                    customerManagements.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
