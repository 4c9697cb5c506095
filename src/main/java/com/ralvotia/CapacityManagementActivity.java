/*
 * Shows a three-tab management screen in which a radio group decides which list fragment fills the
 * ll_replace container. The title-bar button opens FabuyunliActivity in add mode. The listener is
 * attached before rd_all is checked, so that first check fires it and loads the initial fragment.
 * Every tab switch builds a new fragment instance, so a tab's previous state is not kept.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.fragment.YunliguanliAllFragment;
import com.ralvotia.fragment.YunliguanliDaijiaoyiFragment;
import com.ralvotia.fragment.YunliguanliTingzhijiaoyiFragment;

public class CapacityManagementActivity extends BaseActivity {
    private RadioGroup rd_group;
    private RadioButton rd_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_management);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("运力管理");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("发布");
        rd_group = findViewById(R.id.rd_group);
        rd_all = findViewById(R.id.rd_all);
        // Each change replaces the container's fragment with a new instance in its own committed
        // transaction; an id not listed commits an empty transaction.
        rd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.rd_all:
                        transaction.replace(R.id.ll_replace, YunliguanliAllFragment.newInstance("", ""));
                        break;
                    case R.id.rd_daijiaoyi:
                        transaction.replace(R.id.ll_replace, YunliguanliDaijiaoyiFragment.newInstance("", ""));
                        break;
                    case R.id.rd_tingzhijiaoyi:
                        transaction.replace(R.id.ll_replace, YunliguanliTingzhijiaoyiFragment.newInstance("", ""));
                        break;
                }
                transaction.commit();
            }
        });
        // Must follow the listener registration, or the container would stay empty until the user
        // taps a tab.
        rd_all.setChecked(true);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "isAdd" true extra tells the opened screen to create a new entry rather than
                // edit one.
                startActivity(new Intent(CapacityManagementActivity.this,FabuyunliActivity.class).putExtra("isAdd",true));
            }
        });
    }
}
