/*
 * Fills a RecreationConcreteActivity's routed fields from the Intent that launched it, reading
 * title, slug, type and cateId each as a string extra under the same key. ARouter runs it when the
 * activity calls inject, which happens before super.onCreate.
 */
package com.cydezo.module.homepage.recreation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecreationConcreteActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RecreationConcreteActivity substitute = (RecreationConcreteActivity)target;
        // A missing extra yields null.
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.slug = substitute.getIntent().getStringExtra("slug");
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.cateId = substitute.getIntent().getStringExtra("cateId");
    }
}
