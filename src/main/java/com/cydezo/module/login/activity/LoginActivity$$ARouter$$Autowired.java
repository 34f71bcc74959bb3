package com.cydezo.module.login.activity;

import d.b.a.a.d.a_2;

public class LoginActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.d.i_2 {
  private com.alibaba.android.arouter.facade.c.f_2 serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().a(com.alibaba.android.arouter.facade.c.f_2.class);
    LoginActivity substitute = (LoginActivity) target;
    // Copies the ":AUTH_KEY" extra into authKey. A missing extra leaves it null.
    substitute.authKey = substitute.getIntent().getStringExtra(":AUTH_KEY");
  }
}
