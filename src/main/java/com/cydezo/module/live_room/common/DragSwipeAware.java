package com.cydezo.module.live_room.common;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

/**
 * Implemented by lists that report item drags and swipes; either listener may be null.
 */
public interface DragSwipeAware {
    /**
     * 设置drag监听器
     *
     * @param listener OnItemDragListener
     * @see OnItemDragListener
     */
    void setOnItemDragListener(@Nullable OnItemDragListener listener);


    /**
     * 设置swipe监听器
     *
     * @param listener OnItemSwipeListener
     * @see OnItemSwipeListener
     */
    void setOnItemSwipeListener(@Nullable OnItemSwipeListener listener);


}
