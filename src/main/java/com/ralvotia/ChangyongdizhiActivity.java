/*
 * Shows a screen with two text entries under the title set in initView. Tapping tv_zhuanghuo opens
 * ZhuanghuodizhiActivity, and tapping tv_xiehuo opens XiehuodizhiActivity. onCreate sets the
 * layout and registers the activity with BaseApplication before initView wires the taps. Nothing
 * is loaded or stored here.
 */
package com.ralvotia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

/**
 * 常用地址
 */

public class ChangyongdizhiActivity extends BaseActivity {

    private TextView tv_zhuanghuo, tv_xiehuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changyongdizhi);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("常用地址");

        tv_zhuanghuo = (TextView) findViewById(R.id.tv_zhuanghuo);
        tv_xiehuo = (TextView) findViewById(R.id.tv_xiehuo);
        tv_zhuanghuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ZhuanghuodizhiActivity.class);
            }
        });
        tv_xiehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(XiehuodizhiActivity.class);
            }
        });
    }
}
