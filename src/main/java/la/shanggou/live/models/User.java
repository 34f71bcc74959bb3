/*
 * Holds one user's profile: server fields, balances, noble and VIP data, the linked room and
 * avatar addresses, plus helpers that derive display values from them. Several constructors build
 * partial users from gateway messages, turning null numbers into 0 and converting NoblemanExt and
 * VipInfo into Noble and VipBean through two private converters. getRich and getNoble hand back a
 * fresh empty object instead of null, and the portrait getters choose among newPortrait,
 * portrait_webp and portrait in that order. Equality and hashing rest on uid alone, so two copies
 * with different details count as the same user in sets and maps.
 */
package la.shanggou.live.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.cydezo.biz.core.R;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.url.CityManager;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.NumberUtils;
import com.sh.sc.session.model.Noble;
import com.sh.sc.session.model.VipBean;

import app.user.cache.UserInfoCache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.VipInfo;

public class User implements UserInfo {
    /**
     * Gender codes for gender; getGenderText maps any other value to a third label, while
     * getGenderDrawableBy gives every value except GENDER_FEMALE the male icon.
     */
    public static final int GENDER_MALE   = 1;
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_UNKNOWN = -1;

    public static final int EMOTION_UNKNOWN = 0;
    public static final int EMOTION_SINGLE  = 1;
    public static final int EMOTION_IN_RELATIONSHIP = 2;
    public static final int EMOTION_HOMOSEX = 3;
    public static final int EMOTION_MARRIED = 4;
    /**
     * Bit flags for the authed mask; a user can carry several at once, so test them with a bitwise
     * AND rather than equality.
     */
    public static final int AUTH_MOBILE   = 0x01;
    public static final int AUTH_REALNAME = 0x02;
    public static final int AUTH_ALIPAY   = 0x08;
    public static final int AUTH_WECHAT   = 0x10;
    public static final int AUTH_WEIBO    = 0x20;
    /**
     * Bits tested against status by isImBanned and is(int); for example status 0x11000 has both
     * the USER_IM_BANNED and USER_FENNEVEL_BANNED bits set.
     */
    public static final int USER_IM_BANNED = 0x1000;
    public static final int USER_FENNEVEL_BANNED = 0x10000;
    public static final int USER_FENNEVEL_SUPER_MANAGER = 0x4;
    public static final int USER_FENNEVEL_POLICE = 0x40000;

    // 用户状态位，见 status 字段
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserState {
    }

    //----------------服务器返回数据内容------------------

    /**
     * 用户ID
     */
    public int uid;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 头像地址
     */
    private String portrait;
    /**
     * Preferred over portrait whenever it is non-empty, both in getPortrait and in the URI getters
     * when no pending avatar is shown.
     */
    private String portrait_webp;
    /**
     * showVerified returns true only when this text is non-empty.
     */
    public String verifiedInfo;
    /**
     * 用户等级
     */
    public int level;
    /**
     * 生日
     */
    public String birth;
    /**
     * 用户签名
     */
    public String description;
    /**
     * 用户性别
     * 0: 女
     * 1: 男
     */
    public int gender;
    /**
     * 情感状态
     */
    public int emotion;
    //城市代码
    public String city;
    //用户当前位置
    public String position;
    /**
     * 手机号码
     */
    public String mobile;
    /**
     * 用户认证
     */
    public int authed;
    /**
     * 私信推送状态. 1:开启 0:关闭
     */
    public int isPush;
    /**
     * 标识是否被禁言
     */
    public int muteStatus;
    /**
     * 用户状态
     */
    public int status;
    /**
     * 用户经验
     */
    public long exp;
    /**
     * 用户钻石
     */
    public long diamond;
    /**
     * 用户星光
     */
    public long starlight;
    /**
     * 用户粉丝数
     */
    public int fans;
    /**
     * 用户关注数
     */
    public int follows;
    /**
     * 用户好友关系
     */
    public String friendStatus;
    /**
     * 用户是否可修改性别
     */
    public int modifySex;
    /**
     * 用户是否可修改信息
     */
    public int modifyInfo;
    /**
     * 用户 / 主播 用户是否关注此主播
     */
    public int isfollow;

    /**
     * 用户是否被主播拉黑
     */
    public int isblock;
    /**
     * 用户是否已领取奖励
     */
    public int noAward;

    /**
     * 用户的余额
     */
    public Rich rich;

    /**
     * Static nested class, so getRich can create an empty instance without an enclosing User.
     */
    public static class Rich {
        //yuan
        public long yuanbao;
        //bean
        public long coin;
        //seed
        public long seed;
        public long starmovement;
        public long diamond;
        //star
        public long starlight;
        //钻石包年包月
        public Nobleman nobleman;
        public long normalDiamond;
        //筹码
        public long chips;
        public long withdrawStarlight;
    }


    /**
     * 钻石包年包月
     */
    public class Nobleman {
        //过期时间
        public String expireAt;
        //自动续费
        public String renewal;
        //状态
        public int status;
        public long diamond;
    }

    /**
     * 心动号
     */
    public String no;
    public int noType;

    // 语音签名url
    public String voice;

    public List<Integer> guardList;
    // 骑士等级
    public int rider;
    /**
     * isGoldGuard compares this against the single code 119.
     */
    public int guardType;
    public int guardLevel;
    // 守护到期天数
    public int guardExpiredDays;

    public int verified;
    public String applyTime;

    /**
     * isLiving reads status from this; a null room means not live.
     */
    public NewRoomInfoModel room;

    public RoomAttr roomAttr;

    public int replayCount;

    public boolean play_status;

    /**
     * Set through transformUserVip in the VipInfo constructors, so it is a non-null VipBean there
     * even without VIP data; the other constructors leave it null.
     */
    public VipBean vip;

    /**
     * Bare user carrying only uid; toOnlyUid and the contributor list in UserConversion build
     * users this way.
     */
    public User(int uid) {
        this.uid = uid;
    }

    /**
     * Parses a yyyy-MM-dd birth and counts whole years up to today: the year difference is reduced
     * by one when this year's birthday has not come yet. For example, a birth on day 15 of month
     * 8, checked on day 14 of month 8 in a year 24 later, gives 24 - 1 = 23, and one day later
     * gives 24. Any failure while parsing is caught and yields an empty string.
     */
    public static String getAge(String birth){
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            java.util.Date d = formatter.parse(birth);
            Date now=new Date();
            int birthDayAge=now.getYear()-d.getYear();
            if(now.getMonth()<d.getMonth() || now.getMonth()==d.getMonth() && now.getDate()<d.getDate()){
                birthDayAge--;
            }
            return String.valueOf(birthDayAge);
        } catch (Throwable e) {
            return "";
        }
    }

    public String getAge(){
        return getAge(this.birth);
    }

    /**
     * Returns the birth year through Calendar; on any parse failure it returns 2000, so callers
     * cannot tell a bad birth from one in that year.
     */
    public static int getAgeYear(String birth){
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            java.util.Date d = formatter.parse(birth);
            Calendar c = Calendar.getInstance(); // 创建日历对象
            c.setTime(d);// 将当前时间设置成生日时间
            return c.get(Calendar.YEAR);
        } catch (Throwable e) {
            return 2000;
        }
    }

    /**
     * Calendar months start at 0, hence the +1: a March birth gives 2 + 1 = 3. Falls back to 1
     * when parsing fails.
     */
    public static int getAgeMonth(String birth){
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            java.util.Date d = formatter.parse(birth);
            Calendar c = Calendar.getInstance(); // 创建日历对象
            c.setTime(d);// 将当前时间设置成生日时间
            return c.get(Calendar.MONTH) + 1;
        } catch (Throwable e) {
            return 1;
        }
    }

    /**
     * Day of month of the birth, or 1 when parsing fails.
     */
    public static int getAgeDay(String birth){
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            java.util.Date d = formatter.parse(birth);
            Calendar c = Calendar.getInstance(); // 创建日历对象
            c.setTime(d);// 将当前时间设置成生日时间
            return c.get(Calendar.DATE);
        } catch (Throwable e) {
            return 1;
        }
    }

    /**
     * These read birth, and an unset birth lands in the catch because parsing a null string
     * throws, giving the fallbacks 2000, 1 and 1.
     */
    public int getAgeYear(){
        return getAgeYear(this.birth);
    }

    public int getAgeMonth(){
        return getAgeMonth(this.birth);
    }

    public int getAgeDay(){
        return getAgeDay(this.birth);
    }


    /**
     * 是否是贵宾用户判断
     */
    public boolean isNoble(){
        // getNoble supplies an empty Noble when noble is null, so this does not throw; only a
        // positive weight counts as noble.
        return getNoble().weight>0;
    }

    //贵族信息
    public Noble noble;

    /**
     * Only GENDER_FEMALE selects the female icon; male, GENDER_UNKNOWN and any other code get the
     * male icon.
     */
    public static Drawable getGenderDrawableBy(Context context, int gender) {
        Drawable drawable = gender == GENDER_FEMALE ? getDrawableFemale(context) : getDrawableMale(context);
        return drawable;
    }

    private static Drawable getDrawableFemale(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_female);
    }

    private static Drawable getDrawableMale(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_male);
    }

    /**
     * 性别文本属性
     */
    public String getGenderText() {
        return getGenderText(gender);
    }

    /**
     * 搜索定位
     */
    public String getLocationName() {
        // Falls back to a fixed placeholder label when position is null or empty.
        return TextUtils.isEmpty(position) ? "外太空" : position;
    }

    public String getHometownName() {
        // Resolves the city code through CityManager and returns the name from the matching entry.
        return CityManager.getInstance().getCityByCode(city).city;
    }

    public static String getGenderText(int gender) {
        // 1 gives the male label, 0 the female label, and any other value, such as GENDER_UNKNOWN,
        // the undisclosed label.
        return gender == 1 ? "男" : (gender == 0 ? "女" : "保密");
    }

    public boolean showVerified() {
        return !TextUtils.isEmpty(verifiedInfo);
    }

    public String getDescription() {
        // Never returns null: a missing description becomes an empty string.
        return TextUtils.isEmpty(description) ? "" : description;
    }

    @Override
    public String getAccount() {
        // The account id for the UserInfo interface is uid in decimal, e.g. uid 1024 gives the
        // text 1024.
        return "" + uid;
    }

    @Override
    public String getName() {
        return nickname;
    }

    /**
     * 用户 / 主播 是否关注（判断isfollow）
     */
    public boolean isFollowed() {
        // Only the exact value 1 counts as followed; 0 or any other value means not followed.
        return isfollow == 1;
    }

    /**
     * 用户 / 主播 是否未关注
     */
    public boolean isNotFollowed() {
        return !isFollowed();
    }

    public void setFollowed(boolean isfollow) {
        // Stores the flag back as 1 or 0 so that isFollowed reads it consistently.
        this.isfollow = isfollow ? 1 : 0;
    }

    public boolean isGetAward() {
        // True only when noAward is exactly 1.
        return 1 == noAward;
    }

    public boolean isGoldGuard() {
        return guardType == 119;
    }

    public boolean isLiving() {
        NewRoomInfoModel room = this.room;
        // Copies room to a local first so the null check and the status read use the same
        // reference; status 2 is the only value treated as live.
        return room != null && room.status == 2;
    }

    public boolean isMuted() {
        // Any positive muteStatus counts as muted.
        return muteStatus > 0;
    }

    public Rich getRich() {
        // The fallback Rich is not assigned to the field, so values written to it are not kept on
        // this user.
        return rich == null ? new Rich() : rich;
    }

    @Override
    public String getAvatar() {
        // The UserInfo avatar is the small portrait URI as text, so it follows the same pending,
        // webp, then portrait order as getSmallPortraitUri.
        return getSmallPortraitUri().toString();
    }

    public String getFormatScore() {
        return NumberUtils.formatWan(this.score);
    }

    public Uri getSmallPortraitUri(){
        // Order of preference: the pending newPortrait, shown only on one's own profile (see
        // avatarIsReviewing), then portrait_webp when non-empty, then portrait.
        if (avatarIsReviewing()) {
            return UrlUtils.toSmallUri(newPortrait);
        }
        if (!TextUtils.isEmpty(portrait_webp)){
            return UrlUtils.toSmallUri(portrait_webp);
        }
        return UrlUtils.toSmallUri(portrait);
    }

    public Uri getMediumPortraitUri(){
        // Follows the same source order as getSmallPortraitUri.
        if (avatarIsReviewing()) {
            return UrlUtils.toMediumUri(newPortrait);
        }
        if (!TextUtils.isEmpty(portrait_webp)){
            return UrlUtils.toSmallUri(portrait_webp);
        }
        return UrlUtils.toSmallUri(portrait);
    }

    public Uri getBigPortraitUri(){
        // A pending avatar goes through toCdnUri here.
        if (avatarIsReviewing()) {
            return UrlUtils.toCdnUri(newPortrait);
        }
        if (!TextUtils.isEmpty(portrait_webp)){
            return UrlUtils.toSmallUri(portrait_webp);
        }
        return UrlUtils.toSmallUri(portrait);
    }

    public Uri getSmallestPortraitUri(){
        // Alias of getSmallPortraitUri.
        return getSmallPortraitUri();
    }

    public String getPortrait() {
        // Returns the raw stored address with webp preferred; unlike the URI getters, it ignores
        // newPortrait.
        return TextUtils.isEmpty(portrait_webp) ? portrait : portrait_webp;
    }

    public void setPortrait(String portrait) {
        // Sets only portrait; a non-empty portrait_webp still wins in getPortrait and the URI
        // getters.
        this.portrait = portrait;
    }

    public Uri getPortraitUri() {
        if (avatarIsReviewing()) {
            // A pending avatar is turned into a full image URL by toImageUrl and parsed, rather
            // than converted to a sized variant.
            return Uri.parse(UrlUtils.toImageUrl(newPortrait));
        }
        if (!TextUtils.isEmpty(portrait_webp)) {
            return UrlUtils.toSmallUri(portrait_webp);
        }
        return UrlUtils.toSmallUri(portrait);
    }

    // 头像审核中
    public boolean avatarIsReviewing() {
        // 只有当用户已经登陆的时候才可能给用户展示审核中
        if (!UserInfoCache.isLoggedIn()) {
            return false;
        }
        // 只有自己的头像可以看到审核中的图片
        if (uid != UserInfoCache.getUid()) {
            return false;
        }
        return !TextUtils.isEmpty(newPortrait);
    }

    public Noble getNoble() {
        // Returns a fresh empty Noble when unset; it is not assigned to the field.
        return noble == null ? new Noble() : noble;
    }

    public int getNobleWeight() {
        // Reads noble directly, giving 0 when it is null.
        return noble == null ? 0 : noble.weight;
    }

    public int getNobleStatus() {
        // Treats a missing noble as status 2, the value statusIsDisabled checks.
        return noble == null ? 2 : noble.status;
    }

    public boolean statusIsCanInTo() {
        // Status 0 or 1 passes; statusIsNomal and statusIsProtect each test one of those values
        // alone.
        return getNoble().status == 0 || getNoble().status == 1;
    }

    public boolean statusIsProtect() {
        return getNoble().status == 1;
    }

    public boolean statusIsNomal() {
        return getNoble().status == 0;
    }

    public boolean statusIsDisabled() {
        return getNoble().status == 2;
    }

    public boolean isPlay_status() {
        return play_status;
    }

    /**
     * 获取关注文字
     */
    public String isFollowedString() {
        // Asks UserInfoCache whether this uid is followed instead of reading isfollow, so the
        // label can differ from isFollowed.
        return UserInfoCache.isFollowedId("" + uid) ? "已关注" : "关注";
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getNoStrings() {
        String no = this.no != null ? this.no : "";
        // Prefixes the number with its label; a null no shows the label alone.
        return "心动号: " + no;
    }

    public String getNoString() {
        String no = this.no != null ? this.no : "";
        // Same number without the label, or an empty string for null.
        return no;
    }

    public boolean isImBanned() {
        // Every bit of USER_IM_BANNED must be set in status; this is the same test as
        // is(USER_IM_BANNED).
        return (status & USER_IM_BANNED) == USER_IM_BANNED;
    }

    public User toOnlyUid() {
        // Copy holding only uid; every other field stays at its default.
        return new User(uid);
    }

    public User(int uid, String nickname, VipInfo vipInfo) {
        // Delegates with no portrait, and with level and verified set to 0.
        this(uid, nickname, vipInfo, null, 0, 0);
    }

    public User(int uid, String nickname, VipInfo vipInfo, String portrait, Integer level, Integer verified) {
        this.uid = uid;
        this.nickname = nickname;
        // transformUserVip always returns a VipBean, so vip is non-null after this constructor.
        this.vip = transformUserVip(vipInfo);
        this.portrait = portrait;
        // Boxed Integer arguments let callers pass null, which becomes 0.
        this.level = level == null ? 0 : level;
        this.verified = verified == null ? 0 : verified;
    }

    public User(int uid, String nickname, NoblemanExt noble) {
        this(uid, nickname, noble, null, 0, 0);
    }

    public User(int uid, String nickname, NoblemanExt noble, String portrait, Integer level, Integer verified) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
        this.level = level == null ? 0 : level;
        this.verified = verified == null ? 0 : verified;
        // transformUserNoble always returns a Noble, so noble is non-null here.
        this.noble = transformUserNoble(noble);
    }

    public User(int uid, String nickname, NoblemanExt noble, VipInfo vipInfo) {
        // Delegates to the NoblemanExt plus VipInfo constructor with no portrait, and with level
        // and verified set to 0.
        this(uid, nickname, noble, vipInfo, null, 0, 0);
    }

    /**
     * Copies the boxed gateway fields into a Noble, turning each null into 0; a null message
     * yields an empty Noble rather than null. For example, weight 3 with a null status gives
     * weight 3 and status 0, which statusIsNomal accepts.
     */
    private static Noble transformUserNoble(NoblemanExt nobleExt) {
        Noble noble = new Noble();
        if (nobleExt == null) {
            return noble;
        }
        noble.weight = nobleExt.weight == null ? 0 : nobleExt.weight;
        noble.endTime = nobleExt.endTime == null ? 0 : nobleExt.endTime;
        noble.roomHide = nobleExt.roomHide == null ? 0 : nobleExt.roomHide;
        noble.status = nobleExt.status == null ? 0 : nobleExt.status;
        return noble;
    }

    public User(int uid, String nickname, NoblemanExt noble, VipInfo vipInfo, String portrait, Integer level, Integer verified) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
        this.noble = transformUserNoble(noble);
        this.vip = transformUserVip(vipInfo);
        this.level = level == null ? 0 : level;
        this.verified = verified == null ? 0 : verified;
    }

    /**
     * Uses the same pattern for VIP data: null fields become 0, and the open and end times are
     * stored as decimal text, so a missing openTime gives startTime 0 as text.
     */
    private static VipBean transformUserVip(VipInfo vipInfo) {
        VipBean vip = new VipBean();
        if (vipInfo == null) {
            return vip;
        }
        vip.status = vipInfo.status == null ? 0 : vipInfo.status;
        vip.startTime = String.valueOf(vipInfo.openTime == null ? 0 : vipInfo.openTime);
        vip.endTime = String.valueOf(vipInfo.endTime == null ? 0 : vipInfo.endTime);
        return vip;
    }

    /**
     * Leaves noble and vip null, unlike the gateway-message constructors.
     */
    public User(int uid, String nickname, String portrait, Integer level, Integer verified) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
        this.level = level == null ? 0 : level;
        this.verified = verified == null ? 0 : verified;
    }

    /**
     * The number arrives as an Integer and is kept as text; null gives an empty string.
     */
    public User(int uid, String nickname, VipInfo vipInfo, int level, int rider, int noType, Integer no) {
        this.uid = uid;
        this.nickname = nickname;
        this.vip = transformUserVip(vipInfo);
        this.level = level;
        this.rider = rider;
        this.noType = noType;
        this.no = no == null ? "" : no.toString();
    }


    public User(int uid, String nickname) {
        // Delegates to the portrait constructor with a null portrait, and with level and verified
        // set to 0.
        this(uid, nickname, null, 0, 0);
    }

    /**
     * uid is unboxed, so a null Integer throws NullPointerException.
     */
    public User(Integer uid, String nickname, String no) {
        this.uid = uid;
        this.nickname = nickname;
        this.no = no;
    }

    /**
     * Every Integer argument is unboxed without a null check, so each must be non-null.
     */
    public User(Integer uid, Integer verified, String nickname, String portrait, Integer level) {
        this.uid = uid;
        this.verified = verified;
        this.nickname = nickname;
        this.portrait = portrait;
        this.level = level;
    }

    /**
     * Field-by-field constructor used by UserConversion; it stores every value as given, with no
     * defaults or parsing.
     */
    public User(int uid, String no, int noType, String nickname, int gender, int authed, int verified, String portrait,
            int status, long exp, long diamond, long starlight, int fight, int fans, int follows, String description,
            String verifiedInfo, String birth, int emotion, String city, String position, String profession, int level,
            int rider, String newPortrait, String nickColor, int paymentMedal, int isfollow, int isblock,
            int dynamicCount, String voice) {
        this.uid = uid;
        this.no = no;
        this.noType = noType;
        this.nickname = nickname;
        this.gender = gender;
        this.authed = authed;
        this.verified = verified;
        this.portrait = portrait;
        this.status = status;
        this.exp = exp;
        this.diamond = diamond;
        this.starlight = starlight;
        this.fight = fight;
        this.fans = fans;
        this.follows = follows;
        this.description = description;
        this.verifiedInfo = verifiedInfo;
        this.birth = birth;
        this.emotion = emotion;
        this.city = city;
        this.position = position;
        this.profession = profession;
        this.level = level;
        this.rider = rider;
        this.newPortrait = newPortrait;
        this.nickColor = nickColor;
        this.paymentMedal = paymentMedal;
        this.isfollow = isfollow;
        this.isblock = isblock;
        this.dynamicCount = dynamicCount;
        this.voice = voice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a User even with the
        // same uid.
        if (o == null || User.class != o.getClass()) {
            return false;
        }
        User profile = (User) o;
        // Only uid is compared, matching hashCode.
        return uid == profile.uid;
    }

    @Override
    public int hashCode() {
        // Using uid itself as the hash keeps equal users in the same bucket.
        return uid;
    }

    /**
     * Return whether the 'state' is true. see {@link UserState}
     */
    public boolean is(@UserState int state) {
        // Requires every bit in state to be set: status 0x1004 is true for state 0x1000 and false
        // for 0x10000, and a state of 0 is always true.
        return (this.status & state) == state;
    }


    public static class RoomAttr {
        //巡管权限
        public int priv;
        //护卫权限
        public int guard;
        //勋章列表
        public List<Integer> medalList;
    }

    // 动态数
    public int dynamicCount;
    // 排行值
    public int rank;

    /**
     * Formatted for display by getFormatScore.
     */
    public long score;

    public int linkType;
    public int linkStatus;

    public boolean isSelected;

    /**
     * Filled by UserConversion with users that carry only uid and portrait.
     */
    public List<User> contribute;

    public String isBeibei = "0";//是否是陪玩

    public String startTime; //直播开播时间

    public int roomLotUntreated;
    public int drawdown;

    public String profession;// 职业
    public String newPortrait;// 审核中的头像，可为空
    public String nickColor;// 昵称颜色，可为空
    public int paymentMedal;
    public String drawdownTime;

    public int fight;//人气值

    public int fromPosition; // 引用位置

    public void setPushable(int type) {
        // Stores the raw type; pushable treats only 1 as enabled.
        this.isPush = type;
    }

    public boolean pushable() {
        return isPush == 1;
    }

}
