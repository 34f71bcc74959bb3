/*
 * Copies launch extras from a VerAdsWebActivity's intent into its @Autowired fields, reading each
 * one under the key named in that field's annotation. inject has to run before any of those fields
 * is read, and the activity calls it as the first step of its onCreate.
 */
package com.cydezo.module.h5;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VerAdsWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is looked up on every inject call, but no field here goes
        // through it, because every extra is read as a String, a boolean or an int.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VerAdsWebActivity substitute = (VerAdsWebActivity)target;
        // getStringExtra returns null for a missing key, so String fields lose their initializer
        // defaults (url starts as ""). The boolean and int reads below pass the current field
        // value as the fallback, so those fields keep their defaults.
        substitute.url = substitute.getIntent().getStringExtra("web");
        substitute.pageTitle = substitute.getIntent().getStringExtra("title");
        substitute.localAgreement = substitute.getIntent().getBooleanExtra("local_agreement", substitute.localAgreement);
        substitute.statusBarColorType = substitute.getIntent().getIntExtra("status_bar_color_type", substitute.statusBarColorType);
        substitute.showToolBar = substitute.getIntent().getBooleanExtra("show_tool_bar", substitute.showToolBar);
        substitute.shareable = substitute.getIntent().getBooleanExtra("shareable", substitute.shareable);
        substitute.anchorId = substitute.getIntent().getStringExtra("anchor_id");
        substitute.categoryId = substitute.getIntent().getStringExtra("category_id");
        substitute.loggerType = substitute.getIntent().getIntExtra("logger_type", substitute.loggerType);
        substitute.topBarType = substitute.getIntent().getIntExtra("adsweb_top_bar_type", substitute.topBarType);
        substitute.topBarData = substitute.getIntent().getStringExtra("adsweb_top_bar_data");
        substitute.markId = substitute.getIntent().getStringExtra("markId");
        substitute.nobleAnchorName = substitute.getIntent().getStringExtra("OpenNobleActivity:noble_anchor_name");
        substitute.nobleAnchorNo = substitute.getIntent().getStringExtra("OpenNobleActivity:noble_anchor_no");
        substitute.nobleFromMineInfo = substitute.getIntent().getIntExtra("OpenNobleActivity:noble_from_mine_info", substitute.nobleFromMineInfo);
    }
}
