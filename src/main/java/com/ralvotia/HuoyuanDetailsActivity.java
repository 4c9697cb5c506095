/*
 * Shows one supply entry, chosen by the sid extra, in a JavaScript-enabled WebView and lays native
 * controls over the page. initView binds the views, loads the details page with the user id (0
 * when logged out) and sets up sharing. After each page load, onPageFinished switches the title
 * and which buttons show by looking for page names in the loaded URL. GetSupplyTradeInfo posts the
 * sid with the application's nodeType and resourcePlatform, and uses the returned GoodsDetails to
 * pick whether tv_qiangdan or tv_jieshu shows and what tv_qiangdan does when tapped. It runs once
 * from onCreate and again each time a GoodsDetails page finishes loading, while pages reach back
 * through the object registered as wl to open LoginActivity.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.GoodsDetails;
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HuoyuanDetailsActivity extends BaseActivity {
    private WebView webView;
    /**
     * Entry id from the sid extra, 0 if absent; it goes into the page URL, the share text and the
     * trade request.
     */
    private int sid;
    private TextView tv_qiangdan;
    private TextView tv_jieshu;
    /**
     * Passed on unchanged to QiangdanActivity in its bundle.
     */
    private boolean isMap;
    private Huoyuanjiaoyi huoyuanjiaoyi;
    private ImageView img_finsh;
    private View include;
    private int state;
    /**
     * Created with the activity on the main thread, so work posted to it runs on the UI thread;
     * jsHd uses it to leave the JavaScript bridge thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoyuan_details);
        BaseApplication.instance.addActivity(this);
        // initView must run before the request: it reads sid, which GetSupplyTradeInfo sends, and
        // binds tv_qiangdan and tv_jieshu, which the response toggles.
        initView();
        GetSupplyTradeInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("货源详情");
        isMap = getIntent().getBooleanExtra("isMap", false);
        sid = getIntent().getIntExtra("sid", 0);
        huoyuanjiaoyi = (Huoyuanjiaoyi) getIntent().getSerializableExtra("Huoyuanjiaoyi");
        include = findViewById(R.id.include);
        webView = (WebView) findViewById(R.id.webView);
        tv_qiangdan = (TextView) findViewById(R.id.tv_qiangdan);
        tv_jieshu = ((TextView) findViewById(R.id.tv_jieshu));
        img_finsh = (ImageView) findViewById(R.id.img_finsh);
        img_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Exposes jsHd to page scripts under the name wl, so a page can call wl.login().
        webView.addJavascriptInterface(new jsHd(),"wl");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps navigation inside this WebView instead of handing links to another app;
                // returning true tells the WebView the load is already handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each check is a separate substring test, not an else-if chain, so a URL holding
                // several page names runs every matching block in order and the last one decides
                // the shared views.
                if (url.indexOf("GoodsList") != -1) {
                    img_finsh.setVisibility(View.VISIBLE);
                    tv_qiangdan.setVisibility(View.GONE);
                    tv_jieshu.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.GONE);
                }
                if (url.indexOf("Information") != -1) {
                    img_finsh.setVisibility(View.GONE);
                    include.setVisibility(View.VISIBLE);
                    tv_jieshu.setVisibility(View.GONE);
                    tv_title.setText("基本信息");
                    tv_qiangdan.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.GONE);
                }
                if (url.indexOf("Contact") != -1) {
                    img_finsh.setVisibility(View.GONE);
                    include.setVisibility(View.VISIBLE);
                    tv_jieshu.setVisibility(View.GONE);
                    tv_title.setText("联系方式");
                    tv_qiangdan.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.GONE);
                }
                if (url.indexOf("GoodsDetails") != -1) {
                    img_finsh.setVisibility(View.GONE);
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("货源详情");
                    tv_submit.setVisibility(View.VISIBLE);
                    // Reloads trade info whenever the details page shows, so the buttons follow
                    // the current state after coming back from another page; the first page load
                    // therefore sends a second request after the one from onCreate.
                    GetSupplyTradeInfo();
                }
                if (url.indexOf("CompanyEvaluation") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("企业评价");
                    tv_submit.setVisibility(View.GONE);
                    img_finsh.setVisibility(View.GONE);
                    tv_qiangdan.setVisibility(View.GONE);
                    tv_jieshu.setVisibility(View.GONE);
                }
            }
        });
        // Logged-out users are sent as userid 0.
        if (BaseApplication.islogin) {
            webView.loadUrl("http://app.cargo-platform.example/ywb/details/GoodsDetails.html?sid=" + sid + "&userid=" + BaseApplication.UserId + "&app=1");
        } else {
            webView.loadUrl("http://app.cargo-platform.example/ywb/details/GoodsDetails.html?sid=" + sid + "&userid=" + 0 + "&app=1");
        }
        // Shares the details link as plain text through the system chooser, with the app name as
        // subject.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share_intent=new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.setType("text/plain");//设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));//添加分享内容标题
                share_intent.putExtra(Intent.EXTRA_TEXT, "http://app.cargo-platform.example/ywb/details/GoodsDetails.html?sid=" + sid + "&userid=" + BaseApplication.UserId);//添加分享内容
                //创建分享的Dialog
                share_intent=Intent.createChooser(share_intent,"分享到");
                startActivity(share_intent);
            }
        });
    }

    private void GetSupplyTradeInfo() {
        // Request fields; sid is sent as text.
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("sid", sid + "");
        Xutils.getInstance().post("http://app.cargo-platform.example/Trade/GetSupplyTradeInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data,int total) {
                // Only IsSucess 1 is handled; any other result leaves both buttons as they were.
                if (IsSucess == 1) {
                    final GoodsDetails goodsDetails = JSON.parseObject(data, GoodsDetails.class);
                    // Formatting now at minute precision and parsing it back drops the seconds, so
                    // both sides compare at the same precision: at 12:30:45 with an end time of
                    // 12:31, now becomes 12:30, which is before, so tv_qiangdan shows; with an end
                    // time of 12:30 it is not before, so tv_jieshu shows.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String date = formatter.format(curDate);
                    final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm") ;
                    try {
                        // tv_qiangdan needs both an end time still ahead and an i_bidding_state
                        // other than 2; if the end time does not match the pattern, ParseException
                        // skips both branches and visibility stays unchanged.
                        if (df.parse(date).before(df.parse(goodsDetails.getNvc_end_time())) && goodsDetails.getI_bidding_state()!=2) {
                            tv_qiangdan.setVisibility(View.VISIBLE);
                            tv_jieshu.setVisibility(View.GONE);
                        } else {
                            tv_qiangdan.setVisibility(View.GONE);
                            tv_jieshu.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Each successful response replaces this listener, so a tap uses the
                    // GoodsDetails from the latest response.
                    tv_qiangdan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only CooperationType 2 may continue to QiangdanActivity; any other
                            // value gets a toast instead.
                            if(BaseApplication.CooperationType==2){
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMap", isMap);
                                bundle.putSerializable("GoodsDetails", goodsDetails);
                                openActivity(QiangdanActivity.class, bundle);
                            }else{
                                CustomToast.showToast("只有承运方能抢单！");
                            }
                        }
                    });
                }
            }
        });
    }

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
