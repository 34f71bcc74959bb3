package com.cydezo.biz.floatwindow;

/**
 * Whether the float window can be used here and whether it is showing now.
 */
public final class FloatWindowState {

    public static boolean isSupported() {
        return FloatWindowHelper.isFloatWindow();
    }

    public static boolean isShowing() {
        return FloatWindowManager.getInstance().isShowing();
    }
}
