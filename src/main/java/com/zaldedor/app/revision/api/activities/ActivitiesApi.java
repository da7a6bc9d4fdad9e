/*
 * Declares two form-encoded POST calls that fetch activity lists filtered by an integer type, each
 * emitting the same ActicityResultBean through an RxJava Observable.
 */
package com.zaldedor.app.revision.api.activities;

import com.zaldedor.app.revision.model.find.ActicityResultBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ActivitiesApi {

    // Action = > listActivity

    @POST("activity/listActivity")
    @FormUrlEncoded
    Observable<ActicityResultBean> getActivityList(@Field("type") int type);

    @POST("activity/myActivity")
    @FormUrlEncoded
    Observable<ActicityResultBean> getMyActivityList(@Field("type") int type);
}
