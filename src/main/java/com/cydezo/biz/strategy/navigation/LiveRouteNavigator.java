/*
 * Decides whether a uid belongs to a hybrid live route and, when it does, opens that route. A
 * string uid is parsed to an int, and the route list is read from stored app config. The first
 * entry with that uid and a non-empty url is then launched through ARouter at
 * RoutePaths.LiveHybridPath. A true result from isHybridUid or isHybridRoute therefore means the
 * hybrid page has already been requested.
 */
package com.cydezo.biz.strategy.navigation;

import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.AppConfigData;
import com.sh.sc.session.model.LiveRoute;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class LiveRouteNavigator {

    /**
     * 是混合路由UID吗？
     */
    public static boolean isHybridUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        Integer uidInt = null;
        try {
            // Integer.valueOf throws on text such as 12a or on values beyond int range such as
            // 3000000000. The catch then leaves uidInt null, and the method returns false.
            uidInt = Integer.valueOf(uid);
        } catch (Exception ignored) {

        }
        return uidInt != null && isHybridRoute(uidInt);
    }

    /**
     * 是混合路由吗？
     */
    public static boolean isHybridRoute(int uid) {
        return openHybridRoute(uid);
    }

    /**
     * 打开混合路由
     */
    private static boolean openHybridRoute(int uid) {
        final List<LiveRoute> liveRoutes = fetchActivityRooms();
        if (liveRoutes != null && liveRoutes.size() > 0) {
            for (LiveRoute liveRoute : liveRoutes) {
                // Null entries and entries with an empty url are skipped. The first match wins, so
                // a later entry with the same uid is never opened.
                if (liveRoute != null && uid == liveRoute.uid && !TextUtils.isEmpty(liveRoute.url)) {
                    openHybridPage(liveRoute);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 直接打开页面
     */
    private static void openHybridPage(LiveRoute route) {
        String message = "hybrid intercept: " + JsonUtil2.toJson(route);
        ARouter.getInstance().build(RoutePaths.LiveHybridPath)
                .withInt("uid", route.uid)
                .withString("url", route.url)
                .withString("bgColor", route.bgColor)
                .withString("bgImage", route.bgImage)
                .navigation();
    }

    /**
     * 获取混合路由配置
     */
    private static List<LiveRoute> fetchActivityRooms() {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance("com.dravavik.live.tv");
        // The config is read again on every call. If nothing is stored, or activityRoom is null,
        // openHybridRoute receives null and returns false.
        AppConfigData appConfigData = preferenceUtils.getObject("OMD.d", AppConfigData.class);
        if (appConfigData == null)  {
            return null;
        }
        return  appConfigData.activityRoom;
    }
}
