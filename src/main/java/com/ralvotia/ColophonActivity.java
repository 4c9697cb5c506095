/*
 * Shows a version-history screen whose text starts with the installed package's versionName,
 * followed by a fixed feature list.
 */
package com.ralvotia;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

/**
 * 版本记录
 */
public class ColophonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colophon);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("版本记录");
        String versionName = "";
        // If the lookup fails, versionName stays empty and both places print only "V" with nothing
        // after it.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.tv_content)).setText("当前版本：V" + versionName + "\n\nV" + versionName
                + "\n货源发布与抢单、运力发布与抢单、订单管理、车辆与司机管理、常用地址、账户管理、地图找货找车。");
    }
}
