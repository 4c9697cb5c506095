/*
 * Lists the user's saved loading addresses in pages and lets the user add, edit, delete or mark
 * one as default. When opened with isClick true, tapping a row returns that address to the caller.
 * The list reloads from page 1 in every onResume, so changes made on the add or edit screen appear
 * when the user comes back. CommonAddress fetches a page and replaces or appends rows in the list
 * shared with MyAdapter. DelAddr removes a row locally after the server confirms the delete, and
 * UpdateDefault reloads page 1 so every row's default marker is redrawn.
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

/*
 * 常用装货地址
 * */
public class ZhuanghuodizhiActivity extends BaseActivity {


    private PullToRefreshListView listview;
    private TextView tv_add_address;
    /**
     * The 1-based page number for the next CommonAddress call.
     */
    private int page = 1;
    /**
     * Shared by reference with MyAdapter; row positions index into this list.
     */
    private List<Zhuanghuodizhi> zhuanghuodizhis = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Read from the launching intent; when true, a row tap selects that address and returns it to
     * the caller.
     */
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiehuodizhi);
        BaseApplication.instance.addActivity(this);
        // There is no fetch here: onResume always follows onCreate and does the first load.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the response replace the whole list, which drops any pages
        // loaded by pull-up.
        page = 1;
        CommonAddress();
    }

    @Override
    protected void initView() {
        super.initView();
        isClick = getIntent().getBooleanExtra("isClick", false);
        tv_title.setText("常用装货地址");
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setText("新增装货地址");
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // Starts hidden; the list is passed to Xutils with each list request.
        listview.setVisibility(View.GONE);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_no_data, null));
        adapter = new MyAdapter(zhuanghuodizhis);
        listview.setAdapter(adapter);
        tv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // isAdd true opens the add screen empty; the edit button passes an existing
                // address instead.
                bundle.putBoolean("isAdd", true);
                openActivity(AddzhuanghuodizhiActivity.class, bundle);
            }
        });
        //listView监听
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                CommonAddress();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                CommonAddress();
            }
        });
        // Without isClick, tapping a row does nothing, but the edit, delete and default controls
        // still work.
        if (isClick) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(ZhuanghuodizhiActivity.this, BasicInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The list inside PullToRefreshListView carries a header row that position
                    // counts, so one is subtracted to index zhuanghuodizhis; tapping the first
                    // address gives position 1 and index 0.
                    bundle.putSerializable("Zhuanghuodizhi", zhuanghuodizhis.get(position - 1));
                    intent.putExtras(bundle);
                    // The chosen address goes back in the result extras under the key
                    // Zhuanghuodizhi, and the screen closes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /*
      * 常用地址列表
      * */
    private void CommonAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", BaseApplication.UserId + "");
        map.put("type", "1");
        map.put("currentPage", page + "");
        map.put("pageSize", BaseApplication.pageSize);
        Xutils.getInstance().postNoToken(listview, "http://api.freight.example/Order/CommonAddress", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Only 1 counts as success; null or empty data becomes an empty array, which
                // parses to no rows.
                if (IsSucess == 1) {
                    String s;
                    if (TextUtils.isEmpty(data)) {
                        s = "[]";
                    } else {
                        s = data;
                    }
                    List<Zhuanghuodizhi> lists = JSON.parseArray(s, Zhuanghuodizhi.class);
                    if (lists.size() < 10) {
                    }
                    // A pull-up load appends; the first load, an onResume reload and a pull-down
                    // all replace the list.
                    if (!listview.isFooterShown()) {
                        zhuanghuodizhis.clear();
                        zhuanghuodizhis.addAll(lists);
                        adapter.notifyDataSetChanged();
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
                    // Steps back only the page that a failed pull-up added. For example, if page 3
                    // fails, page returns to 2 and the next pull-up asks for page 3 again.
                    if (listview.isFooterShown()) {
                        page--;
                    }
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /*
     * 删除地址
     * */
    private void DelAddr(int aid, final int position) {
        // Deletes address aid on the server, then drops row position from the local list without
        // refetching.
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid + "");
        Xutils.getInstance().postToken(this, "http://api.freight.example/Order/DelAddr", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server's message is shown whether or not the delete succeeded.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // position is the index captured when the row was bound. Deleting the third of
                    // five rows leaves four, and the rows after it shift up by one.
                    if (zhuanghuodizhis.size() > 0) {
                        zhuanghuodizhis.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /*
     * 设为默认地址
     * */
    private void UpdateDefault(int i_address_identifier) {
        // Marks one address as default, then reloads page 1 so the old default's row is redrawn as
        // not default.
        Map<String, String> map = new HashMap<>();
        map.put("i_address_identifier", i_address_identifier + "");
        map.put("i_default", "1");
        map.put("i_type", "1");
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        // Sent with post, while the list and delete requests use postNoToken and postToken.
        Xutils.getInstance().post("http://api.freight.example/Order/UpdateDefault", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // page goes back to 1 so the reload replaces the list instead of appending.
                    page = 1;
                    CommonAddress();
                }
            }
        });
    }

    /**
     * Binds each address to a row with edit, delete and set-default controls; it holds the same
     * list as the activity.
     */
    class MyAdapter extends BaseAdapter {
        List<Zhuanghuodizhi> zhuanghuodizhis;

        public MyAdapter(List<Zhuanghuodizhi> zhuanghuodizhis) {
            this.zhuanghuodizhis = zhuanghuodizhis;
        }

        /**
         * Appends in place; the caller notifies the list afterwards.
         */
        public void addLast(List<Zhuanghuodizhi> zhuanghuodizhis) {
            this.zhuanghuodizhis.addAll(zhuanghuodizhis);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return zhuanghuodizhis == null ? 0 : zhuanghuodizhis.size();
        }

        @Override
        public Object getItem(int position) {
            return zhuanghuodizhis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view; its child views are looked up
            // again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ZhuanghuodizhiActivity.this).inflate(R.layout.item_zhuanghuodizhi, null);
            }
            TextView tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            TextView tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            TextView tv_morendizhi = (TextView) convertView.findViewById(R.id.tv_morendizhi);
            ImageView img_morendizhi = (ImageView) convertView.findViewById(R.id.img_morendizhi);
            tv_zhuangtai.setText(zhuanghuodizhis.get(position).getNvc_ismap());
            tv_address.setText(zhuanghuodizhis.get(position).getNvc_address());
            // The default address shows the duihao icon with orange text, and the others show
            // duyihaow with light text. Both branches run on every bind, so a recycled row never
            // keeps the previous row's state.
            if (zhuanghuodizhis.get(position).is_default()) {
                img_morendizhi.setImageResource(R.mipmap.duihao);
                tv_morendizhi.setTextColor(ZhuanghuodizhiActivity.this.getResources().getColor(R.color.colorOrangeText));
            } else {
                img_morendizhi.setImageResource(R.mipmap.duyihaow);
                tv_morendizhi.setTextColor(ZhuanghuodizhiActivity.this.getResources().getColor(R.color.colorLightText));
            }
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete asks for confirmation first; only 确定 calls DelAddr, and 取消 just
                    // closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ZhuanghuodizhiActivity.this);
                    builder.setMessage("确认要删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Passes both the server id and the row index, because DelAddr removes
                            // the row by index after the server succeeds.
                            DelAddr(zhuanghuodizhis.get(position).getI_address_identifier(), position);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            });

            tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The edit screen receives the whole address object under the key
                    // Zhuanghuodizhi instead of the isAdd flag.
                    bundle.putSerializable("Zhuanghuodizhi", zhuanghuodizhis.get(position));
                    openActivity(AddzhuanghuodizhiActivity.class, bundle);
                }
            });
            //设为默认地址
            tv_morendizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateDefault(zhuanghuodizhis.get(position).getI_address_identifier());
                }
            });
            // The icon sends the same default request as the text beside it.
            img_morendizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateDefault(zhuanghuodizhis.get(position).getI_address_identifier());
                }
            });

            return convertView;
        }
    }
}
