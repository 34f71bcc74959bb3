/*
 * Appends the user, app and device query parameters to every request URL and sets the User-Agent
 * from UserAgentUtil. Device values are read once in the constructor and reused. The user id,
 * token, session, network type, IMEI and a fresh traceId are read on each request, so changes to
 * the logged-in user apply without building a new interceptor.
 */
package tv.fennevel.api.impl.interceptor;

import android.os.Build;

import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.UserAgentUtil;
import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.device.ImeiUtil;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.user.cache.UserInfoCache;

public class DeviceParamsInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER = "User-Agent";
    private String channel;
    private String appName;
    private String deviceModel;
    private String deviceId;
    private String androidId;
    private String oaid;
    private String osVersion;

    /**
     * channel and appName become the cv parameter as appName_channel, e.g. "demo" and "gp" give
     * "demo_gp".
     */
    public DeviceParamsInterceptor(String channel, String appName) {
        this.channel = channel;
        this.appName = appName;
        this.deviceModel = Build.DEVICE;
        this.deviceId = DeviceUtil2.getDeviceId();
        this.androidId = DeviceUtil2.getAndroidId();
        this.oaid = DeviceUtils.getCachedId();
        // Gives, e.g., "android_33" on API level 33.
        this.osVersion = "android_" + Build.VERSION.SDK_INT;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        String conn = NetworkUtils.getNetworkTypeName();

        Request oldRequest = chain.request();
        // 添加新的参数
        HttpUrl.Builder builder = oldRequest.url()
                .newBuilder()
                .addQueryParameter("toid", String.valueOf(UserInfoCache.getUid()))
                .addQueryParameter("token", UserInfoCache.getToken())
                .addQueryParameter("sid", UserInfoCache.getStoredSession())
                .addQueryParameter("cv", this.appName + "_" + this.channel)
                .addQueryParameter("ua", this.deviceModel)
                .addQueryParameter("dev", this.deviceId)
                .addQueryParameter("androidId", this.androidId)
                .addQueryParameter("oaid", this.oaid)
                .addQueryParameter("conn", conn)
                .addQueryParameter("osversion", this.osVersion)
                .addQueryParameter("cid", "6")
                .addQueryParameter("traceId", UUID.randomUUID().toString())
                .addQueryParameter("imei", ImeiUtil.getImei(AppContextHolder.getContext()));

        // addQueryParameter appends rather than replaces, so a key already in the URL, such as
        // token, is sent twice.
        HttpUrl newUrl = builder.build();

        // 新的请求
        Request newRequest = oldRequest
                .newBuilder()
                .removeHeader(USER_AGENT_HEADER)
                .addHeader(USER_AGENT_HEADER, UserAgentUtil.getUserAgent())
                .url(newUrl)
                .build();
        // Only the value from UserAgentUtil is sent, because the old User-Agent header was removed
        // before the new one was added.
        return chain.proceed(newRequest);
    }
}
