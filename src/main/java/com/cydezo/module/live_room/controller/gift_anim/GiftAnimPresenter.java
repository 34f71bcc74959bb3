/*
 * Presenter for the gift animation view; on construction it passes the view to the lifecycle
 * presenter base and fetches the room view model scoped to the hosting activity.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * 礼物逻辑处理
 */
public class GiftAnimPresenter extends LifecyclePresenter<GiftAnimContract.View2> implements GiftAnimContract.Presenter2 {

    private final String tag = GiftAnimPresenter.class.getSimpleName();

    private RoomViewModel roomViewModel;

    GiftAnimPresenter(@NonNull GiftAnimContract.View2 view) {
        super(view);
        // The view's context is cast to FragmentActivity, so a view hosted by any other context
        // makes this constructor throw ClassCastException.
        roomViewModel = ViewModelProviders.of(((FragmentActivity) view.getContext())).get(RoomViewModel.class);
    }

}
