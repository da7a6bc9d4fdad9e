/*
 * Callbacks for a comment screen: a NewsInfo list or a no-data message for the news lookup,
 * success or a failure message for a comment, and a refreshed reply result.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;

import java.util.List;

/**
 * 我的评论
 *
 */

public interface ICommentReplyView {
    void noNewsData(String s);
    void commentSuccess();
    void commentFailed(String s);


    void updateReplyList(NewsCommentBean.ResultBean result);

    void newsExist(List<NewsInfo> newsInfos);
}
