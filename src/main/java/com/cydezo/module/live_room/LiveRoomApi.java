/*
 * Gathers the live room's server API calls behind one facade: each method builds a service proxy
 * with ApiFactory.create and forwards its arguments to one endpoint, returning that endpoint's
 * RxJava Observable unchanged. Three service interfaces are used. ApiServiceSY serves most room,
 * user, link, medal and guessing calls, ApiServiceQM serves room info, tasks, the portal list and
 * play-with data, and ApiServiceUData serves the configuration lookups that take a parameter map.
 * No state is kept besides the singleton itself, so calls can be made in any order, and threading
 * and subscription are left to the caller.
 */
package com.cydezo.module.live_room;

import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.api_service.ApiServiceUData;
import com.cydezo.module.live_room.model.ActivityBannerTxt;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.GuessBetResult;
import com.cydezo.module.live_room.model.PortalListResponse;
import com.cydezo.module.live_room.model.RichInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.SingleFansMedalBean;
import com.sh.sc.session.model.AnchorVodList;
import com.sh.sc.session.model.FansMedalConfigBean;
import com.sh.sc.session.model.LiveRoomTasksBean;
import com.sh.sc.session.model.MedalConfigBean;
import com.sh.sc.session.model.MountModel;
import com.sh.sc.session.model.NobleOpenAnimationBean;
import com.sh.sc.session.model.NobleWelcomeBean;
import com.sh.sc.session.model.RoomLottoResultModel;
import com.sh.sc.session.model.SceneAnimationConfigBean;
import com.sh.sc.session.model.StickerSetModel;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.NewDanmuHistoryModel;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import la.shanggou.live.models.BagInfo;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.UpgradeInfo;
import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class LiveRoomApi {

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and so builds the one instance, only on
     * the first getInstance call, and class initialization makes that creation thread-safe without
     * locking.
     */
    private static class SingletonHolder {
        static LiveRoomApi instance = new LiveRoomApi();
    }

    /**
     * Every call returns the same instance; the class has no instance fields, so the instance only
     * serves as a handle to the fetch methods.
     */
    public static LiveRoomApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so that the only instance comes from SingletonHolder.
     */
    private LiveRoomApi() {
    }

    /**
     * Static shortcut that hands callers an ApiServiceSY proxy directly, for endpoints not wrapped
     * here; it is built through the same factory call the methods below use.
     */
    public static ApiServiceSY getService() {
        return ApiFactory.create(ApiServiceSY.class);
    }

    /**
     * All four arguments go through unchanged; unlike most calls here, the result is a bare
     * AnchorVodList rather than a GeneralResponse wrapper.
     */
    Observable<AnchorVodList> fetchAnchorVodList(String anchorId, int line, int limit, int needSub) {
        return ApiFactory.create(ApiServiceSY.class).getAnchorVodList(anchorId, line, limit, needSub);
    }

    Observable<GeneralResponse<BagInfo>> fetchBagInfo(int len, String typeId, int propType) {
        return ApiFactory.create(ApiServiceSY.class).getBagInfo(len, propType);
    }

    Observable<GeneralResponse> fetchSend() {
        return ApiFactory.create(ApiServiceSY.class).getSend("");
    }

    /**
     * Mind the argument order: roomId comes first here, while fetchUserInfo below takes linkId
     * first.
     */
    Observable<GeneralResponse<ListData<User>>> fetchOnlineUsers(int roomId, int linkId) {
        return ApiFactory.create(ApiServiceSY.class).getOnlineUsers(roomId, linkId);
    }

    Observable<GeneralResponse<User>> fetchUserInfo(int linkId, int roomId) {
        return ApiFactory.create(ApiServiceSY.class).getUserInfo(linkId, roomId);
    }

    /**
     * Uses the raw GeneralResponse type, as do fetchSend, exchangeGoldIngot, cancelLink, closeLink
     * and guessBank, so no typed payload is declared for the result.
     */
    Observable<GeneralResponse> quitLink(int roomId, int linkId) {
        return ApiFactory.create(ApiServiceSY.class).quitLink(roomId, linkId);
    }

    /**
     * Only the link id is sent; no room id is needed to list the noble applicants.
     */
    Observable<GeneralResponse<VoiceLinkData>> fetchLinkApplyNobleList(int linkId) {
        return ApiFactory.create(ApiServiceSY.class).getLinkApplayNobleList(linkId);
    }

    /**
     * The QM endpoint takes the uid as text, so it is converted with String.valueOf; for example,
     * uid 1024 is sent as "1024".
     */
    Observable<GeneralResponse<ListData<com.cydezo.module.live_room.model.PlayWithBean.DataBean.ListBean>>> fetchPlayWith(int uid) {
        return ApiFactory.create(ApiServiceQM.class).getPlayWith(String.valueOf(uid));
    }

    /**
     * Basic room info comes from ApiServiceQM, while fetchRoomInfoExtend gets the extended info
     * from ApiServiceSY; both are keyed by the same roomId.
     */
    Observable<GeneralResponse<NewRoomInfoModel>> fetchRoomInfo(int roomId) {
        return ApiFactory.create(ApiServiceQM.class).getRoomInfo(roomId);
    }

    Observable<GeneralResponse<NewRoomInfoExtendModel>> fetchRoomInfoExtend(int roomId) {
        return ApiFactory.create(ApiServiceSY.class).getRoomInfoExtend(roomId);
    }

    /**
     * Same int-to-text conversion as fetchPlayWith: roomId 305 is sent as "305".
     */
    Observable<GeneralResponse<LiveRoomTasksBean>> fetchRoomTasks(int roomId) {
        return ApiFactory.create(ApiServiceQM.class).getRoomTasks(String.valueOf(roomId));
    }

    /**
     * 佩戴勋章
     */
    public Observable<GeneralResponse<Object>> wearHonor(int honorId) {
        // Public, like follow and unfollow, so code outside this package can call it; the payload
        // type is plain Object.
        return ApiFactory.create(ApiServiceSY.class).wearHonor(honorId);
    }

    /**
     * 根据roomid添加历史观看
     *
     * @param roomId 房间号id
     */
    Observable<GeneralResponse<Object>> addHisView(int roomId) {
        return ApiFactory.create(ApiServiceSY.class).addHisView(roomId);
    }


    /**
     * 获取当前用户富豪信息
     */
    Observable<GeneralResponse<RichInfo>> fetchRichInfo() {
        return ApiFactory.create(ApiServiceSY.class).getRichInfo();
    }

    /**
     * 关注主播
     */
    public Observable<GeneralResponse<Object>> follow(int roomId) {
        // Takes an int roomId while unfollow takes a String, so a caller holding one form must
        // convert it before undoing a follow.
        return ApiFactory.create(ApiServiceSY.class).follow(roomId);
    }

    /**
     * 获取历史弹幕
     */
    Observable<GeneralResponse<NewDanmuHistoryModel>> fetchDanMuList(int roomId) {
        return ApiFactory.create(ApiServiceSY.class).getDanMuList(roomId);
    }

    /**
     * 获取用户升级信息
     */
    Observable<GeneralResponse<UpgradeInfo>> fetchUpgradeInfo() {
        return ApiFactory.create(ApiServiceSY.class).getUpgradeInfo();
    }

    /**
     * 获取所有粉丝勋章信息
     */
    Observable<GeneralResponse<RoomFansMedalBean>> fetchFansMedal(int anchorId) {
        return ApiFactory.create(ApiServiceSY.class).getFansMedal(anchorId);
    }

    /**
     * 单个粉丝勋章信息
     */
    Observable<GeneralResponse<SingleFansMedalBean>> fetchHonorSingle(int anchorUid) {
        return ApiFactory.create(ApiServiceSY.class).getHonorSingle(anchorUid);
    }

    /**
     * 获取富豪等级信息
     */
    Observable<GeneralResponse<User.Rich>> fetchRich() {
        return ApiFactory.create(ApiServiceSY.class).getRich();
    }

    /**
     * 获取主播粉丝勋章信息
     */
    Observable<GeneralResponse<List<MedalConfigBean>>> fetchMedalConfig(Map<String, String> params) {
        // The params map is handed to the UData endpoint as given. fetchNobleOpen,
        // fetchSceneAnimation, fetchMountData, fetchNobleWelcome and fetchFansMedalConfig follow
        // the same pattern, each returning its service's own list or model type.
        return ApiFactory.create(ApiServiceUData.class).getMedalConfigUdata(params);
    }

    /**
     * 获取大动作配置表
     */
    Observable<BigActionModel> fetchBigAction(int type, int anchorUid) {
        // Returns a bare BigActionModel, so there is no GeneralResponse wrapper to unpack.
        return ApiFactory.create(ApiServiceSY.class).getBigAction(type, anchorUid);
    }

    /**
     * 贵族开通通知
     */
    Observable<GeneralResponse<List<NobleOpenAnimationBean>>> fetchNobleOpen(Map<String, String> params) {
        return ApiFactory.create(ApiServiceUData.class).getNobleOpenUdata(params);
    }

    /**
     * 彩色弹幕列表
     */
    Observable<DanmuColorConfigModel> fetchDanmuColorConfig(int roomId) {
        // The platform argument is fixed to "android"; only the room id varies from call to call.
        return ApiFactory.create(ApiServiceSY.class).getDanmuColorConfig(roomId, "android");
    }

    /**
     * 游戏入口列表
     */
    Observable<GeneralResponse<PortalListResponse>> fetchPortalList(Map<String, String> params) {
        // The parameter map goes to ApiServiceQM here, unlike the other map-taking calls, which go
        // to ApiServiceUData.
        return ApiFactory.create(ApiServiceQM.class).getPortalList(params);
    }

    /**
     * 场景动画管理
     */
    Observable<GeneralResponse<List<SceneAnimationConfigBean>>> fetchSceneAnimation(Map<String, String> params) {
        return ApiFactory.create(ApiServiceUData.class).getSceneAnimationUdata(params);
    }

    /**
     * 取消关注主播
     */
    public Observable<GeneralResponse<Object>> unfollow(String roomId) {
        return ApiFactory.create(ApiServiceSY.class).unfollow(roomId);
    }

    /**
     * 兑换为金元宝
     */
    Observable<GeneralResponse> exchangeGoldIngot(int propId) {
        return ApiFactory.create(ApiServiceSY.class).exchangeGoldIngot(propId);
    }

    /**
     * 获取座驾信息
     */
    Observable<MountModel> fetchMountData(Map<String, String> params) {
        return ApiFactory.create(ApiServiceUData.class).getMountData(params);
    }

    /**
     * 获取贴图列表
     */
    Observable<GeneralResponse<List<StickerSetModel>>> fetchStickerSet() {
        return ApiFactory.create(ApiServiceSY.class).getStickerSetData();
    }

    /**
     * 获取贵族欢迎语
     */
    Observable<GeneralResponse<List<NobleWelcomeBean>>> fetchNobleWelcome(Map<String, String> params) {
        return ApiFactory.create(ApiServiceUData.class).getNobleWelcomeUdata(params);
    }

    /**
     * 获取当前用户信息
     */
    Observable<GeneralResponse<User>> fetchMyUserInfo() {
        return ApiFactory.create(ApiServiceSY.class).getMyUserInfo();
    }

    /**
     * 取消连麦
     */
    Observable<GeneralResponse> cancelLink(int roomId, int linkId) {
        // Has the same roomId, linkId signature as quitLink but calls its own endpoint; closeLink
        // below takes the applicant's uid instead of a link id.
        return ApiFactory.create(ApiServiceSY.class).cancelLink(roomId, linkId);
    }

    /**
     * 金额对竞猜进行下注
     *
     * @param gameId 游戏
     * @param liveId 主播平台id
     * @param isRoom 是否房间
     */
    Observable<GeneralResponse<GuessBetResult>> guessCall(int gameId, int liveId, float callNum, int isRoom) {
        // callNum is a float amount passed through without rounding or range checks; gameId,
        // liveId and isRoom are forwarded in the same order guessBank uses.
        return ApiFactory.create(ApiServiceSY.class).guessCall(gameId, liveId, callNum, isRoom);
    }

    /**
     * 抽奖活动中奖记录
     */
    Observable<GeneralResponse<RoomLottoResultModel>> fetchLottoResult(int anchorUid, int curPage, int isRoom) {
        return ApiFactory.create(ApiServiceSY.class).getLottoResult(anchorUid, curPage, isRoom);
    }

    /**
     * 关闭连麦
     *
     * @param applyUid 申请uid
     */
    Observable<GeneralResponse> closeLink(int roomId, int applyUid) {
        return ApiFactory.create(ApiServiceSY.class).closeLink(roomId, applyUid);
    }

    /**
     * 粉丝勋章信息
     */
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> fetchHonorList(int flag, int uid, int anchorUid, int page) {
        // flag, uid, anchorUid and page are forwarded by position, so callers must keep this
        // order; the medal list arrives wrapped in ListData.
        return ApiFactory.create(ApiServiceSY.class).getHonorList(flag, uid, anchorUid, page);
    }

    /**
     * 获取用户抽奖数据
     */
    Observable<GeneralResponse<RoomLottoUserDetailModel>> fetchUserLottoData(String userId, int activityId) {
        // userId is a String here, although other calls in this class take user ids as int.
        return ApiFactory.create(ApiServiceSY.class).getUserLottoData(userId, activityId);
    }

    /**
     * 创建一个定制化订单
     *
     * @param customId 内部拓展id
     * @param fee      支付的狗粮数
     */
    Observable<GeneralResponse<Order>> createOrderCustom(int liveId, String customId, int fee) {
        // fee is not checked here, so a zero or negative value reaches the server exactly as
        // given.
        return ApiFactory.create(ApiServiceSY.class).createOrderCustom(liveId, customId, fee);
    }

    /**
     * 获取房间内喇叭
     */
    Observable<TrumpetCountModel> fetchTrumpetCount(int liveId, String action) {
        // The result is a bare TrumpetCountModel, and the action string is passed through
        // unchecked.
        return ApiFactory.create(ApiServiceSY.class).getTrumpetCount(liveId, action);
    }

    /**
     * 获取所有粉丝勋章配置表
     */
    Observable<GeneralResponse<List<FansMedalConfigBean>>> fetchFansMedalConfig(Map<String, String> params) {
        return ApiFactory.create(ApiServiceUData.class).getFansMedalConfigUdata(params);
    }

    Observable<GeneralResponse<ActivityBannerTxt>> setBannerText(String roomId, int giftId, String text) {
        // roomId is a String here, unlike the int room ids used elsewhere; it goes to setBannerTxt
        // together with the gift id and the text.
        return ApiFactory.create(ApiServiceSY.class).setBannerTxt(roomId, giftId, text);
    }

    /**
     * 根据庄家对竞猜进行下注
     *
     * @param gameId 游戏id
     * @param liveId 主播平台id
     * @param isRoom 是否房间，1.房间 0.平台
     */
    Observable<GeneralResponse> guessBank(int gameId, int liveId, float callPercent, int isRoom) {
        // callPercent is a float sent without any range check, with isRoom following the 1 or 0
        // meaning documented above.
        return ApiFactory.create(ApiServiceSY.class).guessBank(gameId, liveId, callPercent, isRoom);
    }
}
