/*
 * Shows the company qualification page for a user in a JavaScript-enabled WebView, choosing the
 * usertype query value from the intent's isInformation flag and BaseApplication.CooperationType.
 */
package com.ralvotia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Timber;

/**
 * 企业资质
 */
public class ZiZhiActivity extends BaseActivity {


    private WebView webView;
    private int userid;
    private boolean isInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_zhi);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("企业资质");
        // Defaults to 0 when the intent carries no userid.
        userid = getIntent().getIntExtra("userid", 0);
        isInformation = getIntent().getBooleanExtra("isInformation", false);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes long presses, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // With isInformation, CooperationType is sent as usertype unchanged; otherwise a type of 1
        // is sent as 2 and a type of 2 is sent as 1.
        if (isInformation) {
            webView.loadUrl("http://api.freight.example/ywb/mine/CompanyQualification.html?userid=" + userid + "&usertype=" + BaseApplication.CooperationType);
        } else {
            // Any CooperationType other than 1 or 2 leaves the WebView with no page loaded.
            if (BaseApplication.CooperationType == 1) {
                webView.loadUrl("http://api.freight.example/ywb/mine/CompanyQualification.html?userid=" + userid + "&usertype=2");
                Timber.d("打印：", "http://api.freight.example/ywb/mine/CompanyQualification.html?userid=" + userid + "&usertype=2");
            } else if (BaseApplication.CooperationType == 2) {
                webView.loadUrl("http://api.freight.example/ywb/mine/CompanyQualification.html?userid=" + userid + "&usertype=1");
                Timber.d("打印：", "http://api.freight.example/ywb/mine/CompanyQualification.html?userid=" + userid + "&usertype=1");
            }
        }

    }
}
