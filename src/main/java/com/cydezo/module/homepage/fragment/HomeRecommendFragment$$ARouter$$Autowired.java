/*
 * Copies the headType, classifyName and childCategory route arguments from the fragment's
 * arguments Bundle into the matching fields of the target HomeRecommendFragment.
 */
package com.cydezo.module.homepage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeRecommendFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeRecommendFragment substitute = (HomeRecommendFragment)target;
    // The fragment must already have an arguments Bundle, and a missing headType key reads as 0
    // through Bundle.getInt.
    substitute.headType = substitute.getArguments().getInt("headType");
    substitute.classifyName = substitute.getArguments().getString("classifyName");
    substitute.childCategory = substitute.getArguments().getString("childCategory");
  }
}
