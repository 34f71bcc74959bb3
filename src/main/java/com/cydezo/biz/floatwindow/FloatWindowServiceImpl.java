package com.cydezo.biz.floatwindow;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.service.FloatWindowService;

/**
 * The float window seen from rooms about to open: a room takes the shared player over, so the
 * window leaves the screen; its history stays for the next time it shows.
 */
@Route(path = "/floatwindow/service")
public class FloatWindowServiceImpl implements FloatWindowService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void setAnchorUid(int anchorUid) {
        if (FloatWindowManager.getInstance().isShowing()) {
            FloatWindowManager.getInstance().dismiss();
        }
    }
}
