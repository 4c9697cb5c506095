/*
 * Management screen whose radio group swaps one of three fragments into a shared container, with a
 * header button that opens the publish screen in add mode. The check-change listener is the only
 * place that loads fragments, so the first one appears only because rd_all is checked after the
 * listener is set.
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
import com.ralvotia.fragment.HuoyuanguanliAllFragment;
import com.ralvotia.fragment.HuoyuanguanliDaijiaoyiFragment;
import com.ralvotia.fragment.HuoyuanguanliTingzhijiaoyiFragment;

public class SupplyManagementActivity extends BaseActivity {
    private RadioButton rd_all;
    private RadioGroup rd_group;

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
        tv_title.setText("货源管理");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("发布");
        rd_group = (RadioGroup) findViewById(R.id.rd_group);
        rd_all = (RadioButton) findViewById(R.id.rd_all);
        rd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.rd_all:
                        // Each selection builds a new fragment instance and replaces whatever is
                        // in the container, so the previous tab's state is not kept.
                        transaction.replace(R.id.ll_replace, HuoyuanguanliAllFragment.newInstance("", ""));
                        break;
                    case R.id.rd_daijiaoyi:
                        transaction.replace(R.id.ll_replace, HuoyuanguanliDaijiaoyiFragment.newInstance("", ""));
                        break;
                    case R.id.rd_tingzhijiaoyi:
                        transaction.replace(R.id.ll_replace, HuoyuanguanliTingzhijiaoyiFragment.newInstance("", ""));
                        break;
                }
                transaction.commit();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdd set to true tells the publish screen to create a new entry.
                startActivity(new Intent(SupplyManagementActivity.this, FabuhuoyuanActivity.class).putExtra("isAdd",true));
            }
        });
        // Must run after the listener is registered; checking the button first would leave the
        // container empty until the user taps a tab.
        rd_all.setChecked(true);
    }
}
