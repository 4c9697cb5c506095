/*
 * Resets a forgotten password in two server steps over Xutils POST calls. Requesting a code sends
 * the username and phone number, and a successful reply supplies the returnuserid that is stored
 * in a field. Saving sends the new password, the code and that stored user id, and closes the
 * screen on success. A TimeCount countdown locks the code button for a minute after each
 * successful code request and is cancelled in onDestroy.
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

import com.alibaba.fastjson.JSON;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;

/**
 * 忘记密码
 */

public class ForgetPswActivity extends BaseActivity {
    private EditText et_name,et_phone_number,et_verification_code,et_psw;
    private TextView tv_get_verification_code,tv_save;
    private CheckBox cb_show_password;
    private TimeCount time;
    /**
     * Stays 0 until a code request succeeds with data. ResetPassword sends it as "userid", so
     * saving before any successful code request sends "0".
     */
    private int returnuserid;//userid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the code button after the activity is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("忘记密码");
        et_name=(EditText)findViewById(R.id.et_name);
        et_phone_number=(EditText)findViewById(R.id.et_phone_number);
        et_verification_code=(EditText)findViewById(R.id.et_verification_code);
        et_psw=(EditText)findViewById(R.id.et_psw);
        tv_get_verification_code=(TextView)findViewById(R.id.tv_get_verification_code);
        tv_save=(TextView)findViewById(R.id.tv_save);
        cb_show_password=(CheckBox)findViewById(R.id.cb_show_password);
        cb_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //显示密码
                    et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //这个方法获得edittext光标，然后setSelection就可以将光标定位到指定的index处
                    et_psw.setSelection(et_psw.getText().toString().length());
                }else{
                    //隐藏密码
                    et_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_psw.setSelection(et_psw.getText().toString().length());
                }
            }
        });
        tv_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone number is required for this request; the username is sent even
                // when empty.
                if (TextUtils.isEmpty(et_phone_number.getText().toString().trim())) {
                    CustomToast.showToast("请输入第一联系人的手机号");
                } else {
                    ResetPwdSendCode();
                }
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order, and only the first empty one gets a toast.
                // Because of trim, input made only of spaces counts as empty.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    CustomToast.showToast("请输入用户名");
                } else if(TextUtils.isEmpty(et_phone_number.getText().toString().trim())){
                    CustomToast.showToast("请输入第一联系人的手机号");
                } else if(TextUtils.isEmpty(et_verification_code.getText().toString().trim())){
                    CustomToast.showToast("请输入验证码");
                } else if(TextUtils.isEmpty(et_psw.getText().toString().trim())){
                    CustomToast.showToast("请输入新密码");
                } else {
                    ResetPassword();
                }
            }
        });
    }

    /**
     * 重置密码
     */
    private void ResetPassword() {
        // Combines values from both steps: the password and code typed by the user, and the user
        // id returned by the code request.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("passwordValue",et_psw.getText().toString().trim());
        map.put("code",et_verification_code.getText().toString().trim());
        map.put("userid",""+returnuserid);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().post( "https://api.example/Home/ResetPassword", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess,String message,String data ,int total) {
                CustomToast.showToast(message);
                // The server message is shown in all cases, but the screen closes only when
                // IsSucess is 1.
                if (IsSucess==1){
                    finish();
                }
            }
        });
    }


    /**
     * 获取验证码
     */
    private void ResetPwdSendCode() {
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("mobile",et_phone_number.getText().toString().trim());//第一联系人手机号
        // The user id is not known yet at this step, so "0" is sent here. The server reply carries
        // the real one as returnuserid.
        map.put("userid","0");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("username", et_name.getText().toString().trim());
        map.put("rtype","1");//1	找回登录密码
        Xutils.getInstance().post( "https://api.example/Home/ResetPwdSendCode", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess,String message,String data ,int total) {
                if (IsSucess==1){
                    // The countdown starts only on success with non-empty data. Otherwise the
                    // button stays usable right away, though the message is still shown.
                    if (!TextUtils.isEmpty(data)) {
                        returnuserid=JSON.parseObject(data).getIntValue("returnuserid");
                        // Any earlier countdown is cancelled first so that two timers never write
                        // to the same button.
                        if (time != null) {
                            time.cancel();
                        }
                        // 60000 ms in total with a tick each 1000 ms.
                        time = new TimeCount(60000, 1000);
                        time.start();
                    }
                }
                CustomToast.showToast(message);
            }
        });
    }

    /**
     * An inner (non-static) class, so its callbacks can reach the code button field of the
     * enclosing activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onTick(long millisUntilFinished){
            // The button is disabled on each tick, not at click time, so it remains clickable
            // until the first tick after a successful reply.
            tv_get_verification_code.setClickable(false);//防止重复点击
            // Integer division drops the fraction, so 45500 ms left shows "45秒后重试".
            tv_get_verification_code.setText((millisUntilFinished / 1000)+"秒后重试");
        }
        @Override
        public void onFinish(){
            // Restores the label and re-enables clicks so that a new code can be requested.
            tv_get_verification_code.setText("获取验证码");
            tv_get_verification_code.setClickable(true);//点击后可以触发获取验证码按钮
        }
    }
}
