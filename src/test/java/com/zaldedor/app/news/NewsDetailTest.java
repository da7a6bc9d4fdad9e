/*
 * Opens the news detail the way the feed does, through Skip.toNewsDetail from a bare activity. It
 * checks the article web view, related news, the photo browser and the comment list against the
 * stub server. open waits until the web view has loaded a URL and the comment count is filled in.
 * comments reads the loaded list straight from the RecyclerView's adapter, and row turns a comment
 * index into its bound row view. Comments by other users are posted through the app's own Retrofit
 * API while logged in as them, so the list already holds them when the screen opens.
 */
package com.zaldedor.app.news;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.databinding.DataBindingUtil;

import com.bumptech.glide.request.Request;
import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.extra.MyJavaScriptInterface;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.home.NewsCommentApi;
import com.zaldedor.app.revision.model.home.child.CommentDetailBean;
import com.zaldedor.app.revision.ui.activity.PhotoBrowserActivity;
import com.zaldedor.app.revision.ui.fragment.home.child.NewsInfoDetailFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragment;
import com.zaldedor.app.view.PicBrowseWebView;
import com.zaldedor.app.databinding.RevCommentNewItemBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news detail screen, opened as the feed opens it. */
public class NewsDetailTest extends BaseTest {

    /**
     * Every login below uses this password, for both stub accounts.
     */
    private static final String PASSWORD = "12345678";

    /** Opens the detail of a news item through Skip and waits for its comments. */
    private static CommonActivity open(int id) {
        // A bare Activity is enough to start the detail from; nextActivity then yields the
        // CommonActivity that Skip launched.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        Skip.toNewsDetail(feed, id);
        final CommonActivity detail = nextActivity(feed);
        final PicBrowseWebView web = detail.findViewById(R.id.webView);
        // The article URL and the comment count arrive separately, and the tests read both, so the
        // wait needs both conditions.
        idleUntil("article and comments", () -> shadowOf(web).getLastLoadedUrl() != null
                && tv(detail, R.id.tv_comment_count).getText().length() > 0);
        return detail;
    }

    private static TextView tv(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static List<CommentDetailBean> comments(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_comments);
        // The adapter's data is the list of comments loaded so far, which grows as pages load; it
        // is not the list of rows.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<CommentDetailBean, ?>) rv.getAdapter()).getData();
    }

    /** The row of the comment at index k, scrolled into view. */
    private static View row(Activity a, int k) {
        RecyclerView rv = a.findViewById(R.id.rv_comments);
        // Adapter positions run one ahead of the comment list, so comment k is at k + 1. Scrolling
        // there first gets the holder bound; otherwise findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        rv.scrollToPosition(k + 1);
        idle(200);
        return rv.findViewHolderForAdapterPosition(k + 1).itemView;
    }

    /** Posts a comment through the app's own API as the logged-in user; returns its id. */
    private static int post(int newsId, String content) {
        // blockingFirst waits for the response, so the server already holds the comment when its
        // list is read below.
        MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class, "https://api.example/api/")
                .writeComment(newsId, content, "0").blockingFirst();
        List<StubServer.Comment> l = server.comments(newsId);
        // The server appends comments, so the last entry is the one just posted.
        return l.get(l.size() - 1).id;
    }

    /** The screen the detail opened last: a fragment stacked in its CommonActivity. */
    private static android.support.v4.app.Fragment opened(CommonActivity detail) {
        // The pause lets the fragment change that a click caused finish before the top fragment is
        // read.
        idle(300);
        return detail.getTopFragment();
    }

    /** Asserts that login opened on top of the detail, then closes it. */
    private static void assertLoginOpened(CommonActivity detail) {
        assertTrue(opened(detail) instanceof LoginFragment);
        // Closing login brings the detail back on top, so the next gated action can be tried on
        // it.
        detail.getTopFragment().finish();
        idle(300);
    }

    /** The article page with related news; a related item counts its view and opens. */
    @Test
    public void showsArticleAndOpensRelated() {
        CommonActivity detail = open(1);
        PicBrowseWebView web = detail.findViewById(R.id.webView);
        assertEquals("https://news.example/information_detail.html?id=1", shadowOf(web).getLastLoadedUrl());
        // Plain-HTTP pictures may show in the page, plain-HTTP scripts may not; a link of the
        // article's own site stays in the page, any other opens in the browser.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the same-site link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://news.example/information_detail.html?id=2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/page.html"));
        // An external link leaves as a started activity that carries the URL as its data.
        assertEquals("https://other.example/page.html", shadowOf(detail).getNextStartedActivity().getDataString());
        RecyclerView related = detail.findViewById(R.id.news_list);
        assertTrue(texts(related).contains("央行开展1000亿元逆回购操作"));
        // The count is read before the click, so the wait can expect exactly one more view.
        int views = server.news(2).get("views").getAsInt();

        related.getChildAt(0).performClick();
        idleUntil("view counted", () -> server.news(2).get("views").getAsInt() == views + 1);
        android.support.v4.app.Fragment next = opened(detail);
        assertTrue(next instanceof NewsInfoDetailFragment);
        // The related item's id 2 reaches the new fragment as its _ID argument.
        assertEquals(2, next.getArguments().getInt("_ID"));
    }

    /** Whether the picture of every page the pager holds has loaded or failed. */
    private static boolean settled(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page keeps its Glide request in the view tag; a page without one has not
            // started loading, so the pager counts as unsettled.
            Request r = (Request) pager.getChildAt(i).getTag();
            if (r == null || !(r.isComplete() || r.isFailed())) return false;
        }
        return true;
    }

    /**
     * The page's bridge opens the photo browser on the tapped image; it pages and saves. A
     * picture that fails off screen shows its error only once its page is shown.
     */
    @Test
    public void browsesAndSavesPhotos() {
        CommonActivity detail = open(3);
        MyJavaScriptInterface bridge = (MyJavaScriptInterface) shadowOf((PicBrowseWebView) detail.findViewById(R.id.webView))
                .getJavascriptInterface("mmjf");
        String host = "http://127.0.0.1:" + server.port() + "/img/";
        // Nothing answers on port 1, so the first picture fails to load; the other two come from
        // the stub server.
        String[] urls = {"http://127.0.0.1:1/img/gone.png", host + "news-3-big.png", host + "news-3-a.png"};
        // The bridge is given the article's image list first, and the browser pages through these
        // three URLs.
        bridge.notifyAjaxLoadComplete(urls);
        // Tapping the third URL opens the browser on page 3 of 3.
        bridge.toPicBrowserActivity(urls[2]);
        final PhotoBrowserActivity photos = nextActivity(detail);
        assertEquals("3/3", tv(photos, R.id.photoOrderTv).getText().toString());
        final ViewPager pager = photos.findViewById(R.id.pager);
        ImageView center = photos.findViewById(R.id.centerIv);
        // Only the current page and its neighbour are held at first, pages 2 and 3, so the failing
        // first picture is not requested yet.
        idleUntil("pages 2 and 3", () -> settled(pager));

        pager.setCurrentItem(1);
        // Moving to page 2 brings page 1 into the pager, which then holds three children. Page 1
        // fails off screen, yet centerIv stays hidden.
        idleUntil("page 1", () -> settled(pager) && pager.getChildCount() == 3);
        assertEquals(View.GONE, center.getVisibility());
        assertEquals("2/3", tv(photos, R.id.photoOrderTv).getText().toString());
        // Saved pictures go to this folder under the public Pictures directory; after a single
        // save it holds exactly one file.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zaldedor");
        photos.findViewById(R.id.saveIv).performClick();
        idleUntil("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, dir.list().length);

        pager.setCurrentItem(0);
        // The error shows only once page 1 becomes current: the centre view then holds the
        // load_error drawable.
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals(R.drawable.load_error, shadowOf(center.getDrawable()).getCreatedFromResId());
        photos.findViewById(R.id.crossIv).performClick();
        assertTrue(photos.isFinishing());
    }

    /** 20 comments a page with the count; by likes, and paging keeps that order. */
    @Test
    public void sortsAndPagesComments() {
        // One user writes 21 comments, one more than a page of 20, and the other likes only the
        // oldest. Hot order must therefore put it first.
        login("13900139000", PASSWORD);
        int oldest = post(111, "评论1");
        for (int k = 2; k <= 21; k++) {
            post(111, "评论" + k);
        }
        login("13800138000", PASSWORD);
        MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class, "https://api.example/api/")
                .praise("" + oldest).blockingFirst();

        final CommonActivity detail = open(111);
        // The count shows all 21, while the first page loads only 20.
        assertEquals("21", tv(detail, R.id.tv_comment_count).getText().toString());
        assertEquals(20, comments(detail).size());
        // The default order is newest first, so comment 21 heads the list.
        assertTrue(texts(row(detail, 0)).contains("评论21"));
        idleUntilDrawn(((RevCommentNewItemBinding) DataBindingUtil.getBinding(row(detail, 0))).ivAvatarReplyer,
                StubServer.colour("/" + server.user("13900139000").avatar));

        detail.findViewById(R.id.rb_sort).performClick();
        // The sort button opens a popup window; its hot item switches the list to order by likes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sort_by_hot).performClick();
        idleUntil("hot order", () -> "评论1".equals(comments(detail).get(0).getContent()));
        RecyclerView rv = detail.findViewById(R.id.rv_comments);
        // Scrolling to the last row asks for page 2, which holds the 21st comment.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleUntil("page 2", () -> comments(detail).size() == 21);
        Set<String> all = new HashSet<>();
        for (CommentDetailBean c : comments(detail)) {
            all.add(c.getContent());
        }
        // 21 distinct contents mean page 2 continued the hot order without repeating a comment
        // from page 1.
        assertEquals(21, all.size());
    }

    /** A comment typed in the bottom bar is sent and the list reloads with it. */
    @Test
    public void writesComment() {
        login("13800138000", PASSWORD);
        final CommonActivity detail = open(112);
        ((EditText) detail.findViewById(R.id.et_write_comment)).setText("写得好");
        // Typing shows the fl_comment bar; after sending it is hidden again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_comment).getVisibility());
        detail.findViewById(R.id.tv_commit).performClick();
        idleUntil("reloaded", () -> comments(detail).size() == 1);
        assertEquals("写得好", server.comments(112).get(0).content);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(detail, 0)).contains("写得好"));
        assertEquals(View.GONE, detail.findViewById(R.id.fl_comment).getVisibility());
    }

    /** Error paths: an empty comment shows the server's message; logged out asks to log in again. */
    @Test
    public void rejectsEmptyOrLoggedOutComment() {
        login("13800138000", PASSWORD);
        int before = server.comments(112).size();
        CommonActivity detail = open(112);
        // Nothing is typed, so the server rejects the comment and the app shows the server's
        // message as a toast.
        detail.findViewById(R.id.tv_commit).performClick();
        idleUntil("message", () -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // Logging out and reopening tries the send gate on a fresh screen.
        com.zaldedor.app.constant.UserSession.doLogout();
        detail = open(112);
        ((EditText) detail.findViewById(R.id.et_write_comment)).setText("匿名");
        detail.findViewById(R.id.tv_commit).performClick();
        idleUntil("login dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertLoginOpened(detail);
        assertEquals(before, server.comments(112).size());
    }

    /** Replying through the dialog quotes the comment. */
    @Test
    public void repliesWithQuote() {
        login("13900139000", PASSWORD);
        int quoted = post(113, "值得一读");
        login("13800138000", PASSWORD);
        final CommonActivity detail = open(113);
        // The single comment was posted by the other user, whose name the reply hint shows.
        row(detail, 0).findViewById(R.id.reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText content = dialog.findViewById(R.id.reply_content);
        assertEquals("回复 小明", content.getHint().toString());
        content.setText("同感");
        dialog.findViewById(R.id.reply_send).performClick();
        idleUntil("reloaded", () -> comments(detail).size() == 2);
        assertFalse(dialog.isShowing());
        // The reply is second on the server and records the quoted comment's id.
        assertEquals(quoted, server.comments(113).get(1).quoteId);
        String shown = texts(row(detail, 0));
        // Newest first, the reply heads the list and shows the quoted text inside it.
        assertTrue(shown, shown.contains("同感") && shown.contains("值得一读"));
    }

    /** A like counts once. */
    @Test
    public void likesOnce() {
        login("13900139000", PASSWORD);
        final int id = post(114, "点个赞吧");
        login("13800138000", PASSWORD);
        CommonActivity detail = open(114);
        View row = row(detail, 0);
        row.findViewById(R.id.iv_praise).performClick();
        idleUntil("liked", () -> server.comments(114).get(0).likes == 1);
        // A second tap on the same row must not raise the shown count past 1.
        row.findViewById(R.id.iv_praise).performClick();
        idle(300);
        assertEquals("1", ((TextView) row(detail, 0).findViewById(R.id.tv_praise)).getText().toString());

        // Reopening loads the liked state from the server; a tap there must not add a second like.
        detail = open(114);
        row(detail, 0).findViewById(R.id.iv_praise).performClick();
        idle(300);
        assertEquals(1, server.comments(114).get(0).likes);
    }

    /** The author deletes a comment after confirming. */
    @Test
    public void authorDeletesAfterConfirm() {
        login("13800138000", PASSWORD);
        post(115, "说错了");
        final CommonActivity detail = open(115);
        // The delete control is visible here because the logged-in user wrote this comment.
        View delete = row(detail, 0).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此条评论?", ((TextView) confirm.findViewById(R.id.confirm_message)).getText().toString());
        // confirm_button2 confirms; the comment must then be gone from both the list and the
        // server.
        confirm.findViewById(R.id.confirm_button2).performClick();
        idleUntil("deleted", () -> comments(detail).isEmpty());
        assertTrue(server.comments(115).isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The box collects and uncollects; reopening shows it ticked without a toast. */
    @Test
    public void collectsAndUncollects() {
        login("13900139000", PASSWORD);
        final StubServer.User user = server.user("13900139000");
        CommonActivity detail = open(116);
        CheckBox box = detail.findViewById(R.id.cb_collect);
        assertFalse(box.isChecked());
        box.performClick();
        idleUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.collections.contains(116));

        // Reset, so the check after reopening only sees a toast raised by this second screen.
        ShadowToast.reset();
        detail = open(116);
        final CheckBox again = detail.findViewById(R.id.cb_collect);
        // The box becomes ticked from the loaded state, and that must not raise the collect toast.
        idleUntil("ticked", again::isChecked);
        idle(300);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        again.performClick();
        idleUntil("uncollected", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user.collections.contains(116));
    }

    /** Login-gated actions of a logged-out user open login: like, reply and collect. */
    @Test
    public void gatedActionsOpenLogin() {
        // Nobody is logged in; news 1 already has a comment, so row 0 exists.
        CommonActivity detail = open(1);
        View row = row(detail, 0);
        row.findViewById(R.id.iv_praise).performClick();
        assertLoginOpened(detail);
        row.findViewById(R.id.reply).performClick();
        assertLoginOpened(detail);
        CheckBox box = detail.findViewById(R.id.cb_collect);
        box.performClick();
        // When login is needed, the tap leaves the box unticked.
        assertFalse(box.isChecked());
        assertLoginOpened(detail);
    }
}
