/*
 * Handles login. login sends the phone number and a transformed password through a
 * RegisterAndLoginApi service. On the main thread it calls loginSuccess with a non-null result on
 * success, or loginFailed otherwise. No code is treated specially here, not even 21013, so every
 * failed reply reaches loginFailed.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.personal.RegisterAndLoginApi;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;
import com.zaldedor.app.revision.mvpView.personal.child.ILoginView;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Server code for a successful login.
     */
    private static final int STATUS_SUCCESS = 0;

    private Context mContext;

    public LoginPresenter(ILoginView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * 功能描述：登录
     */
    public void login(String phone, String pwd){
        if(mvpView != null){
            // The password is passed through MD5.md5 before the request is built; the raw pwd
            // never goes to the login call. The phone number is sent as given.
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class,
                    "https://newsapp.example/api/").login(phone, MD5.md5(pwd))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginBean>() {
                @Override
                public void accept(LoginBean bean) throws Exception {
                    // A success code with a null result counts as a failure and shows the server's
                    // error message.
                    if(bean.getCode() == STATUS_SUCCESS && bean.getResult() != null){
                        mvpView.loginSuccess(bean.getResult());
                    }else{
                        mvpView.loginFailed(bean.getErrorMsg());
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {

                    // Thrown errors show a fixed login-failed message instead of a server message.
                    mvpView.loginFailed("登录失败！");
                }
            }));

        }
    }
}
