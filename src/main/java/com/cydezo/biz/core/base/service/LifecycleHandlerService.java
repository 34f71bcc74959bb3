package com.cydezo.biz.core.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The live rooms open in the app (route /app/lifecycle/handler/service): whether one is open, its
 * room id, bringing it back or closing it, and tidying the screens after a new room is opened.
 */
public interface LifecycleHandlerService extends IProvider {

    /** Whether a live room is open. */
    boolean isActive();

    /** The room id of the open live room, or "" when there is none. */
    String getRoomId();

    /** Brings the open live room back to the front. */
    void resume();

    /** Closes the open live room. */
    void stop();

    /** Closes the live rooms opened before the one being opened now. */
    void handle();
}
