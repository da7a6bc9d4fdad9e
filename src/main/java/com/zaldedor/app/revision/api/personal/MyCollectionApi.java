/*
 * Declares the calls behind the user's collections: a paged list of collected news items, and an
 * activity list chosen by an integer type. Both are form-encoded POSTs that return cold
 * Observables.
 */
package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.find.ActicityResultBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyCollectionApi {
    // 获取资讯收藏列表
    @POST("info/listCollectionInformation")
    @FormUrlEncoded
    Observable<NewsInfoBean> getCollectedNews(@Field("start") int start, @Field("limit") int limit);

    // 获取我的活动
    @POST("activity/listActivity")
    @FormUrlEncoded
    Observable<ActicityResultBean> getMyActivityList(@Field("type") int type);
}
