/*
 * Sets YLContentDetailActivity's routed fields when ARouter injects it. It looks up ARouter's
 * SerializationService and parses the "YL_RECOMMENT" string extra into a RecommendContentBean.
 * "YL_ONLY_ID" is read as a boolean, and the field's current value is the default.
 */
package com.sh.sc.friend.ui.activity

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.sh.sc.session.model.RecommendContentBean

/**
 * 从 intent 中注入 YLContentDetailActivity 的 @Autowired 参数
 */
class `YLContentDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as YLContentDetailActivity
        // Without a registered SerializationService, the bean field is left unchanged; initView
        // may still set it from a serializable extra.
        serializationService?.let {
            substitute.recommentContentBean = it.parseObject(substitute.intent.getStringExtra("YL_RECOMMENT"), object : TypeWrapper<RecommendContentBean>() {}.type)
        }
        substitute.is_only_id = substitute.intent.getBooleanExtra("YL_ONLY_ID", substitute.is_only_id)
    }
}
