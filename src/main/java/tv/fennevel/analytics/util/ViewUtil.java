/*
 * View helpers: converting dp to px with the system display metrics, and hit-testing a screen
 * point against a view's touchable views.
 */
package tv.fennevel.analytics.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ViewUtil {

    public static float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 检测是否有view点中rv
     */
    public static View findChildViewUnder(View rv, float x, float y) {
        ArrayList<View> touchViews = rv.getTouchables();
        int count = touchViews.size();

        // Scans from the last touchable to the first, so the last listed match wins; null when no
        // view contains the point.
        for (int i = count - 1; i >= 0; i--) {
            final View child = touchViews.get(i);
            if (isTouchPointInView(child, x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * x and y must be screen coordinates because bounds come from getLocationOnScreen plus
     * measured size; edges are inclusive, e.g. left 100 and width 50 accept x from 100 to 150.
     */
    public static boolean isTouchPointInView(@NonNull View view, float x, float y) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int left = locations[0];
        int top = locations[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
