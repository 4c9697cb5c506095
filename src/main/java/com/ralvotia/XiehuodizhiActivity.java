/*
 * Shows a paged, pull-to-refresh list of the user's saved unloading addresses loaded from the
 * server, and lets each row be edited, deleted after a confirmation dialog, or set as the default.
 * The outer list xiehuodizhis is the same object the adapter draws from, so CommonAddress, DelAddr
 * and the row handlers all change what is on screen by changing that list and then notifying the
 * adapter. onResume reloads page 1, so coming back from the add or edit screen shows current data.
 * When started with the isClick extra set, tapping a row sends that address back to the caller as
 * the result and closes this screen.
 */
package com.ralvotia;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Zhuanghuodizhi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用卸货地址
 */
public class XiehuodizhiActivity extends BaseActivity {

    private TextView tv_add_address;
    /**
     * Read from the isClick intent extra; only when true do rows get a click handler that returns
     * the tapped address as the result.
     */
    private boolean isClick;
    private PullToRefreshListView listview;
    /**
     * Passed by reference into MyAdapter, so clearing or adding here is what the list shows after
     * notifyDataSetChanged.
     */
    private List<Zhuanghuodizhi> xiehuodizhis = new ArrayList<>();
    /**
     * One-based page sent as currentPage: pull-down and onResume reset it to 1, pull-up increments
     * it, and a failed pull-up load steps it back.
     */
    private int page = 1;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiehuodizhi);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before reloading so the reply replaces the list instead of appending to pages
        // loaded earlier.
        page = 1;
        CommonAddress();
    }

    @Override
    protected void initView() {
        super.initView();
        isClick = getIntent().getBooleanExtra("isClick", false);
        tv_title.setText("常用卸货地址");
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setText("新增卸货地址");

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);
        // BOTH enables pull-down and pull-up, which the listener below maps to reloading page 1
        // and loading the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        adapter = new MyAdapter(xiehuodizhis);
        listview.setAdapter(adapter);

        tv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", true);
                // isAdd marks the add case; the edit button instead passes the existing address
                // under Zhuanghuodizhi.
                openActivity(AddxiehuodizhiActivity.class, bundle);
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                CommonAddress();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is appended in CommonAddress because the footer is showing during
                // a pull-up.
                page++;
                CommonAddress();
            }
        });

        if (isClick) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(XiehuodizhiActivity.this, BasicInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // Positions reported here count the refresh header row, so position 1 is the
                    // first address and reads index 0.
                    bundle.putSerializable("Xiehuodizhi", xiehuodizhis.get(position - 1));
                    intent.putExtras(bundle);
                    // The chosen address travels in the result intent under Xiehuodizhi; finish
                    // then returns control to the activity that asked for it.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    class MyAdapter extends BaseAdapter {

        /**
         * Same list instance as the outer field, so addLast also grows the outer list.
         */
        List<Zhuanghuodizhi> xiehuodizhis;

        public MyAdapter(List<Zhuanghuodizhi> xiehuodizhis) {
            this.xiehuodizhis = xiehuodizhis;
        }

        /**
         * Appends without refreshing; the caller must call notifyDataSetChanged afterwards.
         */
        public void addLast(List<Zhuanghuodizhi> xiehuodizhis) {
            this.xiehuodizhis.addAll(xiehuodizhis);
        }

        @Override
        public int getCount() {
            return xiehuodizhis == null ? 0 : xiehuodizhis.size();
        }

        @Override
        public Object getItem(int position) {
            return xiehuodizhis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, so every field, icon, colour and listener below is set again on
                // each call; none may be skipped or a recycled row would show an old address's
                // state.
                convertView = LayoutInflater.from(XiehuodizhiActivity.this).inflate(R.layout.item_xiehuodizhi, null);
            }
            TextView tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            TextView tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            TextView tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
            TextView tv_contact_phone = (TextView) convertView.findViewById(R.id.tv_contact_phone);
            TextView tv_morendizhi = (TextView) convertView.findViewById(R.id.tv_morendizhi);
            ImageView img_morendizhi = (ImageView) convertView.findViewById(R.id.img_morendizhi);

            tv_address.setText(xiehuodizhis.get(position).getNvc_address());
            tv_zhuangtai.setText(xiehuodizhis.get(position).getNvc_ismap());
            tv_contact.setText(xiehuodizhis.get(position).getNvc_contact_name());
            tv_contact_phone.setText(xiehuodizhis.get(position).getNvc_contact_phone());

            // The default address gets the tick icon and orange label; every other row gets the
            // other icon and light text.
            if (xiehuodizhis.get(position).is_default()) {
                img_morendizhi.setImageResource(R.mipmap.duihao);
                tv_morendizhi.setTextColor(getResources().getColor(R.color.colorOrangeText));
            } else {
                img_morendizhi.setImageResource(R.mipmap.duyihaow);
                tv_morendizhi.setTextColor(getResources().getColor(R.color.colorLightText));
            }

            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (xiehuodizhis.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(XiehuodizhiActivity.this);
                        builder.setMessage("确认要删除吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Uses the position captured when the row was bound, so DelAddr
                                // can remove that same index locally after the server confirms.
                                DelAddr(xiehuodizhis.get(position).getI_address_identifier(), position);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                }
            });

            tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Zhuanghuodizhi", xiehuodizhis.get(position));
                    openActivity(AddxiehuodizhiActivity.class, bundle);
                }
            });

            tv_morendizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a successful change the list is reloaded from page 1, because setting
                    // one default changes the flags shown on other rows.
                    UpdateDefault(xiehuodizhis.get(position).getI_address_identifier());
                }
            });
            return convertView;
        }
    }


    /**
     * 获取常用卸货地址列表
     */
    private void CommonAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + BaseApplication.UserId);
        map.put("type", "2");
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        // The list view is handed to the request helper along with the parameters; the reply
        // arrives in onResponse below.
        Xutils.getInstance().postNoToken(listview, "http://app.logistics.example/Order/CommonAddress", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // An empty or missing data string is parsed as an empty array, so lists is
                    // never null and an empty page simply adds nothing.
                    List<Zhuanghuodizhi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Zhuanghuodizhi.class);
                    if (lists.size() < 10) {

                    }
                    // No footer showing means a first-page load (pull-down, resume or default
                    // change), so the list is replaced; a showing footer means a pull-up, so the
                    // page is appended.
                    if (!listview.isFooterShown()) {
                        xiehuodizhis.clear();
                        xiehuodizhis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is dismissed one second after the list is updated.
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
                    // A failed pull-up steps page back so the next pull-up asks for the same page
                    // again: page 3 fails, page becomes 2, the next pull requests 3.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 删除卸货地址
     * aid:地址id
     */
    private void DelAddr(int aid, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid + "");
        Xutils.getInstance().postToken(this, "http://app.logistics.example/Order/DelAddr", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // Removes by the bound index rather than reloading, so the remaining rows keep
                    // their loaded pages.
                    if (xiehuodizhis.size() > 0) {
                        xiehuodizhis.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void UpdateDefault(int i_address_identifier) {
        Map<String, String> map = new HashMap<>();
        map.put("i_address_identifier", i_address_identifier + "");
        map.put("i_default", "1");
        map.put("i_type", "2");
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        // Unlike the other two requests, this call passes neither the list view nor this activity
        // to the helper.
        Xutils.getInstance().post("http://app.logistics.example/Order/UpdateDefault", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page = 1;
                    CommonAddress();
                }
            }
        });
    }
}
