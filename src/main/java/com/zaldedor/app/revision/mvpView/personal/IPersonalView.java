/*
 * Callback for the personal screen, which receives a MessageBubbleBean to show as a message
 * bubble.
 */
package com.zaldedor.app.revision.mvpView.personal;

import com.zaldedor.app.revision.model.bean.personal.MessageBubbleBean;

/**
 * 个人中心
 *
 */

public interface IPersonalView {
    void showMsgBubble(MessageBubbleBean messageBubbleBean);
}
