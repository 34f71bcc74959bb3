package com.cydezo.biz.floatwindow;

/**
 * 获取悬浮窗权限callback
 */
public interface PermissionCallback {
    /**
     * 确认权限可用
     */
    void onSuccess();

    /**
     * 确认权限不可用
     */
    void onFailure();

    /**
     * 点击按钮
     */
    void onClick();
}
