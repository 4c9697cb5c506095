/*
 * Shows an exhibitor's goods list, chosen by the id extra, in a JavaScript-enabled WebView and
 * adjusts the native header as the user moves between pages. initView binds the views, registers
 * jsHd as wl and loads the list with the user id, or 0 when logged out. After each page load,
 * onPageFinished clears the WebView's click listener and then matches page names in the URL to set
 * the title and whether include or img_finsh is visible. On a Contact page for a logged-out user
 * it adds a click listener that opens LoginActivity.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Timber;

public class HuoyuanZhantingActivity extends BaseActivity {
    private WebView webView;
    private int id;
    private View include;
    private ImageView img_finsh;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanting);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Exhibitor id from the id extra, 0 if absent, sent as exhiUserid.
        id=getIntent().getIntExtra("id",0);
        webView= (WebView) findViewById(R.id.webView);
        img_finsh= (ImageView) findViewById(R.id.img_finsh);
        img_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        include=findViewById(R.id.include);
        webView.getSettings().setJavaScriptEnabled(true);
        // Consumes long presses so the WebView's default long-press handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link in this WebView; true marks the load as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cleared on every page so the login listener set for Contact does not stay active
                // after moving to another page.
                webView.setOnClickListener(null);
                // Independent substring checks; a URL matching several names runs each block in
                // turn, and later blocks override earlier ones.
                if (url.indexOf("GoodsList") != -1) {
                    include.setVisibility(View.GONE);
                    img_finsh.setVisibility(View.VISIBLE);
                }
                if (url.indexOf("Information") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("基本信息");
                    img_finsh.setVisibility(View.GONE);
                }
                if (url.indexOf("Contact") != -1) {
                    include.setVisibility(View.VISIBLE);
                    img_finsh.setVisibility(View.GONE);
                    tv_title.setText("联系方式");
                    // Only logged-out users get the login listener; for a logged-in user the
                    // Contact page keeps the cleared listener.
                    if(!BaseApplication.islogin){
                        webView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(HuoyuanZhantingActivity.this,LoginActivity.class));
                            }
                        });
                    }
                }
                if (url.indexOf("GoodsDetails") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("货源详情");
                    img_finsh.setVisibility(View.GONE);
                }
                if (url.indexOf("CompanyEvaluation") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("企业评价");
                    tv_submit.setVisibility(View.GONE);
                    img_finsh.setVisibility(View.GONE);
                }
            }
        });
        // Registered before the first loadUrl so scripts on the first page can already call
        // wl.login().
        webView.addJavascriptInterface(new jsHd(),"wl");
        if(BaseApplication.islogin){
            webView.loadUrl("http://app.cargo-platform.example/ywb/exhibition/GoodsList.html?exhiUserid="+id+"&usertype=1&userid="+ BaseApplication.UserId);
            // Logs the same URL that was just loaded.
            Timber.d("http://app.cargo-platform.example/ywb/exhibition/GoodsList.html?exhiUserid="+id+"&usertype=1&userid="+ BaseApplication.UserId);
        }else{
            webView.loadUrl("http://app.cargo-platform.example/ywb/exhibition/GoodsList.html?exhiUserid="+id+"&usertype=1&userid=0");
            Timber.d("http://app.cargo-platform.example/ywb/exhibition/GoodsList.html?exhiUserid="+id+"&usertype=1&userid=0");
        }
    }
    /**
     * Bridge calls arrive on a background thread, so login hands the activity start to the
     * main-thread handler.
     */
    class jsHd {
        @JavascriptInterface
        public void login() {
            /** 切换到主线程打开登录页*/
            handler.post(new Runnable() {
                @Override
                public void run() {
                    openActivity(LoginActivity.class);
                }
            });
        }
    }
}
