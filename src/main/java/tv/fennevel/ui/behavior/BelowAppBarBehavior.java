/*
 * Scrolling-view behavior that can switch between AppBarLayout's placement below the app bar and
 * CoordinatorLayout's plain measure and layout. The flag is toggled at runtime, and the parent is
 * remembered from the first measure pass so that toggling can request a new layout.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class BelowAppBarBehavior extends AppBarLayout.ScrollingViewBehavior {

    private CoordinatorLayout parent;

    // 为true时由CoordinatorLayout按默认方式测量和布局
    private boolean useCustomLayout;

    public BelowAppBarBehavior() {
    }

    /**
     * Before the first measure pass parent is null, so the flag is only stored and takes effect on
     * the next layout.
     */
    public void setUseCustomLayout(boolean userCustomMeasure) {
        this.useCustomLayout = userCustomMeasure;
        if (parent != null) {
            parent.requestLayout();
        }
    }

    public BelowAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        if (useCustomLayout) {
            // Returning true tells CoordinatorLayout that this behavior has already laid out the
            // child, so the app bar offset is skipped.
            parent.onLayoutChild(child, layoutDirection);
            return true;
        } else {
            return super.onLayoutChild(parent, child, layoutDirection);
        }
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Captured here because measure runs before layout, so setUseCustomLayout can relayout
        // from then on.
        if (this.parent == null) {
            this.parent = parent;
        }
        if (useCustomLayout) {
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            return true;
        } else {
            return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }
    }
}
