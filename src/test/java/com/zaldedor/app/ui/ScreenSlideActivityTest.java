/*
 * Robolectric test of the first-run guide: it pages the ViewPager through all four pictures and
 * checks that only a tap on the last one leaves. Leaving starts the gesture set-up and stores the
 * guide version. The page helper finds a page's image through its fragment's page number.
 */
package com.zaldedor.app.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.ui.fragment.ScreenSlidePageFragment;
import com.zaldedor.app.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreenSlideActivityTest extends BaseTest {

    /** The guide pages through its pictures; a tap on the last one leaves to the gesture set-up. */
    @Test
    public void pagesAndLeavesFromTheLastPage() {
        ScreenSlideActivity guide = Robolectric.buildActivity(ScreenSlideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // Four pages, numbered 0 to 3.
        assertEquals(4, pager.getAdapter().getCount());

        // A tap on the first page must start nothing, as is checked after the loop.
        page(guide, 0).performClick();
        // Each page is selected in turn, so the last page's fragment exists when page looks it up.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i);
            idle(300);
        }
        assertNull(shadowOf(guide).peekNextStartedActivity());
        assertFalse(guide.isFinishing());

        page(guide, 3).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SudokuUnlockActivity.class.getName(), next.getComponent().getClassName());
        // Type 1 is the set-up mode that SudokuUnlockActivityTest also opens to store a new
        // gesture.
        assertEquals(1, next.getIntExtra("_TYPE", 0));
        assertTrue(guide.isFinishing());
        // The splash shows the guide only while SLIDE_VERSION < 3.
        assertTrue(SharedPreferencesUtil.getInstance().get("SLIDE_VERSION", 0) >= 3);
    }

    /** The picture of the given page. */
    private static View page(ScreenSlideActivity guide, int number) {
        // Fragments are matched by their page number, not by their position in the manager's list.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (((ScreenSlidePageFragment) f).getPageNumber() == number) {
                return f.getView().findViewById(R.id.image);
            }
        }
        // Fails the test when no attached fragment has that number.
        throw new AssertionError("no page " + number);
    }
}
