/*
 * AppBarLayout behavior whose drag callback always refuses, so touches on the app bar itself
 * cannot drag it.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarBehavior extends AppBarLayout.Behavior {

    String tag = AppBarBehavior.class.getSimpleName();

    public AppBarBehavior() {
    }

    /**
     * Only this constructor, which is used when the behavior is inflated from layout attributes,
     * installs the callback; the no-argument one keeps the default dragging.
     */
    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 禁止拖动AppBarLayout
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {

            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

}
