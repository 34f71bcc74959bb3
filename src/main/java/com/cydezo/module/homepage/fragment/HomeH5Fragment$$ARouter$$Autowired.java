package com.cydezo.module.homepage.fragment;

import com.alibaba.android.arouter.facade.c.f_2;
import com.alibaba.android.arouter.facade.d.i_2;

import d.b.a.a.d.a_2;

public class HomeH5Fragment$$ARouter$$Autowired implements i_2 {

  private f_2 serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.f().a(f_2.class);
    HomeH5Fragment substitute = (HomeH5Fragment)target;
    substitute.title3 = substitute.getArguments().getString("title");
    substitute.url = substitute.getArguments().getString("web");
    substitute.anchorId = substitute.getArguments().getString("anchor_id");
    substitute.loggerType = substitute.getArguments().getInt("logger_type");
    substitute.needHeader = substitute.getArguments().getBoolean("h5_fragment_needheader");
  }
}
