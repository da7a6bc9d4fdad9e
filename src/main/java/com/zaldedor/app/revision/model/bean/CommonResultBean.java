package com.zaldedor.app.revision.model.bean;

/**
 * Envelope whose result is plain text (a message, or the new avatar path after an upload).
 */
public class CommonResultBean {

    private int code;
    private String errorMsg;
    private String result;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return result;
    }
}
