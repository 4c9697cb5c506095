/*
 * Menu screen with two entries, one opening CheliangxinxiActivity and the other SijixinxiActivity,
 * both through the base activity's openActivity; no data is loaded here.
 */
package com.ralvotia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

public class VehicleManagementActivity extends BaseActivity {
    private TextView tv_cheliang, tv_siji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_management);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("车辆管理");
        tv_cheliang = (TextView) findViewById(R.id.tv_cheliang);
        tv_siji = (TextView) findViewById(R.id.tv_siji);
        // Each entry only navigates and passes no extras, so the opened screen loads its own data.
        tv_cheliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CheliangxinxiActivity.class);
            }
        });
        tv_siji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SijixinxiActivity.class);
            }
        });
    }
}
