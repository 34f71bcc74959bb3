/*
 * Declares the room-side HTTP calls as a Retrofit interface returning RxJava Observables, so each
 * request is sent only when its Observable is subscribed. Most replies come wrapped in
 * GeneralResponse; a few are parsed straight into their own models. GET calls pass arguments as
 * query parameters, while POST calls marked FormUrlEncoded send them as form fields. Path
 * arguments go into the URL itself. Retrofit leaves out a Query or Field whose value is null, so a
 * null String argument drops that parameter from the request.
 */
package com.cydezo.module.live_room.api_service;

import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.model.Order;
import com.cydezo.module.live_room.model.ActivityBannerTxt;
import com.cydezo.module.live_room.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.GuessBetResult;
import la.shanggou.live.models.LiveCategory;
import com.cydezo.module.live_room.model.RichInfo;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;
import com.cydezo.module.live_room.model.VoiceLinkData;
import com.cydezo.module.live_room.model.bean.SingleFansMedalBean;
import com.sh.sc.luckyredpacket.beans.RPOpenInfo;
import com.sh.sc.session.model.AnchorInfoModel;
import com.sh.sc.session.model.AnchorVodList;
import com.sh.sc.session.model.LiveCloseInfo;
import com.sh.sc.session.model.RoomLottoResultModel;
import com.sh.sc.session.model.SendTrumpetModel;
import com.sh.sc.session.model.StickerSetModel;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.IsBlockData;
import com.sh.sc.session.model.bean.NewDanmuHistoryModel;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import io.reactivex.Observable;

import java.util.List;

import la.shanggou.live.models.BagInfo;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.UpgradeInfo;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * The annotation pairs this interface with SyEndpoint; the paths below are relative.
 */
@ApiConfig(value = SyEndpoint.class)
public interface ApiServiceSY {

    /**
     * The reply is parsed as AnchorVodList itself, not inside GeneralResponse. The ints go out as
     * decimal text, so needSub 1 becomes needSub=1.
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(@Query("anchorId") String anchorId, @Query("line") int line, @Query("limit") int limit, @Query("needSub") int needSub);

    @GET("x/room/get_bag_info")
    Observable<GeneralResponse<BagInfo>> getBagInfo(@Query("len") int len, @Query("propType") int propType);

    /**
     * Raw GeneralResponse: no data type is declared, so the reply's data is not mapped to any
     * model.
     */
    @GET("x/room/get_send")
    Observable<GeneralResponse> getSend(@Query("param") String param);

    @GET("x/room/get_online_users")
    Observable<GeneralResponse<ListData<User>>> getOnlineUsers(@Query("roomId") int roomId, @Query("linkId") int linkId);

    /**
     * Takes linkId first and roomId second, the reverse of getOnlineUsers, and swapped ints still
     * compile.
     */
    @GET("x/room/link/user_info")
    Observable<GeneralResponse<User>> getUserInfo(@Query("linkId") int linkId, @Query("roomId") int roomId);

    @FormUrlEncoded
    @POST("user/rtcv2/quit_link")
    Observable<GeneralResponse> quitLink(@Field("roomId") int roomId, @Field("linkId") int linkId);

    @GET("x/room/get_link_applay_noble_list")
    Observable<GeneralResponse<VoiceLinkData>> getLinkApplayNobleList(@Query("linkId") int linkId);

    @GET("x/room/info/extend")
    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend(@Query("roomId") int roomId);

    @GET("user/honor/wear")
    Observable<GeneralResponse<Object>> wearHonor(@Query("honorId") int honorId);

    @GET("x/room/add_his_view")
    Observable<GeneralResponse<Object>> addHisView(@Query("roomId") int roomId);

    @GET("user/rich/get")
    Observable<GeneralResponse<RichInfo>> getRichInfo();

    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("roomId") int roomId);

    @GET("x/room/get_dan_mu_list")
    Observable<GeneralResponse<NewDanmuHistoryModel>> getDanMuList(@Query("roomId") int roomId);

    @GET("x/room/get_upgrade_info")
    Observable<GeneralResponse<UpgradeInfo>> getUpgradeInfo();

    /**
     * The anchorId argument fills the {owid} segment, so 123 gives public/honor/room/123.
     */
    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> getFansMedal(@Path("owid") int anchorId);

    @GET("x/room/get_honor_single")
    Observable<GeneralResponse<SingleFansMedalBean>> getHonorSingle(@Query("anchorUid") int anchorUid);

    @GET("x/room/get_rich")
    Observable<GeneralResponse<User.Rich>> getRich();

    /**
     * Like getDanmuColorConfig and getTrumpetCount, this reply is parsed whole as its model rather
     * than inside GeneralResponse.
     */
    @GET("x/udata/app/big_active")
    Observable<BigActionModel> getBigAction(@Query("type") int type, @Query("anchorUid") int anchorUid);

    @GET("user/color_barrage/info")
    Observable<DanmuColorConfigModel> getDanmuColorConfig(@Query("roomId") int roomId, @Query("platform") String platform);

    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<GeneralResponse<Object>> unfollow(@Field("roomId") String roomId);

    @GET("x/room/exchange_gold_ingot")
    Observable<GeneralResponse> exchangeGoldIngot(@Query("propId") int propId);

    @GET("x/room/get_sticker_set_data")
    Observable<GeneralResponse<List<StickerSetModel>>> getStickerSetData();

    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();

    @FormUrlEncoded
    @POST("x/room/link/cancel")
    Observable<GeneralResponse> cancelLink(@Field("roomId") int roomId, @Field("linkId") int linkId);

    /**
     * callNum goes out as the float's toString text, so 1.5f gives callNum=1.5 and 2f gives
     * callNum=2.0.
     */
    @GET("x/room/guess_call")
    Observable<GeneralResponse<GuessBetResult>> guessCall(@Query("gameId") int gameId, @Query("liveId") int liveId, @Query("callNum") float callNum, @Query("isRoom") int isRoom);

    @GET("x/room/get_lotto_result")
    Observable<GeneralResponse<RoomLottoResultModel>> getLottoResult(@Query("anchorUid") int anchorUid, @Query("curPage") int curPage, @Query("isRoom") int isRoom);

    /**
     * Sends applyUid where cancelLink sends linkId; both also send roomId.
     */
    @FormUrlEncoded
    @POST("x/room/link/close")
    Observable<GeneralResponse> closeLink(@Field("roomId") int roomId, @Field("applyUid") int applyUid);

    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("flag") int flag, @Query("uid") int uid, @Query("anchorUid") int anchorUid, @Query("page") int page);

    @GET("x/room/get_user_lotto_data")
    Observable<GeneralResponse<RoomLottoUserDetailModel>> getUserLottoData(@Query("userId") String userId, @Query("activityId") int activityId);

    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrderCustom(@Field("liveId") int liveId, @Field("customId") String customId, @Field("fee") int fee);

    @GET("public/horn/info")
    Observable<TrumpetCountModel> getTrumpetCount(@Query("liveId") int liveId, @Query("action") String action);

    @GET("x/room/set_banner_txt")
    Observable<GeneralResponse<ActivityBannerTxt>> setBannerTxt(@Query("roomId") String roomId, @Query("giftId") int giftId, @Query("text") String text);

    /**
     * callPercent is sent the same way as callNum in guessCall, so 0.5f gives callPercent=0.5.
     */
    @GET("x/room/guess_bank")
    Observable<GeneralResponse> guessBank(@Query("gameId") int gameId, @Query("liveId") int liveId, @Query("callPercent") float callPercent, @Query("isRoom") int isRoom);

    @FormUrlEncoded
    @POST("user/live/start")
    Observable<GeneralResponse<NewRoomInfoModel>> startLive(@Field("cid") int cid, @Field("platformCategoryId") int platformCategoryId, @Field("liveType") int liveType, @Field("tags") List<String> tags, @Field("notice") String notice, @Field("imei") String imei, @Field("audioStyle") int audioStyle);

    @FormUrlEncoded
    @POST("user/rtcv2/apply_link")
    Observable<GeneralResponse<ApplyLinkResult>> applyLink(@Field("cid") int cid, @Field("type") int type);

    @FormUrlEncoded
    @POST("x/room/link/accept")
    Observable<GeneralResponse> acceptLink(@Field("cid") int cid, @Field("uid") int uid);

    @GET("x/room/link/apply/list")
    Observable<GeneralResponse<VoiceLinkData>> getLinkApplyList();

    @FormUrlEncoded
    @POST("user/rtcv2/create_link")
    Observable<GeneralResponse<LinkRoomData>> createLink(@Field("cid") int cid, @Field("alive") int alive);

    @GET("x/room/get_live_category_list")
    Observable<GeneralResponse<LiveCategory>> getLiveCategoryList(@Query("cid") int cid);

    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("cid") int cid);

    /**
     * Takes no arguments, so this POST carries no fields.
     */
    @POST("user/live/close")
    Observable<GeneralResponse<LiveCloseInfo>> closeLive();

    /**
     * Uses the same path as the cid overload; the two differ only in which query parameters they
     * send.
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("user/isblock")
    Observable<GeneralResponse<IsBlockData>> isblock(@Field("buid") String buid);

    /**
     * The id fills the {id} path segment, and sid travels as a form field.
     */
    @FormUrlEncoded
    @POST("api/laisee/{id}")
    Observable<GeneralResponse<RPOpenInfo>> receiveLuckyRedPackt(@Path("id") String id, @Field("sid") String sid);

    @FormUrlEncoded
    @POST("public/horn/consume")
    Observable<GeneralResponse<SendTrumpetModel>> sendTrumpet(@Field("roomId") String roomId, @Field("type") int type, @Field("text") String text,
                                                              @Field("categoryId") int categoryId, @Field("platform") String platform, @Field("version") int version);

    @GET("x/room/seed/fetch")
    Observable<GeneralResponse<SeedFetchModel>> fetchSeed();

    @GET("x/room/seed/info")
    Observable<GeneralResponse<SeedInfoModel>> getSeedInfo();

    @GET("x/room/anchor/info")
    Observable<GeneralResponse<AnchorInfoModel>> getAnchorInfo(@Query("anchorId") int anchorId);

    @FormUrlEncoded
    @POST("user/share")
    Observable<GeneralResponse<Object>> share(@Field("type") int type, @Field("rid") String rid);
}
