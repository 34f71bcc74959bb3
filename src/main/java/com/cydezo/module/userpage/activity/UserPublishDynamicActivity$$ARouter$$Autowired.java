/*
 * Copies intent extras into the publish screen's routing flags: inject casts the target, then sets
 * fromSkill and fromSquare from the boolean extras "FROM_SKILL" and "isFromSquare", keeping each
 * field's current value when its extra is absent.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserPublishDynamicActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is handed any other kind of object.
        UserPublishDynamicActivity substitute = (UserPublishDynamicActivity) target;
        substitute.fromSkill = substitute.getIntent().getBooleanExtra("FROM_SKILL", substitute.fromSkill);
        substitute.fromSquare = substitute.getIntent().getBooleanExtra("isFromSquare", substitute.fromSquare);
    }
}
