/*
 * Converts between dp and pixels using the display density, turns a polar radius and an angle in
 * degrees into an x/y offset, and maps alpha between the 0–255 integer range and the 0–1 float
 * range with clamping.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib.util;

import android.content.Context;
import android.graphics.PointF;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.constants.Constants;

public class ParabolaUtils {
    public static float dpToPx(float dp, Context context){
        // densityDpi divided by 160 gives the scale factor; at 480 dpi, 10 dp becomes 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }
 
    public static float pxToDp(float px, Context context){
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }
 
 
    /**
     * 根据角度来计算x y偏移值
     * @param radius 半径
     * @param angle  角度
     * @return  x y 值
     */
    public static PointF polarToPoint(double radius, double angle) {
        float x,y;
        // Converts degrees to radians; for example, radius 10 at 90° yields roughly (0, 10).
        double radians = angle * (Math.PI / 180);
        x= (float) ((float) Math.cos(radians) * radius);
        y= (float) ((float) Math.sin(radians) * radius);
        return new PointF( x,  y);
    }


    /**
     * 把Alpha的int值(0-255)换算成float的(0-1)
     */
    public static float alphaIntToFloat(int i){
        if ( i >= Constants.MAX_ALPHA) {
            return 1f;
        }else if(i <= 0){
            return 0f;
        }else{
            // Values in between scale linearly; 128 gives about 0.502.
            return  (float)i / (float)Constants.MAX_ALPHA;
        }
    }

    /**
     * 把Alpha的float值(0-1)换算成int的(0-255)
     */
    public static int alphaFloatToInt(float i){
        if ( i > 1f) {
            return Constants.MAX_ALPHA;
        }else if( i < 0f){
            return 0;
        }else{
            // The cast truncates, so 0.5 gives 127 rather than 128.
            return (int)(i * Constants.MAX_ALPHA);
        }
    }
}
