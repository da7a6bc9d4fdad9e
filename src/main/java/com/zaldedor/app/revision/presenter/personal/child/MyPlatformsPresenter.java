/*
 * Presenter that fetches a page of platform entries and sends uncollect requests for a platform
 * id, passing the outcomes to an IPlatformsView. Each public method builds an UpdateUserInfoApi
 * client through MyRetrofitCreateHelper. It delivers the response on the Android main thread and
 * registers the subscription with mRxManager from BasePresenter. Responses are sorted by their
 * code: CODE_SUCCESS with a result goes to the view, 21013 opens DialogUtils.showTokenFailedDialog
 * with the stored context, and thrown errors become a fixed message on the view.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.personal.UpdateUserInfoApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.PlatformResultBean;
import com.zaldedor.app.revision.mvpView.personal.child.IPlatformsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MyPlatformsPresenter extends BasePresenter<IPlatformsView> {
    /**
     * Context handed to DialogUtils.showTokenFailedDialog when a response carries code 21013.
     */
    private Context mContext;

    /**
     * Response code treated as success; both response handlers compare getCode() against it.
     */
    public static final int CODE_SUCCESS = 0;

    public MyPlatformsPresenter(IPlatformsView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    public void updatePlatformList(int pageNum) {
        // Requests are only issued while a view is attached; with a null mvpView the call does
        // nothing.
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(UpdateUserInfoApi.class, "https://api.example/api/")
                    .updatePlatformList("", pageNum)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PlatformResultBean>() {
                        @Override
                        public void accept(PlatformResultBean platformResultBean) throws Exception {
                            // Success needs both code 0 and a non-null result, so a response with
                            // code 0 but no result falls through to updateError with the server's
                            // getErrorMsg() text.
                            if (platformResultBean.getCode() == CODE_SUCCESS && platformResultBean.getResult() != null) {
                                mvpView.updatePlatformList(platformResultBean);
                            } else if (21013 == platformResultBean.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);
                            } else {
                                // Every code other than 0 and 21013 is reported through
                                // updateError, using the message the response carries.
                                mvpView.updateError(platformResultBean.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Transport and parsing failures reach the view as one fixed message
                            // rather than the exception text.
                            mvpView.updateError("网络错误");
                        }
                    }));

        }
    }

    public void uncollectPlatform(String id) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(UpdateUserInfoApi.class, "https://api.example/api/")
                    .uncollectPlatform(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean result) throws Exception {
                            // Only code 0 with a result reports success; codes other than 0 and
                            // 21013 lead to no view callback.
                            if (result.getCode() == CODE_SUCCESS && result.getResult() != null) {
                                mvpView.uncollectSuccess();
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            mvpView.updateError("网络错误");
                        }
                    }));
        }
    }
}
