/*
 * Points the BaseQuickAdapter load-more footer at the layout view_load_more and at the three child
 * views inside it that the library swaps between for the loading, failed and ended states.
 */
package com.zaldedor.app.view.headerview;

import com.zaldedor.app.R;

/**
 * The app's load-more footer for BaseQuickAdapter lists.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
