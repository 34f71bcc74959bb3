/*
 * Fills YLSecondMainActivity's route fields from the intent that launched it. The title is read as
 * a plain string extra. The tab list arrives as a serialized string and is parsed back into an
 * ArrayList of ListBean by ARouter's SerializationService, which is looked up on every inject
 * call.
 */
package com.sh.sc.friend.ui.activity

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.sh.sc.session.model.bean.HomeClassifyBean
import com.alibaba.android.arouter.launcher.ARouter
import java.util.ArrayList

class `YLSecondMainActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as YLSecondMainActivity

        substitute.title = substitute.intent.getStringExtra("YL_TITLE")

        // If no SerializationService is registered, tablist is left untouched by this method.
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass carries the full generic type, so the parser
            // knows the element type is ListBean.
            substitute.tablist = serializationService!!.parseObject<ArrayList<HomeClassifyBean.ListBean>>(
                substitute.intent.getStringExtra("YL_TABLIST"),
                object : TypeWrapper<ArrayList<HomeClassifyBean.ListBean>>() {

                }.type
            )
        }

    }
}
