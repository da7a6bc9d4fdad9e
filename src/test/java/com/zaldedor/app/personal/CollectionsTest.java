/*
 * Puts news 2 into the logged-in user's collections on the stub server and opens the collections
 * list from Mine. It checks that tapping the row opens that news with id 2, then long-presses the
 * row and confirms the dialog, expecting the row gone and the server's list without 2.
 */
package com.zaldedor.app.personal;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.R;
import com.zaldedor.app.revision.ui.fragment.home.child.NewsInfoDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollectionsTest extends MineTest {

    /** My collections list; a row opens its news, and a long press uncollects it after confirming. */
    @Test
    public void collectionsOpenAndUncollect() {
        List<Integer> collections = server.user(ME).collections;
        // Adds 2 at the front only when it is absent, so the row is listed whatever earlier tests
        // left, with no duplicate entry.
        if (!collections.contains(2)) collections.add(0, 2);
        final String title = server.news(2).get("title").getAsString();
        final CommonActivity common = openFromMine(R.id.item_collection);
        final RecyclerView rv = (RecyclerView) common.getTopFragment().findViewById(R.id.recycler_view);
        idleUntil("collections", () -> texts(rv).contains(title));

        row(rv, title).performClick();
        idleUntil("news opened", () -> common.getTopFragment() instanceof NewsInfoDetailFragment);
        assertEquals(2, common.getTopFragment().getArguments().getInt("_ID"));
        common.onBackPressed();
        idle(300);

        longPress(row(rv, title));
        // The long press must not also count as a tap that opens the news.
        assertFalse(common.getTopFragment() instanceof NewsInfoDetailFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button2).performClick();
        idleUntil("list reloaded", () -> !texts(rv).contains(title));
        assertFalse(server.user(ME).collections.contains(2));
    }
}
