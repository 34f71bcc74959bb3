/*
 * Retrofit declaration of the form-encoded POST to g/box/open that opens a box and returns an Rx
 * Observable of the wrapped result. The ApiConfig annotation binds it to the QM endpoint.
 */
package com.cydezo.biz.widget.box.api;

import androidx.annotation.Keep;

import com.cydezo.biz.widget.box.BaoXiangResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(value = QmEndpoint.class)
@Keep
public interface ApiServiceQM {

    /**
     * 打开宝箱, data is the box's rid, owid and key as json
     */
    @FormUrlEncoded
    @POST("g/box/open")
    Observable<GeneralResponse<BaoXiangResult>> openLuckyDraw(@Field("data") String data);
}
