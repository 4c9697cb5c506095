/*
 * Shows the user agreement page: inflates its layout, hands the activity to
 * BaseApplication.instance.addActivity, then sets up the shared title bar and puts the page name
 * in its title.
 */
package com.ralvotia;

import android.os.Bundle;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

/**
 * 用户协议
 */
public class YonhuxieyiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yonhuxieyi);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("用户协议");
    }
}
