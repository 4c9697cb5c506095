/*
 * Shows one transport capacity offer in a WebView and lets a shipper grab it. initView reads the
 * offer id from the intent, wires the buttons and a WebViewClient, and loads the details page. The
 * WebViewClient keeps links inside the view and sets the native title, share button, grab and
 * ended labels and close image to suit whichever page just finished loading. GetCapacityTradeInfo
 * is called from onCreate and again whenever the details page finishes loading. It fills the
 * sender and departure fields that the grab button forwards to FabuhuoyuanActivity, and shows
 * either the grab or the ended label depending on whether departure is still ahead. Pages can call
 * login() on the object registered as "wl" to open LoginActivity.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.YunLiDetails;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class YunliDetailsActivity extends BaseActivity {
    private Handler handler = new Handler();
    /**
     * Offer id taken from the "cid" extra, 0 when absent; it is used in the page address, the
     * share text, the info request and the grab intent.
     */
    private int cid;
    private WebView webView;
    private View include;
    private TextView tv_qiangdan;
    private TextView tv_jieshu;
    private ImageView img_finsh;
    private String token;
    /**
     * These four fields are set only by a successful GetCapacityTradeInfo response; until then
     * they hold null or 0, and the grab button forwards them as they are.
     */
    private String nvc_sendername;
    private int i_sender_identifier;
    private int ContactID;
    private String nvc_depart_time;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunli_details);
        BaseApplication.instance.addActivity(this);
        initView();
        GetCapacityTradeInfo();
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("运力详情");
        cid = getIntent().getIntExtra("cid", 0);
        webView = (WebView) findViewById(R.id.webView);
        include = findViewById(R.id.include);
        tv_qiangdan = (TextView) findViewById(R.id.tv_qiangdan);
        tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);
        img_finsh = (ImageView) findViewById(R.id.img_finsh);

        tv_qiangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only cooperation type 1 may grab; any other type gets a toast saying only the
                // shipper may grab orders.
                if (BaseApplication.CooperationType==1){
                    Intent intent = new Intent(YunliDetailsActivity.this, FabuhuoyuanActivity.class);
                    intent.putExtra("cid",cid);
                    intent.putExtra("isQiangdan",true);
                    intent.putExtra("nvc_sendername",nvc_sendername);
                    intent.putExtra("i_sender_identifier",i_sender_identifier);
                    intent.putExtra("ContactID",ContactID);
                    // The departure time is forwarded under the key "detime", not under its field
                    // name.
                    intent.putExtra("detime",nvc_depart_time);
                    startActivity(intent);
                }else{
                    CustomToast.showToast("只有发货方允许抢单!");
                }

            }
        });
        img_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new jsHd(), "wl");
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not start.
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
                // On the list page the native header is hidden and only the floating close image
                // remains.
                if (url.indexOf("CapacityList") != -1) {
                    include.setVisibility(View.GONE);
                    tv_submit.setVisibility(View.GONE);
                    tv_qiangdan.setVisibility(View.GONE);
                    tv_jieshu.setVisibility(View.GONE);
                    img_finsh.setVisibility(View.VISIBLE);
                }
                if (url.indexOf("Information") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("基本信息");
                    tv_submit.setVisibility(View.GONE);
                    tv_qiangdan.setVisibility(View.GONE);
                    tv_jieshu.setVisibility(View.GONE);
                    img_finsh.setVisibility(View.GONE);
                }
                if (url.indexOf("Contact") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("联系方式");
                    tv_submit.setVisibility(View.GONE);
                    tv_qiangdan.setVisibility(View.GONE);
                    tv_jieshu.setVisibility(View.GONE);
                    img_finsh.setVisibility(View.GONE);
                }
                if (url.indexOf("TransportDetails") != -1) {
                    include.setVisibility(View.VISIBLE);
                    tv_title.setText("运力详情");
                    tv_submit.setVisibility(View.VISIBLE);
                    img_finsh.setVisibility(View.GONE);
                    // Re-running the request each time the details page finishes keeps the grab
                    // and ended labels current after navigating back to it.
                    GetCapacityTradeInfo();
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
        // The in-app address adds app=1; the shared address built in the share listener omits it.
        String url = "http://app.example/ywb/details/TransportDetails.html?cid=" + cid + "&userid=" + BaseApplication.UserId+"&app=1";
        webView.loadUrl(url);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.setType("text/plain");//设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));//添加分享内容标题
                share_intent.putExtra(Intent.EXTRA_TEXT,"http://app.example/ywb/details/TransportDetails.html?cid=" + cid + "&userid=" + BaseApplication.UserId);//添加分享内容
                //创建分享的Dialog
                share_intent = Intent.createChooser(share_intent, "分享到");
                startActivity(share_intent);
            }
        });
    }


    /**
     * Posts nodeType, resourcePlatform and cid. Only IsSucess == 1 is handled, by parsing data
     * into YunLiDetails; any other result leaves the fields and labels unchanged.
     */
    private void GetCapacityTradeInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("cid",cid+"");
        Xutils.getInstance().post("http://app.example/Trade/GetCapacityTradeInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data,int total) {
                if(IsSucess == 1){
                    YunLiDetails yunLiDetails = JSON.parseObject(data, YunLiDetails.class);
                    nvc_sendername = yunLiDetails.getNvc_Company();
                    i_sender_identifier = yunLiDetails.getI_ui_identifier();
                    ContactID = yunLiDetails.getContactID();
                    nvc_depart_time = yunLiDetails.getNvc_depart_time();
                    // The current time is formatted to minutes and parsed back, which drops
                    // seconds so both sides compare at minute precision. For example, with
                    // departure at 10:31, a time of 10:30:59 becomes 10:30, is before it, and
                    // shows the grab label. At 10:31:20 the two values are equal, before() is
                    // false, and the ended label shows.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String date = formatter.format(curDate);
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        if (df.parse(date).before(df.parse(yunLiDetails.getNvc_depart_time()))){
                            tv_qiangdan.setVisibility(View.VISIBLE);
                            tv_jieshu.setVisibility(View.GONE);
                        }else{
                            tv_qiangdan.setVisibility(View.GONE);
                            tv_jieshu.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Bridge object exposed to page scripts as "wl". Script calls arrive off the main thread, so
     * login() posts to the handler created with the activity before it opens LoginActivity.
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
