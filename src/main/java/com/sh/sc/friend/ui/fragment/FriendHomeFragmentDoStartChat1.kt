/*
 * Handles the user lookup that comes before opening a private chat. A null conversion result does
 * nothing, and a user whose IM is banned gets a toast. Otherwise it sets the user-source strategy
 * and opens the peer-to-peer message screen with the uid as account, the nickname and a VIP flag.
 */
package com.sh.sc.friend.ui.fragment

import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.biz.strategy.en.UserFromTypeEnum
import com.cydezo.lib.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import la.shanggou.live.models.UserConversion
import la.shanggou.live.models.Users
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback

class FriendHomeFragmentDoStartChat1 : ApiCallback<GeneralResponse<Users>>() {

    override fun onSuccess(resp: GeneralResponse<Users>) {
        val user = UserConversion.getUserConversion(resp.data)
        if (user != null) {
            if (user.isImBanned) {
                ToastUtils.showNormal("该用户已被关闭私信功能！")
            } else {
                val vipBean = user.vip
                // VIP is true only when a vip record exists and its status is 0; a null vip gives
                // false.
                val isVip = vipBean != null && vipBean.status == 0
                // Set before navigating, so the value is already in place when the chat screen
                // starts.
                StrategyConfig.getInstance().userFromType = UserFromTypeEnum.yuebei
                ARouter.getInstance().build("/nim/p2pMessageActivity")
                        .withString("account", user.uid.toString())
                        .withString("nickname", user.nickname)
                        .withBoolean("isvip", isVip)
                        .navigation()
            }
        }
    }
}
