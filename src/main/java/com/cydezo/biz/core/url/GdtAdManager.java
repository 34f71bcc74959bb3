/*
 * Gates the GDT action SDK on one static flag. setPrivateController installs a controller whose
 * phone-state answer follows that flag. init sets the flag, creates and starts the init provider,
 * then initializes the SDK. logAction drops actions until init has run.
 */
package com.cydezo.biz.core.url;

import android.content.Context;

import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.GDTInitProvider;
import com.qq.gdt.action.PrivateController;

public class GdtAdManager {
    static boolean initialized;
    static GDTInitProvider initProvider;

    public static void setPrivateController() {
        GDTAction.setPrivateController(new PrivateController() {
            @Override
            public boolean isCanUsePhoneState() {
                // Read on each query, so phone-state use is allowed as soon as init sets the flag,
                // even if the controller was installed earlier.
                return initialized;
            }
        });
    }

    public static void init(Context context, String userId, String appId) {
        initialized = true;

        // 初始化广点通 provider
        initProvider = new GDTInitProvider();
        initProvider.onCreate();
        GDTAction.init(context, userId, appId);
    }

    public static void logAction(String action) {
        if (!initialized)
            return;
        GDTAction.logAction(action);
    }
}
