/*
 * Holds one parsed multi-key configuration payload. Gson fills each public field from the JSON
 * member named in its @SerializedName, so the annotation string, not the field name, is the wire
 * key. Most fields wrap their list in GeneralUdataResponse. Five fields are bare lists read
 * straight from their key: app_icon, app_list_icon_jy, home_entry_config_jy,
 * yl_banner_configuration and app_more_activity. The class has no logic of its own. Readers pull
 * the field they need and must expect null for any key the response lacks, since Gson leaves
 * absent members at their default.
 */
package com.sh.sc.session.model;

import com.google.gson.annotations.SerializedName;
import com.cydezo.biz.core.model.TurnoffEffectsBean;
import com.sh.sc.session.model.bean.ActivityCoverIconBean;
import com.sh.sc.session.model.bean.AppHomepageTabBean;
import com.sh.sc.session.model.bean.AppMoreActivityBean;
import com.sh.sc.session.model.bean.BackgroundMapBean;
import com.sh.sc.session.model.bean.ChatExpressionBean;
import com.sh.sc.session.model.bean.ChatGuidRoomInfoBean;
import com.sh.sc.session.model.bean.ClassifyStyleBean;
import com.sh.sc.session.model.bean.HekafeiGroupBean;
import com.sh.sc.session.model.bean.HomeActionBean;
import com.sh.sc.session.model.bean.HomeClassifyBannerBean;
import com.sh.sc.session.model.bean.HomeClassifyBean;
import com.sh.sc.session.model.bean.HomeEntryConfig;
import com.sh.sc.session.model.bean.HomeRecreationBannerBean;
import com.sh.sc.session.model.bean.PlayingEntranceBean;
import com.sh.sc.session.model.bean.VipEmoticonConfig;
import com.sh.sc.session.model.bean.YouthModeConfigBean;

import java.io.Serializable;
import java.util.List;

import tv.fennevel.api.impl.model.GeneralUdataResponse;

public class MultiDataModel implements Serializable {

    @SerializedName("background_map")
    public GeneralUdataResponse<List<BackgroundMapBean.DataBean>> background_map;

    @SerializedName("activity_cover_icon")
    public GeneralUdataResponse<List<ActivityCoverIconBean>> activityCoverIcon;

    @SerializedName("oneclick_login")
    public GeneralUdataResponse<List<OneKeyLoginSwitchBean>> oneclick_login;

    @SerializedName("app_homepage_tab_jy")
    public GeneralUdataResponse<List<AppHomepageTabBean>> appHomepageTab;

    @SerializedName("vip_emoticon_config")
    public GeneralUdataResponse<List<VipEmoticonConfig>> vipEmoticonConfig;

    @SerializedName("expression")
    public GeneralUdataResponse<List<ChatExpressionBean>> expression;

    /**
     * The key is activity_medal while the field is named medal, so search by key when matching a
     * server payload to this field.
     */
    @SerializedName("activity_medal")
    public GeneralUdataResponse<List<MedalConfigBean>> medal;

    @SerializedName("fansmedal")
    public GeneralUdataResponse<List<FansMedalConfigBean>> fansMedal;

    @SerializedName("cash_packet")
    public GeneralUdataResponse<List<RedPacketConfigBean>> redPacket;

    @SerializedName("jiaoyou_hekafei_group")
    public GeneralUdataResponse<List<HekafeiGroupBean>> hekafeiGroup;

    @SerializedName("new_bonus")
    public GeneralUdataResponse<List<NewBonusConfig>> newBonus;

    /**
     * The blacklist and whitelist share PlayerLostFrameConfigBean, so a change to that bean's
     * shape affects how both keys parse.
     */
    @SerializedName("room_lostframes_blacklist")
    public GeneralUdataResponse<List<PlayerLostFrameConfigBean>> lostFrameBlackList;
    @SerializedName("category_lostframes_whitelist")
    public GeneralUdataResponse<List<PlayerLostFrameConfigBean>> lostFrameWhiteList;

    @SerializedName("pop_up_guide")
    public GeneralUdataResponse<List<ChatGuidRoomInfoBean>> pop_up_guide;

    /**
     * The key weekstar feeds a field named bradaDexSwitch; the field name does not follow the key.
     */
    @SerializedName("weekstar")
    public GeneralUdataResponse<List<BradaDexSwitchBean>> bradaDexSwitch;

    /**
     * This uses the same element type as the bare homeAction list below, but it sits inside a
     * GeneralUdataResponse, so the two keys expect different JSON shapes.
     */
    @SerializedName("yuebei_icon")
    public GeneralUdataResponse<List<HomeActionBean>> yuebeiIconJisu;

    @SerializedName("youthmode_config")
    public GeneralUdataResponse<List<YouthModeConfigBean>> youthmodeConfig;


    @SerializedName("specialgift_content_switch")
    public GeneralUdataResponse<List<SpecialGiftTextSwitch>> specialGiftContentSwitch;


    @SerializedName("yl_second_banner")
    public GeneralUdataResponse<List<HomeClassifyBannerBean>> yl_second_banner;

    @SerializedName("playing_entrance")

    public GeneralUdataResponse<List<PlayingEntranceBean>> playing_entrance;

    /**
     * Bare list: Gson expects a JSON array directly under app_icon, and would reject an object
     * here.
     */
    @SerializedName("app_icon")
    public List<ActionBean> app_icon;

    @SerializedName("app_list_icon_jy")
    public List<HomeActionBean> homeAction;

    @SerializedName("home_entry_config_jy")
    public List<HomeEntryConfig> homeEntryConfig;

    @SerializedName("sticker_set")
    public GeneralUdataResponse<List<StickerSetModel>> stickerSet;

    @SerializedName("low_systemversion_config")
    public GeneralUdataResponse<List<TurnoffEffectsBean>> lowSystemversionConfig;

    @SerializedName("ride_config")
    public GeneralUdataResponse<List<MountAnimationBean>> ride_config;

    @SerializedName("scene_animation")
    public GeneralUdataResponse<List<SceneAnimationConfigBean>> sceneAnimation;


    @SerializedName("nobleman_open_animation")
    public GeneralUdataResponse<List<NobleOpenAnimationBean>> nobleAnimation;

    @SerializedName("jd_category")
    public GeneralUdataResponse<List<JdCategoryBean>> jdCategory;

    @SerializedName("switch_group")
    public GeneralUdataResponse<List<SwitchGroupBean>> switchGroup;


    @SerializedName("app_banner_config")
    public GeneralUdataResponse<List<AppBannerConfigBean>> appBannerConfig;


    @SerializedName("yl_classify_configuration")
    public GeneralUdataResponse<List<HomeClassifyBean>> yl_classify_configuration;

    /**
     * This is a bare list, unlike yl_classify_configuration and yl_second_banner, which arrive
     * wrapped.
     */
    @SerializedName("yl_banner_configuration")
    public List<HomeRecreationBannerBean> yl_banner_configuration;

    @SerializedName("classify_style")
    public GeneralUdataResponse<List<ClassifyStyleBean>> classify_style;

    @SerializedName("phone_rule")
    public GeneralUdataResponse<List<PhoneRule>> phoneRule;

    /**
     * NewUserGiftBagBean keeps its count and times as strings, so readers parse them themselves.
     */
    @SerializedName("new_user_giftbag")
    public GeneralUdataResponse<List<NewUserGiftBagBean>> newUserGiftBag;

    /**
     * NewUpdateBean holds every field as a string, version numbers included.
     */
    @SerializedName("android_update")
    public GeneralUdataResponse<List<NewUpdateBean>> newUpdate;

    /**
     * Another bare list with no GeneralUdataResponse wrapper.
     */
    @SerializedName("app_more_activity")
    public List<AppMoreActivityBean> appMoreActivity;

}
