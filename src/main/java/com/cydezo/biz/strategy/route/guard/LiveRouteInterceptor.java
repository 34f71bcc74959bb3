/*
 * Runs as an ARouter interceptor on routed navigations. It reads the anchor uid carried by the
 * game, recreation or transit routes. When that uid has an entry in the activity room list stored
 * in app preferences, it stops the navigation and opens that uid's hybrid page instead. The
 * uid-to-action map is built lazily on the first call and then kept; while no routes are stored it
 * stays null and preferences are read again on every call. Other paths and unmatched uids continue
 * unchanged.
 */
package com.cydezo.biz.strategy.route.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.AppConfigData;
import com.sh.sc.session.model.LiveRoute;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Interceptor(priority = 1)
public class LiveRouteInterceptor implements IInterceptor {
    /**
     * Saved in init and used later to run the redirect action.
     */
    private Context context;

    private Map<String, ContextAction> routeMap;

    @Override
    public void init(final Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (routeMap == null) {
            routeMap = loadRouteMap();
        }

        if (routeMap == null || routeMap.isEmpty()) {
            callback.onContinue(postcard);
            return;
        }

        ContextAction action;
        int roomNo = extractAnchorId(postcard);
        if (roomNo == -1) {
            callback.onContinue(postcard);
        } else if (routeMap.containsKey(roomNo + "") && (action = routeMap.get(roomNo + "")) != null) {
            // Interrupts the original navigation, then opens the configured page with the context
            // saved in init.
            callback.onInterrupt(null);
            action.execute(context);
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * Returns -1 for other paths or when reading fails, for example when a roomId of "12a" makes
     * Integer.valueOf throw and the exception is caught. A missing int extra reads as 0 from the
     * Bundle, so it is looked up as the key "0".
     */
    private static int extractAnchorId(Postcard postcard) {
        int roomNo = -1;
        try {
            if (TextUtils.equals("/liveroom/gamelive", postcard.getPath())) {
                roomNo = postcard.getExtras().getInt("game_anchorUid");
            } else if (TextUtils.equals("/liveroom/recreation", postcard.getPath())) {
                roomNo = postcard.getExtras().getInt("anchorUid");
            } else if (TextUtils.equals("/awesome/transit", postcard.getPath())) {
                roomNo = Integer.valueOf(postcard.getExtras().getString("roomId"));
            }
        } catch (Exception e) {
        }
        return roomNo;
    }

    private static Map<String, ContextAction> loadRouteMap() {
        List<LiveRoute> routes = loadRoutes();
        if (routes == null || routes.isEmpty()) {
            return null;
        }
        Map<String, ContextAction> map = new HashMap<>();
        ContextAction action;
        for (LiveRoute route : routes) {
            action = buildRouteAction(route);
            // Keys are the uid as decimal text, so uid 1234 becomes "1234" and matches the roomNo
            // + "" lookup. A repeated uid keeps the last route's action.
            map.put(route.uid + "", action);
        }
        return map;
    }

    private static List<LiveRoute> loadRoutes() {
        PreferenceUtils prefs = PreferenceUtils.getInstance("com.dravavik.live.tv");
        AppConfigData data = prefs.getObject("OMD.d", AppConfigData.class);
        // A null config means no routes, so no redirects happen.
        if (data == null) {
            return null;
        }
        return data.activityRoom;
    }

    private static ContextAction buildRouteAction(LiveRoute route) {
        // Each action opens the hybrid page with this route's uid, url, background color and
        // background image.
        return ctx -> {
            ARouter.getInstance()
                    .build("/app/live/hybrid")
                    .withInt("uid", route.uid)
                    .withString("url", route.url)
                    .withString("bgColor", route.bgColor)
                    .withString("bgImage", route.bgImage)
                    .navigation(ctx);
        };
    }
}
