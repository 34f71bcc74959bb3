/*
 * Opens a URL in the in-app web page route through ARouter, with the page title set to empty and
 * sharing turned on. Before navigating it sends a broadcast and logs the URL. The room id is added
 * to the URL as an "rid" query parameter.
 */
package com.cydezo.module.stream.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.LogUtil;
import com.sh.sc.session.boradcast.BroadcastSender;

public class ClickUtil {

    private Context context;

    public ClickUtil(Context context){
        this.context=context;
    }

    public void openWebUrl(String url, int rid) {
        BroadcastSender.send("ACTION_HOR_LIVE_VER_CLICK_TOP");
        LogUtil.Logger.log("liveAd", (Object) ("url in onClickUtil:" + url));
        // The broadcast and the log above still run for an empty URL; only the navigation is
        // skipped.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("rid", rid + "");
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "")
                .withString("web", builder.toString())
                .withBoolean("shareable", true)
                .navigation();
    }
}
