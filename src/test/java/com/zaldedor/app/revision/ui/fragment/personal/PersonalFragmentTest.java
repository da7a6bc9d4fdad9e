/*
 * Robolectric tests that drive the Mine tab of MainActivity through four states: logged out,
 * logged in, logout from settings, and an expired token. Each test builds MainActivity and reaches
 * the tab through the mine helper. Session state comes from the base class login helper or is set
 * directly with UserSession.setUser. Results are read back from the tab's view text, the top
 * fragment of the started CommonActivity, the latest dialog and UserSession.
 */
package com.zaldedor.app.revision.ui.fragment.personal;

import android.view.View;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragment;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.ui.SplashActivity;

import android.app.AlertDialog;

import com.google.gson.Gson;
import com.zaldedor.app.bean.AccountInfoBean;
import com.zaldedor.app.constant.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFragmentTest extends BaseTest {

    /**
     * Switches MainActivity to tab index 4 and lets the looper run before the fragment is looked
     * up by its tag, so the view returned is the one the tab shows after the switch.
     */
    private static View mine(MainActivity main) {
        main.switchTabHost(4);
        idle(100);
        return main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
    }

    /** Logged out, the header asks to log in and a gated item opens login. */
    @Test
    public void loggedOutGatesItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        // The prefix check expects the title followed by the login prompt as the first two lines
        // of the tab's text.
        assertTrue(texts(mine).startsWith("我的\n登录/注册\n"));
        mine.findViewById(R.id.item_collection).performClick();
        // Logged out, the gated item starts a CommonActivity instead of its own screen, and the
        // idle lets that activity's fragment attach before getTopFragment is read.
        CommonActivity login = nextActivity(main);
        idle(300);
        assertTrue(login.getTopFragment() instanceof LoginFragment);
    }

    /** Logged in, the header shows the user and the unread count from the server. */
    @Test
    public void loggedInShowsUserAndBubble() {
        login("13800138000", "12345678");
        // The message is queued on the stub server before MainActivity is built, so the unread
        // count fetched at start includes it.
        server.message("13800138000", "欢迎回来");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View mine = mine(main);
        // (?s) lets . span newlines, and the pattern needs a line that is a positive integer with
        // no leading zero: "x\n1\ny" matches but "x\n0\ny" does not. idleUntil polls because the
        // count arrives asynchronously.
        idleUntil("bubble", () -> texts(mine.findViewById(R.id.item_notification)).matches("(?s).*\\n[1-9]\\d*\\n.*"));
        assertTrue(texts(mine).startsWith("我的\n理财达人\n"));
        // The avatar is checked by the colour the stub server gives to its path, waiting until
        // that colour is drawn.
        idleUntilDrawn(mine.findViewById(R.id.iv_avatar), StubServer.colour("/" + server.user("13800138000").avatar));
    }

    /** The settings logout button ends the session and resets the Mine header. */
    @Test
    public void logsOut() {
        login("13800138000", "12345678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        mine.findViewById(R.id.item_setting).performClick();
        CommonActivity settings = nextActivity(main);
        idle(300);
        settings.findViewById(R.id.tv_logout).performClick();
        idle(100);
        // The confirm dialog is the latest dialog shown, and its second confirm button ends the
        // session.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button2).performClick();
        idle(300);
        assertFalse(UserSession.isLogin());
        assertTrue(settings.isFinishing());
        assertTrue(texts(mine).startsWith("我的\n登录/注册\n"));
        // Beyond the reset header, no "5" may remain anywhere in the tab's text.
        assertFalse(texts(mine).contains("5"));
    }

    /** A reply with code 21013 shows the token dialog and logs out; it offers login. */
    @Test
    public void expiredTokenLogsOut() {
        // The user is set directly with the token 'expired', without a server login, so the first
        // account request made with it gets the expiry answer.
        UserSession.setUser(new Gson().fromJson("{token:'expired',userId:'1',username:'理财达人'}", AccountInfoBean.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        assertTrue(texts(mine).startsWith("我的\n理财达人\n"));
        // Logged in, the header click opens the settings screen, and the request made there brings
        // up the token dialog.
        mine.findViewById(R.id.account_bg).performClick();
        CommonActivity settings = nextActivity(main);
        idleUntil("token dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期，请重新登录", shadowOf(dialog).getMessage());
        // The session is already ended and the header reset before the dialog's button is pressed.
        assertFalse(UserSession.isLogin());
        assertTrue(texts(mine).startsWith("我的\n登录/注册\n"));
        // The positive button moves the settings activity itself to LoginFragment rather than
        // starting another activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertTrue(settings.getTopFragment() instanceof LoginFragment);
    }

    /** Task layer: the launch's account refresh answered 21013 ends the session. */
    @Test
    public void expiredTokenAtLaunchLogsOut() {
        // Only token and userId are set and no screen is checked; the splash's refresh at launch
        // alone must end the session.
        UserSession.setUser(new Gson().fromJson("{token:'expired',userId:'1'}", AccountInfoBean.class));
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil("logout", () -> !UserSession.isLogin());
    }
}
