/*
 * Robolectric tests that drive the account screens by clicking views and typing into fields. They
 * check outcomes through toasts, started intents, the static session in BaseApplication and direct
 * posts to the server. Server replies arrive off the main thread, so each step that talks to the
 * server is followed by waitForToast or waitFor before the next check. SMS codes are read from
 * server.Sms instead of being fixed in the test, and loginOk checks password changes by logging in
 * again without the UI.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotia.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xutils.common.util.MD5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, reset and change the password, log out, the session at start, the Me page. */
public class AccountsTest extends AppTest {

    /** The app's session is static: each test starts logged out. */
    @Before
    public void loggedOut() {
        BaseApplication.instance.logout();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen on its Me tab. */
    private static ActivityController<MainActivity> mine() {
        // setup runs create, start and resume; the click then switches to the Me tab.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.rd_mine).performClick();
        return c;
    }

    /**
     * Asks the server directly which password it now accepts, using the last code it sent to this
     * mobile.
     */
    private static boolean loginOk(String name, String pwd, String mobile) {
        post("/TrackBrokerApp/SendCode", "mobile", mobile);
        // The password goes as its MD5 hash, as in signIn; success is IsSucess equal to 1.
        return post("/TrackBrokerApp/Login", "name", name, "pwd", MD5.md5(pwd), "mobile", mobile,
                "code", server.Sms.last(mobile)).getIntValue("IsSucess") == 1;
    }

    @Test
    public void registerInTwoStepsAfterReadingTheAgreement() {
        MainActivity main = mine().get();
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.tv_go_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        reg.findViewById(R.id.tv_xieyi).performClick();
        // The agreement link opens its own screen while the register screen stays usable.
        assertEquals("用户协议", text(next(reg, YonhuxieyiActivity.class), R.id.tv_title));

        reg.findViewById(R.id.tv_register).performClick();
        // With an empty form, the first field reported is the user name.
        waitForToast("请输入用户名");
        type(reg, R.id.et_UserName_register, "xinyonghu");
        type(reg, R.id.et_company_name, "新物流公司");
        type(reg, R.id.et_real_name, "王新");
        reg.findViewById(R.id.tv_register).performClick();
        // With step one filled, the same button moves to step two: its label changes and ll_two
        // appears.
        assertEquals("注册", text(reg, R.id.tv_register));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.ll_two).getVisibility());

        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_password2, "abc124");
        type(reg, R.id.et_phonenumber, "13900000009");
        reg.findViewById(R.id.tv_getverificationcode).performClick();
        waitForToast("验证码已发送");
        type(reg, R.id.et_verifycode, server.Sms.last("13900000009"));
        ((CheckBox) reg.findViewById(R.id.cb_tongyi)).setChecked(true);
        reg.findViewById(R.id.tv_register).performClick();
        // With every other field valid, the password mismatch is what stops registration.
        waitForToast("两次输入的密码不一致");
        type(reg, R.id.et_password2, "abc123");
        reg.findViewById(R.id.tv_register).performClick();
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        // The new account logs in with the password typed on the form.
        assertTrue(loginOk("xinyonghu", "abc123", "13900000009"));

        // a mobile already registered: the app offers to log in instead
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.et_UserName_register, "lingyige");
        type(again, R.id.et_company_name, "另一公司");
        type(again, R.id.et_real_name, "赵另");
        again.findViewById(R.id.tv_register).performClick();
        type(again, R.id.et_password, "abc123");
        type(again, R.id.et_password2, "abc123");
        type(again, R.id.et_phonenumber, "13800000001");
        // 000000 was never sent to this mobile; the test expects the already-registered dialog
        // rather than a code error.
        type(again, R.id.et_verifycode, "000000");
        ((CheckBox) again.findViewById(R.id.cb_tongyi)).setChecked(true);
        again.findViewById(R.id.tv_register).performClick();
        // The dialog appears only after the server replies, so the test polls for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该手机号已注册是否登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted, after which the register screen is finishing.
        idle(0);
        assertTrue(again.isFinishing());
    }

    @Test
    public void logInWithSmsCodeShowsTheMePageByRole() {
        ActivityController<MainActivity> c = mine();
        MainActivity main = c.get();
        // Logged out, the name slot shows the login prompt and the logged-in section is hidden.
        assertEquals("立即登录", text(main, R.id.tv_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.ll_login_show).getVisibility());
        main.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = next(main, LoginActivity.class);

        type(login, R.id.et_UserName, "huozhu");
        type(login, R.id.et_PassWord, "123456");
        // Ten digits, so the code request is refused as a wrong number.
        type(login, R.id.et_PhoneNumber, "1380000000");
        login.findViewById(R.id.tv_GetVerificationCode).performClick();
        waitForToast("请输入正确的手机号");
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("请输入验证码");
        type(login, R.id.et_PhoneNumber, "13800000001");
        login.findViewById(R.id.tv_GetVerificationCode).performClick();
        waitForToast("验证码已发送");
        String code = server.Sms.last("13800000001");
        // A code certain to differ from the one sent: 111111 if the real one is 000000, else
        // 000000.
        type(login, R.id.et_VerifyCode, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("手机号或验证码错误");
        assertFalse(BaseApplication.islogin);
        type(login, R.id.et_VerifyCode, code);
        ((CheckBox) login.findViewById(R.id.cb_RememberPassword)).setChecked(false);
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(1, BaseApplication.UserId);
        assertEquals("huozhu", BaseApplication.sharedPreferences.getString("username", ""));
        assertEquals("", BaseApplication.sharedPreferences.getString("psw", "x"));

        // back on the Me page: the shipper's profile and menu, and the account counts it fetched
        c.pause().resume();
        assertEquals("示例货主有限公司", text(main, R.id.tv_user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_show).getVisibility());
        // The shipper role shows tv_huoyuanguanli and hides tv_yunliguanli.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_huoyuanguanli).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_yunliguanli).getVisibility());
        // The first click, right after resume, starts nothing and only shows a toast.
        main.findViewById(R.id.tv_zhanghuguanli).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        waitForToast("没有开通账户");
        // Clicks again on each poll until an activity starts. peek leaves that intent for
        // getNextStartedActivity below.
        waitFor(() -> {
            main.findViewById(R.id.tv_zhanghuguanli).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent accounts = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountsManagementActivity.class.getName(), accounts.getComponent().getClassName());
        // The extras carry the shipper's counts from the server: 1, 0 and 1.
        assertEquals(1, accounts.getIntExtra("count_1", -1));
        assertEquals(0, accounts.getIntExtra("count_2", -1));
        assertEquals(1, accounts.getIntExtra("count_3", -1));

        // a carrier sees the capacity and vehicle items instead
        signInCarrier();
        c.pause().resume();
        assertEquals("示例承运有限公司", text(main, R.id.tv_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_huoyuanguanli).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_cheliangguanli).getVisibility());
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPswActivity forget = next(login, ForgetPswActivity.class);
        forget.findViewById(R.id.tv_save).performClick();
        // An empty form fails on the user name first.
        waitForToast("请输入用户名");
        type(forget, R.id.et_name, "huozhu");
        // 13800000002 is the carrier's mobile, so the code request is refused for huozhu.
        type(forget, R.id.et_phone_number, "13800000002");
        forget.findViewById(R.id.tv_get_verification_code).performClick();
        waitForToast("用户名与手机号不匹配");
        type(forget, R.id.et_phone_number, "13800000001");
        forget.findViewById(R.id.tv_get_verification_code).performClick();
        waitForToast("验证码已发送");
        type(forget, R.id.et_verification_code, server.Sms.last("13800000001"));
        type(forget, R.id.et_psw, "654321");
        forget.findViewById(R.id.tv_save).performClick();
        waitForToast("密码重置成功");
        assertTrue(forget.isFinishing());
        // Afterwards the new password logs in and the old 123456 no longer does.
        assertTrue(loginOk("huozhu", "654321", "13800000001"));
        assertFalse(loginOk("huozhu", "123456", "13800000001"));
    }

    @Test
    public void changePasswordThenLogOutAndRestart() {
        // Signs in through the server, skipping the login screen.
        signInShipper();
        MainActivity main = mine().get();
        main.findViewById(R.id.img_head_portrait).performClick();
        InformationActivity info = next(main, InformationActivity.class);
        info.findViewById(R.id.tv_contact).performClick();
        ChangePswActivity change = next(info, ChangePswActivity.class);
        // Code 1 is never checked: the mismatch toast comes first.
        type(change, R.id.et_verification_code, "1");
        type(change, R.id.et_psw, "abcdef");
        type(change, R.id.et_psw2, "abcdeg");
        change.findViewById(R.id.tv_submit).performClick();
        waitForToast("两次输入密码不一致");
        change.findViewById(R.id.tv_get_verification_code).performClick();
        waitForToast("验证码已发送");
        // The code the server sent to the shipper's mobile.
        type(change, R.id.et_verification_code, server.Sms.last("13800000001"));
        type(change, R.id.et_psw2, "abcdef");
        change.findViewById(R.id.tv_submit).performClick();
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertTrue(loginOk("huozhu", "abcdef", "13800000001"));

        // the session comes back at the next start
        BaseApplication.islogin = false;
        // Clearing the static session and calling onCreate again acts like a fresh start; the
        // session returns from what was saved at sign-in.
        BaseApplication.UserId = 0;
        BaseApplication.CompanyName = null;
        BaseApplication.instance.onCreate();
        assertTrue(BaseApplication.islogin);
        assertEquals(1, BaseApplication.UserId);
        assertEquals("示例货主有限公司", text(mine().get(), R.id.tv_user_name));

        // logging out ends it, also for later starts
        info.findViewById(R.id.tv_logout).performClick();
        assertTrue(info.isFinishing());
        assertFalse(BaseApplication.islogin);
        // After logout, a new start does not restore the session.
        BaseApplication.instance.onCreate();
        assertFalse(BaseApplication.islogin);
        assertEquals("立即登录", text(mine().get(), R.id.tv_user_name));
    }
}
