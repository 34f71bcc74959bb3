/*
 * Share-result listener that shows a toast for success, failure or cancellation; the start of a
 * share shows nothing.
 */
package com.sh.sc.friend.ui.fragment

import com.cydezo.lib.util.ToastUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享结果回调
 */
class FriendHomeFragmentDoShare1 : UMShareListener {
    override fun onResult(platform: SHARE_MEDIA) {
        ToastUtils.showNormal("分享成功")
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        // A null message is appended as the text "null".
        ToastUtils.showNormal("分享失败" + t.message)
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        ToastUtils.showNormal("取消分享")
    }

    // 分享开始的回调
    override fun onStart(platform: SHARE_MEDIA) {
    }

}
