/*
 * Backs a comment-reply screen with three independent requests: loading a page of replies, posting
 * a reply, and checking that a news item still exists. Each reply arrives on the main thread.
 * CODE_SUCCESS results go to ICommentReplyView, and code 21013 opens the token-failure dialog
 * through mContext. Two methods report other failures through noNewsData: updateReplyList only for
 * thrown errors, and checkNewsExist for both server codes and thrown errors. writeComment reports
 * its failures through commentFailed.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.home.NewsCommentApi;
import com.zaldedor.app.revision.api.personal.PersonalMessageApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;
import com.zaldedor.app.revision.mvpView.personal.child.ICommentReplyView;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommentReplyPresenter extends BasePresenter<ICommentReplyView> {

    /**
     * Success code compared against by every reply handler in this class.
     */
    public static final int CODE_SUCCESS = 0;

    private Context mContext;

    public CommentReplyPresenter(ICommentReplyView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * 功能描述：回复
     */
    public void updateReplyList(int pageIndex) {

        // This request is sent without first checking for an attached view. pageIndex is passed to
        // the server unchanged.
        mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(PersonalMessageApi.class,
                "https://newsapp.example/api/").updateCommentList("", pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsCommentBean>() {
                    @Override
                    public void accept(NewsCommentBean bean) throws Exception {
                        // A success code with a null result, or any code other than 21013, leaves
                        // the reply list untouched.
                        if (bean.getCode() == CODE_SUCCESS
                                && bean.getResult() != null) {
                            mvpView.updateReplyList(bean.getResult());
                        } else if (21013 == bean.getCode()) {
                            DialogUtils.showTokenFailedDialog(mContext);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Thrown errors reuse noNewsData, the same callback checkNewsExist uses
                        // when the news item is missing.
                        mvpView.noNewsData("网络错误");
                    }
                }));
    }

    /**
     * 功能描述：回复评论
     */
    public void writeComment(int newsId, final String content, String commentId) {
        // commentId is sent as the reply target. commentSuccess takes no argument here, so the
        // view is not told which post succeeded.
        if (mvpView != null) {
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                            "https://newsapp.example/api/").writeComment(newsId, content, commentId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<CommonResultBean>() {
                                @Override
                                public void accept(CommonResultBean bean) throws Exception {
                                    if (bean.getCode() == CODE_SUCCESS) {
                                        mvpView.commentSuccess();
                                    } else if (21013 == bean.getCode()) {
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    } else {
                                        // Server-side rejections other than 21013 show the
                                        // server's error message.
                                        mvpView.commentFailed(bean.getErrorMsg());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    mvpView.commentFailed("服务器繁忙，稍后再试");
                                }
                            })
            );
        }
    }

    /**
     * Asks the server for a page of news data in order to learn whether newsId still exists. The
     * endpoint takes the paging values before newsId.
     */
    public void checkNewsExist(int newsId, final int page, final int pageSize) {
        if (mvpView != null) {
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                            "https://newsapp.example/api/").checkNewsExist(page, pageSize, newsId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<NewsInfoBean>() {
                                @Override
                                public void accept(NewsInfoBean bean) throws Exception {
                                    if (bean.getCode() == CODE_SUCCESS && bean.getResult() != null) {
                                        // Only the list inside the result is forwarded; the rest
                                        // of the result object is not passed to the view.
                                        mvpView.newsExist(bean.getResult().getList());
                                    } else if (21013 == bean.getCode()) {
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    } else {
                                        // Any other code, including success with a null result, is
                                        // treated as the news being unavailable and shows the
                                        // server's message.
                                        mvpView.noNewsData(bean.getErrorMsg());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // The stack trace is printed before the fixed network-error
                                    // message goes to the view.
                                    e.printStackTrace();
                                    mvpView.noNewsData("网络错误");
                                }
                            })

            );
        }
    }
}
