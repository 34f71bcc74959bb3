/*
 * Shows an insufficient-balance confirm dialog and holds LiveRoomJump, a chained builder that
 * gathers room parameters and then routes to one room or replay page through ARouter. The dialog's
 * positive button records two tracking events and routes to "/money/my/money". Each setter stores
 * one value and returns the same builder, so a caller chains the setters it needs and ends with a
 * single open method. Each open method copies only its own subset of fields into a Postcard, under
 * keys specific to that route, so a value that was set but is not read by the chosen method is
 * dropped. openRecreationRoom, openRecreationWithZego, openGameLive and openChatRoom first pass
 * the anchor uid to the float window service.
 */
package com.cydezo.biz.strategy.navigation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.FloatWindowService;
import com.cydezo.biz.strategy.R;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.stats.UmengEvents;

import com.alibaba.android.arouter.launcher.ARouter;

import la.shanggou.live.models.GiftConfig;

public class DiamondShortageDialog {
    /**
     * Builds the dialog and shows it at once with fixed text; the button callback runs only when
     * the user taps the positive button.
     */
    public static void show3(Context context, GiftConfig config, int num) {
        AwesomeDialog.confirm(context)
                .setTitle("钻石余额不足")
                .setPositiveButton("立即充值", (dialog, which) -> {
                    // Both tracking calls run before the navigation call, so they are recorded
                    // whatever the route does afterwards.
                    UmengEvents.trackPayButton();
                    ShareEvents.trackGainDiamond();
                    ARouter.getInstance().build("/money/my/money").navigation();
                })
                .build()
                .show();
    }

    /**
     * A mutable builder that is not reset after an open call, so reusing one instance carries
     * every earlier value into the next navigation.
     */
    public static class LiveRoomJump {
        /**
         * Every open method sends this value. The replay routes send it as a string under room_id,
         * and the game route sends it under game_anchorUid.
         */
        private int anchorUid;
        /**
         * Sent as "" + roomNo, so if it is never set the extra is the text "null" rather than a
         * null value.
         */
        private String roomNo;
        private int taskType;
        private String nickname;
        /**
         * Starts at -1 and is sent unchanged when never set, so target pages receive -1 rather
         * than 0 for an unset category.
         */
        private int categoryId = -1;
        private String playUrl;
        private String encryptUrl;
        private String liveSwitch;
        private boolean fromHome;
        private String portrait;
        /**
         * Read only by openChatRoom, as liveroom_is_anchor.
         */
        private boolean anchor = false;
        private boolean autoPlay;
        private String signIn;
        private String redpacketInfo;
        /**
         * Read only by openGameLive, together with categoryName.
         */
        private boolean liveRoomVod;
        //category name
        private String categoryName;
        private boolean screenClean;
        /**
         * Read only by openChatRoom, as liveroom_play_status.
         */
        private boolean playStatus = false;
        /**
         * -1 means unset, and each open method then substitutes its own default: 2 for both
         * recreation routes, 1 for the game route and 4 for the chat room. Any other value,
         * including 0, is passed through.
         */
        private int playType = -1;
        //进房类型
        private String intoType = "0";
        /**
         * Read only by the two replay routes, which send it under the key vidoe_id.
         */
        private String videoId;

        /**
         * Sent by every room route except the voice room, and never by the replay routes.
         */
        private boolean screenOrientation = false;

        private String zegoId;//即构拉流id

        /**
         * Like zegoId, sent only by openRecreationWithZego and openChatRoom; it is 0 when never
         * set.
         */
        private int pwdSwitch;

        /**
         * Read only by openVodHor and openVodVer.
         */
        private boolean jumpTypeAnchor;

        /**
         * Returns this so calls can be chained; every setter here follows this pattern and does no
         * validation.
         */
        public LiveRoomJump setAnchor(boolean anchor) {
            this.anchor = anchor;
            return this;
        }

        public LiveRoomJump setEncryptUrl(String encryptUrl) {
            this.encryptUrl = encryptUrl;
            return this;
        }

        public LiveRoomJump setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public LiveRoomJump setJumpTypeAnchor(boolean b) {
            jumpTypeAnchor = b;
            return this;
        }

        public LiveRoomJump setTaskType(int taskType) {
            this.taskType = taskType;
            return this;
        }

        public LiveRoomJump setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public LiveRoomJump setRoomNo(String roomNo) {
            this.roomNo = roomNo;
            return this;
        }

        public LiveRoomJump setScreenClean(boolean screenClean) {
            this.screenClean = screenClean;
            return this;
        }

        public LiveRoomJump setSignIn(String signIn) {
            this.signIn = signIn;
            return this;
        }

        public LiveRoomJump setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
            return this;
        }

        public LiveRoomJump setVidoeId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public LiveRoomJump setZegoId(String zegoId) {
            this.zegoId = zegoId;
            return this;
        }

        public LiveRoomJump setCategoryName(String name) {
            this.categoryName = name;
            return this;
        }

        public LiveRoomJump setFromHome(boolean fromHome) {
            this.fromHome = fromHome;
            return this;
        }

        public LiveRoomJump setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public LiveRoomJump setAnchorUid(int anchorUid) {
            this.anchorUid = anchorUid;
            return this;
        }

        public LiveRoomJump setLiveSwitch(String liveSwitch) {
            this.liveSwitch = liveSwitch;
            return this;
        }

        public LiveRoomJump setScreenOrientation(boolean screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public LiveRoomJump setPlayStatus(boolean playStatus) {
            this.playStatus = playStatus;
            return this;
        }

        public LiveRoomJump setPortrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public LiveRoomJump setPlayType(int type) {
            this.playType = type;
            return this;
        }

        public LiveRoomJump setPwdSwitch(int pwdSwitch) {
            this.pwdSwitch = pwdSwitch;
            return this;
        }

        public LiveRoomJump setIntoType(String intoType) {
            this.intoType = intoType;
            return this;
        }

        public LiveRoomJump setRedpacketInfo(String redpacketInfo) {
            this.redpacketInfo = redpacketInfo;
            return this;
        }

        public LiveRoomJump setLiveRoomVod(boolean liveRoomVod) {
            this.liveRoomVod = liveRoomVod;
            return this;
        }

        /**
         * 直接打开歌房
         */
        public void openVoiceRoom() {
            // Sends the smallest set of extras of the room routes. It does not update the float
            // window service and sends no play type.
            Postcard postcard = ARouter.getInstance()
                    .build("/liveroom/voice");

            postcard.withInt("anchorUid", anchorUid);
            postcard.withString("no", "" + roomNo);
            postcard.withString("live_room_nickname", nickname);
            postcard.withInt("live_room_category_id", categoryId);
            postcard.withString("play_url", playUrl);
            postcard.withString("LIVEROOM_PORTRAIT", portrait);
            postcard.navigation();
        }

        /**
         * Navigates from the given activity with a callback, so that activity is finished once the
         * recreation page is reached.
         */
        public void openRecreationRoom(Activity activity, boolean finish) {
            FloatWindowService floatWindowService = (FloatWindowService) ARouter.getInstance()
                    .build("/floatwindow/service")
                    .navigation();
            // When the service lookup returns null, the uid update is skipped and navigation still
            // goes ahead.
            if (floatWindowService != null) {
                floatWindowService.setAnchorUid(anchorUid);
            }

            // LiveRouteInterceptor reads anchorUid on this path. If that uid has a configured
            // route, this navigation is interrupted and the hybrid page opens instead.
            Postcard postcard = ARouter.getInstance().build("/liveroom/recreation");

            postcard.withInt("anchorUid", anchorUid);
            postcard.withInt("task_type", taskType);
            postcard.withString("no", "" + roomNo);
            postcard.withString("live_room_nickname", nickname);
            postcard.withInt("live_room_category_id", categoryId);
            postcard.withString("play_url", playUrl);
            postcard.withString("encrypt_url", encryptUrl);
            postcard.withString("liveroom_live_switch", liveSwitch);
            postcard.withBoolean("liveroom_from_home", fromHome);
            postcard.withString("LIVEROOM_PORTRAIT", portrait);
            postcard.withBoolean("LIVEROOM_SCREENCLEAN", screenClean);
            postcard.withString("LIVEROOM_SIGNIN", signIn);
            postcard.withString("liveroom_lucky_redpacket_info", redpacketInfo);
            // Example: a playType left at -1 sends 2, while setPlayType(3) sends 3.
            if (-1 == playType) {
                postcard.withInt("liveroom_play_type", 2);
            } else {
                postcard.withInt("liveroom_play_type", playType);
            }
            postcard.withString("liveroom_into_type", intoType);
            postcard.withBoolean("liveroom_screen_orientation", screenOrientation);

            // Only onArrival finishes the calling activity; the other callbacks are left empty.
            postcard.navigation(activity, new NavigationCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    activity.finish();
                }

                @Override
                public void onFound(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                }
            });
            // Asks for the fade-in and fade-out animations for the pending activity transition.
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);

        }

        /**
         * Uses the same route and extras as openRecreationRoom plus the zego id and password
         * switch. It navigates without an activity or callback, so no caller is finished and no
         * transition animation is set.
         */
        public void openRecreationWithZego() {
            FloatWindowService floatWindowService = (FloatWindowService) ARouter.getInstance()
                    .build("/floatwindow/service")
                    .navigation();
            if (floatWindowService != null) {
                floatWindowService.setAnchorUid(anchorUid);
            }

            Postcard postcard = ARouter.getInstance().build("/liveroom/recreation");

            postcard.withInt("anchorUid", anchorUid);
            postcard.withInt("task_type", taskType);
            postcard.withString("no", "" + roomNo);
            postcard.withString("live_room_nickname", nickname);
            postcard.withInt("live_room_category_id", categoryId);
            postcard.withString("play_url", playUrl);
            postcard.withString("encrypt_url", encryptUrl);
            postcard.withString("liveroom_live_switch", liveSwitch);
            postcard.withBoolean("liveroom_from_home", fromHome);
            postcard.withString("LIVEROOM_PORTRAIT", portrait);
            postcard.withBoolean("LIVEROOM_SCREENCLEAN", screenClean);
            postcard.withString("LIVEROOM_SIGNIN", signIn);
            postcard.withString("liveroom_lucky_redpacket_info", redpacketInfo);
            if (-1 == playType) {
                postcard.withInt("liveroom_play_type", 2);
            } else {
                postcard.withInt("liveroom_play_type", playType);
            }
            postcard.withString("liveroom_into_type", intoType);
            postcard.withBoolean("liveroom_screen_orientation", screenOrientation);

            postcard.withString("liveroom_zego_id", zegoId);
            postcard.withInt("liveroom_pwd_switch", pwdSwitch);
            postcard.navigation();

        }

        /**
         * 互动游戏
         */
        public void openGameLive() {
            // Uses game_-prefixed keys for the uid, room number, category, URLs and name, and
            // defaults an unset playType to 1 instead of 2.
            FloatWindowService floatWindowService = (FloatWindowService) ARouter.getInstance()
                    .build("/floatwindow/service")
                    .navigation();
            if (floatWindowService != null) {
                floatWindowService.setAnchorUid(anchorUid);
            }

            Postcard postcard = ARouter.getInstance().build("/liveroom/gamelive");

            // LiveRouteInterceptor reads game_anchorUid on this path when deciding whether to
            // redirect.
            postcard.withInt("game_anchorUid", anchorUid);
            postcard.withString("game_no", "" + roomNo);
            postcard.withInt("game_live_room_category_id", categoryId);
            postcard.withString("game_play_url", playUrl);
            postcard.withString("game_encrypt_url", encryptUrl);
            postcard.withString("game_live_room_category_name", categoryName);
            postcard.withBoolean("game_live_room_is_vod", liveRoomVod);
            if (-1 == playType) {
                postcard.withInt("liveroom_play_type", 1);
            } else {
                postcard.withInt("liveroom_play_type", playType);
            }
            postcard.withBoolean("liveroom_screen_orientation", screenOrientation);

            postcard.navigation();
        }

        /**
         * 打开横屏回放
         */
        public void openVodHor() {
            // Converts the uid to a string for room_id. No float window update and no room number
            // are sent.
            Postcard postcard = ARouter.getInstance().build("/vod/hor");
            postcard.withString("room_id", "" + anchorUid);
            postcard.withString("vidoe_id", videoId);
            postcard.withBoolean("jump_type_anchor", jumpTypeAnchor);
            postcard.navigation();

        }

        /**
         * 打开竖屏回放
         */
        public void openVodVer() {
            // Sends the same extras as openVodHor; only the route path differs.
            Postcard postcard = ARouter.getInstance().build("/vod/ver");
            postcard.withString("room_id", "" + anchorUid);
            postcard.withString("vidoe_id", videoId);
            postcard.withBoolean("jump_type_anchor", jumpTypeAnchor);
            postcard.navigation();

        }

        /**
         * 聊天室
         */
        public void openChatRoom() {
            // Sends the largest set of extras: every key of openRecreationWithZego plus
            // liveroom_is_anchor and liveroom_play_status. It uses the chat room path, and an
            // unset playType defaults to 4.
            FloatWindowService floatWindowService = (FloatWindowService) ARouter.getInstance()
                    .build("/floatwindow/service")
                    .navigation();
            if (floatWindowService != null) {
                floatWindowService.setAnchorUid(anchorUid);
            }

            Postcard postcard = ARouter.getInstance().build("/chatroom/recreation");

            postcard.withInt("anchorUid", anchorUid);
            postcard.withInt("task_type", taskType);
            postcard.withString("no", "" + roomNo);
            postcard.withString("live_room_nickname", nickname);
            postcard.withInt("live_room_category_id", categoryId);
            postcard.withString("play_url", playUrl);
            postcard.withString("encrypt_url", encryptUrl);
            postcard.withString("liveroom_live_switch", liveSwitch);
            postcard.withBoolean("liveroom_from_home", fromHome);
            postcard.withString("LIVEROOM_PORTRAIT", portrait);
            postcard.withBoolean("LIVEROOM_SCREENCLEAN", screenClean);
            postcard.withString("LIVEROOM_SIGNIN", signIn);
            postcard.withString("liveroom_lucky_redpacket_info", redpacketInfo);
            postcard.withBoolean("liveroom_is_anchor", anchor);
            postcard.withBoolean("liveroom_play_status", playStatus);

            if (-1 == playType) {
                postcard.withInt("liveroom_play_type", 4);
            } else {
                postcard.withInt("liveroom_play_type", playType);
            }
            postcard.withString("liveroom_into_type", intoType);
            postcard.withBoolean("liveroom_screen_orientation", screenOrientation);

            postcard.withString("liveroom_zego_id", zegoId);
            postcard.withInt("liveroom_pwd_switch", pwdSwitch);

            postcard.navigation();
        }
    }

}
