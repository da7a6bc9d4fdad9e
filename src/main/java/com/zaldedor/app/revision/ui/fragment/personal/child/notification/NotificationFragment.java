/*
 * Notification hub screen with three entries, each of which opens a list and shows an unread
 * bubble. The presenter fetches the counts on the first data load and again each time the fragment
 * is unhidden. It reports back through showMsgBubble, which maps each count onto its entry.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.notification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.revision.model.bean.personal.MessageBubbleBean;
import com.zaldedor.app.revision.mvpView.personal.IPersonalView;
import com.zaldedor.app.revision.presenter.personal.PersonalPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.view.PersonalItemView;

/**
 * 消息中心: replies, likes and messages, each with its unread count. The counts are fetched again
 * whenever the screen shows after one of the lists closes.
 */
public class NotificationFragment extends MvpFragment<PersonalPresenter> implements View.OnClickListener, IPersonalView {

    /**
     * These entries are found in onInitView, so they are null until then.
     */
    private PersonalItemView itemReply;
    private PersonalItemView itemZan;
    private PersonalItemView itemMessage;

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter(this, mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_notification, container, false);
    }

    @Override
    protected void onInitView(View view) {
        setTitle("消息中心");
        itemReply = (PersonalItemView) view.findViewById(R.id.item_reply);
        itemZan = (PersonalItemView) view.findViewById(R.id.item_zan);
        itemMessage = (PersonalItemView) view.findViewById(R.id.item_message);
        itemReply.setOnClickListener(this);
        itemZan.setOnClickListener(this);
        itemMessage.setOnClickListener(this);
    }

    @Override
    protected void onGetData() {
        // The counts load once, with the screen's first data.
        mvpPresenter.getMsgBubble();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible refetches; hiding the fragment makes no call.
        if (!hidden) {
            mvpPresenter.getMsgBubble();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three entries are ignored.
        switch (v.getId()) {
            case R.id.item_reply:
                Skip.toReplyList(mContext);
                break;
            case R.id.item_zan:
                Skip.toZanList(mContext);
                break;
            case R.id.item_message:
                Skip.toMessageList(mContext);
                break;
        }
    }

    @Override
    public void showMsgBubble(MessageBubbleBean msgBean) {
        showBubble(itemReply, msgBean.getCountUnreadReply());
        showBubble(itemZan, msgBean.getCountUnreadLike());
        showBubble(itemMessage, msgBean.getCountUnreadMessage());
    }

    private void showBubble(PersonalItemView item, String count) {
        // An empty, null or "0" count hides the bubble: "5" shows 5 and "0" hides it. The count is
        // passed on as text and never parsed.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            item.setBubbleVisible(false);
        } else {
            item.setBubbleNumber(count);
        }
    }
}
