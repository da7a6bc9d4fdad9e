package com.zaldedor.app.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends BaseTest {

    /**
     * The four tabs are made at start and switched by show/hide through the tab bar and the
     * index extra ("0", sent after login, keeps the current tab); back asks once before exiting.
     */
    @Test
    public void switchesTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine");
        assertTrue(home.isVisible());
        assertTrue(mine.isAdded() && mine.isHidden());

        main.findViewById(R.id.tab_mine).performClick();
        idle(100);
        assertTrue(mine.isVisible());
        assertTrue(home.isHidden());

        main.onNewIntent(new Intent().putExtra("index", "0"));
        idle(100);
        assertTrue(mine.isVisible());

        main.onNewIntent(new Intent().putExtra("index", "1"));
        idle(100);
        assertTrue(home.isVisible());
        assertFalse(mine.isVisible());

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
