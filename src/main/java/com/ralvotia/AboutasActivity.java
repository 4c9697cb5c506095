/*
 * Shows the static about-us screen: it sets the layout, registers with the application's activity
 * list, then sets the title through the base class's initView.
 */
package com.ralvotia;

import android.os.Bundle;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

/**
 * 关于我们
 */
public class AboutasActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutas);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("关于我们");
    }
}
