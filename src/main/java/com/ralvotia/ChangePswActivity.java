/*
 * Changes the signed-in user's password after confirming the change with a code sent to the stored
 * phone number. initView sets up the inherited header, the two password visibility toggles, the
 * send-code button and the save button. ResetPwdSendCode asks the server to send a code and, on
 * success, starts a 60-second TimeCount that blocks repeat requests. The save button checks the
 * three fields before SavePassWord posts them, and the screen closes on success. onDestroy cancels
 * the timer.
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

public class ChangePswActivity extends BaseActivity {

    private EditText et_verification_code, et_psw, et_psw2;
    private CheckBox cb_show_password, cb_show_password2;
    private TextView tv_get_verification_code;
    /**
     * The current resend countdown, or null before the first code is sent; it is replaced on each
     * successful send.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so its ticks no longer update the button after the screen is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        // The header's submit button serves as the save action.
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");
        tv_title.setText("修改密码");

        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_psw = (EditText) findViewById(R.id.et_psw);
        et_psw2 = (EditText) findViewById(R.id.et_psw2);
        tv_get_verification_code = (TextView) findViewById(R.id.tv_get_verification_code);
        cb_show_password = (CheckBox) findViewById(R.id.cb_show_password);
        cb_show_password2 = (CheckBox) findViewById(R.id.cb_show_password2);

        cb_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so both branches put
                    // it back at the end of the text.
                    et_psw.setSelection(et_psw.getText().toString().length());
                } else {
                    //设置成密文
                    et_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_psw.setSelection(et_psw.getText().toString().length());
                }
            }
        });

        cb_show_password2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    et_psw2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_psw2.setSelection(et_psw2.getText().toString().length());
                } else {
                    //设置成密文
                    et_psw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_psw2.setSelection(et_psw2.getText().toString().length());
                }
            }
        });

        tv_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPwdSendCode();
            }
        });

        // Checks run in order and stop at the first problem: code, new password, confirmation,
        // then whether the two trimmed passwords match. The request is sent only when all of them
        // pass.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_verification_code.getText().toString().trim())) {
                    CustomToast.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(et_psw.getText().toString().trim())) {
                    CustomToast.showToast("请输入新密码");
                } else if (TextUtils.isEmpty(et_psw2.getText().toString().trim())) {
                    CustomToast.showToast("请确认新密码");
                } else {
                    if (et_psw.getText().toString().trim().equals(et_psw2.getText().toString().trim())) {
                        SavePassWord();
                    } else {
                        CustomToast.showToast("两次输入密码不一致");
                    }
                }
            }
        });

    }

    private void SavePassWord() {
        // The trimmed new password and code are sent together with the phone number, user id and
        // stored password kept in BaseApplication.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobilePhone", BaseApplication.PhoneNumber);
        map.put("newPasswordValue", et_psw.getText().toString().trim());
        map.put("code", et_verification_code.getText().toString().trim());
        map.put("userid", BaseApplication.UserId + "");
        map.put("passwordValue", BaseApplication.PasswordValue);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        Xutils.getInstance().post("http://app.example/Home/SavePassWord", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server's message is shown whatever the result; the screen closes only when
                // IsSucess is 1.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    finish();
                }
            }
        });
    }

    //发送验证码
    private void ResetPwdSendCode() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", BaseApplication.PhoneNumber);
        map.put("userid", BaseApplication.UserId + "");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("rtype", "1");
        Xutils.getInstance().post("http://app.example/Home/ResetPwdSendCode", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // A failed send leaves any running countdown untouched.
                if (IsSucess == 1) {
                    // An earlier countdown is cancelled before a new one starts, so two timers
                    // never write to the button at once.
                    if (time != null) {
                        time.cancel();
                    }
                    // Sixty seconds in one-second ticks.
                    time = new TimeCount(60000, 1000);
                    time.start();
                }
                CustomToast.showToast(message);
            }
        });
    }

    //计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button label and lets a new code be requested.
            tv_get_verification_code.setText("获取验证码");
            tv_get_verification_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps the button unclickable while counting. Integer division shows whole seconds,
            // so 59400 ms remaining shows 59.
            tv_get_verification_code.setClickable(false);
            tv_get_verification_code.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

}
