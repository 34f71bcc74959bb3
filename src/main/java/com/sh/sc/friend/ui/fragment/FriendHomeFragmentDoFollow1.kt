/*
 * Reacts to the block-status reply that comes before a follow. Only when neither side has blocked
 * the other does it send the follow request. On success it shows a toast, adds the user to the
 * local followed cache and posts StateEvent(true, userId) on the default EventBus. Each blocked
 * state shows its own toast instead.
 */
package com.sh.sc.friend.ui.fragment

import com.cydezo.biz.core.bean.StateEvent
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.session.model.bean.IsBlockData
import app.user.cache.UserInfoCache
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import la.shanggou.live.models.User
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.api.impl.model.GeneralResponse

/**
 * 关注前先查询拉黑状态，未拉黑时才发起关注
 */
internal class FriendHomeFragmentDoFollow1(private val userId: Int) : Consumer<GeneralResponse<IsBlockData>> {

    override fun accept(resp: GeneralResponse<IsBlockData>) {
        try {
            // A null data or an isBlock outside 0..3 matches no branch, so nothing is sent and no
            // toast appears.
            when (resp.data?.isBlock) {
                // The follow reply is observed on the main thread, where both callbacks show
                // toasts.
                0 -> ApiFactory.create(ApiServiceSY::class.java)
                        .follow(userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                            override fun onFail(throwable: Throwable) {
                                // Base failure handling runs first, then the default error message
                                // is shown.
                                super.onFail(throwable)
                                ErrorHandler.showDefaultError(throwable)
                            }

                            override fun onSuccess(resp: GeneralResponse<Any>) {
                                ToastUtils.showNormal("关注成功")
                                // The cache is updated before the event is posted, so it already
                                // holds the new follow when the event goes out.
                                UserInfoCache.addFollowedUser(User(userId))
                                org.greenrobot.eventbus.EventBus.getDefault().post(StateEvent(true, userId))
                            }
                        })
                1 -> ToastUtils.showNormal("对方在您的黑名单中，无法关注")
                2 -> ToastUtils.showNormal("您在对方的黑名单中，无法关注")
                3 -> ToastUtils.showNormal("互相拉黑，无法关注")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
