/*
 * Stand-in for GuideView (com.binioter.guideview, not served):  a dimmed overlay over an activity with the components
 * placed by the target view; a tap on it dismisses it.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class Guide {
    private final View target;
    private final int alpha;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private FrameLayout overlay;

    Guide(View target, int alpha, List<Component> components, GuideBuilder.OnVisibilityChangedListener listener) {
        this.target = target;
        this.alpha = alpha;
        this.components = components;
        this.listener = listener;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        overlay.setOnClickListener(v -> dismiss());
        int[] location = new int[2];
        if (target != null) {
            target.getLocationInWindow(location);
        }
        for (Component component : components) {
            View view = component.getView(LayoutInflater.from(activity));
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int x = location[0] + component.getXOffset();
            int y = location[1] + component.getYOffset();
            int th = target == null ? 0 : target.getHeight();
            int tw = target == null ? 0 : target.getWidth();
            switch (component.getAnchor()) {
                case Component.ANCHOR_TOP:
                    y -= view.getMeasuredHeight();
                    break;
                case Component.ANCHOR_LEFT:
                    x -= view.getMeasuredWidth();
                    break;
                case Component.ANCHOR_RIGHT:
                    x += tw;
                    break;
                default:
                    y += th;
                    break;
            }
            view.setTranslationX(x);
            view.setTranslationY(y);
            overlay.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
