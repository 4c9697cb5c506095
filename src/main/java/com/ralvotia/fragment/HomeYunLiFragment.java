/*
 * Shows a paged list of records fetched by POST on an XRecyclerView, with pull-to-refresh and
 * load-more, and opens YunliDetailsActivity when a row is tapped. The fragment and MyAdapter share
 * one list, so the request callback changes the rows through the adapter and checks their count
 * directly. The fields page and isPullRefresh are set by the loading listener and then read in the
 * callback, which uses them to decide whether to replace or append rows. On success the list is
 * shown; on failure it is hidden, the empty view is shown and the page is stepped back.
 */
package com.ralvotia.fragment;

import android.content.Intent;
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
import com.ralvotia.Entity.Yunlijiaoyi;
import com.ralvotia.R;
import com.ralvotia.YunliDetailsActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeYunLiFragment extends BaseFragment {
    private XRecyclerView listView;
    private MyAdapter myAdapter;
    /**
     * Passed to MyAdapter by reference, so the emptiness check in the callback sees the same rows
     * the adapter displays.
     */
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();
    /**
     * 1-based page sent as currentPage: onRefresh resets it to 1, onLoadMore raises it, and a
     * failed load of a later page lowers it again.
     */
    private int page = 1;
    /**
     * Set only by onRefresh and read in the callback: true means the response replaces the rows,
     * false means it is appended.
     */
    private boolean isPullRefresh;
    private TextView tv_empty;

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
        myAdapter = new MyAdapter(yunlijiaoyis);
        // The empty view doubles as a retry button, reloading with the current page and mode.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetHuoYuanList();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setRefreshProgressStyle(18);
        listView.setLoadingMoreProgressStyle(19);
        // Stays hidden until the first successful response makes it visible.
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
        // The first load is started here, after the loading listener has been attached.
        listView.refresh();
        listView.setAdapter(myAdapter);
    }

    /**
     * Sends a fixed page size of 10 along with the current page; a response code of 1 counts as
     * success, and anything else is handled as a failure.
     */
    private void GetHuoYuanList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", "10");
        map.put("isMatch", "false");
        map.put("i_capacity_state", "1");
        Xutils.getInstance().post("http://api.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    tv_empty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                        // the adapter shares the yunlijiaoyis list, so items are added through it only
                        if (!TextUtils.isEmpty(data)) {
                            List<Yunlijiaoyi> lists = JSON.parseArray(data, Yunlijiaoyi.class);
                            // A refresh clears and refills the rows; a load-more appends to them.
                            if (isPullRefresh) {
                                myAdapter.clear();
                                myAdapter.addAll(lists);
                                listView.refreshComplete();
                                // This branch runs only when isPullRefresh is true, so the
                                // expression sets it to false.
                                isPullRefresh = isPullRefresh ? false : true;
                            } else {
                                myAdapter.addAll(lists);
                                listView.loadMoreComplete();
                            }
                        } else {
                            // An empty data string hides the list and shows the empty view, unless
                            // a load-more finds rows already shown.
                            if (isPullRefresh || yunlijiaoyis.isEmpty()) {
                                tv_empty.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            // Parsing "[]" gives an empty list, so the addAll below adds nothing,
                            // but it still notifies the adapter and ends the spinner.
                            List<Yunlijiaoyi> lists = JSON.parseArray("[]", Yunlijiaoyi.class);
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
                    // Any failure hides the list, even one that already has rows.
                    listView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    // The page is stepped back so that the next load-more asks for the same page
                    // again: if page 3 fails, page becomes 2 and the next load-more requests 3.
                    // Page 1 never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    // Both completions are called because the failed request may have come from
                    // either gesture.
                    listView.refreshComplete();
                    listView.loadMoreComplete();
                    CustomToast.showToast("连接服务器失败");
                }
            }
        });
    }

    /**
     * Displays the list passed to its constructor, which replaces the field's own initial
     * ArrayList, so rows added by the fragment and by addAll end up in one list.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();
        public MyAdapter(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis = yunlijiaoyis;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_result_yunlijiaoyi, parent, false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            Viewholder viewholder = (Viewholder) holder;
            // Each text comes from the row's getters; the origin and destination are each built by
            // joining a region with a detail address, with no separator.
            viewholder.tv_name.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            //发货城市
            viewholder.tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating() + yunlijiaoyis.get(position).getNvc_orginating_detail_address());
            //收货城市
            viewholder.tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination() + yunlijiaoyis.get(position).getNvc_destination_detail_address());
            //车长
            viewholder.tv_weight_volume.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the details screen with the row's identifier under the extra key
                    // "cid".
                    startActivity(new Intent(getActivity(), YunliDetailsActivity.class).putExtra("cid",yunlijiaoyis.get(position).getI_ct_identifier()));
                }
            });

                // Shows the residual capacity followed directly by its unit string.
                viewholder.tv_jiage.setText(yunlijiaoyis.get(position).getD_residual_capacity()+ yunlijiaoyis.get(position).getNvc_capacity_unit());
            // Writes an empty string when there is no time, so a reused holder does not keep the
            // previous row's time.
            if(!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time())){
                viewholder.tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time());
            } else {
                viewholder.tv_time.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return yunlijiaoyis.size();
        }
        /**
         * Appends the rows and redraws the whole list.
         */
        public void addAll(List<Yunlijiaoyi> commentlist) {
            yunlijiaoyis.addAll(commentlist);
            notifyDataSetChanged();
        }
        /**
         * Does not notify the view; the callback always calls addAll right after, and that call
         * redraws.
         */
        public void clear() {
            yunlijiaoyis.clear();
        }

        /**
         * Looks up the six TextViews once per inflated row, so binding only sets their text.
         */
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
