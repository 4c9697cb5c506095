/*
 * Builds the personal-center screen: it inflates the layout, looks up every tappable view and
 * routes all of their clicks through one onClick switch on view id. Which rows are visible, and
 * what the avatar and name show, is decided in onResume from the static login flag and
 * CooperationType held in BaseApplication, so the screen reflects the current state each time it
 * comes back. When logged in, onResume also posts a request whose reply fills three counters that
 * the account-management row reads later. Most rows open an activity through openActivity from
 * BaseFragment, and the order rows pass a tab position in a Bundle. The share and app-market rows
 * build system intents directly.
 */
package com.ralvotia.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.AboutasActivity;
import com.ralvotia.AccountsManagementActivity;
import com.ralvotia.CapacityManagementActivity;
import com.ralvotia.ChangyongdizhiActivity;
import com.ralvotia.ColophonActivity;
import com.ralvotia.ContactActivity;
import com.ralvotia.CustomerManagementActivity;
import com.ralvotia.FaHuoOrderActivity;
import com.ralvotia.FeedbackActivity;
import com.ralvotia.Huoyuanqiangdan2Activity;
import com.ralvotia.HuoyuanqiangdanActivity;
import com.ralvotia.InformationActivity;
import com.ralvotia.LoginActivity;
import com.ralvotia.MyOrderActivity;
import com.ralvotia.MyWatchlistActivity;
import com.ralvotia.R;
import com.ralvotia.SupplyManagementActivity;
import com.ralvotia.VehicleManagementActivity;
import com.ralvotia.Yunliqiangdan2Activity;
import com.ralvotia.YunliqiangdanActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Filled in onCreate from the arguments, and left null when the fragment was created without a
     * Bundle.
     */
    private String mParam1;
    private String mParam2;
    private CircleImageView img_head_portrait;
    private TextView tv_user_name;
    private TextView tv_yjfk;
    private TextView tv_gywm;
    private TextView tv_fxrj;
    private TextView tv_gghp;
    private TextView tv_bbjl;
    private TextView tv_qiyexinxi1;
    private TextView tv_quanbudingdan;
    private TextView tv_daipaiche;
    private TextView tv_daifukuan;
    private TextView tv_daijiaohuo;
    private TextView tv_daishouhuo;
    private TextView tv_jiaoyichenggong;
    private TextView tv_zhanghuguanli;
    private TextView tv_huoyuanguanli;
    private TextView tv_yunliguanli;
    private TextView tv_huoyuanqiangdan;
    private TextView tv_yunliqiangdan;
    private TextView tv_qiyexinxi2;
    private TextView tv_kehuguangli;
    private TextView tv_changyongdizhi;
    private TextView tv_cheliangguanli;
    private TextView tv_lianxifangshi;
    private TextView tv_wodeguanzhu;
    /**
     * Counters returned by GetAccountInfoCount. They are 0 until a successful reply arrives, then
     * keep the last values received, and all three are forwarded to the account-management screen.
     */
    private int count_1;
    private int count_2;
    private int count_3;
    /**
     * Block of rows shown only to a logged-in user whose CooperationType is 1 or 2; onResume hides
     * it in every other case.
     */
    private LinearLayout ll_login_show;

    /**
     * Android recreates fragments through a public no-argument constructor, so parameters travel
     * through newInstance and setArguments instead.
     */
    public MineFragment()
    {

    }

    /**
     * Packs both strings into the argument Bundle, which the framework restores when it recreates
     * the fragment, so onCreate can read them again.
     */
    public static MineFragment newInstance(String param1, String param2){
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor; in that
        // case both fields stay null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager attaches the returned view to
       // container itself.
       View view=inflater.inflate(R.layout.fragment_mine, container, false);
        ll_login_show= (LinearLayout)view.findViewById(R.id.ll_login_show);
        img_head_portrait= (CircleImageView)view. findViewById(R.id.img_head_portrait);
        tv_user_name= (TextView)view. findViewById(R.id.tv_user_name);
        tv_yjfk= (TextView)view. findViewById(R.id.tv_yjfk);
        tv_gywm= (TextView)view. findViewById(R.id.tv_gywm);
        tv_fxrj= (TextView)view. findViewById(R.id.tv_fxrj);
        tv_gghp= (TextView)view. findViewById(R.id.tv_gghp);
        tv_bbjl= (TextView)view. findViewById(R.id.tv_bbjl);
        tv_qiyexinxi1= (TextView)view. findViewById(R.id.tv_qiyexinxi1);
        // Only the initial state. onResume runs after onCreateView and sets this row's visibility
        // again from the login flag and CooperationType.
        if (BaseApplication.islogin)
        {
            tv_qiyexinxi1.setVisibility(View.VISIBLE);
        }else{
            tv_qiyexinxi1.setVisibility(View.GONE);
        }

        tv_quanbudingdan= (TextView)view. findViewById(R.id.tv_quanbudingdan);

        tv_daipaiche= (TextView)view. findViewById(R.id.tv_daipaiche);
        tv_daifukuan= (TextView)view. findViewById(R.id.tv_daifukuan);
        tv_daijiaohuo= (TextView)view. findViewById(R.id.tv_daijiaohuo);
        tv_daishouhuo= (TextView)view. findViewById(R.id.tv_daishouhuo);
        tv_jiaoyichenggong= (TextView)view. findViewById(R.id.tv_jiaoyichenggong);
        tv_zhanghuguanli= (TextView)view. findViewById(R.id.tv_zhanghuguanli);
        tv_huoyuanguanli= (TextView)view. findViewById(R.id.tv_huoyuanguanli);
        tv_yunliguanli= (TextView)view. findViewById(R.id.tv_yunliguanli);
        tv_huoyuanqiangdan= (TextView)view. findViewById(R.id.tv_huoyuanqiangdan);
        tv_yunliqiangdan= (TextView)view. findViewById(R.id.tv_yunliqiangdan);
        tv_qiyexinxi2= (TextView)view. findViewById(R.id.tv_qiyexinxi2);
        tv_kehuguangli= (TextView)view. findViewById(R.id.tv_kehuguangli);
        tv_changyongdizhi= (TextView)view. findViewById(R.id.tv_changyongdizhi);
        tv_cheliangguanli= (TextView)view. findViewById(R.id.tv_cheliangguanli);
        tv_lianxifangshi= (TextView)view. findViewById(R.id.tv_lianxifangshi);
        tv_wodeguanzhu= (TextView)view. findViewById(R.id.tv_wodeguanzhu);
        // Every looked-up view uses this fragment as its listener, and onClick tells them apart by
        // id. A view that is not registered here never reaches onClick.
        tv_yunliqiangdan.setOnClickListener(this);
        tv_qiyexinxi1.setOnClickListener(this);
        tv_quanbudingdan.setOnClickListener(this);
        tv_daipaiche.setOnClickListener(this);
        tv_daifukuan.setOnClickListener(this);
        tv_daijiaohuo.setOnClickListener(this);
        tv_daishouhuo.setOnClickListener(this);
        tv_jiaoyichenggong.setOnClickListener(this);
        tv_zhanghuguanli.setOnClickListener(this);
        tv_huoyuanguanli.setOnClickListener(this);
        tv_yunliguanli.setOnClickListener(this);
        tv_huoyuanqiangdan.setOnClickListener(this);
        tv_qiyexinxi2.setOnClickListener(this);
        tv_kehuguangli.setOnClickListener(this);
        tv_changyongdizhi.setOnClickListener(this);
        tv_cheliangguanli.setOnClickListener(this);
        tv_lianxifangshi.setOnClickListener(this);
        tv_wodeguanzhu.setOnClickListener(this);
        img_head_portrait.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_yjfk.setOnClickListener(this);
        tv_gywm.setOnClickListener(this);
        tv_fxrj.setOnClickListener(this);
        tv_gghp.setOnClickListener(this);
        tv_bbjl.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is recomputed on every resume so that a login or logout done in another
        // activity shows as soon as the user returns.
        if (BaseApplication.islogin)
        {
            tv_qiyexinxi1.setVisibility(View.GONE);
            ll_login_show.setVisibility(View.VISIBLE);
            // CooperationType 1 shows the supply and address rows and hides the capacity and
            // vehicle rows, and 2 does the reverse. Any other value, for example 0, shows the
            // enterprise-info row and hides the whole logged-in block.
            if (BaseApplication.CooperationType==1)
            {
                tv_yunliguanli.setVisibility(View.GONE);
                tv_cheliangguanli.setVisibility(View.GONE);
                tv_huoyuanguanli.setVisibility(View.VISIBLE);
                tv_changyongdizhi.setVisibility(View.VISIBLE);
            }
            else if (BaseApplication.CooperationType==2)
            {
                tv_huoyuanguanli.setVisibility(View.GONE);
                tv_changyongdizhi.setVisibility(View.GONE);
                tv_yunliguanli.setVisibility(View.VISIBLE);
                tv_cheliangguanli.setVisibility(View.VISIBLE);
            }else{
                tv_qiyexinxi1.setVisibility(View.VISIBLE);
                ll_login_show.setVisibility(View.GONE);
            }

            // xUtils loads the company logo from the stored URL asynchronously into the avatar
            // view.
            x.image().bind(img_head_portrait, BaseApplication.CompanyLogo);
            tv_user_name.setText(BaseApplication.CompanyName);

            // Refreshes the counters on each resume. The reply is asynchronous, so a tap on
            // account management before it arrives sees the previous values, which are 0 on the
            // first visit.
            GetAccountInfoCount();
        }else{
            // Logged-out branch: resets the avatar and the name so that a previous account's logo
            // and company name do not remain after logout.
            ll_login_show.setVisibility(View.GONE);
            tv_qiyexinxi1.setVisibility(View.GONE);
            img_head_portrait.setImageResource(R.mipmap.logo);
            tv_user_name.setText("立即登录");
        }





    }
    /**
     * Posts the user id, nodeType and resourcePlatform without a token and stores the three counts
     * from the JSON data of the reply. fastjson's getIntValue returns 0 for a missing key, so data
     * of {"count_1":2} gives count_1 = 2, count_2 = 0 and count_3 = 0.
     */
    private void GetAccountInfoCount()
    {
        Map<String,String> map =new HashMap<>();
        map.put("userid",BaseApplication.UserId+"");
        map.put("nodeType",BaseApplication.nodeType);
        map.put("resourcePlatform",BaseApplication.resourcePlatform);
        Xutils.getInstance().postNoToken("http://app.example/Order/GetAccountInfoCount",map,new Xutils.XCallBack(){

            @Override
            public void onResponse(int IsSucess, String message,String data,int total) {
                // Any other IsSucess value leaves the counters as they were, and the message is
                // not shown to the user.
                if (IsSucess==1)
                {
                    count_1 = JSON.parseObject(data).getIntValue("count_1");
                    count_2 = JSON.parseObject(data).getIntValue("count_2");
                    count_3 = JSON.parseObject(data).getIntValue("count_3");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is created on every click. Only the order rows and the account row put
        // extras into it; the other targets open without it.
        Bundle bundle=new Bundle();
        switch (v.getId())
        {
            // The avatar, the name and both enterprise-info rows follow the same rule: the profile
            // screen when logged in, the login screen otherwise.
            case R.id.img_head_portrait:
                //头像
                if (BaseApplication.islogin)
                {
                    openActivity(InformationActivity.class);
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_user_name:
                //登录
                if (BaseApplication.islogin)
                {
                    openActivity(InformationActivity.class);
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_qiyexinxi1:
                //企业信息
                if (BaseApplication.islogin)
                {
                    openActivity(InformationActivity.class);
                }
                else{
                openActivity(LoginActivity.class);
                }
                break;
            // position selects the starting tab of the order list: 0 all, 1 awaiting dispatch, 2
            // awaiting payment, 3 awaiting delivery, 4 awaiting receipt and 5 completed. Type 1
            // opens FaHuoOrderActivity and type 2 opens MyOrderActivity. When logged in with any
            // other type, the tap opens nothing.
            case R.id.tv_quanbudingdan:
                //全部订单
                if (BaseApplication.islogin)
                {
                    if (BaseApplication.CooperationType==1)
                    {bundle.putInt("position",0);
                        openActivity(FaHuoOrderActivity.class,bundle);
                }
                else if (BaseApplication.CooperationType==2)
                    {
                        bundle.putInt("position",0);
                        openActivity(MyOrderActivity.class,bundle);
                }
                }
                else{
                openActivity(LoginActivity.class);
                }
                break;
            // Same routing as the all-orders row, with position 1. The value is put before the
            // type check, so both order screens receive the same tab index.
            case R.id.tv_daipaiche:
                //待派车
                if (BaseApplication.islogin)
                {bundle.putInt("position",1);
                    if (BaseApplication.CooperationType==1)
                    {
                        openActivity(FaHuoOrderActivity.class,bundle);
                    }
                    else if (BaseApplication.CooperationType==2)
                    {
                        openActivity(MyOrderActivity.class,bundle);
                    }
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_daifukuan:
                //待付款
                if (BaseApplication.islogin)
                {bundle.putInt("position",2);
                    if (BaseApplication.CooperationType==1)
                    {
                        openActivity(FaHuoOrderActivity.class,bundle);
                    }
                    else if (BaseApplication.CooperationType==2)
                    {
                        openActivity(MyOrderActivity.class,bundle);
                    }
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_daijiaohuo:
                //待交货
                if (BaseApplication.islogin)
                {bundle.putInt("position",3);
                    if (BaseApplication.CooperationType==1)
                    {
                        openActivity(FaHuoOrderActivity.class,bundle);
                    }
                    else if (BaseApplication.CooperationType==2)
                    {
                        openActivity(MyOrderActivity.class,bundle);
                    }
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_daishouhuo:
                //待收货
                if (BaseApplication.islogin)
                {bundle.putInt("position",4);
                    if (BaseApplication.CooperationType==1)
                    {
                        openActivity(FaHuoOrderActivity.class,bundle);
                    }
                    else if (BaseApplication.CooperationType==2)
                    {
                        openActivity(MyOrderActivity.class,bundle);
                    }
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;

            case R.id.tv_jiaoyichenggong:
                //交易成功
                if (BaseApplication.islogin)
                {bundle.putInt("position",5);
                    if (BaseApplication.CooperationType==1)
                    {
                        openActivity(FaHuoOrderActivity.class,bundle);
                    }
                    else if (BaseApplication.CooperationType==2)
                    {
                        openActivity(MyOrderActivity.class,bundle);
                    }
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_zhanghuguanli:
                //账户管理
                if (count_1==0&&count_2==0&&count_3==0)
                {
                    CustomToast.showToast("没有开通账户");
                }else{
                    bundle.putInt("count_1",count_1);
                    bundle.putInt("count_2",count_2);
                    bundle.putInt("count_3",count_3);
                    openActivity(AccountsManagementActivity.class,bundle);
                }
                break;
            // Opens directly, with no login or CooperationType check in this handler, and without
            // extras.
            case R.id.tv_huoyuanguanli:
                //货源管理
                openActivity(SupplyManagementActivity.class);
                break;
            case R.id.tv_yunliguanli:
                //运力管理
                openActivity(CapacityManagementActivity.class);
                break;
            // Type 1 and type 2 open different grab-order screens, and any other type does
            // nothing. The capacity row below reverses the naming: type 1 gets the screen with the
            // 2 suffix.
            case R.id.tv_huoyuanqiangdan:
                //货源抢单/订舱抢单
                if (BaseApplication.CooperationType==1)
                {
                    openActivity(HuoyuanqiangdanActivity.class);
                }
                else if (BaseApplication.CooperationType==2)
                {
                    openActivity(Huoyuanqiangdan2Activity.class);
                }

                break;
            // Type 1 opens Yunliqiangdan2Activity and type 2 opens YunliqiangdanActivity. Any
            // other CooperationType falls through to break and nothing opens.
            case R.id.tv_yunliqiangdan:
                //运力抢单
                if (BaseApplication.CooperationType==1)
                {
                    openActivity(Yunliqiangdan2Activity.class);
                }
                else if (BaseApplication.CooperationType==2)
                {
                    openActivity(YunliqiangdanActivity.class);
                }
                break;

            // Second enterprise-info entry, inside the logged-in block, with the same login check
            // as the first one.
            case R.id.tv_qiyexinxi2:
                //企业信息
                if (BaseApplication.islogin)
                {
                    openActivity(InformationActivity.class);
                }
                else{
                    openActivity(LoginActivity.class);
                }
                break;
            // This row and the ones below open their screens unconditionally, without extras.
            case R.id.tv_kehuguangli:
                //客户管理
                openActivity(CustomerManagementActivity.class);
                break;
            case R.id.tv_changyongdizhi:
                //常用地址
                openActivity(ChangyongdizhiActivity.class);
                break;
            case R.id.tv_cheliangguanli:
                //车辆管理
                openActivity(VehicleManagementActivity.class);
                break;
            case R.id.tv_lianxifangshi:
                //联系方式
                openActivity(ContactActivity.class);
                break;
            case R.id.tv_wodeguanzhu:
                //我的关注
                openActivity(MyWatchlistActivity.class);
                break;
            case R.id.tv_yjfk:
                //意见反馈
                openActivity(FeedbackActivity.class);
                break;
            case R.id.tv_gywm:
                //关于我们
                openActivity(AboutasActivity.class);
                break;
            case R.id.tv_fxrj:

                //分享软件
                showShare();

                break;
            case R.id.tv_gghp:
                //应用市场
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent intentComment = new Intent(Intent.ACTION_VIEW, uri);
                intentComment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no installed app handles the market scheme, startActivity throws
                // ActivityNotFoundException. Catching it shows a toast instead of crashing the
                // screen.
                try {
                    startActivity(intentComment);
                } catch (ActivityNotFoundException e) {
                    CustomToast.showToast("未找到应用市场");
                }
                break;
            case R.id.tv_bbjl:
                //版本记录
                openActivity(ColophonActivity.class);
                break;
        }
    }


    /**
     * Builds an ACTION_SEND intent of type text/plain, using the app name as the subject and a
     * download link as the body. The link's query carries nodeType and resourcePlatform from
     * BaseApplication.
     */
    private void showShare(){
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));//添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TEXT, "http://app.example/Resources/Download?nodeType="+BaseApplication.nodeType+"&resourcePlatform="+BaseApplication.resourcePlatform);//添加分享内容
        // Wrapping the intent in createChooser shows the picker titled 分享到 every time, even when
        // the user has set a default app for sharing text.
        share_intent = Intent.createChooser(share_intent, "分享到");
        startActivity(share_intent);
    }


}
