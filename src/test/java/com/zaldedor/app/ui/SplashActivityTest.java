package com.zaldedor.app.ui;

import android.content.Intent;

import com.zaldedor.app.BaseTest;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends BaseTest {

    /** After the splash time: the guide on a fresh install, then the gesture lock if one is set, else Main. */
    @Test
    public void routesToGuideLockOrMain() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        assertEquals(ScreenSlideActivity.class.getName(), route().getComponent().getClassName());

        sp.put("SLIDE_VERSION", 3);
        sp.put("SUDOKO_PWD", MD5.md5("1478"));
        Intent lock = route();
        assertEquals(SudokuUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(3, lock.getIntExtra("_TYPE", 0));

        sp.put("SUDOKO_PWD", "");
        assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
    }

    /** A logged-in start refreshes the session from the server's account info. */
    @Test
    public void refreshesTheSessionAtStart() {
        login("13900139000", "12345678");
        String name = server.user("13900139000").username;
        server.user("13900139000").username = "改过的名字";
        try {
            route();
            assertEquals("改过的名字", UserSession.getUsername());
        } finally {
            server.user("13900139000").username = name;
        }
    }

    /** A token the server no longer takes logs out at start, again after a new login. */
    @Test
    public void expiredTokenLogsOutAtEachStart() {
        for (int i = 0; i < 2; i++) {
            login("13900139000", "12345678");
            SharedPreferencesUtil.getInstance().put("USER_TOKEN", "expired");
            UserSession.init();
            route();
            assertFalse(UserSession.isLogin());
        }
    }

    /** Opens the splash and lets its clock run until it starts the next screen. */
    private static Intent route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            assertTrue("the splash started nothing", System.currentTimeMillis() < end);
            idle(50);
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
