/*
 * Robolectric tests of the login screen, which is opened from the logged-out Mine header. The
 * package-visible static helpers openLogin, type and click are reused by RegisterFragmentTest. A
 * successful login is checked through the toast, the stored token, the finished activity and the
 * Main intent it starts. Failing input is checked through the toast each rule shows.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFragmentTest extends BaseTest {

    /** Opens login the way the Mine header does when logged out. */
    static CommonActivity openLogin(MainActivity main) {
        // Tab index 4 is the Mine tab. The header click opens login only while no user is logged
        // in, so callers must start without a session.
        main.switchTabHost(4);
        idle(100);
        main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView()
                .findViewById(R.id.account_bg).performClick();
        // nextActivity returns the CommonActivity started by main, and the idle lets its first
        // fragment attach before callers use getTopFragment.
        CommonActivity login = nextActivity(main);
        idle(300);
        return login;
    }

    /**
     * Sets text directly on an EditText in the top fragment's view. No idle follows, so only
     * listeners that setText fires synchronously have run.
     */
    static void type(CommonActivity act, int id, String text) {
        ((EditText) act.getTopFragment().getView().findViewById(id)).setText(text);
    }

    /**
     * Clicks inside the top fragment and idles briefly so local checks and toasts settle; answers
     * from the server still need idleUntil.
     */
    static void click(CommonActivity act, int id) {
        act.getTopFragment().getView().findViewById(id).performClick();
        idle(100);
    }

    /** Login with phone and password; the Mine header shows the user, Main opens. */
    @Test
    public void logsIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonActivity login = openLogin(main);
        type(login, R.id.et_phone, "13900139000");
        type(login, R.id.et_code, "12345678");
        click(login, R.id.login);
        // Login is answered asynchronously, so the test polls for the session instead of asserting
        // right after the click.
        idleUntil("login", () -> UserSession.isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The stored token must equal the stub server's token for that phone.
        assertEquals(server.user("13900139000").token, UserSession.getToken());
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Success restarts MainActivity with index "0", which keeps its current tab.
        assertEquals("0", next.getStringExtra("index"));
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        assertTrue(texts(mine).startsWith("我的\n小明\n"));
    }

    /** Login rules: phone of 11 digits, password of at least 8, and the server's answer. */
    @Test
    public void checksPhoneAndPassword() {
        CommonActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        View button = login.getTopFragment().getView().findViewById(R.id.login);
        // The button starts disabled on empty input, and a non-empty phone enables it even at 10
        // digits; the length rule is only applied on click.
        assertFalse(button.isEnabled());
        type(login, R.id.et_phone, "1390013900");
        assertTrue(button.isEnabled());
        type(login, R.id.et_code, "12345678");
        click(login, R.id.login);
        // "1390013900" has 10 digits, so the phone rule fails before the password is looked at.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13900139000");
        type(login, R.id.et_code, "1234567");
        click(login, R.id.login);
        // "1234567" has 7 characters, one short of the 8 required.
        assertEquals("密码最少8位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_code, "87654321");
        click(login, R.id.login);
        // "87654321" passes the local rules but is not the stored password, so the rejection comes
        // from the server and the screen stays open.
        idleUntil("answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLogin());
        assertFalse(login.isFinishing());
    }
}
