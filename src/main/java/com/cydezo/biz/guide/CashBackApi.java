package com.cydezo.biz.guide;

import androidx.annotation.Keep;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tv.fennevel.api.impl.model.GeneralResponse;

@Keep
public interface CashBackApi {

    /**
     * 领取返现, agree is 1 when the notice box was ticked
     */
    @FormUrlEncoded
    @POST("user/cashback/collect")
    Observable<GeneralResponse> collectCashBack(@Field("agree") int agree);
}
