/*
 * Shows an exhibitor's capacity list in a WebView and adapts the native header as the user moves
 * between that list and its linked pages. initView reads the exhibitor id and enables JavaScript
 * with the "wl" login bridge. It installs a WebViewClient that keeps links in the view and sets
 * the title, header and close image for whichever page finished loading, then loads the list page.
 * The current login state picks the user id sent with the list page, and it also decides whether
 * tapping the contact page sends a guest to LoginActivity.
 */
package com.ralvotia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Timber;

public class YunliZhantingActivity extends BaseActivity {
    private Handler handler = new Handler();
    private WebView webView;
    private View include;
    private ImageView img_finsh;
    /**
     * Exhibitor id from the "id" extra, 0 when absent, sent as exhiUserid.
     */
    private  int id;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanting);
        BaseApplication.instance.addActivity(this);
        initView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getIntExtra("id", 0);
        webView = (WebView) findViewById(R.id.webView);
        img_finsh = (ImageView) findViewById(R.id.img_finsh);
        img_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        include = findViewById(R.id.include);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new jsHd(), "wl");
        webView.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                }
        );

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing the click listener on every finished page means the tap-to-login
                // listener set below lasts only while the contact page is shown.
                webView.setOnClickListener(null);
                if (url.indexOf("CapacityList") != -1) {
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
                    tv_title.setText("联系方式");
                    img_finsh.setVisibility(View.GONE);
                    // Guests on the contact page are sent to LoginActivity when they tap the
                    // WebView; logged-in users get no listener.
                    if (!BaseApplication.islogin){
                        webView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(YunliZhantingActivity.this,LoginActivity.class));
                            }
                        });
                    }
                }
                if (url.indexOf("TransportDetails") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("运力详情");
                    img_finsh.setVisibility(View.GONE);
                }
                if (url.indexOf("CompanyEvaluation") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("企业评价");
                    // Only the evaluation page hides the share button; the other pages leave its
                    // visibility as it was.
                    tv_submit.setVisibility(View.GONE);
                    img_finsh.setVisibility(View.GONE);
                }
            }
        });
        String url ;
        // Logged-in users are identified by BaseApplication.UserId; guests send userid=0. Only the
        // logged-in address is logged.
        if (BaseApplication.islogin){
            url = "https://app.example/ywb/exhibition/CapacityList.html?exhiUserid=" + id + "&usertype=2&userid=" + BaseApplication.UserId;
            webView.loadUrl(url);
            Timber.d(url);
        }else{
            url = "https://app.example/ywb/exhibition/CapacityList.html?exhiUserid=" + id + "&usertype=2&userid=0";
            webView.loadUrl(url);
        }
    }

    /**
     * Same bridge as in the details screen: the page calls login() under "wl", and the posted
     * runnable opens LoginActivity on the main thread.
     */
    class jsHd {
        @JavascriptInterface
        public void login() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    openActivity(LoginActivity.class);
                }
            });
        }
    }

}
