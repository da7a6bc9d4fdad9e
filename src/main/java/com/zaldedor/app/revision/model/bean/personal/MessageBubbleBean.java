/*
 * Carries the unread counters for the message badge. Each counter is stored as a String and
 * returned unchanged, so callers parse it before comparing or summing.
 */
package com.zaldedor.app.revision.model.bean.personal;

public class MessageBubbleBean {

    /**
     * A counter that was never set reads as null, and Integer.parseInt on null throws
     * NumberFormatException, so a parse needs a null check first.
     */
    private String countUnreadTotal;
    private String countUnreadPersonal;

    public String getCountUnreadTotal() {
        return countUnreadTotal;
    }

    public void setCountUnreadTotal(String countUnreadTotal) {
        this.countUnreadTotal = countUnreadTotal;
    }

    public String getCountUnreadPersonal() {
        return countUnreadPersonal;
    }

    public void setCountUnreadPersonal(String countUnreadPersonal) {
        this.countUnreadPersonal = countUnreadPersonal;
    }

    /**
     * The system, message, like and reply counters use fields declared at the bottom of the class;
     * a split total has to be summed by the caller, as nothing here does it.
     */
    public String getCountUnreadSystem() {
        return countUnreadSystem;
    }

    public void setCountUnreadSystem(String countUnreadSystem) {
        this.countUnreadSystem = countUnreadSystem;
    }

    public String getCountUnreadMessage() {
        return countUnreadMessage;
    }

    public void setCountUnreadMessage(String countUnreadMessage) {
        this.countUnreadMessage = countUnreadMessage;
    }

    public String getCountUnreadLike() {
        return countUnreadLike;
    }

    public void setCountUnreadLike(String countUnreadLike) {
        this.countUnreadLike = countUnreadLike;
    }

    public String getCountUnreadReply() {
        return countUnreadReply;
    }

    public void setCountUnreadReply(String countUnreadReply) {
        this.countUnreadReply = countUnreadReply;
    }

    /**
     * These fields sit after the accessors that use them; Java lets methods use instance fields
     * declared later, so reordering them changes nothing.
     */
    private String countUnreadReply;


    private String countUnreadSystem;


    private String countUnreadMessage;


    private String countUnreadLike;

}
