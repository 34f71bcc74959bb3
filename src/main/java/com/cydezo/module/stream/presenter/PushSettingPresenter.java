/*
 * Runs the live-room settings screen before going live. refresh fires separate requests for live
 * info, categories, push-rate presets and the per-device start config, and reads the saved beauty
 * settings from preferences; each result goes straight to the StreamSettingView. loadLiveStream
 * fetches the stream address and turns error code 2032 into phone verification or a browser page.
 * updateRoomMessage chains startLive and updateLive, so the view's onFinish fires only when both
 * succeed, with a separate error callback for each step. broadcastPushModel shares the chosen push
 * model under BROAD_ACTION_PUSH_MODEL.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.service.MobileVerifyRouter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.UdataApi;
import com.cydezo.module.stream.view.StreamSettingView;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.PushRateList;
import com.sh.sc.session.model.PushStreamModel;
import com.sh.sc.session.model.RoomLiveStartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.models.LiveCategoryList;
import la.shanggou.live.models.LiveInfo;
import la.shanggou.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * Description： 直播间设置展示管理类
 */
public class PushSettingPresenter extends BasePresenter<StreamSettingView> {

    private static final String TAG = "i";

    private static final int RETRY_LIMIT = 3;

    private static final int STEP_STREAM = 1;

    private static final int STEP_START = 2;

    private static final int STEP_UPDATE = 3;

    private static final int STEP_DONE = 4;

    /**
     * 加载当前直播分类列表
     */
    private void loadLiveCategories() {
        // Every request here casts dismiss() to FragmentActivity for the callback's view
        // model, so the host must be one or the cast throws.
        ApiFactory.create(LiveStreamApi.class).getLiveCategoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveCategoryList>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    // A failure is only reported with code 9028; the view is not told, so it keeps
                    // whatever category list it had.
                    @Override public void onFail(Throwable e) {
                        ErrorReporter.getInstance().logWithThrowable(9028, "获取直播策略列表",
                                "PushSettingPresenter $ getLiveCategoryList()", e);
                    }

                    @Override public void onSuccess(@NonNull GeneralResponse<LiveCategoryList> response) {
                        view.showCategoryList(response.data);
                    }
                });
    }

    /**
     * 加载用户在此直播间的直播信息
     */
    private void loadLiveInfo() {
        ApiFactory.create(LiveStreamApi.class).getLiveInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveInfo>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    // As with categories, a failure is only reported, here with code 9027, and the
                    // view is not told.
                    @Override public void onFail(Throwable e) {
                        ErrorReporter.getInstance().logWithThrowable(9027, "获取直播信息",
                                "PushSettingPresenter $ getLiveInfo()", e);
                    }

                    @Override public void onSuccess(@NonNull GeneralResponse<LiveInfo> response) {
                        view.showLiveInfo(response.data);
                    }
                });
    }

    /**
     * 加载推流流码率配置
     */
    private void loadPushRates() {
        // The only query parameter is the push_flow_setting category.
        Map<String, String> params = new UdataQueryBuilder().setCate("push_flow_setting").getParams();
        ApiFactory.create(UdataApi.class).getPushRates(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<List<PushRateList>>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override public void onSuccess(@NonNull GeneralUdataResponse<List<PushRateList>> response) {
                        List<PushRateList> pushRateLists = response.data;
                        if (pushRateLists != null && !pushRateLists.isEmpty()) {
                            for (PushRateList rateList : pushRateLists) {
                                // Only the first entry whose screen type is "hor" reaches the
                                // view; with no such entry, or an empty or null list,
                                // showPushRates is never called.
                                if ("hor".equals(rateList.getScreen_type())) {
                                    view.showPushRates(rateList.getList());
                                    break;
                                }
                            }
                        }
                    }

                    // Unlike the category and live-info loaders, this also writes the error to the
                    // local log under TAG before reporting it.
                    @Override public void onFail(Throwable e) {
                        Logger.error(TAG, e);
                        ErrorReporter.getInstance().logWithThrowable(9026, "获取流码率参数",
                                "PushSettingPresenter $ getPushRateConfig()", e);
                    }
                });
    }

    public int[] qualityLevels = {74, 30, 36, 13, 11, 10};

    /**
     * 获取当前机型的开播配置
     */

    private void loadMobileStartConfig() {
        // Keyed by the device model from Build.MODEL, so the server can return settings for this
        // handset.
        Map<String, String> params = new HashMap();
        params.put("mobileModel", Build.MODEL);
        ApiFactory.create(StreamApi.class).getLiveStartConfig(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RoomLiveStartConfig>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomLiveStartConfig> response) {
                        RoomLiveStartConfig startConfig = response.data;
                        if (startConfig != null) {
                            // Only the multiTextures value of the config is used, passed to the
                            // view through setLoading; a null body changes nothing.
                            view.setLoading(startConfig.multiTextures);
                        }
                    }
                });
    }

    private void loadBeautyParams(){
        // Beauty item groups are stored as JSON under PARAMS_BEAUTY_FACE in the "Constant"
        // preferences; an empty value skips showCategories entirely.
        String params = PreferenceUtils.getInstance("Constant").getStringOrEmpty("PARAMS_BEAUTY_FACE");
        if(!TextUtils.isEmpty(params)){
            ArrayList<ArrayList<BeautyItem>> list = JsonUtil2.fromJson(params, new TypeToken<ArrayList<ArrayList<BeautyItem>>>() {});
            view.showCategories(list);
        }

        // The filter position defaults to 0 when it was never saved and is always passed to
        // setRate.
        int position = PreferenceUtils.getInstance("Constant").getInt("PARAMS_BEAUTY_FILTER_TYPE",0);
        view.setRate(position);
    }

    public void loadLiveStream() {
        ApiFactory.create(LiveStreamApi.class).getLiveStream(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    // Unlike the loaders above, a failure here also reaches the view through
                    // onStreamError.
                    @Override public void onFail(Throwable e) {
                        Logger.error(TAG, e);
                        ErrorReporter.getInstance().logWithThrowable(9026, "获取流地址",
                                "PushSettingPresenter $ getPushStreamPath() $ getLiveStream() ", e);
                        view.onStreamError(e);
                    }


                    @Override public boolean onAssert(@NonNull GeneralResponse<LiveStreamData> response) {
                        // code 2032 时跳转到手机验证或浏览器服务页面
                        if (2032 == response.code) {
                            if(TextUtils.isEmpty(UserInfoCache.getMobile())){
                                // The navigation result is cast to the service interface, so the
                                // route must resolve to that service.
                                MobileVerifyRouter mobileVerifyRouter = (MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation();
                                mobileVerifyRouter.verifyForLiveAuth(dismiss());
                            }else{
                                ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).open(dismiss());
                            }
                            // Returning true for 2032 keeps the default handling out; every other
                            // code goes to super.onAssert.
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {
                        view.showStreamData(response.data);
                    }

                });
    }


    public void registerBroadcasts() {
        showToast("BROAD_ACTION_PUSH_MODEL");
        showToast("BROARD_CLOSE_SETTING");
        showToast("BROARD_SELECT_SORT");
        finish2();
    }


    /**
     * 开播并更新直播信息
     */
    public void updateRoomMessage(String msg, int cate) {
        // A null msg becomes "" only for the startLive title; updateLive below still gets the raw
        // msg.
        String title = msg == null ? "" : msg;

        ApiFactory.create(LiveStreamApi.class).startLive(1, cate, UrlUtils.boolToInt(false), new ArrayList<>(), "", title, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<NewRoomInfoModel>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override public void onFail(Throwable e) {
                        Logger.error(TAG, e);
                        ErrorReporter.getInstance().logWithThrowable(9026, "开始直播", "PushSettingPresenter $ updateRoomMsg() $ startLive() ", e);
                        view.onInfoError(e);
                    }

                    @Override public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> response) {
                        // The update runs only after startLive succeeds. A start failure goes to
                        // onInfoError and an update failure to onCategoryError, and onFinish needs
                        // both calls to succeed.
                        ApiFactory.create(LiveStreamApi.class).updateLive(msg, cate)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) PushSettingPresenter.this.dismiss())) {
                                    @Override public void onFail(Throwable e) {
                                        Logger.error(TAG, e);
                                        ErrorReporter.getInstance().logWithThrowable(9026, "开始直播", "PushSettingPresenter $ updateRoomMsg() $ updateLiveInfo() ", e);
                                        view.onCategoryError(e);
                                    }

                                    @Override public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                        view.onFinish();
                                    }
                                });
                    }
                });
    }

    /**
     * Registration comes first, then five independent loads whose replies can arrive in any order.
     */
    @Override public void refresh() {
        super.refresh();
        registerBroadcasts();
        loadLiveInfo();
        loadLiveCategories();
        loadPushRates();
        loadBeautyParams();
        loadMobileStartConfig();
    }

    @Override public void onDestroy2() {
        super.onDestroy2();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();

    }

    /**
     * Sent under the same action that registerBroadcasts lists, with the model under
     * intent_push_stream_model.
     */
    public void broadcastPushModel(PushStreamModel model) {
        Intent pushAction = new Intent("BROAD_ACTION_PUSH_MODEL");
        pushAction.putExtra("intent_push_stream_model", model);
        BroadcastSender.send(pushAction);
    }

    /**
     * Nothing happens at init; all setup for this screen runs in refresh.
     */
    @Override public void initData(Bundle savedInstanceState) {}
}
