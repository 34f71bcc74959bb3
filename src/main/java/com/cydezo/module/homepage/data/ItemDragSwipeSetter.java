/*
 * Lets a component receive drag and swipe listeners from the adapter library; both setters accept
 * null.
 */
package com.cydezo.module.homepage.data;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

public interface ItemDragSwipeSetter {
    void setOnItemDragListener(@Nullable OnItemDragListener listener);
    void setOnItemSwipeListener(@Nullable OnItemSwipeListener listener);
}
