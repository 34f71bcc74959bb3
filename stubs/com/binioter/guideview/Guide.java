/*
 * Stand-in for GuideView (com.binioter.guideview, not served):  a dimmed overlay over an activity with the target
 * left clear (a rounded rectangle or a circle) and the components placed by it; a tap on it dismisses it.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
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
    private final int style;
    private FrameLayout overlay;

    Guide(View target, int alpha, List<Component> components, GuideBuilder.OnVisibilityChangedListener listener, int style) {
        this.style = style;
        this.target = target;
        this.alpha = alpha;
        this.components = components;
        this.listener = listener;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final int[] location = new int[2];
        if (target != null) {
            target.getLocationInWindow(location);
        }
        final RectF hole = target == null ? null
                : new RectF(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
        overlay = new FrameLayout(activity) {
            private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void dispatchDraw(Canvas canvas) {
                int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
                canvas.drawColor(Color.argb(alpha, 0, 0, 0));
                if (hole != null) {
                    clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    if (style == Component.CIRCLE) {
                        canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2f, clear);
                    } else {
                        canvas.drawRoundRect(hole, 8, 8, clear);
                    }
                }
                canvas.restoreToCount(layer);
                super.dispatchDraw(canvas);
            }
        };
        overlay.setWillNotDraw(false);
        overlay.setOnClickListener(v -> dismiss());
        // Each component's fit position is never read in this stub, so a component starts at the
        // target's left or top edge plus its offsets, while GuideView also aligns it along the
        // target's edge by its fit position.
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
