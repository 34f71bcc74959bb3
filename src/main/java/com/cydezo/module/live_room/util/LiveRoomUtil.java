package com.cydezo.module.live_room.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;

/**
 * Room values for pages opened from inside a room.
 */
public class LiveRoomUtil {

    /**
     * The id of the room the context shows, "0" outside a room.
     */
    public static String getFuid(Context context) {
        if (context instanceof FragmentActivity) {
            return String.valueOf(ViewModelProviders.of((FragmentActivity) context).get(RoomViewModel.class).getRoomId());
        }
        return "0";
    }
}
