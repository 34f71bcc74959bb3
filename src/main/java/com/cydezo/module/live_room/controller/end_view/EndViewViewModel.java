/*
 * Supplies the end-screen UI with its two requests, the recommendation list and the follow call,
 * both taken from the repository singleton. The controller and FollowClickListener subscribe and
 * change views in their callbacks, so results must arrive on the main thread.
 */
package com.cydezo.module.live_room.controller.end_view;

import com.cydezo.module.live_room.model.CategorySubBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class EndViewViewModel extends BaseViewModel {
    public Observable<GeneralResponse<List<CategorySubBean.LiveRoomInfoBean>>> loadEndingRecList() {
        // Both calls pass their subscription to add when subscribed, and deliver results through
        // the scheduler from AndroidSchedulers.mainThread().
        return EndViewRepository.getInstance().getEndingRecList2().doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> followAnchor(int uid) {
        return EndViewRepository.getInstance().follow2(uid).doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }
}
