package com.cydezo.module.h5;

import com.cydezo.lib.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share panel listener of the page's own share button: tells the user how the share went.
 */
class ClickShareListener implements UMShareListener {
    final VerAdsWebActivity activity;

    ClickShareListener(VerAdsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showNormal("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showNormal("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
