/*
 * Fragment pager adapter for the home tabs, filled through addAll and reporting every page as
 * changed so that notifyDataSetChanged rebuilds all of them.
 */
package com.ralvotia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

//首页货源/运力
public class HomeVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public HomeVPAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends after any pages already added; call notifyDataSetChanged afterwards so the pager
     * sees the new count.
     */
    public void addAll(List<Fragment> list) {
        fragments.addAll(list);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    //切换城市后 notifyDataSetChanged 重建页面，重新加载数据
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
