/*
 * Holds the danmu panel's shared state for observers. The color config, medal status, room-join
 * response and trumpet count each live in a LiveData, and a plain flag records whether danmu is
 * enabled. Each get...Data method creates its holder on first call, so observers and writers share
 * one instance. The matching value getters read a holder without creating it. fetchMedalStatus
 * only builds the medal request stream, and the caller must subscribe to start it.
 */
package com.cydezo.module.live_room.controller.danmu;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.module.live_room.controller.action.base.MedalStatusProvider;
import com.sh.sc.session.model.TrumpetCountModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import la.shanggou.live.proto.gateway.RoomJoinResp;

import tv.fennevel.arch.BaseViewModel;

public class DanmuViewModel extends BaseViewModel {

    private MutableLiveData<DanmuColorConfigModel> danmuColorConfigData;
    private MutableLiveData<MedalStatusModel> medalStatusData;
    private MutableLiveData<RoomJoinResp> roomJoinRespData;
    private MutableLiveData<TrumpetCountModel.DataBean> trumpetCountData;
    private boolean danmuEnabled;

    public MutableLiveData<DanmuColorConfigModel> getDanmuColorConfigData() {
        if (danmuColorConfigData == null) {
            danmuColorConfigData = new MutableLiveData<>();
        }
        return danmuColorConfigData;
    }

    /**
     * Returns null when the holder has not been created yet and also when it holds no value.
     */
    public DanmuColorConfigModel getDanmuColorConfig() {
        return danmuColorConfigData == null ? null : danmuColorConfigData.getValue();
    }

    /**
     * On subscribe, the Disposable goes to the inherited add. Results are delivered on the Android
     * main thread, so subscribers may touch views directly.
     */
    public Observable<MedalStatusModel> fetchMedalStatus() {
        return MedalStatusProvider.getInstance().requestMedalStatus()
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public MutableLiveData<MedalStatusModel> getMedalStatusData() {
        if (medalStatusData == null) {
            medalStatusData = new MutableLiveData<>();
        }
        return medalStatusData;
    }

    public MedalStatusModel getMedalStatus() {
        return medalStatusData == null ? null : medalStatusData.getValue();
    }

    public MutableLiveData<RoomJoinResp> getRoomJoinRespData() {
        if (roomJoinRespData == null) {
            roomJoinRespData = new MutableLiveData<>();
        }
        return roomJoinRespData;
    }

    public RoomJoinResp getRoomJoinResp() {
        return roomJoinRespData == null ? null : roomJoinRespData.getValue();
    }

    public MutableLiveData<TrumpetCountModel.DataBean> getTrumpetCountData() {
        if (trumpetCountData == null) {
            trumpetCountData = new MutableLiveData<>();
        }
        return trumpetCountData;
    }

    /**
     * Returns an empty DataBean only while the holder has never been created. Once it exists, the
     * stored value is returned as it is, and that value may be null.
     */
    public TrumpetCountModel.DataBean getTrumpetCount() {
        return trumpetCountData == null ? new TrumpetCountModel.DataBean() : trumpetCountData.getValue();
    }

    public boolean isDanmuEnabled() {
        return danmuEnabled;
    }

    public void setDanmuEnabled(boolean danmuEnabled) {
        this.danmuEnabled = danmuEnabled;
    }
}
