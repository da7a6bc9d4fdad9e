/*
 * Event that carries one url string, read back through getUrl.
 */
package com.zaldedor.app.revision.model.bean.rxbus;

public class RxNewUrlEvent {

    private String url;

    public RxNewUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
