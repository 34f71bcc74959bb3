package tv.fennevel.ui.behavior;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Finds the CoordinatorLayout behavior a view was given (in its layout or in code).
 */
public final class BehaviorHelper {

    private BehaviorHelper() {
    }

    /** The view's behavior, or null when it has none or is not in a CoordinatorLayout. */
    public static CoordinatorLayout.Behavior find(View view) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        return lp instanceof CoordinatorLayout.LayoutParams ? ((CoordinatorLayout.LayoutParams) lp).getBehavior() : null;
    }
}
