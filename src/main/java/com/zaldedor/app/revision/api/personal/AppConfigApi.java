/*
 * Declares one form-encoded POST for platform configuration; HotNewsApi.getAppconfig targets the
 * same path and field, so both emit the same AppConstantBean shape.
 */
package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.AppConstantBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppConfigApi {

    // 获取关于我们等平台配置

    @POST("constant/platformInfo")
    @FormUrlEncoded
    Observable<AppConstantBean> getAppconfig(@Field("token") String token);
}
