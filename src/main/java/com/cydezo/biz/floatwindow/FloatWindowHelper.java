/*
 * Keeps the floating-window playback settings as boolean preference flags, builds LiveHistoryBean
 * items from two room models, and sizes the small and large video windows. The flags are split
 * between the "config" store and the default store, and each getter reads the same store as its
 * setter. The permission and close dialogs each check a stored flag and set it before showing, so
 * each appears once until that flag is cleared. Results go to a FloatGuideCallback. Items from
 * fromNewRoomInfo and fromRoomInfo feed buildPlayUrls, openRoom and the size methods, which branch
 * on the roomTypeValue and screenTypeValue codes 129 to 132.
 */
package com.cydezo.biz.floatwindow;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.sh.sc.session.model.AnchorInfoModel;
import com.sh.sc.session.model.RoomInfoModel;
import com.sh.sc.session.model.RoomLines;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class FloatWindowHelper {
    /**
     * 是否打开小窗播放
     */
    private static final String KEY_FLOAT_WINDOW = "is_float_window";
    /**
     * 是否需要拉取直播流
     */
    private static final String KEY_NEED_PULL_STREAM = "is_need_pull_stream";
    /**
     * Stored in the "config" store and read by isLiveBar with a default of false;
     * FloatWindowLeaveCallback.onGranted sets it to true.
     */
    private static final String KEY_IS_LIVE_BAR = "is_live_bar";
    /**
     * 是否需要展示小窗
     */
    private static final String KEY_NEED_SHOW_FLOAT_WINDOW = "is_need_show_float_window";
    /**
     * 悬浮窗口 权限
     */
    private static final String KEY_FLOAT_WINDOW_PERMISSION = "is_float_window_permission";
    /**
     * 关闭悬浮窗播放 dialog
     */
    private static final String KEY_OPEN_CLOSED_DIALOG = "is_open_closed_dialog";
    /**
     * 询问过授权dialog
     */
    private static final String KEY_OPEN_PERMISSION_DIALOG = "is_open_permission_dialog";
    /**
     * 是否展示主播下线提醒
     */
    private static final String KEY_SHOW_ANCHOR_OUT = "is_need_show_out";
    /**
     * 权限弹框是否打开
     */
    private static final String KEY_PERMISSION_SNACKBAR_OPEN = "is_permission_snackbar_open";
    /**
     * 是否展示主播信息
     */
    private static final String KEY_NEED_SHOW_ANCHOR_INFO = "is_need_show_achore_info";
    /**
     * 滑动引导是否打开
     */
    private static final String KEY_IS_SLIDE_GUIDE_OPEN = "is_slide_guide_open";

    /**
     * 是否点击开启按钮
     */
    private static final String IS_CLICK_PERMISSION_GUIDE = "IS_CLICK_PERMISSION_GUIDE";
    /**
     * 是否点击开始直播
     */
    private static final String IS_CLICK_START_LIVE = "IS_CLICK_START_LIVE";

    /**
     * Time in milliseconds of the previous isFastClick call; it starts at 0, so the first call is
     * never treated as fast.
     */
    private static long lastClickTime;

    /**
     * 记录是否点击过权限引导
     */
    public static void setClickPermissionGuide(boolean is) {
        // Written to the "config" store that isClickPermissionGuide reads;
        // showPermissionGuideDialog sets it before showing, so its dialog appears only while this
        // is false.
        PreferenceUtils.getInstance("config").putBoolean3(IS_CLICK_PERMISSION_GUIDE, is);
    }

    /**
     * 记录是否点击过开始直播
     */
    public static void setClickStartLive(boolean is) {
        PreferenceUtils.getInstance("config").putBoolean3(IS_CLICK_START_LIVE, is);
    }

    /**
     * 权限是否展示弹框
     */
    public static void setPermissionSnackbarOpen(boolean is) {
        // This flag and the slide-guide, anchor-offline and need-show-float-window flags live in
        // the default store, not "config"; moving one key means changing both its setter and its
        // getter.
        PreferenceUtils.getDefault().putBoolean3(KEY_PERMISSION_SNACKBAR_OPEN, is);
    }

    /**
     * 设置滑动引导是否打开
     */
    public static void setSlideGuideOpen(boolean is) {
        PreferenceUtils.getDefault().putBoolean3(KEY_IS_SLIDE_GUIDE_OPEN, is);
    }

    /**
     * 获取权限是否展示弹框
     */
    public static boolean isPermissionSnackbarOpen() {
        return PreferenceUtils.getDefault().getBoolean2(KEY_PERMISSION_SNACKBAR_OPEN, false);
    }

    /**
     * 与上次调用间隔不超过500毫秒时视为快速点击
     */
    public static synchronized boolean isFastClick() {
        // Synchronized so that concurrent callers read and update lastClickTime one at a time.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime <= 500L;
        // The timestamp is updated on every call, fast or not, so after a long pause taps at t,
        // t+400 and t+800 ms give false, true, true.
        lastClickTime = now;
        return fast;
    }

    /**
     * 是否展示主播信息
     */
    public static void setNeedShowAnchorInfo(boolean isAnchorInfo) {
        PreferenceUtils.getInstance("config").putBoolean3(KEY_NEED_SHOW_ANCHOR_INFO, isAnchorInfo);
    }

    public static boolean isNeedShowAnchorInfo() {
        // Defaults to true, so anchor info shows until false is stored.
        return PreferenceUtils.getInstance("config").getBoolean2(KEY_NEED_SHOW_ANCHOR_INFO, true);
    }

    /**
     * 是否展示主播下线提示
     */
    public static void setNeedShowOut(boolean isShow) {
        PreferenceUtils.getDefault().putBoolean3(KEY_SHOW_ANCHOR_OUT, isShow);
    }

    public static boolean isNeedShowOut() {
        // Defaults to true when nothing has been stored.
        return PreferenceUtils.getDefault().getBoolean2(KEY_SHOW_ANCHOR_OUT, true);
    }

    public static boolean isSlideGuideOpen() {
        return PreferenceUtils.getDefault().getBoolean2(KEY_IS_SLIDE_GUIDE_OPEN, false);
    }

    public static boolean isLiveBar() {
        return PreferenceUtils.getInstance("config").getBoolean2(KEY_IS_LIVE_BAR, false);
    }

    public static boolean isClickPermissionGuide() {
        return PreferenceUtils.getInstance("config").getBoolean2(IS_CLICK_PERMISSION_GUIDE, false);
    }

    public static boolean isClickStartLive() {
        return PreferenceUtils.getInstance("config").getBoolean2(IS_CLICK_START_LIVE, false);
    }

    /**
     * 是否需要展示小窗
     */
    public static boolean isNeedShowFloatWindow() {
        return PreferenceUtils.getDefault().getBoolean2(KEY_NEED_SHOW_FLOAT_WINDOW, false);
    }

    public static void setNeedShowFloatWindow(boolean is) {
        PreferenceUtils.getDefault().putBoolean3(KEY_NEED_SHOW_FLOAT_WINDOW, is);
    }

    public static void setOpenClosedDialog(boolean is) {
        PreferenceUtils.getInstance("config").putBoolean3(KEY_OPEN_CLOSED_DIALOG, is);
    }

    public static boolean isOpenClosedDialog() {
        return PreferenceUtils.getInstance("config").getBoolean2(KEY_OPEN_CLOSED_DIALOG, false);
    }

    /**
     * 是否打开小窗播放
     */
    public static boolean isFloatWindow() {
        return PreferenceUtils.getInstance("config").getBoolean2(KEY_FLOAT_WINDOW, false);
    }

    /**
     * 是否打开小窗播放
     */
    public static void setFloatWindow(boolean is) {
        PreferenceUtils.getInstance("config").putBoolean3(KEY_FLOAT_WINDOW, is);
    }

    public static void setFloatWindowPermission(boolean is) {
        PreferenceUtils.getInstance("config").putBoolean3(KEY_FLOAT_WINDOW_PERMISSION, is);
    }

    public static boolean isFloatWindowPermission() {
        // Reports the stored flag, not the system permission; startFloatWindowGuide asks
        // FloatPermissionHelper.hasPermission for the real state.
        return PreferenceUtils.getInstance("config").getBoolean2(KEY_FLOAT_WINDOW_PERMISSION, false);
    }

    public static void setLiveBar(boolean is) {
        PreferenceUtils.getInstance("config").putBoolean3(KEY_IS_LIVE_BAR, is);
    }

    public static boolean isNeedPullStream() {
        // Defaults to true, unlike most flags in this class.
        return PreferenceUtils.getInstance("config").getBoolean2(KEY_NEED_PULL_STREAM, true);
    }

    public static void setNeedPullStream(boolean is) {
        PreferenceUtils.getInstance("config").putBoolean3(KEY_NEED_PULL_STREAM, is);
    }

    public static void setOpenPermissionDialog(boolean is) {
        PreferenceUtils.getInstance("config").putBoolean3(KEY_OPEN_PERMISSION_DIALOG, is);
    }

    public static boolean isOpenPermissionDialog() {
        // Set to true by showPermissionDialog before it shows, and reset to false by
        // FloatWindowLeaveCallback.onCancel.
        return PreferenceUtils.getInstance("config").getBoolean2(KEY_OPEN_PERMISSION_DIALOG, false);
    }

    /**
     * 找出LiveBean在历史集合中的下标位置
     *
     * @param list historyList
     * @param live item
     * @return position
     */
    public static int indexOfBean(List<LiveHistoryBean> list, LiveHistoryBean live) {
        // Rooms match by roomId alone. Null or empty input and no match all return 0, the same as
        // a match at index 0, so callers that need the difference should check containsBean first.
        if (live == null) return 0;
        if (list == null || list.size() == 0) return 0;
        if (list == null || list.size() <= 0) return 0;

        for (int i = 0; i < list.size(); i++) {
            // Returns the first match, so later entries with the same roomId are never reached.
            if (list.get(i).roomId == live.roomId) return i;
        }
        return 0;
    }

    /**
     * 历史集合中是否包含该LiveBean
     *
     * @param list historyList
     * @param live item
     * @return 是否包含
     */
    public static boolean containsBean(List<LiveHistoryBean> list, LiveHistoryBean live) {
        // Uses the same roomId matching as indexOfBean; a null bean or a null or empty list gives
        // false.
        if (live == null) return false;
        if (list == null || list.size() == 0) return false;
        if (list == null || list.size() <= 0) return false;

        for (LiveHistoryBean item : list) {
            if (item.roomId == live.roomId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据{@link LiveHistoryBean}构造播放视频地址
     *
     * @return 播放地址数组
     */
    public static String[] buildPlayUrls(LiveHistoryBean bean) {
        // Both slots stay null when bean is null.
        String[] playData = new String[2];

        if (bean == null) {
            return playData;
        }

        // endTime and cover hold the plain and encrypted stream sources set by fromNewRoomInfo and
        // fromRoomInfo, and url holds the rate set by fromRoomInfo. Each source goes to
        // LiveUrlHelper.switchUrl together with url and the room id as text.
        String flvUrl = LiveUrlHelper.switchUrl(bean.endTime, bean.url, "" + bean.roomId);
        String hlsUrl = LiveUrlHelper.switchUrl(bean.cover, bean.url, "" + bean.roomId);
        // Slot 0 is built from cover, the encrypted source, and slot 1 from endTime, so callers
        // must read them in that order.
        playData[0] = hlsUrl;
        playData[1] = flvUrl;

        return playData;
    }

    /**
     * 跳转房间
     */
    public static void openRoom(LiveHistoryBean bean) {
        if (bean == null) {
            return;
        }

        // roomTypeValue is the type argument of fromNewRoomInfo, or 1 from fromRoomInfo. Codes 2
        // and 4 take the transit route with only the room id, 1 opens the game live room with both
        // sources, and any other value does nothing.
        switch (bean.roomTypeValue) {
            case 2:
            case 4:
                ARouter.getInstance().build("/awesome/transit").withString("roomId", bean.roomId + "").navigation();
                break;
            case 1:
                // screenId carries the category id, endTime the plain source and cover the
                // encrypted one.
                new DiamondShortageDialog.LiveRoomJump().setAnchorUid(bean.roomId).setCategoryId(bean.screenId).setPlayUrl(bean.endTime).setEncryptUrl(bean.cover)
                        .setFromHome(true).openGameLive();
                break;
        }
    }

    /**
     * Decides from the stored permission flag, not the system state, and returns whatever the
     * callback returns; with a null callback it returns true either way.
     */
    public static boolean handlePermissionResult(FloatGuideCallback callback) {
        if (isFloatWindowPermission()) {
            if (callback != null) {
                return callback.onGranted();
            }
        } else {
            if (callback != null) {
                return callback.onCancel();
            }
        }
        return true;
    }

    /**
     * 展示获取权限的弹窗
     */
    public static void showPermissionDialog(final Context c, final FloatGuideCallback callback) {
        // The flag is set before the dialog shows, so it appears once until
        // setOpenPermissionDialog(false) is called, for example by
        // FloatWindowLeaveCallback.onCancel; calls made in between do nothing.
        if (!isOpenPermissionDialog()) {
            setOpenPermissionDialog(true);
            // The dialog is not cancelable, so the user must pick one of the two buttons to
            // dismiss it.
            new AlertDialog.Builder(c)
                    .setTitle("开启小窗播放功能")
                    .setCancelable(false)
                    .setMessage("请在手机设置中开启悬浮窗权限，以体验小窗播放功能")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // onSuccess and onFailure forward to the guide callback; onClick is
                            // left empty.
                            FloatPermissionHelper.requestPermission(c, new PermissionCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onGranted();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // The toast sits inside the null check, so a failed request
                                    // with a null callback shows nothing.
                                    if (callback != null) {
                                        callback.onCancel();
                                        ToastUtils.show("获取权限失败，请在手机设置中开启悬浮窗权限。");
                                    }
                                }

                                @Override
                                public void onClick() {

                                }
                            });
                        }
                    }).setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }).show();
        }

    }

    public static void showPermissionGuideDialog(final Context c, final FloatGuideCallback callback) {
        // Shows the same dialog as showPermissionDialog but is gated on IS_CLICK_PERMISSION_GUIDE,
        // which is set before showing. FloatWindowLeaveCallback resets only the other flag, so
        // this dialog stays hidden while this key is true.
        if (!isClickPermissionGuide()) {
            setClickPermissionGuide(true);
            new AlertDialog.Builder(c)
                    .setTitle("开启小窗播放功能")
                    .setCancelable(false)
                    .setMessage("请在手机设置中开启悬浮窗权限，以体验小窗播放功能")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FloatPermissionHelper.requestPermission(c, new PermissionCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onGranted();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onCancel();
                                        ToastUtils.show("获取权限失败，请在手机设置中开启悬浮窗权限。");
                                    }
                                }

                                @Override
                                public void onClick() {
                                }
                            });
                        }
                    }).setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }).show();
        }
    }

    /**
     * 展示悬浮窗口权限开启引导
     */
    public static void startFloatWindowGuide(Context c) {
        // Checks the real system permission, unlike handlePermissionResult; when permission is
        // already granted, nothing is tracked or shown.
        if (!FloatPermissionHelper.hasPermission(c)) {
            // FloatWindowLeaveCallback tracks id 3154 again with success or cancel params, so the
            // enter, success and cancel steps share one event id.
            DogCat.getInstance().trackById(3154, FloatWindowEnterTrack.INSTANCE);
            // FloatWindowLeaveCallback stores the outcome, turning the float-window flags on after
            // a grant or clearing the permission flags after a cancel.
            showPermissionGuideDialog(c, new FloatWindowLeaveCallback());
        }
    }

    /**
     * 关闭悬浮窗播放
     */
    public static void showCloseDialog(Context ctx) {
        // The window is closed on every call; only a call made while the flag is false also shows
        // the tip that links to the play settings page.
        if (isOpenClosedDialog()) {
            FloatWindowManager.getInstance().close();
        } else {
            // Set before the dialog is built, so every later call only closes the window.
            setOpenClosedDialog(true);
            FloatWindowManager.getInstance().close();
            new FloatWindowCloseDialog.Builder(ctx).setTitle("温馨提示")
                    .setMessage("你可以在设置页面中手动关闭小窗播放哦~")
                    .setYesButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/setting/play/setting").navigation();
                        }
                    }).setNoButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).build();
        }
    }

    /**
     * Sets the event type on the given model and returns the same instance so the call can be
     * chained.
     */
    static LogEventModel markWindowView(LogEventModel c) {
        c.eventType = "windowview";
        return c;
    }

    /**
     * 计算小窗口 大小
     */
    public static int[] calcSmallWindowSize(LiveHistoryBean live) {
        // A null live falls back to 129, which takes the 16:9 branch.
        int videoType;
        if (live != null) {
            videoType = live.screenTypeValue;
        } else {
            videoType = 129;
        }

        /* 小窗口宽高 */
        int windowH = DensityUtils2.dp2px(56.0F);
        int windowW;
        // Height is always 56 dp and only the width follows the type. If dp2px returns 168, the
        // width is 168*9/16 = 94 for 130, 168*75/50 = 252 for 131 and 132, and 168*16/9 = 298
        // otherwise, each truncated by integer division.
        if (videoType == 130) {
            windowW = windowH * 9 / 16;
        } else if (videoType == 132) {
            windowW = windowH * 75 / 50;
        } else if (videoType == 131) {
            windowW = windowH * 75 / 50;
        } else {
            windowW = windowH * 16 / 9;
        }

        // Returned as {width, height}.
        return new int[]{windowW, windowH};
    }

    /**
     * 计算大窗口 大小
     */
    public static int[] calcLargeWindowSize(LiveHistoryBean live) {
        /* 大窗口宽高 */
        int windowLargeW;
        int windowLargeH;
        int screenW = ScreenUtils.getScreenWidth();
        int screenH = ScreenUtils.getScreenHeight();
        int videoType;
        // A null live falls back to 129, as in calcSmallWindowSize.
        if (live != null) {
            videoType = live.screenTypeValue;
        } else {
            videoType = 129;
        }

        // Portrait 130 takes 30% of the screen height; the others take 60% of the screen width. On
        // a 1080 x 2340 screen, 130 gives 702 high and 702*9/16 = 394 wide, 131 and 132 give 648
        // wide and 648*50/75 = 432 high, and any other type gives 648 wide and 648*9/16 = 364
        // high.
        if (videoType == 130) {
            windowLargeH = (int) (screenH * 0.3f);
            windowLargeW = windowLargeH * 9 / 16;
        } else if (videoType == 132) {
            windowLargeW = (int) (screenW * 0.6f);
            windowLargeH = windowLargeW * 50 / 75;
        } else if (videoType == 131) {
            windowLargeW = (int) (screenW * 0.6f);
            windowLargeH = windowLargeW * 50 / 75;
        } else {
            windowLargeW = (int) (screenW * 0.6f);
            windowLargeH = windowLargeW * 9 / 16;
        }

        return new int[]{windowLargeW, windowLargeH};
    }

    /**
     * 根据视频宽高比得出画面类型
     */
    public static int resolveVideoType(int videoWidth, int videoHeight) {
        int videoType;
        // Integer division, so videoHeight must not be 0. Any width below the height gives 0 and
        // so 130, and a width from one height up to just under two heights gives 1 and so 129. In
        // effect the method returns 130 for a ratio of 0 and 129 for every other ratio.
        int ratio = videoWidth / videoHeight;

        if (ratio == 0) {
            videoType = 130;
        } else if (ratio == 1) {
            videoType = 129;
        } else if (ratio == 1) {
            videoType = 131;
        } else if (ratio == 1) {
            videoType = 132;
        } else {
            videoType = 129;
        }
        return videoType;
    }

    /**
     * 计算小窗口的大小并设置到窗口容器
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     * @param video       窗口容器
     */
    public static void applySmallVideoSize(int videoWidth, int videoHeight, OneVideoView video) {
        Logger.log("floatdev", (Object) ("in videoWidth：" + videoWidth + " videoHeight：" + videoHeight));

        /* 小窗口宽高 */
        int windowW;
        float windowH;

        // Kept as a float so the width math keeps its fraction until the final cast; with 168 px,
        // 9*168/16 = 94.5 becomes 94 and 16*168/9 = 298.67 becomes 298.
        windowH = DensityUtils2.dp2px(56.0F);
        // The type comes from the video's own size here, not from a bean's screenTypeValue as in
        // calcSmallWindowSize.
        int videoType = resolveVideoType(videoWidth, videoHeight);

        if (videoType == 130) {
            windowW = (int) (9.0F * windowH / 16.0F);
        } else if (videoType == 132 || videoType == 131) {
            windowW = (int) (75.0F * windowH / 50.0F);
        } else {
            windowW = (int) (16.0F * windowH / 9.0F);
        }
        video.setVideoSize(3, windowW, (int) windowH);
    }

    /**
     * 计算大窗口的大小
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     * @param video       窗口容器
     */
    public static void applyLargeVideoSize(int videoWidth, int videoHeight, OneVideoView video) {
        Logger.log("floatdev", (Object) ("out videoWidth：" + videoWidth + " videoHeight：" + videoHeight));
        /* 大窗口宽高 */
        int windowLargeW;
        int windowLargeH;
        int screenW = ScreenUtils.getScreenWidth();
        int screenH = ScreenUtils.getScreenHeight();

        int videoType = resolveVideoType(videoWidth, videoHeight);

        // Portrait uses 40% of the screen height here, against 30% in calcLargeWindowSize; on a
        // 2340 px tall screen that is 936 high and 936*9/16 = 526 wide. The other branches match
        // calcLargeWindowSize.
        if (videoType == 130) {
            windowLargeH = (int) (screenH * 0.4f);
            windowLargeW = windowLargeH * 9 / 16;
        } else if (videoType == 132) {
            windowLargeW = (int) (screenW * 0.6f);
            windowLargeH = windowLargeW * 50 / 75;
        } else if (videoType == 131) {
            windowLargeW = (int) (screenW * 0.6f);
            windowLargeH = windowLargeW * 50 / 75;
        } else {
            windowLargeW = (int) (screenW * 0.6f);
            windowLargeH = windowLargeW * 9 / 16;
        }

        video.setVideoSize(3, windowLargeW, windowLargeH);
    }

    /**
     * 设置直播源地址
     *
     * @param isOldInterface 是否是旧的直播间
     * @param room           room info
     * @param type           打开房间类型
     */
    public static LiveHistoryBean fromNewRoomInfo(boolean isOldInterface, NewRoomInfoModel room, boolean isHorizantal, int type) {
        // Returns null for a null room; room.user must be non-null, since its nickname is read for
        // the title and for startTime.
        if (room == null) return null;
        LiveHistoryBean item = new LiveHistoryBean();
        item.roomId = room.uid;
        // The title falls back from the room title to the nickname plus a suffix, then to an empty
        // string.
        item.title = TextUtils.isEmpty(room.title) ? TextUtils.isEmpty(room.user.nickname) ? "" : room.user.nickname + "的直播间" : room.title;
        // startTime holds the anchor nickname, not a time.
        item.startTime = room.user.nickname;
        item.roomTypeValue = type;
        item.screenId = room.categoryId;
        // Horizontal rooms get 132; otherwise category 29 gets portrait 130 and every other
        // category gets 129.
        item.screenTypeValue = isHorizantal ? 132 : item.screenId == 29 ? 130 : 129;
        item.visible = isOldInterface;
        List<RoomLines> roomLines = room.lines;
        // Takes the first entry of the first line group flagged defaultCdn, and that group must
        // hold at least one entry. Without such a group, endTime and cover stay unset but the item
        // is still returned; this method never sets url.
        if (roomLines != null) {
            for (int i = 0; i < roomLines.size(); i++) {
                if (roomLines.get(i).defaultCdn) {
                    item.endTime = roomLines.get(i).lines.get(0).src;
                    item.cover = roomLines.get(i).lines.get(0).encryptSrc;
                    return item;
                }
            }
        }
        return item;
    }

    public static LiveHistoryBean fromRoomInfo(RoomInfoModel room, AnchorInfoModel anchor,
                                               boolean isHorizantal, boolean isOldInterface) {

        if (room == null) return null;

        if (anchor == null) return null;

        LiveHistoryBean item = new LiveHistoryBean();
        // Integer.parseInt throws NumberFormatException when roomid is not a decimal integer.
        item.roomId = Integer.parseInt(room.roomid);
        item.title = TextUtils.isEmpty(room.roomtitle) ? TextUtils.isEmpty(anchor.nickname) ? "" : anchor.nickname + "的直播间" : room.roomtitle;
        item.startTime = anchor != null ? anchor.nickname : "";
        // Always 1, so openRoom sends these items to the game live room.
        item.roomTypeValue = 1;
        item.screenId = room.category_id;
        // Horizontal rooms get 131 here, not 132 as in fromNewRoomInfo; both codes take the same
        // branches in every size method.
        item.screenTypeValue = isHorizantal ? 131 : 129;
        item.visible = isOldInterface;
        // getMainPlayUrl is called once per field and must return non-null; its src, encryptSrc
        // and rate go into endTime, cover and url for buildPlayUrls.
        item.endTime = room.getMainPlayUrl().src;
        item.cover = room.getMainPlayUrl().encryptSrc;
        item.url = room.getMainPlayUrl().rate;

        return item;
    }
}
