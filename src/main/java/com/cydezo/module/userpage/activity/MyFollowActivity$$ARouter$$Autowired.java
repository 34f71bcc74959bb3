/*
 * Copies the int extra "MyFollowActivity:uid" from the target activity's launching intent into its
 * uid field, keeping the field's existing value when the extra is missing, after looking up
 * ARouter's SerializationService.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyFollowActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyFollowActivity substitute = (MyFollowActivity)target;
        substitute.uid = substitute.getIntent().getIntExtra("MyFollowActivity:uid", substitute.uid);
    }
}
