// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView: the last row of a paged list, whose layout
// holds a loading view, a load-failed view and an end-of-list view; the adapter sets the status it shows.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;
    public static final int STATUS_FAIL = 4;

    private int mStatus = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return mStatus;
    }

    public void setLoadMoreStatus(int status) {
        mStatus = status;
    }

    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), mStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), mStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mStatus == STATUS_END);
    }

    private void show(BaseViewHolder holder, int viewId, boolean visible) {
        holder.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
