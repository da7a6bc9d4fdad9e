/*
 * Loads the user's activity list and reports activity views. getActivitiesList asks for activities
 * with a given status and passes the list, plus that status, to IMyActivitiesView on the main
 * thread. Code 21013 opens the token-failure dialog through mContext. Other codes and thrown
 * errors call noData. updateActivityview sends an id to a view-count endpoint and ignores the
 * reply, logging only errors. Both methods start requests only while a view is attached.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.activities.ActivitiesApi;
import com.zaldedor.app.revision.api.home.HotNewsApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.find.ActicityResultBean;
import com.zaldedor.app.revision.mvpView.personal.child.IMyActivitiesView;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MyActivitiesPresenter extends BasePresenter<IMyActivitiesView>{

    private Context mContext;

    public MyActivitiesPresenter(IMyActivitiesView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * 功能描述：获取我的活动列表
     */
    public void getActivitiesList(final int status){
        if(mvpView != null){
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(ActivitiesApi.class,
                            "https://newsapp.example/api/").getMyActivityList(status)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ActicityResultBean>() {
                                @Override
                                public void accept(ActicityResultBean result) throws Exception {
                                    // Code 0 with a non-null result is required; only the result's
                                    // inner list is passed on.
                                    if(result.getCode() == 0 && result.getResult() != null){
                                        mvpView.updateActivitiesList(result.getResult().getList(), status);
                                    }else if(21013 == result.getCode()){
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    }else{
                                        // Any code other than 0 and 21013, or 0 with a null
                                        // result, goes to noData with the server's message.
                                        mvpView.noData(result.getErrorMsg());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // The stack trace is printed, then a fixed server-busy message
                                    // goes to noData.
                                    e.printStackTrace();
                                    mvpView.noData("服务器繁忙");
                                }
                            })
            );
        }
    }

    //修改阅读数
    public void updateActivityview(int id){
        // Sends the id to the view-count endpoint only while a view is attached, although nothing
        // is shown to the view afterwards.
        if(mvpView != null){
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(HotNewsApi.class,
                            "https://newsapp.example/api/").updateActivityView(id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<CommonResultBean>() {
                                // The reply is not inspected, so success and server-side failure
                                // look the same to callers.
                                @Override
                                public void accept(CommonResultBean result) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // Errors are only printed; nothing is reported to the view.
                                    e.printStackTrace();
                                }
                            })
            );
        }
    }
}
