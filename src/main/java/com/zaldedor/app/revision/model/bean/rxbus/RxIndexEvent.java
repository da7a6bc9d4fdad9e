/*
 * Event that carries one index string, read back through getIndex.
 */
package com.zaldedor.app.revision.model.bean.rxbus;

public class RxIndexEvent {

    private String index;

    public RxIndexEvent(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
