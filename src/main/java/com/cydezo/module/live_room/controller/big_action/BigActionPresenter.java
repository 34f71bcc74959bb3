package com.cydezo.module.live_room.controller.big_action;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.BigActionModel;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Fetches the room's activity campaign through the activity-scoped RoomViewModel and passes
 * successful results to the view. A response is rendered only when errno is 0, and other errno
 * values are dropped without notice. A failure is logged under the class name after the base
 * callback handles it.
 */
public class BigActionPresenter extends LifecyclePresenter<BigActionContract.View2> implements BigActionContract.Presenter2 {
    private final String tag = BigActionPresenter.class.getSimpleName();

    BigActionPresenter(@NonNull BigActionContract.View2 view) {
        super(view);
    }

    @Override
    public void getBigAction(int roomId, int categoryId) {
        // Looked up through the view's activity on each call, so it is the same instance the
        // controller uses.
        RoomViewModel viewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
        viewModel.fetchBigAction(roomId, categoryId).subscribe(new ApiCallback<BigActionModel>() {
            @Override
            public void onSuccess(@NonNull BigActionModel model) {
                if (model.errno == 0) {
                    view.renderBigAction(model);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                Logger.error(tag, throwable);
            }
        });
    }
}
