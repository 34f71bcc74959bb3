/*
 * Reads a room id and entry values from the view, requests that room's info, then opens one of two
 * live-room entries and closes this screen. initData copies the view's getters into fields,
 * rejects an empty id, closes at once for hybrid ids, and otherwise starts the request in
 * initReceiver. On success, a main-thread task picks openLiveRoom (openChatRoom) or jumpToLiveRoom
 * (openRecreationWithZego) from the red-packet JSON, formType or the room's playerType. Both entry
 * methods read roomInfo, so they run only after the response has set it. The public finished flag,
 * checked inside that task, stops the jump and the finish steps.
 */
package com.cydezo.module.awesome.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.service.LifecycleHandlerService;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz.strategy.navigation.LiveRouteNavigator;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.util.RoomCoverUtils;
import com.cydezo.module.awesome.view.LiveRoomView;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.RPMessageInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 功能描述：请求房间信息后跳转到对应的直播间
 */
public class LiveTransitPresenter extends BasePresenter<LiveRoomView> {


    private static final String TAG = "LiveTransitPresenter";
    private String roomId;
    /**
     * Read only inside the success task; when true, no entry is opened and neither the lifecycle
     * service nor finish2 is called.
     */
    public boolean finished;

    /**
     * Filled from view.getFollowState(); openLiveRoom treats null the same as false.
     */
    private Boolean boolFlag;


    /**
     * Stays -1 only until initData replaces it with view.getPageNum(); 1 forces openLiveRoom and 3
     * forces jumpToLiveRoom, but only when there is no red-packet JSON.
     */
    private int formType = -1;


    private NewRoomInfoModel roomInfo;

    private String sceneName;
    private String extraParam;
    /**
     * The "0" default is overwritten in initData by view.getRoomTitle(); jumpToLiveRoom passes it
     * to setIntoType.
     */
    private String source = "0";
    /**
     * Filled from view.getAnchorName(); when non-empty it decides the entry path and is forwarded
     * to both entries through setRedpacketInfo.
     */
    private String rpMessageJson;

    @Override
    public void initData(Bundle savedInstanceState) {
        BroadcastSender.send("ACTION_LIVE_TRANSIT");
        roomId = view.getRoomId();
        formType = view.getPageNum();
        LogUtil.Logger.debug("输出之前"+sceneName);
        this.source = view.getRoomTitle();
        this.categoryKey = view.getCoverUrl();
        this.mode = view.getTotalCount();
        this.sceneName = view.getAvatarUrl();
        this.extraParam = view.getNickname();
        this.boolFlag = view.getFollowState();
        this.isShowing = view.isLive();
        this.rpMessageJson = view.getAnchorName();
        // Covers both null and "" ids: the user sees a toast and the screen closes before any
        // request is made.
        if (TextUtils.isEmpty(roomId)) {
            view.showToast("房间信息有误");
            String log = "LiveTransitPresenter房间信息有误   roomId :" + roomId;
            view.finish2();
            return;
        }

        // Hybrid ids skip the room request entirely and close the object returned by dismiss()
        // directly.
        if (LiveRouteNavigator.isHybridUid(roomId)) {
            dismiss().finish();
            return;
        }
        initReceiver();
    }

    /**
     * The Disposable from subscribe is not kept, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private void initReceiver() {
        //请求房间信息
        ApiFactory.create(ApiServiceQM.class)
                .getRoomInfo(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<NewRoomInfoModel>>() {
                    @Override
                    public void onFail(Throwable e) {
                        // The failure is reported with code 9030 and the throwable; the host is
                        // finished only if it exists and is not already finishing, so it is never
                        // finished twice.
                        ErrorReporter.getInstance().logWithThrowable(9030, "请求房间信息",
                                        "LiveTransitPresenter"
                                        + " $ getRoomInfo() { 请求房间信息失败" + ", mRoomId = " + roomId + "}", e);
                        //请求房间信息失败
                        ToastUtils.showNormal("未获取到房间基本信息");
                        if (dismiss() != null && !dismiss().isFinishing()) {
                            dismiss().finish();
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> entity) {
                        ApiMigrater.throwIfError(entity);
                        roomInfo = entity.data;
                        ThreadUtils.runOnMain(()->{
                            // Testing here, inside the main-thread task, also catches a finished
                            // flag that was set after the response arrived but before the task
                            // ran.
                            if (finished) {
                                return;
                            }
                            if (roomInfo != null) {
                                // 有红包消息时按其 playerType 选择入口，否则按 formType 和房间 playerType 选择
                                if (!StringUtil2.isEmpty(rpMessageJson)) {
                                    RPMessageInfo sessionInfo = null;
                                    try {
                                        // Parse errors are swallowed and leave sessionInfo null,
                                        // so malformed JSON falls through to jumpToLiveRoom.
                                        sessionInfo = JsonUtil2.fromJson(rpMessageJson, RPMessageInfo.class);
                                    } catch (Exception e) {

                                    }
                                    if (sessionInfo != null) {
                                        RPMessageInfo.RPCondition condition = sessionInfo.condition;
                                        // Example: JSON whose condition.playerType is 4 goes to
                                        // openLiveRoom; a missing condition or any other
                                        // playerType goes to jumpToLiveRoom.
                                        if (condition != null && condition.playerType == 4 ) {
                                            openLiveRoom();
                                        } else {
                                            jumpToLiveRoom();
                                        }
                                    } else {
                                        jumpToLiveRoom();
                                    }
                                } else {
                                    // Example without red-packet JSON: formType 1 goes to
                                    // openLiveRoom whatever the room type; 3 goes to
                                    // jumpToLiveRoom; any other value, such as -1, uses
                                    // roomInfo.playerType, where 4 opens openLiveRoom.
                                    if (formType == 1) {
                                        openLiveRoom();
                                    } else {
                                        if (formType == 3) {
                                            jumpToLiveRoom();

                                        } else {
                                            if (roomInfo.playerType == 4) {
                                                openLiveRoom();
                                            } else {
                                                jumpToLiveRoom();
                                            }
                                        }
                                    }
                                }

                                // Runs after either entry method, even one that caught a
                                // NumberFormatException; the service is resolved by route path and
                                // is skipped when nothing is registered.
                                LifecycleHandlerService handler = (LifecycleHandlerService) ARouter.getInstance().build("/app/lifecycle/handler/service").navigation();
                                if (handler != null) {
                                    handler.handle();
                                }
                                view.finish2();
                                // Called right after finish2 so the alpha animations apply to this
                                // screen's exit.
                                dismiss().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);

                            } else {
                                // Null data is logged without a throwable and the screen closes
                                // without the custom transition.
                                ErrorReporter.getInstance().log(9030, "请求房间信息",
                                                "LiveTransitPresenter"
                                                + " $ getRoomInfo() { 请求房间信息失败" + ", mRoomId = " + roomId + ", mRoomInfoModel为null" + "}");
                                //请求房间信息失败
                                view.showToast("请求房间信息失败");
                                view.finish2();
                            }
                        });

                    }

                });

    }

    /**
     * These three come from getCoverUrl, getTotalCount and isLive in initData; only jumpToLiveRoom
     * reads them, as setSignIn, setTaskType and setScreenOrientation.
     */
    private String categoryKey;
    private int mode;
    private boolean isShowing;

    /**
     * Entry used for playerType-4 rooms and formType 1. Unlike jumpToLiveRoom, it reads
     * getRoomTitle and getTotalCount from the view again rather than from the cached fields, and
     * it derives fromHome from boolFlag.
     */
    private void openLiveRoom() {
        try {
            boolean fromHome = boolFlag != null && boolFlag ? true : false ;
            String zegoId = "";
            // zegoId stays "" when the room has no sevenpLiving data.
            if (roomInfo.sevenpLiving != null) {
                zegoId = roomInfo.sevenpLiving.getStream_room();
            }
            boolean isPlay = false;
            // isPlay is true only when playerType is 4 and playStatus is true; every other
            // combination gives false.
            if (roomInfo.playerType == 4 && !roomInfo.playStatus) {
                isPlay = false;
            } else if (roomInfo.playerType == 4 && roomInfo.playStatus){
                isPlay = true;
            }else {
                isPlay = false;
            }
            // Integer.parseInt(roomId) throws on a non-numeric id such as "abc"; the catch shows a
            // toast and no room opens.
            new DiamondShortageDialog.LiveRoomJump()
                    .setAnchorUid(Integer.parseInt(roomId))
                    .setAnchor(false)
                    .setPlayStatus(isPlay)
                    .setRoomNo(roomInfo.no + "")
                    .setCategoryId(roomInfo.categoryId)
                    .setPortrait(RoomCoverUtils.pickCoverUrl(roomInfo))
                    .setPlayUrl(sceneName)
                    .setEncryptUrl(extraParam)
                    .setIntoType(view.getRoomTitle())
                    .setFromHome(fromHome)
                    .setTaskType(view.getTotalCount())
                    .setZegoId(zegoId)
                    .setRedpacketInfo(rpMessageJson)
                    .setPwdSwitch(roomInfo.pwdSwitch)
                    .openChatRoom();
        } catch (NumberFormatException e) {
            ToastUtils.showNormal("房间信息有误");
        }
    }

    private void jumpToLiveRoom() {

        boolean isFromFollow;
        if (boolFlag != null) {
            isFromFollow = boolFlag;
        }
        int playerType = roomInfo.playerType;


        LogUtil.Logger.debug("跳转直播间" + sceneName);
        LogUtil.Logger.debug("跳转直播间" + source);
        LogUtil.Logger.debug("跳转直播间" + "formType" + formType);
        LogUtil.Logger.debug("跳转直播间"+"头像" + RoomCoverUtils.pickCoverUrl(roomInfo));
        try {
            // Sends roomInfo.playStatus unchanged and always sets fromHome to true; a non-numeric
            // roomId again ends in the catch's toast.
            new DiamondShortageDialog.LiveRoomJump()
                    .setAnchorUid(Integer.parseInt(roomId))
                    .setRoomNo(roomInfo.no + "")
                    .setCategoryId(roomInfo.categoryId)
                    .setPortrait(RoomCoverUtils.pickCoverUrl(roomInfo))
                    .setPlayStatus(roomInfo.playStatus)
                    .setPlayUrl(sceneName)
                    .setEncryptUrl(extraParam)
                    .setFromHome(true)
                    .setTaskType(mode)
                    .setScreenOrientation(isShowing)
                    .setIntoType(source)
                    .setSignIn(categoryKey)
                    .setRedpacketInfo(rpMessageJson)
                    .setPwdSwitch(roomInfo.pwdSwitch)
                    .openRecreationWithZego();
        } catch (NumberFormatException e) {
            ToastUtils.showNormal("房间信息有误");
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
