/*
 * Lists supply trades on the home screen as a paged, pull-to-refresh XRecyclerView that asks the
 * GetSupplyTradeList endpoint for ten rows per page. The loading listener and the response
 * callback share the page counter and the isPullRefresh flag. A refresh resets page to 1 and
 * replaces the rows, while a load-more raises page and appends them. The adapter and the fragment
 * hold the same list object, huoyuanjiayis, so rows added through the adapter are the ones
 * onBindViewHolder reads. Tapping a row opens HuoyuanDetailsActivity, and tv_empty doubles as a
 * retry button.
 */
package com.ralvotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.HuoyuanDetailsActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页货源交易fragment
 */
public class HomeHuoYuanFragment extends BaseFragment {


    private XRecyclerView listView;
    /**
     * True while a pull-to-refresh request is outstanding; the success callback clears it after
     * replacing the rows, and a failure leaves it as it was.
     */
    private boolean isPullRefresh;
    /**
     * Page number, starting at 1, sent as currentPage; onLoadMore raises it before requesting, and
     * a failed request on a later page lowers it back.
     */
    private int page = 1;
    private MyAdapter myAdapter;
    private TextView tv_empty;
    /**
     * Owned by the fragment and handed to MyAdapter by reference, so both sides see every add and
     * clear.
     */
    private List<Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<Huoyuanjiaoyi>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_huoyuan, container, false);
        listView = (XRecyclerView) view.findViewById(R.id.listview);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myAdapter = new MyAdapter(huoyuanjiayis);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetHuoYuanList();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setRefreshProgressStyle(18);
        listView.setLoadingMoreProgressStyle(19);
        // The list stays hidden until a successful response makes it visible.
        listView.setVisibility(View.GONE);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                page = 1;
                GetHuoYuanList();
            }

            @Override
            public void onLoadMore() {
                page++;
                GetHuoYuanList();
            }
        });
        // refresh() starts the first load through onRefresh, so the first response sees page 1
        // with isPullRefresh set.
        listView.refresh();
        listView.setAdapter(myAdapter);

    }

    /**
     * 获取货源交易信息
     */
    private void GetHuoYuanList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // With pageSize fixed at 10, page 3 asks for rows 21 to 30.
        map.put("currentPage", "" + page);
        map.put("pageSize", "10");
        map.put("isMatch", "false");
        map.put("i_supply_state", "1");
        Xutils.getInstance().postNoToken("http://api.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    listView.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // Empty data with no rows to show displays tv_empty, and tapping it repeats the
                    // request for the current page.
                    if (!TextUtils.isEmpty(data)) {
                        // the adapter shares huoyuanjiayis, so its addAll fills this list too
                        List<Huoyuanjiaoyi> lists = JSON.parseArray(data, Huoyuanjiaoyi.class);
                        if (isPullRefresh) {
                            myAdapter.clear();
                            myAdapter.addAll(lists);
                            listView.refreshComplete();
                            // This branch runs only when isPullRefresh is true, so the toggle sets
                            // it to false and later responses are handled as appends.
                            isPullRefresh = isPullRefresh ? false : true;
                        } else {
                            myAdapter.addAll(lists);
                            listView.loadMoreComplete();
                        }
                    } else {
                        // During a load-more with rows already shown, empty data just means there
                        // is no further page, so the list stays visible.
                        if (isPullRefresh || huoyuanjiayis.isEmpty()) {
                            tv_empty.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        // Parsing "[]" gives an empty list, so these adds change nothing; the
                        // block still clears old rows on refresh and stops whichever spinner is
                        // running.
                        List<Huoyuanjiaoyi> lists = JSON.parseArray("[]", Huoyuanjiaoyi.class);
                        huoyuanjiayis.addAll(lists);
                        if (isPullRefresh) {
                            myAdapter.clear();
                            myAdapter.addAll(lists);
                            listView.refreshComplete();
                            isPullRefresh = isPullRefresh ? false : true;
                        } else {
                            myAdapter.addAll(lists);
                            listView.loadMoreComplete();
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    // Undoing the increment from onLoadMore lets the next load-more, or a tap on
                    // tv_empty, ask for the same page again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    // Both spinners are stopped because the failed request may have come from
                    // either gesture.
                    listView.refreshComplete();
                    listView.loadMoreComplete();
                    CustomToast.showToast("连接服务器失败");
                }
            }
        });
    }

    /**
     * adapter
     */
    class MyAdapter extends RecyclerView.Adapter {
        /**
         * The constructor replaces this with the fragment's list, so getItemCount, addAll and
         * clear all act on huoyuanjiayis.
         */
        private List<Huoyuanjiaoyi> huoyuanjiaoyis = new ArrayList<>();

        public MyAdapter(List<Huoyuanjiaoyi> huoyuanjiaoyis) {
            this.huoyuanjiaoyis = huoyuanjiaoyis;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_result_huoyuanjiaoyi, parent, false);
            Viewholder viewHolder = new Viewholder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            Viewholder viewholder = (Viewholder) holder;
            // Reads the fragment's list directly, the same object as huoyuanjiaoyis, so positions
            // line up with getItemCount.
            final Huoyuanjiaoyi huoyuanjiaoyi = huoyuanjiayis.get(position);
            viewholder.tv_name.setText(huoyuanjiaoyi.getNvc_commodity_name());
            viewholder.tv_start_address.setText(huoyuanjiaoyi.getNvc_originating_address());
            viewholder.tv_end_address.setText(huoyuanjiaoyi.getNvc_dumping_ground());
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The click re-reads the list at the bound position; the row object must be
                    // Serializable or this cast throws.
                    bundle.putSerializable("Huoyuanjiaoyi", (Serializable) huoyuanjiayis.get(position));
                    bundle.putInt("sid", huoyuanjiayis.get(position).getI_st_identifier());
                    bundle.putInt("i_bidding_state",huoyuanjiayis.get(position).getI_bidding_state());
                    openActivity(HuoyuanDetailsActivity.class, bundle);
                }
            });
            //处理重量 体积  数量信息
            if (huoyuanjiaoyi.getNvc_weight_volume() == 0) {
                if (huoyuanjiaoyi.getD_volume_value() == 0) {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                } else {
                    if (huoyuanjiaoyi.getD_number_value() == 0) {
                        viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                    } else {
                        viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|"
                                + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                    }
                }
            } else {
                if (huoyuanjiaoyi.getD_volume_value() == 0 && huoyuanjiaoyi.getD_number_value() == 0) {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit());
                } else {

                    if (huoyuanjiaoyi.getD_number_value() == 0) {
                        viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|"
                                + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                    } else {
                        if (huoyuanjiaoyi.getD_volume_value() == 0) {
                            viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|"
                                    + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                        } else {
                            viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|"
                                    + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|"
                                    + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                        }
                    }

                }
            }
            // A zero amount shows the same fixed label the details screen uses; otherwise the
            // amount is followed by the row's own unit text.
            if (huoyuanjiaoyi.getD_except_account() == 0) {
                viewholder.tv_jiage.setText("电议");
            } else {
                viewholder.tv_jiage.setText(huoyuanjiaoyi.getD_except_account() + huoyuanjiaoyi.getNvc_tu_unit());
            }
            // Send time is written when it is non-empty and cleared otherwise.
            if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time())) {
                viewholder.tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time());
            } else {
                viewholder.tv_time.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return huoyuanjiaoyis.size();
        }

        /**
         * * recycleview刷新加载数据
         **/
        public void addAll(List<Huoyuanjiaoyi> commentlist) {
            this.huoyuanjiaoyis.addAll(commentlist);
            notifyDataSetChanged();
        }

        /**
         * clear does not notify the adapter; each caller follows it with addAll, whose
         * notifyDataSetChanged redraws the list.
         */
        public void clear() {
            this.huoyuanjiaoyis.clear();
        }

        class Viewholder extends RecyclerView.ViewHolder {

            private TextView tv_name, tv_start_address, tv_end_address, tv_weight_volume, tv_time, tv_jiage;

            public Viewholder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
                tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
                tv_weight_volume = (TextView) itemView.findViewById(R.id.tv_weight_volume);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_jiage = (TextView) itemView.findViewById(R.id.tv_jiage);
            }
        }
    }
}
