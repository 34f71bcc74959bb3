/*
 * Builds the Retrofit setup that the API endpoints share: a base URL looked up by endpoint name,
 * an OkHttpClient with one timeout and timing events, the subclass interceptors followed by
 * DecryptInterceptor, JSON conversion both ways, and RxJava 2 call adapters. Subclasses change
 * only getName and getInterceptors.
 */
package tv.fennevel.api.impl.endpoint;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import tv.fennevel.api.AbstractApiConfig;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.TimingEventListener;
import tv.fennevel.api.impl.converter.JsonResponseConverter;
import tv.fennevel.api.impl.interceptor.DecryptInterceptor;
import tv.fennevel.api.impl.interceptor.DeviceParamsInterceptor;

/**
 * Description: 默认的api配置，其他endpoint继承它，只换地址和拦截器
 */
public class BaseEndpoint extends AbstractApiConfig {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Name of the endpoint in the api.url.NAME setting.
     */
    protected String getName() {
        return "base";
    }

    @Override
    public String getBaseUrl() {
        // Each subclass overrides getName, so it gets its own URL from ApiConfig2 and keeps the
        // rest of this setup unchanged.
        return ApiConfig2.url(getName());
    }

    /**
     * Interceptors that add the common params and sign the request.
     */
    protected List<Interceptor> getInterceptors() {
        // A new list is built on each call. An override replaces the whole list, so it must add
        // DeviceParamsInterceptor itself if it still wants the device params.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new DeviceParamsInterceptor(params.channel, params.versionName));
        return interceptors;
    }

    @Override
    public OkHttpClient getHttpClient() {
        // The same value, in milliseconds, is used as the connect, read and write timeout.
        long timeout = ApiFactory.getTimeout();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .eventListenerFactory(new TimingEventListener.TimingEventListenerFactory(params.isDebug));
        for (Interceptor interceptor : getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        // It is added after the subclass interceptors, so OkHttp runs it last on the request,
        // after params and signing, and first on the response, before they see it.
        builder.addInterceptor(new DecryptInterceptor());
        return builder.build();
    }

    @Override
    public List<Converter.Factory> getConverterFactories() {
        return Collections.singletonList(new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
                return new JsonResponseConverter<>(type);
            }

            @Override
            public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, @NonNull Annotation[] parameterAnnotations, @NonNull Annotation[] methodAnnotations, @NonNull Retrofit retrofit) {
                // Every request body type is written as UTF-8 JSON by a new Gson instance.
                return value -> RequestBody.create(JSON, new Gson().toJson(value));
            }
        });
    }

    @Override
    public List<CallAdapter.Factory> getCallAdapterFactories() {
        // Calls are subscribed on the io scheduler, and results arrive there unless the caller
        // observes them on another scheduler.
        return Collections.singletonList(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
    }
}
