package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * register and findPwdBack send the same three values and both return LoginBean. login omits the
 * SMS code.
 */
public interface RegisterAndLoginApi {

    /**
     * Same value as HOST in HotNewsApi and UpdateUserInfoApi; each copy is separate.
     */
    String HOST ="https://api.example/api/";

    // 获取验证码

    @crg(a = "user/getSmsAuthCode")
    @cqw
    brd<CommonResultBean> getSmsAuthCode(@cqu(a = "mobile")String mobile);

    // 注册

    @crg(a = "user/register")
    @cqw
    brd<LoginBean> register(@cqu(a = "mobile")String mobile, @cqu(a = "password")String password, @cqu(a = "smsAuthCode")String smsAuthCode);

    // 登陆

    @crg(a = "user/login")
    @cqw
    brd<LoginBean> login(@cqu(a = "mobile")String mobile, @cqu(a = "password")String password);

    // 找回密码

    @crg(a = "user/resetPassword")
    @cqw
    brd<LoginBean> findPwdBack(@cqu(a = "mobile")String mobile, @cqu(a = "password")String password, @cqu(a = "smsAuthCode")String smsAuthCode);
}
