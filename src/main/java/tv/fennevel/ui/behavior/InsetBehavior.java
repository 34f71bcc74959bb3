/*
 * Behavior that, when attached to a child's CoordinatorLayout params, sets that child's top margin
 * to the system status bar height in pixels, falling back to 24dp when the system dimension is
 * missing or zero.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 把顶部外边距设为状态栏高度
 */
public class InsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {


    public InsetBehavior() {

    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the framework dimension by name; an id of 0 means the resource was not found.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight == 0) {
            statusBarHeight = dpToPx(24F);
        }
        return statusBarHeight;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 24dp at density 2.75 gives
        // 66.5, which truncates to 66.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        // Runs once, when the behavior is attached to the params, so the margin is not recomputed
        // on later layouts.
        params.topMargin = getStatusBarHeight();
    }

    public InsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
