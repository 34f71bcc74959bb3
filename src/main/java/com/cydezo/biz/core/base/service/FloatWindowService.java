package com.cydezo.biz.core.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The floating live window; found through ARouter at "/floatwindow/service".
 */
public interface FloatWindowService extends IProvider {
    /**
     * The anchor of the room about to open, so the window knows whether it shows that room.
     */
    void setAnchorUid(int anchorUid);
}
