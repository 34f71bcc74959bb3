/*
 * Bottom "more" menu that lists LiveRoomInfo items in the MenuListDialog grid and passes a tapped
 * item to an outside listener. Each item is labelled with its room title, or with its category
 * name when the title is null.
 */
package com.cydezo.module.live_room.dialog;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cydezo.module.live_room.w.LiveRoomInfo;

import java.util.List;

/**
 * The bottom menu's "more" dialog: private messages, noble, share and activity entries.
 */
public class BottomMenuDialog extends MenuListDialog<LiveRoomInfo> {

    public interface OnItemClickListener {
        void onItemClick(LiveRoomInfo liveRoomInfo);
    }

    /**
     * With no listener set, a tap on an item does nothing and the dialog stays open.
     */
    private OnItemClickListener listener;

    public BottomMenuDialog(@NonNull Context context, @LayoutRes int layoutId, List<LiveRoomInfo> items) {
        super(context, layoutId, items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setHasUnread(boolean hasUnread) {
        // Shows or hides the base class's unread dot, if the layout has one.
        showUnreadDot(hasUnread);
    }

    @Override
    protected String nameOf(LiveRoomInfo item) {
        return item.roomTitle != null ? item.roomTitle : item.cateName;
    }

    @Override
    protected void onItemClick(LiveRoomInfo item) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
