/*
 * Holds one ViewStub inflation: the caller sets stub and callback, and the inflater fills in the
 * rest.
 */
package com.cydezo.module.live_room.util.f0;

import android.view.View;
import android.view.ViewStub;

/**
 * @Package: com.cydezo.module.live_room.util.f0
 */
public class InflateRequest {
    public ViewStub viewStub;
    public InflateCallback<View> callback;

    public View view;
    Integer viewId;
    Runnable completeTask;
}
