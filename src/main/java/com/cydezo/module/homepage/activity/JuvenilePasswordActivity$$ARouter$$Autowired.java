/*
 * Reads the boolean "JuvenileModel" extra from the launching Intent into
 * JuvenilePasswordActivity.juvenileModel during ARouter injection, which decides whether that
 * screen opens or closes the mode.
 */
package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JuvenilePasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JuvenilePasswordActivity substitute = (JuvenilePasswordActivity) target;
    // The field's current value is the default, so a missing extra leaves juvenileModel false
    // unless it was set earlier.
    substitute.juvenileModel = substitute.getIntent().getBooleanExtra("JuvenileModel", substitute.juvenileModel);
  }
}
