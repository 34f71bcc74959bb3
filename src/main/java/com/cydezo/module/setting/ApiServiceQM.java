/*
 * Retrofit interface bound by ApiConfig to the QmEndpoint host, with a single call that posts a
 * raw JSON string as the feedback body.
 */
package com.cydezo.module.setting;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(value = QmEndpoint.class)
public interface ApiServiceQM {
    @POST("feedback/apply")
    Observable<GeneralResponse> submitFeedback(@Body String json);
}
