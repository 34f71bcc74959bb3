/*
 * Sends page view, leave and click statistics for the guard, noble, star-light and week-star web
 * pages. matchUrlType maps a URL to one of four route types by checking whether it contains each
 * page's base link. The tracking methods then pick a fixed event id for that type. trackView and
 * trackLeave send the id with a PageTrackEvent carrying the action, while trackClickForUrl sends
 * the id alone. A URL that matches none of the four sends nothing.
 */
package com.cydezo.module.live_room.util;

import androidx.annotation.NonNull;

import com.cydezo.biz.strategy.WebLinks;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.endpoint.ApiConfig2;

/**
 * 守护、贵族、星光、周星页面的曝光与点击打点
 */

public class WeekStarTracker {
    private static final int ROUTE_TYPE_ONE = 1;
    private static final int ROUTE_TYPE_TWO = 2;
    private static final int ROUTE_TYPE_THREE = 3;
    private static final int ROUTE_TYPE_FOUR = 4;
    private static final String GUARD_URL= WebLinks.H5Urls.GUARD_RANK_URL;
    private static final String NOBLE_URL= WebLinks.H5Urls.NOBLE_RICH_RANK_URL;
    private static final String STAR_LIGHT_URL= WebLinks.H5Urls.M_RANK_URL;
    /**
     * Built from ApiConfig2.mobileUrl when the class is first loaded, so a later change to that
     * value is not seen here.
     */
    private static final String WEEK_STAR_URL= ApiConfig2.mobileUrl + "static/v2/m/boot/special/weekstar2/";


    /**
     * View and leave share one event id per route type; the action string in the event tells the
     * two apart.
     */
    private static void trackEventForUrl(@NonNull String url, @NonNull String action) {
        int  route_type = matchUrlType(url);
        PageTrackEvent event;
        if (route_type==0) return;
        event = new PageTrackEvent(action);
        switch (route_type){
            case ROUTE_TYPE_ONE:
                trackEventWithObject(3626,event);
                break;
            case ROUTE_TYPE_TWO:
                trackEventWithObject(3642,event);
                break;
            case ROUTE_TYPE_THREE:
                trackEventWithObject(3635,event);
                break;
            case ROUTE_TYPE_FOUR:
                trackEventWithObject(3633,event);
                break;

        }
    }

    /**
     * Click ids differ from the view and leave ids that trackEventForUrl uses for the same route
     * type.
     */
    public static void trackClickForUrl(@NonNull String url) {
        int  route_type = matchUrlType(url);
        if (route_type==0) return;
        switch (route_type){
            case ROUTE_TYPE_ONE:
                trackEventId(3625);
                break;
            case ROUTE_TYPE_TWO:
                trackEventId(3641);
                break;
            case ROUTE_TYPE_THREE:
                trackEventId(3634);
                break;
            case ROUTE_TYPE_FOUR:
                trackEventId(3632);
                break;

        }
    }

    public static void trackLeave(@NonNull String url) {
        trackEventForUrl(url, "leave");
    }

    public static void trackView(@NonNull String url) {
        trackEventForUrl(url, "view");
    }

    /**
     * Checks run in a fixed order and the first base link contained wins, so a URL containing both
     * the guard and noble links counts as guard; 0 means no match.
     */
    private static int matchUrlType(@NonNull String url){
        if (url.contains(GUARD_URL)){
            return ROUTE_TYPE_ONE;
        }else if (url.contains(NOBLE_URL)){
            return ROUTE_TYPE_TWO;
        }else if (url.contains(STAR_LIGHT_URL)){
            return ROUTE_TYPE_THREE;
        }else if (url.contains(WEEK_STAR_URL)){
            return ROUTE_TYPE_FOUR;
        }
        return 0;
    }

    private static void trackEventId(int id) {
        DogCat.getInstance().trackById(id);
    }

    private static void trackEventWithObject(int id, @NonNull DogCat.TrackEvent trackEvent) {
        DogCat.getInstance().trackById(id, trackEvent);
    }
}
