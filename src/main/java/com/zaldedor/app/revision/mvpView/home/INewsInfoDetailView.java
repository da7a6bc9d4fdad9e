/*
 * Callbacks a news detail screen implements: detail data, comment list pages, a refresh of one
 * row, collect, comment and delete results, and error messages.
 */
package com.zaldedor.app.revision.mvpView.home;

import com.zaldedor.app.revision.model.home.NewsDetailBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;

public interface INewsInfoDetailView {

    void getNewsDetail(NewsDetailBean.ResultBean result);
    void updateCommentList(NewsCommentBean.ResultBean result);
    void itemNotifyChanged(int position);
    void collectSuccess(boolean needToast);
    void getDetailError(String msg);
    void commentSuccess(int type);
    void deleteCommentSuccess(String msg);
    void commentFailed(String msg);
}
