/*
 * Keeps the room ids set by the host, makes the view active on the first start, and fetches the
 * room's activities for the banner. Request results arrive on the main thread through an
 * ApiCallback bound to the activity's BaseViewModel. The fans medal is read from the
 * activity-scoped RoomViewModel. Both of these rely on the view being a BaseController.
 */
package com.cydezo.module.live_room.controller.action.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.sh.sc.session.model.LiveRoomLunboInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.shanggou.live.models.RoomFansMedalBean;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter of a room's action area: loads the room's activities for the banner.
 */
public class BaseActionPresenter<V extends BaseActionContract.View> extends LifecyclePresenter<V> implements BaseActionContract.Presenter {

    /**
     * Position of the activities shown in a viewer's room.
     */
    static final int ROOM_ACTION_POS = 1;

    /**
     * These stay 0 until their setters run. fetchActions sends roomUid as it is at call time, so
     * set it first.
     */
    protected int roomUid;
    protected int roomNo;
    protected int categoryId;

    public BaseActionPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * Guards start() so onActive runs at most once per presenter, however often start() is called.
     */
    private boolean active;

    /**
     * The first start makes the view active (it then follows the room info); later starts do
     * nothing.
     */
    @Override
    public void start() {
        if (!active) {
            active = true;
            view.onActive();
        }
    }

    @Override
    public void setRoomUid(int roomUid) {
        this.roomUid = roomUid;
    }

    @Override
    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    @Override
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void fetchActions() {
        // Position 1 and the current roomUid pick which activities are loaded.
        ApiFactory.create(ApiServiceQM.class).getLiveRoomLunbo(ROOM_ACTION_POS, roomUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveRoomLunboInfo>>(viewModel()) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveRoomLunboInfo> response) {
                        // No activities leaves the banner as it is.
                        if (response.data != null && response.data.list != null && !response.data.list.isEmpty()) {
                            view.showBanner(response.data.list);
                        }
                    }
                });
    }

    @Override
    public RoomFansMedalBean getFansMedal() {
        // The activity-scoped RoomViewModel is one instance per activity, so each controller of
        // the room reads the same medal. A view that is not a BaseController throws
        // ClassCastException here.
        return ViewModelProviders.of(((BaseController<?>) view).getActivity2()).get(RoomViewModel.class).getFansMedal();
    }

    private BaseViewModel viewModel() {
        // Hands the callback the activity's BaseViewModel.
        return BaseViewModel.get(((BaseController<?>) view).getActivity2());
    }
}
