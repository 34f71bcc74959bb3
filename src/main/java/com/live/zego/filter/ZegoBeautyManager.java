package com.live.zego.filter;

import android.content.Context;

import com.live.stream.control.GLLocalRender;

/**
 * The beauty state shared by the filters that one VideoFilterFactory makes: the app context and the
 * local render whose beauty settings they apply.
 */
public class ZegoBeautyManager {
    private final Context mContext;
    private final GLLocalRender mGlLocalRender;

    public ZegoBeautyManager(Context context, GLLocalRender glLocalRender) {
        mContext = context;
        mGlLocalRender = glLocalRender;
    }
}
