package com.cydezo.module.homepage.category;

import android.animation.TypeEvaluator;
import android.view.ViewGroup;

/**
 * Animates a view's LayoutParams: width and height go from the start values to the end ones. The
 * start object (the view's own LayoutParams, of its parent's type) is updated and handed back, so
 * the parent keeps the kind of LayoutParams it needs; one evaluator serves one animation.
 */
class LayoutParamsEvaluator implements TypeEvaluator<ViewGroup.LayoutParams> {
    private int[] startSize;

    @Override
    public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams start, ViewGroup.LayoutParams end) {
        if (startSize == null) {
            startSize = new int[]{start.width, start.height};
        }
        start.width = (int) (startSize[0] + (end.width - startSize[0]) * fraction);
        start.height = (int) (startSize[1] + (end.height - startSize[1]) * fraction);
        return start;
    }
}
