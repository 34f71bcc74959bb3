/*
 * Copies the uid extra of a launch intent into an OtherFollowActivity's uid field when ARouter
 * injects that activity.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OtherFollowActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an OtherFollowActivity; any other object makes this cast throw
        // ClassCastException.
        OtherFollowActivity substitute = (OtherFollowActivity)target;
        // An absent extra keeps the current value, -1, which initToolbar treats as the signed-in
        // user.
        substitute.uid = substitute.getIntent().getIntExtra("OtherFollowActivity:uid", substitute.uid);
    }
}
