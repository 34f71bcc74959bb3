package com.cydezo.biz.strategy.session;

import android.content.Context;

import com.cydezo.biz.core.base.service.ServiceProvider;

import d.b.a.a.d.a_2;

public class ServiceHelper {

    /**
     * 获取主服务信息
     */
    @Deprecated
    public static String getServiceInfoPrimary(Context context) {
        // The provider is looked up by route path on each call. Both methods use the same path and
        // differ only in which info they read.
        ServiceProvider serviceProvider = (ServiceProvider) a_2.f()
                .a("/app/android/utils/service").t();
        return serviceProvider.getPrimaryServiceInfo(context);
    }

    /**
     * 获取次服务信息
     */
    @Deprecated
    public static String getServiceInfoSecondary(Context context) {
        ServiceProvider serviceProvider = (ServiceProvider) a_2.f()
                .a("/app/android/utils/service").t();
        return serviceProvider.getSecondaryServiceInfo(context);
    }
}
