/*
 * Receives touch events forwarded for analytics handling.
 */
package tv.fennevel.analytics.engine;

import android.view.MotionEvent;

public interface ITouchEventDelegate {

    void dispatchTouch(MotionEvent event);
}
