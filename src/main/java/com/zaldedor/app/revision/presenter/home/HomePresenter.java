/*
 * Loads data for the home screen from Retrofit-built APIs: search hot words, home info, platform
 * config for the logo, and a paged hot-news list. Each result goes to the attached IHomeView on
 * the Android main thread. The presenter also marks news as read in a local database, reports news
 * and activity views, and starts a version check. Each network call skips its work when mvpView is
 * null, builds its client on each call, and adds the subscription to mRxManager. CODE_SUCCESS with
 * a non-null result reaches the view, code 21013 opens the token-failed dialog with mContext, and
 * other outcomes differ from method to method.
 */
package com.zaldedor.app.revision.presenter.home;

import android.app.Activity;
import android.content.Context;

import com.luki.x.task.AsyncResult;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.bean.VersionBean;
import com.zaldedor.app.extra.VersionTaskBack;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.ExecResult;
import com.zaldedor.app.net.task.Task;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.home.HotNewsApi;
import com.zaldedor.app.revision.api.home.SearchApi;
import com.zaldedor.app.revision.api.personal.AppConfigApi;
import com.zaldedor.app.revision.model.bean.AppConstantBean;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.HomeInfoBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;
import com.zaldedor.app.revision.model.home.child.HotwordResult;
import com.zaldedor.app.revision.mvpView.home.IHomeView;
import com.zaldedor.app.utils.DBUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * 首页
 *
 */

public class HomePresenter extends BasePresenter<IHomeView> {
    /**
     * Every response handler below compares getCode() with this value.
     */
    public static final int CODE_SUCCESS = 0;//成功码
    private Context mContext;
    private Activity mActivity;

    /**
     * context is used for the token-failed dialog and the version-check task; activity is only
     * passed to VersionTaskBack in checkVersionUpdate.
     */
    public HomePresenter(IHomeView iHomeView, Context context, Activity activity) {
        super(iHomeView);
        this.mContext = context;
        this.mActivity = activity;
    }

    /**
     * 获取热词
     */
    public void getHotwords() {
        // Like every network method here, nothing is requested while no view is attached.
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(SearchApi.class, "https://backend.example/api/")
                    .getHotwords("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HotwordResult>() {
                        @Override
                        public void accept(HotwordResult result) throws Exception {
                            // Hot words reach the view only on success; codes other than 0 and
                            // 21013, and thrown errors, call nothing on the view.
                            if (result.getCode() == CODE_SUCCESS && result.getResult() != null) {
                                mvpView.updateHotwords(result.getResult());
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);//token过期
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }

    /**
     * 获取首页信息
     */
    public void getHomeInfo() {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class, "https://backend.example/api/")
                    .getHomeInfo("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HomeInfoBean>() {
                        @Override
                        public void accept(HomeInfoBean result) throws Exception {
                            // The whole HomeInfoBean is passed to showHomeInfo, not only its
                            // getResult().
                            if (result.getCode() == CODE_SUCCESS && result.getResult() != null) {
                                mvpView.showHomeInfo(result);
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);//token过期
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * 获取平台信息
     */
    public void getPlatformInfo() {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(AppConfigApi.class, "https://backend.example/api/")
                    .getAppconfig("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AppConstantBean>() {
                        @Override
                        public void accept(AppConstantBean result) throws Exception {
                            // showLogo receives the result of the AppConstantBean; as in
                            // getHotwords, other codes and thrown errors are dropped.
                            if (result.getCode() == CODE_SUCCESS && result.getResult() != null) {
                                mvpView.showLogo(result.getResult());
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);//token过期
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }

    /**
     * 加载热门新闻
     *
     * @param page
     * @param pageSize
     */
    public void loadHotNews(int page, int pageSize) {
        // page and pageSize go to getNewsList unchanged, so the caller decides the paging.
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class, "https://backend.example/api/")
                    .getNewsList(page, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewsInfoBean>() {
                        @Override
                        public void accept(NewsInfoBean result) throws Exception {
                            // Only the list inside the result reaches updateHotNews, and the view
                            // is not told which page it belongs to.
                            if (result.getCode() == CODE_SUCCESS && result.getResult() != null) {
                                mvpView.updateHotNews(result.getResult().getList());//更新列表
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);//token过期
                            } else {
                                // Server-reported failures, including code 0 with a null result,
                                // end in noNewsData with the server's message.
                                mvpView.noNewsData(result.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // Thrown errors also end in noNewsData, with a fixed network-error
                            // text, so both failure paths share one view callback.
                            mvpView.noNewsData("网络错误");
                        }
                    }));
        }
    }

    /**
     * 添加本地已读状态
     *
     * @param key      唯一键值
     * @param position
     */
    public void recordReadState(final String key, final int position) {
        // Writes a read mark for key into the local table table_home_news_1, then asks the view to
        // refresh the row at position; position is used only for that refresh and is never stored.
        if (mvpView != null) {
            mRxManager.add(Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    // Observable.create runs this body when the stream is subscribed, storing the
                    // value 1 for key; insertRead's Boolean is emitted, but the consumer below
                    // ignores it.
                    e.onNext(DBUtils.getDB(MaomaoApplication.getApp()).insertRead("table_home_news_1"
                            , key, 1));
                    // onComplete after the single onNext ends the stream, so each call performs
                    // exactly one insert.
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // mvpView is checked again here because this callback runs after the
                            // insert, apart from the check at the start of the method.
                            if (mvpView != null) {
                                // The row is refreshed whatever insertRead returned; if the insert
                                // throws, the error consumer swallows the error and the row is not
                                // refreshed.
                                mvpView.itemNotifyChanged(position);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }

    /**
     * 记录新闻的浏览量
     *
     * @param pageId
     * @param position 未使用
     */
    public void updatePageview(int pageId, int position) {
        // Page views are recorded fire-and-forget; responses and errors are both ignored, and
        // position is never sent.
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class, "https://backend.example/api/")
                    .updatePageview(pageId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean commonResultBean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }

    /**
     * 记录活动的浏览量
     *
     * @param activityId
     */
    public void updateActivityview(int activityId, int position) {
        // Works like updatePageview for activities; position is not sent and results are ignored.
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class, "https://backend.example/api/")
                    .updateActivityView(activityId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean commonResultBean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }

    /**
     * 检测版本更新
     */
    public void checkVersionUpdate() {
        // Unlike the other methods, this one does not check mvpView; it runs an Async task over
        // ExecResult<VersionBean> with mContext, and its callback behaviour comes from a
        // VersionTaskBack built with true and mActivity.
        Task.checkVersion(new Async<ExecResult<VersionBean>>(mContext), new VersionTaskBack(true, mActivity) {
            @Override
            public void onResult(AsyncResult<ExecResult<VersionBean>> result) {
                // onResult only delegates, so VersionTaskBack alone decides how the result is
                // handled.
                super.onResult(result);
            }

            // toNext is empty, so nothing more happens here if VersionTaskBack calls it.
            @Override
            public void toNext() {

            }
        });
    }

}
