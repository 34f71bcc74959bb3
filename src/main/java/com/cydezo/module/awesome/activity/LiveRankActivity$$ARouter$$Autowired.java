/*
 * Copies six extras from the launching intent into LiveRankActivity's fields, using the keys named
 * in its @Autowired annotations; inject must run before those fields are read.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveRankActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        com.cydezo.module.awesome.activity.LiveRankActivity substitute = (com.cydezo.module.awesome.activity.LiveRankActivity)target;
        substitute.honorName = substitute.getIntent().getStringExtra("LiveRankActivity:key_honor_name");
        // Boolean, long and int reads fall back to the field's current value. A missing key
        // therefore keeps isPush false, userStatus 0 and userId -1, while a missing string extra
        // leaves its field null.
        substitute.isPush = substitute.getIntent().getBooleanExtra("LiveRankActivity:key_isPush", substitute.isPush);
        substitute.nickname = substitute.getIntent().getStringExtra("LiveRankActivity:key_nickname");
        substitute.no = substitute.getIntent().getStringExtra("LiveRankActivity:key_no");
        substitute.userStatus = substitute.getIntent().getLongExtra("LiveRankActivity:key_user_status", substitute.userStatus);
        substitute.userId = substitute.getIntent().getIntExtra("LiveRankActivity:key_userid", substitute.userId);
    }
}
