/*
 * Loads the about-us information from the app-config endpoint and shows it through
 * IAboutUsView.showAboutUs on the main thread. Code 0 with a non-null result is shown. Code 21013
 * opens the token-failure dialog through the stored context. Other codes and thrown errors are
 * dropped without telling the view.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.personal.AppConfigApi;
import com.zaldedor.app.revision.model.bean.AppConstantBean;
import com.zaldedor.app.revision.mvpView.personal.child.IAboutUsView;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AboutUsPresenter extends BasePresenter<IAboutUsView> {

    private Context mContext;

    public AboutUsPresenter(IAboutUsView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * 功能描述：获取关于我们信息
     */
    public void getPlatformInfo(){
        // No request is made while no view is attached.
        if(mvpView != null){
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(AppConfigApi.class,
                            "https://newsapp.example/api/").getAppconfig("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AppConstantBean>() {
                                @Override
                                public void accept(AppConstantBean bean) throws Exception {
                                    // Code 0 is checked as a literal; a success code with a null
                                    // result falls through and, not being 21013, does nothing.
                                    if(bean.getCode() == 0 && bean.getResult() != null){
                                        mvpView.showAboutUs(bean.getResult());
                                    }else if(21013 == bean.getCode()){
                                        // The token-failure dialog needs the Context held by this
                                        // presenter, not the view.
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Errors are ignored, so the about-us page keeps whatever it
                                // showed before.
                                @Override
                                public void accept(Throwable e) throws Exception {
                                }
                            }));
        }
    }

}
