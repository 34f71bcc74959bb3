/*
 * Holds the room list behind the swipe switcher and answers which room lies before or after the
 * current one, wrapping around at both ends; the controller builds one for each loaded list of at
 * least two rooms.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.CategorySubBean;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class LiveRoomSwitchList {

    private List<CategorySubBean.LiveRoomInfoBean> rooms;

    public LiveRoomSwitchList(List<CategorySubBean.LiveRoomInfoBean> rooms) {
        this.rooms = rooms;
    }

    private synchronized void loadList(GeneralResponse<ListData<CategorySubBean.LiveRoomInfoBean>> response) {
        rooms = response.data.list;
    }

    /**
     * Finds the current room by matching uid; if it is last or not found (index -1) it wraps to
     * the first, e.g. rooms [A,B,C] with current C at index 2 gives A. Needs a non-empty list.
     */
    public synchronized CategorySubBean.LiveRoomInfoBean next(NewRoomInfoModel now) {
        int index = -1;
        for (int i = 0; i < rooms.size(); i++) {
            if (now.uid == rooms.get(i).uid) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < rooms.size() - 1) {
            return rooms.get(index + 1);
        } else
            return rooms.get(0);
    }

    public void remove(NewRoomInfoModel now) {
        if (null != rooms) {
            if (rooms.contains(now)) {
                rooms.remove(now);
            }
        }
    }

    /**
     * Mirror of next: current at index 0 or not found (-1) gives the last room, so with [A,B,C]
     * and current A the result is C.
     */
    public synchronized CategorySubBean.LiveRoomInfoBean previous(NewRoomInfoModel currentRoomInfo) {
        int index = -1;
        for (int i = 0; i < rooms.size(); i++) {
            if (currentRoomInfo.uid == rooms.get(i).uid) {
                index = i;
                break;
            }
        }
        if (index < rooms.size() && index > 0) {
            return rooms.get(index - 1);
        } else
            return rooms.get(rooms.size() - 1);
    }

    public List<CategorySubBean.LiveRoomInfoBean> getRooms() {
        return rooms;
    }
}
