/*
 * Copies the intent extras url, bgColor and bgImage into HybridLiveActivity's fields. It copies
 * uid into roomId, keeping roomId's current value when that extra is missing.
 * HybridLiveActivity.onCreate runs it through ARouter.inject before reading those fields.
 */
package com.sh.sc.session.ui.live.hybrid;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HybridLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HybridLiveActivity substitute = (HybridLiveActivity)target;
    substitute.pageUrl = substitute.getIntent().getStringExtra("url");
    substitute.roomId = substitute.getIntent().getIntExtra("uid", substitute.roomId);
    substitute.bgColor = substitute.getIntent().getStringExtra("bgColor");
    substitute.bgImage = substitute.getIntent().getStringExtra("bgImage");
  }
}
