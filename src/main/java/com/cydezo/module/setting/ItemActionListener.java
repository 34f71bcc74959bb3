/*
 * Callback that receives adapter positions for swiped rows and drag moves from
 * BlacklistTouchCallback.
 */
package com.cydezo.module.setting;

public interface ItemActionListener {
    void onItemSwiped(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
