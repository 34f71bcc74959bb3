/*
 * Holds the app's remote feature switches and server-sent lists, with one StrategyConfig per id
 * and a shared default instance reached through getInstance(). loadMultiData and loadEntryConfigs
 * fetch grouped config sections on an io thread. On the main thread they pass each section to a
 * private apply or cache method, which writes fields, preferences or resource managers, and then
 * post an EventBus event. loadBagConfig fetches an AppConfigData object and stores it in
 * preferences under the instance's cacheKey. The many getters reread that object through
 * loadAppConfig, falling back to the default instance's copy and then to built-in values. Many
 * apply methods write to the default instance whichever instance runs them, while a few fields are
 * written on the calling instance itself.
 */
package com.cydezo.biz.strategy.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.CloseEvent;
import com.cydezo.biz.core.bean.NewsEvent;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.biz.strategy.HomeEntryApi;
import com.cydezo.biz.strategy.MultiDataApi;
import com.cydezo.biz.strategy.cache.NobleOpenResources;
import com.cydezo.biz.strategy.cache.SceneAnimationResources;
import com.cydezo.biz.strategy.cache.SvgaFileCache;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.AppBannerConfigBean;
import com.sh.sc.session.model.AppConfigData;
import com.sh.sc.session.model.JdCategoryBean;
import com.sh.sc.session.model.MedalConfigBean;
import com.sh.sc.session.model.MountModel;
import com.sh.sc.session.model.MultiDataModel;
import com.sh.sc.session.model.NobleOpenAnimationBean;
import com.sh.sc.session.model.OneKeyLoginSwitchBean;
import com.sh.sc.session.model.P2PStreamConfigBean;
import com.sh.sc.session.model.PhoneRule;
import com.sh.sc.session.model.PlayerLostFrameConfigBean;
import com.sh.sc.session.model.RedPacketConfigBean;
import com.sh.sc.session.model.SceneAnimationConfigBean;
import com.sh.sc.session.model.SpecialGiftTextSwitch;
import com.sh.sc.session.model.StickerSetModel;
import com.sh.sc.session.model.bean.AppHomepageTabBean;
import com.sh.sc.session.model.bean.AppMoreActivityBean;
import com.sh.sc.session.model.bean.BackgroundMapBean;
import com.sh.sc.session.model.bean.ChatExpressionBean;
import com.sh.sc.session.model.bean.ClassifyStyleBean;
import com.sh.sc.session.model.bean.HekafeiGroupBean;
import com.sh.sc.session.model.bean.HomeActionBean;
import com.sh.sc.session.model.bean.HomeClassifyBannerBean;
import com.sh.sc.session.model.bean.HomeClassifyBean;
import com.sh.sc.session.model.bean.HomeEntryConfig;
import com.sh.sc.session.model.bean.HomeRecreationBannerBean;
import com.sh.sc.session.model.bean.HomeTagBean;
import com.sh.sc.session.model.bean.PlayingEntranceBean;
import com.sh.sc.session.model.bean.VipEmoticonConfig;
import com.sh.sc.session.model.bean.YouthModeConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import la.shanggou.live.socket.ServerAddress;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.ApiConfig2;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralApiUdataResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Instances are made only through get, so each id maps to one object that stays in the static map;
 * screens read its public fields directly, and the network callbacks below update them.
 */
public class StrategyConfig {

    /**
     * Returns true unconditionally; no field or config affects it.
     */
    public boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean debugEnabled = false;

    /**
     * Keyed by the id passed to get, with null stored as DEFAULT_ID. This class only adds entries
     * and never removes them.
     */
    private static Map<Integer, StrategyConfig> instances = new HashMap<>();
    /**
     * Stands for "no id". get maps null to it, so getInstance() and of(null) return the
     * same object.
     */
    private static final Integer DEFAULT_ID = Integer.MIN_VALUE;
    /**
     * Base of each instance's preference key: the default instance uses it bare, and other
     * instances append their id.
     */
    private static final String DEFAULT_PREFIX = "OMD.d";
    /**
     * Preference key under which setAppConfigData stores this instance's AppConfigData and
     * loadAppConfig reads it back.
     */
    private final String cacheKey;

    public Integer getId() {
        return id;
    }

    /**
     * The id given to get, or DEFAULT_ID for the shared instance. loadBagConfig sends it to the
     * server, as an empty string for the default.
     */
    private Integer id;

    /**
     * Example: id 42 gives a cacheKey of DEFAULT_PREFIX followed by 42, while null or DEFAULT_ID
     * gives DEFAULT_PREFIX alone, so those cases share one stored config.
     */
    private StrategyConfig(Integer id) {
        this.id = id;
        cacheKey = id == null || DEFAULT_ID.equals(id) ? DEFAULT_PREFIX : DEFAULT_PREFIX + id;
    }

    /**
     * Creates the instance for an id on first use and returns the same object afterwards, so a
     * field set through one caller is seen by every other caller holding that id.
     */
    public static StrategyConfig get(@Nullable Integer id) {
        if (id == null) {
            id = DEFAULT_ID;
        }
        StrategyConfig instance = instances.get(id);
        if (instance == null) {
            instance = new StrategyConfig(id);
            instances.put(id, instance);
        }
        return instance;
    }

    /**
     * 保存这个是否是白名单的 id, 用 "|" 做分界符
     */
    private String whiteListIds;    //视频（视频流）白名单
    /**
     * Room ids from room_lostframes_blacklist, separated by "|"; isBlackListed checks them.
     */
    private String blackListIds;    //视频（视频流）黑名单
    /**
     * Written by setChatEnabled with the week_star switch.
     */
    public boolean weekStarEnabled;

    /**
     * Category ids separated by "|", taken from the first jdCategory entry's id and checked by
     * isCategoryAllowed.
     */
    private String categoryIds;

    /**
     * Raw text from that same entry's address field; getCount parses it on each call.
     */
    private String countText;

    public boolean hekafeiGz = false;

    public boolean appVisible = false;

    /**
     * Sorted in place by applyExpressions before it is stored; set to null when the expression
     * section is missing from a response.
     */
    public List<ChatExpressionBean> chatExpressions;

    /**
     * Replaced only when the sticker_set section has at least one item, so an empty or missing
     * section keeps the last list.
     */
    private List<StickerSetModel> stickerSets;
    /**
     * These classify fields are written on the instance that ran loadMultiData. classifyList and
     * classifyBannerList become null when their section is missing, while classifyStyles and
     * tagList keep their previous values.
     */
    public List<HomeClassifyBean> classifyList;
    public List<ClassifyStyleBean> classifyStyles;
    public List<HomeClassifyBannerBean> classifyBannerList;
    /**
     * Filled by loadEntryConfigs on the calling instance, with banners whose end_time has passed
     * removed.
     */
    public List<HomeRecreationBannerBean> banners;
    public List<HomeTagBean> tagList;

    /**
     * Driven by private_letter: "1" keeps it on, any other value turns it off, and a missing key
     * turns it off through setPrivateLetterEnabled.
     */
    public boolean privateMessageOpen = true;
    /**
     * Written through setOpenLogin by the open_login switch.
     */
    public boolean forceLogin = false;
    /**
     * Sorted in place by applyVipEmoticons before it is stored.
     */
    public List<VipEmoticonConfig> vipEmoticonConfigs;
    /**
     * Written unsorted by applyYuebeiIcons.
     */
    public List<HomeActionBean> yuebeiIcons;

    /**
     * Sorted in place by applyPlayingEntrances; left unchanged when the section is absent.
     */
    public List<PlayingEntranceBean> playingEntrances;
    /**
     * Written on the calling instance through setBackgroundMaps, and only when the background_map
     * section is present.
     */
    public List<BackgroundMapBean.DataBean> backgroundMaps;


    /**
     * Replaced wholesale by setPhoneRule with the first phone_rule entry's rule string, so a
     * server rule takes effect instead of this default.
     */
    public String phoneRuleRegex = "^((13[0-9])|(14[5,7,9])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,5,8,9]))\\d{8}$";

    public UserFromTypeEnum userFromType = UserFromTypeEnum.undef;


    /**
     * Read by isMobileVerifyRequired. A barrage_phone value of "1" keeps it true, any other value
     * clears it, and a missing key sets it back to true.
     */
    private boolean gateEnabled = true;
    private boolean inviteEnabled = true;
    /**
     * Must be true for isInvitationAllowed to pass; only setSecretShareEnabled changes it.
     */
    private boolean secretShareEnabled;

    /**
     * Backs isPushingStream and is written by setEnabled.
     */
    private boolean enabledFlag;
    /**
     * Backs isLinkingMic and is written by setLinking.
     */
    private boolean linking;
    /**
     * The home tab last chosen, kept across the home screen's pages.
     */
    public int currentTab;
    public boolean makeFriendGuideChecked;
    public static boolean imMessageDialogShowing;

    private boolean pushEnabled = false;
    /**
     * Starts true and is rewritten by setOneClickEnabled from the first oneclick_login entry.
     */
    private boolean oneClickEnabled = true;
    private boolean loginFlag = false;
    private boolean lotteryFlag;
    /**
     * Rewritten after each successful loadMultiData response: true only when the first new_bonus
     * entry has open_state 1.
     */
    private boolean readyFlag = false;

    /**
     * Guard for loadBagConfig. It is set before the request and never cleared in this class, so
     * each instance requests its bag config at most once.
     */
    private boolean fetchingBag = false;

    // P2P 流开关：按主播 uid
    private SparseBooleanArray uidP2PSwitches;
    // P2P 流开关：按分类 cid
    private SparseBooleanArray cidP2PSwitches;

    /**** 视屏上麦  */
    public boolean upMicEnabled = false;

    /** 任务中心  **/
    public boolean taskCenterEnabled = false;

    /** 星秀收益中心 **/
    public boolean starlightEnabled = false;

    /** 我的钻石 **/
    public boolean rechargeEnabled = false;

    /** 语音交友中心 **/
    public boolean makingFriends = false;
    /** VIP账号 **/
    public boolean vipEnabled = false;

    /** 道具商城 **/
    public boolean itemMall = false;

    /** 特殊道具商城 */
    public boolean liangStoreEnabled = false;

    /** 交友功能总开关 **/
    public boolean makeFriends = false;

    /** 更多 **/
    public boolean moreEnabled = false;

    /** 猜你喜欢 **/
    public boolean guessLikeEnabled = false;

    /** 互动表情 **/
    public boolean chatExpressionEnabled = false;

    /** 特效设置显示 **/
    public boolean turnoffEffectsOpen = false;

    /** 查看附近人 **/
    public boolean nearbyPeople = false;

    /** 月贝显示/隐藏剩余月贝（月贝判断） **/
    public boolean playBaiEnabled = true;

    /** 隐藏直播 **/
    public boolean liveEnabled = false;

    /**
     * Set from default_display, and only when that key is present.
     */
    public boolean defaultDisplay = false;

    /** 显示/隐藏月贝二级页面引导icon **/
    public boolean yuebeiGuideIcon = false;

    /** 附近人审核开启或者关闭 **/
    public boolean nearbyAudit = true;

    /** 动态审核开启或者关闭 **/
    public boolean dynamicAudit = true;

    /** 月贝我的技能开启或者关闭 **/
    public boolean skillEnabled = false;

    /** 首页广播入口开启或者关闭 **/
    public boolean openLiveEnabled = false;

    /** 低版本系统范围  默认为零 **/
    public int lowsvRange = 0;

    /** 高端玩法入口开启或者关闭 **/
    public boolean playTabEnabled = false;

    public int extraCount = 0;

    /** 青少年首次启动弹窗 **/
    public boolean youthFirstStartup = true;

    /** 账号注销入口显示  true:显示  false:隐藏 **/
    public boolean showAccountCancel = true;

    public boolean jiaoyouEncryptionEntry;//交友首页加密入口

    public boolean liveEncryptionEntry;//直播间加密入口

    public boolean wheatHoldingSwitch;//约会一对一队列持麦状态

    /**
     * Set from the first youthmode_config entry's youth_mode, or to 1 when that section is missing
     * or empty. applyHekafeiGroups then runs and can force it to 0.
     */
    public int youngMode;

    /**
     * From youth_model: true only for "1", and false when the key is missing.
     */
    public boolean showYoungMode;

    /** 交友风格标签显示  true:显示  false:隐藏 **/
    public boolean jiaoyouStyleWord = true;

    /** 每日任务显示 **/
    public boolean dayTaskEnabled;

    /**
     * Changed only when entertainment_display is present in the switch table.
     */
    public boolean entertainmentDisplay;

    /**
     * From anchor_related; changed only when that key is present.
     */
    public boolean hostEnabled;

    /**
     * From display_switch_details; changed only when that key is present.
     */
    public boolean displaySwitchDetails;

    /**
     * 根据用户设置加载硬件解码
     */
    public static boolean isHwDecoderEnabled() {
        // Reads the user's choice from the same preference file that holds the config cache, and
        // gives false when it was never set.
        return PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2("setting.useHWDecoder", false);
    }

    public static boolean isHwEncoderEnabled() {
        // Also false on API levels below 18, whatever the stored setting says.
        return Build.VERSION.SDK_INT >= 18 &&
                PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2("setting.useHWEncoder", false);
    }

    /**
     * Stores the choice that isHwDecoderEnabled reads back; nothing is cached in memory.
     */
    public static void setHwDecoderEnabled(boolean enabled) {
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3("setting.useHWDecoder", enabled);
    }

    /**
     * Stores the choice that isHwEncoderEnabled reads, subject to the same API level check.
     */
    public static void setHwEncoderEnabled(boolean enabled) {
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3("setting.useHWEncoder", enabled);
    }

    /**
     * Fallback beauty values that getBeautyEffect uses when the cached config has no usable
     * effect.
     */
    private static final int BEAUTY_LEVEL = 65;
    private static final int BEAUTY_WHITEN = 71;
    private static final int BEAUTY_REDDEN = 65;




    /**
     * Entry switches the screens read and no server data sets yet; each stays at its shown
     * default.
     */
    public boolean nobleEnabled = true;
    public boolean nobleTabEnabled = true;
    /** The noble link-mic list in a room's bottom menu. */
    public boolean nobleLinkOpen = true;
    public boolean mountEnabled = true;
    /** The friend home's tab flags, read by its first two tabs. */
    public int firstTabFlag;
    public int secondTabFlag;
    /** Distance and chat button on the rows of the nearby list; the skill row of its filter. */
    public boolean showDistanceAndChat;
    public boolean showHeadSkill;
    /** The skill rows of the friend filter, besides gender. */
    public boolean showSkillFilter;
    public boolean nobleCountVisible = true;
    public boolean nobleGuideEnabled = true;
    public boolean starMoveEnabled = true;
    public boolean watchTaskEnabled = true;
    public boolean showVipNotice = true;
    public boolean danmuSettingEnabled = true;
    public boolean bradaDexEnabled = true;
    public boolean showBradaDex = true;
    public boolean showImEntry = true;
    public boolean adsEntryEnabled = true;
    public boolean showGifEmoji = true;
    public boolean luckyRedPacketEnabled = true;
    public boolean luckyRedPacketLandscapeEnabled = true;
    public boolean signinBannerEnabled = true;
    public boolean adEnabled = true;
    public boolean liveAdEnabled = true;
    /** Whether every user may start a chat / video live without the white list the server answers. */
    public boolean chatWhiteList;
    public boolean streamWhiteList;

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isLiveAdEnabled() {
        return liveAdEnabled;
    }
    /**
     * Static, so one value is shared by every instance.
     */
    public static boolean p2pMessageDisabled;
    /** True while the chat broadcast screen is open. */
    public boolean chatTakeOpened;

    public void setChatTakeOpened(boolean opened) {
        chatTakeOpened = opened;
    }

    /**
     * From my_coin_income; changed only when that key is present.
     */
    public boolean coinEnabled;
    /**
     * From qiandao; changed only when that key is present.
     */
    public boolean signInEnabled;

    /**
     * True while this device pushes a live stream; the broadcast screen clears it on close.
     */
    public boolean isPushingStream() {
        return enabledFlag;
    }

    /**
     * True when the latest oneclick_login entry's oneclick value was "0", and also before any such
     * entry arrives.
     */
    public boolean isOneKeyLoginEnabled() {
        return oneClickEnabled;
    }

    /**
     * 任务中心
     */
    public boolean isTaskCenter() {
        // A missing cached config counts as enabled here, unlike most of the boolean getters
        // below, which return false without config.
        AppConfigData data = loadAppConfig();
        return data == null || data.taskCenter;
    }

    /**
     * Same rule as isTaskCenter: no config means true.
     */
    public boolean isPrettymall() {
        AppConfigData data = loadAppConfig();
        return data == null || data.prettymall;
    }

    /**
     * Reads the same wawaEnable field as isWawaEnable, so the two always agree, and both give
     * false without config.
     */
    public boolean isWawaAvailable() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return false;
        }
        return data.wawaEnable;
    }

    public boolean isWawaEnable() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return false;
        }
        return data.wawaEnable;
    }

    /**
     * 送礼时 是否关闭音效
     */
    public boolean isTrunOffGiftSound() {
        // Returns false without config, otherwise the stored flag as it is.
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return false;
        }
        return data.trunOffGiftSound;
    }

    /**
     * 获取是否开启抓娃娃邀请有奖礼物。
     */
    public boolean isWawaInvitationAwardEnable() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return false;
        }
        return data.wawaInvitationAwardEnable;
    }

    /**
     * 获取抓娃娃单独邀请，是否显示邀请功能
     */
    public boolean isWawaInvitationEnable() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return false;
        }
        return data.wawaInvitationEnable;
    }

    public boolean isWawaNewEnable() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return false;
        }
        return data.wawaNewEnable;
    }

    /**
     * Returns 0 without config, otherwise the server's sort value.
     */
    public int getWawaSort() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return 0;
        }
        return data.wawaSort;
    }

    /**
     * Walks data, share and yinPasswd in turn. The built-in flag is used only when one of those
     * objects is missing, so a present yinPasswd with no flagEnd gives null.
     */
    public String getShareFlagEnd() {
        AppConfigData data = loadAppConfig();
        if (data != null) {
            AppConfigData.Share share = data.share;
            if (share != null) {
                AppConfigData.YinPWConfig yinPasswd = share.yinPasswd;
                if (yinPasswd != null) {
                    return yinPasswd.flagEnd;
                }
            }
        }
        String yInFlag = "✋";
        return yInFlag;
    }

    /**
     * Same lookup for flagStart. Both fallbacks are the same string, so without config the start
     * and end flags match.
     */
    public String getShareFlagStart() {
        AppConfigData data = loadAppConfig();
        if (data != null) {
            AppConfigData.Share share = data.share;
            if (share != null) {
                AppConfigData.YinPWConfig yinPasswd = share.yinPasswd;
                if (yinPasswd != null) {
                    return yinPasswd.flagStart;
                }
            }
        }
        String yInFlag = "✋";
        return yInFlag;

    }

    /**
     * Returns gateEnabled, which the barrage_phone switch drives.
     */
    public boolean isMobileVerifyRequired() {
        return gateEnabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * 获取是否传递金币礼物到im
     */
    public boolean isImGift() {
        // No config counts as true.
        AppConfigData data = loadAppConfig();
        return data == null || data.imGift;
    }

    public boolean isInviteEnabled() {
        return inviteEnabled;
    }


    /**
     * Only the first red-packet entry is used. A null or empty list clears FeatureConfigHelper so
     * that the earlier config is dropped.
     */
    private void cacheRedPacket(List<RedPacketConfigBean> redPacketModels) {
        if (redPacketModels != null && !redPacketModels.isEmpty()) {
            FeatureConfigHelper.getInstance().updateConfig(redPacketModels.get(0));
        } else {
            FeatureConfigHelper.getInstance().clearConfig();
        }
    }

    /**
     * A null or empty list is ignored, so the last scene animations stay in UserResourcesManager
     * and in the resource cache.
     */
    private void cacheSceneAnimations(List<SceneAnimationConfigBean> sceneAnimations) {
        if (sceneAnimations != null && !sceneAnimations.isEmpty()) {
            UserResourcesManager.getInstance().setSceneAnimationConfigs(sceneAnimations);
            SceneAnimationResources.updateSceneAnimations(sceneAnimations, true);
        }
    }

    /**
     * type 0 selects room, type 2 selects replay and any other value selects profile. Returns null
     * when there is no config or no share block.
     */
    private AppConfigData.ShareConfig getShareConfig(int type) {
        AppConfigData data = loadAppConfig();
        if (data != null && data.share != null) {
            return type == 0 ? data.share.room : type == 2 ? data.share.replay : data.share.profile;
        }
        return null;
    }

    /**
     * As with scene animations, an empty list keeps the previous set. A non-empty list goes both
     * to UserResourcesManager and to NobleOpenResources together with the application context.
     */
    private void cacheNobleAnimations(List<NobleOpenAnimationBean> animations) {
        if (animations != null && !animations.isEmpty()) {
            UserResourcesManager.getInstance().setOpenAnimations(animations);
            NobleOpenResources.updateOpenAnimations(BaseApplication.getApplication(), animations, false);
        }
    }

    /**
     * Only the first entry counts. Any exception while applying it is swallowed, and the one-click
     * flag keeps its old value.
     */
    private void applyOneKeyLogin(List<OneKeyLoginSwitchBean> list) {
        if (null != list && !list.isEmpty()) {
            try {
                OneKeyLoginSwitchBean bean = list.get(0);
                getInstance().setOneClickEnabled(bean);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too, and then stores it on
     * the default instance.
     */
    private void applyPlayingEntrances(List<PlayingEntranceBean> playingEntrances) {
        Collections.sort(playingEntrances);
        getInstance().setPlayingEntrances(playingEntrances);
    }

    /**
     * Sorts the given list in place and then stores it on the default instance.
     */
    private void applyVipEmoticons(List<VipEmoticonConfig> vipEmoticons) {
        Collections.sort(vipEmoticons);
        getInstance().setVipEmoticons(vipEmoticons);
    }

    /**
     * Stored unsorted on the default instance.
     */
    private void applyYuebeiIcons(List<HomeActionBean> yuebeiIcons) {
        getInstance().setYuebeiIcons(yuebeiIcons);
    }

    /**
     * Indexes the entries by key_word, where a later duplicate key replaces an earlier one, and
     * treats a switch as on only when its value is exactly "1". A missing key is handled in one of
     * three ways: most switches reset to false, several keep their previous value, and
     * barrage_phone resets gateEnabled to true. An exception stops the pass and is logged, which
     * leaves every later switch unchanged. A null or empty list applies no switch at all and only
     * marks the watermark preference.
     */
    private void applyHekafeiGroups(List<HekafeiGroupBean> groups) {
        if (null != groups && !groups.isEmpty()) {
            try {
                Map<String, HekafeiGroupBean> map = new HashMap<>(10);
                for (int i = 0; i < groups.size(); i++) {
                    map.put(groups.get(i).key_word, groups.get(i));
                }
                HekafeiGroupBean openLogin = map.get("open_login");
                if (openLogin != null) {
                    getInstance().setOpenLogin("1".equals(openLogin.value));
                }
                HekafeiGroupBean weekStar = map.get("week_star");
                if (weekStar != null) {
                    getInstance().setChatEnabled("1".equals(weekStar.value));
                }

                HekafeiGroupBean gzSwitch = map.get("hekafei_gz");
                if (gzSwitch != null) {
                    boolean isOpen = "1".equals(gzSwitch.value);
                    getInstance().setHekafeiGz(isOpen);
                }

                // This switch is kept in default preferences rather than in a field, and it is
                // written as false when the key is absent.
                HekafeiGroupBean geetestOpen = map.get("geetest_open");
                if (null != geetestOpen) {
                    /*极验开关，等于1 表示打开；不为1表示关闭*/
                    boolean isOpen = StringUtil2.isEqual("1", geetestOpen.value);
                    PreferenceUtils.getDefault().putBoolean3("login_geetest_open", isOpen);
                } else {
                    PreferenceUtils.getDefault().putBoolean3("login_geetest_open", false);
                }

                HekafeiGroupBean voiceLianmai = map.get("voice_lianmai");
                if (null != voiceLianmai) {
                    StrategyConfig.getInstance().upMicEnabled = StringUtil2.isEqual("1", voiceLianmai.value);
                } else {
                    StrategyConfig.getInstance().upMicEnabled = false;
                }

                HekafeiGroupBean taskCenter = map.get("task_center");
                if (null != taskCenter) {
                    StrategyConfig.getInstance().taskCenterEnabled = StringUtil2.isEqual("1", taskCenter.value);
                } else {
                    StrategyConfig.getInstance().taskCenterEnabled = false;
                }

                HekafeiGroupBean makingFriends = map.get("making_friends");
                if (null != makingFriends) {
                    StrategyConfig.getInstance().makingFriends = StringUtil2.isEqual("1", makingFriends.value);
                } else {
                    StrategyConfig.getInstance().makingFriends = false;
                }

                HekafeiGroupBean vip = map.get("vip");
                if (null != vip) {
                    StrategyConfig.getInstance().vipEnabled = StringUtil2.isEqual("1", vip.value);
                } else {
                    StrategyConfig.getInstance().vipEnabled = false;
                }

                HekafeiGroupBean itemMall = map.get("item_mall");
                if (null != itemMall) {
                    StrategyConfig.getInstance().itemMall = StringUtil2.isEqual("1", itemMall.value);
                } else {
                    StrategyConfig.getInstance().itemMall = false;
                }

                HekafeiGroupBean specialNummall = map.get("special_nummall");
                if (null != specialNummall) {
                    StrategyConfig.getInstance().liangStoreEnabled = StringUtil2.isEqual("1", specialNummall.value);
                } else {
                    StrategyConfig.getInstance().liangStoreEnabled = false;
                }

                // yue_bai drives playBaiEnabled, which starts true but becomes false when this key
                // is absent.
                HekafeiGroupBean yuebai = map.get("yue_bai");
                if (null != yuebai) {
                    boolean isRoom = StringUtil2.isEqual("1", yuebai.value);
                    StrategyConfig.getInstance().playBaiEnabled = isRoom;
                } else {
                    StrategyConfig.getInstance().playBaiEnabled = false;
                }

                HekafeiGroupBean mySkills = map.get("my_skills");
                if (null != mySkills) {
                    StrategyConfig.getInstance().skillEnabled = StringUtil2.isEqual("1", mySkills.value);
                } else {
                    StrategyConfig.getInstance().skillEnabled = false;
                }

                HekafeiGroupBean homeBroadcastEntry = map.get("home_broadcast_entry");
                if (null != homeBroadcastEntry) {
                    StrategyConfig.getInstance().openLiveEnabled = StringUtil2.isEqual("1", homeBroadcastEntry.value);
                } else {
                    StrategyConfig.getInstance().openLiveEnabled = false;
                }

                HekafeiGroupBean playChantEntry = map.get("play_chant_entry");

                if (null != playChantEntry) {
                    StrategyConfig.getInstance().playTabEnabled = StringUtil2.isEqual("1", playChantEntry.value);
                    StrategyConfig.getInstance().playTabEnabled = StringUtil2.isEqual("1", playChantEntry.value);
                } else {
                    StrategyConfig.getInstance().playTabEnabled = false;
                }

                // Both branches write privateMessageOpen; the absent case goes through the setter.
                HekafeiGroupBean privateLetter = map.get("private_letter");
                if (null != privateLetter) {
                    StrategyConfig.getInstance().privateMessageOpen = StringUtil2.isEqual("1", privateLetter.value);
                } else {
                    StrategyConfig.getInstance().setPrivateLetterEnabled(false);
                }

                HekafeiGroupBean makeFriends = map.get("make_friends");
                if (null != makeFriends) {
                    StrategyConfig.getInstance().makeFriends = StringUtil2.isEqual("1", makeFriends.value);
                } else {
                    StrategyConfig.getInstance().makeFriends = false;
                }

                HekafeiGroupBean turnoffEffectsSettings = map.get("turnoff_effects_settings");
                if (null != turnoffEffectsSettings) {
                    StrategyConfig.getInstance().turnoffEffectsOpen = StringUtil2.isEqual("1", turnoffEffectsSettings.value);
                } else {
                    StrategyConfig.getInstance().turnoffEffectsOpen = false;
                }

                HekafeiGroupBean youthModel = map.get("youth_model");
                if (null != youthModel) {
                    StrategyConfig.getInstance().showYoungMode = StringUtil2.isEqual("1", youthModel.value);
                } else {
                    StrategyConfig.getInstance().showYoungMode = false;
                }
                HekafeiGroupBean nearbyPeople = map.get("nearby_people");
                if (null != nearbyPeople) {
                    StrategyConfig.getInstance().nearbyPeople = StringUtil2.isEqual("1", nearbyPeople.value);
                } else {
                    StrategyConfig.getInstance().nearbyPeople = false;
                }

                // Reads the same key as showYoungMode. This runs after loadMultiData has set
                // youngMode from youthmode_config, so a switch other than "1", or a missing
                // switch, forces youngMode to 0 whatever that config said.
                HekafeiGroupBean youthMode = map.get("youth_model");
                if (null != youthMode) {
                    if (!StringUtil2.isEqual("1", youthMode.value)) {
                        getInstance().youngMode = 0;
                    }
                } else {
                    getInstance().youngMode = 0;
                }

                HekafeiGroupBean barragePhone = map.get("barrage_phone");
                if (null != barragePhone) {
                    // Called on this instance rather than on getInstance(), unlike the switches
                    // around it.
                    setGateEnabled(StringUtil2.isEqual("1", barragePhone.value));
                } else {
                    setGateEnabled(true);
                }

                HekafeiGroupBean more = map.get("more");
                if (null != more) {
                    StrategyConfig.getInstance().moreEnabled = StringUtil2.isEqual("1", more.value);
                } else {
                    StrategyConfig.getInstance().moreEnabled = false;
                }

                HekafeiGroupBean guessYouLike = map.get("guess_you_like");
                if (null != guessYouLike) {
                    StrategyConfig.getInstance().guessLikeEnabled = StringUtil2.isEqual("1", guessYouLike.value);
                } else {
                    StrategyConfig.getInstance().guessLikeEnabled = false;
                }

                HekafeiGroupBean interactiveExpression = map.get("interactive_expression");
                if (null != interactiveExpression) {
                    StrategyConfig.getInstance().chatExpressionEnabled = StringUtil2.isEqual("1", interactiveExpression.value);
                } else {
                    StrategyConfig.getInstance().chatExpressionEnabled = false;
                }


                // From here on several switches are written only when their key is present, so an
                // absent key leaves the previous or initial value in place.
                HekafeiGroupBean jiaoyouEncryptionEntry = map.get("jiaoyou_encryption_entry");
                if (null != jiaoyouEncryptionEntry) {
                    StrategyConfig.getInstance().jiaoyouEncryptionEntry = StringUtil2.isEqual("1", jiaoyouEncryptionEntry.value);
                }

                HekafeiGroupBean liveEncryptionEntry = map.get("live_encryption_entry");
                if (null != liveEncryptionEntry) {
                    StrategyConfig.getInstance().liveEncryptionEntry = StringUtil2.isEqual("1", liveEncryptionEntry.value);
                }
                HekafeiGroupBean wheatHoldingSwitch = map.get("wheat_holding_switch");
                if (null != wheatHoldingSwitch) {
                    StrategyConfig.getInstance().wheatHoldingSwitch = StringUtil2.isEqual("1", wheatHoldingSwitch.value);
                }
                HekafeiGroupBean accountCancellation = map.get("account_cancellation");
                if (null != accountCancellation) {
                    StrategyConfig.getInstance().showAccountCancel = StringUtil2.isEqual("1", accountCancellation.value);
                }

                HekafeiGroupBean jiaoyouStyleWord = map.get("jiaoyou_style_word");
                if (null != jiaoyouStyleWord) {
                    StrategyConfig.getInstance().jiaoyouStyleWord = StringUtil2.isEqual("1", jiaoyouStyleWord.value);
                }

                //daily_task
                HekafeiGroupBean dailyTask = map.get("daily_task");
                if (null != dailyTask) {
                    StrategyConfig.getInstance().dayTaskEnabled = StringUtil2.isEqual("1", dailyTask.value);
                }

                HekafeiGroupBean hideLiveBean = map.get("hide_live");
                if (null != hideLiveBean){
                    // Live is enabled only when hide_live is "0". A missing key gives false.
                    StrategyConfig.getInstance().liveEnabled = StringUtil2.isEqual("0", hideLiveBean.value);
                } else {
                    StrategyConfig.getInstance().liveEnabled = false;
                }

                HekafeiGroupBean defaultDisplayBean = map.get("default_display");
                if (null != defaultDisplayBean){
                    StrategyConfig.getInstance().defaultDisplay = StringUtil2.isEqual("1", defaultDisplayBean.value);
                }

                HekafeiGroupBean yuebeiGuideIconBean = map.get("yuebei_guide_icon");
                if (null != yuebeiGuideIconBean){
                    StrategyConfig.getInstance().yuebeiGuideIcon = StringUtil2.isEqual("1", yuebeiGuideIconBean.value);
                }

                HekafeiGroupBean nearbyAuditBean = map.get("nearby_audit");
                if (null != nearbyAuditBean){
                    StrategyConfig.getInstance().nearbyAudit = StringUtil2.isEqual("1", nearbyAuditBean.value);
                }

                HekafeiGroupBean dynamicAuditBean = map.get("dynamic_audit");
                if (null != dynamicAuditBean){
                    StrategyConfig.getInstance().dynamicAudit = StringUtil2.isEqual("1", dynamicAuditBean.value);
                }

                // my_diamond drives rechargeEnabled and resets it to false when absent.
                HekafeiGroupBean myDiamond = map.get("my_diamond");
                if (null != myDiamond){
                    StrategyConfig.getInstance().rechargeEnabled = StringUtil2.isEqual("1", myDiamond.value);
                } else {
                    StrategyConfig.getInstance().rechargeEnabled = false;
                }

                HekafeiGroupBean starIncome = map.get("star_income");
                if (null != starIncome) {
                    StrategyConfig.getInstance().starlightEnabled = StringUtil2.isEqual("1", starIncome.value);
                } else {
                    StrategyConfig.getInstance().starlightEnabled = false;
                }
                HekafeiGroupBean anchorRelateddeanchorRelated = map.get("anchor_related");
                if (null != anchorRelateddeanchorRelated) {
                    StrategyConfig.getInstance().hostEnabled = StringUtil2.isEqual("1", anchorRelateddeanchorRelated.value);
                }
                HekafeiGroupBean displaySwitchDetails = map.get("display_switch_details");
                if (null != displaySwitchDetails) {
                    StrategyConfig.getInstance().displaySwitchDetails = StringUtil2.isEqual("1", displaySwitchDetails.value);
                }
                HekafeiGroupBean myCoinIncome = map.get("my_coin_income");
                if (null != myCoinIncome) {
                    StrategyConfig.getInstance().coinEnabled = StringUtil2.isEqual("1", myCoinIncome.value);
                }
                HekafeiGroupBean qiandao = map.get("qiandao");
                if (null != qiandao) {
                    StrategyConfig.getInstance().signInEnabled = StringUtil2.isEqual("1", qiandao.value);
                }
                HekafeiGroupBean entertainmentDisplay = map.get("entertainment_display");
                if (null != entertainmentDisplay) {
                    StrategyConfig.getInstance().entertainmentDisplay = StringUtil2.isEqual("1", entertainmentDisplay.value);
                }
            } catch (Exception e) {
                // Logging takes the place of a rethrow, so loadMultiData still applies its
                // remaining sections after a failure here.
                ErrorReporter.getInstance().logWithThrowable(9010, "首页启动获取配置",
                        "HomePagePresenter $ getData() $ getMultiData() $ handleHekafeiGroup()", e);
            }
        } else {
            // Runs only for a null or empty list; every switch field then keeps its current value.
            setNeedWatermark();
        }
    }

    /**
     * Stored unsorted on the default instance.
     */
    private void applyHomeActions(List<HomeActionBean> homeActionBeans) {
        getInstance().setHomeActions(homeActionBeans);
    }

    /**
     * Sorted in place before it is stored on the default instance.
     */
    private void applyHomeEntries(List<HomeEntryConfig> homeEntries) {
        Collections.sort(homeEntries);
        getInstance().setHomeEntries(homeEntries);
    }

    /**
     * Uses the first rule only. Any exception, for example from a null first entry, is swallowed,
     * and the current regex stays.
     */
    private void applyPhoneRule(List<PhoneRule> list) {
        if (null != list && !list.isEmpty()) {
            try {
                PhoneRule rule = list.get(0);
                getInstance().setPhoneRule(rule);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Sorts in place. loadMultiData sets the tabs to null instead when the section is missing.
     */
    private static void applyHomepageTabs(List<AppHomepageTabBean> tabBeans) {
        Collections.sort(tabBeans);
        getInstance().setHomepageTabs(tabBeans);
    }

    /**
     * homeEntryConfigs, moreActivities and homeActions reach the default instance through
     * getInstance(), while actions is set on the instance that ran loadEntryConfigs. Each keeps
     * its old value when its section is missing.
     */
    public List<HomeEntryConfig> homeEntryConfigs;
    public List<ActionBean> actions;
    public List<AppMoreActivityBean> moreActivities;
    public List<HomeActionBean> homeActions;

    public List<AppHomepageTabBean> homepageTabs;



    /**
     * Sorts the list in place and then stores it on the default instance.
     */
    private static void applyExpressions(List<ChatExpressionBean> expressions) {
        Collections.sort(expressions);
        getInstance().setChatExpressions(expressions);
    }

    /**
     * Sorts in place before storing on the default instance.
     */
    private void applyMoreActivities(List<AppMoreActivityBean> list) {
        Collections.sort(list);
        getInstance().setMoreActivities(list);
    }

    /**
     * updateZip is true when UserInfoCache.getRider() is 0 or less. It is passed to SvgaFileCache
     * with the new model after UserResourcesManager has received that model.
     */
    private void applyMountModel(MountModel mountModel) {
        boolean updateZip = UserInfoCache.getRider() <= 0;
        UserResourcesManager.getInstance().setMountModel(mountModel);
        SvgaFileCache.updateMounts(mountModel, updateZip);
    }

    /**
     * Writes the switch and both titles to default preferences. A null bean writes nothing, so the
     * older values remain.
     */
    private void applySpecialGiftText(SpecialGiftTextSwitch sgts) {
        if (sgts != null) {
            PreferenceUtils.getDefault().putBoolean3("SP_SPECIAL_GIFT_TEXT_SWITCH", sgts.open);
            PreferenceUtils.getDefault().putString2("SP_SPECIAL_GIFT_TEXT_TITLE_1314", sgts.title1314);
            PreferenceUtils.getDefault().putString2("SP_SPECIAL_GIFT_TEXT_TITLE_3344", sgts.title3344);
        }
    }

    /**
     * Takes only the first entry: its id becomes categoryIds and its address becomes the count
     * text that getCount parses.
     */
    private void applyJdCategory(List<JdCategoryBean> list) {
        if (null != list && !list.isEmpty()) {
            try {
                JdCategoryBean bean = list.get(0);
                getInstance().setCategoryAndCount(bean.id, bean.address);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Passes the list unchanged to MedalConfigManager.init.
     */
    private void applyMedalConfigs(List<MedalConfigBean> medalConfigs) {
        MedalConfigManager.getInstance().init(medalConfigs);

    }

    /**
     * Reads this instance's stored AppConfigData from preferences on every call. When nothing is
     * stored and this is not the default instance, it asks the default instance once. The default
     * instance returns its own value, null included, so the chain stops there. Example: for id 42
     * with nothing stored, every getter sees the default instance's config.
     */
    private AppConfigData loadAppConfig() {
        AppConfigData cache = PreferenceUtils.getInstance("com.dravavik.live.tv").getObject(cacheKey, AppConfigData.class);
        if (cache == null && !DEFAULT_ID.equals(id)) {
            return get(DEFAULT_ID).loadAppConfig();
        }
        return cache;
    }

    /**
     * Overwrites the stored object for this instance's key. Because nothing is held in memory,
     * every getter that calls loadAppConfig sees the new object on its next call.
     */
    public void setAppConfigData(AppConfigData data) {
        PreferenceUtils.getInstance("com.dravavik.live.tv").putObject(cacheKey, data);
    }


    private void applyBanners(List<AppBannerConfigBean> list) {
    }

    /**
     * The anchor block of the config, or null without config.
     */
    public AppConfigData.Massage getAnchor() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return null;
        }
        return data.anchor;
    }

    /**
     * Returns the config's viewer block, or null without config.
     */
    public AppConfigData.Massage getMassage() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return null;
        }
        return data.viewer;
    }

    /**
     * Replaces the whole "|"-separated list. loadMultiData calls it only with a non-empty
     * category_id.
     */
    public void setWhiteListIds(String mIds) {
        whiteListIds = mIds;
    }

    /**
     * Splits whiteListIds on "|" and needs an exact match. Example: the list "3|17|20" matches
     * "17" but not "1" or "7". An empty rid or an empty list gives false.
     */
    private boolean isWhiteListed(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return false;
        }
        if (TextUtils.isEmpty(whiteListIds)) {
            return false;
        }
        String[] split = whiteListIds.split("\\|");
        for (String splitId : split) {
            if (splitId.equals("" + rid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the player may drop late frames in this room: its category is on the lost-frame
     * white list and the room is not on the black list.
     */
    public boolean isAutoDiscardMedia(String roomId, String categoryId) {
        // categoryId is matched against the category white list and roomId against the room black
        // list. Example: with white "3|17" and black "900", category "17" gives true for room
        // "901" and false for room "900".
        return isWhiteListed(categoryId) && !isBlackListed(roomId);
    }

    /**
     * loadMultiData sets it only when the first entry's room_id is non-empty.
     */
    public void setBlackListIds(String blackListIds) {
        this.blackListIds = blackListIds;
    }

    /**
     * Same exact-match split as isWhiteListed, applied to blackListIds.
     */
    private boolean isBlackListed(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return false;
        }
        if (TextUtils.isEmpty(blackListIds)) {
            return false;
        }
        String[] split = blackListIds.split("\\|");
        for (String splitId : split) {
            if (splitId.equals("" + rid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cid of 0 and an empty categoryIds both give false. Otherwise cid is compared as decimal
     * text against each "|"-separated entry, so with "5|12" a cid of 12 passes and 1 fails.
     */
    public boolean isCategoryAllowed(int cid) {
        if (cid == 0) {
            return false;
        }
        if (TextUtils.isEmpty(categoryIds)) {
            return false;
        }

        try {
            String[] split = categoryIds.split("\\|");
            for (String splitId : split) {
                if (splitId.equals("" + cid)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * Uses the config's androidBeautyEffect only when BeautyEffect.isAvailable accepts it.
     * Otherwise each call builds a new object from the three constants, so a caller that changes
     * it affects no shared state.
     */
    public AppConfigData.BeautyEffect getBeautyEffect() {
        AppConfigData data = loadAppConfig();
        if (data != null && AppConfigData.BeautyEffect.isAvailable(data.androidBeautyEffect)) {
            return data.androidBeautyEffect;
        }
        AppConfigData.BeautyEffect effect = new AppConfigData.BeautyEffect();
        effect.level = BEAUTY_LEVEL;
        effect.whiten = BEAUTY_WHITEN;
        effect.redden = BEAUTY_REDDEN;
        return effect;
    }


    /**
     * Server addresses come from the config's chatGroups, or, when those are missing or empty,
     * from the JSON list in ApiConfig2.chatIpList. Each entry becomes a ServerAddress with the
     * fixed second argument 18127. The result is null rather than empty when both sources are
     * empty.
     */
    public List<ServerAddress> getChatServers() {
        AppConfigData data = loadAppConfig();
        List<String> chatGroups = data != null ? data.chatGroups : null;
        if (null == chatGroups || chatGroups.isEmpty()) {
            chatGroups = loadDefaultChatGroups();
        }
        List<ServerAddress> servers = null;
        if (chatGroups != null && !chatGroups.isEmpty()) {
            servers = new ArrayList<>();
            for (String ip : chatGroups) {
                servers.add(new ServerAddress(ip, 18127));
            }
        }

        return servers;
    }

    /**
     * Parses the built-in JSON array of strings again on every call.
     */
    private List<String> loadDefaultChatGroups() {
        String json = ApiConfig2.chatIpList;
        return JsonUtil2.fromJson(json, new TypeToken<List<String>>() {
        });
    }

    /**
     * Returns 120 without config, otherwise the server value, even when that value is 0.
     */
    public int getWawaDeliveryCoin() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return 120;
        }
        return data.wawaDeliveryCoin;
    }

    /**
     * Returns 60 without config, otherwise the server value.
     */
    public int getWawaFirstRegCoin() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return 60;
        }
        return data.wawafirstRegCoin;
    }

    private AppConfigData.WawaMessage getWawaMessage() {
        AppConfigData data = loadAppConfig();
        if (data == null) {
            return null;
        }
        return data.wawaRoom;
    }

    /**
     * A missing wawaRoom gives a new empty WawaViewer, but a wawaRoom whose viewer is null gives
     * null.
     */
    private  AppConfigData.WawaViewer getWawaViewer() {
        AppConfigData.WawaMessage message = getWawaMessage();
        if (message == null) {
            return new AppConfigData.WawaViewer();
        }
        return message.viewer;
    }



    /**
     * Types 3, 4, 5 and 7 select live, gameDetail, playResult and spoils; any other type selects
     * invitation.
     */
    private AppConfigData.ShareConfig getWawaShareConfig(int type) {
        AppConfigData data = loadAppConfig();
        if (data != null && data.share != null) {
            return type == 3 ? data.wawaShare.live :
                    type == 4 ? data.wawaShare.gameDetail :
                    type == 5 ? data.wawaShare.playResult :
                    type == 7 ? data.wawaShare.spoils :
                    data.wawaShare.invitation;
        }
        return null;
    }

    /**
     * Looks up the platform's template in the config chosen by getShareConfig. When any step is
     * missing, it returns a new template whose title and description carry a {nickname}
     * placeholder for the caller to fill.
     */
    public AppConfigData.ShareConfig.Template getShareTemplate(int type, String platform) {
        AppConfigData.ShareConfig config = getShareConfig(type);
        Map<String, AppConfigData.ShareConfig.Template> templetMap = config == null ? null : config.template;
        AppConfigData.ShareConfig.Template templet = templetMap == null ? null : templetMap.get(platform);

        if (null == templet) {
            templet = new AppConfigData.ShareConfig.Template();
            templet.title = "{nickname}在直播中@了你：来不止心动，一秒变网红";
            templet.description = "{nickname}在直播中提到了你，点击查看";
        }

        return templet;
    }

    /**
     * Falls back to a built-in URL with {uid}, {myUid} and {livekey} placeholders when the config
     * or its shareUrl is missing.
     */
    public String getShareUrl(int type) {
        AppConfigData.ShareConfig config = getShareConfig(type);
        String url = config == null ? null : config.shareUrl;

        return url != null ? url : "https://m.videolive.example/live?uid={uid}&fuid={myUid}&livekey={livekey}";
    }

    /**
     * Same fallback pattern, using a fixed built-in URL with no placeholders.
     */
    public String getWawaShareUrl(int type) {
        AppConfigData.ShareConfig config = getWawaShareConfig(type);
        String url = config == null ? null : config.shareUrl;

        return url != null ? url : "https://m.videolive.example/liveapp.html";
    }

    /**
     * Each wawa share type has its own built-in title and description. Types 3 and 7 share the
     * same text, and only the default invitation text has the {nickname} and {icode} placeholders.
     */
    public AppConfigData.ShareConfig.Template getWawaShareTemplate(int type, String platform) {
        AppConfigData.ShareConfig config = getWawaShareConfig(type);
        Map<String, AppConfigData.ShareConfig.Template> templetMap = config == null ? null : config.template;
        AppConfigData.ShareConfig.Template templet = templetMap == null ? null : templetMap.get(platform);
        if (null == templet) {
            templet = new AppConfigData.ShareConfig.Template();
            if (type == 3) {
                templet.title = "快来心动抓娃娃，新用户送币免费抓！";
                templet.description = "在手机上遥控抓娃娃，就是这么易如反掌！抓中包邮寄到家！";
            } else if (type == 4){
                templet.title = "我在心动抓娃娃，来看我神走位秀操作！";
                templet.description = "在手机上遥控抓娃娃，就是这么易如反掌！新用户送币免费抓！";
            } else if (type == 5) {
                templet.title = "快来心动抓娃娃，看这波令人窒息的操作！";
                templet.description = "在手机上遥控抓娃娃，就是这么易如反掌！新用户送币免费抓！";
            } else if (type == 7) {
                templet.title = "快来心动抓娃娃，新用户送币免费抓！";
                templet.description = "在手机上遥控抓娃娃，就是这么易如反掌！抓中包邮寄到家！";
            } else {
                templet.title = "{nickname}邀请你来心动抓娃娃！";
                templet.description = "在手机上遥控抓娃娃，抓到包邮寄回家！输入我的邀请码{icode}，送你金币一起玩！";
            }
        }
        return templet;
    }

    /**
     * All three checks run, because &= does not short-circuit. secretShareEnabled must be on, rid
     * must be in whiteListIds and fuid must not be in blackListIds. Example: with
     * secretShareEnabled false the result is false whatever the ids are.
     */
    public boolean isInvitationAllowed(String fuid, String rid) {
        boolean inviteAllowed = true;
        inviteAllowed &= secretShareEnabled;
        inviteAllowed &= isWhiteListed(rid);
        inviteAllowed &= !isBlackListed(fuid);

        return inviteAllowed;
    }

    /**
     * template.get(platform) is called twice, once to test and once to return. A missing piece at
     * any level gives a built-in template whose title and description are the same text with
     * {nickname} and {yinPasswd} placeholders.
     */
    public AppConfigData.ShareConfig.Template getYinPasswdTemplate(String platform) {
        AppConfigData data = loadAppConfig();
        AppConfigData.ShareConfig.Template templet = data != null && data.share != null
                && data.share.yinPasswd != null && data.share.yinPasswd.template != null
                && data.share.yinPasswd.template.get(platform) != null
                ? data.share.yinPasswd.template.get(platform) : null;
        if (null == templet) {
            templet = new AppConfigData.ShareConfig.Template();
            templet.title = "你收到一个私密邀请！复制整段信息，打开［不止心动］直接参加「{nickname}」的私密直播［{yinPasswd}］还没安装心动？点此安装，http://install.example";
            templet.description = "你收到一个私密邀请！复制整段信息，打开［不止心动］直接参加「{nickname}」的私密直播［{yinPasswd}］还没安装心动？点此安装，http://install.example";

        }

        return templet;
    }

    /**
     * applyHekafeiGroups calls it with the open_login switch, and the value lands in forceLogin.
     */
    public void setOpenLogin(boolean openLogin) {
        this.forceLogin = openLogin;
    }

    /**
     * Writes weekStarEnabled; applyHekafeiGroups calls it with the week_star switch.
     */
    public void setChatEnabled(boolean weekStar) {
        this.weekStarEnabled = weekStar;
    }

    public void setHekafeiGz(boolean hekafeiGz) {
        this.hekafeiGz = hekafeiGz;
    }

    public void setSecretShareEnabled(boolean secretShareEnabled) {
        this.secretShareEnabled = secretShareEnabled;
    }

    public void setLinking(boolean linking) {
        this.linking = linking;
    }

    public boolean isLinkingMic() {
        return linking;
    }

    /**
     * Sets the flag that isPushingStream returns.
     */
    public void setEnabled(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setGateEnabled(boolean gateEnabled) {
        this.gateEnabled = gateEnabled;
    }

    public void setInviteEnabled(boolean inviteEnabled) {
        this.inviteEnabled = inviteEnabled;
    }

    public void setPrivateLetterEnabled(boolean privateLetterEnabled) {
        this.privateMessageOpen = privateLetterEnabled;
    }

    public void setVipEmoticons(List<VipEmoticonConfig> vipEmoticons) {
        this.vipEmoticonConfigs = vipEmoticons;
    }

    public void setYuebeiIcons(List<HomeActionBean> yuebeiIcons) {
        this.yuebeiIcons = yuebeiIcons;
    }



    /**
     * Asks for every listed udata category in one request. retry(2) resubscribes up to two times
     * after an error, so at most three attempts happen before onFail logs. The call runs on an io
     * thread and the callback on the main thread, where all fields and preferences are written.
     */
    public void loadMultiData() {


        // Stored in seconds, as milliseconds divided by 1000. It is written before the request, so
        // it is updated even when the request fails.
        PreferenceUtils.getInstance("timeout_refresh").putLong3("p2p_config_timeout_refresh", System.currentTimeMillis() / 1000L);

        // Each setCate call adds one category, and the callback checks the matching section for
        // null before applying it.
        Map<String, String> params = new UdataQueryBuilder()
                .setUseBrackets(true)
                .setCate("jiaoyou_hekafei_group")
                .setCate("app_banner_config")
                .setCate("activity_medal")
                .setCate("mount_animation")
                .setCate("ride_config")
                .setCate("nobleman_open_animation")
                .setCate("cash_packet")
                .setCate("scene_animation")
                .setCate("specialgift_content_switch")
                .setCate("category_lostframes_whitelist")
                .setCate("room_lostframes_blacklist")
                .setCate("new_user_giftbag")
                .setCate("oneclick_login")
                .setCate("phone_rule")
               .setCate("app_homepage_tab_jy")
                .setCate("new_bonus")
                .setCate("sticker_set")
                .setCate("vip_emoticon_config")
                .setCate("yuebei_icon")
                .setCate("low_systemversion_config")
                .setCate("playing_entrance")
                .setCate("background_map")
                .setCate("youthmode_config")
                .setCate("youth_model")
                .setCate("expression")
                .setCate("yl_classify_configuration")
                .setCate("yl_second_banner")
                .setCate("classify_style")

                .getParams();
        ApiFactory.create(MultiDataApi.class).getMultiData(params)
                .retry(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<MultiDataModel>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<MultiDataModel> multiDataBeanGeneralUdataResponse) {
                        MultiDataModel multiDataModel = multiDataBeanGeneralUdataResponse.data;
                        String message = "application获取多个udata;" + JsonUtil2.toJson(multiDataBeanGeneralUdataResponse.data);
                        if (null != multiDataModel) {
                            // Youth config is applied before the switch table on purpose, because
                            // applyHekafeiGroups may then force youngMode to 0.
                            if (null != multiDataModel.youthmodeConfig && null != multiDataModel.youthmodeConfig.data && multiDataModel.youthmodeConfig.data.size() > 0) {
                                YouthModeConfigBean youthModeConfigBean = multiDataModel.youthmodeConfig.data.get(0);
                                StrategyConfig.getInstance().youngMode = youthModeConfigBean.youth_mode;
                                // first_startup of 1 gives true; any other value gives false.
                                StrategyConfig.getInstance().youthFirstStartup = youthModeConfigBean.first_startup == 1;
                            } else {
                                // No youth config means youngMode 1. youthFirstStartup keeps its
                                // current value.
                                StrategyConfig.getInstance().youngMode = 1;
                            }
                            if (null != multiDataModel.hekafeiGroup) {
                                /*混沌表的其他开关*/
                                applyHekafeiGroups(multiDataModel.hekafeiGroup.getData());
                            }
                            // A missing tab section clears the tabs rather than keeping the old
                            // ones.
                            if (null != multiDataModel.appHomepageTab) {
                                /*首页按钮*/
                                applyHomepageTabs(multiDataModel.appHomepageTab.getData());
                            } else {
                                StrategyConfig.getInstance().setHomepageTabs(null);
                            }

                            if (null != multiDataModel.playing_entrance) {
                                applyPlayingEntrances(multiDataModel.playing_entrance.getData());
                            }

                            if (null != multiDataModel.vipEmoticonConfig) {
                                applyVipEmoticons(multiDataModel.vipEmoticonConfig.getData());
                            }

                            if (null != multiDataModel.appBannerConfig) {
                                applyBanners(multiDataModel.appBannerConfig.getData());
                            }
                            if (null != multiDataModel.medal) {
                                applyMedalConfigs(multiDataModel.medal.getData());
                            }
                            // The fingerprint and entries are copied into a new MountModel before
                            // applyMountModel runs.
                            if (null != multiDataModel.ride_config) {
                                MountModel mountModel = new MountModel();
                                mountModel.fingerprint = multiDataModel.ride_config.fingerprint;
                                mountModel.data = multiDataModel.ride_config.getData();
                                message = "ride_config  ;" + multiDataModel.ride_config.fingerprint;
                                applyMountModel(mountModel);
                            }
                            if (null != multiDataModel.nobleAnimation) {
                                cacheNobleAnimations(multiDataModel.nobleAnimation.data);
                            }
                            if (null != multiDataModel.jdCategory) {
                                applyJdCategory(multiDataModel.jdCategory.getData());
                            }
                            if (null != multiDataModel.oneclick_login) {
                                applyOneKeyLogin(multiDataModel.oneclick_login.getData());
                            }
                            if (null != multiDataModel.yuebeiIconJisu) {
                                applyYuebeiIcons(multiDataModel.yuebeiIconJisu.getData());
                            }
                            // lowsvRange changes only when the section has at least one entry, and
                            // it then takes the first entry's range.
                            if (null != multiDataModel.lowSystemversionConfig) {
                                if (null != multiDataModel.lowSystemversionConfig.data && multiDataModel.lowSystemversionConfig.data.size() > 0) {
                                    StrategyConfig.getInstance().lowsvRange = multiDataModel.lowSystemversionConfig.data.get(0).getLowsv_range();
                                }
                            }
                            if (null != multiDataModel.phoneRule) {
                                applyPhoneRule(multiDataModel.phoneRule.getData());
                            }
                            // A missing section clears the red-packet config, just as an empty
                            // list does.
                            if (null != multiDataModel.redPacket) {
                                cacheRedPacket(multiDataModel.redPacket.getData());
                            } else {
                                FeatureConfigHelper.getInstance().clearConfig();
                            }
                            if (null != multiDataModel.sceneAnimation) {
                                cacheSceneAnimations(multiDataModel.sceneAnimation.getData());
                            }
                            if (null != multiDataModel.background_map) {
                                setBackgroundMaps(multiDataModel.background_map.getData());
                            }
                            if (null != multiDataModel.specialGiftContentSwitch) {
                                if (null != multiDataModel.specialGiftContentSwitch.getData() && multiDataModel.specialGiftContentSwitch.getData().size() > 0) {
                                    applySpecialGiftText(multiDataModel.specialGiftContentSwitch.getData().get(0));
                                }
                            }
                            // Only the first entry's category_id is used, and an empty value
                            // leaves the current white list in place.
                            if (null != multiDataModel.lostFrameWhiteList) {

                                if (null != multiDataModel.lostFrameWhiteList.getData() && multiDataModel.lostFrameWhiteList.getData().size() > 0) {
                                    PlayerLostFrameConfigBean bean = multiDataModel.lostFrameWhiteList.getData().get(0);
                                    if (null != bean && !android.text.TextUtils.isEmpty(bean.category_id)) {
                                        getInstance().setWhiteListIds(bean.category_id);
                                    }
                                }
                            }
                            // Same rule for the room black list: first entry only, and only with a
                            // non-empty room_id.
                            if (null != multiDataModel.lostFrameBlackList) {
                                if (null != multiDataModel.lostFrameBlackList.getData() && multiDataModel.lostFrameBlackList.getData().size() > 0) {
                                    PlayerLostFrameConfigBean bean = multiDataModel.lostFrameBlackList.getData().get(0);
                                    if (null != bean && !android.text.TextUtils.isEmpty(bean.room_id)) {
                                        getInstance().setBlackListIds(bean.room_id);
                                    }
                                }
                            }
                            // The gift bag list is stored as JSON in default preferences and
                            // removed when the section is missing or empty, so no earlier list
                            // remains.
                            if (null != multiDataModel.newUserGiftBag && null != multiDataModel.newUserGiftBag.getData()
                                    && multiDataModel.newUserGiftBag.getData().size() > 0) {
                                PreferenceUtils.getDefault().putString2("new_user_gift_bag",
                                        JsonUtil2.toJson(multiDataModel.newUserGiftBag.getData()));
                            } else {
                                PreferenceUtils.getDefault().remove2("new_user_gift_bag");
                            }
                            // readyFlag is rewritten on every non-null response and ends up false
                            // unless the first new_bonus entry exists with open_state 1.
                            boolean newBonusOpen = false;
                            if (multiDataModel.newBonus != null && multiDataModel.newBonus.data != null && multiDataModel.newBonus.data.size() != 0) {
                                if (multiDataModel.newBonus.data.get(0) != null && multiDataModel.newBonus.data.get(0).open_state == 1) {
                                    newBonusOpen = true;
                                }
                            }
                            StrategyConfig.getInstance().setReadyFlag(newBonusOpen);
                            if (multiDataModel.stickerSet != null && multiDataModel.stickerSet.data != null && multiDataModel.stickerSet.data.size() != 0) {
                                StrategyConfig.getInstance().setStickerSets(multiDataModel.stickerSet.data);
                            }
                            if (null != multiDataModel.expression) {
                                applyExpressions(multiDataModel.expression.getData());
                            } else {
                                StrategyConfig.getInstance().setChatExpressions(null);
                            }
                            if (null != multiDataModel.yl_classify_configuration) {
                                classifyList = multiDataModel.yl_classify_configuration.getData();
                            } else {
                                classifyList = null;
                            }

                            if (null != multiDataModel.classify_style) {
                                classifyStyles = multiDataModel.classify_style.getData();

                                // Flattens the styles into one tag per child, each carrying its
                                // parent's style. A style with two children adds two tags. When
                                // the section is missing, classifyStyles and tagList keep their
                                // previous values.
                                tagList = new ArrayList<>();
                                for (ClassifyStyleBean item : classifyStyles) {
                                    if (item.list != null) {
                                        for (ClassifyStyleBean.ChildClassify list : item.list) {
                                            HomeTagBean tagBean = new HomeTagBean();
                                            tagBean.classify_id = list.classify_id;
                                            tagBean.style = item.style;
                                            tagBean.name = list.name;
                                            tagBean.classify = list.classify;
                                            tagList.add(tagBean);
                                        }
                                    }
                                }
                            }

                            if (null != multiDataModel.yl_second_banner) {
                                classifyBannerList = multiDataModel.yl_second_banner.getData();
                            } else {
                                classifyBannerList = null;
                            }

                        } else {
                            ErrorReporter.getInstance().log(9010, "首页启动获取配置",
                                    "HomePagePresenter $ getData() $ getMultiData() { multiDataModel is null }");
                        }
                        // Posted on every successful response, including one with a null model; a
                        // failed request posts nothing.
                        NewsEvent newsEvent = new NewsEvent();
                        EventBus.getDefault().post(newsEvent);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        ErrorReporter.getInstance().logWithThrowable(9010, "首页启动获取配置",
                                "HomePagePresenter $ getData() $ getMultiData() ", throwable);

                    }
                });
    }

    public void setMoreActivities(List<AppMoreActivityBean> moreActivities) {
        this.moreActivities = moreActivities;
    }

    /**
     * Both values are stored as given, and getCount parses count on each call.
     */
    public void setCategoryAndCount(String categoryIds, String count) {
        this.categoryIds = categoryIds;
        this.countText = count;
    }

    /**
     * Example: "25" gives 25, "-3" gives 0, and "abc" or an empty value gives the default 10.
     */
    public int getCount() {
        int count = 10;
        if (!TextUtils.isEmpty(countText)) {
            try {
                count = Integer.parseInt(countText);
            } catch (Exception ignore) {
            }
        }

        return count >= 0 ? count : 0;
    }

    public void setStickerSets(List<StickerSetModel> stickerSets) {
        this.stickerSets = stickerSets;
    }

    public boolean isReadyFlag() {
        return readyFlag;
    }

    public void setReadyFlag(boolean readyFlag) {
        this.readyFlag = readyFlag;
    }

    public void setLoginFlag(Boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public Boolean getLoginFlag() {
        return loginFlag;
    }

    public Boolean getLotteryFlag() {
        return lotteryFlag;
    }

    public void setLotteryFlag(Boolean lotteryFlag) {
        this.lotteryFlag = lotteryFlag;
    }

    public List<StickerSetModel> getStickerSets() {
        return this.stickerSets;
    }

    /**
     * Uses the room's uid as the id, so rooms with the same uid share one instance; a null room
     * gets the default instance.
     */
    public static StrategyConfig of(NewRoomInfoModel room) {
        return get(room == null ? null : room.uid);
    }

    /**
     * The shared default instance, which many apply methods write to.
     */
    public static StrategyConfig getInstance() {
        return get(null);
    }

    /**
     * Writes "1" under need_watermark in default preferences; nothing in this class clears it.
     */
    private void setNeedWatermark() {
        PreferenceUtils.getDefault().putString2("need_watermark", "1");
    }

    /**
     * Sends an empty id for the default instance and the numeric id otherwise. Only success is
     * handled: whatever data.data holds is passed to setAppConfigData.
     */
    public void loadBagConfig() {

        if (fetchingBag) {
            return;
        }

        fetchingBag = true;

        ApiFactory.create(BagApi.class).getAppConfig(DEFAULT_ID.equals(id) ? "" : String.valueOf(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<AppConfigData>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AppConfigData> data) {
                        setAppConfigData(data.data);
                    }
                });
    }

    private void setActions(List<ActionBean> actions) {
        this.actions = actions;
    }

    public void loadEntryConfigs() {

        // Builds the comma-separated list of the five requested categories.
        StringBuffer buffer = new StringBuffer();
        buffer.append("home_entry_config_jy").append(",").append("app_list_icon_jy")
                .append(",").append("app_more_activity")
                .append(",").append("app_icon")
                .append(",").append("yl_banner_configuration");

        // Uses the same retry and thread pattern as loadMultiData.
        ApiFactory.create(HomeEntryApi.class).getHomeEntries(buffer.toString())
                .retry(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralApiUdataResponse<MultiDataModel>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralApiUdataResponse<MultiDataModel> multiDataBeanGeneralUdataResponse) {
                        MultiDataModel multiDataModel = multiDataBeanGeneralUdataResponse.data;
                        String message = "获取多个api   ===udata;" + JsonUtil2.toJson(multiDataBeanGeneralUdataResponse.data);

                        if (null != multiDataModel) {
                            if (null != multiDataModel.homeEntryConfig) {
                                applyHomeEntries(multiDataModel.homeEntryConfig);
                            }
                            if (null != multiDataModel.homeAction) {
                                applyHomeActions(multiDataModel.homeAction);
                            }
                            if (null != multiDataModel.appMoreActivity) {
                                applyMoreActivities(multiDataModel.appMoreActivity);
                            }

                            // setActions writes to this instance, unlike the apply calls above.
                            if (null != multiDataModel.app_icon) {
                                setActions(multiDataModel.app_icon);
                            }

                            // Banners are filtered in place: an entry whose end_time parses to a
                            // moment before now is removed, while one with an empty end_time is
                            // kept. A missing section clears the list.
                            if (null != multiDataModel.yl_banner_configuration) {
                                banners = multiDataModel.yl_banner_configuration;

                                if (null != banners) {
                                    for (Iterator<HomeRecreationBannerBean> it = banners.iterator(); it.hasNext(); ) {
                                        String end_time = it.next().end_time;
                                        if (!TextUtils.isEmpty(end_time) && DateUtils.parseTime(end_time) < System.currentTimeMillis()) {
                                            it.remove();
                                        }
                                    }
                                }

                            } else {
                                banners = null;
                            }

                            // Posted only when the model is non-null, unlike NewsEvent in
                            // loadMultiData.
                            CloseEvent closeEvent = new CloseEvent();
                            EventBus.getDefault().post(closeEvent);
                        } else {
                            ErrorReporter.getInstance().log(9010, "首页api 启动获取配置",
                                    "HomePagePresenter $ getData() $ getMultiData() { multiDataModel is null }");
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        ErrorReporter.getInstance().logWithThrowable(9010, "首页api 启动获取配置",
                                "HomePagePresenter $ getData() $ getMultiData() ", throwable);
                    }
                });

    }

    public void setHomeEntries(List<HomeEntryConfig> homeEntries) {
        this.homeEntryConfigs = homeEntries;
    }


    public void setPlayingEntrances(List<PlayingEntranceBean> playingEntrances) {
        this.playingEntrances = playingEntrances;
    }


    public void setBackgroundMaps(List<BackgroundMapBean.DataBean> backgroundMaps) {
        this.backgroundMaps = backgroundMaps;
    }

    /**
     * Merges into the existing tables without clearing them, so an id absent from a later call
     * keeps its old switch. Entries with id 0 are skipped, and isTrue 1 means on. The lock is the
     * class object, shared by every instance, and isWspxEnabled takes the same lock.
     */
    public void setConfig(List<P2PStreamConfigBean> uidConfigs, List<P2PStreamConfigBean> cidConfigs) {
        synchronized (StrategyConfig.class) {
            if (uidConfigs != null) {
                for (P2PStreamConfigBean bean : uidConfigs) {
                    // The table is created lazily, only when at least one config bean is iterated.
                    // With a null or empty list it stays null, which isWspxEnabled reads as
                    // "no data".
                    if (uidP2PSwitches == null) {
                        uidP2PSwitches = new SparseBooleanArray();
                    }
                    try {
                        if (bean.uid != 0) {
                            uidP2PSwitches.put(bean.uid, bean.isTrue == 1);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
            if (cidConfigs != null) {
                for (P2PStreamConfigBean bean : cidConfigs) {
                    if (cidP2PSwitches == null) {
                        cidP2PSwitches = new SparseBooleanArray();
                    }
                    try {
                        if (bean.cid != 0) {
                            cidP2PSwitches.put(bean.cid, bean.isTrue == 1);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    // 先按 uid 查找，找不到再按 cid 查找
    public boolean isWspxEnabled(String uid, String cid) {
        // An id that does not parse becomes key 0. setConfig never stores key 0, so such
        // an id is not found and the lookup moves on to cid or ends in false.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(cid)) {
            return false;
        }
        synchronized (StrategyConfig.class) {
            if (uidP2PSwitches == null && cidP2PSwitches == null) {
                return false;
            }
            // A uid found in its table decides the answer even when its value is false, and the
            // cid table is then not consulted. Example: with uid table {100: false} and cid table
            // {5: true}, uid "100" with cid "5" gives false, while uid "101" with cid "5" gives
            // true.
            if (uidP2PSwitches != null && !TextUtils.isEmpty(uid)) {
                int key;
                try {
                    key = Integer.parseInt(uid);
                } catch (Exception ignore) {
                    key = 0;
                }
                if (uidP2PSwitches.indexOfKey(key) >= 0) {
                    return uidP2PSwitches.get(key);
                }
            }
            if (cidP2PSwitches != null && !TextUtils.isEmpty(cid)) {
                int key;
                try {
                    key = Integer.parseInt(cid);
                } catch (Exception ignore) {
                    key = 0;
                }
                if (cidP2PSwitches.indexOfKey(key) >= 0) {
                    return cidP2PSwitches.get(key);
                }
            }
            return false;
        }
    }


    //  手机号段校验规则
    public void setPhoneRule(PhoneRule rule) {
        phoneRuleRegex = rule.rule;
    }

    public void setOneClickEnabled(OneKeyLoginSwitchBean bean) {
        // Enabled only for the exact string "0"; any other value, null included, disables
        // one-click login.
        this.oneClickEnabled = "0".equals(bean.oneclick);
    }



    public void setChatExpressions(List<ChatExpressionBean> chatExpressions) {
        this.chatExpressions = chatExpressions;
    }

    public void setHomepageTabs(List<AppHomepageTabBean> homepageTabs) {
        this.homepageTabs = homepageTabs;
    }

    public void setHomeActions(List<HomeActionBean> homeActions) {
        this.homeActions = homeActions;
    }
}
