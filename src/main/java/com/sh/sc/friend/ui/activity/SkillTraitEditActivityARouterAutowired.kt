/*
 * Copies intent extras into a SkillTraitEditActivity: SKILL_ID goes into skillId and SKILL_TRAIT
 * into trait.
 */
package com.sh.sc.friend.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SkillTraitEditActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a SkillTraitEditActivity, or the cast throws ClassCastException.
        val substitute = target as SkillTraitEditActivity
        // skillId keeps its current value when SKILL_ID is absent, while trait becomes null when
        // SKILL_TRAIT is absent.
        substitute.skillId = substitute.intent.getIntExtra("SKILL_ID", substitute.skillId)
        substitute.trait = substitute.intent.getStringExtra("SKILL_TRAIT")

    }
}
