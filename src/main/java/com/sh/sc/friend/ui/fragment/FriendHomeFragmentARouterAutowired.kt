/*
 * Copies the translucent-status flag from a FriendHomeFragment's arguments into its field when
 * ARouter injects the fragment.
 */
package com.sh.sc.friend.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FriendHomeFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        `object` as FriendHomeFragment
        // Requires the fragment to have arguments, since `!!` throws otherwise; a missing key
        // reads as false.
        `object`.mIsTranslucentStatus = `object`.arguments!!.getBoolean("_windowTranslucentStatus")
    }
}
