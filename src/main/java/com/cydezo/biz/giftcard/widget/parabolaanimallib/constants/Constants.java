/*
 * Holds shared numeric defaults as compile-time constants for the parabola animation code.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib.constants;

public class Constants {
   public static final int DEFAULT_COUNT = 30;
   public static final float START_SCALE = 1.0f;
   public static final float START_ROTATION = 0.0f;
   public static final int START_INDEX = 1;
   public static final int REPEAT_COUNT = 1;
   public static final float END_SCALE=1.0f;
   public static final float MAX_SCALE=2.0f;
   public static final float SCALE_FACTOR=2.0f;
   public static final float DENSITY_MULTIPLIER=8.0f;
   public static final int MODE=1;
   /**
    * The opaque end of the integer alpha range; ParabolaUtils clamps and scales alpha against this
    * value.
    */
   public static final int MAX_ALPHA=255;
}
