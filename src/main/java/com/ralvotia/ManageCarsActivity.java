/*
 * Lists the current user's capacity trade entries with pull-to-refresh paging and a server-side
 * total count. From the list the user can open an entry's details, publish a new one, or
 * long-press for delete, edit or resend. GetList posts the shared page number. Pull-down resets it
 * to 1 and pull-up increments it. The callback replaces the list or appends to it depending on
 * whether the footer is showing. yunlijiaoyis is the same list object the adapter reads, so every
 * change to it is followed by notifyDataSetChanged.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Yunlijiaoyi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageCarsActivity extends BaseActivity {
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * Handed to MyAdapter as-is, so clearing or adding here changes what the adapter shows.
     */
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();
    private LinearLayout ll_count;
    private TextView tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_goods);
        initView();
        GetList();
    }

    @Override
    protected void initView() {
        super.initView();
        // tv_submit and tv_title are not declared here and are set up by super.initView(), so that
        // call must come first.
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("发布");
        tv_title.setText("运力交易管理");
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new MyAdapter(yunlijiaoyis);
        listview.setAdapter(adapter);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page. With the header pulled, GetList replaces the list
                // instead of appending.
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request. If the request fails, GetList decrements it
                // again, so page keeps pointing at the last page actually loaded.
                page++;
                GetList();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions delivered here are one higher than data indices, so position 1 maps to
                // item 0.
                bundle.putInt("id", yunlijiaoyis.get(position - 1).getI_ct_identifier());
                bundle.putString("title", "运力详情");
                openActivity(DetailsActivity.class, bundle);
            }
        });
        // Set on the inner ListView. Returning true consumes the long press, so it is not also
        // handled as a click.
        listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ShowDialog(position - 1);
                return true;
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", true);
                openActivity(PublishedCarSourcesActivity.class, bundle);
            }
        });
    }

    /**
     * Builds the long-press action dialog for the item at data index position, captured when the
     * dialog opens. Each action dismisses the dialog before acting.
     */
    private void ShowDialog(final int position) {
        final AlertDialog cancleDialog;
        cancleDialog = new AlertDialog.Builder(this).create();
        cancleDialog.setCancelable(true);
        cancleDialog.setCanceledOnTouchOutside(false);
        // show() comes before getWindow().setContentView, because the custom layout is placed into
        // the window the dialog has created.
        cancleDialog.show();
        Window window = cancleDialog.getWindow();
        // A colour of 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.view_mine_manage_dialog, null);
        ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        ImageView img_edit = (ImageView) view.findViewById(R.id.img_edit);
        ImageView img_putaway = (ImageView) view.findViewById(R.id.img_putaway);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancleDialog && cancleDialog.isShowing()) {
                    cancleDialog.dismiss();
                }
                // DelCapacityAll removes the item by matching its identifier, not by this
                // position.
                DelCapacityAll(yunlijiaoyis.get(position).getI_ct_identifier(), position);
            }
        });
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancleDialog && cancleDialog.isShowing()) {
                    cancleDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                // Opens the same publish screen as tv_submit, but with the entry's cid and isEdit
                // instead of isAdd.
                bundle.putInt("cid", yunlijiaoyis.get(position).getI_ct_identifier());
                bundle.putBoolean("isEdit", true);
                openActivity(PublishedCarSourcesActivity.class, bundle);
            }
        });
        img_putaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancleDialog && cancleDialog.isShowing()) {
                    cancleDialog.dismiss();
                }
                ResendCapacityTransaction(yunlijiaoyis.get(position).getI_ct_identifier());
            }
        });
        window.setContentView(view);
    }

    /**
     * Posts the entry id and the user id. On success it reloads from page 1, so the whole list is
     * rebuilt. On failure nothing changes.
     */
    private void ResendCapacityTransaction(int cid) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("userid", BaseApplication.UserId + "");
        map.put("cid", cid + "");
        Xutils.getInstance().post("http://app.example/Trade/ResendCapacityTransaction", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {//网络请求成功
                    page = 1;
                    GetList();
                }
            }
        });
    }

    /**
     * Sends a single identifier under the key ids. The server message is toasted whether the
     * request succeeds or fails. On success only the first item whose identifier equals ids is
     * removed from the shared list.
     */
    private void DelCapacityAll(final int ids, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("ids", ids + "");
        Xutils.getInstance().postNoToken("http://app.example/Trade/DelCapacityAll", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {//网络请求成功
                    for (int i = 0; i < yunlijiaoyis.size(); i++) {
                        if (yunlijiaoyis.get(i).getI_ct_identifier() == ids) {
                            yunlijiaoyis.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * One-based page number shared by the refresh listeners, ResendCapacityTransaction and
     * GetList.
     */
    private int page = 1;

    private void GetList() {
        // Both pull directions are re-enabled on every request.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("is_main", true + "");
        Xutils.getInstance().postNoToken(listview, "http://app.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {//网络请求成功
                    // A total of 0 hides the count row. Otherwise the row shows the server's
                    // total, not the number of rows loaded so far.
                    if (total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(total + "");
                    }
                    // Null or empty data is parsed as an empty array, so lists is never null here.
                    List<Yunlijiaoyi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Yunlijiaoyi.class);
                    if (lists.size() < 10) {

                    }
                    // If the footer is not showing, this is an initial load or a pull-down, and
                    // the list is replaced. If it is showing, this is a pull-up, and the new page
                    // is appended after the existing rows.
                    if (!listview.isFooterShown()) {
                        yunlijiaoyis.clear();
                        yunlijiaoyis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // Completion of the refresh is posted 1000 ms after the data update.
                        listview.postDelayed(new Runnable() {
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    // Only a failed pull-up undoes the increment. For example, a failure while
                    // loading page 3 returns page to 2, so the next pull-up asks for page 3 again.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    // On failure the refresh indicator is cleared at once, without the 1000 ms
                    // delay.
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Reads the activity's shared list. Item ids are simply row positions.
     */
    class MyAdapter extends BaseAdapter {

        List<Yunlijiaoyi> yunlijiaoyis;

        public MyAdapter(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis = yunlijiaoyis;
        }

        public void addLast(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis.addAll(yunlijiaoyis);
        }

        @Override
        public int getCount() {
            return null == yunlijiaoyis ? 0 : yunlijiaoyis.size();
        }

        @Override
        public Object getItem(int position) {
            return yunlijiaoyis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, and every field is set on each call. tv_time is
            // cleared first so a reused row cannot keep an earlier row's date.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManageCarsActivity.this).inflate(R.layout.item_yunlijiaoyi, null);
            }
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);//起始地址
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);//结束地址
            TextView tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);//车型
            TextView tv_car_length = (TextView) convertView.findViewById(R.id.tv_car_length);//车长
            TextView tv_transport_capacity = (TextView) convertView.findViewById(R.id.tv_transport_capacity);//运力
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);//时间

            tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating() + yunlijiaoyis.get(position).getNvc_orginating_detail_address());
            tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination() + yunlijiaoyis.get(position).getNvc_destination_detail_address());
            tv_car_type.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            tv_car_length.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            // The remaining capacity and its unit are joined with no separator.
            tv_transport_capacity.setText(yunlijiaoyis.get(position).getD_residual_capacity() + yunlijiaoyis.get(position).getNvc_capacity_unit());
            tv_time.setText("");
            // Only text before the first space is shown. For example, "A B" shows "A". A value
            // that is empty or has no space leaves the field blank.
            if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time()) && yunlijiaoyis.get(position).getNvc_depart_time().indexOf(" ") != -1) {
                tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time().split(" ")[0]);
            }
            return convertView;
        }
    }
}
