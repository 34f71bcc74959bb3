/*
 * Holds the signed-in user for the whole process in static fields, and mirrors the user, session
 * and token into a shared preference store so they survive restarts. init loads the saved user
 * JSON and starts fetching follows if a uid and session are present. onLoginSuccess or
 * saveLoginInfo store the token, session and user and then fetch follows, while logout clears the
 * session, user and follows and tells the registered listener. Most readers go through
 * getCurrentUser, which substitutes a placeholder user, so wallet, noble and flag queries return
 * defaults. Follow state is kept both as full users from the server and as bare uid strings.
 */
package app.user.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.ScrollEvent;
import com.cydezo.biz.core.bean.ShareEvent;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.FlagUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.LoginData;
import com.sh.sc.session.model.Noble;
import com.sh.sc.session.model.bean.UserBarrageColorBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import la.shanggou.live.models.RemindList;
import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.service.ApiBaseSY;
import tv.fennevel.api.migration.ApiMigrater;

public class UserInfoCache {

    private static final int MAX_CACHE_SIZE = 8;
    /**
     * Placeholder returned by getCurrentUser while no user is cached, so callers receive an object
     * instead of null.
     */
    private static final User EMPTY_USER = new User(0, "", "", 0, 0);

    /**
     * Preference key under which saveUser stores the user as JSON and loadUserFromStorage reads it
     * back; logout removes it.
     */
    public static final String CACHE_NAME = "UserInfoCache";

    /**
     * Preference keys for the persisted token and session; getToken and getStoredSession prefer
     * the in-memory fields whenever those are non-empty.
     */
    public static final String TOKEN_KEY = "UserInfoCache:Token";
    public static final String SESSION_KEY = "UserInfoCache:Session";
    /**
     * Boolean preferences set true by onLoginSuccess and false by logout; saveLoginInfo and
     * saveTokenAndSession leave them untouched.
     */
    public static final String LOGIN_STATE_KEY = ":LOGIN_STATE";
    public static final String LOGIN_SUCCESS_KEY = ":LOGIN_SUCCESS";

    /**
     * Null until loadUserFromStorage or saveUser assigns it, and reset to null by logout; most
     * readers go through getCurrentUser.
     */
    public static User currentUser = null;
    public static Context appContext = null;
    /**
     * Filled by fetchBarrageColor or setBarrageColor; getActiveBarrageColor replaces null with an
     * empty bean before reading it.
     */
    public static UserBarrageColorBean barrageColor = null;
    /**
     * Full user objects of followed accounts, replaced wholesale by fetchFollowedUsers and edited
     * by the add and remove methods; null until first set, and set back to null on logout.
     */
    private static List<User> followedUsers = null;
    /**
     * Uids as strings, added through addFollowedId and removed by removeFollowedUser; isFollowedId
     * and refreshFollowState consult it besides followedUsers.
     */
    private static List<String> followedIds = new ArrayList<>();

    /**
     * Single listener; setCallback replaces any previous one, and it is told of login and of
     * logout with the old uid.
     */
    private static UserCacheListener callback;
    /**
     * In-memory copies written by saveSession and saveToken; they start empty, so after a restart
     * getStoredSession and getToken fall back to preferences.
     */
    public static String session = "";
    public static String token = "";

    public static Uri getPortraitUri() {
        return Uri.parse(UrlUtils.toImageUrl(getPortrait()));
    }

    public static String getDisplayNo() {
        return getNoOrZero();
    }

    public static int getRider() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        return u.rider;
    }

    /**
     * Creates an empty Rich on the user when it is missing, so this getter can modify the user and
     * then returns the Rich default; the other wallet getters follow the same pattern.
     */
    public static long getSeed() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        return u.rich.seed;
    }

    /**
     * Unlike getSession, falls back to the persisted value when the in-memory field is empty, for
     * example right after a restart before saveSession runs; it returns null if nothing was ever
     * stored.
     */
    public static String getStoredSession() {
        if (!TextUtils.isEmpty(session)) {
            return session;
        }
        return PreferenceUtils.getInstance("com.dravavik.live.tv").getString(SESSION_KEY, null);
    }

    /**
     * Returns the user's no, or "0" when that field is null or empty, as it may be for the
     * placeholder user.
     */
    public static String getNoOrZero() {
        return getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().no) ? getCurrentUser().no : "0";
    }

    /**
     * Returns only the in-memory field, which is empty after a restart until saveSession runs
     * again; fetchFollowedUsers sends this value with the remind-list request.
     */
    public static String getSession() {
        return session;
    }

    public static String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return PreferenceUtils.getInstance("com.dravavik.live.tv").getString(TOKEN_KEY, null);
    }

    /**
     * logout reads this before clearing the user, so the listener receives the uid that was signed
     * in.
     */
    public static int getUid() {
        return getCurrentUser() == null ? -1 : getCurrentUser().uid;
    }

    public static int getUidOrZero() {
        return getCurrentUser() == null ? 0 : getCurrentUser().uid;
    }

    /**
     * Synchronized with saveUser, so readers see a fully assigned reference; returns the
     * placeholder instead of null.
     */
    public static synchronized User getCurrentUser() {
        if (currentUser == null) {
            return EMPTY_USER;
        }
        return currentUser;
    }

    public static String getNickname() {
        return getCurrentUser() == null ? "" : getCurrentUser().nickname;
    }

    /**
     * Returns -1 when the user has no vip object; isVipActive treats only status 0 as active.
     */
    public static int getVipStatus() {
        return getCurrentUser().vip == null ? -1 : getCurrentUser().vip.status;
    }

    /**
     * Requires both a positive uid and a stored session: a saved user without a session, or a
     * session with no saved user, counts as logged out.
     */
    public static boolean isLoggedIn() {
        return getUidOrZero() > 0 && !TextUtils.isEmpty(getStoredSession());
    }

    public static boolean isVipActive() {
        return getVipStatus() == 0 && !TextUtils.isEmpty(getStoredSession());
    }

    /**
     * Each of these checks one bit of the current user's authed mask through the matching static
     * hasAuthFlag helper.
     */
    public static boolean isCurrentUserAuthFlag8() {
        return hasAuthFlag8(getCurrentUser());
    }

    public static boolean isCurrentUserAuthFlag1() {
        return hasAuthFlag1(getCurrentUser());
    }

    public static boolean isCurrentUserAuthFlag2() {
        return hasAuthFlag2(getCurrentUser());
    }

    public static boolean isCurrentUserAuthFlag16() {
        return hasAuthFlag16(getCurrentUser());
    }

    public static boolean isCurrentUserAuthFlag32() {
        return hasAuthFlag32(getCurrentUser());
    }

    public static String getIsBeibei() {
        if (getCurrentUser() == null) {
            return "0";
        }
        return getCurrentUser().isBeibei;
    }

    /**
     * Requires a positive weight and status 0, whereas isNoble accepts any positive weight
     * whatever the status.
     */
    public static boolean canUseNoble() {
        return getNoble().weight > 0 && isNobleStatusNormal();
    }

    /**
     * Assigns currentUser only when stored JSON exists; a missing entry leaves any earlier value
     * in place.
     */
    private static void loadUserFromStorage() {
        String json = PreferenceUtils.getInstance("com.dravavik.live.tv").getString(CACHE_NAME, null);
        if (json != null) {
            currentUser = JsonUtil2.fromJson(json, User.class);
        }
    }

    /**
     * The error-reporting user id is reset to the device id even when nobody is logged in;
     * everything after that runs only for a logged-in user. The token and its stored copy are left
     * in place.
     */
    public static void logout() {
        ErrorReporter.setUserId(DeviceUtils.getDeviceId2());
        if (!isLoggedIn()) {
            return;
        }
        int uid = getUid();
        UserInfoCache.session = "";
        PreferenceUtils.getInstance("com.dravavik.live.tv").remove(SESSION_KEY);
        currentUser = null;
        PreferenceUtils.getInstance("com.dravavik.live.tv").remove(CACHE_NAME);
        if (followedUsers != null) {
            followedUsers.clear();
            followedUsers = null;
        }
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean(LOGIN_STATE_KEY, false);
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean(LOGIN_SUCCESS_KEY, false);
        if (callback != null) {
            callback.onLogout(uid);
        }
    }

    /**
     * Whether the user holds a noble rank at all, an expired one included.
     */
    public static boolean isNoble() {
        return getNoble().weight > 0;
    }

    /**
     * True for status 0 or 1, the values tested by isNobleStatusNormal and isNobleStatusPending;
     * status 2 is what isNobleExpired tests.
     */
    public static boolean isNobleStatusActiveOrPending() {
        return getNoble().status == 0 || getNoble().status == 1;
    }

    public static boolean isNobleExpired() {
        return getNoble().status == 2;
    }

    /**
     * Keeps the application context rather than the caller's context. The context must be set
     * before fetchFollowedUsers runs, because that method passes appContext to ApiMigrater.
     * Follows are fetched only when a saved user and session make isLoggedIn true.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        loadUserFromStorage();
        if (isLoggedIn()) {
            fetchFollowedUsers();
        }
    }

    public static boolean isNobleStatusNormal() {
        return getNoble().status == 0;
    }

    /**
     * Token and session are saved before refreshUserState, so the remind-list request it starts
     * can read getSession. The listener is notified after the state flags are written, and the
     * error reporter then receives the display no.
     */
    public static void onLoginSuccess(LoginData loginData) {
        saveToken(loginData.token);
        saveSession(loginData.sid);
        refreshUserState(loginData.userInfo);
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean(LOGIN_STATE_KEY, true);
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean(LOGIN_SUCCESS_KEY, true);
        if (callback != null) {
            callback.onLogin();
        }
        ErrorReporter.setUserId(getDisplayNo());
    }

    public static boolean isNobleStatusPending() {
        return getNoble().status == 1;
    }

    /**
     * Stores credentials only, without touching the user, the follow lists or the login flags.
     */
    public static void saveTokenAndSession(LoginData loginData) {
        saveToken(loginData.token);
        saveSession(loginData.sid);
    }

    /**
     * Runs asynchronously; only the success path updates barrageColor, so a failed request keeps
     * the previous value.
     */
    public static void fetchBarrageColor() {
        ApiFactory.create(ApiBaseSY.class).getBarrageColors()
                .subscribe(new ApiCallback<GeneralResponse<UserBarrageColorBean>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<UserBarrageColorBean> response) {
                        UserInfoCache.setBarrageColor(response.data);
                    }
                });
    }

    public static void saveSession(String session) {
        UserInfoCache.session = session;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putString(SESSION_KEY, session);
    }

    /**
     * Skips the request when logged out. On success the ScrollEvent is posted before saveUser
     * replaces and persists the user.
     */
    public static void refreshUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        ApiFactory.create(ApiBaseSY.class).getMyUserInfo()
                .subscribe(new ApiCallback<GeneralResponse<User>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User> response) {
                        EventBus.getDefault().post(new ScrollEvent());
                        saveUser(response.data);
                    }
                });
    }

    public static void saveToken(String token) {
        UserInfoCache.token = token;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putString(TOKEN_KEY, token);
    }

    /**
     * Empties the list in place but keeps the object, whereas logout sets the field to null.
     */
    public static synchronized void clearFollowedUsers() {
        if (followedUsers == null) {
            return;
        }
        followedUsers.clear();
    }

    /**
     * Starts two independent requests. The first replaces followedUsers with the returned list and
     * then posts a ShareEvent. The second is retained through ApiMigrater on appContext, observed
     * on the main thread, and sends the in-memory session, which is empty if saveSession has not
     * run.
     */
    public static void fetchFollowedUsers() {
        ApiFactory.create(ApiBaseSY.class).getFollows()
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {
                        setFollowedUsers(response.data.list);
                        EventBus.getDefault().post(new ShareEvent());
                    }
                });
        new ApiMigrater(appContext).retain(ApiFactory.create(ApiBaseSY.class).getRemindList(getSession())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<RemindList>>() {
                            @Override
                            public void accept(GeneralResponse<RemindList> response) throws Exception {
                                RemindList data = response.data;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        })
        );
    }

    public static long getDiamond() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        return u.rich.diamond;
    }

    /**
     * Returns colorNo only while endTime, compared with the clock in epoch seconds, has not
     * passed. For example, with endTime "1000", a clock at 999 s yields colorNo and a clock at
     * 1001 s yields 0. An empty endTime gives 0, and a non-numeric one makes Long.parseLong throw.
     */
    public static int getActiveBarrageColor() {
        if (barrageColor == null) {
            barrageColor = new UserBarrageColorBean();
        }
        long curTime = System.currentTimeMillis() / 1000;
        return TextUtils.isEmpty(barrageColor.endTime) || curTime > Long.parseLong(barrageColor.endTime)
                ? 0
                : barrageColor.colorNo;
    }

    /**
     * Replaces the in-memory user and persists it as JSON under CACHE_NAME; it is synchronized
     * with getCurrentUser.
     */
    public static synchronized void saveUser(User user) {
        currentUser = user;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putString(CACHE_NAME, JsonUtil2.toJson(user));
    }

    public static long getCoin() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        return u.rich.coin;
    }

    public static synchronized List<User> getFollowedUsers() {
        return followedUsers;
    }

    public static long getDiamondTotal() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        return u.rich.diamond;
    }

    public static long getYuanbao() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        return u.rich.yuanbao;
    }

    /**
     * Needs at least 8 characters, then keeps the first 3 and everything from index 7 on, so
     * 13812345678 becomes 138****5678. It checks currentUser directly, so the placeholder yields
     * an empty string.
     */
    public static String getMaskedMobile() {
        User u = getCurrentUser();
        if (currentUser == null || u.mobile == null || u.mobile.length() < 8) {
            return "";
        }
        return u.mobile.substring(0, 3) + "****" + u.mobile.substring(7, u.mobile.length());
    }

    public static int getLevel() {
        if (getCurrentUser() == null) {
            return 1;
        }
        return getCurrentUser().level;
    }

    public static String getMobile() {
        return getCurrentUser() == null ? null : getCurrentUser().mobile;
    }

    public static String getNoOrEmpty() {
        return getCurrentUser() == null ? "" : getCurrentUser().no;
    }

    /**
     * Falls back to a freshly built Noble when the user has none, so the noble predicates read its
     * default fields; a new object is created on every such call.
     */
    public static Noble getNoble() {
        return getCurrentUser() == null || getCurrentUser().noble == null ? new Noble() : getCurrentUser().noble;
    }

    public static int getNobleLevel() {
        return getCurrentUser() == null || getCurrentUser().noble == null ? 0 : getCurrentUser().noble.level;
    }

    public static String getNobleRenewal() {
        return getCurrentUser() == null || getCurrentUser().noble == null ? "" : getCurrentUser().noble.renewal;
    }

    public static int getNobleStatus() {
        return getCurrentUser() == null || getCurrentUser().noble == null ? 0 : getCurrentUser().noble.status;
    }

    public static int getNobleWeight() {
        return getCurrentUser() == null || getCurrentUser().noble == null ? 0 : getCurrentUser().noble.weight;
    }

    public static long getNormalDiamond() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        return u.rich.normalDiamond;
    }

    public static int getPaymentMedal() {
        return getCurrentUser() == null ? 0 : getCurrentUser().paymentMedal;
    }

    public static String getPortrait() {
        return getCurrentUser() == null ? "" : getCurrentUser().getPortrait();
    }

    /**
     * Writes into whatever getCurrentUser returns, creating the Rich holder on demand. The change
     * is not persisted until saveUser runs again; the other wallet setters behave the same way.
     */
    public static void setSeed(long seed) {
        User u = getCurrentUser();
        if (u == null) {
            return;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        u.rich.seed = seed;
    }

    public static void setDiamond(long diamond) {
        User u = getCurrentUser();
        if (u == null) {
            return;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        u.rich.diamond = diamond;
    }

    public static void setCoin(long coin) {
        User u = getCurrentUser();
        if (u == null) {
            return;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        u.rich.coin = coin;
    }

    public static long getChips() {
        User u = getCurrentUser();
        if (u == null) {
            return 0;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        return u.rich.chips;
    }

    public static void setCallback(UserCacheListener callback) {
        UserInfoCache.callback = callback;
    }

    public static boolean hasAuthFlag2(User user) {
        return user != null && FlagUtils.hasFlag(user.authed, 2);
    }

    public static boolean hasAuthFlag32(User user) {
        return user != null && FlagUtils.hasFlag(user.authed, 32);
    }

    /**
     * Adds or removes according to the user's own follow flag, creating the list first if needed.
     */
    public static synchronized void updateFollowState(User user) {
        if (followedUsers == null) {
            followedUsers = new ArrayList<>();
        }
        if (user.isFollowed()) {
            addFollowedUser(user);
        } else {
            removeFollowedUser(user);
        }
    }

    /**
     * Does the same as onLoginSuccess, but without the login flags, the listener call and the
     * error-reporter id.
     */
    public static void saveLoginInfo(LoginData loginData) {
        saveToken(loginData.token);
        saveSession(loginData.sid);
        refreshUserState(loginData.userInfo);
    }

    public static boolean hasAuthFlag16(User user) {
        return user != null && FlagUtils.hasFlag(user.authed, 16);
    }

    /**
     * Removal from followedUsers relies on User.equals. The uid string is also removed from
     * followedIds; for both lists only the first matching entry goes.
     */
    public static synchronized void removeFollowedUser(User user) {
        if (followedUsers == null) {
            return;
        }
        followedUsers.remove(user);
        if (followedIds != null && user != null) {
            followedIds.remove(String.valueOf(user.uid));
        }
    }

    /**
     * Sets the flag from followedUsers membership, then forces it true if the uid appears in
     * followedIds, so the id list can add a follow but never clear one. Returns the same object it
     * was given.
     */
    public static User refreshFollowState(User roomer) {
        if (roomer == null) {
            return null;
        }
        final List<User> users = getFollowedUsers();
        roomer.setFollowed(users != null && users.contains(roomer));
        if (followedIds != null && followedIds.contains(String.valueOf(roomer.uid))) {
            roomer.setFollowed(true);
        }
        return roomer;
    }

    public static boolean hasAuthFlag8(User user) {
        return user != null && FlagUtils.hasFlag(user.authed, 8);
    }

    public static boolean hasAuthFlag1(User user) {
        return user != null && FlagUtils.hasFlag(user.authed, 1);
    }

    /**
     * Weight thresholds are inclusive and require status 0: weight 300 with status 0 passes, while
     * weight 300 with status 1 fails. The 200, 500 and 600 variants follow the same pattern.
     */
    public static boolean isNobleWeight300Normal() {
        return getNoble().weight >= 300 && getNoble().status == 0;
    }

    public static boolean canUseNobleWeight200() {
        return getNoble().weight >= 200 && getNoble().status == 0;
    }

    public static void setSeedAndDiamond(long seed, long diamond) {
        User u = getCurrentUser();
        if (u == null) {
            return;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        u.rich.seed = seed;
        u.rich.diamond = diamond;
    }

    public static void setYuanbao(long yuanbao) {
        User u = getCurrentUser();
        if (u == null) {
            return;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        u.rich.yuanbao = yuanbao;
    }

    public static void setMobile(String mobile) {
        if (getCurrentUser() == null) {
            return;
        }
        getCurrentUser().mobile = mobile;
    }

    /**
     * Compares the id string with each followed user's uid converted to a string, then checks
     * followedIds; for example, "42" matches a user with uid 42.
     */
    public static boolean isFollowedId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        List<User> users = getFollowedUsers();
        if (users != null) {
            for (User u : users) {
                if (String.valueOf(u.uid).equals(id)) {
                    return true;
                }
            }
        }
        if (followedIds != null && followedIds.contains(id)) {
            return true;
        }
        return false;
    }

    public static boolean isNobleWeight600Normal() {
        return getNoble().weight >= 600 && getNoble().status == 0;
    }

    public static void setRich(User.Rich rich) {
        if (getCurrentUser() == null) {
            return;
        }
        currentUser.rich = rich;
    }

    public static void setChips(long chips) {
        User u = getCurrentUser();
        if (u == null) {
            return;
        }
        if (u.rich == null) {
            u.rich = new User.Rich();
        }
        u.rich.chips = chips;
    }

    public static boolean hasUserFlag(int flag) {
        if (getCurrentUser() == null) {
            return false;
        }
        return getCurrentUser().is(flag);
    }

    public static void setBarrageColor(UserBarrageColorBean barrageColor) {
        UserInfoCache.barrageColor = barrageColor;
    }

    public static boolean isNobleWeight200Normal() {
        return getNoble().weight >= 200 && getNoble().status == 0;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later add and remove calls change
     * that same list.
     */
    public static synchronized void setFollowedUsers(List<User> users) {
        followedUsers = users;
    }

    /**
     * The user is saved before fetchFollowedUsers runs, so the follow requests start with the new
     * user already cached.
     */
    private static void refreshUserState(User userInfo) {
        getCurrentUser();
        saveUser(userInfo);

        fetchFollowedUsers();
    }

    /**
     * Returns false without adding when an equal user is already present, so repeated adds keep a
     * single entry.
     */
    public static synchronized boolean addFollowedUser(User user) {
        if (followedUsers == null) {
            followedUsers = new ArrayList<>();
        }
        if (followedUsers.contains(user)) {
            return false;
        }
        followedUsers.add(user);
        return true;
    }

    /**
     * Performs no duplicate check and returns true every time, so a repeated id appears twice in
     * the list.
     */
    public static synchronized boolean addFollowedId(String id) {
        if (followedIds == null) {
            followedIds = new ArrayList<>();
        }
        followedIds.add(id);
        return true;
    }

    public static boolean isNobleWeight500Normal() {
        return getNoble().weight >= 500 && getNoble().status == 0;
    }

    /**
     * Scans only followedUsers and skips null entries; ids added through addFollowedId are not
     * consulted here.
     */
    public static boolean isFollowedUid(int uid) {
        if (followedUsers != null && followedUsers.size() != 0) {
            for (int i = 0; i < followedUsers.size(); i++) {
                if (followedUsers.get(i) != null) {
                    if (followedUsers.get(i).uid == uid) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
