/*
 * Carries out seed requests for the view. Claims and status lookups go through the activity-scoped
 * SeedViewModel, and their results go back to the view. Between create and destroy it is
 * registered on the default EventBus. A switch-state event, or a follow event of type 1, makes it
 * refresh the status.
 */
package com.cydezo.module.live_room.controller.seed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.module.live_room.controller.seed.SeedContract.Presenter2;
import com.cydezo.module.live_room.controller.seed.SeedContract.View2;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public class SeedPresenter extends LifecyclePresenter<View2> implements Presenter2 {
    private SeedViewModel viewModel;
    public SeedPresenter(@NonNull View2 view) {
        super(view);
        // The view model is looked up through the view's activity, so one SeedViewModel is shared
        // per activity.
        viewModel = ViewModelProviders.of(view.getActivity()).get(SeedViewModel.class);
    }

    @Override
    public void create() {
        super.create();
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchSeed() {
        viewModel.loadSeed().subscribe(new ApiCallback<GeneralResponse<SeedFetchModel>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // After a failed claim the status is requested again, so the widget shows the
                // server's current state.
                ErrorHandler.showDefaultError(e);
                // 再次获取状态数据
                getSeedInfo();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<SeedFetchModel> response) {
                // A success with no data is ignored, leaving the widget as it was.
                if (response.data != null) {
                    view.showFetchResult(response.data);
                }
            }
        });
    }

    @Override
    public void getSeedInfo() {
        viewModel.loadSeedInfo().subscribe(new ApiCallback<GeneralResponse<SeedInfoModel>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // Only this exact failure message switches the widget to the finished state; any
                // other failure is left to the base callback.
                if ("当日已领完".equals(e.getMessage())) {
                    view.showFinished();
                }
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<SeedInfoModel> response) {
                // data may be null, which showSeedInfo treats as a reset.
                view.showSeedInfo(response.data);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {
        getSeedInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorFollowEvent event) {
        if (event.type == 1) {
            getSeedInfo();
        }
    }
}
