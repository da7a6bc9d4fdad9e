/*
 * Login outcome callbacks: a failure message string, or the LoginBean result on success.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.bean.personal.LoginBean;

/**
 * 登录
 *
 */

public interface ILoginView {
    void loginFailed(String s);
    void loginSuccess(LoginBean.ResultBean result);
}
