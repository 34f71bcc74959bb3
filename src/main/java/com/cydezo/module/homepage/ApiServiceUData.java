/*
 * Declares Retrofit GET calls to the udata service, tied by @ApiConfig to UdataEndpoint, each
 * taking its whole query from a caller-built map and answering in GeneralUdataResponse.
 */
package com.cydezo.module.homepage;

import com.cydezo.module.homepage.entity.TabBean;
import com.sh.sc.session.model.MultiDataModel;
import com.sh.sc.session.model.NobleWelcomeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

@ApiConfig(value = UdataEndpoint.class)
public interface ApiServiceUData {

    /**
     * getTabData and getNobleWelcomeUdata share this path; only the declared return type decides
     * whether the payload is parsed as TabBean or NobleWelcomeBean entries, so the params must ask
     * for the matching data.
     */
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<TabBean>>> getTabData(@QueryMap Map<String, String> params);

    @GET("udata/udata/getmultidata")
    Observable<GeneralUdataResponse<MultiDataModel>> getMultiData(@QueryMap Map<String, String> params);

    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<NobleWelcomeBean>>> getNobleWelcomeUdata(@QueryMap Map<String, String> params);
}
