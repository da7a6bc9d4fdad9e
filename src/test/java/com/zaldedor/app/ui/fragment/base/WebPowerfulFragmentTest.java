/*
 * Drives the app's web screens end to end under Robolectric, acting as the page would. Every test
 * first sets the login state with loggedIn, since UserSession is static and its state carries
 * between tests. It then starts MainActivity, opens a page through Skip or H5JumpRuleTools, and
 * builds the activity from the started intent. From there it acts on the WebView's shadow or on
 * the JSConfirm object the page sees as "mmjf". started() drains the queue of started intents and
 * returns only the first, so it must follow each action that starts a screen, or a stale intent
 * reaches the next check.
 */
package com.zaldedor.app.ui.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.ThridActivity;
import com.zaldedor.app.bean.AppConfigBean;
import com.zaldedor.app.bean.ApplicationConfig;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.extra.H5JumpRuleTools;
import com.zaldedor.app.extra.JSConfirm;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.revision.ui.fragment.home.child.NewsInfoDetailFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.platform.PlatformPKFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragment;
import com.zaldedor.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages (WebPowerfulFragment in ThridActivity/CommonActivity), the "mmjf" bridge, sharing. */
public class WebPowerfulFragmentTest extends BaseTest {

    /**
     * A URL with no query, so the token is appended as "?data=…" directly; with token T the
     * expected load is PAGE + "?data=" + T.
     */
    private static final String PAGE = "https://portal.example/act.html";

    /**
     * Starts MainActivity and throws away every intent started during its setup, so the next
     * started() returns only what the test itself triggers.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        started();
        return main;
    }

    /** The first activity started since the last call (and forgets the rest). */
    private static Intent started() {
        // Idles the main looper first, so intents started from queued main-thread work are counted
        // too.
        shadowOf(Looper.getMainLooper()).idle();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The empty body is enough: each getNextStartedActivity call removes one intent, and the
        // loop stops once the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Null when nothing was started, which the tests assert where an action must not open a
        // screen.
        return first;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) throws Exception {
        // The target class is read from the intent's component, so the intent must be explicit; an
        // implicit one has no component and getClassName() fails with NullPointerException.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The cast is unchecked, so a caller whose declared type differs from the component gets a
        // ClassCastException at its own assignment.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.webView);
    }

    private static String loaded(Activity a) {
        // The last URL handed to loadUrl on the shadow; javascript: calls land here too, which is
        // how the share test sees the page callback.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    private static JSConfirm bridge(WebView wv) {
        // Throws ClassCastException if the page registered something other than JSConfirm under
        // "mmjf".
        return (JSConfirm) shadowOf(wv).getJavascriptInterface("mmjf");
    }

    /** Taps a target of the share dialog on screen; the text handed to the share sheet. */
    private static Intent shareToWechat() {
        // Reads the most recent dialog, so this must run right after the action that shows the
        // share dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_wechat).performClick();
        // The WeChat target starts a chooser; the send intent is wrapped in it under EXTRA_INTENT,
        // which is what gets returned.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void loggedIn(boolean in) {
        if (in) {
            // The seed account that the stub server knows; the other tests log in with the same
            // phone and password.
            login("13800138000", "12345678");
        } else {
            UserSession.doLogout();
        }
    }

    /** An H5 page opens in ThridActivity with its title, the token as data= and as cookie. */
    @Test
    public void pageOpensWithTokenAndTitle() throws Exception {
        loggedIn(true);
        MainActivity main = main();
        Skip.toThridWeb(main, PAGE, "活动详情");
        ThridActivity page = build(started());
        String enc = UserSession.getEncryptToken();
        // The logged-in case: the encrypted token from UserSession is appended as the data
        // parameter.
        assertEquals(PAGE + "?data=" + enc, loaded(page));
        assertTrue(texts(page.getWindow().getDecorView()).contains("活动详情"));
        // The same token is also set as a cookie for the page's URL, in "data=<token>" form.
        assertEquals("data=" + enc, CookieManager.getInstance().getCookie(PAGE));

        // _DATA that is no URL is shown as HTML; a page start on the app's scheme closes the page.
        Skip.toThridWeb(main, "<p>正文</p>", "公告");
        ThridActivity html = build(started());
        // Content that is not a URL goes through loadDataWithBaseURL, after a style that makes
        // images full width.
        assertEquals("<style> img{width:100%;}</style><p>正文</p>", shadowOf(web(html)).getLastLoadDataWithBaseURL().data);
        // Calls the page's WebViewClient directly, as the WebView would when a page on the app's
        // close scheme starts.
        shadowOf(web(html)).getWebViewClient().onPageStarted(web(html), "exampleapp.app://close", null);
        assertTrue(html.isFinishing());
    }

    /** The bridge's answers and its in-place actions, called as the page calls them. */
    @Test
    public void bridgeAnswersAndActions() throws Exception {
        loggedIn(true);
        MainActivity main = main();
        Skip.toThridWeb(main, PAGE, "页面");
        ThridActivity page = build(started());
        JSConfirm js = bridge(web(page));

        // getData gives the encrypted token, and getUserInfo gives the plain token and user id
        // joined by "|".
        assertEquals(UserSession.getEncryptToken(), js.getData());
        assertEquals(UserSession.getToken() + "|" + UserSession.getUserId(), js.getUserInfo());
        // getInterent answers false until the shadow reports a connected Wi-Fi network, then true;
        // the isWifi callback returns the string "true".
        assertFalse(js.getInterent());
        ConnectivityManager cm = page.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(js.getInterent());
        assertEquals("true", js.getCallBack("{\"func\":\"isWifi\"}"));

        // Idling lets the toast work queued on the main thread run before the latest toast is
        // read; type 0 gives a centred toast.
        js.toast("{\"msg\":\"已复制\",\"type\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        js.openInBrowser("https://www.example.com/x");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/x", view.getDataString());

        // goBack("2") finishes the web page but leaves the main screen running underneath.
        js.goBack("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());

        // After logout both getters give empty strings, not null.
        UserSession.doLogout();
        assertEquals("", js.getData());
        assertEquals("", js.getUserInfo());
    }

    /** The bridge's routes to the app's screens, with the extras those screens read. */
    @Test
    public void bridgeOpensScreens() throws Exception {
        loggedIn(false);
        MainActivity main = main();
        Skip.toThridWeb(main, PAGE, "页面");
        ThridActivity page = build(started());
        JSConfirm js = bridge(web(page));

        // The tab index goes to MainActivity as the string extra "index".
        js.toMain(2);
        Intent i = started();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("index"));

        // Logged out, toLogin opens the login fragment with _DATA set to true.
        js.toLogin();
        i = started();
        assertEquals(LoginFragment.class, i.getSerializableExtra("_CLASS"));
        assertTrue(i.getBooleanExtra("_DATA", false));
        // Tab 4, which the other tests open as the Mine tab, sends a logged-out user to login as
        // well.
        js.toMain(4);
        assertEquals(LoginFragment.class, started().getSerializableExtra("_CLASS"));

        js.toNewsDetail("7");
        i = started();
        assertEquals(NewsInfoDetailFragment.class, i.getSerializableExtra("_CLASS"));
        // The string id from the page reaches the news screen as the int extra _ID, here "7"
        // becoming 7.
        assertEquals(7, i.getIntExtra("_ID", 0));

        js.toPlatformCompare("3", "https://img.example/p3.png");
        i = started();
        assertEquals(PlatformPKFragment.class, i.getSerializableExtra("_CLASS"));
        assertEquals("3", i.getStringExtra("_ID"));
        assertEquals("https://img.example/p3.png", i.getStringExtra("_DATA"));

        js.toPlatformWithShare(null, "https://img.example/p.png", "平台");
        // A null platform id leaves the fragment empty, so the URL ends in "#id=" rather than
        // "#id=null".
        assertTrue(started().getStringExtra("_DATA").endsWith("#id="));

        js.toActivityDetail("https://act.example/a9.html", 1, 1, "https://img.example/a9.png", "九月活动");
        ThridActivity act = build(started());
        // Logged out here, so the activity URL loads without a data parameter.
        assertEquals("https://act.example/a9.html", loaded(act));
        // 1002 is the activity share type, the same as in sharesHandOnWhatWasSet.
        assertEquals(1002, act.getIntent().getIntExtra("_SHARE_TYPE", 0));
        assertTrue(act.getIntent().getBooleanExtra("_SHOW_CALCULATOR ", false));

        loggedIn(true);
        js.toLogin();
        js.toMain(4);
        // Logged in, neither call starts anything; started() drains both, so null proves that
        // neither toLogin nor toMain(4) opened a screen.
        assertNull(started());
    }

    /** Activity (1002), platform (1003), news (1001) and H5 (6) shares hand on what was set. */
    @Test
    public void sharesHandOnWhatWasSet() throws Exception {
        loggedIn(true);
        MainActivity main = main();
        Skip.toActivityWithShare(main, false, PAGE, 1, "https://img.example/a.png", "新人活动");
        ThridActivity act = build(started());
        // The bar's right image opens the share dialog; the text shared is the title, a newline,
        // then the page URL.
        act.findViewById(R.id.bar_right_img).performClick();
        Intent send = shareToWechat();
        assertEquals("新人活动\n" + PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        // The bridge opens a platform page in a CommonActivity; its share button shares the page.
        bridge(web(act)).toPlatformWithShare("5", "https://img.example/p5.png", "平台五");
        CommonActivity platform = build(started());
        // The platform page takes an empty userId and carries the id after "#"; startsWith allows
        // for anything appended after it.
        String url = "https://platform.example/platform_for_details.html?userId=#id=5";
        assertTrue(loaded(platform).startsWith(url));
        platform.findViewById(R.id.bar_right_img).performClick();
        assertEquals("平台五\n" + url, shareToWechat().getStringExtra(Intent.EXTRA_TEXT));

        // The news detail opens as a fragment on top of the same CommonActivity, so its bar is
        // reached through getTopFragment().
        Skip.toNewsDetail(platform, 1);
        idle(300);
        platform.getTopFragment().findViewById(R.id.bar_right_img).performClick();
        assertTrue(shareToWechat().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://news.example/information_detail.html?id=1"));

        // H5 share from the Find tab's page after other pages opened: that page gets the callback.
        main.switchTabHost(3);
        // The Find tab's fragment is looked up by its tag after switching to tab 3.
        Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab_find");
        WebView findWeb = (WebView) find.getView().findViewById(R.id.webView);
        bridge(findWeb).share("{\"content\":\"发现好文\",\"url\":\"https://portal.example/s.html\",\"title\":\"标题\"}");
        shadowOf(Looper.getMainLooper()).idle();
        send = shareToWechat();
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("发现好文\nhttps://portal.example/s.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // After the share, the bridge calls back into that page through a javascript: URL carrying
        // the token and 'success', read from the Find tab's WebView.
        assertEquals("javascript:getFromAndroid('" + UserSession.getEncryptToken() + "','success')",
                shadowOf(findWeb).getLastLoadedUrl());
    }

    /** The page asks for a login, the user logs in, the page reloads with the token. */
    @Test
    public void pageReloadsAfterItsLogin() throws Exception {
        loggedIn(false);
        MainActivity main = main();
        Skip.toThridWeb(main, PAGE, "页面");
        ThridActivity page = build(started());
        // Logged out at first, so the page loads its bare URL.
        assertEquals(PAGE, loaded(page));
        bridge(web(page)).toLogin();
        Intent toLogin = started();
        assertEquals(0, toLogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK); // a new task cancels the result at once
        CommonActivity login = build(toLogin);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("12345678");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes itself once the login succeeds; the test waits for that and
        // not for a fixed time.
        idleUntil("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(started()); // back to the page, not to a new main screen
        // Hands the login result to the page together with the request intent, as the system would
        // deliver it; the page then reloads with the token.
        shadowOf(page).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(PAGE + "?data=" + UserSession.getEncryptToken(), loaded(page));
    }

    /** The help icon of a page's bar opens the help centre page. */
    @Test
    public void helpCentre() throws Exception {
        loggedIn(false);
        MainActivity main = main();
        Skip.toThridWeb(main, PAGE, "页面");
        ThridActivity page = build(started());
        // The help icon is visible on a page opened with Skip.toThridWeb.
        assertTrue(page.findViewById(R.id.bar_right_pro).isShown());
        page.findViewById(R.id.bar_right_pro).performClick();
        CommonActivity help = build(started());
        assertEquals("https://h5.example/build/html/commonProblem/common_problem_new.html", loaded(help));
        assertTrue(texts(help.getWindow().getDecorView()).contains("帮助中心"));
    }

    /** A tel link (no other) shows the service phone of the app config; "呼叫" dials it in office hours. */
    @Test
    public void telLinkCallsService() throws Exception {
        loggedIn(false);
        MainActivity main = main();
        final AppConfigBean[] config = new AppConfigBean[1];
        // The app config is fetched first, since the phone shown in the call dialog comes from it;
        // the one-slot array lets the lambda store the result.
        ApplicationConfig.queryAppConfig(new Async<AppConfigBean>(main), (ok, bean) -> config[0] = bean);
        idleUntil("app config", () -> config[0] != null);
        Skip.toThridWeb(main, PAGE, "页面");
        ThridActivity page = build(started());
        // A URL that only contains "tel", as in "hotel", is left to the WebView; only the tel:
        // scheme is taken over.
        assertFalse(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "https://portal.example/hotel.html"));
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:4001234567"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title shows the config's service number in dashed form, not the number in the
        // link.
        assertEquals("400-123-4567", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // The second button dials and closes the dialog.
        dialog.findViewById(R.id.dialog_button2).performClick();
        assertFalse(dialog.isShowing());
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY), d = now.get(Calendar.DAY_OF_WEEK);
        Intent dial = started();
        // Office hours as computed here: hour 9 to 20 inclusive on weekdays, and up to 17 on
        // Sunday (1) and Saturday (7). At 18:30 on a Saturday, h=18 > 17, so no dial intent is
        // checked.
        if (h >= 9 && h <= (d == 1 || d == 7 ? 17 : 20)) {
            assertEquals("tel:400-123-4567", dial.getDataString());
        }
    }

    /** The H5 rule strings "login", "index" and "…$…$subtitle$…$url" act when handed in; a share without its url does nothing. */
    @Test
    public void jumpRules() throws Exception {
        loggedIn(false);
        MainActivity main = main();
        // "login" works from the main screen, not only from a web page.
        H5JumpRuleTools.jumpToNative("login", main);
        assertEquals(LoginFragment.class, started().getSerializableExtra("_CLASS"));

        // Switches to Mine first, so returning to the home tab through "index" is a visible
        // change.
        main.switchTabHost(4);
        Skip.toThridWeb(main, PAGE, "页面");
        ThridActivity page = build(started());
        H5JumpRuleTools.jumpToNative("index", page);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_home").isVisible());

        // With too few "$" parts nothing is shown, so the next getLatestDialog sees the dialog of
        // the full rule. From "share$标题$一起来$x$url", the text shared is part three, a newline, then
        // part five.
        H5JumpRuleTools.jumpToNative("share$标题", page);
        H5JumpRuleTools.jumpToNative("share$标题$一起来$x$https://portal.example/r.html", page);
        assertEquals("一起来\nhttps://portal.example/r.html", shareToWechat().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Mine → 邀请好友 shares the invitation page. */
    @Test
    public void inviteFriends() throws Exception {
        loggedIn(false);
        MainActivity main = main();
        main.switchTabHost(4);
        idle(100);
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        mine.findViewById(R.id.item_invitation).performClick();
        assertEquals("https://portal.example/share/register_share.html",
                shareToWechat().getStringExtra(Intent.EXTRA_TEXT));
    }
}
