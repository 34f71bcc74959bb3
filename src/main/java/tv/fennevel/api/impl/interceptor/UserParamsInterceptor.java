/*
 * Adds the current user id, token, session id and a fresh random traceId to each request's query,
 * and sets the User-Agent from UserAgentUtil. User values are read from UserInfoCache on every
 * request.
 */
package tv.fennevel.api.impl.interceptor;

import com.cydezo.biz.core.url.UserAgentUtil;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.user.cache.UserInfoCache;

public class UserParamsInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER = "User-Agent";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        // 添加新的参数
        HttpUrl.Builder builder = oldRequest.url()
                .newBuilder()
                .addQueryParameter("toid", String.valueOf(UserInfoCache.getUid()))
                .addQueryParameter("token", UserInfoCache.getToken())
                .addQueryParameter("sid", UserInfoCache.getStoredSession())
                .addQueryParameter("traceId", UUID.randomUUID().toString());

        // Keys are appended, not replaced, so a toid or token already in the URL is sent twice.
        HttpUrl newUrl = builder.build();

        // 新的请求
        Request newRequest = oldRequest
                .newBuilder()
                .removeHeader(USER_AGENT_HEADER)
                .addHeader(USER_AGENT_HEADER, UserAgentUtil.getUserAgent())
                .url(newUrl)
                .build();
        return chain.proceed(newRequest);
    }
}
