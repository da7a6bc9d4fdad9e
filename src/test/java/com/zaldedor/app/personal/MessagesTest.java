/*
 * Drives the notification centre opened from Mine against the stub server: unread badge counts,
 * the personal and system message tabs, a load-more page that fails and is retried, the replies
 * list with answering, and the likes list. Most tests open the centre through openCentre, tap one
 * of its items and wait with idleUntil for list text, because answers arrive asynchronously. The
 * message-tab test clears unread counts on the server that the badge test reads, and the retry
 * test registers its own account and swaps the api.host system property.
 */
package com.zaldedor.app.personal;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zaldedor.app.BaseFragment;
import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.R;
import com.zaldedor.app.adapter.TabAdapter;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.RegisterAndLoginApi;
import com.zaldedor.app.revision.ui.fragment.home.child.NewsInfoDetailFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.NotificationFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.CommentsReplyFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.SystemMessageFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.ZanFragment;
import com.zaldedor.app.databinding.RevCommentNewItemBinding;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Run in name order: the centre sees the seed's unread counts before the lists mark them read. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest extends MineTest {

    private CommonActivity openCentre() {
        return openFromMine(R.id.item_notification);
    }

    /**
     * Reads the badge inside a centre item, and a hidden badge reads as "0", so results compare
     * directly with the server's string counts.
     */
    private static String bubble(BaseFragment f, int item) {
        View b = f.findViewById(item).findViewById(R.id.tv_bubble);
        return b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : "0";
    }

    /** The centre shows the unread replies, likes and messages (before the other tests open the lists). */
    @Test
    public void centreShowsUnreadCounts() throws Exception {
        final JsonObject unread = server.unread(ME);
        // Guards the seed: with no unread messages the hidden badge would read "0" and the checks
        // below would show nothing.
        assertNotEquals("0", unread.get("countUnreadMessage").getAsString());
        CommonActivity common = openCentre();
        final BaseFragment centre = common.getTopFragment();
        assertTrue(centre instanceof NotificationFragment);
        // Waits on the message badge alone, since the counts load after the screen opens; the
        // other two badges are expected to be filled by the same time.
        idleUntil("counts", () -> bubble(centre, R.id.item_message).equals(unread.get("countUnreadMessage").getAsString()));
        assertEquals(unread.get("countUnreadReply").getAsString(), bubble(centre, R.id.item_reply));
        assertEquals(unread.get("countUnreadLike").getAsString(), bubble(centre, R.id.item_zan));
    }

    /** Personal and system messages page in on their two tabs, and are then read. */
    @Test
    public void messagesPageIn() throws Exception {
        CommonActivity common = openCentre();
        common.getTopFragment().findViewById(R.id.item_message).performClick();
        idle(300);
        final BaseFragment host = common.getTopFragment();
        assertTrue(host instanceof SystemMessageFragment);
        final ViewPager pager = (ViewPager) host.findViewById(R.id.viewPager);
        // The first tab holds personal messages; the next step taps the second tab title to switch
        // to system messages.
        idleUntil("personal messages", () -> texts(pager).contains("您关注的平台安心贷发布了新公告"));
        ((ViewGroup) host.findViewById(R.id.title)).getChildAt(1).performClick();
        idleUntil("system messages", () -> texts(pager).contains("系统将于本周六凌晨2:00-4:00进行维护升级"));
        // After both tabs have been shown, the server must count no unread messages left for this
        // user.
        assertEquals("0", server.unread(ME).get("countUnreadMessage").getAsString());
    }

    /** A later page of messages that fails to load offers a retry, which loads it. */
    @Test
    public void failedPageOffersRetry() {
        String mobile = "13700137051";
        RegisterAndLoginApi api = MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/");
        // Registers a new number through the app's own API, taking the SMS code from the stub, so
        // the list belongs to an account this test sets up.
        api.getSmsAuthCode(mobile).blockingFirst();
        api.register(mobile, MD5.md5("12345678"), server.smsCode(mobile)).blockingFirst();
        // The first page is expected to hold 20 items, so scrolling to its last item asks for a
        // second page.
        for (int i = 1; i <= 20; i++) server.message(mobile, "消息" + i);
        CommonActivity common = openFromMine(mobile, R.id.item_notification);
        common.getTopFragment().findViewById(R.id.item_message).performClick();
        idle(300);
        ViewPager pager = (ViewPager) common.getTopFragment().findViewById(R.id.viewPager);
        // Takes the list from the first tab's fragment held by the pager's TabAdapter.
        final RecyclerView rv = (RecyclerView) ((TabAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        idleUntil("first page", () -> adapter.getData().size() == 20);

        String host = System.getProperty("api.host");
        // Points requests at a local port expected not to answer, so the load-more request
        // triggered by scrolling fails; the host is put back before the retry so the retry can
        // succeed.
        System.setProperty("api.host", "http://127.0.0.1:1/");
        rv.scrollToPosition(adapter.getItemCount() - 1);
        idleUntil("failed page", () -> rv.findViewById(R.id.load_more_load_fail_view) != null
                && rv.findViewById(R.id.load_more_load_fail_view).isShown());
        System.setProperty("api.host", host);
        ((View) rv.findViewById(R.id.load_more_load_fail_view).getParent()).performClick();
        // Tapping the footer that holds the failure view retries, and the second page takes the
        // data from 20 to 21 items.
        idleUntil("second page", () -> adapter.getData().size() == 21);
    }

    /** The replies to my comments list; one is answered, and a row opens its news. */
    @Test
    public void repliesListAnswerAndOpen() {
        CommonActivity common = openCentre();
        common.getTopFragment().findViewById(R.id.item_reply).performClick();
        idle(300);
        final BaseFragment list = common.getTopFragment();
        assertTrue(list instanceof CommentsReplyFragment);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        idleUntil("replies", () -> texts(rv).contains("同意，先了解自己再选产品"));
        View row = row(rv, "同意，先了解自己再选产品");
        // The row's data binding gives the two avatar views, checked against the colours the stub
        // serves for each user's avatar path.
        RevCommentNewItemBinding shown = DataBindingUtil.getBinding(row);
        idleUntilDrawn(shown.ivAvatarReplyer, StubServer.colour("/" + server.user("13900139000").avatar));
        idleUntilDrawn(shown.ivAvatarCommenter, StubServer.colour("/" + server.user(ME).avatar));
        row.findViewById(R.id.reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reply_content)).setText("谢谢你的回复");
        dialog.findViewById(R.id.reply_send).performClick();
        idleUntil("reply saved", () -> !dialog.isShowing());
        // The newest comment on news 1 is taken as the answer just sent; it must carry the typed
        // text and quote id 3.
        StubServer.Comment mine = server.comments(1).get(server.comments(1).size() - 1);
        assertEquals("谢谢你的回复", mine.content);
        assertEquals(3, mine.quoteId);

        // Tapping the row itself, rather than its reply button, opens the news the comment belongs
        // to.
        row.performClick();
        idleUntil("news opened", () -> common.getTopFragment() instanceof NewsInfoDetailFragment);
        assertEquals(1, common.getTopFragment().getArguments().getInt("_ID"));
    }

    /** The likes on my comments list, and a row opens the liked comment's news. */
    @Test
    public void likesListAndOpen() {
        CommonActivity common = openCentre();
        common.getTopFragment().findViewById(R.id.item_zan).performClick();
        idle(300);
        final BaseFragment list = common.getTopFragment();
        assertTrue(list instanceof ZanFragment);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        idleUntil("likes", () -> texts(rv).contains("讲得很清楚，受教了"));
        // Each like row also carries a fixed label beside the liked comment.
        assertTrue(texts(rv).contains("赞了你的评论"));
        row(rv, "讲得很清楚，受教了").performClick();
        idleUntil("news opened", () -> common.getTopFragment() instanceof NewsInfoDetailFragment);
        assertEquals(1, common.getTopFragment().getArguments().getInt("_ID"));
    }
}
