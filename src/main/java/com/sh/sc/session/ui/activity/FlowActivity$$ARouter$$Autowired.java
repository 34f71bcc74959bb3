/*
 * Injects FlowActivity's loadAction from the int extra "flow_wangsu_load_action" and keeps the
 * field's current value when the extra is absent.
 */
package com.sh.sc.session.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FlowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowActivity substitute = (FlowActivity)target;
    // The field initializer has already run, so the fallback is 1001.
    substitute.loadAction = substitute.getIntent().getIntExtra("flow_wangsu_load_action", substitute.loadAction);
  }
}
