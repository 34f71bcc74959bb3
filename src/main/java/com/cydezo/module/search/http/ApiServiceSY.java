/*
 * The same search call as ApiInterfaceQM, but bound to SyEndpoint: one POST of a string body,
 * parsed into a GeneralResponse of SearchResult.
 */
package com.cydezo.module.search.http;

import androidx.annotation.NonNull;

import com.cydezo.module.search.model.SearchResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {

    /**
     * The body string goes through the configured Retrofit converter, and the leading slash makes
     * the path host-rooted.
     */
    @NonNull
    @POST("/site/searchv2")
    Observable<GeneralResponse<SearchResult>> getSearchResult(@Body String body);


}
