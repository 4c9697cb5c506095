/*
 * Shows the current company logo when a non-empty companyLogo string is passed, and relays a newly
 * chosen picture back to the caller. Picking is delegated to SelectPicActivity. Its photo_path
 * result is passed on under the key path, and this screen then closes at once, so nothing is
 * uploaded here.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

import org.xutils.x;

/**
 * 公司logo：显示当前logo，选择新图片后返回其本地路径 path
 */
public class CompanyLogoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_logo);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("公司logo");
        String companyLogo = getIntent().getStringExtra("companyLogo");
        // A missing or empty logo leaves the image view with its layout default.
        if (!TextUtils.isEmpty(companyLogo)) {
            x.image().bind((ImageView) findViewById(R.id.img_company_logo), companyLogo);
        }
        findViewById(R.id.tv_select_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CompanyLogoActivity.this, SelectPicActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null result or another request code keeps this screen open with no
        // result set.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", data.getStringExtra("photo_path")));
            finish();
        }
    }
}
