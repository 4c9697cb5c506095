/*
 * Lists the goods-supply trade entries for the user id in BaseApplication in a pull-to-refresh
 * list, and lets the user open, edit, re-post or delete them. GetList posts the shared page number
 * along with user and platform values. Its callback either replaces the rows (first load,
 * pull-down or refetch) or appends to them (pull-up), depending on whether the list footer is
 * showing. The activity field huoyuanjiayis and MyAdapter hold the same list object, so changes
 * through either are what the rows show after notifyDataSetChanged. A long press opens a dialog
 * whose actions call DelSupplyAll, ResendGoodsTransaction or the publish screen.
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
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageGoodsActivity extends BaseActivity {

    private PullToRefreshListView listview;
    /**
     * Rows shown by the list. The same object is handed to MyAdapter, so the activity and the
     * adapter read and change one list.
     */
    private List<Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * One-based page sent by GetList. Pull-down resets it to 1, pull-up adds one, and a failed
     * append steps it back.
     */
    private int page = 1;

    /**
     * Container for tv_count; it is hidden when the server reports a total of zero.
     */
    private LinearLayout ll_count;
    private TextView tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_goods);
        initView();
        // The first load runs with page 1 and no footer showing, so its result replaces the empty
        // list.
        GetList();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("发布");
        tv_title.setText("货源交易管理");

        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_count = (TextView) findViewById(R.id.tv_count);

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new MyAdapter(huoyuanjiayis);
        listview.setAdapter(adapter);
        // Shown in place of the rows whenever the adapter reports zero items.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        listview.setVisibility(View.GONE);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page; the callback sees no footer and replaces
                // the rows.
                page = 1;
                GetList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; with the footer showing, the callback appends
                // the result.
                page++;
                GetList();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Bundle bundle = new Bundle();
                // Click positions count the pull-to-refresh header row, so position - 1 is the
                // index in huoyuanjiayis; the first data row arrives as 1 and maps to 0.
                bundle.putInt("id", huoyuanjiayis.get(position - 1).getI_st_identifier());
                bundle.putString("title", "货源详情");
                openActivity(DetailsActivity.class, bundle);
            }
        });

        listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same header offset as for clicks. Returning true consumes the long press, so no
                // click follows it.
                ShowDialog(position - 1);
                return true;
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // isAdd asks the publish screen for a new entry, unlike the sid and isEdit pair
                // that the dialog's edit action sends.
                bundle.putBoolean("isAdd", true);
                openActivity(PublishedGoodsSourcesActivity.class, bundle);
            }
        });
    }

    /**
     * Shows delete, edit and re-post actions for the row at a data index. Each action closes the
     * dialog first and reads the row at that index only when tapped.
     */
    private void ShowDialog(final int position) {
        final AlertDialog cancleDialog = new AlertDialog.Builder(ManageGoodsActivity.this).create();
        cancleDialog.setCancelable(true);
        // The back button closes the dialog; taps outside it do not.
        cancleDialog.setCanceledOnTouchOutside(false);
        cancleDialog.show();
        Window window = cancleDialog.getWindow();
        // Color 0 is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(ManageGoodsActivity.this).inflate(R.layout.view_mine_manage_dialog, null);
        ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        ImageView img_edit = (ImageView) view.findViewById(R.id.img_edit);
        ImageView img_putaway = (ImageView) view.findViewById(R.id.img_putaway);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleDialog != null && cancleDialog.isShowing()) {
                    cancleDialog.dismiss();
                }
                // Deletion goes by entry id; the row leaves the list only after the server reports
                // success.
                DelSupplyAll(huoyuanjiayis.get(position).getI_st_identifier(), position);
            }
        });
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleDialog != null && cancleDialog.isShowing()) {
                    cancleDialog.dismiss();
                }

                Bundle bundle = new Bundle();
                // Edit mode sends the entry id as sid with isEdit set.
                bundle.putInt("sid", huoyuanjiayis.get(position).getI_st_identifier());
                bundle.putBoolean("isEdit", true);
                openActivity(PublishedGoodsSourcesActivity.class, bundle);
            }
        });
        img_putaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleDialog != null && cancleDialog.isShowing()) {
                    cancleDialog.dismiss();
                }
                // On success the re-post reloads from page 1.
                ResendGoodsTransaction(huoyuanjiayis.get(position).getI_st_identifier());
            }
        });
        // The layout is set after show(), once the dialog window exists, so it replaces the
        // default AlertDialog content.
        window.setContentView(view);
    }

    /**
     * Requests the current page for this user; the callback treats IsSucess == 1 as success and
     * anything else as failure.
     */
    private void GetList() {
        // Re-enables both pull directions on every request.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("is_main", "true");
        Xutils.getInstance().postNoToken(listview, "http://app.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {

                    // A total of zero hides the count bar; otherwise the total is shown, e.g. 23
                    // becomes "23".
                    if (total == 0) {
                        ll_count.setVisibility(View.GONE);
                    } else {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_count.setText(total + "");
                    }

                    // Empty or null data parses as "[]", which gives an empty list rather than
                    // null.
                    List<Huoyuanjiaoyi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Huoyuanjiaoyi.class);
                    if (lists.size() < 10) {
                    }
                    // A hidden footer means a first load, a pull-down or a refetch, so the page
                    // replaces the rows. A showing footer means a pull-up, so the page is
                    // appended.
                    if (!listview.isFooterShown()) {
                        huoyuanjiayis.clear();
                        huoyuanjiayis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator closes one second later, not at once.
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
                    // When a pull-up fails, the counter steps back so the next pull-up asks for
                    // the same page again; e.g. a failed page 3 returns the counter to 2.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    // On failure the indicator closes at once.
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Asks the server to re-post entry sid for the current user. The message toast shows whatever
     * the outcome, and success reloads page 1.
     */
    private void ResendGoodsTransaction(int sid) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("userid", BaseApplication.UserId + "");
        map.put("sid", sid + "");
        Xutils.getInstance().post("http://app.example/Trade/ResendGoodsTransaction", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    page = 1;
                    GetList();
                }
            }
        });
    }

    /**
     * Deletes one entry, sending its id as the ids value. The message toast shows whatever the
     * outcome.
     */
    private void DelSupplyAll(final int ids, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("ids", ids + "");
        Xutils.getInstance().post("http://app.example/Trade/DelSupplyAll", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // The row with the deleted id is removed, if listed. The list is not fetched
                    // again.
                    for (int i = 0; i < huoyuanjiayis.size(); i++) {
                        if (huoyuanjiayis.get(i).getI_st_identifier() == ids) {
                            huoyuanjiayis.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds entries to item_huoyuanjiaoyi rows. It keeps the list reference it is given, which
     * here is the activity's huoyuanjiayis.
     */
    class MyAdapter extends BaseAdapter {

        List<Huoyuanjiaoyi> huoyuanjiayis;

        public MyAdapter(List<Huoyuanjiaoyi> huoyuanjiayis) {
            this.huoyuanjiayis = huoyuanjiayis;
        }

        public void addLast(List<Huoyuanjiaoyi> huoyuanjiayis) {
            // Appends into the shared list, so the activity's field grows as well.
            this.huoyuanjiayis.addAll(huoyuanjiayis);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return huoyuanjiayis == null ? 0 : huoyuanjiayis.size();
        }

        @Override
        public Object getItem(int position) {
            return huoyuanjiayis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the child views are looked up again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManageGoodsActivity.this).inflate(R.layout.item_huoyuanjiaoyi, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
            TextView tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
            TextView tv_weight_volume = (TextView) convertView.findViewById(R.id.tv_weight_volume);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_name.setText(huoyuanjiayis.get(position).getNvc_commodity_name());
            tv_start_address.setText(huoyuanjiayis.get(position).getNvc_originating() + huoyuanjiayis.get(position).getNvc_originating_address());
            tv_end_address.setText(huoyuanjiayis.get(position).getNvc_destination() + huoyuanjiayis.get(position).getNvc_destination_address());

            // Unit code 1 appends 吨 and any other code appends 方; e.g. "5" with code 1 shows "5吨".
            if (huoyuanjiayis.get(position).getI_wvu_identifier() == 1) {
                tv_weight_volume.setText(huoyuanjiayis.get(position).getNvc_weight_volume() + "吨");
            } else {
                tv_weight_volume.setText(huoyuanjiayis.get(position).getNvc_weight_volume() + "方");
            }

            // Price unit codes 1 to 9 each add their own suffix. Any other code clears tv_price.
            if (huoyuanjiayis.get(position).getI_tu_identifier() == 1) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/吨");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 2) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/方");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 3) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/千克");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 4) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/千米");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 5) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/GP");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 6) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/20GP");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 7) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/40GP");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 8) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/件");
            } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 9) {
                tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/箱");
            } else {
                tv_price.setText("");
            }
            // Keeps only the text before the first space, so "YYYY-MM-DD hh:mm" shows as
            // "YYYY-MM-DD". Values without a space clear tv_time.
            if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time()) && huoyuanjiayis.get(position).getNvc_send_time().indexOf(" ") != -1) {
                tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time().split(" ")[0]);
            } else {
                tv_time.setText("");
            }
            return convertView;
        }
    }

}
