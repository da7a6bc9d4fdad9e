/*
 * Reply holder pairing a status code with the HotwordBean result.
 */
package com.zaldedor.app.revision.model.home.child;

public class HotwordResult {

    private int code;
    private HotwordBean result;

    public int getCode() {
        return code;
    }

    public HotwordBean getResult() {
        return result;
    }
}
