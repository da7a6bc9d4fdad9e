/*
 * Declares one form-encoded POST that sends the user token and emits a CalculatorVisiableResult;
 * Retrofit issues the request only when the Observable is subscribed.
 */
package com.zaldedor.app.revision.api.find;

import com.zaldedor.app.revision.model.find.CalculatorVisiableResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FindApi {

    @POST("constant/calculator")
    @FormUrlEncoded
    Observable<CalculatorVisiableResult> getCalculatorVisiable(@Field("token") String token);
}
