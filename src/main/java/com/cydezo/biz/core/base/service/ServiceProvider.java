package com.cydezo.biz.core.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Service information of the app; found through ARouter at "/app/android/utils/service".
 */
public interface ServiceProvider extends IProvider {
    String getPrimaryServiceInfo(Context context);

    String getSecondaryServiceInfo(Context context);
}
