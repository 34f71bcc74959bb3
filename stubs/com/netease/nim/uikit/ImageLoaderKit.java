// Stand-in for NIM UIKit's ImageLoaderKit: the stand-in keeps no cache of avatars for
// notifications, so none is found.
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class ImageLoaderKit {
    public static Bitmap getNotificationBitmapFromCache(UserInfoProvider.UserInfo user) {
        return null;
    }
}
