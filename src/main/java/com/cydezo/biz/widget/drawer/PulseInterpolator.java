/*
 * Alpha curve: rises tenfold to 1 by 0.1, holds, falls linearly after 0.5; 0.75 gives 0.5.
 */
package com.cydezo.biz.widget.drawer;

import android.view.animation.Interpolator;

public class PulseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input <= 0.1) {
            return input * 10;
        }
        return input >= 0.5 ? (1 - input) * 2.0f : 1;
    }
}
