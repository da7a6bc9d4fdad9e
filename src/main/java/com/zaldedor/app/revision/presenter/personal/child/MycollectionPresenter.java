/*
 * Presenter for the collected-news screen: it loads a page of collected news items and sends
 * uncollect requests, passing the outcomes to an ICollectionView. getCollectedNews uses
 * MyCollectionApi and unCollectNews uses NewsCommentApi, both built by MyRetrofitCreateHelper
 * against the same base URL. Both deliver responses on the main thread and register the
 * subscription with mRxManager from BasePresenter. Both send code 21013 to the token-failed dialog
 * opened with mContext.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.home.NewsCommentApi;
import com.zaldedor.app.revision.api.personal.MyCollectionApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;
import com.zaldedor.app.revision.mvpView.personal.child.ICollectionView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MycollectionPresenter extends BasePresenter<ICollectionView> {
    private Context mContext;

    public static final int CODE_SUCCESS = 0;

    public MycollectionPresenter(ICollectionView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * page and rows are passed to getCollectedNews unchanged; no bounds are checked here.
     */
    public void getCollectedNews(int page, int rows) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(MyCollectionApi.class, "https://api.example/api/")
                    .getCollectedNews(page, rows)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewsInfoBean>() {
                        @Override
                        public void accept(NewsInfoBean result) throws Exception {
                            // Only the list inside result.getResult() reaches the view, so code 0
                            // with a null result goes to getCollectionsNoData with the error
                            // message instead.
                            if (result.getCode() == CODE_SUCCESS && result.getResult() != null) {
                                mvpView.getCollectionList(result.getResult().getList());
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);
                            } else {
                                // Other codes and thrown errors both end in getCollectionsNoData,
                                // so the view shows the same empty state for a server refusal and
                                // a network failure, differing only in the text.
                                mvpView.getCollectionsNoData(result.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mvpView.getCollectionsNoData("暂无数据");
                        }
                    }));
        }
    }

    public void unCollectNews(int id) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class, "https://api.example/api/")
                    .unCollectNews(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean result) throws Exception {
                            // Unlike getCollectedNews, success here checks only the code, so a
                            // code-0 response with no result still calls unCollectNews on the
                            // view.
                            if (result.getCode() == CODE_SUCCESS) {
                                mvpView.unCollectNews();
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }
}
