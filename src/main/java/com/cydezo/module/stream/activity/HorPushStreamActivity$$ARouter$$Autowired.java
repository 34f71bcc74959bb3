/*
 * ARouter injector that copies the intent_push_model string extra from the launching Intent into
 * HorPushStreamActivity's pushModelJson field.
 */
package com.cydezo.module.stream.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HorPushStreamActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Throws ClassCastException if any other target type is passed.
        HorPushStreamActivity t = (HorPushStreamActivity) target;
        // getStringExtra returns null when the extra is absent, leaving the field null.
        t.pushModelJson = t.getIntent().getStringExtra("intent_push_model");
    }
}
