/*
 * Copies the "intent_cer_agree" string extra from the launching intent into a ClauseActivity's
 * agreeType field when ARouter injects it.
 */
package com.sh.sc.session.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClauseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClauseActivity substitute = (ClauseActivity)target;
    // getStringExtra returns null when the extra is absent, so agreeType then stays null.
    substitute.agreeType = substitute.getIntent().getStringExtra("intent_cer_agree");
  }
}
