/*
 * Reply holder that keeps only a status code and error text; it has no result field.
 */
package com.zaldedor.app.revision.model.bean.personal;

public class FAQResultBean {

    private int code;
    private String errorMsg;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
