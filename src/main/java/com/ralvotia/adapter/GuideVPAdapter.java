/*
 * Pager adapter for the guide screen that shows one caller-supplied ImageView per page, adding a
 * page's view to the container when the pager asks for it and removing it again when the page is
 * dropped.
 */
package com.ralvotia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

//引导页
public class GuideVPAdapter extends PagerAdapter {
    /**
     * Kept by reference, so the caller's list defines the pages and their order.
     */
    private List<ImageView> views;

    public GuideVPAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
