/*
 * Subclasses NestedScrollView without adding behaviour. Both constructors pass straight through;
 * the attribute constructor is the one used when the view is inflated from layout XML.
 */
package com.cydezo.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll container of the live list page.
 */
public class LiveNestedScrollView extends NestedScrollView {

    public LiveNestedScrollView(Context context) {
        super(context);
    }

    public LiveNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
