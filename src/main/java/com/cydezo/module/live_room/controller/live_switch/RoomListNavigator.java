/*
 * Same wrap-around previous/next lookup as the switch list, but over full room models matched by
 * indexOf, and so by the models' equals, and tolerant of a null or empty list.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.cydezo.biz.core.model.NewRoomInfoModel;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class RoomListNavigator {

    private List<NewRoomInfoModel> rooms;


    public RoomListNavigator(List<NewRoomInfoModel> rooms) {
        this.rooms = rooms;
    }

    private synchronized void loadList(GeneralResponse<ListData<NewRoomInfoModel>> response) {
        rooms = response.data.list;
    }

    /**
     * With a null or empty list the current room comes back unchanged; otherwise last or unknown
     * wraps to the first, e.g. [A,B] with current B gives A.
     */
    public synchronized NewRoomInfoModel next(NewRoomInfoModel now) {
        if (rooms != null && rooms.size() > 0) {
            int index = rooms.indexOf(now);
            if (index >= 0 && index < rooms.size() - 1) {
                return rooms.get(index + 1);
            } else
                return rooms.get(0);
        }
        return now;
    }

    public void remove(NewRoomInfoModel now){
        if(null!=rooms){
            if(rooms.contains(now)){
                rooms.remove(now);
            }
        }
    }

    /**
     * Index 0 or not found wraps to the last room, e.g. [A,B] with current A gives B; a null or
     * empty list returns the argument itself.
     */
    public synchronized NewRoomInfoModel previous(NewRoomInfoModel currentRoomInfo) {
        if (rooms != null && rooms.size() > 0) {
            int index = rooms.indexOf(currentRoomInfo);
            if (index < rooms.size() && index > 0) {
                return rooms.get(index - 1);
            } else
                return rooms.get(rooms.size() - 1);
        }
        return currentRoomInfo;
    }

    public List<NewRoomInfoModel> getRooms() {
        return rooms;
    }
}
