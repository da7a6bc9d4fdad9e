package com.zaldedor.app.personal;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.zaldedor.app.BaseFragment;
import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.R;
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

/** Named in job order: J50 sees the seed's unread counts before the lists mark them read. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest extends MineTest {

    private CommonActivity openCentre() {
        return openFromMine(R.id.item_notification);
    }

    private static String bubble(BaseFragment f, int item) {
        View b = f.findViewById(item).findViewById(R.id.tv_bubble);
        return b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : "0";
    }

    /** J50: the centre shows the unread replies, likes and messages (the lists open in J51-J53). */
    @Test
    public void j50CentreShowsUnreadCounts() throws Exception {
        final JsonObject unread = server.unread(ME);
        assertNotEquals("0", unread.get("countUnreadMessage").getAsString());
        CommonActivity common = openCentre();
        final BaseFragment centre = common.getTopFragment();
        assertTrue(centre instanceof NotificationFragment);
        idleUntil("counts", () -> bubble(centre, R.id.item_message).equals(unread.get("countUnreadMessage").getAsString()));
        assertEquals(unread.get("countUnreadReply").getAsString(), bubble(centre, R.id.item_reply));
        assertEquals(unread.get("countUnreadLike").getAsString(), bubble(centre, R.id.item_zan));
    }

    /** J51: personal and system messages page in on their two tabs, and are then read. */
    @Test
    public void j51MessagesPageIn() throws Exception {
        CommonActivity common = openCentre();
        common.getTopFragment().findViewById(R.id.item_message).performClick();
        idle(300);
        final BaseFragment host = common.getTopFragment();
        assertTrue(host instanceof SystemMessageFragment);
        final ViewPager pager = (ViewPager) host.findViewById(R.id.viewPager);
        idleUntil("personal messages", () -> texts(pager).contains("您关注的平台安心贷发布了新公告"));
        ((ViewGroup) host.findViewById(R.id.title)).getChildAt(1).performClick();
        idleUntil("system messages", () -> texts(pager).contains("系统将于本周六凌晨2:00-4:00进行维护升级"));
        assertEquals("0", server.unread(ME).get("countUnreadMessage").getAsString());
    }

    /** J52: the replies to my comments list; one is answered, and a row opens its news. */
    @Test
    public void j52RepliesListAnswerAndOpen() {
        CommonActivity common = openCentre();
        common.getTopFragment().findViewById(R.id.item_reply).performClick();
        idle(300);
        final BaseFragment list = common.getTopFragment();
        assertTrue(list instanceof CommentsReplyFragment);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        idleUntil("replies", () -> texts(rv).contains("同意，先了解自己再选产品"));
        View row = row(rv, "同意，先了解自己再选产品");
        RevCommentNewItemBinding shown = DataBindingUtil.getBinding(row);
        idleUntilDrawn(shown.ivAvatarReplyer, StubServer.colour("/" + server.user("13900139000").avatar));
        idleUntilDrawn(shown.ivAvatarCommenter, StubServer.colour("/" + server.user(ME).avatar));
        row.findViewById(R.id.reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reply_content)).setText("谢谢你的回复");
        dialog.findViewById(R.id.reply_send).performClick();
        idleUntil("reply saved", () -> !dialog.isShowing());
        StubServer.Comment mine = server.comments(1).get(server.comments(1).size() - 1);
        assertEquals("谢谢你的回复", mine.content);
        assertEquals(3, mine.quoteId);

        row.performClick();
        idleUntil("news opened", () -> common.getTopFragment() instanceof NewsInfoDetailFragment);
        assertEquals(1, common.getTopFragment().getArguments().getInt("_ID"));
    }

    /** J53: the likes on my comments list, and a row opens the liked comment's news. */
    @Test
    public void j53LikesListAndOpen() {
        CommonActivity common = openCentre();
        common.getTopFragment().findViewById(R.id.item_zan).performClick();
        idle(300);
        final BaseFragment list = common.getTopFragment();
        assertTrue(list instanceof ZanFragment);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        idleUntil("likes", () -> texts(rv).contains("讲得很清楚，受教了"));
        assertTrue(texts(rv).contains("赞了你的评论"));
        row(rv, "讲得很清楚，受教了").performClick();
        idleUntil("news opened", () -> common.getTopFragment() instanceof NewsInfoDetailFragment);
        assertEquals(1, common.getTopFragment().getArguments().getInt("_ID"));
    }
}
