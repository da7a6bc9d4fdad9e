/*
 * Drives CommonActivity and ThridActivity under Robolectric through the Skip helpers. Each test
 * builds the host from the intent the previous step started, then checks which fragment is on top,
 * what is shown or hidden, and whether the host finishes. Opener is a bare BaseFragment that
 * records the codes handed to onFragmentResult, so the login test can see the result reach the
 * screen that asked for it. Steps that add or pop a fragment are followed by idle, so the
 * transaction posted to the main looper has run before the assertions.
 */
package com.zaldedor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.revision.ui.fragment.personal.child.about.AboutUsFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.SystemSettingsFragment;
import com.zaldedor.app.ui.fragment.base.WebPowerfulFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonActivityTest extends BaseTest {

    /** A screen that opens another for a result and keeps what comes back. */
    public static class Opener extends BaseFragment {
        /**
         * -2 means no result has arrived yet; handsTheResultBack waits until this changes, so it
         * has to differ from the request code the login hands back.
         */
        int requestCode = -2;
        int resultCode;

        @Override
        protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // An empty FrameLayout is enough, because Opener only has to sit in the host's stack
            // and receive results.
            return new FrameLayout(mContext);
        }

        @Override
        protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    /** Skip opens a screen in a CommonActivity; screens opened from it stack there; back pops, then closes. */
    @Test
    public void stacksScreensAndGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        Skip.toSystemSettingsFragment(app);
        // Skip started the CommonActivity from the application, so the intent is taken from the
        // application's shadow and built here as Android would.
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BaseFragment settings = host.getTopFragment();
        assertTrue(settings instanceof SystemSettingsFragment);

        Skip.toAboutUS(host);
        idle(300);
        BaseFragment about = host.getTopFragment();
        assertTrue(about instanceof AboutUsFragment);
        // No started activity shows the about screen was stacked inside the same host.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(about.isVisible());
        assertTrue(settings.isHidden());

        host.onBackPressed();
        idle(300);
        assertSame(settings, host.getTopFragment());
        assertTrue(settings.isVisible());
        assertFalse(about.isAdded());

        // With only the first screen left, back finishes the host.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    /** A screen opened for a result (the login) hands it back through onFragmentResult. */
    @Test
    public void handsTheResultBack() {
        // _CLASS names the fragment class the host puts on top when it starts.
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra("_CLASS", Opener.class)).setup().get();
        Opener opener = (Opener) host.getTopFragment();
        Skip.toLoginActivity(host, false, true);
        idle(300);
        BaseFragment login = host.getTopFragment();
        assertTrue(login instanceof LoginFragment);

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("12345678");
        login.findViewById(R.id.login).performClick();
        // The login reply arrives through a background call, so the looper runs until Opener
        // records a code.
        idleUntil("the login result", () -> opener.requestCode != -2);
        assertEquals(32768, opener.requestCode);
        assertEquals(BaseFragment.RESULT_OK, opener.resultCode);
        // The login screen left the stack after handing back its result, so Opener is on top
        // again.
        assertSame(opener, host.getTopFragment());
        assertTrue(UserSession.isLogin());
    }

    /** ThridActivity hosts the web screen of _CLASS with the extras; a new one replaces it; back closes it. */
    @Test
    public void thridActivityHostsTheWebScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = System.getProperty("api.host") + "h5/activity/1.html";
        Skip.toThridWeb(from, url, "页面");
        ThridActivity first = Robolectric.buildActivity(ThridActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(first.getSupportFragmentManager().getFragments().get(0) instanceof WebPowerfulFragment);
        assertTrue(shadowOf((WebView) first.findViewById(R.id.webView)).getLastLoadedUrl().startsWith(url));

        Skip.toThridWeb(first, url, "页面");
        ThridActivity second = Robolectric.buildActivity(ThridActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // Opening a second web screen from a ThridActivity finishes the first one, so only one
        // stays open.
        assertTrue(first.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
