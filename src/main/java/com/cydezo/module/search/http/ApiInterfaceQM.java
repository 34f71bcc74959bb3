/*
 * Retrofit contract that POSTs a search body to the QM endpoint and returns the SearchResult
 * wrapped in a GeneralResponse.
 */
package com.cydezo.module.search.http;

import androidx.annotation.NonNull;

import com.cydezo.module.search.model.SearchResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(QmEndpoint.class)
public interface ApiInterfaceQM {

    /**
     * The leading slash makes Retrofit resolve the path from the host root and ignore any path in
     * the base URL.
     */
    @NonNull
    @POST("/site/searchv2")
    Observable<GeneralResponse<SearchResult>> getSearchResult(@Body String body);


}
