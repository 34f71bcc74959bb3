/*
 * Server-supplied gift definition, with display, animation-resource and combo settings, that also
 * serves as a GiftProvider.Gift. Its predicates classify a gift by its numeric codes: type for
 * size and kind, giftGroup for grid section, platform for which side shows it, and isDefault and
 * status for defaults and visibility. They also filter by audience: category ids, anchor and user
 * lists, shield list and noTypes matched against the current user from UserInfoCache. Equality and
 * hashing use id only. The icon getters turn stored paths into full URLs through UrlUtils, while
 * the setters store values unchanged.
 */
package la.shanggou.live.models;

import android.text.TextUtils;

import com.cydezo.biz.core.url.UrlUtils;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物结构
 */
public class GiftConfig implements GiftProvider.Gift {

    /*
    status为0的话不展示
    为1的话正常展示
    为-1标识下线
    */
    public static final int STATUS_NORMAL = 1;
    /**
     * status is an Integer and may therefore be null. isHidden compares it with 0.
     */
    public static final int STATUS_CLOSE = -1;
    private static final int STATUS_HIDE = 0;


    // type  1：小礼物  2：大礼物  3：红包  4：守护
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_BIG = 2;
    public static final int TYPE_RED_ENVELOPE = 3;
    public static final int TYPE_GUARD = 4;
    // 礼物拟人
    public static final int TYPE_AR = 5;
    public static final int TYPE_UPGRADE = 6;
    /**
     * 金币礼包
     */
    public static final int TYPE_GOLD_COIN_REPAKAGE = 7;
    /**
     * 金币小礼物
     */
    public static final int TYPE_GOLD_COIN = 8;
    /**
     * luckyBag小礼物
     */
    public static final int TYPE_LUCKY_BAG = 9;

    /**
     * Marks the value of batch that stands for availability. The same value appears in
     * PropBean.AttrBean.
     */
    public static final int BATCH_AVAILABLE = 1;

    //platform   0 不限   1 秀场   2 全民
    private static final int PLATFORM_ALL = 0;
    private static final int PLATFORM_SHOWING = 1;
    private static final int PLATFORM_FENNEVEL = 2;

    public int id;
    public int type;
    public int category;
    /**
     * instanceOfCategory searches this list, and it stays null unless the payload supplies it.
     */
    public List<Integer> categoryIds;
    public int diamond;
    public int exp;
    public int lucky;
    public int platform;
    public Integer status;
    public String tips = "";
    /**
     * 单效果礼物展示展示时间
     */
    public double appSingleShowTime;
    /**
     * 礼物展示时间 （一般情况下不变更的同礼物统计保持一致）
     */
    public int appShowTime;

    /**
     * 最大展示时间
     */
    public int appMaxShowTime;
    public int newShowTime;
    /**
     * 礼物优先级
     */
    public int priority;
    /**
     * A boxed code rather than a flag. isDefault() treats null, 2 and 4 as not default.
     */
    public Integer isDefault;
    public String progress;

    /**
     * 在九宫格布局中的类别：1.普通礼物，2.贵族礼物, 3:普通礼物中的锦囊礼物, 5:聊天礼物(只在快捷聊天中显示)
     */
    public int giftGroup;
    public int currency;
    public boolean isUpgrade = false; // 是否是升级礼物
    public boolean isUnlock = false; // 是否已解锁
    public String need; // 需要xx才能解锁
    public int level;
    public int upgradeLevel;
    public List<GiftConfig> upgradeList;
    public int weight;

    //combo 起始次数 超过某一数值则显示新的combo
    public int seed;
    //多个礼物包含多个礼物
    public int attrId;

    /**
     * anchors, users and shield start out empty and are only searched with contains, so an absent
     * list simply never matches.
     */
    public List<Integer> anchors = new ArrayList<>();
    /**
     * Private, and read only in availableOfUid, where it is checked for the current user's uid
     * rather than for the argument.
     */
    private List<Integer> users = new ArrayList<>();
    public List<Integer> shield = new ArrayList<>();
    public String resource;
    public String md5;
    public int version;
    public int isLocal;
    public String name = "";
    public String icon = "";
    public String desc = "";
    public String title = "";
    public List<Integer> noTypes;

    // 贵族礼物用来判断粉丝团过期，是否可以使用
    public int nobleWeight;

    /** 礼物拟人 */
    public String resourceAR;
    public String md5AR;
    public String timeAR;
    /** svga */
    public String resourceSvga;
    public String md5Svga;
    /** mp4 */
    public String resourceMp4;
    public String md5Mp4;
    /** 普通连击数字*/
    public String comboNumberIconZero;
    public String comboNumberIconOne;
    public String comboNumberIconTwo;
    public String comboNumberIconThree;
    public String comboNumberIconFour;
    public String comboNumberIconFive;
    public String comboNumberIconSix;
    public String comboNumberIconSeven;
    public String comboNumberIconEight;
    public String comboNumberIconNine;
    /** 满屏连击数字*/
    public String allComboZero;
    public String allComboOne;
    public String allComboTwo;
    public String allComboThree;
    public String allComboFour;
    public String allComboFive;
    public String allComboSix;
    public String allComboSeven;
    public String allComboEight;
    public String allComboNine;
    /** 黄金币 */
    public float percentage; // 百分比
    /** 新版APP礼物字段*/
    /** 礼物主色 */
    public String appColor;
    /** 小圆Icon*/
    public String appIconSmall;
    /** 横导动图 */
    public String appIconHorGif;
    /** 竖导动图 */
    public String appIconVerGif;
    /** 角标 */
    public String appIconCorner;
    /** 单效果卡片 */
    public String appCardSingle;

    /**
     *分离webp icon
     */
    public String resourceWebp;
    public String md5Webp;
    public String timeWebp;



    public int batch;

    //是否是默认礼物 1和3是默认礼物 2和4不是
    public boolean isDefault() {
        // The null test comes before the comparisons because comparing a null Integer with an int
        // would unbox it. For example, 3 gives true and 2 gives false.
        return isDefault != null && (isDefault == 1 || isDefault == 3);
    }

    //是否可以送那种礼物
    public boolean instanceOfCategory(Integer categoryID) {
        // A null category or an empty or missing categoryIds list means the gift matches no
        // category at all, rather than every category.
        if (categoryID == null) return false;
        if (categoryIds == null || categoryIds.isEmpty()) return false;
        return categoryIds.contains(categoryID);
    }

    public boolean availableOfUid(Integer uid) {
        // The two tests check different users: anchors is searched for the uid passed in, and
        // users is searched for the current user's uid from UserInfoCache.
        return anchors.contains(uid) || users.contains(UserInfoCache.getUid());
    }

    /**
     * Returns true when noTypes is absent or empty, or when it holds only 0. Otherwise it returns
     * true as soon as one entry matches the current user's noType.
     */
    public boolean availableOfNoTypes() {
        if (noTypes == null || noTypes.isEmpty()) {
            return true;
        }

        // Only the single-element list [0] counts as unrestricted. In [0, 2], the 0 cannot match
        // in the loop because the loop needs a value of at least 1.
        if (noTypes.size() == 1 && noTypes.get(0).equals(0)) {
            return true;
        }

        for (Integer noType : noTypes) {
            if (noType == null) {
                continue;
            }

            // An entry of 1 or more must equal the user's noType exactly, but an entry of 1 also
            // admits users whose noType is below 1. For example, [3, 5] with a user at 5 gives
            // true, [1] with a user at 0 gives true, and [2] with a user at 0 gives false.
            if ((noType >= 1 && noType == UserInfoCache.getCurrentUser().noType) || (noType == 1 && UserInfoCache.getCurrentUser().noType < 1)) {
                return true;
            }
        }
        return false;
    }

    public boolean isNeedShield(Integer uid) {
        return shield.contains(uid);
    }

    public boolean belongShowing() {
        // Platform 0 (all) matches both this check and belongFennevel.
        return platform == PLATFORM_ALL || platform == PLATFORM_SHOWING;
    }

    public boolean belongFennevel() {
        // Paired with belongShowing, so a platform code other than 0, 1 or 2 belongs to neither
        // side.
        return platform == PLATFORM_ALL || platform == PLATFORM_FENNEVEL;
    }

    public boolean isGuard() {
        return type == TYPE_GUARD;
    }

    public boolean isRedEnvelope() {
        return type == TYPE_RED_ENVELOPE;
    }

    public boolean isNobleGift() {
        // The giftGroup codes follow the grid comment above: 2 is noble and 5 is chat-only.
        return giftGroup == 2;
    }

    public boolean isChatGift() {
        return giftGroup == 5;
    }

    /*
    * 礼物组 为1和3的礼物属于普通礼物
    * */
    public boolean isNormal() {
        return giftGroup == 1 || giftGroup == 3;
    }

    public boolean isBigGift() {
        // Types 2, 6 and 7 count as big. Types 1, 8 and 9 are small in isSmallGift, and types 3, 4
        // and 5 fall in neither group.
        return type == TYPE_BIG || type == TYPE_UPGRADE || type == TYPE_GOLD_COIN_REPAKAGE;
    }

    public boolean isGoldCoinGift(){
        return type == TYPE_GOLD_COIN;
    }

    public boolean isSmallGift() {
        return type == TYPE_SMALL || type == TYPE_GOLD_COIN || type == TYPE_LUCKY_BAG;
    }

    public boolean isARGift() {
        // An AR-type gift with no resourceAR is not treated as AR, so callers can fall back to
        // another display.
        return type == TYPE_AR && !TextUtils.isEmpty(resourceAR);
    }

    public boolean isHidden() {
        return status == STATUS_HIDE;
    }

    public boolean isGoldCoinPakage() {
        return type == TYPE_GOLD_COIN_REPAKAGE;
    }

    public boolean isLocal() {
        // isLocal equals IS_LOCAL, which is 1. Any other number, 0 included, means the gift is not
        // local.
        return IS_LOCAL == isLocal;
    }

    @Override
    public String getId() {
        // Returns the numeric id as a string, as the Gift interface requires. For example, id 12
        // becomes "12".
        return "" + id;
    }

    @Override
    public int getExp() {
        return exp;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getImage() {
        // icon holds a path that UrlUtils turns into an image URL, and the same holds for the app
        // icon getters below.
        return UrlUtils.toImageUrl(icon);
    }

    @Override
    public long getPrice() {
        // Widens the diamond price to long, and the price is not scaled.
        return diamond;
    }

    @Override
    public int getStarlight() {
        // The float product is cast to int, which truncates toward zero. For example, diamond 99
        // with percentage 0.5 gives 49.5, which becomes 49.
        return (int) (diamond * percentage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftConfig giftConfig = (GiftConfig) o;

        // Only id is compared, so two configs with the same id but different fields are equal.
        // hashCode returns id to stay consistent with this.
        return id == giftConfig.id;
    }


    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "GiftConfig{" +
                "id=" + id +
                ", attrId=" + attrId +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * comboTime is in seconds and the result is in milliseconds. A value of 0 or below falls back
     * to 3000, while 5 gives 5000.
     */
    public int getComboTime() {
        if(comboTime <= 0){
            return 3000;
        } else {
            return comboTime*1000;
        }
    }

    /**
     * Only negative values fall back to 10000 ms, so 0 returns 0, which the field note says means
     * no combo. For example, 2 gives 2000.
     */
    public int getNewComboTime() {
        if(newComboTime < 0){
            return 10*1000;
        } else {
            return newComboTime*1000;
        }
    }

    //连送时间（秒）
    private int comboTime;
    //连送时间(秒)(空和-1有连击,0无连击)
    private int newComboTime;
    /**
     * Returns true for every gift without looking at comboTime or newComboTime.
     */
    public boolean canCombo() {
        return true;
    }

    private static final int IS_LOCAL = 1;

    /**
     * The getter returns the UrlUtils-converted URL while the setter stores the raw value, so
     * reading back after setting does not return the same string. The same holds for the three
     * pairs below.
     */
    public String getAppIconSmall() {
        return UrlUtils.toImageUrl(appIconSmall);
    }

    public void setAppIconSmall(String appIconSmall) {
        this.appIconSmall = appIconSmall;
    }

    public String getAppIconHorGif() {
        return UrlUtils.toImageUrl(appIconHorGif);
    }

    public void setAppIconHorGif(String appIconHorGif) {
        this.appIconHorGif = appIconHorGif;
    }

    public String getAppIconVerGif() {
        return UrlUtils.toImageUrl(appIconVerGif);
    }

    public void setAppIconVerGif(String appIconVerGif) {
        this.appIconVerGif = appIconVerGif;
    }

    public String getAppIconCorner() {
        return UrlUtils.toImageUrl(appIconCorner);
    }

    public void setAppIconCorner(String appIconCorner) {
        this.appIconCorner = appIconCorner;
    }
}
