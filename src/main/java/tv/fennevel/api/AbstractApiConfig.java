/*
 * Fills a Retrofit builder for one API config: configure stores the params, copies their online
 * flag into a static shared by all subclasses, then sets the subclass's OkHttp client, a base URL
 * and each converter and call adapter factory. Subclasses supply the client and both factory
 * lists, and getBaseUrl and getDefaultHttpUrl return null unless overridden.
 */
package tv.fennevel.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Description: 所有api配置需要继承抽象类
 */
public abstract class AbstractApiConfig implements ApiManager.BuilderConfigurer {

    protected ApiManager.ConfigParams params;

    /**
     * Static, so the last configure call on any subclass sets the value seen by all of them.
     */
    public static boolean isOnline = false;

    public HttpUrl getDefaultHttpUrl() {
        return null;
    }

    public String getBaseUrl() {
        return null;
    }

    @Override
    public void configure(@NonNull Retrofit.Builder builder, @NonNull ApiManager.ConfigParams params) {
        // 保存配置参数备用
        this.params = params;
        isOnline = params.isOnline;
        builder.client(getHttpClient());
        // A non-empty string base URL wins; otherwise the HttpUrl form is passed, which is null
        // unless a subclass overrides it.
        if (!TextUtils.isEmpty(getBaseUrl())) {
            builder.baseUrl(getBaseUrl());
        } else {
            builder.baseUrl(getDefaultHttpUrl());
        }
        addConverters(builder);
        addCallAdapters(builder);
    }

    private void addConverters(Retrofit.Builder builder) {
        List<Converter.Factory> converters = getConverterFactories();
        // A null list adds no factories; the factories are added in list order, and Retrofit tries
        // them in that order.
        if (converters != null) {
            for (Converter.Factory factory : converters) {
                builder.addConverterFactory(factory);
            }
        }
    }

    private void addCallAdapters(Retrofit.Builder builder) {
        List<CallAdapter.Factory> callAdapters = getCallAdapterFactories();
        if (callAdapters != null) {
            for (CallAdapter.Factory callAdapter : callAdapters) {
                builder.addCallAdapterFactory(callAdapter);
            }
        }
    }

    abstract public OkHttpClient getHttpClient();

    abstract public List<Converter.Factory> getConverterFactories();

    abstract public List<CallAdapter.Factory> getCallAdapterFactories();
}
