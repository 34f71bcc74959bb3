/*
 * Holds the state of one live room and wraps that room's API calls as RxJava Observables for its
 * observers. Nearly every fetch method takes a call from LiveRoomApi or an ApiFactory-built
 * service and may unwrap GeneralResponse.data. It hands the subscription's Disposable to the
 * inherited add through doOnSubscribe and moves delivery to the main thread; fetchRoomAction alone
 * does neither. Four calls write back: fetchRoomInfoAndCache stores roomInfo, roomNo and
 * categoryId and posts to a LiveData, fetchRoomInfoExtend and fetchDanmuHistory post their data,
 * and fetchRoomFansMedal stores fansMedal. Fields such as roomId must be set before calls that
 * read them, like fetchPortalList.
 */
package com.cydezo.module.live_room;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.NoviceRewardModel;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.api_service.ApiServiceUData;
import com.cydezo.module.live_room.model.ActivityBannerTxt;
import com.cydezo.module.live_room.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.GuessBetResult;
import com.cydezo.module.live_room.model.PlayWithBean;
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
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import la.shanggou.live.models.BagInfo;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.UpgradeInfo;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.RoomAttr;

import retrofit2.http.Query;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

public class RoomViewModel extends BaseViewModel {
    private int taskType;

    public static final String ERROR_PLAYER_TYPE = "errorPlayerType";

    /**
     * Set only through setRoomId; fetchPortalList sends it as its roomId parameter, which is "0"
     * if it was never set.
     */
    private int roomId;

    /**
     * Set by setCategoryId, overwritten from the response in fetchRoomInfoAndCache, and sent by
     * fetchPortalList.
     */
    private int categoryId;

    /**
     * Set directly or taken from roomInfo.no when fetchRoomInfoAndCache succeeds.
     */
    private int roomNo;

    private int count;

    private int pendingCount;

    /**
     * getPlayerType returns -1 until setPlayerType stores a value.
     */
    private int playerType = -1;

    private String sessionId;

    private String source;

    private String channel;

    /**
     * Fallback returned by getAnchorNickname while roomInfo is still null.
     */
    private String nickname;

    /**
     * Fallback returned by getAnchorPortrait while roomInfo is still null.
     */
    private String portrait;

    private RoomAttr roomAttr;

    /**
     * Last medal stored by fetchRoomFansMedal; it is null before that call first succeeds.
     */
    private RoomFansMedalBean fansMedal;

    /**
     * The LiveData holders are created lazily by their getters and stay null until then, so they
     * are always reached through the getters.
     */
    private MutableLiveData<NewRoomInfoModel> roomInfoLiveData;

    private MutableLiveData<NewRoomInfoExtendModel> roomInfoExtendLiveData;

    private MutableLiveData<NewDanmuHistoryModel> danmuHistoryLiveData;

    /**
     * Written only by fetchRoomInfoAndCache; fetchRoomInfo and fetchRoomInfoNoCache leave it
     * untouched.
     */
    private NewRoomInfoModel roomInfo;

    private MutableLiveData<NoviceRewardModel> noviceRewardLiveData;

    public String getSessionId() {
        return sessionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * 发送房间操作动作
     *
     * @param uid
     * @param operationType
     * @return
     */
    public Observable<GeneralResponse> sendRoomOperation(int uid, int operationType) {
        // Sends uid and operationType to the service's quitLink call and emits the raw response
        // without checking its data.
        return LiveRoomApi.getService().quitLink(uid, operationType).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 取得贵族信息
     *
     * @return
     */
    public Observable<GeneralResponse<User.Rich>> fetchRichUser() {
        // Emits the whole GeneralResponse; unlike fetchRoomInfo, it does not check data for null.
        return LiveRoomApi.getInstance().fetchRich().doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取得直接数据,并返回
     *
     * @param roomId
     * @return
     */
    public Observable<NewRoomInfoModel> fetchRoomInfo(int roomId) {
        // map runs on the upstream thread before observeOn, so an Exception thrown here reaches
        // the subscriber's onError on the main thread and no value is emitted.
        return LiveRoomApi.getInstance().fetchRoomInfo(roomId).map(generalResponse -> {
            NewRoomInfoModel data = generalResponse.data;
            // A response whose data or data.user is null counts as a failure, not as an empty
            // room.
            if (data == null || data.user == null) {
                throw new Exception("getRoomInfo data is null");
            }
            return data;
        }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public int getRoomId() {
        return roomId;
    }


    public RoomAttr getRoomAttr() {
        return roomAttr;
    }

    public MutableLiveData<NewDanmuHistoryModel> getDanmuHistoryLiveData() {
        if (danmuHistoryLiveData == null) {
            danmuHistoryLiveData = new MutableLiveData<>();
        }
        return danmuHistoryLiveData;
    }


    public RoomFansMedalBean getFansMedal() {
        return fansMedal;
    }

    public MutableLiveData<NewRoomInfoExtendModel> getRoomInfoExtendLiveData() {
        if (roomInfoExtendLiveData == null) {
            roomInfoExtendLiveData = new MutableLiveData<>();
        }
        return roomInfoExtendLiveData;
    }

    /**
     * A later successful fetchRoomInfoAndCache overwrites this value with the response's
     * categoryId.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * A later successful fetchRoomInfoAndCache overwrites this value with the response's no.
     */
    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * 进房任务类型 (intent extra task_type), 0 when the room was not entered for a task.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * fetchPortalList reads this field at call time, so it must be set before that call.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * 取得升级信息
     *
     * @return
     */
    public Observable<GeneralResponse<UpgradeInfo>> fetchUpgradeInfo() {
        return LiveRoomApi.getInstance().fetchUpgradeInfo().doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取得用户信息
     *
     * @return
     */
    public Observable<GeneralResponse<User>> fetchUser() {
        return LiveRoomApi.getInstance().fetchMyUserInfo().doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        // Null and empty both become "", so this getter never returns null.
        if (channel != null && !TextUtils.isEmpty(channel)) {
            return channel;
        }
        return "";
    }

    /**
     * 取得用户列表
     *
     * @param roomId
     * @param page
     * @return
     */
    public Observable<ListData<User>> fetchOnlineUsers(@Query("roomId") int roomId, int page) {
        // roomId and page go straight to the API; null data becomes an error rather than an empty
        // list.
        return LiveRoomApi.getInstance().fetchOnlineUsers(roomId, page).map(listDataGeneralResponse -> {
            if (listDataGeneralResponse.data == null) {
                throw new Exception("getOnlineUsers listDataGeneralResponse.data is null");
            }
            return listDataGeneralResponse.data;
        }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间页获取用户信息
     *
     * @param roomId
     * @param uid
     * @return
     */
    public Observable<User> fetchUserInfo(int roomId, int uid) {
        // Unwraps the user; null data fails the stream.
        return LiveRoomApi.getInstance().fetchUserInfo(roomId, uid).map(userGeneralResponse -> {
            if (userGeneralResponse.data == null) {
                throw new Exception("getUserInfo data is null!");
            }
            return userGeneralResponse.data;
        }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取房间信息
     *
     * @param roomId
     * @return
     */
    public Observable<NewRoomInfoModel> fetchRoomInfoAndCache(int roomId) {
        // Makes the same request as fetchRoomInfo, but on success it also caches the model.
        return LiveRoomApi.getInstance().fetchRoomInfo(roomId).map(generalResponse -> {
            NewRoomInfoModel data = generalResponse.data;
            if (data == null || data.user == null) {
                throw new Exception("getRoomInfo data is null");
            }
            // These writes run on the upstream thread, before the emission moves to the main
            // thread, and they replace any roomNo or categoryId set earlier through the setters.
            roomInfo = data;
            this.roomNo = roomInfo.no;
            this.categoryId = roomInfo.categoryId;
            // Uses postValue because this runs off the main thread; LiveData observers and the
            // returned Observable both receive the same model.
            getRoomInfoLiveData().postValue(data);
            return data;
        }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取房间信息，不写入缓存
     * @param roomId
     * @return
     */
    public Observable<NewRoomInfoModel> fetchRoomInfoNoCache(int roomId) {
        // Validates like fetchRoomInfo but leaves roomInfo, roomNo and categoryId unchanged.
        return LiveRoomApi.getInstance().fetchRoomInfo(roomId).map(generalResponse -> {
            NewRoomInfoModel data = generalResponse.data;
            if (data == null || data.user == null) {
                throw new Exception("getRoomInfoNoCache data is null");
            }
            return data;
        }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 主播头像: the one the room was opened with until the room info has loaded.
     */
    public String getAnchorPortrait() {
        // Example: before fetchRoomInfoAndCache succeeds, the value given to setPortrait is
        // returned; afterwards info.portrait is returned, even if it is null.
        NewRoomInfoModel info = getRoomInfo();
        return info == null ? portrait : info.portrait;
    }

    /**
     * 主播昵称: the one the room was opened with until the room info has loaded.
     */
    public String getAnchorNickname() {
        NewRoomInfoModel info = getRoomInfo();
        return info == null ? nickname : info.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * fetchRoomInfoAndCache also posts through this getter, so the holder exists once that call
     * has succeeded.
     */
    public MutableLiveData<NewRoomInfoModel> getRoomInfoLiveData() {
        if (roomInfoLiveData == null) {
            roomInfoLiveData = new MutableLiveData<>();
        }
        return roomInfoLiveData;
    }

    public NewRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    public MutableLiveData<NoviceRewardModel> getNoviceRewardLiveData() {
        if (noviceRewardLiveData == null) {
            noviceRewardLiveData = new MutableLiveData<>();
        }
        return noviceRewardLiveData;
    }


    /**
     * 获取房间状态
     *
     * @return
     */
    public Observable<GeneralResponse> fetchRoomState() {
        // Delegates to the API's fetchSend and emits its raw response.
        return LiveRoomApi.getInstance().fetchSend().doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * 获取贴纸数据
     *
     * @return
     */
    public Observable<GeneralResponse<List<StickerSetModel>>> fetchStickerSets() {
        return LiveRoomApi.getInstance().fetchStickerSet().doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取得房间荣誉图标
     *
     * @param roomId
     * @return
     */
    public Observable<GeneralResponse<Object>> fetchRoomTag(int roomId) {
        // Issues the API's wearHonor call with roomId and returns its response as is.
        return LiveRoomApi.getInstance().wearHonor(roomId).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setRoomAttr(RoomAttr roomAttr) {
        this.roomAttr = roomAttr;
    }

    /**
     * 获取背包数据
     *
     * @param uid
     * @param username
     * @param appid
     * @return
     */
    public Observable<GeneralResponse<BagInfo>> fetchBagInfo(int uid, String username, int appid) {
        return LiveRoomApi.getInstance().fetchBagInfo(uid, username, appid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取VOD 列表
     *
     * @param id       主播 no
     * @param page     页数
     * @param pageNum  每页显示条数
     * @param sortRule 排序规则
     * @return
     */
    public Observable<AnchorVodList> fetchAnchorVodList(String id, int page, int pageNum, int sortRule) {
        // Arguments pass through in order (anchor number, page, page size, sort rule), and the
        // list arrives without unwrapping.
        return LiveRoomApi.getInstance().fetchAnchorVodList(id,
                page, pageNum, sortRule)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 根据主播的id获取其粉丝侦查等级
     */
    public Observable<GeneralResponse<SingleFansMedalBean>> fetchFansMedal(int anchorId) {
        // Calls fetchHonorSingle with the anchor ID; the data stays inside GeneralResponse.
        return LiveRoomApi.getInstance().fetchHonorSingle(anchorId).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NewRoomInfoExtendModel> fetchRoomInfoExtend(int roomId) {
        return LiveRoomApi.getInstance().fetchRoomInfoExtend(roomId)
                .map(newRoomInfoExtendModelGeneralResponse -> {
                    // Null data fails the stream before anything is posted, so the LiveData keeps
                    // its previous value.
                    if (newRoomInfoExtendModelGeneralResponse.data == null) {
                        throw new Exception("getRoomInfoExtend data null");
                    }
                    // Posted from the upstream thread; observers of getRoomInfoExtendLiveData and
                    // the subscriber both receive this model.
                    getRoomInfoExtendLiveData().postValue(newRoomInfoExtendModelGeneralResponse.data);
                    return newRoomInfoExtendModelGeneralResponse.data;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 主播的任务数据
     *
     * @param uid
     * @return
     */
    public Observable<LiveRoomTasksBean> fetchRoomTasks(int uid) {
        // Unwraps the anchor's task data; null data becomes an error.
        return LiveRoomApi.getInstance().fetchRoomTasks(uid).map(tasksBeanGeneralResponse -> {
            if (tasksBeanGeneralResponse.data == null) {
                throw new Exception("gettaskinfo tasksBeanGeneralResponse.data is null");
            }
            return tasksBeanGeneralResponse.data;
        }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取申请队列
     *
     * @param uid
     * @return
     */
    public Observable<GeneralResponse<VoiceLinkData>> fetchVoiceLink(int uid) {
        // Backed by the API's fetchLinkApplyNobleList call for the given uid.
        return LiveRoomApi.getInstance().fetchLinkApplyNobleList(uid).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取PlayWith 用户列表
     *
     * @param roomNo
     * @return
     */
    public Observable<ListData<PlayWithBean.DataBean.ListBean>> fetchPlayWithUsers(@Query("uid") int roomNo) {
        // roomNo is the only argument to fetchPlayWith; null data fails the stream.
        return LiveRoomApi.getInstance().fetchPlayWith(roomNo)
                .map(listDataGeneralResponse -> {
                    if (listDataGeneralResponse.data == null) {
                        throw new Exception("getOnlineUsers listDataGeneralResponse.data is null");
                    }
                    return listDataGeneralResponse.data;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * //关闭或开启连麦
     */
    public Observable<GeneralResponse> fetchRoomSetting(int id, int status) {
        // Sends id and status to the service's cancelLink call.
        return LiveRoomApi.getService().cancelLink(id, status).doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取弹幕历史
     */
    public Observable<NewDanmuHistoryModel> fetchDanmuHistory(int roomNo) {
        return LiveRoomApi.getInstance().fetchDanMuList(roomNo).map(danMuHistoryModelGeneralResponse -> {
            if (danMuHistoryModelGeneralResponse.data == null) {
                throw new Exception("getRoomInfoExtend data null");
            }
            // Posted to getDanmuHistoryLiveData before the same model is emitted to the
            // subscriber.
            getDanmuHistoryLiveData().postValue(danMuHistoryModelGeneralResponse.data);
            return danMuHistoryModelGeneralResponse.data;
        }).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取弹幕颜色配置列表
     *
     * @return
     */
    public Observable<DanmuColorConfigModel> fetchDanmuColorConfig(int roomNo) {
        return LiveRoomApi.getInstance().fetchDanmuColorConfig(roomNo)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取房间的粉丝侦查等级
     */
    public Observable<RoomFansMedalBean> fetchRoomFansMedal(int uid) {
        return LiveRoomApi.getInstance().fetchFansMedal(uid)
                .map(roomFansMedalBeanResult -> {
                    RoomFansMedalBean data = roomFansMedalBeanResult.data;
                    if (data == null) {
                        throw new Exception("getFansMedal data null");
                    }
                    // fansMedal is replaced only on success; null data errors out and leaves the
                    // previous medal in place.
                    fansMedal = data;
                    return data;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> fetchRoomStatus(int roomId) {
        // Calls the API's addHisView with roomId and emits its raw response.
        return LiveRoomApi.getInstance().addHisView(roomId).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 Portal 列表
     */
    public Observable<LinkedList<PortalListResponse.PortalResponse>> fetchPortalList() {
        // Both values are read from the fields at call time and turned into strings; e.g. roomId
        // 1234 with no category set sends roomId=1234 and categoryId=0.
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId + "");
        map.put("categoryId", categoryId + "");
        return LiveRoomApi.getInstance().fetchPortalList(map)
                .map(portalListResponseGeneralResponse -> {
                    PortalListResponse data = portalListResponseGeneralResponse.data;
                    // Fails if the response data or its list is null; an empty list still passes
                    // through.
                    if (data == null || data.list == null) {
                        throw new Exception("getPortalList data is null");
                    }
                    return data.list;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取贵族信息
     *
     * @return
     */
    public Observable<GeneralResponse<RichInfo>> fetchRichInfo() {
        return LiveRoomApi.getInstance().fetchRichInfo()
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 贵族欢迎
     */
    public Observable<List<NobleWelcomeBean>> fetchNobleWelcomes(Map<String, String> paramsMap) {
        // data is emitted without a null check; in RxJava 2, a null returned from map is signalled
        // as a NullPointerException through onError.
        return LiveRoomApi.getInstance().fetchNobleWelcome(paramsMap).map(nobleWelcomeBeanGeneralResponse
                -> nobleWelcomeBeanGeneralResponse.data)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取得房間的標籤
     * @return
     */
    public Observable<GeneralResponse<Object>> fetchRoomNotice(String no) {
        // Passes no to the API's unfollow call and returns the raw response.
        return LiveRoomApi.getInstance().unfollow(no).doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取场景动画配置
     */
    public Observable<List<SceneAnimationConfigBean>> fetchSceneAnimations(Map<String, String> map) {
        // Unwraps data without a null check, like fetchNobleWelcomes.
        return LiveRoomApi.getInstance().fetchSceneAnimation(map)
                .map(sceneListDataGeneralResponse -> sceneListDataGeneralResponse.data)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取得房管列表
     */
    public Observable<GeneralResponse<Object>> fetchRoomAdmin(int id) {
        // Passes id to the API's follow call and returns the raw response.
        return LiveRoomApi.getInstance().follow(id)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取勋章配置
     *
     * @param
     * @return
     */
    public Observable<List<MedalConfigBean>> fetchMedalConfigs(Map<String, String> params) {
        return LiveRoomApi.getInstance().fetchMedalConfig(params)
                .map(listDataGeneralResponse -> {
                    // Returned as is, so null data ends in the same NullPointerException error as
                    // the other unchecked unwraps.
                    List<MedalConfigBean> listdat = listDataGeneralResponse.data;
                    return listdat;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取动作模型
     *
     * @return
     */
    public Observable<BigActionModel> fetchBigAction(int roomNo, int type) {
        return LiveRoomApi.getInstance().fetchBigAction(roomNo, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请连麦
     *
     * @param roomNo
     * @param seat
     * @return
     */
    public Observable<GeneralResponse<ApplyLinkResult>> applyLink2(int roomNo, int seat) {
        // Builds an ApiServiceSY through ApiFactory on each call instead of going through
        // LiveRoomApi.
        return ApiFactory.create(ApiServiceSY.class).applyLink(roomNo, seat)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取座驾信息
     *
     */
    public Observable<MountModel> fetchMounts(Map<String, String> maps) {
        return LiveRoomApi.getInstance().fetchMountData(maps)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> fetchRoomBanner(int uid) {
        // Calls the service's exchangeGoldIngot with uid and emits the raw response.
        return LiveRoomApi.getService().exchangeGoldIngot(uid).doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取贵族开通动画配置
     */
    public Observable<List<NobleOpenAnimationBean>> fetchNobleOpenAnimations(Map<String, String> map) {
        // Builds a new ApiServiceUData through ApiFactory for each call and unwraps data without a
        // null check.
        return ApiFactory.create(ApiServiceUData.class).getNobleOpenUdata(map)
                .map(listDataGeneralResponse -> listDataGeneralResponse.data)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 刮刮乐中奖的显示
     */
    public Observable<GeneralResponse<RoomLottoResultModel>> fetchLottoResult(int id, int number, int uid) {
        // id, number and uid go to fetchLottoResult unchanged.
        return LiveRoomApi.getInstance().fetchLottoResult(id, number, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间操作请求，不加入订阅管理，也不切换线程
     *
     * @param roomNo
     * @param action
     * @return
     */
    public Observable<GeneralResponse> fetchRoomAction(int roomNo, int action) {
        // The caller therefore owns this subscription and has to dispose it; results arrive on
        // whatever thread the service emits on.
        return LiveRoomApi.getService().closeLink(roomNo, action);
    }

    /**
     * 竞猜投注
     *
     * @param roomNo   房间码
     * @param guessId  竞猜Id
     * @param glodNum  投注金额
     * @param guessNum 投注次数
     * @return
     */
    public Observable<GeneralResponse<GuessBetResult>> placeGuessBet(int roomNo, int guessId, float glodNum, int guessNum) {
        // The float gold amount and the guess count are forwarded to guessCall together with the
        // room and guess IDs.
        return LiveRoomApi.getService().guessCall(roomNo, guessId, glodNum, guessNum)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间赠送礼物
     *
     * @param roomNo
     * @param goodId
     * @param money
     * @param count
     * @return
     */
    public Observable<GeneralResponse> sendRoomGift(int roomNo,int goodId, float money, int count) {
        // The gift request goes to the service's guessBank call with the room, goods ID, amount
        // and count.
        return LiveRoomApi.getService().guessBank(roomNo,goodId, money, count)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 粉丝榜
     * @param uid
     * @param page
     * @param pageSize
     * @param type 榜单
     * @return
     */
    public Observable<GeneralResponse<ListData<UserFansMedalBean>>> fetchFansMedalList(int uid, int page,
                                                                                       int pageSize, int type) {
        return LiveRoomApi.getInstance().fetchHonorList(uid, page, pageSize, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    //宝箱
    public Observable<GeneralResponse<RoomLottoUserDetailModel>> fetchLottoUserDetail(String uid, int id) {
        // uid is passed as a String here, unlike the int uid used elsewhere in this class.
        return LiveRoomApi.getInstance().fetchUserLottoData(uid, id).doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 商品下单
     * @param productId
     * @param payType 支付类型
     * @param productNum
     * @return
     */
    public Observable<GeneralResponse<Order>> fetchOrder(int productId, String payType, int productNum) {
        // Creates the order through createOrderCustom, with payType forwarded as text.
        return LiveRoomApi.getService().createOrderCustom(productId, payType, productNum)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询普通喇叭的次数
     * @param userId
     * @param type
     * @return
     */
    public Observable<TrumpetCountModel> fetchTrumpetCount(int userId, String type) {
        return LiveRoomApi.getInstance().fetchTrumpetCount(userId, type)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取粉丝勋章配置
     * @param params
     * @return
     */
    public Observable<List<FansMedalConfigBean>> fetchFansMedalConfigs(Map<String, String> params) {
        // Unwraps data without a null check, like the other config fetches.
        return LiveRoomApi.getInstance().fetchFansMedalConfig(params)
                .map(listDataGeneralResponse -> listDataGeneralResponse.data)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置用户广播
     *
     * @param roomNo
     * @param fontId
     * @param bannerText
     * @return
     */
    public Observable<GeneralResponse<ActivityBannerTxt>> fetchActivityBanner(String roomNo, int fontId, String bannerText) {
        // roomNo is a String here; the font ID and banner text go to setBannerText unchanged.
        return LiveRoomApi.getInstance().setBannerText(roomNo, fontId, bannerText)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }


}
