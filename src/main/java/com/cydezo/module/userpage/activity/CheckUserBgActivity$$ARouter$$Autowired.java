/*
 * Copies intent extras into CheckUserBgActivity's autowired fields when ARouter injects it, using
 * each field's @Autowired name as the key. The integer extras fall back to the field's current
 * value when absent, while the string extras are read directly.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckUserBgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckUserBgActivity substitute = (CheckUserBgActivity)target;
    substitute.allUserBg = substitute.getIntent().getStringExtra("alluserbg");
    substitute.bgPosition = substitute.getIntent().getIntExtra("bg_position", substitute.bgPosition);
    substitute.bgType = substitute.getIntent().getIntExtra("bg_type", substitute.bgType);
    substitute.dynamicBean = substitute.getIntent().getStringExtra("dynamic_bean");
  }
}
