/*
 * Bridges view and view model: loadList fetches the switch list and hands it to the view, or logs
 * the error and tells the view, which may call loadList again once.
 */
package com.cydezo.module.live_room.controller.live_switch;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.model.CategorySubBean;

import java.util.List;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public class LiveSwitchPresenter extends LifecyclePresenter<LiveSwitchContract.View2> implements LiveSwitchContract.Presenter2 {
    private static final String TAG = "LiveSwitchPresenter";
    private LiveSwitchViewModel viewModel;

    LiveSwitchPresenter(@NonNull LiveSwitchContract.View2 view) {
        super(view);
        // Scoped to the view's activity, so presenters created in that activity share one view
        // model instance.
        viewModel = ViewModelProviders.of(view.getActivity2()).get(LiveSwitchViewModel.class);
    }

    @Override
    public void loadList(int roomId) {
        viewModel.fetchLiveSwitchList(roomId).subscribe(new ApiCallback<List<CategorySubBean.LiveRoomInfoBean>>() {
            @Override
            public void onSuccess(@NonNull List<CategorySubBean.LiveRoomInfoBean> o) {
                // Results arrive on the main thread, as set by the view model, so the view can
                // update widgets directly.
                view.showRooms(o);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.error(TAG, e);
                view.showLoadError();
            }
        });
    }
}
