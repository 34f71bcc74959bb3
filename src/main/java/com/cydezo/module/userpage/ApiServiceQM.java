/*
 * Declares Retrofit calls for liked and commented feed items, like reporting, starlight withdrawal
 * details and amounts, and an anchor's video list, all tied to QmEndpoint through ApiConfig. Each
 * method returns an RxJava Observable that emits the parsed response, and most bodies are wrapped
 * in GeneralResponse.
 */
package com.cydezo.module.userpage;

import com.cydezo.module.userpage.model2.StartLightDTO;
import com.cydezo.module.userpage.model2.WithDrawDetailBean;
import com.sh.sc.friend.model.DynamicCommentsBean;
import com.sh.sc.session.model.AnchorVodList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    @GET("g/zone/like/me")
    Observable<GeneralResponse<DynamicCommentsBean>> getMyLikes(
            @Query("page") int page
    );

    @GET("g/zone/comment/me")
    Observable<GeneralResponse<DynamicCommentsBean>> getMyComments(
            @Query("page") int page
    );

    @FormUrlEncoded
    @POST("g/zone/like")
    Observable<GeneralResponse<Object>> reportLike(
            @Field("dynamicId") String dynamicId,
            @Field("owId") int owId
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path part
     * of the base URL, unlike the relative paths above.
     */
    @GET("/g/withdraw/starlight")
    Observable<GeneralResponse<List<WithDrawDetailBean>>> getStarlightDetails(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("channel") int channel
    );

    @GET("/g/withdraw/amount-list")
    Observable<GeneralResponse<StartLightDTO>> getWithdrawAmountList();

    /**
     * The body is parsed straight into AnchorVodList, not inside GeneralResponse.
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(
            @Query("uid") String uid,
            @Query("type") int type,
            @Query("page") int page,
            @Query("size") int size
    );
}
