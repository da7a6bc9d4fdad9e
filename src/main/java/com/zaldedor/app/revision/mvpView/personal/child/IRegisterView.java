/*
 * Callbacks for registration and password recovery: success or an error for the verification code
 * request, then for both register and find-password a failure message or a LoginBean result.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.bean.personal.LoginBean;

/**
 * 注册
 *
 */

public interface IRegisterView {
    void getCodeErr(String msg);
    void getCodeSucc();
    void registerFailed(String s);

    void registerSuccess(LoginBean.ResultBean result);

    void findPwdBackFailed(String s);

    void findPwdBackSuccess(LoginBean.ResultBean result);
}
