/*
 * Starts an avatar upload through the b_2 API. It first passes b_2.a a c_2 record built from the
 * file, then hands it the context, token, file and callback.
 */
package com.cydezo.biz.strategy.upload;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chinanetcenter.wcs.android.api.b_2;
import com.chinanetcenter.wcs.android.api.c_2;

import d.e.a.a.f.a_2;

import java.io.File;

@SuppressLint("CutPasteId")
public class AvatarUploader {
    public static final String MANAGE_DOMAIN_LABEL = "您的管理域名";
    public static final String AVATAR_UPLOAD_URL = "http://test-live.service.example/user/updateAvatar";


    public static void uploadAvatar(Context context, String token, File avatarFile, a_2 callback) {
        // A failure while building or passing the record is only printed, and the upload call
        // below still runs.
        try {
            c_2 camarea = new c_2();
            camarea.b = avatarFile.getName();
            camarea.a = System.currentTimeMillis() + avatarFile.getName();
            b_2.a(camarea);
        } catch (Exception e) {
            e.printStackTrace();
        }
        b_2.a(context, token, avatarFile, null, callback);
    }
}
