/*
 * Saves a NIM login account and token in a private SharedPreferences file and rebuilds a LoginInfo
 * from them. Each setter writes one key with apply, so the disk write is asynchronous while the
 * getters already see the new value in memory.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimPreferences {

    private static final String Key ="NimSharedPreferences";
    private static final String Key_User ="NimSharedPreferencesUser";
    private static final String Key_TOKEN ="NimSharedPreferencesToken";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(Key, Context.MODE_PRIVATE);
    }


    /**
     * Returns null unless both stored values are non-empty; for example, an account saved without
     * a token yields null.
     */
    public static LoginInfo getLoginInfo(Context context) {
        String account = getUser(context);
        String token = getToken(context);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    public static String getUser(Context context) {
        return getSharedPreferences(context).getString(Key_User, null);
    }

    public static void setAccount(Context context, String account) {
        getSharedPreferences(context).edit().putString(Key_User, account)
                .apply();
    }

    public static void setToken(Context context, String token) {
        getSharedPreferences(context).edit().putString(Key_TOKEN, token)
                .apply();
    }


    public static String getToken(Context context) {
        return getSharedPreferences(context).getString(Key_TOKEN, null);
    }

    /**
     * These are two separate apply calls, so a reader running between them can briefly see the new
     * account with the old token.
     */
    public static void setLoginInfo(Context context, String account, String token) {
        NimPreferences.setAccount(context, account);
        NimPreferences.setToken(context, token);
    }
}
