/*
 * Reply holder with a status code and an AppConstant result, read only through getters.
 */
package com.zaldedor.app.revision.model.bean;

public class AppConstantBean {

    private int code;
    private AppConstant result;

    public int getCode() {
        return code;
    }

    public AppConstant getResult() {
        return result;
    }
}
