package com.cydezo.lib_crash_intercept;

import android.app.Activity;

/**
 * An activity and the last lifecycle callback it went through (for example "onActivityCreated"),
 * as handed to a crash resolver.
 */
public class ActivityBind {

    public final Activity activity;
    private final String state;

    public ActivityBind(Activity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
