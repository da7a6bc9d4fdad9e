/*
 * Presenter behind registration and password recovery: it requests an SMS code, registers an
 * account and resets a password, passing each outcome to an IRegisterView. All three calls build a
 * RegisterAndLoginApi client with MyRetrofitCreateHelper, deliver on the Android main thread and
 * register the subscription with mRxManager. Each call is skipped when no view is attached.
 * register and findPwdBack send MD5.md5(password) in place of the typed password and hand the
 * LoginBean result to the view on success. No response code here opens a token dialog; every
 * non-success code goes to the matching failure callback.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.personal.RegisterAndLoginApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;
import com.zaldedor.app.revision.mvpView.personal.child.IRegisterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RegistePresenter extends BasePresenter<IRegisterView> {
    private Context mContext;
    /**
     * Code 0 marks success in all three response handlers.
     */
    public static final int STATUS_SUCCESS = 0;

    public RegistePresenter(IRegisterView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * phoneNum is sent as given; no format check runs before the request.
     */
    public void getSmsAuthCode(String phoneNum) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/")
                    .getSmsAuthCode(phoneNum)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean registerBean) throws Exception {
                            // Any non-zero code shows the server's getErrorMsg() text through
                            // getCodeErr.
                            if (registerBean.getCode() == STATUS_SUCCESS) {
                                mvpView.getCodeSucc();
                            } else {
                                mvpView.getCodeErr(registerBean.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mvpView.getCodeErr("网络异常，请检查您的网络设置");
                        }
                    }));
        }
    }

    /**
     * The password goes through MD5.md5 before it reaches the API, while the phone number and the
     * SMS code from getSmsAuthCode are sent unchanged.
     */
    public void register(String phone, String password, String smsAuthCode) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/")
                    .register(phone, MD5.md5(password), smsAuthCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginBean>() {
                        @Override
                        public void accept(LoginBean registerBean) throws Exception {
                            // Both checks are needed: code 0 with a null result is reported
                            // through registerFailed with getErrorMsg(), so registerSuccess never
                            // receives null.
                            if (registerBean.getCode() == STATUS_SUCCESS && registerBean.getResult() != null) {
                                mvpView.registerSuccess(registerBean.getResult());
                            } else {
                                mvpView.registerFailed(registerBean.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network and parsing errors all map to one fixed message, so the view
                            // cannot tell them apart.
                            mvpView.registerFailed("网络异常，请检查您的网络设置");
                        }
                    }));
        }
    }

    /**
     * Same request shape as register, with the same hashed password, but sent to findPwdBack and
     * reported through its own success and failure callbacks.
     */
    public void findPwdBack(String phone, String password, String smsAuthCode) {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/")
                    .findPwdBack(phone, MD5.md5(password), smsAuthCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginBean>() {
                        @Override
                        public void accept(LoginBean loginBean) throws Exception {
                            // As in register, code 0 without a result counts as failure and goes
                            // to findPwdBackFailed.
                            if (loginBean.getCode() == STATUS_SUCCESS && loginBean.getResult() != null) {
                                mvpView.findPwdBackSuccess(loginBean.getResult());
                            } else {
                                mvpView.findPwdBackFailed(loginBean.getErrorMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The fixed failure text here differs from the network message used by
                            // the other two methods.
                            mvpView.findPwdBackFailed("找回失败，请稍后再试");
                        }
                    }));
        }
    }
}
