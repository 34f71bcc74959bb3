/*
 * Copies the launching Intent's extras into the annotated fields of OpenNobleSuccessActivity when
 * ARouter injects it. Keys match the @Autowired names; a missing nobleName becomes null, and a
 * missing boolean keeps the field's current value.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OpenNobleSuccessActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OpenNobleSuccessActivity substitute = (OpenNobleSuccessActivity)target;
                substitute.nobleName = substitute.getIntent().getStringExtra("OpenNobleSuccessActivity:nobleName");
        // The field's current value is the default, so an absent extra leaves it false unless set
        // earlier.
        substitute.openOrRenew = substitute.getIntent().getBooleanExtra("OpenNobleSuccessActivity:openOrRenew", substitute.openOrRenew);
        substitute.toOther = substitute.getIntent().getBooleanExtra("OpenNobleSuccessActivity:toOther", substitute.toOther);
        
    }
}
