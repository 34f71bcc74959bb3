/*
 * Stand-in for GuideView (com.binioter.guideview, not served):  builds a Guide around a target view.
 */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    private View target;
    private int alpha = 150;
    private final List<Component> components = new ArrayList<>();
    private OnVisibilityChangedListener listener;
    private int highTargetGraphStyle = Component.ROUNDRECT;

    public GuideBuilder setTargetView(View view) {
        target = view;
        return this;
    }

    /** 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The shape cut out of the dim layer around the target: Component.ROUNDRECT or Component.CIRCLE. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        highTargetGraphStyle = style;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(target, alpha, new ArrayList<>(components), listener, highTargetGraphStyle);
    }
}
