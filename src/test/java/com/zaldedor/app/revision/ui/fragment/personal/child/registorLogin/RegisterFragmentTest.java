/*
 * Robolectric tests of RegisterFragment in two modes: registration, opened through the login bar's
 * right action, and password reset, opened through the forgot-password link. Both are reached
 * through LoginFragmentTest's helpers. requestCode asks for an SMS code and reads it back from the
 * stub server. The tests then fill in the code and password and wait for either the session or the
 * server's rejection toast. Passwords are compared with the server's MD5 of the typed text.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin;

import android.view.View;
import android.widget.TextView;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.RegisterAndLoginApi;
import com.zaldedor.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragmentTest.click;
import static com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragmentTest.openLogin;
import static com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterFragmentTest extends BaseTest {

    /** Opens the register screen from login: the "注册" action (0) or "忘记密码" (1). */
    private static CommonActivity open(int status) {
        // Each call builds a fresh MainActivity and opens login from it, so the register screen
        // replaces LoginFragment inside the same CommonActivity.
        CommonActivity act = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The right bar button belongs to the activity, not the fragment view, so it is clicked on
        // the activity; status 1 goes through the fragment's tv_forget.
        if (status == 0) {
            act.findViewById(R.id.bar_right).performClick();
        } else {
            click(act, R.id.tv_forget);
        }
        idle(300);
        assertTrue(act.getTopFragment() instanceof RegisterFragment);
        return act;
    }

    /**
     * Polls the stub server until it holds a code for the number, then idles a further 200 ms so
     * the app's handling of the reply can finish before the caller checks it.
     */
    private static String requestCode(CommonActivity act, String mobile) {
        type(act, R.id.et_phone, mobile);
        click(act, R.id.tv_get_code);
        idleUntil("sms code", () -> server.smsCode(mobile) != null);
        idle(200);
        return server.smsCode(mobile);
    }

    /** The SMS code, then the account; the new user is logged in. */
    @Test
    public void registers() {
        CommonActivity act = open(0);
        String code = requestCode(act, "13700137001");
        assertEquals("验证码已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
        TextView getCode = (TextView) act.getTopFragment().getView().findViewById(R.id.tv_get_code);
        assertFalse(getCode.isEnabled());
        // While the countdown runs, the button is disabled and shows digits followed by s, for
        // example "59s".
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        type(act, R.id.et_code, code);
        type(act, R.id.et_pwd, "abcd1234");
        click(act, R.id.tv_register);
        idleUntil("register", () -> UserSession.isLogin());
        // The server keeps the MD5 of the typed password, not the text.
        assertEquals(MD5.md5("abcd1234"), server.user("13700137001").password);
        assertEquals("13700137001", UserSession.getUserPhone());
        // As after login, success restarts Main with index "0".
        assertEquals("0", shadowOf(act).getNextStartedActivity().getStringExtra("index"));
    }

    /** A forgotten password is reset with the SMS code, and the user is logged in. */
    @Test
    public void resetsPassword() {
        // The account is created through the API with blocking calls outside the UI, so the reset
        // flow has an existing number to work on.
        RegisterAndLoginApi api = MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/");
        api.getSmsAuthCode("13700137002").blockingFirst();
        // register takes the password's MD5 and the code the server has just issued for that
        // number.
        api.register("13700137002", MD5.md5("12345678"), server.smsCode("13700137002")).blockingFirst();
        CommonActivity act = open(1);
        assertTrue(texts(act.getTopFragment().getView()).startsWith("找回密码\n"));
        String code = requestCode(act, "13700137002");
        type(act, R.id.et_code, code);
        type(act, R.id.et_pwd, "newpass99");
        click(act, R.id.tv_register);
        idleUntil("reset", () -> UserSession.isLogin());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The stored hash now matches the new password, which shows the reset reached the same
        // account.
        assertEquals(MD5.md5("newpass99"), server.user("13700137002").password);
    }

    /** Register and reset rules: phone, code and password checks on the device, then the server's; one request at a time. */
    @Test
    public void checksPhoneCodeAndPassword() {
        CommonActivity act = open(0);
        // A 10-digit number is refused locally by both the code request and registration, each
        // with its own message.
        type(act, R.id.et_phone, "1370013700");
        click(act, R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(act, R.id.tv_register);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // This number is already registered on the server, but the local code check comes first:
        // "12345" has 5 digits and fails before any request is made.
        type(act, R.id.et_phone, "13800138000");
        type(act, R.id.et_code, "12345");
        type(act, R.id.et_pwd, "abcd1234");
        click(act, R.id.tv_register);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // "123456" gets past the code check, and "abcd123" has 7 characters, one below the
        // minimum.
        type(act, R.id.et_code, "123456");
        type(act, R.id.et_pwd, "abcd123");
        click(act, R.id.tv_register);
        assertEquals("密码长度至少8位", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_pwd, "abcd1234");
        View register = act.getTopFragment().getView().findViewById(R.id.tv_register);
        // No idle follows the click, so the disabled state is seen while the request is still in
        // flight; only one request runs at a time.
        register.performClick();
        assertFalse(register.isEnabled());
        idleUntil("taken", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Once the server has answered, the register and get-code buttons are both enabled again.
        assertTrue(register.isEnabled());
        assertTrue(act.getTopFragment().getView().findViewById(R.id.tv_get_code).isEnabled());
        type(act, R.id.et_phone, "13700137003");
        // A new number with a code the server never issued passes the local checks and fails on
        // the server, and no account is created.
        click(act, R.id.tv_register);
        idleUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLogin());
        assertTrue(server.user("13700137003") == null);
    }
}
