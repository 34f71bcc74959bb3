package com.cydezo.module.h5;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Opens a page in the app's web screen (VerAdsWebActivity, /h5/common/webview), with the given
 * query arguments added to the URL.
 */
public class BrowserActivity {

    private static final String WEB_PAGE = "/h5/common/webview";

    /** A query argument added to the page URL. */
    public static class UrlArgument {
        public final String name;
        public final String value;

        public UrlArgument(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** Sesame credit auth data a page hands over through the bridge. */
    public static class ZmxyAuthResponse {
    }

    /** Alipay auth data a page hands over through the bridge. */
    public static class AlipayAuthResponse {
    }

    public static void start(Context context, String url, boolean shareable) {
        start(context, url, shareable, null);
    }

    public static void start(Context context, String url, boolean shareable, List<UrlArgument> arguments) {
        ARouter.getInstance().build(WEB_PAGE)
                .withString("web", withArguments(url, arguments))
                .withBoolean("shareable", shareable)
                .navigation(context);
    }

    /** Opens the page with a status bar colour type of the web screen. */
    public static void start(Context context, String url, int statusBarColorType) {
        ARouter.getInstance().build(WEB_PAGE)
                .withString("web", url)
                .withInt("status_bar_color_type", statusBarColorType)
                .navigation(context);
    }

    /** Opens a page about a room's anchor, who the web screen's noble purchase goes to. */
    public static void startWithAnchor(Context context, String url, boolean shareable, List<UrlArgument> arguments,
                                       String anchorId, String anchorName, String anchorNo) {
        ARouter.getInstance().build(WEB_PAGE)
                .withString("web", withArguments(url, arguments))
                .withBoolean("shareable", shareable)
                .withString("anchor_id", anchorId)
                .withString("OpenNobleActivity:noble_anchor_name", anchorName)
                .withString("OpenNobleActivity:noble_anchor_no", anchorNo)
                .navigation(context);
    }

    static String withArguments(String url, List<UrlArgument> arguments) {
        if (url == null || arguments == null || arguments.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (UrlArgument argument : arguments) {
            builder.appendQueryParameter(argument.name, argument.value == null ? "" : argument.value);
        }
        return builder.build().toString();
    }
}
