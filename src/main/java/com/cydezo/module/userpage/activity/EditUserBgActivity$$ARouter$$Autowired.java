/*
 * ARouter calls inject with an EditUserBgActivity, and it copies that activity's "allbgjson"
 * intent string extra into its allBgJson field. A target of any other type fails the cast.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditUserBgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditUserBgActivity substitute = (EditUserBgActivity)target;
    substitute.allBgJson = substitute.getIntent().getStringExtra("allbgjson");
  }
}
