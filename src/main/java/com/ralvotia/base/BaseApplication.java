/*
 * Keeps the logged-in user's profile in static fields that the whole app can read, backed by a
 * private preferences file that holds the raw login JSON and a login flag. onCreate starts xUtils,
 * the map SDK and debug logging, opens the preferences, and then restores the profile when the
 * flag is true. setUserinfo serves both for login and for that restore, while logout clears only
 * the flag and the user id. Activities register through addActivity so that exit can finish them
 * all before ending the process.
 */
package com.ralvotia.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.ralvotia.Entity.Userinfo;
import com.ralvotia.utils.Timber;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    public static SharedPreferences sharedPreferences;
    /**
     * One shared Editor serves every write, and each writer commits, which saves synchronously.
     */
    public static SharedPreferences.Editor editer;

    /**
     * Mirrors the stored islogin flag for the running process; setUserinfo sets it and logout
     * clears it.
     */
    public static boolean islogin;

    public static int UserId; //    Int    	    用户id
    public static String UserName;//    String    	        帐号名称
    public static String CompanyName;//    String    	        公司全称
    public static int CooperationType;//    Int    	        商务合作Id
    public static String PasswordValue;//    String    	    用户类型（根据这个属性判断是否需要显示认证）扫码员，司机，运营等
    public static String CompanyLogo;//    string    	    公司logo
    public static String nvc_address;//    string    	    后返终点地址  (返程)
    public static String DetailAddress;//    string    	    返程详情地址
    public static String PhoneNumber;//    string
    public static boolean IsContractTrade;//    Bool    	    是否经过认证的合同交易会员
    public static int ContactID;//    Int    	        联系人ID
    public static String nvc_contact;//    String    	        联系人
    public static String nvc_contact_phone;//    string    	    联系人手机
    public static String SignPlatform;//    string    	    签名平台类型
    public static int SignPlatformType;//"SignPlatformType":0
    public static String UserRole;//    string    	    用户角色（APP5人角色分类1：运营/司机可查看收货单 2:手机抢单 3:客户衙查看交易中订单 4:账号管理（签约平台） 5:我的应用积分）

    public static String nodeType = "1";//节点类型（发货端：1\装货端：2\交货端：3\上报反馈 4）
    public static String resourcePlatform = "086";//开发者平台
    public static String pageSize = "10";//显示条数
    public static String Loction = ""; // 城市名称Select
    public static String Select = "全国";
    /**
     * Tracks registered activities so that exit can finish them; an entry leaves only when
     * addActivity prunes one that is already finishing.
     */
    private List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;

        x.Ext.init(this);

        SDKInitializer.initialize(getApplicationContext());
        Timber.plant(new Timber.DebugTree());

        // The preferences and the editor must be set before getUserinfo, because the restore path
        // reads and writes through both.
        sharedPreferences = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
        editer = sharedPreferences.edit();
        getUserinfo();
    }


    /**
     * 保存用户信息
     *
     * @param json
     */
    public void setUserinfo(String json) {
        // On the restore path this receives whatever JSON was saved, and the same string is
        // written back below unchanged.
        Userinfo userinfo = JSON.parseObject(json, Userinfo.class);
        islogin = true;
        UserId = userinfo.getUserId();
        UserName = userinfo.getUserName();
        CompanyName = userinfo.getCompanyName();//公司名
        CooperationType = userinfo.getCooperationType();
        PasswordValue = userinfo.getPasswordValue();
        CompanyLogo = userinfo.getCompanyLogo();
        nvc_address = userinfo.getNvc_address();
        DetailAddress = userinfo.getDetailAddress();
        PhoneNumber = userinfo.getPhoneNumber();
        IsContractTrade = userinfo.getIsContractTrade();
        ContactID = userinfo.getContactID();
        nvc_contact = userinfo.getNvc_contact();
        nvc_contact_phone = userinfo.getNvc_contact_phone();
        SignPlatform = userinfo.getSignPlatform();
        SignPlatformType = userinfo.getSignPlatformType();
        UserRole = userinfo.getUserRole();
        editer.putString("Userinfo", json);
        editer.putBoolean("islogin", true);
        editer.commit();

    }

    /**
     * 获取用户信息
     */
    public void getUserinfo() {
        if (sharedPreferences.getBoolean("islogin", false)) {
            String json = sharedPreferences.getString("Userinfo", "");
            setUserinfo(json);
        }
    }

    public void logout() {
        // The other profile fields and the stored JSON stay in place, but with the flag false the
        // next launch skips the restore.
        islogin = false;
        UserId = 0;
        editer.putBoolean("islogin", false);
        editer.commit();
    }

    public void addActivity(Activity activity) {
        // Drops activities that are already finishing before adding the new one, so the list does
        // not keep closed screens.
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
        activityList.add(activity);
    }

    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Ends the process right after requesting each finish, without waiting for those
        // activities to close.
        System.exit(0);
    }
}
