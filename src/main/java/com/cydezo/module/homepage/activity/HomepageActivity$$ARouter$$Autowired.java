package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomepageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomepageActivity substitute = (HomepageActivity)target;
    substitute.homeLiveTab = substitute.getIntent().getBooleanExtra("home_live_tab", substitute.homeLiveTab);
  }
}
