/*
 * Retrofit contract for three GET reads against one udata path. Each read is typed to a different
 * list inside a GeneralUdataResponse: hot words, default search entries and hot anchors. The path
 * is the same for all three, so only the query map tells the server which data set to return.
 * Callers must pair each method with the query parameters for its own set.
 */
package com.cydezo.module.search.http;

import androidx.annotation.NonNull;

import com.cydezo.module.search.model.SearchDefaultBean;
import com.cydezo.module.search.model.SearchHotAnchor;
import com.cydezo.module.search.model.SearchHotWord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

@ApiConfig(UdataEndpoint.class)
public interface ApiInterfaceUdata {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's own path.
     */
    @NonNull
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<SearchHotWord>>> getHotWordData(@QueryMap Map<String, String> params);

    @NonNull
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<SearchDefaultBean>>> getSearchDefaultData(@QueryMap Map<String, String> params);

    @NonNull
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<SearchHotAnchor>>> getHotAnchorData(@QueryMap Map<String, String> params);


}
