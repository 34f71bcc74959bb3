/*
 * Declares the Retrofit calls the live room makes against QmEndpoint: room config and info, chat
 * preload, gift sending, the x/room/link call-linking flow, the g/rtcv3 mic-seat flow,
 * recommendation and video lists, and notice editing. Each method returns an RxJava Observable
 * that issues its request when subscribed, built from its query, path or form annotations. Most
 * replies arrive wrapped in GeneralResponse or GeneralUdataResponse, while a few parse straight
 * into their model. Java parameter names often differ from the wire names, so the annotation
 * string is what the server receives.
 */
package com.cydezo.module.live_room.api_service;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.ApplyLinkResult;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module.live_room.model.CategorySubBean;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.cydezo.module.live_room.model.LinkUserStatus;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module.live_room.model.PortalListResponse;
import com.cydezo.module.live_room.model.RoomConfig;
import com.cydezo.module.live_room.model.VodShowingRecModel;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;
import com.sh.sc.session.model.AnchorVodList;
import com.sh.sc.session.model.FriendGiftSendResult;
import com.sh.sc.session.model.LineInfoBean;
import com.sh.sc.session.model.LiveRoomLunboInfo;
import com.sh.sc.session.model.LiveRoomTasksBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatNotify;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.model.ListData;

@Keep
@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    /**
     * The fixed platform=android stays in the relative path, and Retrofit appends owid, categoryId
     * and no after it; the roomId argument is sent as owid and showId as no.
     */
    @GET("x/udata/app/room/config?platform=android")
    Observable<GeneralUdataResponse<RoomConfig>> getRoomConfig(@Query("owid") int roomId,
                                                      @Query("categoryId") int categoryId,
                                                      @Query("no") int showId);

    /**
     * Room info is requested by the roomId argument sent under the uid query name, and the model
     * arrives inside a GeneralResponse.
     */
    @GET("x/room/info/get")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo(@Query("uid") int roomId);

    /**
     * 弹幕预拉取json
     */
    @GET("json/chat/{roomId}/info.json")
    Observable<List<ChatNotify>> getPreDanmuList(@Path("roomId") String roomId);


    /**
     * 送id回调
     * roomId : 主播UID
     * userId : 执行礼物操作的UID
     * gid : 礼物ID
     * count : 数量
     */
    @FormUrlEncoded
    @POST("x/rich/gift/send/starmove")
    Observable<GeneralResponse> sendChatGift(@Field("roomId") int uid,
                                    @Field("userId") int userId,
                                    @Field("gid") int gid,
                                    @Field("count") int count);

    /**
     * Each map entry becomes its own query parameter, so callers choose the keys; Retrofit rejects
     * a null key or value with an exception rather than sending it.
     */
    @GET("shouyin_api/public/portal/list")
    Observable<GeneralResponse<PortalListResponse>> getPortalList(@QueryMap Map<String, String> options);

    /**
     * 私密房间密码校验
     */

    @FormUrlEncoded
    @POST("/x/room/check/encryption?debug")
    Observable<GeneralResponse<LineInfoBean>> checkRoomPwd(@Field("owid") String owid, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("x/app/starmove/send")
    Observable<GeneralResponse<FriendGiftSendResult>> sendFiendGift(@Field("sid") int uid,
                                                           @Field("giftToUid") int toUid,
                                                           @Field("giftId") int giftId,
                                                           @Field("giftSlug") String giftSlug,
                                                           @Field("num") int num);


    /**
     * 上麦申请列表
     *
     * @param owid 房间id
     * @return 上麦申请列表
     */
    @GET("x/room/link/apply/list")
    Observable<GeneralResponse<ListData<User>>> getLinkApplyList(@Query("owid") int owid,
                                                        @Query("type") int type,
                                                        @Query("page") int page);

    /**
     * 邀请上麦列表
     */
    @GET("x/room/link/accept/list")
    Observable<GeneralResponse<ListData<User>>> getLinkAcceptList(@Query("owid") int owid,
                                                         @Query("type") int type);

    /**
     * 禁止/取消禁止主播连麦
     *
     * @param owId 房间ID
     * @return 操作完成
     */
    @FormUrlEncoded
    @POST("x/room/link/mute/status")
    Observable<GeneralResponse> updateLinkMuteStatus(@Field("uid") int uid,
                                            @Field("owid") int owId,
                                            @Field("type") int type,
                                            @Field("mute") int mute);

    /**
     * 接受/拒绝主播连麦
     *
     * @param owId 房间ID
     * @return 操作完成
     */
    @FormUrlEncoded
    @POST("x/room/link/apply/status/update")
    Observable<GeneralResponse> updateLinkApplyStatus(@Field("uid") int uid,
                                             @Field("owid") int owId,
                                             @Field("type") int type,
                                             @Field("status") int status);

    /**
     * 申请通话
     *
     * @param toUid 主播ID
     * @return 操作完成
     */
    @FormUrlEncoded
    @POST("x/room/link/apply")
    Observable<GeneralResponse<ApplyLinkResult>> applyLink(@Field("toUid") int toUid,
                                                  @Field("type") int type);

    /**
     * 取消申请通话
     *
     * @param toUid 主播ID
     * @return 操作完成
     */
    @FormUrlEncoded
    @POST("x/room/link/cancel")
    Observable<GeneralResponse> cancelLink(@Field("toUid") int toUid,
                                  @Field("type") int type);

    /**
     * 接通主播申请
     *
     * @param uid 主播ID
     * @return 操作完成
     */
    @FormUrlEncoded
    @POST("x/room/link/accept")
    Observable<GeneralResponse> acceptLink(@Field("uid") int uid,
                                  @Field("type") int type);

    /**
     * 挂断连麦
     *
     * @param toUid 主播ID
     * @return 操作完成
     */
    @FormUrlEncoded
    @POST("x/room/link/close")
    Observable<GeneralResponse> closeLink(@Field("toUid") int toUid,
                                 @Field("type") int type);

    /**
     * 拉取连麦流信息
     */
    @FormUrlEncoded
    @POST("x/room/link/stream/info")
    Observable<GeneralResponse<LinkStreamInfoBean>> getLinkStreamInfo(@Field("toUid") int toUid,
                                                             @Field("type") int type);


    /**
     * 取消邀请通话/清除邀请通话
     *
     * @param toUid 主播ID
     * @return 操作完成
     */
    @FormUrlEncoded
    @POST("x/room/link/delete")
    Observable<GeneralResponse> deleteLink(@Field("uid") int toUid,
                                  @Field("type") int type);

    /**
     * 连麦用户状态
     */
    @GET("x/room/link/user/status")
    Observable<GeneralResponse<LinkUserStatus>> getLinkUserStatus(@Query("owid") int roomId);

    /**
     * Reads LiveRoomLunboInfo from the getAppIcon path for a pos and room_id, wrapped in
     * GeneralResponse.
     */
    @GET("x/app/index/getAppIcon")
    Observable<GeneralResponse<LiveRoomLunboInfo>> getLiveRoomLunbo(@Query("pos") int pos, @Query("room_id") int room_id);

    /**
     * 获取大型活动
     */
    @GET("x/udata/app/big_active")
    Observable<BigActionModel> getBigAction(@Query("owid") int rid, @Query("categoryId") int cid);


    /**
     * Most g/rtcv3 calls identify the room by a roomUid and roomName pair of strings; this close
     * call also sends the vice and manager uids, and its reply is left as an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/prepare/close")
    Observable<GeneralResponse<JsonObject>> anchorCloseMic(@Field("roomUid") String roomUid,
                                                  @Field("roomName") String roomName,
                                                  @Field("viceUid") String viceUid,
                                                  @Field("managerUid") String managerUid);

    /**
     * Task details use an owId query name with a capital I, unlike the lowercase owid of the room
     * and link calls, and the room id is passed as a string.
     */
    @GET("g/task/details")
    Observable<GeneralResponse<LiveRoomTasksBean>> getRoomTasks(@Query("owId") String owId);


    /**
     * Returns the switch candidates for the given room_id as a plain list of LiveRoomInfoBean
     * inside GeneralResponse.
     */
    @GET("x/app/category/slug/live/new")
    Observable<GeneralResponse<List<CategorySubBean.LiveRoomInfoBean>>> getLiveSwitch(@Query("room_id") int room_id);

    /**
     * 相互关注，推荐关注列表
     */
    @GET("x/video/showingNewList")
    Observable<GeneralResponse<List<CategorySubBean.LiveRoomInfoBean>>> getEndingRecList();

    /**
     * Unlike the list above it, this returns VodShowingRecModel directly with no GeneralResponse
     * wrapper, and the owid argument is sent under the uid name.
     */
    @GET("x/video/showingList")
    Observable<VodShowingRecModel> getShowingRecList(@Query("uid") String owid);

    /**
     * 玩一把，新增列表数据
     */
    @GET("x/room/list/beibei")
    Observable<GeneralResponse<ListData<PlayWithBean.DataBean.ListBean>>> getPlayWith(@Query("uid") String owid);

    /**
     * The audience uid and type are passed through unchanged with the room pair, and the reply is
     * left as raw JSON for the caller to read.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/invite")
    Observable<GeneralResponse<JsonObject>> anchorInviteMic(@Field("audienceUid") String audienceUid,
                                                   @Field("type") int type,
                                                   @Field("roomUid") String roomUid,
                                                   @Field("roomName") String roomName);


    /**
     * Two overloads share the g/rtcv3/apply path: this one sends no position field and the next
     * one adds it, and Java picks between them by argument count.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/apply")
    Observable<GeneralResponse<JsonObject>> applyLinkMic(@Field("roomUid") String roomUid,
                                                @Field("roomName") String roomName,
                                                @Field("type") int type);

    /**
     * Same request as above plus a position field, for callers that name a position.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/apply")
    Observable<GeneralResponse<JsonObject>> applyLinkMic(@Field("roomUid") String roomUid,
                                                @Field("roomName") String roomName,
                                                @Field("type") int type,
                                                @Field("position") int position);

    /**
     * Uses the fast-apply path with a position but no type field, unlike the ordinary apply calls.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/fast-apply")
    Observable<GeneralResponse<JsonObject>> applyLinkMicFromManager(@Field("roomUid") String roomUid,
                                                           @Field("roomName") String roomName,
                                                           @Field("position") int position);

    /**
     * The refuse, accept and cancel calls share one shape of roomUid, roomName and type, and
     * differ only in path, so calling the wrong one sends the same fields to a different action.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/refuse")
    Observable<GeneralResponse<JsonObject>> refuseAcceptMic(@Field("roomUid") String roomUid,
                                                   @Field("roomName") String roomName,
                                                   @Field("type") int type);

    /**
     * Posts the same three fields to the accept path and returns raw JSON.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/accept")
    Observable<GeneralResponse<JsonObject>> confirmAcceptMic(@Field("roomUid") String roomUid,
                                                    @Field("roomName") String roomName,
                                                    @Field("type") int type);

    /**
     * Posts the same three fields to the cancel path and returns raw JSON.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/cancel")
    Observable<GeneralResponse<JsonObject>> cancelLinkMic(@Field("roomUid") String roomUid,
                                                 @Field("roomName") String roomName,
                                                 @Field("type") int type);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of under the
     * base URL's path, and only roomUid is sent.
     */
    @FormUrlEncoded
    @POST("/g/rtcv3/invite-set")
    Observable<GeneralResponse<JsonObject>> saveChatRoomVersion(@Field("roomUid") String roomUid);

    /**
     * Paged apply list: page and size are passed straight through as query parameters, so paging
     * limits are left to callers and the server.
     */
    @GET("g/rtcv3/apply/lst")
    Observable<GeneralResponse<ChatRoomMicUserDTO>> getChatRoomApplyList(@Query("roomUid") String roomUid,
                                                                @Query("roomName") String roomName,
                                                                @Query("page") int page,
                                                                @Query("size") int size);

    /**
     * Mic list for the room, using the same DTO type as the apply list but without paging.
     */
    @GET("g/rtcv3/room/people/lst")
    Observable<GeneralResponse<ChatRoomMicUserDTO>> getCharRoomMicList(@Query("roomUid") String roomUid,
                                                              @Query("roomName") String roomName);

    /**
     * actionType is a string and playType an int, and the reply is a GeneralResponse with no
     * payload class.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/check/switch-play")
    Observable<GeneralResponse> switchPlay(@Field("roomUid") String roomUid,
                                  @Field("roomName") String roomName,
                                  @Field("actionType") String actionType,
                                  @Field("playType") int playType);

    /**
     * Sends the requested newPosition together with the room pair, and the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/position/change")
    Observable<GeneralResponse<JsonObject>> changeMicPosition(@Field("roomUid") String roomUid,
                                                     @Field("roomName") String roomName,
                                                     @Field("newPosition") int newPosition);

    /**
     * Posts to the clear-starmove path for the room given by roomUid and roomName, and the reply
     * is raw JSON.
     */
    @FormUrlEncoded
    @POST("g/rtcv3/clear-starmove")
    Observable<GeneralResponse<JsonObject>> resetGiftValue(@Field("roomUid") String roomUid,
                                                  @Field("roomName") String roomName);


    /**
     * The video list parses directly into AnchorVodList; uid, type, page and size go out as query
     * parameters, with defaultSize sent under the size name.
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(@Query("uid") String userId, @Query("type") int type, @Query("page") int page, @Query("size") int defaultSize);


    /**
     * 修改主播房间公告
     *
     * @param chatNotice 公告文字
     */
    @FormUrlEncoded
    @POST("g/room/notice/edit")
    Observable<GeneralResponse> editNotice(
            @Field("chat_notice") String chatNotice
    );

}
