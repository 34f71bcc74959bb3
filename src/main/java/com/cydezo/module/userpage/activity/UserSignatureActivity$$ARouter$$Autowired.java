/*
 * Copies UserSignatureActivity's four routed fields from its launching intent, using the same
 * "InfoEditActivity:" keys as the fields' @Autowired names.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserSignatureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserSignatureActivity substitute = (UserSignatureActivity)target;
    // Int extras fall back to the field's current value, so an absent type stays TYPE_UNSET and an
    // absent length stays 50; string extras have no fallback and become null when missing.
    substitute.type = substitute.getIntent().getIntExtra("InfoEditActivity:type", substitute.type);
    substitute.title = substitute.getIntent().getStringExtra("InfoEditActivity:title");
    substitute.text = substitute.getIntent().getStringExtra("InfoEditActivity:text");
    substitute.length = substitute.getIntent().getIntExtra("InfoEditActivity:length", substitute.length);
  }
}
