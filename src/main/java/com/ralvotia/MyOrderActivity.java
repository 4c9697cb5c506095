/*
 * Shows the user's orders as six tabbed fragment pages, one per title, starting at the tab index
 * passed in the launching intent. A page listener keeps select equal to the visible page, and the
 * submit button sends it to a filter screen. When that screen returns result code 1, the chosen
 * page is shown and the returned time range, type values and keyword go to that page's fragment.
 * TabFragmentAdapter reads and updates the activity's fragments list, replacing entries with the
 * instances the pager attaches.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.fragment.OrderListDaiFuKuanFragment;
import com.ralvotia.fragment.OrderListDaiJiaoHuoFragment;
import com.ralvotia.fragment.OrderListDaiPaiCheFragment;
import com.ralvotia.fragment.OrderListDaiShouHuoFragment;
import com.ralvotia.fragment.OrderListFragment;
import com.ralvotia.fragment.OrderListJiaoYiChengGongFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private TabLayout tablayout;
    private ViewPager viewPager;
    /**
     * The count of titles sets the page count, and title i labels the fragment added i-th in
     * initView.
     */
    private String[] titles = {"全部", "待派车", "待付款", "待交货", "待收货", "交易成功"};
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter adapter;
    /**
     * Start tab index read from the intent; it must be 0 to 5 for getTabAt to return a tab.
     */
    private int position = 0;


    private String nvc_startime;
    private String nvc_endtime;
    private int i_tt_identifier;
    /**
     * Index of the visible page. It is sent to the filter screen and used to pick the fragment for
     * returned filters.
     */
    private int select = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        BaseApplication.instance.addActivity(this);
        // The launching intent must carry extras holding a position; getExtras() is used without a
        // null check.
        position = getIntent().getExtras().getInt("position");
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("我的订单");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyOrderActivity.this, FaHuoOrderShaiXuanActivity.class);
                intent.putExtra("select", select);
                // Request code 1. onActivityResult checks only the result code, not the request
                // code.
                startActivityForResult(intent, 1);
            }
        });

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The order here must match titles: the full list first, then the five status pages.
        fragments.add(OrderListFragment.newInstance("", ""));
        fragments.add(OrderListDaiPaiCheFragment.newInstance("", ""));
        fragments.add(OrderListDaiFuKuanFragment.newInstance("", ""));
        fragments.add(OrderListDaiJiaoHuoFragment.newInstance("", ""));
        fragments.add(OrderListDaiShouHuoFragment.newInstance("", ""));
        fragments.add(OrderListJiaoYiChengGongFragment.newInstance("", ""));
        adapter = new TabFragmentAdapter(titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept current so the filter screen and onActivityResult know which page is shown.
                select = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A non-zero start page fires onPageSelected, which updates select; page 0 leaves select
        // at its initial 0.
        viewPager.setCurrentItem(position);
        tablayout.getTabAt(position).select();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means filters were chosen, and data must then be non-null.
        if (resultCode == 1) {
            nvc_startime = data.getStringExtra("nvc_startime");
            nvc_endtime = data.getStringExtra("nvc_endtime");
            i_tt_identifier = data.getIntExtra("i_tt_identifier", 0);
            String guangjianzi = data.getStringExtra("gjz");
            int selected = data.getIntExtra("select", 0);
            int type = data.getIntExtra("type", 0);
            // A change of page fires onPageSelected, so select equals selected before the lookups
            // below; if that page was already shown, select already matched it.
            viewPager.setCurrentItem(selected);
            // Each branch casts the entry to the fragment class added at that index; every one of
            // them takes the same five filter values.
            if (selected == 0) {
                OrderListFragment fragment = (OrderListFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 1) {
                OrderListDaiPaiCheFragment fragment = (OrderListDaiPaiCheFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 2) {
                OrderListDaiFuKuanFragment fragment = (OrderListDaiFuKuanFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 3) {
                OrderListDaiJiaoHuoFragment fragment = (OrderListDaiJiaoHuoFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 4) {
                OrderListDaiShouHuoFragment fragment = (OrderListDaiShouHuoFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 5) {
                OrderListJiaoYiChengGongFragment fragment = (OrderListJiaoYiChengGongFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            }
        }
    }


    /**
     * Serves the activity's fragments list to the ViewPager and takes its page count and titles
     * from the array it is given.
     */
    public class TabFragmentAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public TabFragmentAdapter(String[] titles, FragmentManager fm) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Stores the instance the fragment manager returns, which after re-creation can be a
            // restored fragment rather than the one built in initView. This keeps the casts in
            // onActivityResult pointing at the attached page.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so titles and fragments must have the same length.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
