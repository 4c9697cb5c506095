/*
 * Login screen that prefills the user name, password and phone number from the application's
 * shared preferences and routes its four text buttons through onClick. Login checks four fields in
 * a fixed order and then posts them, with the password MD5-hashed and the node type and platform
 * taken from the application, to a login service. On a success flag of 1 it saves the fields back
 * to preferences, hands the returned data to the application and closes. SendCode accepts only an
 * 11-character phone number; on success it starts a 60-second countdown that locks the code
 * button. onDestroy cancels any running countdown.
 */
package com.ralvotia;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity{
    //获取验证码
    private TextView tv_GetVerificationCode;
    //忘记密码
    private TextView tv_forget_password;
    //注册
    private TextView tv_go_register;
    //登录
    private TextView tv_login;

    private EditText et_UserName;
    private EditText et_PassWord;
    private EditText et_PhoneNumber;
    private EditText et_VerifyCode;
    private CheckBox cb_show_password;
    private CheckBox cb_RememberPassword;

    /**
     * Holds at most one running countdown; SendCode replaces it and onDestroy cancels it.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_login);
        // Registers this screen with the application instance right after its layout is set.
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("登录");
        tv_GetVerificationCode = (TextView) findViewById(R.id.tv_GetVerificationCode);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        tv_go_register = (TextView) findViewById(R.id.tv_go_register);
        tv_login = (TextView) findViewById(R.id.tv_login);
        et_UserName = (EditText) findViewById(R.id.et_UserName);
        et_PassWord = (EditText) findViewById(R.id.et_PassWord);
        et_PhoneNumber = (EditText) findViewById(R.id.et_PhoneNumber);
        et_VerifyCode = (EditText) findViewById(R.id.et_VerifyCode);
        cb_show_password = (CheckBox) findViewById(R.id.cb_show_password);
        cb_RememberPassword = (CheckBox) findViewById(R.id.cb_RememberPassword);

        // Remember is checked on every visit, so the password is saved unless the user unticks it
        // before logging in.
        cb_RememberPassword.setChecked(true);

        // The keys "username", "psw" and "pnone" must match those written in Login, or prefill
        // finds nothing and falls back to an empty string.
        et_UserName.setText(BaseApplication.sharedPreferences.getString("username",""));
        et_PassWord.setText(BaseApplication.sharedPreferences.getString("psw",""));
        et_PhoneNumber.setText(BaseApplication.sharedPreferences.getString("pnone",""));

        cb_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    et_PassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method resets the cursor, so it is moved back to
                    // the end of the text.
                    et_PassWord.setSelection(et_PassWord.getText().toString().length());
                }else{
                    et_PassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_PassWord.setSelection(et_PassWord.getText().toString().length());
                }
            }
        });

        // The activity is the listener for all four views, and the switch in onClick dispatches by
        // view id.
        tv_GetVerificationCode.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_go_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle its own views first, before this screen's ids are checked.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_GetVerificationCode:
                SendCode();
                break;
            case R.id.tv_forget_password:
                openActivity(ForgetPswActivity.class);
                break;
            case R.id.tv_go_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.tv_login:
                Login();
                break;
            default:
                break;
        }

    }

    /**
     * 登录
     */
    private void Login() {
        // Stops at the first empty field and toasts its prompt; because of trim, text made only of
        // spaces counts as empty.
        if(TextUtils.isEmpty(et_UserName.getText().toString().trim())){
            CustomToast.showToast("请输入用户名");
        }else if(TextUtils.isEmpty(et_PassWord.getText().toString().trim())){
            CustomToast.showToast("请输入密码");
        }else if(TextUtils.isEmpty(et_PhoneNumber.getText().toString().trim())){
            CustomToast.showToast("请输入手机号");
        }else if(TextUtils.isEmpty(et_VerifyCode.getText().toString().trim())){
            CustomToast.showToast("请输入验证码");
        }else {
            Map<String, String> map=new HashMap<>();
            //用户名
            map.put("name",et_UserName.getText().toString().trim());
            //密码
            map.put("pwd",MD5.md5(et_PassWord.getText().toString().trim()));
            //手机号
            map.put("mobile",et_PhoneNumber.getText().toString().trim());
            //验证码
            map.put("code",et_VerifyCode.getText().toString().trim());
            //节点类型
            map.put("nodeType", BaseApplication.nodeType);
            //平台
            map.put("resourcePlatform",BaseApplication.resourcePlatform);
            Xutils.getInstance().post("https://app.broker.example/TrackBrokerApp/Login", map, new Xutils.XCallBack() {
                @Override
                public void onResponse(int IsSucess, String message, String data, int total) {
                    // The server message is shown for both success and failure.
                    CustomToast.showToast(message);
                    if(IsSucess==1){
                        BaseApplication.editer.putString("username",et_UserName.getText().toString().trim());
                        // The trimmed password is saved only when remember is checked; otherwise
                        // an empty string overwrites it, so the next visit starts with a blank
                        // password field.
                        BaseApplication.editer.putString("psw",cb_RememberPassword.isChecked()?et_PassWord.getText().toString().trim():"");
                        BaseApplication.editer.putString("pnone",et_PhoneNumber.getText().toString().trim());
                        // commit writes all three values together before the user data is stored
                        // and the screen closes.
                        BaseApplication.editer.commit();
                        BaseApplication.instance.setUserinfo(data);
                        finish();
                    }
                }
            });

        }

    }

    /**
     * 发送验证码
     */
    private void SendCode() {
        String mobile=et_PhoneNumber.getText().toString().trim();
        // The check is on length only; for example, 10 or 12 characters are rejected and no
        // request is sent.
        if(mobile.length()!=11){
            CustomToast.showToast("请输入正确的手机号");
        }else {
            HashMap<String,String> map=new HashMap<>();
            //平台
             map.put("resourcePlatform",BaseApplication.resourcePlatform);
             map.put("mobile",et_PhoneNumber.getText().toString().trim());
            Xutils.getInstance().post("http://app.broker.example/TrackBrokerApp/SendCode", map, new Xutils.XCallBack() {
                @Override
                public void onResponse(int IsSucess, String message, String data, int total) {

                    if(IsSucess==1){
                        //开始倒计时
                        if (time != null) {
                            time.cancel();
                        }
                        // Runs for 60000 ms with a tick every 1000 ms, so the label counts down
                        // whole seconds and the button stays unclickable until onFinish.
                        time = new TimeCount(60000, 1000);
                        time.start();
                    }
                    CustomToast.showToast(message);
                }
            });
        }


    }

    //倒计时类
    class  TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长
        }
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_GetVerificationCode.setClickable(false);
            // Integer division drops the milliseconds; for example, 59400 ms left shows as 59.
            tv_GetVerificationCode.setText(millisUntilFinished /1000 + "秒后重试");
        }
        public void onFinish() {//计时完毕时触发
            tv_GetVerificationCode.setText("获取验证码");
            tv_GetVerificationCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they don't update the button after the screen is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
