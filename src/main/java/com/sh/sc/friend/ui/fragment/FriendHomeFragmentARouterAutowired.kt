package com.sh.sc.friend.ui.fragment

import com.alibaba.android.arouter.facade.c.f_2
import com.alibaba.android.arouter.facade.d.i_2
import com.alibaba.android.arouter.launcher.ARouter

class `FriendHomeFragment$$ARouter$$Autowired` : i_2 {
    private var serializationService: f_2? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().build(f_2::class.java)

        `object` as FriendHomeFragment
        // Requires the fragment's arguments to be set; a missing key reads as false.
        `object`.mIsTranslucentStatus = `object`.arguments!!.getBoolean("_windowTranslucentStatus")
    }
}
