package com.cydezo.biz_webview.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz_webview.R;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.ushare.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The page's "shareApp": the share panel with the page's title, text, link and image; the page is
 * told 1 when shared, 0 otherwise.
 */
public class ShareAppHelper {

    public static void share(Activity activity, Payload<ShareModel> payload) {
        shareApp(activity, payload);
    }

    public static void shareApp(Activity activity, Payload<ShareModel> payload) {
        ThreadUtils.runOnUiThread(() -> {
            if (payload.data == null) {
                payload.callback.respond(null, 300, "empty data");
                return;
            }
            if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                payload.callback.respond(null, 500, "context error");
                return;
            }
            ShareContent shareContent = ShareContentHelper.createShareParams(payload.data.title, payload.data.desc, payload.data.link, payload.data.imgUrl, R.drawable.logo);
            new ShareDialog.Builder()
                    .setShareParams(shareContent)
                    .setShareListener(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            payload.callback.respond(1, 200, null);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            payload.callback.respond(0, 200, null);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            payload.callback.respond(0, 200, null);
                        }
                    })
                    .build()
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "shareApp");
        });
    }
}
