/*
 * Fetches banner and activity-list data for an activities screen from Retrofit-built API clients
 * and passes the results to the attached IActivitiesView; it also reports activity views to the
 * server. MyRetrofitCreateHelper builds a new client on each call, observeOn moves the callbacks
 * to the Android main thread, and the subscription is added to the inherited mRxManager. A request
 * starts only if mvpView is non-null at call time. Responses share one pattern: CODE_SUCCESS with
 * a non-null result goes to the view, code 21013 opens the token-failed dialog through the stored
 * Context, and each method handles other outcomes in its own way.
 */
package com.zaldedor.app.revision.presenter.activities;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.activities.ActivitiesApi;
import com.zaldedor.app.revision.api.home.HotNewsApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.find.ActicityResultBean;
import com.zaldedor.app.revision.model.home.HomeInfoBean;
import com.zaldedor.app.revision.mvpView.activities.IActivitiesView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 活动
 *
 */

public class ActivitiesPresenter extends BasePresenter<IActivitiesView> {
    /**
     * Every response check in this class compares getCode() against this value.
     */
    public static final int CODE_SUCCESS = 0;//成功码
    private Context mContext;

    /**
     * The Context is kept only for DialogUtils.showTokenFailedDialog, which runs when a response
     * carries code 21013.
     */
    public ActivitiesPresenter(IActivitiesView activitiesView, Context context) {
        super(activitiesView);
        this.mContext = context;
    }

    /**
     * 获取轮播图
     */
    public void getBannerList() {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class, "https://backend.example/api/")
                    .getBannerList("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HomeInfoBean>() {
                        @Override
                        public void accept(HomeInfoBean homeInfoBean) throws Exception {
                            // Both conditions must hold before showBanner runs; a code of 0 with a
                            // null result, or any code other than 0 and 21013, is dropped without
                            // calling the view.
                            if (homeInfoBean.getCode() == CODE_SUCCESS && homeInfoBean.getResult() != null) {
                                mvpView.showBanner(homeInfoBean);//显示轮播图
                            } else if (21013 == homeInfoBean.getCode()) {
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
     * 获取活动列表
     *
     * @param type
     */
    public void getActivitiesList(final int type) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(ActivitiesApi.class, "https://backend.example/api/")
                    .getActivityList(type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ActicityResultBean>() {
                        @Override
                        public void accept(ActicityResultBean result) throws Exception {
                            // type is final so the callback can return the value the caller asked
                            // for: getActivitiesList(2) later calls updateActivitiesList(list, 2).
                            if (result.getCode() == CODE_SUCCESS && result.getResult() != null) {
                                mvpView.updateActivitiesList(result.getResult().getList(), type);//更新列表
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);//token过期
                            } else {
                                // Any other outcome, including code 0 with a null result, ends in
                                // noData with the server's error message.
                                mvpView.noData(result.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // Transport or parsing failures also end in noData, with a fixed busy
                            // message, so the view gets the same callback for server-reported and
                            // thrown failures.
                            mvpView.noData("服务器繁忙");
                        }
                    }));
        }
    }

    /**
     * 记录活动的浏览量
     *
     * @param activityId
     */
    public void updateActivityview(int activityId) {
        // Reports one view of activityId to the server; the response is ignored, an error only
        // prints its stack trace, and the view is never called.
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
                            throwable.printStackTrace();
                        }
                    }));
        }
    }
}
