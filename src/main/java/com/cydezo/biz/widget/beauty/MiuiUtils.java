/*
 * Package helpers that detect whether the device reports a MIUI version property and convert dp or
 * sp to whole pixels using the system display metrics. The detection result is cached in a static
 * field after the first call, so later calls skip the file read and the reflection.
 */
package com.cydezo.biz.widget.beauty;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

class MiuiUtils {
    private static final String MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name";
    private static Properties buildProperties = new Properties();
    private static Boolean cachedMiuiResult = null;

    static boolean isMiui() {
        if (cachedMiuiResult != null) {
            return cachedMiuiResult;
        }
        // Before Android O the property comes from build.prop under the system root directory;
        // from O on, the hidden SystemProperties.get is called through reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                buildProperties.load(fileInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If loading failed, the properties stay empty and the cached result is false.
            cachedMiuiResult = buildProperties.containsKey(MIUI_VERSION_PROPERTY);
        } else {
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method sGetMethod = clazz.getDeclaredMethod("get", String.class);
                String value = (String) sGetMethod.invoke(null, MIUI_VERSION_PROPERTY);
                // TextUtils.isEmpty counts both null and an empty string as not MIUI.
                if (TextUtils.isEmpty(value)) {
                    cachedMiuiResult = Boolean.FALSE;
                } else {
                    cachedMiuiResult = Boolean.TRUE;
                }
            } catch (Exception e) {
                // Any reflection failure also caches false, so detection is not tried again in
                // this process.
                cachedMiuiResult = Boolean.FALSE;
            }
        }
        return cachedMiuiResult;
    }

    static int sp2px(int sp) {
        // The float result is truncated by the cast, not rounded, so fractional pixels are
        // dropped.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().getDisplayMetrics()));
    }

    static int dp2px(int dp) {
        // For example, 15 dp at density 1.5 gives 22.5, returned as 22.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics()));
    }
}
