package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

/**
 * The room card of a category page, bound like the home list's room card.
 */
public class SecondLevelLiveInfoBinder extends LiveInfoBinder {

    public SecondLevelLiveInfoBinder(Context context) {
        super(context);
    }
}
