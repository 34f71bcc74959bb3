/*
 * Touch entry points: one is given the source view, the other explicit x and y scale factors.
 */
package com.dorviria.xeengine.xnative;

import android.view.MotionEvent;
import android.view.View;

public interface XETouchListener{

    /**
     * 处理视图处理触摸相关事件
     */
    void onTouchEvent(MotionEvent motionEvent, View view);

    void onTouchEventAt(MotionEvent motionEvent, float scaleX, float scaleY);

}
