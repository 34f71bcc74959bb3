/*
 * Retrofit interface whose calls go to the host that AdsEndpoint names through the ApiConfig
 * annotation. Each method returns an RxJava Observable that emits the payload model wrapped in a
 * GeneralResponse, so callers subscribe and then read the payload from that wrapper.
 */
package la.shanggou.live.http;

import com.sh.sc.session.model.SplashAdsModelNew;

import io.reactivex.Observable;

import la.shanggou.live.models.ImUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.AdsEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(AdsEndpoint.class)
public interface ApiInterfaceAds {

    @GET("x/app/index/startup")
    Observable<GeneralResponse<SplashAdsModelNew>> getSplashAds(@Query("pos") int pos);

    @GET("x/yunxin/user/info")
    Observable<GeneralResponse<ImUserInfo>> getImUserInfo(@Query("uid") String uid);

}
