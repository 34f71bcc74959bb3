/*
 * User profile fields, each defaulting to an empty string, so unset fields read as empty text
 * rather than null.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

@Keep
public class AppUserInfo {
    public String id = "";
    public String uid = "";
    public String nick = "";
    public String avatar = "";
    public String mobile = "";
    public String score = "";
    public String sid = "";
    public String token = "";
}
