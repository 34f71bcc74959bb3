package tv.fennevel.api.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Collections;

import okhttp3.ResponseBody;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.RequestBuilder;
import tv.fennevel.api.impl.endpoint.BaseEndpoint;
import tv.fennevel.api.impl.service.ApiService;

/**
 * Description: 创建api接口实例的入口. The Retrofit of a service interface is the one of the
 * endpoint named by its @ApiConfig (BaseEndpoint without one).
 */
public final class ApiFactory {
    private static final ApiFactory INSTANCE = new ApiFactory();
    private static long timeout = 15000;
    private static Consumer<Throwable> errorHandler;
    private static ApiManager.ConfigParams config;

    private ApiFactory() {
    }

    /**
     * Sets the params the endpoints are built with; must run before the first create.
     */
    public static ApiFactory init(@NonNull ApiManager.ConfigParams params) {
        config = params;
        ApiManager.setConfig(params);
        ApiManager.clearCache();
        return INSTANCE;
    }

    /**
     * The handler sees every error that reaches an ApiCallback, before its onFail.
     */
    public ApiFactory setErrorHandler(Consumer<Throwable> handler) {
        errorHandler = handler;
        return this;
    }

    public static void handleError(Throwable throwable) {
        if (errorHandler != null) {
            try {
                errorHandler.accept(throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> T create(@NonNull Class<T> service) {
        ApiConfig annotation = service.getAnnotation(ApiConfig.class);
        Class<? extends ApiManager.BuilderConfigurer> configurer = annotation == null ? BaseEndpoint.class : annotation.value();
        return ApiManager.getServiceCache(configurer).getService(service);
    }

    /**
     * A GET of a full URL whose body is not parsed, e.g. an ad monitor.
     */
    public static RequestBuilder<Observable<ResponseBody>> get(String url) {
        RequestBuilder.RequestExecutor<Observable<ResponseBody>> executor = builder -> create(ApiService.class)
                .getWithQuery(builder.url,
                        builder.headers == null ? Collections.emptyMap() : builder.headers,
                        builder.queries == null ? Collections.emptyMap() : builder.queries);
        return ApiManager.getServiceCache(BaseEndpoint.class).newRequest(executor).setUrl(url);
    }

    /**
     * Switches between the online and the test environment; the services are built again.
     */
    public static void setOnlineEnvironment(Context context, boolean online) {
        if (config == null) {
            config = new ApiManager.ConfigParams();
        }
        config.isOnline = online;
        init(config);
    }

    /**
     * Timeout of connect, read and write in milliseconds, for the services built from now on.
     */
    public static void setTimeout(long millis) {
        timeout = millis;
        ApiManager.clearCache();
    }

    public static long getTimeout() {
        return timeout;
    }
}
