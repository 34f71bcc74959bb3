/*
 * Wraps the voice-link and live-session HTTP endpoints as RxJava Observables for the rest of this
 * package. Each method builds a service interface through ApiFactory, either ApiServiceSY or
 * ApiServiceQM, passes its arguments straight through and returns the resulting Observable.
 * Subscribing, thread scheduling and error handling are left to the caller. No state is kept
 * besides the single shared instance, and the request methods are package-private, so only classes
 * in this package can issue these requests.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.LinkUserStatus;
import la.shanggou.live.models.LiveCategory;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;
import com.sh.sc.session.model.LiveCloseInfo;

import io.reactivex.Observable;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class LinkApi {
    /**
     * Returns the one shared instance. The holder class is loaded, and the instance built, only on
     * the first call, and JVM class initialization makes concurrent first callers see that same
     * single instance.
     */
    public static LinkApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to reach the wrapper.
     */
    private LinkApi() { }

    Observable<GeneralResponse<NewRoomInfoModel>> startLive2(int cid, int platformCategoryId, int liveType, List<String> tags, String notice, String imei, int audioStyle) {
        return ApiFactory.create(ApiServiceSY.class).startLive(cid, platformCategoryId, liveType, tags, notice, imei, audioStyle);
    }

    Observable<GeneralResponse<ApplyLinkResult>> applyLink3(int cid, int type) {
        return ApiFactory.create(ApiServiceSY.class).applyLink(cid, type);
    }

    Observable<GeneralResponse> cancelLink2(int cid, int type) {
        return ApiFactory.create(ApiServiceSY.class).cancelLink(cid, type);
    }

    Observable<GeneralResponse> closeLink2(int cid, int type) {
        return ApiFactory.create(ApiServiceSY.class).closeLink(cid, type);
    }

    Observable<GeneralResponse> acceptLink2(int cid, int uid) {
        return ApiFactory.create(ApiServiceSY.class).acceptLink(cid, uid);
    }

    /**
     * Status, accept-list, stream-info, delete and update calls go through ApiServiceQM. Link
     * apply, cancel, close, accept and create, and live start and close, go through ApiServiceSY.
     * Moving a call between the two changes which service definition builds the request.
     */
    Observable<GeneralResponse<LinkUserStatus>> fetchLinkUserStatus(int cid) {
        return ApiFactory.create(ApiServiceQM.class).getLinkUserStatus(cid);
    }

    Observable<GeneralResponse<ListData<User>>> fetchLinkAcceptList(int cid, int p) {
        return ApiFactory.create(ApiServiceQM.class).getLinkAcceptList(cid, p);
    }

    Observable<GeneralResponse<VoiceLinkData>> fetchLinkApplyList(int p, int cid, int level) {
        Observable<GeneralResponse<VoiceLinkData>> result;
        result = ApiFactory.create(ApiServiceSY.class).getLinkApplyList();
        return result;
    }

    Observable<GeneralResponse<LinkRoomData>> createLink2(int cid, int alive) {
        return ApiFactory.create(ApiServiceSY.class).createLink(cid, alive);
    }

    /**
     * Its response type is the one LinkStreamObserver handles.
     */
    Observable<GeneralResponse<LinkStreamInfoBean>> fetchLinkStreamInfo(int cid, int alive) {
        return ApiFactory.create(ApiServiceQM.class).getLinkStreamInfo(cid, alive);
    }

    Observable<GeneralResponse<LiveCategory>> fetchLiveCategories(int cid) {
        return ApiFactory.create(ApiServiceSY.class).getLiveCategoryList(cid);
    }

    Observable<GeneralResponse<LiveStreamData>> fetchLiveStream(int cid) {
        return ApiFactory.create(ApiServiceSY.class).getLiveStream(cid);
    }

    Observable<GeneralResponse> deleteLink2(int cid, int channel) {
        return ApiFactory.create(ApiServiceQM.class).deleteLink(cid, channel);
    }

    /**
     * Arguments are forwarded in the order alive, channel, accept, user_id. Unlike the mute update
     * below, no cid is sent.
     */
    Observable<GeneralResponse> updateLinkApplyStatus2(int alive, int channel, int accept, int user_id) {
        return ApiFactory.create(ApiServiceQM.class).updateLinkApplyStatus(alive, channel, accept, user_id);
    }

    Observable<GeneralResponse> updateLinkMuteStatus2(int cid, int uid, int channel, int mute) {
        return ApiFactory.create(ApiServiceQM.class).updateLinkMuteStatus(cid, uid, channel, mute);
    }

    Observable<GeneralResponse<LiveCloseInfo>> closeLive2() {
        return ApiFactory.create(ApiServiceSY.class).closeLive();
    }

    Observable<GeneralResponse<VoiceLinkData>> fetchLinkApplyNobleList(int cid) {
        return ApiFactory.create(ApiServiceSY.class).getLinkApplayNobleList(cid);
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when this nested class is first
     * touched, and only getInstance touches it.
     */
    private static class InstanceHolder {
        static LinkApi INSTANCE = new LinkApi();
    }
}
