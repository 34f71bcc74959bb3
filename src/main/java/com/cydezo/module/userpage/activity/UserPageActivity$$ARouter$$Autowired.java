/*
 * Copies the three extras that UserPageActivity marks with @Autowired from its launching Intent
 * into its fields when ARouter injects it.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserPageActivity substitute = (UserPageActivity)target;
    // A missing int or boolean key keeps the field's current value, but a missing string key sets
    // userInfoJson to null.
    substitute.userId = substitute.getIntent().getIntExtra("UserPageActivity:uid", substitute.userId);
    substitute.userInfoJson = substitute.getIntent().getStringExtra("UserPageActivity:info");
    substitute.isShowing = substitute.getIntent().getBooleanExtra("UserPageActivity:isShowing", substitute.isShowing);
  }
}
