/*
 * Tests the Activities and Find tabs of MainActivity, the calculator dialog opened from Find, and
 * the My activities screen, against the stub server. openTab builds a fresh MainActivity, stores
 * it in main and returns the tab fragment's view, and most checks wait through waitFor or
 * idleUntil because lists load asynchronously. Tests that change stub data, such as a view count,
 * a title or the calculator flag, put the old value back in a finally block, and the login tests
 * log out the same way, so later tests see the seed.
 */
package com.zaldedor.app.revision;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import com.ajguan.library.EasyRefreshLayout;
import com.google.gson.JsonObject;
import com.zaldedor.app.BaseActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.databinding.RevFinancialActivitiesItemBinding;
import com.zaldedor.app.databinding.RevLoanActivitiesItemBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Activities tab, opening an activity, the Find tab, the calculator, My activities. */
public class ActivitiesTest extends BaseTest {

    /**
     * Set by each openTab call; tapAndOpen callers and the width check use it as the activity the
     * tab lives in.
     */
    private MainActivity main;

    /** Starts Main and taps one of its tab buttons; returns that tab's view. */
    private View openTab(int tabId, String tag) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        idle(200);
        // The fragment is found by the tag passed in, so tabId and tag must name the same tab.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void waitFor(final View v, final String text) {
        idleUntil(text, () -> texts(v).contains(text));
    }

    /**
     * Taps the index-th child of the R.id.rg radio group inside the given view.
     */
    private static void clickRadio(View group, int index) {
        ((ViewGroup) group.findViewById(R.id.rg)).getChildAt(index).performClick();
    }

    private static void tapRow(RecyclerView rv, int position) {
        // Needs the row laid out, since a position without a view holder has no item view to tap.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a row and returns the page it opens, after the server has counted the view. */
    private static Activity tapAndOpen(Activity from, RecyclerView rv, int position, final int id) {
        final JsonObject a = server.activity(id);
        // The count is read before the tap so the wait can look for exactly one more view.
        final int views = a.get("views").getAsInt();
        tapRow(rv, position);
        try {
            idleUntil("view of activity " + id + " counted", () -> a.get("views").getAsInt() == views + 1);
        } finally {
            // Puts the seed count back even when the wait fails, since other tests look for that
            // count in the list.
            a.addProperty("views", views);
        }
        Activity page = nextActivity(from);
        idle(200);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page must load the activity's own H5 address.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("h5/activity/" + id + ".html"));
        return page;
    }

    /** The picture of a row (a financial row's activity picture, a loan row's platform logo). */
    private static void drawsActivityPicture(RecyclerView rv, int position, String path) {
        ViewDataBinding row = DataBindingUtil.getBinding(rv.findViewHolderForAdapterPosition(position).itemView);
        // The binding class tells the row type apart: loan rows show the icon, financial rows the
        // activity picture.
        idleUntilDrawn(row instanceof RevLoanActivitiesItemBinding ? ((RevLoanActivitiesItemBinding) row).icon
                : ((RevFinancialActivitiesItemBinding) row).ivActivities, StubServer.colour(path));
    }

    /** Taps the calculator's own keys. */
    private static void type(View dialog, String typed) {
        ViewGroup keys = (ViewGroup) dialog.findViewById(R.id.keyboard_keys);
        // For each character every key is checked, so a character with no key is skipped and every
        // key bearing it is tapped.
        for (char c : typed.toCharArray()) {
            for (int r = 0; r < keys.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) keys.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    if (((TextView) row.getChildAt(k)).getText().toString().equals("" + c)) {
                        row.getChildAt(k).performClick();
                    }
                }
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Banner, list of the chosen sub-tab, sticky sub-tab bar, pull-to-refresh. */
    @Test
    public void activitiesTabShowsBannerAndListOfSubTab() {
        View v = openTab(R.id.tab_activities, "tab_activities");
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recycler_view);
        waitFor(rv, "新手专享 年化8%");
        // The view count must appear as a whole line among the row texts.
        assertTrue(texts(rv).contains("\n" + server.activity(1).get("views").getAsInt() + "\n"));
        drawsActivityPicture(rv, 0, "/" + server.activity(1).get("activity_pic").getAsString());
        // The loan sub-tab's rows are not shown before it is chosen.
        assertFalse(texts(rv).contains("极速借款"));
        ViewPager pager = (ViewPager) ((ViewGroup) v.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());

        View sticky = v.findViewById(R.id.fl_sticky);
        assertEquals(View.GONE, sticky.getVisibility());
        // Scrolling just past the banner shows the sticky sub-tab bar, and back at the top it
        // hides again.
        v.findViewById(R.id.scrollView).scrollTo(0, v.findViewById(R.id.banner).getHeight() + 10);
        assertEquals(View.VISIBLE, sticky.getVisibility());
        v.findViewById(R.id.scrollView).scrollTo(0, 0);
        assertEquals(View.GONE, sticky.getVisibility());

        // Choosing the second button on the sticky bar loads the loan list.
        clickRadio(v.findViewById(R.id.sticky_rg_mid), 1);
        waitFor(rv, "极速借款 3分钟到账");
        drawsActivityPicture(rv, 0, "/" + server.activity(3).get("platform_logo").getAsString());
        String loans = texts(rv);
        assertTrue(loans, loans.contains("凭身份证即可申请\n额度：5000-50000\n申请人数：8800人\n"));
        assertTrue(loans, loans.contains("低息信用贷\n日息低至万分之二\n额度：最高20万\n"));
        // Loan rows must not show texts of the financial list.
        assertFalse(loans.contains("432人") || loans.contains("新手专享"));

        JsonObject loan = server.activity(4);
        loan.addProperty("title", "低息信用贷 限时");
        try {
            ((EasyRefreshLayout) v.findViewById(R.id.easylayout)).autoRefresh();
            // The title changed only on the server, so seeing it proves the pull-to-refresh
            // fetched the list again.
            waitFor(rv, "低息信用贷 限时");
        } finally {
            loan.addProperty("title", "低息信用贷");
        }
    }

    /** Error path: a failed list ends the refresh and says so. */
    @Test
    public void failedListEndsRefresh() {
        View v = openTab(R.id.tab_activities, "tab_activities");
        final ViewGroup layout = (ViewGroup) v.findViewById(R.id.easylayout);
        waitFor(v.findViewById(R.id.recycler_view), "新手专享 年化8%");
        idle(1500);
        // Requests now go to a local port expected not to answer, so the refresh fails.
        System.setProperty("api.host", "http://127.0.0.1:1/");
        ((EasyRefreshLayout) layout).autoRefresh();
        waitFor(layout, "正在刷新");
        // The refresh header's text must appear and then go away, with the error toast shown.
        idleUntil("refresh ended", () -> !texts(layout).contains("正在刷新"));
        assertEquals("服务器繁忙", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A tap counts the view and opens the page with share and calculator as the item says. */
    @Test
    public void tapOpensActivityPageAsItemSays() {
        View v = openTab(R.id.tab_activities, "tab_activities");
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recycler_view);
        waitFor(rv, "周末加息活动");

        Activity page = tapAndOpen(main, rv, 0, 1);
        // Activity 1 is expected to show the share button and a calculator, and activity 2
        // neither, as each item's data says.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bar_right_img).getVisibility());
        assertTrue(texts(page.findViewById(R.id.content_frame)).contains("计算器"));

        page = tapAndOpen(main, rv, 1, 2);
        assertFalse(page.findViewById(R.id.bar_right_img).isShown());
        assertFalse(texts(page.findViewById(R.id.content_frame)).contains("计算器"));
    }

    /** The discovery page, and the calculator button only when the server's flag is "1". */
    @Test
    public void findTabShowsPageAndCalculatorByFlag() {
        final View v = openTab(R.id.tab_find, "tab_find");
        waitFor(v, "计算器");
        String url = shadowOf((WebView) v.findViewById(R.id.webView)).getLastLoadedUrl();
        // The portal address starts with a userId parameter and must also carry an infor
        // parameter.
        assertTrue(url, url.startsWith("https://portal.example/finding.html?userId=") && url.contains("&infor"));

        server.config().addProperty("calculator", "0");
        try {
            View off = openTab(R.id.tab_find, "tab_find");
            // Absence can't be waited for, so a fixed wait lets the config answer land before
            // checking the button is missing.
            idle(1500);
            assertFalse(texts(off).contains("计算器"));
        } finally {
            server.config().addProperty("calculator", "1");
        }
    }

    /** The calculator (opened from Find) computes income and both repayment schemes. */
    @Test
    public void calculatorComputesIncomeAndLoans() {
        View v = openTab(R.id.tab_find, "tab_find");
        waitFor(v, "计算器");
        ViewGroup root = (ViewGroup) v.findViewById(R.id.fl_container).getParent();
        // The calculator button is the last child of the container's parent.
        root.getChildAt(root.getChildCount() - 1).performClick();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // The dialog spans the full width of the main window.
        assertEquals(main.getWindow().getDecorView().getWidth(), d.getWidth());

        type(d, "100009");
        d.findViewById(R.id.keyboard_delete).performClick();
        // Delete removes the last typed digit, leaving 10000.
        assertEquals("10000", text(d, R.id.et_invest_count));
        ((EditText) d.findViewById(R.id.et_invest_limit)).setText("30");
        ((EditText) d.findViewById(R.id.et_rate)).setText("3.65");
        // The expected income equals 10000 × 3.65% ÷ 365 × 30, and 30.5 days gives 30.50, so
        // fractional day counts are kept.
        assertEquals("30.00", text(d, R.id.tv_income));
        ((EditText) d.findViewById(R.id.et_invest_limit)).setText("30.5");
        assertEquals("30.50", text(d, R.id.tv_income));

        d.findViewById(R.id.rb_loan).performClick();
        // Switching to the loan form collapses the income section to zero height.
        assertEquals(0, d.findViewById(R.id.calculate_financial).getLayoutParams().height);
        ((EditText) d.findViewById(R.id.et_loan_count)).setText("120000");
        assertEquals("年", ((EditText) d.findViewById(R.id.et_loan_limit)).getHint().toString());
        ((EditText) d.findViewById(R.id.et_loan_limit)).setText("1");
        ((EditText) d.findViewById(R.id.et_loan_rate)).setText("5");
        // Equal monthly payments with r = 5% ÷ 12: 120000 × r(1+r)^12 ÷ ((1+r)^12 − 1) is
        // 10272.90, twelve of them total 123274.77, so interest is 3274.77 and nothing decreases.
        assertEquals("10272.90 0.00 3274.77 123274.77", text(d, R.id.tv_repay_average) + " " + text(d, R.id.tv_decrease)
                + " " + text(d, R.id.tv_pay_interest) + " " + text(d, R.id.tv_paycount));
        d.findViewById(R.id.rb_benjin).performClick();
        // Equal principal: 10000 a month plus 500 interest on 120000 in the first month gives
        // 10500.00, each month 41.67 less, and interest 500 × 13 ÷ 2 = 3250.
        assertEquals("10500.00 41.67 3250.00 123250.00", text(d, R.id.tv_repay_average) + " " + text(d, R.id.tv_decrease)
                + " " + text(d, R.id.tv_pay_interest) + " " + text(d, R.id.tv_paycount));
        ((EditText) d.findViewById(R.id.et_loan_limit)).setText("1.5");
        // Over 18 months the same scheme gives 500 × 19 ÷ 2 = 4750 interest.
        assertEquals("4750.00", text(d, R.id.tv_pay_interest));

        // The keyboard types a rate from its dot, and leaves no lone dot when deleting.
        EditText rate = (EditText) d.findViewById(R.id.et_loan_rate);
        rate.setText("");
        // A touch on the rate field comes first, so the calculator keys type into it.
        rate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        type(d, ".5");
        assertEquals("0.5", text(d, R.id.et_loan_rate));
        // At 0.5% the first month's interest on 120000 is 50, and over 18 months 50 × 19 ÷ 2 =
        // 475.
        assertEquals("475.00", text(d, R.id.tv_pay_interest));
        rate.setText("0.");
        // The cursor sits between the 0 and the dot, so delete takes the 0 and the dot left alone
        // is cleared too.
        rate.setSelection(1);
        d.findViewById(R.id.keyboard_delete).performClick();
        assertEquals("", text(d, R.id.et_loan_rate));
        // A dot typed on the system keyboard reads as 0, as the keys' "0." does: no interest.
        rate.setText(".");
        // With no interest, 120000 is split over 18 months at 6666.67 each.
        assertEquals("6666.67 0.00", text(d, R.id.tv_repay_average) + " " + text(d, R.id.tv_pay_interest));

        d.findViewById(R.id.keyboard_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** My activities lists the user's activities of each type and opens one. */
    @Test
    public void myActivitiesListsJoinedOnesAndOpensOne() {
        login("13800138000", "12345678");
        try {
            openTab(R.id.tab_mine, "tab_mine");
            main.findViewById(R.id.item_activity_mine).performClick();
            BaseActivity mine = nextActivity(main);
            RecyclerView rv = (RecyclerView) mine.findViewById(R.id.recycler_view);
            waitFor(rv, "新手专享 年化8%");
            idle(1000); // the screen asks for the first tab twice (onGetData and onResume): let both answers land
            // Other seed activities of the same type must not appear in this user's list.
            assertFalse(texts(rv).contains("国庆理财节") || texts(rv).contains("周末加息"));

            drawsActivityPicture(rv, 0, "/" + server.activity(1).get("activity_pic").getAsString());
            mine.findViewById(R.id.rb_loan).performClick();
            waitFor(rv, "极速借款 3分钟到账");
            assertFalse(texts(rv).contains("低息信用贷"));
            // Opening one here also counts its view, as on the Activities tab.
            tapAndOpen(mine, rv, 0, 3);
        } finally {
            // Logs out even on failure, so later tests start without this session.
            UserSession.doLogout();
        }
    }

    /** A user with no activities sees the empty overlay. */
    @Test
    public void myActivitiesEmptyShowsOverlay() {
        login("13900139000", "12345678");
        try {
            openTab(R.id.tab_mine, "tab_mine");
            main.findViewById(R.id.item_activity_mine).performClick();
            final BaseActivity mine = nextActivity(main);
            idleUntil("overlay", () -> mine.findViewById(R.id.fl_overlay).isShown());
        } finally {
            UserSession.doLogout();
        }
    }
}
