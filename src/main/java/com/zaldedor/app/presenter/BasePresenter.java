/*
 * Base presenter that holds the view between attachView and detachView and cancels outstanding
 * work. cancelTask clears every RxJava subscription added to mRxManager, then uses reflection to
 * find Async and AsyncTask fields on the subclass and cancel those still running.
 */
package com.zaldedor.app.presenter;

import com.luki.x.task.base.AsyncTask;
import com.zaldedor.app.net.task.Async;

import java.lang.reflect.Field;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> implements Presenter<V> {
    protected V mvpView;
    /**
     * Subclasses add their Rx subscriptions here so cancelTask can dispose them together.
     */
    protected CompositeDisposable mRxManager = new CompositeDisposable();

    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public void cancelTask() {
        //取消属于Rxjava请求
        mRxManager.clear();
        //自定义的Async
        try {
            // getDeclaredFields covers only fields declared on the runtime class itself, not those
            // inherited from its superclasses.
            Field fields[] = getClass().getDeclaredFields();
            int len = fields != null ? fields.length : 0;

            for (int i = 0; i < len; i++) {
                fields[i].setAccessible(true);
                Class<?> type = fields[i].getType();
                // The type must match Async or AsyncTask exactly, so a field declared with a
                // subclass type is skipped.
                if (type == Async.class) {
                    Async<?> task = (Async<?>) fields[i].get(this);
                    cancel(task);
                }
                if (type == AsyncTask.class) {
                    AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) fields[i].get(this);
                    cancel(task);
                }
            }
        } catch (Exception e) {
            // A reflection error is printed and stops the scan, leaving the remaining fields
            // uncancelled.
            e.printStackTrace();
        }
    }

    /**
     * Null tasks and tasks that are not running are skipped.
     */
    private void cancel(Async<?>... tasks) {
        for (Async<?> task : tasks) {
            if ((task != null) && (task.isTasking()))
                task.cancel();
        }
    }

    /**
     * Tasks already cancelled are skipped; the others are cancelled with interruption allowed.
     */
    private void cancel(AsyncTask<?, ?, ?>... tasks) {
        for (AsyncTask<?, ?, ?> task : tasks) {
            if ((task != null) && (!task.isCancelled()))
                task.cancel(true);
        }
    }
}
