/*
 * Runs a two-step account registration form backed by an SMS verification code. The radio group
 * works as a step indicator that users cannot tap, because its buttons are disabled. tv_register
 * moves from step one (user name, company, real name) to step two (password twice, phone, code,
 * agreement box) by checking rd_shezhimima. onCheckedChanged turns that change into panel
 * visibility and button text, and the button text in turn decides whether a tap validates step one
 * or submits. SendCode requests a code and starts a 60-second TimeCount that locks the code
 * button. Register posts the fields and, on a phone-already-registered reply, offers to close the
 * screen.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private CheckBox cb_show_password, cb_show_password2;
    private CheckBox cb_tongyi;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private LinearLayout ll_three;
    private TextView tv_register;
    private TextView tv_go_login;
    private TextView tv_getverificationcode;
    private EditText et_UserName_register;
    private EditText et_company_name;
    private EditText et_real_name;
    private EditText et_phonenumber;
    private EditText et_verifycode;
    private EditText et_password;
    private EditText et_password2;
    private RadioGroup rd_group;
    private RadioButton rd_jibenxinxi;
    private RadioButton rd_shezhimima;
    /**
     * Current countdown; it is replaced on each successful code request and cancelled in
     * onDestroy, so its ticks stop changing views once the screen is gone.
     */
    private TimeCount time;
    private TextView tv_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // time is null until the first successful code request, hence the check.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("注册");
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);

        cb_show_password = (CheckBox) findViewById(R.id.cb_show_password);
        cb_show_password2 = (CheckBox) findViewById(R.id.cb_show_password2);
        cb_tongyi = (CheckBox) findViewById(R.id.cb_tongyi);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_go_login = (TextView) findViewById(R.id.tv_go_login);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, YonhuxieyiActivity.class));
            }
        });
        tv_getverificationcode = (TextView) findViewById(R.id.tv_getverificationcode);
        et_UserName_register = (EditText) findViewById(R.id.et_UserName_register);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_real_name = (EditText) findViewById(R.id.et_real_name);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_verifycode = (EditText) findViewById(R.id.et_verifycode);

        rd_group = (RadioGroup) findViewById(R.id.rd_group);
        rd_jibenxinxi = (RadioButton) findViewById(R.id.rd_jibenxinxi);
        rd_shezhimima = (RadioButton) findViewById(R.id.rd_shezhimima);

        // The listener is attached before the first button is checked, so the check below runs
        // onCheckedChanged and sets up the first panel.
        rd_group.setOnCheckedChangeListener(this);
        // Checking the first step sets the "下一步" text that the register handler tests to know
        // which step is active.
        rd_jibenxinxi.setChecked(true);
        // Disabling every child of the group leaves step changes to the register button alone, so
        // step two cannot be reached without passing the step-one checks.
        for (int i = 0; i < rd_group.getChildCount(); i++) {

            rd_group.getChildAt(i).setEnabled(false);

        }
        // Switching between plain and password transformation resets the cursor, so the selection
        // is moved back to the end in both branches.
        cb_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    //切换后将EditText光标置于末尾
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    //切换后将EditText光标置于末尾
                    et_password.setSelection(et_password.getText().toString().length());
                }
            }
        });
        // Same toggle for the confirm field, so each field can be shown independently.
        cb_show_password2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    et_password2.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    //切换后将EditText光标置于末尾
                    et_password2.setSelection(et_password2.getText().toString().length());
                } else {
                    et_password2.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    //切换后将EditText光标置于末尾
                    et_password2.setSelection(et_password2.getText().toString().length());
                }
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is the step state: "下一步" means step one, and any other text
                // means step two.
                if (tv_register.getText().toString().equals("下一步")) {

                    // The checks run in order and stop at the first blank field, so one tap shows
                    // at most one message.
                    if (TextUtils.isEmpty(et_UserName_register.getText().toString().trim())) {
                        CustomToast.showToast("请输入用户名");
                    } else if (TextUtils.isEmpty(et_company_name.getText().toString().trim())) {
                        CustomToast.showToast("请输入企业名称");
                    } else if (TextUtils.isEmpty(et_real_name.getText().toString().trim())) {
                        CustomToast.showToast("请输入真实姓名");
                    } else {
                        rd_shezhimima.setChecked(true);
                    }
                } else {
                    // Fields are trimmed before checking, so input made only of spaces counts as
                    // blank.
                    if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                        CustomToast.showToast("请输入密码");

                    } else if (TextUtils.isEmpty(et_password2.getText().toString().trim())) {
                        CustomToast.showToast("请再次输入密码");
                    } else if (TextUtils.isEmpty(et_phonenumber.getText().toString().trim())) {
                        CustomToast.showToast("请输入手机号");
                    } else if (TextUtils.isEmpty(et_verifycode.getText().toString().trim())) {
                        CustomToast.showToast("请输入验证码");
                    } else if (!cb_tongyi.isChecked()) {
                        CustomToast.showToast("阅读并同意《银物保注册协议》");
                    } else if (!et_password.getText().toString().trim().equals(et_password2.getText().toString().trim())) {
                        CustomToast.showToast("两次输入的密码不一致");

                    } else {
                        Register();
                    }
                }
            }
        });
        tv_getverificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A code is requested only when a phone number is entered; the number's format is
                // not checked here.
                if (TextUtils.isEmpty(et_phonenumber.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号");
                } else {
                    SendCode();
                }

            }
        });
        tv_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    /**
     * Only the two known ids change anything; each case sets its panels and the button text that
     * drives the register handler.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        switch (i) {
            case R.id.rd_jibenxinxi:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                ll_three.setVisibility(View.GONE);
                tv_register.setText("下一步");

                break;
            case R.id.rd_shezhimima:
                ll_one.setVisibility(View.GONE);
                ll_two.setVisibility(View.VISIBLE);
                // Step two shows two panels at once, ll_two and ll_three, while step one shows
                // only ll_one.
                ll_three.setVisibility(View.VISIBLE);
                tv_register.setText("注册");
                break;
        }

    }


    /*
    * 获取验证码
    * */
    private void SendCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resourcePlatform", BaseApplication.resourcePlatform);//应用平台类型
        // The phone number is trimmed the same way as in Register, so the code and the
        // registration use the same value.
        map.put("mobile", et_phonenumber.getText().toString().trim());//手机号
        Xutils.getInstance().post("https://app.cargo.example/TrackBrokerApp/SendCode", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The countdown starts only on success; any older timer is cancelled first, so two
                // timers never write to the code button at once.
                if (1 == IsSucess) {
                    if (time != null) {
                        time.cancel();
                    }
                    time = new TimeCount(60000, 1000);
                    time.start();
                }

                // The server message is shown on success and on failure alike.
                CustomToast.showToast(message);
            }
        });
    }

    /*
    * 注册
    * */

    private void Register() {

        // Sends the trimmed form values; the confirm password is not sent, and registerSourse is
        // always "4".
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobilePhone", et_phonenumber.getText().toString().trim());
        map.put("code", et_verifycode.getText().toString().trim());
        map.put("passwordValue", et_password.getText().toString().trim());
        map.put("companyname", et_company_name.getText().toString().trim());
        map.put("username", et_UserName_register.getText().toString().trim());
        map.put("realName", et_real_name.getText().toString().trim());
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("registerSourse", "4");
        Xutils.getInstance().post("https://app.cargo.example/Home/Regisiter", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // On success the message is shown and the screen closes.
                if (1 == IsSucess) {
                    CustomToast.showToast(message);
                    finish();
                } else {
                    // The duplicate-phone case is recognised by an exact text match on the server
                    // message; any other wording falls through to a plain toast.
                    if (message.equals("手机号已被注册！")) {
                        AlertDialog.Builder normalDialog = new AlertDialog.
                                Builder(RegisterActivity.this);
                        normalDialog.setMessage("该手机号已注册是否登录");
                        normalDialog.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Confirming only closes this screen; no login is done
                                        // here.
                                        finish();
                                    }
                                });
                        normalDialog.setNegativeButton("取消",
                                null);
                        // 显示
                        normalDialog.show();

                    } else {
                        CustomToast.showToast(message);
                    }
                }
            }
        });
    }

    /**
     * Counts down from the given total in fixed steps and keeps the code button locked until it
     * finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            tv_getverificationcode.setText("获取验证码");
            // Restores the text and makes the button clickable again, since each tick turned
            // clickability off.
            tv_getverificationcode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_getverificationcode.setClickable(false);
            // Integer division drops the remainder; for example, a millisUntilFinished of 59400
            // displays 59.
            tv_getverificationcode.setText(millisUntilFinished / 1000 + "秒后重试");

        }
    }
}
