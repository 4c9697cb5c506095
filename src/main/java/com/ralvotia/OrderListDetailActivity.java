/*
 * Shows an order's details in a WebView. The page address is built from the "id" intent extra plus
 * the user's CooperationType and UserId. As the page navigates, onPageFinished checks the new URL
 * for keywords and toggles the include view, the title and tv_submit. Script in the page can call
 * login() on the object registered as "wl", which opens LoginActivity on the main thread.
 */
package com.ralvotia;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Timber;

public class OrderListDetailActivity extends BaseActivity {

    private WebView webView;
    private View include;
    /**
     * Taken from the "id" extra; 0 when absent.
     */
    private int orderid;
    /**
     * Created on the main thread with the activity, so runnables posted to it run on the UI
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_detail);
        orderid = getIntent().getIntExtra("id", 0);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("订单详情");
        webView = (WebView) findViewById(R.id.webViewDetail);
        include=findViewById(R.id.include);

        // JavaScript must be on both for the page itself and for the interface registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        //与js交互
        webView.addJavascriptInterface(new jsHd(), "wl");
        //禁止长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the default long-press handling never
                // runs.
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.d("打印："+url);

                // These checks are independent ifs run in order, so a URL matching several
                // keywords ends with the settings of the last match.
                if (url.indexOf("GoodsList") != -1) {
                    include.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.GONE);
                }

                if (url.indexOf("Information") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("基本信息");
                    tv_submit.setVisibility(View.GONE);
                }

                if (url.indexOf("Contact") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("联系方式");
                    tv_submit.setVisibility(View.GONE);
                }

                if (url.indexOf("GoodsDetails") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("货源详情");
                    tv_submit.setVisibility(View.VISIBLE);
                }

            }
        });
        // The query carries orderid, usertype from CooperationType, and userid.
        webView.loadUrl("http://logistics.example/ywb/mine/OrderInfo.html?orderid=" + orderid + "&usertype=" + BaseApplication.CooperationType + "&userid=" + BaseApplication.UserId);
        Timber.d("@@@@ url=http://logistics.example/ywb/OrderInfo.html?orderid=" + orderid + "&usertype=" + BaseApplication.CooperationType + "&userid=" + BaseApplication.UserId);
    }

    //js接口类
    class jsHd {
        /**
         * JavaScript interface calls arrive off the UI thread, so the navigation is posted to the
         * main-thread handler.
         */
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
