/*
 * Replaces the User-Agent of each outgoing request with one prefixed by the value of the request's
 * Analytics header, then passes the request on.
 */
package tv.fennevel.api.impl.interceptor;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.url.UserAgentUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AnalyticsInterceptor implements Interceptor {
    public static final String ANALYTICS_HEADER = "Analytics";
    private static final String USER_AGENT_HEADER = "User-Agent";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String channel = request.header(ANALYTICS_HEADER);

        // The header is removed first so only one User-Agent is sent; with no Analytics header the
        // prefix reads "Analytics/null ".
        Request newReq = request.newBuilder()
                .removeHeader(USER_AGENT_HEADER)
                .addHeader(USER_AGENT_HEADER, "Analytics/" + channel + " " + UserAgentUtil.getUserAgent())
                .build();
        return chain.proceed(newReq);
    }
}
