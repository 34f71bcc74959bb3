/*
 * Copies the fragment's arguments into its autowired fields, reading pastime_id and countTotal
 * under the same keys as their @Autowired names; Bundle.getInt gives 0 for a missing key, and null
 * arguments make the forced access throw.
 */
package com.sh.sc.friend.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `YuLeCommentsDialogFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as YuLeCommentsDialogFragment

        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        substitute.pastime_id = substitute.arguments!!.getInt("YL_COMMENT_PASTIME_ID")
        substitute.countTotal = substitute.arguments!!.getInt("YL_COMMENT_COUNT")
    }

    private var serializationService: SerializationService? = null
}
