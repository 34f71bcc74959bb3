/*
 * Contract for handing item drag and swipe listeners from the com.chad adapter library to an
 * implementer; both parameters are marked nullable.
 */
package com.cydezo.module.userpage.holder;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

public interface DragSwipeSetter {
    /**
     * 拖拽
     *
     * @param listener
     */
    void setOnItemDragListener(@Nullable OnItemDragListener listener);

    /**
     * 滑动
     *
     * @param listener
     */
    void setOnItemSwipeListener(@Nullable OnItemSwipeListener listener);
}
