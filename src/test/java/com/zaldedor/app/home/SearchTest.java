/*
 * Drives the Home tab's search under Robolectric. openSearch builds MainActivity, clicks its
 * search field, takes the activity that click starts and waits until the hot-word grid holds five
 * entries. Each test then acts on that search activity and checks the URL that the results web
 * view last loaded. webView finds that view by walking the fragment's view tree. The field main
 * keeps the Home activity, so the second test can open the Find tab on it and show that a search
 * never reloads that tab's page.
 */
package com.zaldedor.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.revision.ui.fragment.home.child.SearchResultFragment;
import com.zaldedor.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the Home tab: hot words and the query, the results page and a new query there. */
public class SearchTest extends BaseTest {

    /**
     * Set by openSearch to the Home activity the search was started from; the second test opens
     * the Find tab on it.
     */
    private MainActivity main;

    private CommonActivity openSearch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.et_search).performClick();
        // nextActivity yields the activity that the click on Home's field started; every later
        // lookup in the tests goes through this activity, not through main.
        final CommonActivity search = nextActivity(main);
        idleUntil("the hot words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five is the number of hot words the first test asserts; waiting on the count
                // keeps the grid from being read before its list has arrived.
                return ((GridView) search.findViewById(R.id.grid_hotwords)).getCount() == 5;
            }
        });
        idle(200);
        return search;
    }

    /**
     * Depth-first search that returns the first WebView in a view tree, checking the view itself
     * before its children. For a view that is neither a WebView nor a ViewGroup, the loop
     * condition fails at once and the result is null.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The hot words and the default word show; a hot word opens its results. */
    @Test
    public void hotWordOpensResults() {
        CommonActivity search = openSearch();
        GridView grid = (GridView) search.findViewById(R.id.grid_hotwords);
        // This hint is the default word that an empty query falls back to in the next test.
        assertEquals("理财", ((EditText) search.findViewById(R.id.et_search)).getHint().toString());
        assertTrue(texts(grid), texts(grid).startsWith("理财\n借款\nP2P\n基金\n信用卡"));
        // Position 2 is the third word in the list asserted above, so the results URL must carry
        // P2P as its search parameter.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        idle(300);
        assertTrue(search.getTopFragment() instanceof SearchResultFragment);
        assertEquals("https://portal.example/searchall.html?search=P2P&userId=",
                shadowOf(webView(search.getTopFragment().getView())).getLastLoadedUrl());
    }

    /** An empty query searches the default word; on the results page a new query loads again, there alone. */
    @Test
    public void queryOpensResultsAndSearchesAgain() {
        CommonActivity search = openSearch();
        // The Find tab is opened before searching, so its loaded page can be captured now and
        // compared at the end.
        main.findViewById(R.id.tab_find).performClick();
        idle(200);
        WebView find = webView(main.getSupportFragmentManager().findFragmentByTag("tab_find").getView());
        String findPage = shadowOf(find).getLastLoadedUrl();
        assertTrue(findPage, findPage.contains("finding.html"));
        EditText field = (EditText) search.findViewById(R.id.et_search);
        // The field is left empty, so the search uses the hint word, which the expected URL
        // carries percent-encoded as UTF-8.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        View results = search.getTopFragment().getView();
        WebView web = webView(results);
        assertEquals("https://portal.example/searchall.html?search=%E7%90%86%E8%B4%A2&userId=", shadowOf(web).getLastLoadedUrl());

        // The results fragment has its own et_search field, separate from the one on the search
        // activity.
        EditText again = (EditText) results.findViewById(R.id.et_search);
        again.setText("基金");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        assertEquals("https://portal.example/searchall.html?search=%E5%9F%BA%E9%87%91&userId=", shadowOf(web).getLastLoadedUrl());
        // The Find tab's web view still shows the page captured earlier, so the second query
        // loaded only in the results page.
        assertEquals(findPage, shadowOf(find).getLastLoadedUrl());
    }
}
