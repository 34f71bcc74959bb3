/*
 * Sends a VIEW intent for the parsed link, flagged as a new task so a non-activity context can
 * start it, and shows a toast when no app can handle it.
 */
package com.cydezo.module.live_room.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydezo.lib.util.ToastUtils;

/**
 * Opens a page in the system browser.
 */
public class BrowserUtil {

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以打开链接的浏览器");
        }
    }
}
