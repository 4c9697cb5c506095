/*
 * Lists the user's contacts in pages, and each row can be edited, deleted or marked as the first
 * contact; a header button adds a new contact. initView wires the title bar and the
 * pull-to-refresh list, and onResume reloads page 1 each time the screen becomes active, so
 * changes made on AddContactsActivity appear on return. GetContactInformation replaces or appends
 * rows depending on whether the pull-up footer is showing, and undoes the page increment when a
 * load-more fails. DelContact_type removes a row locally once the server reports success, while
 * SetFirstContactType reloads the list from page 1. When started with isClick true, tapping a row
 * returns that contact as the result and closes the screen.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Contact;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactActivity extends BaseActivity {

    private PullToRefreshListView listview;
    private MyAdapter             adapter;
    /**
     * True when the screen was opened to pick a contact; read from the isClick extra and false by
     * default.
     */
    private boolean    isClick;
    /**
     * This list is shared with MyAdapter, so the removals, clears and appends made here are what
     * the list view displays.
     */
    private List<Contact> contacts = new ArrayList<>();
    private int           page     = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        BaseApplication.instance.addActivity(this);
        // initView is called explicitly here, but no data is loaded in onCreate; the first load
        // comes from onResume.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        isClick = getIntent().getBooleanExtra("isClick", false);
        tv_title.setText("联系方式");
        // tv_submit comes from BaseActivity and opens the add screen with isAdd set to true.
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("新增");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", true);
                openActivity(AddContactsActivity.class, bundle);
            }
        });

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new MyAdapter(contacts);
        listview.setAdapter(adapter);
        // The inflated empty view is shown whenever the adapter has no rows.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetContactInformation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                GetContactInformation();
            }
        });

        // Row taps are handled only in picker mode; otherwise rows respond only to their own
        // buttons.
        if (isClick) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(ContactActivity.this, BasicInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The click position is one higher than the matching index in contacts, which
                    // is why one is subtracted.
                    bundle.putSerializable("Contact", contacts.get(position - 1));
                    intent.putExtras(bundle);
                    // The contact is returned to the caller under "Contact". The class set on the
                    // intent is only carried in the result and does not start anything.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reset on every resume, including the first one after onCreate, so the list
        // is rebuilt rather than appended to.
        page = 1;
        GetContactInformation();
    }

    /**
     * ids and ctype are sent as strings, with ctype as "true" or "false". position is the index
     * into contacts that was captured when the row was bound.
     */
    private void DelContact_type(int ids, final int position, boolean ctype) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("ids", ids + "");
        map.put("ctype", ctype + "");

        Xutils.getInstance().postNoToken("http://app.backend.example/Home/DelContact_type", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is shown whether or not the request succeeded.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // Even on success, a message containing 不能删除 leaves the row in place.
                    // Otherwise the row at position is removed locally without fetching the list
                    // again.
                    if (!(message.indexOf("不能删除") != -1)) {
                        contacts.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void GetContactInformation() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("UserId", BaseApplication.UserId + "");
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);

        // Unlike the other requests, this one also passes the list view to postNoToken.
        Xutils.getInstance().postNoToken(listview, "http://app.backend.example/Home/GetContactInformation", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Empty or null data is parsed as an empty JSON array, which yields no rows.
                    List<Contact> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Contact.class);
                    if (lists.size() < 10) ;
                    // When the footer is not shown (first load, resume, pull-down or after setting
                    // a first contact) the list is replaced; during a pull-up the page is
                    // appended.
                    if (!listview.isFooterShown()) {
                        contacts.clear();
                        contacts.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second after the data is shown.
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
                    // A failed load-more undoes the page++ from onPullUpToRefresh, so page 4
                    // failing sets page back to 3 and the next pull-up retries it.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * On success the list is reloaded from page 1, so every row's first-contact flag comes from
     * the server rather than being patched locally.
     */
    private void SetFirstContactType(int Id) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("Id", Id + "");
        map.put("UserId", BaseApplication.UserId + "");

        Xutils.getInstance().postNoToken("http://app.backend.example/Home/SetFirstContactType", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page = 1;
                    GetContactInformation();
                }
            }
        });
    }

    //---------------------------------------适配器------------------------

    class MyAdapter extends BaseAdapter {

        /**
         * This is the activity's contacts list itself, not a copy.
         */
        List<Contact> contacts;

        public MyAdapter(List<Contact> contacts) {
            this.contacts = contacts;
        }

        /**
         * Appends to the shared list; GetContactInformation calls notifyDataSetChanged afterwards.
         */
        public void addLast(List<Contact> contacts) {
            this.contacts.addAll(contacts);
        }

        @Override
        public int getCount() {
            return contacts == null ? 0 : contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ContactActivity.this).inflate(R.layout.item_contacts, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_zhiwei = (TextView) convertView.findViewById(R.id.tv_zhiwei);
            TextView tv_bumen = (TextView) convertView.findViewById(R.id.tv_bumen);
            TextView tv_shouji = (TextView) convertView.findViewById(R.id.tv_shouji);
            TextView tv_dianhua = (TextView) convertView.findViewById(R.id.tv_dianhua);
            TextView tv_chuanzhen = (TextView) convertView.findViewById(R.id.tv_chuanzhen);
            TextView tv_youxiang = (TextView) convertView.findViewById(R.id.tv_youxiang);
            TextView tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            TextView tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);
            TextView tv_diyilianxiren = (TextView) convertView.findViewById(R.id.tv_diyilianxiren);
            LinearLayout ll_diyi = (LinearLayout) convertView.findViewById(R.id.ll_diyi);
            ImageView img_diyilianxiren = (ImageView) convertView.findViewById(R.id.img_diyilianxiren);

            tv_name.setText(contacts.get(position).getNvc_contact());
            tv_zhiwei.setText(contacts.get(position).getNvc_post());
            // The first contact gets the checked icon and orange label text; all other rows get
            // the unchecked icon and light text.
            if (contacts.get(position).getIs_first_contact()) {
                img_diyilianxiren.setImageResource(R.mipmap.fuxuanxz);
                tv_diyilianxiren.setTextColor(getResources().getColor(R.color.colorOrangeText));
            } else {
                img_diyilianxiren.setImageResource(R.mipmap.fuxuan);
                tv_diyilianxiren.setTextColor(getResources().getColor(R.color.colorLightText));
            }
            tv_bumen.setText("部门：" + contacts.get(position).getNvc_department());
            tv_shouji.setText("手机：" + contacts.get(position).getNvc_mobile());
            tv_dianhua.setText("电话：" + contacts.get(position).getNvc_phone());
            tv_chuanzhen.setText("传真：" + contacts.get(position).getNvc_fax());
            tv_youxiang.setText("邮箱：" + contacts.get(position).getNvc_mail());
            tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is refused for the first contact. Any other row opens
                    // AddContactsActivity with the contact and no isAdd flag.
                    if (contacts.get(position).getIs_first_contact()) {
                        CustomToast.showToast("第一联系人不能编辑");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Contact", contacts.get(position));
                        openActivity(AddContactsActivity.class, bundle);
                    }
                }
            });

            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is refused for the first contact. Any other row asks for
                    // confirmation before calling DelContact_type.
                    if (contacts.get(position).getIs_first_contact()) {
                        CustomToast.showToast("第一联系人不能删除");
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(ContactActivity.this);
                        dialog.setMessage("确定要删除吗？");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The id, position and first-contact flag are read from the row
                                // again when the confirmation button is pressed, not when the
                                // dialog was opened.
                                DelContact_type(contacts.get(position).getI_ct_identifier(), position, contacts.get(position).getIs_first_contact());
                            }
                        });
                        dialog.setNegativeButton("取消", null);
                        dialog.show();
                    }
                }
            });

            ll_diyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping this area sends the request even when the row is already the first
                    // contact.
                    SetFirstContactType(contacts.get(position).getI_ct_identifier());
                }
            });

            return convertView;
        }
    }
}
