/*
 * Injects route extras into a VerifyMobileActivity when ARouter.inject is called from its
 * initData. Absent int extras fall back to the field's current value, so type and mode stay 0. An
 * absent title becomes null, which init turns into the default title. The key strings must match
 * the activity's KEY_ constants.
 */
package com.cydezo.module.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyMobileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyMobileActivity substitute = (VerifyMobileActivity) target;
    substitute.type = substitute.getIntent().getIntExtra("VerifyMobileActivity:KEY_TYPE", substitute.type);
    substitute.mode = substitute.getIntent().getIntExtra("VerifyMobileActivity:KEY_MODE", substitute.mode);
    substitute.title = substitute.getIntent().getStringExtra("VerifyMobileActivity:KEY_TITLE");
  }
}
