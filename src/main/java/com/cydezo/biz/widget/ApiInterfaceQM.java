/*
 * Declares one form-encoded POST that returns an untyped GeneralResponse. The last path segment is
 * supplied on each call and the form fields come from a string map. Retrofit URL-encodes the
 * postfix, so it acts as a single path segment.
 */
package com.cydezo.biz.widget;

import androidx.annotation.Keep;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@Keep
@ApiConfig(value = QmEndpoint.class)
public interface ApiInterfaceQM {

    //赠送特殊礼物的消息
    @POST("shouyin_api/activity/{postfix}")
    @FormUrlEncoded
    Observable<GeneralResponse> sendSpecialGiftBanner(@Path("postfix") String postfix, @FieldMap Map<String, String> params);

}
