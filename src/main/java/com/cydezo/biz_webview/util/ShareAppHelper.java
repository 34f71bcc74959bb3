package com.cydezo.biz_webview.util;

import android.app.Activity;

import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.bridge.core.Payload;

/**
 * The page's "shareApp" request, under the names its hosts call: shared as ShareHelper shares.
 */
public class ShareAppHelper {

    public static void share(Activity activity, Payload<ShareModel> payload) {
        ShareHelper.share(activity, payload);
    }

    public static void shareApp(Activity activity, Payload<ShareModel> payload) {
        ShareHelper.share(activity, payload);
    }
}
