package tv.fennevel.api.impl.endpoint;

import android.content.Context;

/**
 * Description: 服务器地址配置. Every address comes from a system property and defaults to this
 * machine: api.url (the API server, default http://127.0.0.1:8800/), api.url.NAME for one
 * endpoint, web.url / mobile.url / shouyin.url for the web pages and gateway.host for the
 * socket servers.
 */
public class ApiConfig2 {
    private static final String HOST = "http://127.0.0.1:8800/";

    public static final String API_URL = url("sy");
    public static final String WEB_URL = System.getProperty("web.url", HOST + "www/");
    public static final String MOBILE_URL = System.getProperty("mobile.url", HOST + "m/");
    public static final String SHOUYIN_URL = System.getProperty("shouyin.url", HOST + "shouyin/");
    public static String baseUrl = API_URL;
    public static String webUrl = WEB_URL;
    public static String mobileUrl = MOBILE_URL;
    public static String chatIpList = "[\"" + System.getProperty("gateway.host", "127.0.0.1") + "\"]";

    private static final ApiConfig2 INSTANCE = new ApiConfig2();
    private static boolean debug;

    public boolean enabled;

    public static ApiConfig2 getInstance() {
        return INSTANCE;
    }

    /**
     * The test environment is chosen by the KEY_IS_DEBUG switch of the settings screen, and by
     * default in any build type but release.
     */
    public static void init(Context context, String buildType) {
        debug = context.getSharedPreferences("local_data", Context.MODE_PRIVATE)
                .getBoolean("KEY_IS_DEBUG", !"release".equals(buildType));
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isTestEnv() {
        return debug;
    }

    /**
     * Base URL of the endpoint with this name.
     */
    public static String url(String name) {
        return System.getProperty("api.url." + name, System.getProperty("api.url", HOST));
    }
}
