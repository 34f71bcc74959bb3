/*
 * Retrofit interface bound to QmEndpoint through ApiConfig; each method returns an RxJava
 * Observable of GeneralResponse, so no request is sent until something subscribes. ContactDialog
 * subscribes to hosting to show the message switch state.
 */
package com.netease.nim.uikit.common.server;

import com.sh.sc.session.model.MessageHostingBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    @GET("x/account/message/hosting")
    Observable<GeneralResponse<MessageHostingBean>> hosting();

    @FormUrlEncoded
    @POST("x/app/starmove/update")
    Observable<GeneralResponse> updateStarmoveStatus(@Field("sid") String messageId, @Field("giftUuid") String giftUuid,
                                            @Field("giftAction") int type);
}
