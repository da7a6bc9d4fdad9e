/*
 * Declares a single form-encoded POST that sends the user token and emits the hot search words as
 * a HotwordResult.
 */
package com.zaldedor.app.revision.api.home;

import com.zaldedor.app.revision.model.home.child.HotwordResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {

    @POST("search/searchAdvertisement")
    @FormUrlEncoded
    Observable<HotwordResult> getHotwords(@Field("token") String token);
}
