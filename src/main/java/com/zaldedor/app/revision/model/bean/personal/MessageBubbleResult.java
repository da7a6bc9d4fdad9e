/*
 * Reply holder pairing a status code with the MessageBubbleBean that carries the unread counts.
 */
package com.zaldedor.app.revision.model.bean.personal;

public class MessageBubbleResult {

    private int code;
    private MessageBubbleBean result;

    public int getCode() {
        return code;
    }

    public MessageBubbleBean getResult() {
        return result;
    }
}
