package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter injector. It keeps the field's current value when the "anchorUid" extra is absent.
 */
public class ManagerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManagerListActivity substitute = (ManagerListActivity)target;
    substitute.anchorUid = substitute.getIntent().getIntExtra("anchorUid", substitute.anchorUid);
  }
}
