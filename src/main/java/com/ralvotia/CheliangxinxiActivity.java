/*
 * Shows a paged, pull-to-refresh list of the user's car entries fetched from the server, and lets
 * each row be edited, deleted after confirmation, or a new entry added through AddCarsActivity.
 * The activity and its inner adapter share one list: PartialCarList either replaces or appends its
 * contents, DelCarInfo removes one item, and notifyDataSetChanged redraws. The page counter is
 * reset to 1 on resume and on pull-down, and raised on pull-up. It is lowered again when a
 * load-more request fails, so it tracks the last page that loaded. Whether a response replaces or
 * appends is decided by whether the list footer is showing.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Cheliangxinxi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheliangxinxiActivity extends BaseActivity {

    private TextView tv_add_car;
    private PullToRefreshListView listview;
    private MyAdapter adapter;
    /**
     * Backing list handed to MyAdapter by reference, so every clear, addAll or remove here is what
     * the adapter draws after notifyDataSetChanged.
     */
    private List<Cheliangxinxi> cheliangxinxis = new ArrayList<>();
    /**
     * One-based page number sent as currentPage; it starts at 1 and is only moved by the refresh
     * listener, onResume and the failure path in PartialCarList.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheliangxinxi);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back, so entries added or edited in
        // AddCarsActivity appear without a manual pull.
        page = 1;
        PartialCarList();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("车辆信息");
        tv_add_car = ((TextView) findViewById(R.id.tv_add_car));
        listview = ((PullToRefreshListView) findViewById(R.id.listview));
        listview.setVisibility(View.GONE);
        // BOTH enables the pull-down gesture (reload page 1) and the pull-up gesture (next page),
        // both handled by the listener below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Layout shown by the list when the adapter has no rows.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        adapter = new MyAdapter(cheliangxinxis);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                PartialCarList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page, e.g. 1 to 2; if that request fails,
                // PartialCarList steps it back to 1.
                page++;
                PartialCarList();
            }
        });
        tv_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // isAdd true tells AddCarsActivity to open for a new entry; the edit button in
                // getView sends the existing entity instead.
                bundle.putBoolean("isAdd",true);
                openActivity(AddCarsActivity.class,bundle);
            }
        });
    }

    // 车辆列表
    private void PartialCarList() {
        // Posts the user id and page together with the shared pageSize, nodeType and
        // resourcePlatform settings; the callback then updates the shared list.
        Map<String, String> map = new HashMap<String, String>();
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        map.put("currentPage", "" + page);
        map.put("pageSize", BaseApplication.pageSize);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken(listview, "http://app.freight.example/Order/PartialCarList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Empty or null data is parsed as "[]", so a successful but empty response
                    // yields an empty list.
                    List<Cheliangxinxi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Cheliangxinxi.class);
                    // A visible footer means the request came from pull-up, so results are
                    // appended; otherwise the list is replaced, as on resume or pull-down.
                    if (!listview.isFooterShown()) {    //刷新
                        cheliangxinxis.clear();
                        cheliangxinxis.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is closed one second later rather than
                        // immediately.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {    //加载
                        // Appends through the adapter, which adds to the same list object the
                        // activity holds.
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
                    // On failure only a load-more rolls the page back, so the next pull-up retries
                    // the same page; the indicator closes at once.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    // 删除用户添加车辆信息
    private void DelCarInfo(int ids, final int position) {
        // Sends the entry's server id; on success it drops the row at the given adapter position
        // and redraws. The server message is toasted in both cases.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ids", "" + ids);
        Xutils.getInstance().post("http://app.freight.example/Order/DelCarInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    cheliangxinxis.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Adapter over the list passed in at construction; in this activity that is the same instance
     * as the outer field, so the two share contents.
     */
    class MyAdapter extends BaseAdapter {
        List<Cheliangxinxi> cheliangxinxis;

        public MyAdapter(List<Cheliangxinxi> cheliangxinxis) {
            this.cheliangxinxis = cheliangxinxis;
        }

        public void addLast(List<Cheliangxinxi> cheliangxinxis) {
            this.cheliangxinxis.addAll(cheliangxinxis);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return cheliangxinxis == null ? 0 : cheliangxinxis.size();
        }

        @Override
        public Object getItem(int position) {
            return cheliangxinxis.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row id is just the position, not the server identifier.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when given one and inflates the item layout otherwise;
            // the child views are looked up again on every call.
            convertView = convertView == null ? LayoutInflater.from(CheliangxinxiActivity.this).inflate(R.layout.item_cheliangxinxi, null) : convertView;
            TextView tv_car_number = ((TextView) convertView.findViewById(R.id.tv_car_number));
            TextView tv_phone = ((TextView) convertView.findViewById(R.id.tv_phone));
            TextView tv_car_type = ((TextView) convertView.findViewById(R.id.tv_car_type));
            TextView tv_car_length = ((TextView) convertView.findViewById(R.id.tv_car_length));
            TextView tv_zaizhong = ((TextView) convertView.findViewById(R.id.tv_zaizhong));
            final TextView tv_shanchu = ((TextView) convertView.findViewById(R.id.tv_shanchu));
            final TextView tv_bianji = ((TextView) convertView.findViewById(R.id.tv_bianji));
            // Plate text is the three plate fields joined with no separator.
            tv_car_number.setText(cheliangxinxis.get(position).getNvc_province_short() + cheliangxinxis.get(position).getNvc_city_letter() + cheliangxinxis.get(position).getNvc_car_plate_number());
            tv_phone.setText(cheliangxinxis.get(position).getNvc_phone());
            // An empty type name shows "--" instead of a blank; the length field below follows the
            // same rule.
            if (cheliangxinxis.get(position).getNvc_cm_name().equals("")) {//车头类型
                tv_car_type.setText("--");
            } else {
                tv_car_type.setText(cheliangxinxis.get(position).getNvc_cm_name());
            }
            if ("".equals(cheliangxinxis.get(position).getNvc_cl_name())) {//车长
                tv_car_length.setText("--");
            } else {
                tv_car_length.setText(cheliangxinxis.get(position).getNvc_cl_name());
            }
            // A load of 0 shows "--"; any other value is followed by the ton unit, e.g. 30 shows
            // "30吨".
            if (cheliangxinxis.get(position).getNvc_load() == 0) {//载重
                tv_zaizhong.setText("--");
            } else {
                tv_zaizhong.setText(cheliangxinxis.get(position).getNvc_load() + "吨");
            }
            // Delete asks for confirmation first; only the positive button calls DelCarInfo.
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CheliangxinxiActivity.this);
                    dialog.setMessage("确定要删除吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Passes both the entry's identifier for the server and the row
                            // position for the local removal.
                            DelCarInfo(cheliangxinxis.get(position).getI_ci_identifier(), position);
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
            });
            tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // Edit sends the whole entry as a Serializable under "Cheliangxinxi" and sets
                    // no isAdd flag.
                    bundle.putSerializable("Cheliangxinxi",cheliangxinxis.get(position));
                    openActivity(AddCarsActivity.class,bundle);

                }
            });

            return convertView;
        }
    }
}
