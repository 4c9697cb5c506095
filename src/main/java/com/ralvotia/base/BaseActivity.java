/*
 * Base activity for the app's pages: subclasses call setContentView and then initView, which looks
 * up the shared title-bar views and makes the back arrow close the page; openActivity starts
 * another activity with optional extras.
 */
package com.ralvotia.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotia.R;

/**
 * 所有页面的基类：标题栏（title_bar）与页面跳转
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView tv_title;
    protected TextView tv_submit;
    protected ImageView img_back;
    protected TextView tv_shangyibu;//上一步

    /**
     * 子类在 setContentView 之后自己调用；找标题栏控件，缺少的控件为 null。
     * tv_submit、tv_shangyibu 的默认隐藏由布局决定
     */
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_shangyibu = (TextView) findViewById(R.id.tv_shangyibu);
        if (img_back != null) {
            img_back.setOnClickListener(this);
        }
    }

    /**
     * Only the back arrow is handled here; a subclass that overrides onClick and still wants the
     * back arrow to close the page must pass other ids on to super.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
