/*
 * A view that only carries tab settings. The constructor reads android:text, android:icon and
 * android:layout from XML once into final fields, and the view adds no drawing of its own.
 */
package com.cydezo.lib.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.lib.widget.R;

public final class FreeTabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int layoutResId;

    public FreeTabItem(Context context) {
        this(context, null);
    }

    public FreeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FreeTabItem);
        this.text = a.getText(R.styleable.FreeTabItem_android_text);
        this.icon = a.getDrawable(R.styleable.FreeTabItem_android_icon);
        // Falls back to 0 when android:layout is not set.
        this.layoutResId = a.getResourceId(R.styleable.FreeTabItem_android_layout, 0);
        a.recycle();
    }
}
