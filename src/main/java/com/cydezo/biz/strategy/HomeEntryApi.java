package com.cydezo.biz.strategy;

import com.sh.sc.session.model.MultiDataModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tv.fennevel.api.impl.model.GeneralApiUdataResponse;

/**
 * The home entries, icons and banners, as comma-joined categories.
 */
public interface HomeEntryApi {

    @GET("udata/api/getmultidata")
    Observable<GeneralApiUdataResponse<MultiDataModel>> getHomeEntries(@Query("cates") String cates);
}
