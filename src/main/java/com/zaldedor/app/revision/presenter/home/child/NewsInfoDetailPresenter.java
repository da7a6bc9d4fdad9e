/*
 * Drives a news detail screen. Each public method builds a Retrofit service through
 * MyRetrofitCreateHelper, sends one request and routes the reply to an INewsInfoDetailView
 * callback on the Android main thread. Every subscription is handed to mRxManager from
 * BasePresenter. Replies share one shape: a code, an optional result and an error message. A
 * CODE_SUCCESS code with a usable result goes to a success callback, and code 21013 opens the
 * token-failure dialog through mContext. Other codes and thrown errors reach an error callback in
 * some methods and are dropped in others. The methods share no request state, so they can be
 * called in any order.
 */
package com.zaldedor.app.revision.presenter.home.child;

import android.content.Context;

import com.zaldedor.app.Skip;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.home.HotNewsApi;
import com.zaldedor.app.revision.api.home.NewsCommentApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.NewsDetailBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;
import com.zaldedor.app.revision.mvpView.home.INewsInfoDetailView;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewsInfoDetailPresenter extends BasePresenter<INewsInfoDetailView> {

    /**
     * Server code for success; every reply handler below compares against it before using a
     * result.
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * Read only by the reply handlers: to show the token-failure dialog and, in praiseComment, to
     * open the login screen.
     */
    private Context mContext;

    public NewsInfoDetailPresenter(INewsInfoDetailView mvpView, Context context) {
        super(mvpView);
        this.mContext = context;
    }

    /**
     * 功能描述：获取新闻详細内容
     */
    public void getNewsDetail(String id) {
        // No request is started while no view is attached; the reply callbacks do not check the
        // view again.
        if (mvpView != null) {
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class,
                            "https://newsapp.example/api/").getNewsDetail(id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<NewsDetailBean>() {
                                @Override
                                public void accept(NewsDetailBean bean) throws Exception {
                                    // A success code alone is not enough. For example, code 0 with
                                    // a null result skips this branch, fails the 21013 test and
                                    // ends in getDetailError with the server's own message.
                                    if (bean.getCode() == CODE_SUCCESS && bean.getResult() != null) {
                                        mvpView.getNewsDetail(bean.getResult());
                                    } else if (21013 == bean.getCode()) {
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    } else {
                                        mvpView.getDetailError(bean.getErrorMsg());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // Any Throwable from the stream, whether transport or parsing,
                                    // shows a fixed message instead of a server message.
                                    mvpView.getDetailError("网络出错了");
                                }
                            })
            );
        }
    }

    /**
     * 功能描述：获取新闻评论列表
     */
    public void getCommentsList(int newsId, int pageNum, int pageSize, int sort) {
        if (mvpView != null) {
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                            "https://newsapp.example/api/").getCommentList(newsId, pageNum, pageSize, sort)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<NewsCommentBean>() {
                                @Override
                                public void accept(NewsCommentBean bean) throws Exception {
                                    // There is no final else here, unlike getNewsDetail. Any other
                                    // code, or code 0 with a null result, calls nothing on the
                                    // view and leaves the list as it was.
                                    if (bean.getCode() == CODE_SUCCESS && bean.getResult() != null) {
                                        mvpView.updateCommentList(bean.getResult());
                                    } else if (21013 == bean.getCode()) {
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // Only thrown errors reach commentFailed in this method, and
                                    // they show a fixed message.
                                    mvpView.commentFailed("服务器繁忙，稍后再试");
                                }
                            }));
        }
    }

    /**
     * Sends newsId to the collect endpoint. On success the view gets collectSuccess(true), the
     * same callback unCollectNews uses with false, so the view learns the new state from the flag
     * alone.
     */
    public void collectNews(int newsId) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                    "https://newsapp.example/api/").collectNews(newsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean bean) throws Exception {

                            // Only the code is checked because no result is read from
                            // CommonResultBean; codes other than success and 21013 are ignored.
                            if (bean.getCode() == CODE_SUCCESS) {
                                mvpView.collectSuccess(true);
                            } else if (21013 == bean.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // A failed request is reported through getDetailError, the same
                            // callback the detail load uses.
                            mvpView.getDetailError("网络出错了");
                        }
                    }));
        }
    }

    /**
     * Mirrors collectNews against the unCollectNews endpoint; success reports
     * collectSuccess(false).
     */
    public void unCollectNews(int newsId) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                    "https://newsapp.example/api/").unCollectNews(newsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean bean) throws Exception {

                            if (bean.getCode() == CODE_SUCCESS) {
                                mvpView.collectSuccess(false);
                            } else if (21013 == bean.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            mvpView.getDetailError("网络出错了");
                        }
                    }));
        }
    }

    /**
     * 功能描述：发表评论或回复
     */
    public void writeComment(int newsId, final String content, String replyTo, final int type) {
        // type is never sent to the server. The reply handler captures it and returns it in
        // commentSuccess(type), so the view can tell which kind of post succeeded. replyTo is
        // passed on as given.
        if (mvpView != null) {
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                            "https://newsapp.example/api/").writeComment(newsId, content, replyTo)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<CommonResultBean>() {
                                @Override
                                public void accept(CommonResultBean bean) throws Exception {
                                    if (bean.getCode() == CODE_SUCCESS) {
                                        mvpView.commentSuccess(type);
                                    } else if (21013 == bean.getCode()) {
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    } else {
                                        // Any code other than success and 21013 shows the server's
                                        // error message.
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
     * 功能描述：点赞
     */
    public void praiseComment(String commentId) {
        // Nothing reaches the view from this call: success is not reported and the error consumer
        // is empty. Only code 21013 has an effect.
        if (mvpView != null) {
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                            "https://newsapp.example/api/")
                            .praise(commentId).
                            observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<CommonResultBean>() {
                                @Override
                                public void accept(CommonResultBean bean) throws Exception {

                                    if (21013 == bean.getCode()) {
                                        // Here code 21013 opens the login screen through
                                        // Skip.toLoginActivity instead of the token-failure dialog
                                        // used elsewhere.
                                        Skip.toLoginActivity(mContext, false);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                }
                            })
            );
        }
    }

    /**
     * 功能描述：删除评论
     */
    public void deleteComment(String commentId) {
        if (mvpView != null) {
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class,
                            "https://newsapp.example/api/")
                            .deleteComment(commentId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<CommonResultBean>() {
                                @Override
                                public void accept(CommonResultBean bean) throws Exception {

                                    // deleteCommentSuccess receives the reply's result, so a
                                    // success code with a null result is ignored, as is any code
                                    // other than 21013.
                                    if (bean.getCode() == CODE_SUCCESS && bean.getResult() != null) {
                                        mvpView.deleteCommentSuccess(bean.getResult());
                                    } else if (21013 == bean.getCode()) {
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // Thrown errors are reported through commentFailed with the
                                    // same fixed message used for comment posting.
                                    mvpView.commentFailed("服务器繁忙，稍后再试");
                                }
                            }));
        }
    }

    /**
     * The view check is inside the reply handler, not before the request, so the page-view update
     * is sent even with no view attached. Only id goes to the server; position is carried through
     * to itemNotifyChanged.
     */
    public void updatePageview(final int id, final int position) {
        mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class,
                "https://newsapp.example/api/").updatePageview(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResultBean>() {
                    @Override
                    public void accept(CommonResultBean bean) throws Exception {
                        // Any reply refreshes the item, whatever its code, provided a view is
                        // still attached.
                        if (mvpView != null) {
                            mvpView.itemNotifyChanged(position);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so the item is not refreshed when the request fails.
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                }));
    }
}
