/*
 * Copies a HomeH5Fragment's navigation arguments into its fields: inject reads the argument Bundle
 * by key and stores the title, page URL, anchor id, logger type and header flag.
 */
package com.cydezo.module.homepage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HomeH5Fragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeH5Fragment substitute = (HomeH5Fragment)target;
    // getArguments() must be non-null. A missing string key yields null, which replaces a field
    // default such as the empty title3.
    substitute.title3 = substitute.getArguments().getString("title");
    substitute.url = substitute.getArguments().getString("web");
    substitute.anchorId = substitute.getArguments().getString("anchor_id");
    substitute.loggerType = substitute.getArguments().getInt("logger_type");
    substitute.needHeader = substitute.getArguments().getBoolean("h5_fragment_needheader");
  }
}
