/*
 * Injects the routed extras into an InfoEditActivity: when inject runs, it copies the type, title,
 * text and length values from the activity's Intent into that activity's fields.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InfoEditActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        InfoEditActivity substitute = (InfoEditActivity)target;
        // For the int extras, the field's current value is the fallback, so a missing extra keeps
        // the initializer (type -1, length 50). getStringExtra gives null when the key is absent,
        // so title and text become null in that case.
        substitute.type = substitute.getIntent().getIntExtra("InfoEditActivity:type", substitute.type);
        substitute.title = substitute.getIntent().getStringExtra("InfoEditActivity:title");
        substitute.text = substitute.getIntent().getStringExtra("InfoEditActivity:text");
        substitute.length = substitute.getIntent().getIntExtra("InfoEditActivity:length", substitute.length);
    }
}
