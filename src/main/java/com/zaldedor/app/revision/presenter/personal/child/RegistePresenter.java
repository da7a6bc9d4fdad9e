package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;

import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.personal.RegisterAndLoginApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;
import com.zaldedor.app.revision.mvpView.personal.child.IRegisterView;

import unnamed.bou;
import unnamed.bsq;

public class RegistePresenter extends BasePresenter<IRegisterView> {
    private Context mContext;
    public static final int STATUS_SUCCESS = 0;

    public RegistePresenter(IRegisterView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    public void getSmsAuthCode(String phoneNum) {
        if (mvpView != null) {
            mRxManager.a(MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/")
                    .getSmsAuthCode(phoneNum)
                    .a(bou.a())
                    .b(new bsq<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean registerBean) throws Exception {
                            if (registerBean.getCode() == STATUS_SUCCESS) {
                                mvpView.getCodeSucc();
                            } else {
                                mvpView.getCodeErr(registerBean.getErrorMsg());
                            }
                        }
                    }, new bsq<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mvpView.getCodeErr("网络异常，请检查您的网络设置");
                        }
                    }));
        }
    }

    public void register(String phone, String password, String smsAuthCode) {
        if (mvpView != null) {
            mRxManager.a(MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/")
                    .register(phone, MD5.md5(password), smsAuthCode)
                    .a(bou.a())
                    .b(new bsq<LoginBean>() {
                        @Override
                        public void accept(LoginBean registerBean) throws Exception {
                            if (registerBean.getCode() == STATUS_SUCCESS && registerBean.getResult() != null) {
                                mvpView.registerSuccess(registerBean.getResult());
                            } else {
                                mvpView.registerFailed(registerBean.getErrorMsg());
                            }
                        }
                    }, new bsq<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mvpView.registerFailed("网络异常，请检查您的网络设置");
                        }
                    }));
        }
    }

    public void findPwdBack(String phone, String password, String smsAuthCode) {
        if (mvpView != null) {
            mRxManager.a(MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/")
                    .findPwdBack(phone, MD5.md5(password), smsAuthCode)
                    .a(bou.a())
                    .b(new bsq<LoginBean>() {
                        @Override
                        public void accept(LoginBean loginBean) throws Exception {
                            if (loginBean.getCode() == STATUS_SUCCESS && loginBean.getResult() != null) {
                                mvpView.findPwdBackSuccess(loginBean.getResult());
                            } else {
                                mvpView.findPwdBackFailed(loginBean.getErrorMsg());
                            }
                        }
                    }, new bsq<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mvpView.findPwdBackFailed("找回失败，请稍后再试");
                        }
                    }));
        }
    }
}
