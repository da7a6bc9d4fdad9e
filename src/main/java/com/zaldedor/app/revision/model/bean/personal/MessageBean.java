package com.zaldedor.app.revision.model.bean.personal;

/**
 * A personal or system message; datetime is display text.
 */
public class MessageBean {

    private String content;
    private String datetime;

    public String getContent() {
        return content;
    }

    public String getDatetime() {
        return datetime;
    }
}
