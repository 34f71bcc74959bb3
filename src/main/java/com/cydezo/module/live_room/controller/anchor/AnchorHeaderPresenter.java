/*
 * Drives the anchor header from its view model and two event buses. loadAnchorInfo observes the
 * cached anchor-info LiveData and pushes each successful result to the view; resume and certain
 * events run it again. Follow and unfollow requests go through the view model. On success they
 * refresh the info, update UserInfoCache and post a StateEvent on the default EventBus; on failure
 * they reset the button. The presenter stays registered on the top event bus between create and
 * destroy, and on the default bus between registerEventBus and unregisterEventBus.
 */
package com.cydezo.module.live_room.controller.anchor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.core.bean.CodeEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract.AnchorHeaderActions;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract.AnchorHeaderView;
import com.sh.sc.session.model.AnchorInfoModel;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;
import tv.fennevel.cache.ApiLiveObserver;

public class AnchorHeaderPresenter extends LifecyclePresenter<AnchorHeaderView> implements AnchorHeaderActions {

    public AnchorHeaderPresenter(@NonNull AnchorHeaderView view) {
        super(view);
    }

    @Override
    public void loadAnchorInfo() {
        // The activity is the lifecycle owner, so the observer stops getting results once the
        // activity is destroyed.
        view.getViewModel().getAnchorInfoLiveData().observe(view.getActivity2(), new ApiLiveObserver<GeneralResponse<AnchorInfoModel>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<AnchorInfoModel> response) {
                view.setAnchorInfo(response.data);
            }

            @Override
            public boolean intercept(@NonNull GeneralResponse<AnchorInfoModel> response) {
                // A failed answer carries no anchor, so the header keeps what it shows.
                return true;
            }
        });
    }

    @Override
    public void create() {
        super.create();
        // Paired with the unregister in destroy, so top-bus events arrive only between the two.
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        RoomViewModel model = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
        // Only events whose state equals this room's id change the button; for example
        // StateEvent(true, 123) in room 123 shows it as followed.
        if (event.state == model.getRoomId()) {
            view.setFollowButtonState(event.flag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardBuySuccess(CodeEvent event) {
        // Follows the anchor directly, then refreshes the info and broadcasts the new state, the
        // same as a successful toggleFollow(true) but without a toast.
        view.getViewModel().follow().subscribe(new ApiCallback<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> responses) {
                view.getViewModel().refresh();
                UserInfoCache.addFollowedUser(new User(view.getViewModel().getAnchorId()));
                EventBus.getDefault().post(new StateEvent(true, view.getViewModel().getAnchorId()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent switchStateEvent) {
        //刷新主播的信息
        if (switchStateEvent.flag) {
            loadAnchorInfo();
        }
    }

    @Override
    public void resume() {
        loadAnchorInfo();
    }

    @Override
    public void registerEventBus() {
        // greenrobot EventBus throws if the same subscriber registers twice, so the check makes
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEventBus() {
        // Skips the call when not registered, so it can be called any number of times.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void toggleFollow(boolean follow) {
        // The button is usually changed before the request, so each failure path puts it back:
        // false after a failed follow, true after a failed unfollow.
        if (follow) {
            view.getViewModel().follow().subscribe(new ApiCallback<GeneralResponse<Object>>() {
                @Override
                public void onFail(Throwable e) {
                    ErrorHandler.showServiceError(e, "关注失败");
                    view.setFollowButtonState(false);
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<Object> responses) {
                    ToastUtils.showNormal("关注成功");
                    view.getViewModel().refresh();
                    UserInfoCache.addFollowedUser(new User(view.getViewModel().getAnchorId()));
                    // This presenter also receives the event on the default bus if
                    // registerEventBus has run.
                    EventBus.getDefault().post(new StateEvent(true, view.getViewModel().getAnchorId()));
                }
            });
        } else {
            view.getViewModel().unfollow().subscribe(new ApiCallback<GeneralResponse<Object>>() {
                @Override
                public void onFail(Throwable e) {
                    ErrorHandler.showServiceError(e, "取消关注失败");
                    view.setFollowButtonState(true);
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<Object> responses) {
                    ToastUtils.showNormal("已取消关注");
                    view.getViewModel().refresh();
                    UserInfoCache.removeFollowedUser(new User(view.getViewModel().getAnchorId()));
                    EventBus.getDefault().post(new StateEvent(false, view.getViewModel().getAnchorId()));
                }
            });
        }
    }


    @Override
    public void handleFollowClick(boolean isFollow) {
        // An already followed anchor only refreshes its follow display and sends no unfollow.
        // Otherwise the button shows followed at once and a follow request is sent; a failure sets
        // it back to false.
        if (isFollow) {
            view.refreshFollowState();
        } else {
            view.setFollowButtonState(true);
            toggleFollow(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorFollowEvent event) {
        // Only type 1 reloads the anchor info; other types are ignored.
        if (event.type == 1) {
            loadAnchorInfo();
        }
    }
}
