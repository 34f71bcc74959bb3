/*
 * Lets the streamer pick at most one share platform before going live, then starts the stream. A
 * tap on a platform icon toggles the single selection and the hint text. The start button checks
 * connectivity and, off Wi-Fi, asks for confirmation through the traffic manager dialog. It then
 * shares to the chosen platform and, whatever the share outcome, calls startStreaming, which
 * disables the button and asks the host activity's presenter to load or update the stream.
 * onStreamStateChanged then either moves to the landscape stream route or shows the error, resets
 * the button and counts the failure toward a retry on a saved backup path. The chosen platform
 * index is saved under one preference key and restored when the view is built.
 */
package com.cydezo.module.stream.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.ContextUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.PushSettingActivity;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.model.PushStreamModel;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.api.impl.ErrorHandler;

/**
 * 分享选择界面
 */
public class FaceShareView extends ReceiveBroadFrameLayout implements View.OnClickListener, RemindNetworkListener {
    /**
     * 开始直播按钮
     */
    public Button startLiveButton;
    /**
     * 朋友圈
     */
    View penyouView;
    /**
     * 微博
     */
    View weiboView;
    /**
     * 微信
     */
    View weixinView;
    /**
     * qq好友
     */
    View qqView;
    /**
     * QQ空间
     */
    View zoneView;

    /**
     * 文字内容
     */
    TextView hintView;
    /**
     * Resolved from the context in restoreShareState; used as the share host and, cast to
     * FragmentActivity, for the traffic reminder dialog.
     */
    Activity activity;
    /**
     * Icons in tag order 0 to 4; the same index selects an entry here and in
     * ShareContentHelper.SHARE_MEDIAS, so the two orders must stay aligned.
     */
    List<View> shareViews = new ArrayList<>();
    /**
     * 是否允许开始直播
     */
    private boolean startPending = false;

    /**
     * Failed start attempts since the last navigation to the stream route; tryAlternateStreamPath
     * only retries once this reaches 2.
     */
    private int retryCount = 0;
    /**
     * First gate checked by tryAlternateStreamPath; while false no backup retry is attempted.
     */
    private boolean retryEnabled = true;

    /**
     * Index into shareViews of the selected platform, or -1 for none.
     */
    private int selectedIndex = -1;

    /**
     * The host activity; initView casts getContext() to it, so this view can only be inflated
     * inside a PushSettingActivity.
     */
    private PushSettingActivity pushSettingActivity;

    /**
     * 只选择一个分享分类
     */
    private void selectShareMedia(int position) {
        // Tapping a different icon moves the selection; tapping the selected one clears it.
        // Example: with 2 selected, tapping 4 deselects 2 and selects 4; tapping 4 again leaves -1
        // and shows the unselected hint.
        if (position != selectedIndex) {
            // Skipped when nothing was selected, since -1 is not a list index.
            if (selectedIndex >= 0) {
                shareViews.get(selectedIndex).setSelected(false);
            }
            shareViews.get(position).setSelected(true);
            selectedIndex = position;
            hintView.setText("\u901a\u77e5\u7c89\u4e1d\u4e3a\u6211\u6367\u573a");
        } else {
            shareViews.get(position).setSelected(false);
            selectedIndex = -1;
            hintView.setText("\u558a\u7c89\u4e1d\u8fc7\u6765\uff0c\u80fd\u5927\u5927\u63d0\u9ad8\u4eba\u6c14");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_penyou) {
            // The tag set in initView is the icon's index in shareViews.
            selectShareMedia((Integer) v.getTag());
        } else if (id == R.id.img_weibo) {
            selectShareMedia((Integer) v.getTag());
        } else if (id == R.id.img_weixin) {
            selectShareMedia((Integer) v.getTag());
        } else if (id == R.id.img_qq) {
            selectShareMedia((Integer) v.getTag());
        } else if (id == R.id.img_zone) {
            selectShareMedia((Integer) v.getTag());
        } else if (id == R.id.btn_start_live) {
            startLive();
        }
    }

    /**
     * 开始直播
     */
    private void startLive() {
        // Without any connection the start is refused with a toast and no state changes.
        if (NetworkUtils.isConnected2()) {
            // wifi 状态下可以直接开播
            if (NetworkUtils.isWifiConnected()) {
                startPending = true;
            }
            String message = "onStartClicked_________________" + startPending;
            if (startPending) {
                // A selected platform is shared first and streaming starts from the share
                // callback; with none, the saved choice is removed so the next visit opens
                // unselected.
                if (selectedIndex >= 0) {
                    // 准备分享
                    SHARE_MEDIA shareMedia = ShareContentHelper.SHARE_MEDIAS[selectedIndex];
                    shareToPlatform(shareMedia,
                            UserInfoCache.getCurrentUser().getSmallestPortraitUri(),
                            pushModel,
                            UserInfoCache.getDisplayNo() + "",
                            selectedIndex);
                } else {
                    PreferenceUtils.getDefault().remove2("hor_push_share_media");
                    startStreaming();
                }
            } else {
                // 非WIFI状态，提示用户是否真的以非WIFI状态播放
                WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
                // Flags the manager for a live start, reuses its dialog if one exists, and routes
                // the user's choice back to this view's RemindNetworkListener methods.
                trafficManager.isLive = true;
                if (trafficManager.remindDialog == null) {
                    trafficManager.remindDialog = new NewRemindNetworkDialog();
                }
                trafficManager.remindDialog.setListener(this);
                // Requires the host activity to be a FragmentActivity.
                trafficManager.init(this.activity, ((FragmentActivity) this.activity).getSupportFragmentManager());
            }
        } else {
            // 直播失败，没有网络
            ToastUtils.showNormal(R.string.start_live_fail_no_network);
        }
    }

    /**
     * 分享到平台
     *
     * @param shareMedia 平台
     */
    public void shareToPlatform(SHARE_MEDIA shareMedia, Uri uri, PushStreamModel pushModel, String number, int realIndex) {
        ShareEvents.shareByPlatform(shareMedia);
        NewRoomInfoModel roomInfo = new NewRoomInfoModel();
        roomInfo.title = pushModel.title;
        roomInfo.categoryId = pushModel.id;
        roomInfo.livekey = null;
        roomInfo.city = null;
        roomInfo.topicNames = null;
        roomInfo.user = UserInfoCache.getCurrentUser();
        // pushModel.id serves both as the id argument and as the room's categoryId.
        ShareContent shareContent = ShareContentHelper.createRoomShareParams(roomInfo.categoryId, ShareContentHelper.getMediaTag(shareMedia), 0, roomInfo, UserInfoCache.getCurrentUser().getPortraitUri());
        // Every outcome except onStart ends in startStreaming, so going live never depends on the
        // share succeeding.
        UShare.INSTANCE.share(activity, shareContent, shareMedia, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only a completed share remembers the platform index for the next visit; error
                // and cancel remove it.
                PreferenceUtils.getDefault().putInt3(
                        "hor_push_share_media"
                        , realIndex
                );
                startStreaming();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                PreferenceUtils.getDefault().remove2("hor_push_share_media");
                startStreaming();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                PreferenceUtils.getDefault().remove2("hor_push_share_media");
                startStreaming();
            }
        });
    }


    /**
     * Empty hook, called from initView before the inflated layout is added.
     */
    public void onSetup() {
    }

    public FaceShareView(Context context) {
        super(context);
        initView(context);
    }

    public FaceShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaceShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化视图
     */
    public void initView(Context context) {
        // Inflated without a parent; it is attached by addView once all listeners are set.
        View view = View.inflate(context, R.layout.layout_setting_share, null);
        pushSettingActivity = (PushSettingActivity) getContext();
        hintView = view.findViewById(R.id.tv_hint);
        penyouView = view.findViewById(R.id.img_penyou);
        // Tags 0 to 4 give each icon its index, matching the order restoreShareState adds them to
        // shareViews.
        penyouView.setTag(0);
        penyouView.setOnClickListener(this);
        weiboView = view.findViewById(R.id.img_weibo);
        weiboView.setTag(1);
        weiboView.setOnClickListener(this);
        weixinView = view.findViewById(R.id.img_weixin);
        weixinView.setTag(2);
        weixinView.setOnClickListener(this);
        qqView = view.findViewById(R.id.img_qq);
        qqView.setTag(3);
        qqView.setOnClickListener(this);
        zoneView = view.findViewById(R.id.img_zone);
        zoneView.setTag(4);
        zoneView.setOnClickListener(this);
        startLiveButton = view.findViewById(R.id.btn_start_live);
        startLiveButton.setOnClickListener(this);
        onSetup();
        // Registers for the share-success broadcast action.
        onShareSuccess();
        // addView comes before restoreShareState, which needs hintView and all five icons already
        // found.
        addView(view);
        //初始化选择的分享平台
        restoreShareState();
    }

    private void restoreShareState() {
        // The add order below fixes which icon each tag and saved index refers to.
        activity = ContextUtils.getActivity(getContext());
        shareViews.add(penyouView);
        shareViews.add(weiboView);
        shareViews.add(weixinView);
        shareViews.add(qqView);
        shareViews.add(zoneView);
        //微信不可用时不显示微信和朋友圈的分享图标
        if (!AppUtil2.isWeixinAvailable()) {
            // Icons are hidden in pairs when their app check fails; a hidden icon is not restored
            // as the selection.
            penyouView.setVisibility(GONE);
            weixinView.setVisibility(GONE);
        }
        //QQ不可用时不显示QQ和QQ空间的分享图标
        if (!AppUtil2.isQqAvailable()) {
            qqView.setVisibility(GONE);
            zoneView.setVisibility(GONE);
        }
        // Restores the index saved after a completed share, -1 meaning none. Example: a stored 3
        // with the fourth icon visible selects it and sets the selected hint; if that icon is
        // hidden, nothing is selected and the hint keeps its layout text.
        int realIndex = PreferenceUtils.getDefault().getInt2("hor_push_share_media", -1);
        if (realIndex >= 0) {
            if (shareViews.get(realIndex).getVisibility() == VISIBLE) {
                selectShareMedia(realIndex);
            }
        } else {
            selectedIndex = -1;
            hintView.setText("\u558a\u7c89\u4e1d\u8fc7\u6765\uff0c\u80fd\u5927\u5927\u63d0\u9ad8\u4eba\u6c14");
        }

    }

    private void startStreaming() {
        // Streaming needs API level 18 or later; older devices only get a toast.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                // verityMes validates the push model; when it returns false nothing happens and
                // the button stays enabled.
                if (pushModel.verityMes(getContext())) {
                    // The disabled button marks a start in progress; onStreamStateChanged ignores
                    // updates while the button is clickable.
                    startLiveButton.setText("\u5168\u529b\u51c6\u5907\u4e2d...");
                    startLiveButton.setClickable(false);
                    // With a stream path already present only the room title and id are updated;
                    // otherwise a new stream is requested.
                    if (!TextUtils.isEmpty(pushModel.streamPath)) {
                        pushSettingActivity.getPresenter().updateRoomMessage(pushModel.title, pushModel.id);
                    } else {
                        pushSettingActivity.getPresenter().loadLiveStream();
                    }
                }
            } catch (Exception e) {
            }
        } else {
            ToastUtils.showNormal(getContext(), "\u89c6\u9891\u76f4\u64ad\u53ea\u652f\u6301\u5b89\u53534.3\u53ca\u5176\u4ee5\u4e0a\u7248\u672c\uff0c\u8bf7\u5347\u7ea7\u7248\u672c\u518d\u6765");
        }
    }

    private boolean tryAlternateStreamPath() {
        // Returns true only after it has scheduled navigation with the backup path; false tells
        // the caller to show the error. Example: the first two failures find retryCount 0 and 1
        // and return false, each raising the count; the third finds 2 and tries the backup.
        if (!retryEnabled) {
            return false;
        }
        if (retryCount < 2) {
            return false;
        }
        pushSettingActivity.stopPreview();
        // Room id saved by startLandscapeStream; defaults to 1 when absent.
        int roomId = PreferenceUtils.getInstance("Constant").getInt2("intent_push_id", 1);
        // The path saved by the last landscape navigation; empty means there is no backup.
        String backupPath = PreferenceUtils.getDefault().getStringOrEmpty("anchor_push_stream");
        if (TextUtils.isEmpty(backupPath)) {
            return false;
        }
        String newPath = appendLandscapeParams(backupPath, roomId);
        if (TextUtils.isEmpty(newPath)) {
            return false;
        }
        // Stored on the model so it is serialized into the navigation extra.
        pushModel.streamPath = newPath;
        // After 300 ms the model is serialized before resetStartButton clears its stream path, so
        // the route receives the backup path.
        startLiveButton.postDelayed(() -> {
            ARouter.getInstance()
                    .build("/stream/hor")
                    .withString("intent_push_model", JsonUtil2.toJson(pushModel))
                    .navigation();
            resetStartButton();
            // Failure counting starts again from zero after a navigation.
            retryCount = 0;
        }, 300);
        return true;
    }

    @Override
    public void onShowRemind() {

    }

    @Override
    public void onRechargeConfirmed() {
        // Called when the user accepts streaming off Wi-Fi; continues exactly as the Wi-Fi branch
        // of startLive does.
        if (selectedIndex >= 0) {
            shareToPlatform(ShareContentHelper.SHARE_MEDIAS[selectedIndex],
                    UserInfoCache.getCurrentUser().getSmallestPortraitUri(),
                    pushModel,
                    UserInfoCache.getDisplayNo() + "",
                    selectedIndex);
        } else {
            PreferenceUtils.getDefault().remove2("hor_push_share_media");
            startStreaming();
        }
    }

    @Override
    public void onRechargeCancelled() {

    }

    @Override
    public void onFlowRecharge() {
        // Opens the data-plan route.
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    @Override
    public void onStreamStateChanged() {
        super.onStreamStateChanged();
        try {
            // Updates that arrive with no start in progress, that is with the button still
            // clickable, are dropped.
            if (startLiveButton.isClickable()) {
                return;
            }
            // isAllowToNext means the stream is ready for the landscape route.
            if (pushModel.isAllowToNext) {
                startLandscapeStream();
            } else {
                // Error type 1 reports the push-URL failure message.
                if (pushModel.errorType == 1) {
                    boolean sensitive = false;
                    if (pushModel.throwable != null) {
                        String msg = pushModel.throwable.getMessage();
                        // A message containing either marker substring skips the backup retry and
                        // shows the error at once.
                        if (!TextUtils.isEmpty(msg) && (msg.contains("\u7981\u64ad") || msg.contains("\u7981\u6b62\u76f4\u64ad"))) {
                            sensitive = true;
                        }
                    }
                    // A scheduled retry returns early, leaving the button disabled until the
                    // delayed navigation resets it.
                    if (!sensitive && tryAlternateStreamPath()) {
                        return;
                    }
                    ErrorHandler.showErrorResource(pushModel.throwable, R.string.start_live_fail_push_url);
                    resetStartButton();
                    retryCount++;
                } else if (pushModel.errorType == 2) {
                    boolean sensitive = false;
                    if (pushModel.throwable != null) {
                        String msg = pushModel.throwable.getMessage();
                        // Type 2 skips the retry when any of three markers appears.
                        if (!TextUtils.isEmpty(msg) && (msg.contains("\u654f\u611f\u8bcd") || msg.contains("\u7981\u64ad") || msg.contains("\u7981\u6b62\u76f4\u64ad"))) {
                            sensitive = true;
                        }
                    }
                    if (!sensitive && tryAlternateStreamPath()) {
                        return;
                    }
                    ErrorHandler.showErrorResource(pushModel.throwable, R.string.start_live_fail_start_live);
                    resetStartButton();
                    retryCount++;
                } else if (pushModel.errorType == 3) {
                    // Type 3 attempts the retry whatever the message.
                    if (tryAlternateStreamPath()) {
                        return;
                    }
                    ErrorHandler.showErrorResource(pushModel.throwable, R.string.start_live_fail_update_room);
                    resetStartButton();
                    retryCount++;
                } else if (!TextUtils.isEmpty(pushModel.streamPath)) {
                    pushSettingActivity.getPresenter().updateRoomMessage(pushModel.title, pushModel.id);
                }
            }
        } catch (Exception e) {
        }
    }


    public void onShareSuccess() {
        // Subscribes to the share-success broadcast through the base class.
        addAction("BROAD_ACTION_SHARE_SUCESS");
        registerBroadcast();
    }

    /**
     * 横版推流
     */
    public void startLandscapeStream() {
        // Stops the preview, saves the room id and name, appends the landscape parameters, then
        // restarts the preview.
        pushSettingActivity.stopPreview();
        // 保存房间id
        PreferenceUtils.getInstance("Constant").putInt3("intent_push_id", pushModel.id);
        PreferenceUtils.getSecure().putEncrypted("intent_push_name", pushModel.name);
        // 推流地址追加横屏参数
        if (!TextUtils.isEmpty(pushModel.streamPath)) {
            // Joined with & so the path is expected to carry a query already. Example: a path
            // ending in ?k=a with id 7 becomes ...?k=a&landscape=1&categoryId=7.
            pushModel.streamPath = pushModel.streamPath
                    + "&landscape=1&categoryId=" + pushModel.id;
        }
        if (pushSettingActivity != null) {
            pushSettingActivity.startPreview();
        }
        startLiveButton.postDelayed(() -> {
            // Saved with the landscape parameters already appended; tryAlternateStreamPath reads
            // it back as the backup path.
            PreferenceUtils.getDefault().putString2("anchor_push_stream", pushModel.streamPath);
            ARouter.getInstance()
                .build("/stream/hor")
                .withString("intent_push_model", JsonUtil2.toJson(pushModel))
                .navigation();
            // Reset after serialization so the routed model keeps its path while this view returns
            // to idle.
            resetStartButton();
            retryCount = 0;
        }, 300);
    }

    public void resetStartButton() {
        // Re-enabling the button makes onStreamStateChanged ignore further updates. Clearing the
        // fields stops a stale error or path from driving the next start, and the empty path makes
        // startStreaming request a fresh stream.
        startLiveButton.setClickable(true);
        startLiveButton.setText("\u5f00\u59cb\u76f4\u64ad");
        // 重置推流状态
        pushModel.isAllowToNext = false;
        pushModel.streamPath = "";
        pushModel.errorType = 0;
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
    }

    private String appendLandscapeParams(String backupPath, int roomId) {
        try {
            Uri uri = Uri.parse(backupPath);
            // When the path carries a wsHost query parameter, its value replaces the host; the
            // existing query is kept and both parameters are appended. Example: room 5 adds
            // &landscape=1&categoryId=5.
            String ws = uri.getQueryParameter("wsHost");
            if (TextUtils.isEmpty(ws)) {
                return uri.buildUpon().appendQueryParameter("landscape", "1")
                        .appendQueryParameter("categoryId", String.valueOf(roomId)).build().toString();
            }
            return uri.buildUpon().authority(ws)
                    .appendQueryParameter("landscape", "1")
                    .appendQueryParameter("categoryId", String.valueOf(roomId)).build().toString();
        } catch (Exception e) {
            // A path that fails to parse yields an empty string, which the caller treats as no
            // retry.
            return "";
        }
    }
}
