/*
 * Covers the screens behind the Mine tab: about us, the cache size and its clearing, the store
 * link, feedback, and the feedback FAQ tab. openFromMine() starts the main screen, taps a Mine row
 * and returns the CommonActivity that row started. openFeedback() goes one level further, from
 * Settings to feedback. The about-us text and logo come from the StubServer config, and the
 * feedback check reads what the server received.
 */
package com.zaldedor.app.ui.personal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.view.FlexIndicator.ViewPagerTitle;
import com.zaldedor.app.view.MySettingsItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemSettingsTest extends BaseTest {

    /** Starts the app's main screen and opens a row of the Mine tab. */
    private static CommonActivity openFromMine(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTabHost(4);
        idle(100);
        main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(item).performClick();
        return nextActivity(main);
    }

    private static CommonActivity openFeedback() {
        CommonActivity act = openFromMine(R.id.item_setting);
        act.findViewById(R.id.item_feedback).performClick();
        idle(200);
        return act;
    }

    /** About us shows the server's text and logo. */
    @Test
    public void showsAboutUs() throws Exception {
        CommonActivity act = openFromMine(R.id.item_us);
        String text = server.config().get("aboutUs").getAsString();
        // The about text is shown with four leading spaces, so both the wait and the lookup
        // include them.
        idleUntil("about text", () -> texts(act.getTopFragment().getView()).contains("    " + text));
        View about = ProfileTest.textView(act.getTopFragment().getView(), "    " + text);
        // The logo is taken as the first child of the text's parent; its expected colour comes
        // from the config's logo path.
        View logo = ((ViewGroup) about.getParent()).getChildAt(0);
        idleUntilDrawn(logo, StubServer.colour("/" + server.config().get("aboutUsLogo").getAsString()));
    }

    /** The cache size is shown and cleared, and the store page is asked for. */
    @Test
    public void clearsCacheAndOpensStore() throws Exception {
        // Empties the cache directory so the size shown comes from the single 1536-byte file: 1536
        // / 1024 = 1.5, shown as "1.5KB".
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        for (File f : cache.listFiles()) {
            f.delete();
        }
        File junk = new File(cache, "junk");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[1536]);
        out.close();

        CommonActivity act = openFromMine(R.id.item_setting);
        MySettingsItem item = (MySettingsItem) act.findViewById(R.id.item_clear_cache);
        assertEquals("1.5KB", item.getContentText());
        item.performClick();
        // After clearing, the row reads "0.0B" and the file is gone.
        idleUntil("cleared", () -> "0.0B".equals(item.getContentText()));
        assertFalse(junk.exists());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.item_give_score).performClick();
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rating row opens the market page for this app's own package.
        assertEquals("market://details?id=" + act.getPackageName(), store.getDataString());
    }

    /** The opinion is sent to the server, and the field is emptied. */
    @Test
    public void sendsOpinion() {
        CommonActivity act = openFeedback();
        EditText opinion = (EditText) act.findViewById(R.id.et_opinion);
        View commit = act.findViewById(R.id.tv_commit);
        // Submit is disabled while the field is empty and enabled once text is entered.
        assertFalse(commit.isEnabled());
        opinion.setText("希望增加夜间模式");
        assertTrue(commit.isEnabled());
        commit.performClick();
        idleUntil("sent", () -> server.feedback().contains("希望增加夜间模式"));
        idleUntil("answer", () -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", opinion.getText().toString());
        assertFalse(commit.isEnabled());
    }

    /** The FAQ tab turns the pager and its page loads the questions URL. */
    @Test
    public void opensFaqTab() {
        CommonActivity act = openFeedback();
        ViewPagerTitle title = (ViewPagerTitle) act.findViewById(R.id.title);
        // The second title tab moves the pager to index 1, where the FAQ WebView loads its URL.
        title.getChildAt(1).performClick();
        idle(100);
        assertEquals(1, ((ViewPager) act.findViewById(R.id.viewPager)).getCurrentItem());
        WebView web = (WebView) act.findViewById(R.id.webView);
        assertEquals("https://www.service.example/questions.html", shadowOf(web).getLastLoadedUrl());
    }
}
