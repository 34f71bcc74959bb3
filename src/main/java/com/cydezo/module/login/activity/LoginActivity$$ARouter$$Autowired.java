package com.cydezo.module.login.activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.d.i_2 {
  private com.alibaba.android.arouter.facade.c.f_2 serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.c.f_2.class);
    LoginActivity substitute = (LoginActivity) target;
    // Copies the ":AUTH_KEY" extra into authKey. A missing extra leaves it null.
    substitute.authKey = substitute.getIntent().getStringExtra(":AUTH_KEY");
  }
}
