/*
 * Contract for attaching item drag and swipe listeners from the adapter library; either listener
 * may be null.
 */
package com.sh.sc.friend.holder;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

public interface DraggableListenerImpfE {

    void setOnItemDragListener(@Nullable OnItemDragListener listener);

    void setOnItemSwipeListener(@Nullable OnItemSwipeListener listener);
}
