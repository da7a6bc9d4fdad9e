/*
 * Checks what SplashActivity fetches at start and what Home does with it, against a stub server
 * whose config the tests edit in place. start resets MaomaoApplication.fp and waits until the
 * prefetched popup has type 6. promotions narrows the shown dialogs to PromotionsDialogs over one
 * activity, and promotion waits until exactly one of them shows its close button. The @After hook
 * resets fp and trims the config's popups array back to its first entry, which undoes what
 * popOpenShowsTheGivenPopup appends.
 */
package com.zaldedor.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.ThridActivity;
import com.zaldedor.app.bean.FragmentPopupDetail;
import com.zaldedor.app.receiver.PopOpenReceiver;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.ui.SplashActivity;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.widget.PromotionsDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the start fetches: the launcher advert, the app config's popup shown on Home; pop-open. */
public class StartPopupTest extends BaseTest {

    @After
    public void noPopup() {
        // fp is static application state, so without this reset the next test would begin with the
        // popup this test fetched.
        MaomaoApplication.fp = new FragmentPopupDetail();
        JsonArray popups = server.config().getAsJsonArray("popups");
        // Index 0 is the configured popup; entries after it were added by a test. Removing index 1
        // again and again until the size is 1 deletes them all without skipping any.
        while (popups.size() > 1) {
            popups.remove(1);
        }
    }

    /** A start, until its popup prefetch is done. */
    private static SplashActivity start() {
        // Reset first, so the wait below cannot pass on a popup left by an earlier start.
        MaomaoApplication.fp = new FragmentPopupDetail();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil("the popup configured", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 6 is the same type the popup built in popOpenShowsTheGivenPopup uses.
                return MaomaoApplication.fp.getType() == 6;
            }
        });
        return splash;
    }

    /** The promotions shown over this activity (earlier tests' activities may still get broadcasts). */
    private static List<PromotionsDialog> promotions(Activity over) {
        List<PromotionsDialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity it was built on, so its base context tells
            // which activity it belongs to. The identity check keeps out dialogs raised over other
            // tests' activities.
            if (d instanceof PromotionsDialog && d.isShowing()
                    && ((ContextWrapper) d.getContext()).getBaseContext() == over) {
                shown.add((PromotionsDialog) d);
            }
        }
        return shown;
    }

    private static PromotionsDialog promotion(final Activity over) {
        idleUntil("the promotion", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring exactly one means two popups over the same activity never meet the
                // condition.
                return promotions(over).size() == 1
                        && promotions(over).get(0).findViewById(R.id.iv_close).getVisibility() == View.VISIBLE;
            }
        });
        return promotions(over).get(0);
    }

    /** The advert fetched at one start is cached and shown full-screen at the next. */
    @Test
    public void launcherAdShowsAtTheNextStart() {
        start();
        idleUntil("the advert cached", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first start stores the advert URL under this preference key. The key and the
                // image file in the disk cache must both be there before a second start can show
                // the advert.
                String url = SharedPreferencesUtil.getInstance().get("StartActivity_Image", "");
                return url.endsWith("launcher/ad-1.png") && ImageLoader.getInstance().getDiskCache().get(url).exists();
            }
        });
        // The second start comes after the cache is filled and is the one that must show the
        // advert.
        SplashActivity next = start();
        final ImageView launcher = (ImageView) next.findViewById(R.id.iv_launcher);
        idleUntil("the advert shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A BitmapDrawable in the launcher view means a decoded image was set, rather than
                // no drawable or one of another kind.
                return launcher.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    /** The start fetches the config's popup and caches its image; Home shows it at most maxTimes (1) a day, a tap opens its target. */
    @Test
    public void configPopupShowsOnHomeOnceADay() {
        // The image is served by the local stub server, so its URL depends on the port the server
        // took.
        final String image = "http://127.0.0.1:" + server.port() + "/popup/1.png";
        // Removed first, so the wait below proves that this start downloaded the image.
        ImageLoader.getInstance().getDiskCache().remove(image);
        start();
        idleUntil("the popup's image cached", () -> ImageLoader.getInstance().getDiskCache().get(image).exists());
        // These values come from the first popup in the stub config; a times of 1 is the
        // once-a-day limit that the test name refers to.
        assertEquals(1, MaomaoApplication.fp.getId());
        assertEquals(0, MaomaoApplication.fp.getLayoutPosition());
        assertEquals(1, MaomaoApplication.fp.getTimes());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PromotionsDialog dialog = promotion(main);
        // A tap on the image dismisses the dialog and starts ThridActivity, with the target page
        // passed in the _DATA extra.
        dialog.findViewById(R.id.iv_promotions).performClick();
        assertTrue(!dialog.isShowing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ThridActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("_DATA").endsWith("h5/activity/5.html"));

        // A second Home on the same day: after 1500 ms of idling no promotion is over it, because
        // the single daily showing was used above.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        assertTrue(promotions(again).isEmpty());
    }

    /** A pop-open broadcast shows the popup of the id it carries. */
    @Test
    public void popOpenShowsTheGivenPopup() {
        // A second popup is appended to the server config; the @After hook removes it again.
        JsonObject popup = new JsonObject();
        popup.addProperty("id", 2);
        popup.addProperty("type", 6);
        popup.addProperty("image", "popup/2.png");
        popup.addProperty("action", 7);
        // ext is itself a JSON string; its info_id 3 comes back as the _ID extra of the detail
        // activity asserted at the end.
        popup.addProperty("ext", "{\"action\":7,\"info_id\":3}");
        server.config().getAsJsonArray("popups").add(popup);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // The broadcast names popup 2 in its _ID extra, so the popup shown must be that one, whose
        // tap leads to info 3.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(PopOpenReceiver.POP_HONME).putExtra("_ID", 2));
        promotion(main).findViewById(R.id.iv_promotions).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("_ID", 0));
    }
}
