package com.cydezo.module.stream.activity;

import com.alibaba.android.arouter.facade.c.f_2;
import com.alibaba.android.arouter.facade.d.i_2;

import d.b.a.a.d.a_2;

public class HorPushStreamActivity$$ARouter$$Autowired implements i_2 {
    private f_2 serializationService;

    @Override
    public void inject(Object target) {
        serializationService = a_2.f().a(f_2.class);
        HorPushStreamActivity t = (HorPushStreamActivity) target;
        // This stays null when the intent has no "intent_push_model" extra, so pushModelJson must
        // be null-checked.
        t.pushModelJson = t.getIntent().getStringExtra("intent_push_model");
    }
}
