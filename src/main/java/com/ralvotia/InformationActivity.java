/*
 * Presents a company-information menu whose four entries each open a screen or log out. The entry
 * held in tv_change_psw is shown only when BaseApplication.CooperationType is 1 or 2; it opens
 * ZiZhiActivity for the current user. The tv_contact entry opens ChangePswActivity.
 */
package com.ralvotia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

/**
 * 企业信息
 */

public class InformationActivity extends BaseActivity {
    private TextView tv_basic_info;
    private TextView tv_contact;
    private TextView tv_change_psw;
    private TextView tv_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("企业信息");
        tv_basic_info = (TextView) findViewById(R.id.tv_basic_info);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_change_psw = (TextView) findViewById(R.id.tv_change_psw);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        // For any other CooperationType value this entry is hidden.
        if (BaseApplication.CooperationType == 1 || BaseApplication.CooperationType == 2) {
            tv_change_psw.setVisibility(View.VISIBLE);
        } else {
            tv_change_psw.setVisibility(View.GONE);
        }

        tv_basic_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(BasicInfoActivity.class);
            }
        });
        tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ChangePswActivity.class);
            }
        });
        tv_change_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ZiZhiActivity gets the current user id and an isInformation flag set to true, so
                // it can tell it was opened from this screen.
                Bundle bundle = new Bundle();
                bundle.putInt("userid", BaseApplication.UserId);
                bundle.putBoolean("isInformation", true);
                openActivity(ZiZhiActivity.class, bundle);
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs out through the application object, then finishes this screen.
                BaseApplication.instance.logout();
                finish();
            }
        });
    }
}
