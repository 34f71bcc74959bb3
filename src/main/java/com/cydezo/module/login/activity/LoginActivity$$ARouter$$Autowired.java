/*
 * Copies the launching intent's ":AUTH_KEY" string extra into LoginActivity.authKey when ARouter
 * injects the activity; a target that is not a LoginActivity makes the cast throw
 * ClassCastException.
 */
package com.cydezo.module.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity) target;
    substitute.authKey = substitute.getIntent().getStringExtra(":AUTH_KEY");
  }
}
