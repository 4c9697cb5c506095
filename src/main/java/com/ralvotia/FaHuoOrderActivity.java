/*
 * Shows orders in six status tabs, each a fragment in a ViewPager tied to a TabLayout, and opens
 * on the tab index passed in the starting intent. The title-bar submit button opens
 * FaHuoOrderShaiXuanActivity with the current tab index. When that screen returns result code 1,
 * the filter values are stored and passed to that tab's fragment through setNvc_startime. The
 * fragments list is shared by initView, the adapter and onActivityResult, and the adapter replaces
 * its entries with the instances actually attached.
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
import android.view.WindowManager;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.fragment.FaHuoDaiFuKuanOrderFragment;
import com.ralvotia.fragment.FaHuoDaiJiaoHuoFragment;
import com.ralvotia.fragment.FaHuoDaiPaiCheOrderFragment;
import com.ralvotia.fragment.FaHuoDaiShouHuoFragment;
import com.ralvotia.fragment.FaHuoJiaoYiChengGongFragment;
import com.ralvotia.fragment.FaHuoOrderAllFragment;

import java.util.ArrayList;
import java.util.List;

public class FaHuoOrderActivity extends BaseActivity {

    /**
     * Tab labels, in the same order as the fragments added in initView; the array's length of six
     * sets the page count, and an index into it is the position and select value exchanged with
     * the filter screen.
     */
    private String[] titles = new String[]{"全部", "待派车", "待付款", "待交货", "待收货", "交易成功"};
    public TabLayout tablayout;
    private ViewPager viewPager;
    /**
     * One fragment per tab at that tab's index; getItem indexes it for every page below
     * titles.length, so it must be filled to that size first.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int position = 0;
    private int select = 0;
    private String nvc_startime, nvc_endtime;
    private int i_tt_identifier;
    private TabFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_huo_order);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A missing position key reads as 0, the 全部 tab, but the intent must carry extras or
        // getExtras returns null.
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
                Intent intent = new Intent(FaHuoOrderActivity.this, FaHuoOrderShaiXuanActivity.class);
                intent.putExtra("select", select);
                // Only the result code is checked on return, not this request code.
                startActivityForResult(intent, 1);
            }
        });
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments.add(FaHuoOrderAllFragment.newInstance("", ""));
        fragments.add(FaHuoDaiPaiCheOrderFragment.newInstance("", ""));
        fragments.add(FaHuoDaiFuKuanOrderFragment.newInstance("", ""));
        fragments.add(FaHuoDaiJiaoHuoFragment.newInstance("", ""));
        fragments.add(FaHuoDaiShouHuoFragment.newInstance("", ""));
        fragments.add(FaHuoJiaoYiChengGongFragment.newInstance("", ""));
        adapter = new TabFragmentAdapter(titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                select = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the page fires onPageSelected when position is not 0, which updates select; for
        // 0, select already holds 0.
        viewPager.setCurrentItem(position);
        tablayout.getTabAt(position).select();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes only from the filter screen's search button; closing that screen any other
        // way sets no result, so nothing changes.
        if (resultCode == 1) {
            nvc_startime = data.getStringExtra("nvc_startime");
            nvc_endtime = data.getStringExtra("nvc_endtime");
            i_tt_identifier = data.getIntExtra("i_tt_identifier", 0);
            String guangjianzi = data.getStringExtra("gjz");
            int selected = data.getIntExtra("select", 0);
            // 1 means order number, 2 goods name and 3 the third search field, as chosen on the
            // filter screen; 0 only if the extra is absent.
            int type = data.getIntExtra("type", 0);
            // The filter screen sends back the select it received, so selected normally equals
            // select and fragments.get(select) holds the class cast in the matching branch.
            viewPager.setCurrentItem(selected);
            if (selected == 0) {
                FaHuoOrderAllFragment fragment = (FaHuoOrderAllFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 1) {
                FaHuoDaiPaiCheOrderFragment fragment = (FaHuoDaiPaiCheOrderFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 2) {
                FaHuoDaiFuKuanOrderFragment fragment = (FaHuoDaiFuKuanOrderFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 3) {
                FaHuoDaiJiaoHuoFragment fragment = (FaHuoDaiJiaoHuoFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 4) {
                FaHuoDaiShouHuoFragment fragment = (FaHuoDaiShouHuoFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            } else if (selected == 5) {
                FaHuoJiaoYiChengGongFragment fragment = (FaHuoJiaoYiChengGongFragment) fragments.get(select);
                fragment.setNvc_startime(nvc_startime, nvc_endtime, i_tt_identifier, type, guangjianzi);
            }
        }

    }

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
            // The manager may hand back an existing or restored fragment instead of calling
            // getItem, so storing it here keeps later casts and setNvc_startime calls on the
            // attached instance.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
