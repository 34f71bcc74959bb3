/*
 * Turns the repository's wrapped response into the plain room list for the presenter, delivered on
 * the Android main thread.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.cydezo.module.live_room.model.CategorySubBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import tv.fennevel.arch.BaseViewModel;

public class LiveSwitchViewModel extends BaseViewModel {

    /**
     * @param roomId 直播间ID
     */
    public Observable<List<CategorySubBean.LiveRoomInfoBean>> fetchLiveSwitchList(int roomId) {
        // Each subscription is handed to the base class's add as it starts, before results are
        // switched to the main thread.
        return LiveSwitchRepository.getInstance().fetchLiveSwitch(roomId)
                .map(allRooms -> {
                    // A null data field is raised as an error, so the presenter's onFail path runs
                    // instead of showRooms getting null.
                    List<CategorySubBean.LiveRoomInfoBean> rooms = allRooms.data;
                    if (rooms != null) {
                        return rooms;
                    } else {
                        throw new Exception("getLiveSwitchListData error");
                    }
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
