/*
 * Retrofit service bound through @ApiConfig to SyEndpoint for cover uploads. It reads the review
 * status of the cover image, posts image files as multipart parts and requests an upload token for
 * a named file, each call returning an RxJava Observable of GeneralResponse.
 */
package live.anchor.cover;

import com.cydezo.biz.core.model.AnchorCoverState;
import com.sh.sc.friend.model.UploadWSTokenData;

import io.reactivex.Observable;

import la.shanggou.live.models.data.AnchorCoverUrl;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(SyEndpoint.class)
public interface AnchorCoverUploadApi {

    @GET("shouyin_api/user/cover/image/status")
    Observable<GeneralResponse<AnchorCoverState>> fetchCoverStatus();

    @Multipart
    @POST("shouyin_api/user/upload/coverimage")
    Observable<GeneralResponse<AnchorCoverUrl>> uploadCoverImage(@Part MultipartBody.Part[] images);

    @GET("auth/cdn_upload_token")
    Observable<GeneralResponse<UploadWSTokenData>> getWSUploadToken(@Query("file_name") String fileName, @Query("the_type") String theType);
}
