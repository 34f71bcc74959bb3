/*
 * Tracks whether the current live room is under rectification and keeps that room's rectification
 * material. It listens on the shared socket for room-join responses and rectify notifications, and
 * reports each state change to an optional RectifyStateListener. When rectification starts it
 * fetches RectifyInfo through RectifyApi. The getters turn the loaded info into image URLs, a
 * video URL or a material check, and return empty or false before any info loads. Call detach when
 * done so the socket stops delivering messages to this object.
 */
package com.cydezo.biz.rectify;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.rectify.model.RectifyInfo;
import com.cydezo.lib.util.LogUtil;

import app.user.cache.UserInfoCache;

import la.shanggou.live.proto.gateway.RectifyRoomNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveRectifyHelper {
    private static final String TAG = "LiveRectifyHelper";
    private BaseViewModel viewModel;
    private RectifyStateListener stateListener;
    /**
     * Room id used to filter RectifyRoomNotify; it comes from a successful join response or from
     * setOwid.
     */
    private int owid = 0;
    /**
     * Null until a fetch succeeds, and set back to null when a fetch fails or rectification
     * closes.
     */
    private RectifyInfo rectifyInfo = null;

    public LiveRectifyHelper(Context context) {
        // The context must be a FragmentActivity; otherwise this cast throws ClassCastException.
        viewModel = BaseViewModel.get((FragmentActivity) context);
        // This registration is undone by the unregister call in detach.
        SocketManager.getInstance().register(this);
    }

    public int getMaterialType() {
        // Reads rectifyInfo without a null check, so call it only after the info has loaded.
        return rectifyInfo.materialType;
    }

    public RectifyInfo getRectifyInfo() {
        return rectifyInfo;
    }

    public String getAppVerImageUrl() {
        if (rectifyInfo==null){
            return "";
        }
        if (TextUtils.isEmpty(rectifyInfo.appVerImage)) {
            return "";
        }
        // Stored image paths go through UrlUtils.toImageUrl, while getVideoUrl returns its field
        // unchanged.
        return UrlUtils.toImageUrl(rectifyInfo.appVerImage);
    }

    public String getAppHorImageUrl(){
        if (rectifyInfo==null){
            return "";
        }
        if(TextUtils.isEmpty(rectifyInfo.appHorImage)){
            return "";
        }
        return UrlUtils.toImageUrl(rectifyInfo.appHorImage);
    }

    public String getVideoUrl() {
        if (rectifyInfo==null){
            return "";
        }
        if (TextUtils.isEmpty(rectifyInfo.video)) {
            return "";
        }
        return rectifyInfo.video;
    }

    public boolean isGifMaterial(){
        if (rectifyInfo==null){
            return false;
        }
        return rectifyInfo.materialType == RectifyInfo.GIF_MATERIAL_TYPE;
    }

    public void detach() {
        // Once the listener is cleared, no callback fires after detach, even if a fetch is still
        // in flight.
        stateListener = null;
        SocketManager.getInstance().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp){
        LogUtil.Logger.debug(TAG, (Object) ("onMessage RoomJoinResp" + resp));
        int code = resp.code;
        // Any nonzero code leaves owid and the rectify state untouched.
        if (code != 0) {
            return;
        }

        if (resp != null && resp.liveData != null) {
            owid = resp.owid;
            Boolean isRectify = resp.liveData.isRectify;
            // A missing isRectify counts as false. When it is true, the listener hears true at
            // once and again after the info fetch succeeds.
            if (isRectify != null && isRectify) {
                if (stateListener != null) {
                    stateListener.onRectifyStateChanged(true);
                }
                loadRectifyInfo(resp.owid);
            } else {
                if (stateListener != null) {
                    stateListener.onRectifyStateChanged(false);
                }
            }
        }
    }

    public void setStateListener(RectifyStateListener listener) {
        stateListener = listener;
    }

    public void setOwid(int owid){
        this.owid = owid;
    }

    /**
     * Results are observed on the main thread, so rectifyInfo and the listener calls change there.
     * A failed fetch clears rectifyInfo without notifying the listener.
     */
    private void loadRectifyInfo(Integer owid){
        ApiFactory.create(RectifyApi.class)
                .getRoomInfo(owid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RectifyInfo>>(viewModel) {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        LogUtil.Logger.debug(TAG, (Object) ("throwable: " + e));
                        rectifyInfo = null;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RectifyInfo> response) {
                        rectifyInfo = response.data;
                        if (stateListener != null) {
                            stateListener.onRectifyStateChanged(true);
                        }
                    }
                });
    }

    public interface RectifyStateListener {
        void onRectifyStateChanged(boolean isRectify);
    }

    public void completeRectify(final CompletedCallback completedCallback){
        // Sends the current user's uid as the owid path value.
        ApiFactory.create(RectifyApi.class)
                .markCompleted(UserInfoCache.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>(viewModel) {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // On failure, ErrorHandler shows the error and the completion callback is
                        // not called.
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        if (completedCallback!=null){
                            completedCallback.onCompleted();
                        }
                    }
                });
    }

    @CallHandlerMethod
    public void onMessage(RectifyRoomNotify notify){
        LogUtil.Logger.debug(TAG, (Object) ("onMessage RectifyRoomNotify:" + notify));
        // Notifications for other rooms are ignored, and op values other than 0 and 1 do nothing.
        if (notify!=null&&notify.owid==owid){
            //0关闭 1开启
            if (notify.op==0){
                if (stateListener != null) {
                    stateListener.onRectifyStateChanged(false);
                }
                rectifyInfo = null;
            }else if(notify.op==1){
                if (stateListener != null) {
                    stateListener.onRectifyStateChanged(true);
                }
                //主播端执行整改不需要拉取接口
                if (notify.owid!= UserInfoCache.getUid()){
                    loadRectifyInfo(notify.owid);
                }
            }
        }
    }

    public interface CompletedCallback{
        void onCompleted();
    }
}
