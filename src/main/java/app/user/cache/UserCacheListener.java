package app.user.cache;

/**
 * Told by UserInfoCache when a user logs in or out.
 */
public interface UserCacheListener {
    void onLogin();

    void onLogout(int uid);
}
