package com.cydezo.biz.floatwindow;

/**
 * Outcome of the float window permission guide; each returns whether it was handled.
 */
public interface FloatGuideCallback {
    boolean onGranted();

    boolean onCancel();
}
