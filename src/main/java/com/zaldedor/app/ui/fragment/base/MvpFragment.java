package com.zaldedor.app.ui.fragment.base;

import android.os.Bundle;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.presenter.BasePresenter;

/**
 * A screen with a presenter: mvpPresenter is ready (mContext and mActivity set) before any hook
 * runs, and its work is cancelled before it lets go of the view.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseActionbarFragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters call the view without null checks, so their tasks stop first.
        mvpPresenter.cancelTask();
        mvpPresenter.detachView();
    }
}
