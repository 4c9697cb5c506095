/*
 * Hosts a single fragment chosen by the "title" extra, which also becomes the header text. The
 * "id" extra, 0 when absent, is passed as a string to whichever fragment is chosen. onCreate calls
 * initView before setFragment because the title has to be read first.
 */
package com.ralvotia;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.fragment.CarsSourcesDetailsFragment;
import com.ralvotia.fragment.GoodsSourcesDetailsFragment;
import com.ralvotia.fragment.QiangdanshuliangDetailsFragment;
import com.ralvotia.fragment.SearchFragment;

/**
 * Fragment的详情页（有搜索，运力详情，货源详情，抢单数量详情）
 */

public class DetailsActivity extends BaseActivity {
    private String title;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        BaseApplication.instance.addActivity(this);

        initView();
        setFragment();
    }

    @Override
    protected void initView() {
        super.initView();

        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
        tv_title.setText(title);
    }

    private void setFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Each title is matched exactly. A title that matches none of these commits an empty
        // transaction, which leaves view_replace as the layout defines it.
        if ("搜索".equals(title)) {
            transaction.replace(R.id.view_replace, SearchFragment.newInstance(id + "", ""));
        } else if ("货源详情".equals(title)) {
            transaction.replace(R.id.view_replace, GoodsSourcesDetailsFragment.newInstance(id + "", ""));
        } else if ("运力详情".equals(title)) {
            transaction.replace(R.id.view_replace, CarsSourcesDetailsFragment.newInstance(id + "", ""));
        }else if ("抢单数量详情".equals(title)){
            transaction.replace(R.id.view_replace, QiangdanshuliangDetailsFragment.newInstance(id+"",""));
        }
        transaction.commit();
    }
}
