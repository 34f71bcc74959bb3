/*
 * A generic Retrofit service whose three calls take a URL, per-call headers and a payload, and
 * return the raw ResponseBody for callers to convert, for example with ResponseTransformer.
 */
package tv.fennevel.api.impl.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tv.fennevel.api.ApiConfig;

@ApiConfig
public interface ApiService {

    @POST
    Observable<ResponseBody> postJson(@Url String path, @HeaderMap Map<String, String> header, @Body Object body);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String path, @HeaderMap Map<String, String> header, @FieldMap Map<String, String> fieldMap);

    @GET
    Observable<ResponseBody> getWithQuery(@Url String path, @HeaderMap Map<String, String> header, @QueryMap Map<String, String> params);
}
