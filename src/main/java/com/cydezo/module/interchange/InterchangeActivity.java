/*
 * Routes an incoming deep link to a screen inside the app and then closes itself. onCreate sets
 * the layout and calls handleDeepLink. That method URL-decodes the whole launch URI, parses it
 * again, reports the launch through trackBootEvent, and then compares the URI path against the
 * InterchangeRoutes constants in one if/else chain. Most matches open an ARouter path, some
 * copying query parameters into extras, and two fire a VIEW intent for a fixed URI instead. The
 * noble branch parses its parameters into instance fields before building its request, and the
 * chain ends in finish() whether or not a branch matched.
 */
package com.cydezo.module.interchange;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.AppUtil2;

import app.user.cache.UserInfoCache;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLDecoder;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Registered with ARouter under this path, so other modules can open it by route as well as by
 * intent.
 */
@Route(path = "/interchange/interchange")
public class InterchangeActivity extends AppCompatActivity {

    String TAG = InterchangeActivity.class.getSimpleName();
    /**
     * Set only by the noble branch: 1000 when the anchor ID is 0 or the anchor number or name is
     * empty, 1001 otherwise.
     */
    private int nobleSource;
    private String anchorName;
    private String anchorNo;
    /**
     * Becomes -1 when the anchorID parameter is missing or not a number.
     */
    private int anchorId;
    /**
     * Starts at 0 for each new activity instance; the noble branch fills it in two steps.
     */
    private int nobleLevel;

    /**
     * Called once from onCreate; it reads only getIntent().getData(), not the intent's extras.
     */
    private void handleDeepLink() {

        Uri intentData = getIntent().getData();

        // Launched without a data URI, so there is nothing to route.
        if (null == intentData) {
            return;
        }

       String url = intentData.toString();
        try {
            // Decodes the full URI string before parsing; if decoding throws, for example on a
            // malformed % sequence, url keeps the raw launch string.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parsed from the decoded text, so every later path and query lookup works on the decoded
        // form.
        Uri data = Uri.parse(url);

        String path = data.getPath();



        String host = data.getHost();
        String log = "path= " + path + " : " + "host= " + host;
        // Reported before routing with the decoded URL and path, so launches whose path matches no
        // branch are still tracked.
        trackBootEvent(url, path);
        // Each branch compares the exact path with equals; the first match wins, so at most one
        // destination is opened.
        if (InterchangeRoutes.PATH_CATEGORY.equals(path)) {
            ARouter.getInstance().build("/homepage/recreation/concrete")
                    .withString("title", data.getQueryParameter("title"))
                    .withString("slug", data.getQueryParameter("slug"))
                    .withString("type", data.getQueryParameter("type"))
                    .withString("cateId", data.getQueryParameter("cateId"))
                    .withTransition(-1, -1)
                    .navigation();
        } else if (InterchangeRoutes.PATH_PAYMENT.equals(path)) {
            RoutePaths.navigate("/money/my/money");
        } else if (InterchangeRoutes.PATH_OPEN_NOBLE.equals(path)) {
            try {
                String nobleWeight = data.getQueryParameter("nobleWeight");
                String nobleType = null;
                // nobleWeight is tried first; TextUtils.isEmpty treats null as empty, and the
                // literal text "null" is skipped too. Example: nobleWeight=3 gives level 3.
                if (!TextUtils.isEmpty(nobleWeight) && !"null".equals(nobleWeight)) {
                    nobleLevel = Integer.parseInt(nobleWeight);
                }
                // nobleType is read only when nobleWeight gave nothing or parsed to 0; e.g. no
                // nobleWeight and nobleType=2 gives level 2.
                if (nobleLevel == 0) {
                    nobleType = data.getQueryParameter("nobleType");
                    if (!TextUtils.isEmpty(nobleType) && !"null".equals(nobleType)) {
                        nobleLevel = Integer.parseInt(nobleType);
                    }
                }
            } catch (Exception e) {
                // A non-numeric value such as nobleWeight=abc throws NumberFormatException, resets
                // the level to 0 and skips nobleType.
                nobleLevel = 0;
            }

            try {
                String strAnchorId = data.getQueryParameter("anchorID");
                // A missing anchorID makes parseInt(null) throw, so name and number are not read
                // and the catch below applies.
                anchorId = Integer.parseInt(strAnchorId);
                anchorName = data.getQueryParameter("anchorName");
                anchorNo = data.getQueryParameter("anchorNo");
            } catch (Exception e) {
                // All three anchor fields are reset together; with -1 and empty strings the check
                // below picks 1000.
                anchorId = -1;
                anchorName = "";
                anchorNo = "";
            }
            // Example: anchorID=15 with both anchorNo and anchorName present gives 1001;
            // anchorID=0, or either string empty or absent, gives 1000.
            if (anchorId == 0 || TextUtils.isEmpty(anchorNo) || TextUtils.isEmpty(anchorName)) {
                nobleSource = 1000;
            } else {
                nobleSource = 1001;
            }
            // Every extra key has the OpenNobleActivity: prefix, and the level, anchor fields and
            // source are passed even when they hold defaults.
            ARouter.getInstance().build("/awesome/open/noble")
                    .withInt("OpenNobleActivity:noble_select", nobleLevel)
                    .withInt("OpenNobleActivity:noble_anchor_uid", anchorId)
                    .withString("OpenNobleActivity:noble_anchor_no", anchorNo)
                    .withInt("OpenNobleActivity:noble_from_mine_info", nobleSource)
                    .withString("OpenNobleActivity:noble_anchor_name", anchorName)
                    .navigation();
        } else if (InterchangeRoutes.PATH_VOD_HOR.equals(path)) {
            // The horizontal and vertical VOD branches pass the same two parameters under
            // identical keys and differ only in route.
            ARouter.getInstance().build("/vod/hor").withString("room_id", data.getQueryParameter("roomId"))
                    .withString("vidoe_id", data.getQueryParameter("videoId"))
                    .navigation();
        } else if (InterchangeRoutes.PATH_VOD_VER.equals(path)) {
            ARouter.getInstance().build("/vod/ver")
                    .withString("room_id", data.getQueryParameter("roomId"))
                    .withString("vidoe_id", data.getQueryParameter("videoId"))
                    .navigation();
        } else if (InterchangeRoutes.PATH_GAME_ENTRANCE.equals(path)) {
            RoutePaths.navigate("/game/center");
        } else if (InterchangeRoutes.PATH_HOMEPAGE_ALL.equals(path)) {
            // Not an ARouter route: a VIEW intent for a fixed URI is resolved by whichever
            // activity declares that scheme, and startActivity throws ActivityNotFoundException if
            // none does.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri deepLinkUri = Uri.parse("demoapp://mobile.example/homepage/all");
            intent.setData(deepLinkUri);
            startActivity(intent);
        } else if (InterchangeRoutes.PATH_LOGIN.equals(path)) {
            RoutePaths.navigate("/login/phone/on");
        } else if (InterchangeRoutes.PATH_MOBILE.equals(path)) {
            RoutePaths.navigate("/login/verify_mobile");
        } else if (InterchangeRoutes.PATH_SEARCHPAGE.equals(path)) {
            RoutePaths.navigate("/search/all");
        } else if (InterchangeRoutes.PATH_FEEDBACK.equals(path)) {
            RoutePaths.navigate("/setting/feed/back");
        } else if (InterchangeRoutes.PATH_ME_INFO.equals(path)) {
            RoutePaths.navigate("/userpage/profile/edit");
        } else if (InterchangeRoutes.PATH_MESSAGE_LIST.equals(path)) {
            RoutePaths.navigate("/userpage/contact");
        } else if (InterchangeRoutes.PATH_MY_FOLLOW.equals(path)) {
            RoutePaths.navigate("/userpage/my/follow");
        } else if (InterchangeRoutes.PATH_PERSONAL.equals(path)) {
            // Stays 0 when uid is missing or not numeric, and the user page is still opened with
            // that value.
            int userId = 0;
            try {
                String strUserId = data.getQueryParameter("uid");
                userId = Integer.parseInt(strUserId);
            } catch (Exception e) {
            }
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", userId).navigation();
        } else if (InterchangeRoutes.PATH_MY_HISTORY.equals(path)) {
            RoutePaths.navigate("/viewhistory/history");
        } else if (InterchangeRoutes.PATH_LIVE_LIST.equals(path)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri deepUri = Uri.parse("otherapp://mobile.example/live-list");
            intent.setData(deepUri);
            startActivity(intent);
        } else if (InterchangeRoutes.PATH_LIVE_ROOM.equals(path)) {
            // The room ID comes from the live query parameter, not from roomId as in the VOD and
            // guard branches.
            ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", data.getQueryParameter("live"))
                    .navigation();
        } else if (InterchangeRoutes.PATH_BUY_GUARD.equals(path)) {
            ARouter.getInstance().build("/buyguard/buy/guard").withString("intent_change_room_id", data.getQueryParameter("roomId")).navigation();
        } else if (InterchangeRoutes.PATH_LUCKY_RED_PACKET.equals(path)) {
            // Logged-out users get the phone login screen instead of the red packet page.
            if (UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/luckyredpacket/message").navigation();
            } else {
                RoutePaths.navigate("/login/phone/on");
            }
        } else if (InterchangeRoutes.PATH_VER_ADS_WEBVIEW.equals(path)) {
            // Without webUrl nothing opens, though finish() still runs; a present URL goes through
            // UrlUtils.appendUserParamsSafe before it becomes the web extra.
            if (!TextUtils.isEmpty(data.getQueryParameter("webUrl"))) {
                ARouter.getInstance().build("/h5/common/webview").withString("web", UrlUtils.appendUserParamsSafe(data.getQueryParameter("webUrl")))
                        .withString("title", data.getQueryParameter("webTitle")).navigation();
            }
        }

        // Reached after any branch or none, so the activity does not stay on screen once routing
        // is done.
        finish();
    }

    /**
     * Reports a launch coming from a third-party app.
     */
    private void trackBootEvent(String url, String path) {
        // Defaults to "2" and becomes "1" only when AppUtil2.checkPackage accepts this app's own
        // package name; if that check throws, it stays "2".
        String type = "2";
        try {
            if (AppUtil2.checkPackage(getPackageName())) {
                type = "1";
            }
        } catch (Exception e) {
        }
        final String finalUrl = url;
        final String finalPath = path;
        final String finalType = type;
        // The callback fills the event model: evtvalue is fixed, evtname holds the path, v1 the
        // decoded URL and v4 the type computed above.
        DogCat.getInstance().trackById(937,
                (@NonNull LogEventModel model) -> {
                    model.evtvalue = "3rdparty_boot";
                    model.evtname = finalPath;
                    model.v1 = finalUrl;
                    model.v4 = finalType;
                    return model;
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interchange);
        // Runs after setContentView, and in most cases calls finish() before onCreate returns.
        handleDeepLink();
    }

}
