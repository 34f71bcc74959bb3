/*
 * Retrofit service bound through @ApiConfig to QmEndpoint. It has one GET that reads the chat
 * cover state and one form POST that submits a cover URL, both returning RxJava Observables of
 * GeneralResponse.
 */
package live.anchor.cover;

import com.cydezo.biz.core.model.ChatAnchorCoverState;

import io.reactivex.Observable;

import la.shanggou.live.models.data.AnchorCoverUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(QmEndpoint.class)
public interface AnchorCoverApi {

    @GET("g/room/cover/info")
    Observable<GeneralResponse<ChatAnchorCoverState>> fetchCoverState();

    @FormUrlEncoded
    @POST("g/room/cover/add")
    Observable<GeneralResponse<AnchorCoverUrl>> addCover(@Field("chat_cover") String chatCover);
}
