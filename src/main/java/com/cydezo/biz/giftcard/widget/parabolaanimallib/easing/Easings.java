/*
 * Maps a progress value, normally from 0 to 1, onto an easing curve picked by an Ease constant and
 * returns the eased fraction as a float. The public method ease switches on the constant and
 * either computes the curve inline or calls a private helper, whose second argument sets the
 * exponent, overshoot amplitude or period. The helpers keep no state, so results depend only on
 * their arguments.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib.easing;

import androidx.annotation.NonNull;

public class Easings {
    public static float ease(@NonNull Ease ease, float time) {
        switch(ease) {
            case NONE:
            case LINEAR:
                return 1.0F;

            case QUAD_IN:
                return powIn(time, 2);
            case QUAD_OUT:
                return powOut(time, 2);
            case QUAD_IN_OUT:
                return powInOut(time, 2);

            case CUBIC_IN:
                return powIn(time, 3);
            case CUBIC_OUT:
                return powOut(time, 3);
            case CUBIC_IN_OUT:
                return powInOut(time, 3);

            case QUART_IN:
                return powIn(time, 4);
            case QUART_OUT:
                return powOut(time, 4);
            case QUART_IN_OUT:
                return powInOut(time, 4);

            case QUINT_IN:
                return powIn(time, 5);
            case QUINT_OUT:
                return powOut(time, 5);
            case QUINT_IN_OUT:
                return powInOut(time, 5);

            case SINE_IN:
                return (float) (1 - Math.cos(time * Math.PI / 2));
            case SINE_OUT:
                return (float) (Math.sin(time * Math.PI / 2));
            case SINE_IN_OUT:
                return (float) (-0.5D * (Math.cos(time * Math.PI) - 1));

            case BACK_IN:
                // The 2.7 coefficient is 1.7 plus 1, so time 1 gives 1*(2.7-1.7) = 1, while small
                // times dip below zero: time 0.5 gives 0.25*(1.35-1.7) = -0.0875.
                return (float) (time * time * (2.7D * time - 1.7D));
            case BACK_OUT:
                return (float) ((time - 1) * (time - 1) * (2.7D * (time - 1) + 1.7D) + 1);
            case BACK_IN_OUT:
                return backInOut(time, 1.7F);
            case CIRC_IN:
                // For time above 1 the square-root argument goes negative and Math.sqrt returns
                // NaN, so the circular curves expect time within 0 to 1.
                return (float) (-(Math.sqrt(1 - time * time) - 1));
            case CIRC_OUT:
                return (float) (Math.sqrt(1 - (time - 1) * (time - 1)));
            case CIRC_IN_OUT:{
                // Time is doubled so each half runs over 0 to 1; the second branch subtracts 2
                // first, so time 0.75 becomes 1.5, then -0.5, giving 0.5*(sqrt(0.75)+1), about
                // 0.933.
                if ((time *= 2) < 1)
                    return (float) (-0.5D * (Math.sqrt(1 - time * time) - 1));
                else
                    return (float) (0.5D * (Math.sqrt(1 - (time -= 2) * time) + 1));
            }
            case BOUNCE_IN:
                return bounceIn(time);
            case BOUNCE_OUT:
                return bounceOut(time);
            case BOUNCE_IN_OUT:
                // Each half runs its curve at double speed and is scaled into half the output
                // range, so time 0.5 gives bounceOut(0)*0.5+0.5 = 0.5.
                if (time < 0.5F) return bounceIn(time * 2.0F) * .5F;
                else             return bounceOut(time * 2.0F - 1.0F) * .5F + .5F;

            case ELASTIC_IN:
                return elasticIn(time, 1, 0.3D);
            case ELASTIC_OUT:
                return elasticOut(time, 1, 0.3D);
            case ELASTIC_IN_OUT:
                return elasticInOut(time, 1, 0.45D);
            default: return 1;
        }
    }

    private static float bounceIn(float k) {
        return 1.0F - bounceOut(1.0F - k);
    }

    /**
     * The four parabolas share the factor 7.5625, which is 2.75 squared, so the first reaches 1 at
     * k = 1/2.75 and the later ones dip only to 0.75, 0.9375 and 0.984375. At k = 1 the last gives
     * 7.5625*(0.125/2.75)^2 + 0.984375 = 1.
     */
    private static float bounceOut(float k) {
        if (k < 1 / 2.75) return (float) (7.5625 * k * k);
        else if (k < 2 / 2.75) return (float) (7.5625 * (k -= (1.5 / 2.75)) * k + 0.75);
        else if (k < 2.5 / 2.75) return (float) (7.5625 * (k -= (2.25 / 2.75)) * k + 0.9375);
        else                return (float) (7.5625 * (k -= (2.625 / 2.75)) * k + 0.984375);
    }

    private static float elasticIn(float k, double a, double p) {
        if (k == 0) return 0;
        if (k == 1) return 1;
        // With amplitude 1, asin(1) is pi/2, so the phase shift s equals p/4, which is 0.075 for
        // the 0.3 period passed in.
        double s = p / (2 * Math.PI) * Math.asin(1 / a);
        return (float) (-(a * Math.pow(2, 10 * (k -= 1)) * Math.sin((k - s) * (2 * Math.PI) / p)));
    }

    private static float elasticOut(float k, double a, double p) {
        if (k == 0) return 0;
        if (k == 1) return 1;
        double s = p / (2 * Math.PI) * Math.asin(1 / a);
        return (float) (a * Math.pow(2, -10 * k) * Math.sin((k - s) * (2 * Math.PI) / p) + 1);
    }

    private static float elasticInOut(float k, double a, double p) {
        double s = p / (2 * Math.PI) * Math.asin(1 / a);
        if ((k *= 2) < 1) {
            return (float) (-0.5 * (a * Math.pow(2, 10 * (k -= 1)) * Math.sin((k - s) * (2 * Math.PI) / p)));
        }
        return (float) (a * Math.pow(2, -10 * (k -= 1)) * Math.sin((k - s) * (2 * Math.PI) / p) * 0.5 + 1);
    }

    private static float backInOut(float t, float it) {
        // The overshoot 1.7 is scaled by 1.525 to 2.5925 before the curve is split into halves.
        float s = (float) (it * 1.525);
        if ((t *= 2) < 1) return (float) (0.5 * (t * t * ((s + 1) * t - s)));
        return (float) (0.5 * ((t -= 2) * t * ((s + 1) * t + s) + 2));
    }

    private static float powIn(float k, double a) {
        return (float) Math.pow(k, a);
    }

    private static float powOut(float k, double a) {
        return (float) (1 - Math.pow(1 - k, a));
    }

    private static float powInOut(float k, double a) {
        // With exponent 2, time 0.25 doubles to 0.5 and gives 0.5*0.25 = 0.125, and time 0.75
        // doubles to 1.5 and gives 1-0.5*0.5^2 = 0.875.
        if ((k *= 2) < 1) return (float) (0.5 * Math.pow(k, a));
        return (float) (1 - 0.5 * Math.abs(Math.pow(2 - k, a)));
    }

}
