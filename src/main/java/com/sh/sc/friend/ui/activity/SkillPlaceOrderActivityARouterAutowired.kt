/*
 * Copies intent extras into a SkillPlaceOrderActivity: USER_ID goes into mUserId and SKILL_INFO
 * into mJsonSkillInfo.
 */
package com.sh.sc.friend.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SkillPlaceOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a SkillPlaceOrderActivity, or the cast throws ClassCastException.
        val substitute = target as SkillPlaceOrderActivity
        // mUserId keeps its current value when USER_ID is absent, while mJsonSkillInfo becomes
        // null when SKILL_INFO is absent.
        substitute.mUserId = substitute.intent.getIntExtra("USER_ID", substitute.mUserId)
        substitute.mJsonSkillInfo = substitute.intent.getStringExtra("SKILL_INFO")

    }
}
