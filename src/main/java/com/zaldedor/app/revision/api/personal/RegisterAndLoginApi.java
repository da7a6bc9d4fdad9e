/*
 * Retrofit contract for account entry. It requests an SMS code, then registers or resets the
 * password with that code, or logs in with mobile and password. Register, login and reset all emit
 * LoginBean, so one result handler can serve all three.
 */
package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Passwords and codes are passed as plain String form fields, so any hashing must happen before
 * these methods are called.
 */
public interface RegisterAndLoginApi {

    /**
     * Implicitly public static final, like any interface field; the annotation paths below are
     * literals and do not read it.
     */
    String HOST ="https://api.example/api/";

    // 获取验证码

    @POST("user/getSmsAuthCode")
    @FormUrlEncoded
    Observable<CommonResultBean> getSmsAuthCode(@Field("mobile")String mobile);

    // 注册

    @POST("user/register")
    @FormUrlEncoded
    Observable<LoginBean> register(@Field("mobile")String mobile, @Field("password")String password, @Field("smsAuthCode")String smsAuthCode);

    // 登陆

    @POST("user/login")
    @FormUrlEncoded
    Observable<LoginBean> login(@Field("mobile")String mobile, @Field("password")String password);

    // 找回密码

    @POST("user/resetPassword")
    @FormUrlEncoded
    Observable<LoginBean> findPwdBack(@Field("mobile")String mobile, @Field("password")String password, @Field("smsAuthCode")String smsAuthCode);
}
