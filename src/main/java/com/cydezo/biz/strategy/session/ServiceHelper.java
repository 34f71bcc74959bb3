/*
 * Returns the primary and secondary service info strings from the ServiceProvider registered at
 * ARouter route "/app/android/utils/service". The provider is looked up afresh on each call, and
 * both methods are marked deprecated.
 */
package com.cydezo.biz.strategy.session;

import android.content.Context;

import com.cydezo.biz.core.base.service.ServiceProvider;

import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceHelper {

    /**
     * 获取主服务信息
     */
    @Deprecated
    public static String getServiceInfoPrimary(Context context) {
        ServiceProvider serviceProvider = (ServiceProvider) ARouter.getInstance()
                .build("/app/android/utils/service").navigation();
        return serviceProvider.getPrimaryServiceInfo(context);
    }

    /**
     * 获取次服务信息
     */
    @Deprecated
    public static String getServiceInfoSecondary(Context context) {
        ServiceProvider serviceProvider = (ServiceProvider) ARouter.getInstance()
                .build("/app/android/utils/service").navigation();
        return serviceProvider.getSecondaryServiceInfo(context);
    }
}
