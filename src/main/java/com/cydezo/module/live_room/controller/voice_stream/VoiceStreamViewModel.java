/*
 * Holds LiveData for room info, loading state and linked users, each created on first use, and
 * wraps link API requests as Observables. Each wrapper takes the LinkApi call, passes the
 * subscription's Disposable to the base class add when it is subscribed, and delivers results on
 * the Android main thread. Callers can therefore update views directly in their subscribers.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.LinkUserStatus;
import la.shanggou.live.models.LiveCategory;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;
import com.sh.sc.session.model.LiveCloseInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

public class VoiceStreamViewModel extends BaseViewModel {

    private MutableLiveData<NewRoomInfoModel> roomInfo;
    private MutableLiveData<Boolean> loadingState;
    private MutableLiveData<List<User>> linkedUsers;


    /**
     * Passes the category id straight to fetchLiveCategories.
     */
    public Observable<GeneralResponse<LiveCategory>> fetchLinkCategory(int category) {
        return LinkApi.getInstance().fetchLiveCategories(category)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each getter creates its LiveData on the first call and returns that same instance
     * afterwards, so observers and setters share it; none sets an initial value.
     */
    public MutableLiveData<List<User>> getLinkedUsers() {
        if (linkedUsers == null) {
            linkedUsers = new MutableLiveData<>();
        }
        return linkedUsers;
    }

    public MutableLiveData<NewRoomInfoModel> getRoomInfo() {
        if (roomInfo == null) {
            roomInfo = new MutableLiveData<>();
        }
        return roomInfo;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        if (loadingState == null) {
            loadingState = new MutableLiveData<>();
        }
        return loadingState;
    }


    /**
     * Calls LinkApi.createLink2 with the room id and uid.
     */
    public Observable<GeneralResponse<LinkRoomData>> requestLinkRoom(
            int roomId, int uid) {
        return LinkApi.getInstance().createLink2(roomId, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to LinkApi.deleteLink2; the response carries no typed payload.
     */
    public Observable<GeneralResponse> changeLinkState(int roomId, int uid) {
        return LinkApi.getInstance().deleteLink2(roomId, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Delegates to fetchLinkAcceptList; the users arrive wrapped in ListData.
     */
    public Observable<GeneralResponse<ListData<User>>> fetchLinkUsers(int roomId, int type) {
        return LinkApi.getInstance().fetchLinkAcceptList(roomId, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * VoiceStreamController calls this after microphone permission is granted, with the current
     * uid and type 3.
     */
    public Observable<GeneralResponse<LinkStreamInfoBean>> fetchStreamInfo(int uid, int type) {
        return LinkApi.getInstance().fetchLinkStreamInfo(uid, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Passes all seven arguments to LinkApi.startLive2 in the same order.
     */
    public Observable<GeneralResponse<NewRoomInfoModel>> updateRoomInfo(int cate1Id, int cate2Id,
                                                                 int openLink, List<String> ids,
                                                                 String notice, String title, int roomType) {
        return LinkApi.getInstance().startLive2(cate1Id, cate2Id, openLink,
                ids, notice, title, roomType)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Delegates to applyLink3 with the channel id and uid.
     */
    public Observable<GeneralResponse<ApplyLinkResult>> applyLink(int channelId, int myUid) {
        return LinkApi.getInstance().applyLink3(channelId, myUid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<GeneralResponse<LinkUserStatus>> fetchLinkStatus(int uid) {
        return LinkApi.getInstance().fetchLinkUserStatus(uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<GeneralResponse<LiveStreamData>> fetchLiveStream(int roomId) {
        return LinkApi.getInstance().fetchLiveStream(roomId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Delegates to acceptLink2 with uid and state.
     */
    public Observable<GeneralResponse> updateLinkState(int uid, int state) {
        return LinkApi.getInstance().acceptLink2(uid, state)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Passes room id, mic value, video value and uid to updateLinkMuteStatus2.
     */
    public Observable<GeneralResponse> updateLinkSettings(int roomId, int mic, int video,
                                                   int uid) {
        return LinkApi.getInstance().updateLinkMuteStatus2(roomId, mic, video, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Delegates to cancelLink2 with uid and state.
     */
    public Observable<GeneralResponse> setMicState(int uid, int state) {
        return LinkApi.getInstance().cancelLink2(uid, state)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Delegates to closeLink2 with room id and uid.
     */
    public Observable<GeneralResponse> muteUser(int roomId, int uid) {
        return LinkApi.getInstance().closeLink2(roomId, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Passes all four arguments to updateLinkApplyStatus2 in order.
     */
    public Observable<GeneralResponse> inviteUser(int uid, int voiceState, int voiceSwitch, int uid2) {
        return LinkApi.getInstance().updateLinkApplyStatus2(uid, voiceState, voiceSwitch, uid2)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Delegates to fetchLinkApplyNobleList.
     */
    public Observable<GeneralResponse<VoiceLinkData>> fetchVoiceLink(int uid) {
        return LinkApi.getInstance().fetchLinkApplyNobleList(uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Delegates to fetchLinkApplyList with uid, noble value and room id.
     */
    public Observable<GeneralResponse<VoiceLinkData>> joinVoiceLink(int uid, int noble, int roomId) {
        return LinkApi.getInstance().fetchLinkApplyList(uid, noble, roomId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * retry(2) resubscribes the API call up to two more times on error, so there are at most three
     * attempts. Because doOnSubscribe sits below retry, add runs once per subscriber, not once per
     * attempt.
     */
    public Observable<GeneralResponse<LiveCloseInfo>> fetchCloseInfo() {
        return LinkApi.getInstance().closeLive2()
                .retry(2)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
