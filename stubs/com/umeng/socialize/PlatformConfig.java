// Stand-in for Umeng share (not served): keeps the platform keys the app sets.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<SHARE_MEDIA, String> APP_IDS = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * Only the ids are kept here, and the secret, key and redirect URL are ignored; Umeng stores
     * them in its platform configs.
     */
    public static void setWeixin(String id, String secret) {
        APP_IDS.put(SHARE_MEDIA.WEIXIN, id);
        APP_IDS.put(SHARE_MEDIA.WEIXIN_CIRCLE, id);
    }

    public static void setSinaWeibo(String id, String secret, String redirectUrl) {
        APP_IDS.put(SHARE_MEDIA.SINA, id);
    }

    public static void setQQZone(String id, String key) {
        APP_IDS.put(SHARE_MEDIA.QQ, id);
        APP_IDS.put(SHARE_MEDIA.QZONE, id);
    }
}
