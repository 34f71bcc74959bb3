/*
 * Loads an anim resource with the view's own context and starts it on that view, replacing any
 * animation the view was running.
 */
package com.cydezo.module.live_room.util;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;

/**
 * Starts view animations from anim resources.
 */
public class AnimationUtil {

    public static void start(View view, @AnimRes int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
    }
}
