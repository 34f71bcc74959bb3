/*
 * Handles a share request from a web page. On the UI thread it maps the page's platform string to
 * a SHARE_MEDIA value, records a share stats event and builds the content with the module logo. It
 * then starts the share and reports the outcome through the payload's callback.
 */
package com.cydezo.biz_webview.util;

import android.app.Activity;

import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz_webview.R;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper {
    /**
     * Same behaviour as share.
     */
    public static void shareApp(Activity activity, Payload<ShareModel> payload) {
        share(activity, payload);
    }

    public static void share(Activity activity, Payload<ShareModel> payload) {
        ThreadUtils.runOnUiThread(() -> {
            // A request with no data is answered with status 300 and "empty data", and nothing is
            // shared.
            if (payload.data == null) {
                payload.callback.onResponse(null, 300, "empty data");
                return;
            }
            SHARE_MEDIA type = null;
            if (payload.data.type != null) {
                // Matching ignores case, so "WeChatTimeline" becomes WEIXIN_CIRCLE. An unknown or
                // null type leaves type null, and that null is still passed to the stats event and
                // the share call.
                switch (payload.data.type.toLowerCase()) {
                    case "wechat":
                        type = SHARE_MEDIA.WEIXIN;
                        break;
                    case "wechattimeline":
                        type = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case "qq":
                        type = SHARE_MEDIA.QQ;
                        break;
                    case "qzone":
                        type = SHARE_MEDIA.QZONE;
                        break;
                    case "sina":
                        type = SHARE_MEDIA.SINA;
                        break;
                }
            }
            ShareEvents.shareByPlatform(type);
            ShareContent shareContent = ShareContentHelper.createShareParams(payload.data.title, payload.data.desc, payload.data.link, payload.data.imgUrl, R.drawable.logo);
            UShare.INSTANCE.share(activity, shareContent, type, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Success sends data 1, while an error or cancel sends data 0, all with status
                    // 200. Callers must check the data value, not the status.
                    payload.callback.onResponse(1, 200, null);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    payload.callback.onResponse(0, 200, null);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    payload.callback.onResponse(0, 200, null);
                }
            });
        });
    }

}
