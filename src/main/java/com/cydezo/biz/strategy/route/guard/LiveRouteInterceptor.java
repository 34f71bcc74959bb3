package com.cydezo.biz.strategy.route.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.d.a_2;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.AppConfigData;
import com.sh.sc.session.model.LiveRoute;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends room openings for anchors listed in the stored app config to "/app/live/hybrid" instead of
 * the normal room.
 */
@Interceptor(priority = 1)
public class LiveRouteInterceptor implements a_2 {
    private Context context;

    private Map<String, ContextAction> routeMap;

    @Override
    public void init(final Context context) {
        this.context = context;
    }

    @Override
    public void b(Postcard postcard, com.alibaba.android.arouter.facade.a.a_2 callback) {
        // Loaded lazily and cached; a null result leaves the field null, so loading is retried on
        // every call until the config has routes.
        if (routeMap == null) {
            routeMap = loadRouteMap();
        }

        // With no configured routes every postcard passes through unchanged.
        if (routeMap == null || routeMap.isEmpty()) {
            callback.a(postcard);
            return;
        }

        ContextAction action;
        int roomNo = extractAnchorId(postcard);
        if (roomNo == -1) {
            callback.a(postcard);
        } else if (routeMap.containsKey(roomNo + "") && (action = routeMap.get(roomNo + "")) != null) {
            // On a match the callback gets a null Throwable first, then the route action runs with
            // the context from init.
            callback.a((Throwable) null);
            action.execute(context);
        } else {
            callback.a(postcard);
        }
    }

    /**
     * Returns -1 for any other path and whenever reading the extra throws; for example, roomId
     * "abc" gives -1.
     */
    private static int extractAnchorId(Postcard postcard) {
        int roomNo = -1;
        try {
            if (TextUtils.equals("/liveroom/gamelive", postcard.e())) {
                roomNo = postcard.k().getInt("game_anchorUid");
            } else if (TextUtils.equals("/liveroom/recreation", postcard.e())) {
                roomNo = postcard.k().getInt("anchorUid");
            } else if (TextUtils.equals("/awesome/transit", postcard.e())) {
                roomNo = Integer.valueOf(postcard.k().getString("roomId"));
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
            // A duplicate uid replaces the earlier route's action.
            map.put(route.uid + "", action);
        }
        return map;
    }

    private static List<LiveRoute> loadRoutes() {
        // Returns null when no config object is stored; the route list itself may also be null.
        PreferenceUtils prefs = PreferenceUtils.getInstance("com.dravavik.live.tv");
        AppConfigData data = prefs.getObject("OMD.d", AppConfigData.class);
        if (data == null) {
            return null;
        }
        return data.activityRoom;
    }

    private static ContextAction buildRouteAction(LiveRoute route) {
        // Captures route, so the action opens the hybrid page with that route's uid, url and
        // background values.
        return ctx -> {
            d.b.a.a.d.a_2.f()
                    .a("/app/live/hybrid")
                    .a("uid", route.uid)
                    .a("url", route.url)
                    .a("bgColor", route.bgColor)
                    .a("bgImage", route.bgImage)
                    .a(ctx);
        };
    }
}
