/*
 * Tests My platforms and the comparison picker against the stub server. openPlatformPage makes
 * sure the user follows platforms 1 and 8, opens the list, optionally unfollows 融e通 by long press
 * and confirm, and then opens 安心贷's web page. openPicker calls that page's JavaScript interface to
 * open PlatformPKFragment and waits for its indexed list. The picker tests read pk.selectList, the
 * picked platforms, directly, and the last test starts the picker on its own to see a late list
 * answer ignored.
 */
package com.zaldedor.app.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.databinding.DataBindingUtil;

import com.zaldedor.app.BaseFragment;
import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.extra.JSConfirm;
import com.zaldedor.app.revision.model.bean.personal.PlatformDetail;
import com.zaldedor.app.revision.ui.fragment.personal.child.platform.MyPlatformsFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.platform.PlatformPKFragment;
import com.zaldedor.app.ThridActivity;
import com.zaldedor.app.ui.fragment.base.WebPowerfulFragment;
import com.zaldedor.app.databinding.RevMyPlatformItemBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatformsTest extends MineTest {

    /** Opens 我的平台 (following 安心贷 and 融e通 at least) and then 安心贷's page. */
    private CommonActivity openPlatformPage(boolean unfollowFirst) {
        // Follows are put back on the stub's list before opening, since the unfollow path removes
        // 8 and other tests may run after it.
        List<String> follows = server.user(ME).follows;
        for (String id : new String[]{"1", "8"}) {
            if (!follows.contains(id)) follows.add(id);
        }
        CommonActivity common = openFromMine(R.id.item_platform);
        assertTrue(common.getTopFragment() instanceof MyPlatformsFragment);
        final RecyclerView rv = (RecyclerView) common.getTopFragment().findViewById(R.id.recycler_view);
        idleUntil("my platforms", () -> texts(rv).contains("安心贷") && texts(rv).contains("融e通"));
        // The row's icon view, reached through its data binding, must show the colour the stub
        // serves for platform 1's logo.
        idleUntilDrawn(((RevMyPlatformItemBinding) DataBindingUtil.getBinding(row(rv, "安心贷"))).tvIcon, StubServer.colour("/platform/1.png"));
        if (unfollowFirst) {
            longPress(row(rv, "融e通"));
            // The long press must stay on the list rather than open the platform.
            assertTrue(common.getTopFragment() instanceof MyPlatformsFragment);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定删除此平台?"));
            dialog.findViewById(R.id.confirm_button2).performClick();
            idleUntil("list reloaded", () -> !texts(rv).contains("融e通"));
            // The confirmed delete must reach the server, not only the list.
            assertFalse(server.user(ME).follows.contains("8"));
        }
        row(rv, "安心贷").performClick();
        idle(300);
        return common;
    }

    /** My platforms list; one is unfollowed after confirming, another's page opens, with no token in its address. */
    @Test
    public void myPlatformsUnfollowAndOpen() {
        CommonActivity common = openPlatformPage(true);
        BaseFragment page = common.getTopFragment();
        assertTrue(page instanceof WebPowerfulFragment);
        assertEquals(1003, page.getArguments().getInt("_SHARE_TYPE"));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The expected address has nothing after userId= and carries the platform id after the #
        // mark.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.platforms.example/platform_for_details.html?userId=#id=1&"));
    }

    /**
     * The page's toPlatformCompare opens the picker with 安心贷 fixed; all platforms are indexed
     * by initial, one is taken from the list, one found by name and one by pinyin, and the
     * comparison page opens with the three.
     */
    @Test
    public void comparePickerTakesThree() {
        CommonActivity common = openPlatformPage(false);
        PlatformPKFragment pk = openPicker(common);
        ViewGroup indexed = (ViewGroup) pk.findViewById(R.id.indexableLayout);
        // The second child of the indexable layout is its letter bar, whose letters texts gives
        // one per line.
        assertEquals("A\nB\nC\nD\nH\nJ\nL\nR\nW\nX\n", texts(indexed.getChildAt(1)));
        // Before any pick the selection holds only the preset 安心贷, whose logo fills the first
        // slot.
        assertEquals(1, pk.selectList.size());
        idleUntilDrawn(pk.findViewById(R.id.platform_0), StubServer.colour("/platform/1.png"));

        // Picking 宝利金融 from the list fills the second slot with platform 2's logo.
        row((ViewGroup) indexed.getChildAt(0), "宝利金融").performClick();
        idleUntilDrawn(pk.findViewById(R.id.platform_1), StubServer.colour("/platform/2.png"));
        EditText keyword = (EditText) pk.findViewById(R.id.et_keyword);
        // Search results live in a child fragment of the picker, not in its own layout.
        final RecyclerView results = (RecyclerView) pk.getChildFragmentManager()
                .findFragmentById(R.id.search_fragment).getView().findViewById(R.id.recy);
        keyword.setText("金桥");
        // The exact match means the name keyword found just one platform; "wyb" below finds one by
        // the initials of its pinyin.
        idleUntil("found by name", () -> texts(results).equals("金桥在线\n"));
        keyword.setText("wyb");
        idleUntil("found by pinyin", () -> texts(results).equals("稳盈宝\n"));
        results.getChildAt(0).performClick();
        idle(100);
        // Three picks: the preset, one from the list and the pinyin result; 金桥在线 was only found,
        // not picked.
        assertEquals(3, pk.selectList.size());

        pk.findViewById(R.id.tv_commit).performClick();
        idle(100); // lets ButterKnife's debounce take clicks again
        Intent intent = shadowOf(common).getNextStartedActivity();
        assertEquals(ThridActivity.class.getName(), intent.getComponent().getClassName());
        // The comparison address lists the picked ids in pick order, 1, 2 and 9, each followed by
        // &.
        assertEquals("https://h5.platforms.example/platform_contrast.html?&1&2&9&", intent.getStringExtra("_DATA"));
    }

    /** Picker rules: the preset stays, a fourth pick is refused, a pick toggles off, one alone opens nothing. */
    @Test
    public void comparePickerRules() {
        CommonActivity common = openPlatformPage(false);
        PlatformPKFragment pk = openPicker(common);
        ViewGroup list = (ViewGroup) ((ViewGroup) pk.findViewById(R.id.indexableLayout)).getChildAt(0);
        // With only the preset picked, committing shows a toast and starts nothing.
        pk.findViewById(R.id.tv_commit).performClick();
        assertEquals("至少添加一个对比平台", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(common).getNextStartedActivity());

        // Re-tapping 安心贷 keeps the preset, 宝利金融 and 诚信理财 bring the count to three, and 点石财富 as a
        // fourth is refused, giving [1, 2, 3].
        for (String name : new String[]{"安心贷", "宝利金融", "诚信理财", "点石财富"}) {
            row(list, name).performClick();
        }
        assertEquals("[1, 2, 3]", ids(pk));
        // Tapping a picked platform again removes it.
        row(list, "宝利金融").performClick();
        assertEquals("[1, 3]", ids(pk));
    }

    /** The picker left before its platform list comes back takes no notice of the late list. */
    @Test
    public void pickerLeftBeforeItsList() {
        // A plain Activity is enough to call Skip.toComparePlatform; the intent it starts is
        // replayed into a CommonActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Skip.toComparePlatform(from, "1", "platform/1.png");
        Intent intent = shadowOf(from).getNextStartedActivity();
        synchronized (server) { // holds the server's answer until the screen is gone
            // Every lifecycle step runs inside the lock, and the idle afterwards lets the delayed
            // answer arrive; a network error toast would show the gone screen still handled it.
            Robolectric.buildActivity(CommonActivity.class, intent).setup().pause().stop().destroy();
        }
        idle(1000);
        assertFalse(ShadowToast.showedToast("网络错误"));
    }

    /** The page's toPlatformCompare, as H5 calls it, opens the picker with the page's platform. */
    private PlatformPKFragment openPicker(CommonActivity common) {
        WebView web = (WebView) common.getTopFragment().findViewById(R.id.webView);
        ((JSConfirm) shadowOf(web).getJavascriptInterface("mmjf")).toPlatformCompare("1", "platform/1.png");
        idle(300);
        final PlatformPKFragment pk = (PlatformPKFragment) common.getTopFragment();
        final View indexed = pk.findViewById(R.id.indexableLayout);
        idleUntil("indexed list", () -> texts(indexed).contains("点石财富"));
        return pk;
    }

    private static String ids(PlatformPKFragment pk) {
        List<String> ids = new ArrayList<>();
        // Collects ids in selection order, so the string checks both content and order.
        for (PlatformDetail d : pk.selectList) ids.add(d.getId());
        return ids.toString();
    }
}
