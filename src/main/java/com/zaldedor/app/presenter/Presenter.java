/*
 * Contract for binding a view to a presenter and releasing it.
 */
package com.zaldedor.app.presenter;

public interface Presenter<V> {

    void attachView(V view);

    void detachView();
}
