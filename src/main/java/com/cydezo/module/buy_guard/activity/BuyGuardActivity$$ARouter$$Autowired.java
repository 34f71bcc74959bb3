/*
 * Fills BuyGuardActivity's roomId from the launching intent's extra named intent_change_room_id
 * when ARouter injection runs, after first looking up the SerializationService from ARouter.
 */
package com.cydezo.module.buy_guard.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BuyGuardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BuyGuardActivity substitute = (BuyGuardActivity)target;
    substitute.roomId = substitute.getIntent().getStringExtra("intent_change_room_id");
  }
}
