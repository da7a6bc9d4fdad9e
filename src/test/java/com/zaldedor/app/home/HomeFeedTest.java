/*
 * Drives the Home tab of a freshly built MainActivity against the stub server. open builds the
 * activity and finds the home fragment and its RecyclerView, firstPage waits for the first 20
 * rows, and row and pull act on the list as a user would. The server lives for the whole JVM, so
 * keepSeed copies news 1, activity 1 and the third banner before each test, and restoreSeed writes
 * them back afterwards. Adapter position 0 holds the header, so data index i sits at adapter
 * position i + 1.
 */
package com.zaldedor.app.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.ThridActivity;
import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.ui.fragment.activities.ActivitiesFragment;
import com.zaldedor.app.revision.ui.fragment.home.HomeFragment;
import com.zaldedor.app.revision.ui.fragment.home.child.NewsInfoDetailFragment;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.view.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab of MainActivity: feed, opening a row, banner, shortcuts. */
public class HomeFeedTest extends BaseTest {

    /**
     * Kept so the shortcut test can hand a new intent to the running activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    private RecyclerView list;
    private JsonObject news1;
    private JsonObject activity1;
    private JsonObject banner3;

    @Before
    public void keepSeed() {
        // Deep copies are needed because the tests change the server's live objects, for example a
        // news title or a view count.
        news1 = server.news(1).deepCopy();
        activity1 = server.activity(1).deepCopy();
        banner3 = server.config().getAsJsonArray("homeBanners").get(2).getAsJsonObject().deepCopy();
    }

    @After
    public void restoreSeed() {
        // Each copied key is written back over the live object, which restores the title and views
        // values the tests change.
        for (String key : news1.keySet()) {
            server.news(1).add(key, news1.get(key));
        }
        for (String key : activity1.keySet()) {
            server.activity(1).add(key, activity1.get(key));
        }
        // The third banner is replaced as a whole, which undoes the ext the banner test sets.
        server.config().getAsJsonArray("homeBanners").set(2, banner3);
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_home");
        list = (RecyclerView) home.getView().findViewById(R.id.recycler_view);
    }

    private void firstPage() {
        idleUntil("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first page holds 20 rows, and page 2 adds 5 more to reach 25.
                return rows().size() == 20;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private java.util.List<NewsInfo> rows() {
        // The adapter's data list, without the header, so index 0 is the first news row.
        return ((BaseQuickAdapter<NewsInfo, ?>) list.getAdapter()).getData();
    }

    private View row(int dataIndex) {
        // The row is scrolled into view first, because findViewHolderForAdapterPosition finds only
        // rows that are laid out; the + 1 skips the header.
        list.scrollToPosition(dataIndex + 1);
        idle(100);
        return list.findViewHolderForAdapterPosition(dataIndex + 1).itemView;
    }

    private void pull() {
        View layout = home.getView().findViewById(R.id.easylayout);
        // All events share one timestamp. The moves run from y 120 to y 680 in 40-pixel steps (15
        // moves), and the release is at 700, a 600-pixel drag down that starts the refresh.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Page 1 with the header, the next page at the end of the list, and pull-to-refresh. */
    @Test
    public void feedLoadsPagesAndRefreshes() {
        open();
        firstPage();
        String header = texts(home.getView());
        // Both texts come from the header above the rows, which texts collects along with the
        // rows.
        assertTrue(header, header.contains("央行今日开展1000亿元逆回购操作"));
        assertTrue(header, header.contains("理财小课堂：如何挑选适合自己的理财产品"));
        assertEquals("理财", ((TextView) home.getView().findViewById(R.id.et_search)).getHint().toString());
        // The expected colour comes from StubServer.colour applied to the logo's path in the
        // config, so it follows the seed.
        idleUntilDrawn(home.getView().findViewById(R.id.iv_logo), StubServer.colour("/" + server.config().get("homePageLogo").getAsString()));

        // Scrolling to the last item reaches the end of the list, which loads page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil("page 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().size() == 25;
            }
        });

        // A changed seed title lets the wait tell the refreshed first page apart from the old one.
        server.news(1).addProperty("title", "理财小课堂（修订版）");
        // The list goes back to the top first, so the pull reaches the refresh layout instead of
        // scrolling the list.
        list.scrollToPosition(0);
        idle(200);
        pull();
        idleUntil("the refreshed first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().size() == 20 && rows().get(0).getTitle().equals("理财小课堂（修订版）");
            }
        });
        // Closing the header removes its texts, which the check below confirms by their absence.
        home.getView().findViewById(R.id.iv_close).performClick();
        assertTrue(!texts(home.getView()).contains("央行今日开展1000亿元逆回购操作"));
    }

    /** A failed load is told and ends the refresh, so a pull loads again. */
    @Test
    public void failedLoadCanBePulledAgain() {
        String host = System.getProperty("api.host");
        // Loopback port 1 makes the first load fail, and the error toast confirms the failure.
        System.setProperty("api.host", "http://127.0.0.1:1/");
        open();
        idleUntil("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("网络错误");
            }
        });
        System.setProperty("api.host", host);
        // The pause lets the failure handling end the refresh before the next pull, which the test
        // needs for pull to load again.
        idle(1500);
        pull();
        firstPage();
    }

    /** A news row opens its detail, an activity row its web page; both count the view (shown once) and turn grey. */
    @Test
    public void rowOpensDetailOrWebAndCountsTheView() {
        open();
        firstPage();
        row(0).performClick();
        idleUntil("the news view counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server count must be exactly one above the kept copy, so counting the same
                // click twice would make this wait time out.
                return server.news(1).get("views").getAsInt() == news1.get("views").getAsInt() + 1;
            }
        });
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(NewsInfoDetailFragment.class, detail.getSerializableExtra("_CLASS"));
        // _ID carries the news id of the first row, which is 1 in the seed.
        assertEquals(1, detail.getIntExtra("_ID", 0));
        TextView title = (TextView) row(0).findViewById(R.id.tv_news_title);
        // A row that has been opened turns its title grey.
        assertEquals(main.getResources().getColor(R.color.color_999), title.getCurrentTextColor());
        assertEquals(server.news(1).get("views").getAsString(),
                ((TextView) row(0).findViewById(R.id.tv_page_view)).getText().toString());

        row(1).performClick();
        idleUntil("the activity view counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.activity(1).get("views").getAsInt() == activity1.get("views").getAsInt() + 1;
            }
        });
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ThridActivity.class.getName(), web.getComponent().getClassName());
        // _DATA carries the activity's url, as the server seed holds it.
        assertEquals(server.activity(1).get("url").getAsString(), web.getStringExtra("_DATA"));
    }

    /** Taps the banner page at position. */
    private static void tap(ViewPager pager, int position) {
        // Pages sit side by side at multiples of the pager width, so the page at position is the
        // child whose left edge equals position × width; for example, on a 720-pixel pager,
        // position 2 is the child with its left edge at 1440.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    /** The banner turns its pages by itself while Home shows, and a tap opens the banner's target (its ext, else its url). */
    @Test
    public void bannerScrollsAndOpensItsTarget() {
        // With the text "null" as its ext, the third banner's tap is expected to open its url.
        server.config().getAsJsonArray("homeBanners").get(2).getAsJsonObject().addProperty("ext", "null");
        open();
        firstPage();
        BannerView banner = (BannerView) home.getView().findViewById(R.id.banner);
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        idleUntil("the banners", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 3;
            }
        });
        // A short run of the looper lets the pager lay out its pages before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(pager, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ThridActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("_DATA").endsWith("h5/activity/1.html"));

        // Each 4000 ms turns the banner by one page: first from 0 to 1, then from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, pager.getCurrentItem());
        tap(pager, 2);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("_DATA").endsWith("h5/activity/3.html"));
        main.switchTabHost(4);
        // 8100 ms would cover two more turns, yet the pager is still on page 2, which shows the
        // banner stops turning while Home is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
        assertEquals(2, pager.getCurrentItem());
    }

    /** The loan shortcut switches to the Activities tab on its loan sub-tab. */
    @Test
    public void shortcutOpensActivitiesOnItsSubTab() {
        open();
        firstPage();
        home.getView().findViewById(R.id.sticky_title_mid).findViewById(R.id.item_loan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The shortcut starts an intent for MainActivity itself, and newIntent hands it to the
        // running main instead of building a second one.
        controller.newIntent(intent);
        idle(500);
        ActivitiesFragment activities = (ActivitiesFragment) main.getSupportFragmentManager().findFragmentByTag("tab_activities");
        assertTrue(activities.isVisible());
        String shown = texts(activities.getView());
        // The loan sub-tab is recognised by its own text being shown while another sub-tab's text
        // is absent.
        assertTrue(shown, shown.contains("低息信用贷") && !shown.contains("新手专享"));
    }
}
