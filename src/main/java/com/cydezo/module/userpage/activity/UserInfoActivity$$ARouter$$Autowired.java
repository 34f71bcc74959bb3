/*
 * Fills an UserInfoActivity's four profile fields from string extras keyed
 * "UserInfoActivity:key_..."; an absent extra leaves that field null. serializationService is
 * looked up through ARouter on each inject call.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an UserInfoActivity; any other object makes this cast throw
        // ClassCastException.
        UserInfoActivity substitute = (UserInfoActivity)target;
        substitute.age = substitute.getIntent().getStringExtra("UserInfoActivity:key_userage");
        substitute.emotion = substitute.getIntent().getStringExtra("UserInfoActivity:key_useremotion");
        substitute.location = substitute.getIntent().getStringExtra("UserInfoActivity:key_userlocation");
        substitute.profession = substitute.getIntent().getStringExtra("UserInfoActivity:key_userprofession");
    }
}
