/*
 * Static helpers that assemble ShareContent for the share panel. They take the title, description
 * and link from arguments or from StrategyConfig templates, fill {uid}-style placeholders from
 * room and user data, and tag links with share query parameters through appendShareQuery. They
 * also hold the icon, name and media tables the panel indexes by button position, and convert
 * between platform names and SHARE_MEDIA values. Results depend on the stored share_instance_type
 * preference and the current user id read from UserInfoCache.
 */
package com.cydezo.biz.sharepanel.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.R;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.ushare.ShareContent;
import app.user.cache.UserInfoCache;
import com.sh.sc.session.model.AppConfigData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import la.shanggou.live.models.User;

/**
 * 分享内容参数拼装助手
 */
public class ShareContentHelper {
    public static final String EMPTY_TITLE = "";
    public static final String EMPTY_DESCRIPTION = "";
    public static final String EMPTY_URL = "";
    public static final String EMPTY_IMAGE = "";
    public static final String EMPTY_TAG = "";
    public static final String EMPTY_SUFFIX = "";

    /**
     * Six icons, one per button position 0 to 5, parallel to SHARE_TYPE_NAMES.
     */
    public static final int[] SHARE_ICONS = new int[]{
            R.drawable.share_weixin,
            R.drawable.share_pyq,
            R.drawable.share_sina,
            R.drawable.share_qq_on,
            R.drawable.share_qzone,
            R.drawable.copy
    };

    /**
     * Read by ShareDialog.shareByIndex. Each entry is either passed to toShareMedia or, when equal
     * to the empty string, treated as the copy-link choice.
     */
    public static final String[] SHARE_TYPE_NAMES = new String[]{
            EMPTY_TITLE,
            EMPTY_TITLE,
            EMPTY_TITLE,
            EMPTY_TITLE,
            EMPTY_TITLE,
            EMPTY_TITLE//复制地址
    };

    public static final SHARE_MEDIA[] SHARE_MEDIAS = {
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };

    /**
     * 创建分享参数
     */
    public static ShareContent createShareParams(@NonNull String title, @NonNull String description, @NonNull String url, @Nullable String iconUrl, @DrawableRes int resId) {
        // The url is tagged with sType 2, with sCome from the share_instance_type preference (5
        // when unset) and with fuid set to the current user id. A thumbnail is attached only for a
        // non-empty iconUrl, and a resId of 0 falls back to the logo.
        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.description = description;
        url = appendShareQuery(url, String.valueOf(2), String.valueOf(PreferenceUtils.getInstance().getInt("share_instance_type", 5)), String.valueOf(UserInfoCache.getUid()));
        shareContent.url = url;
        if (!TextUtils.isEmpty(iconUrl)) {
            shareContent.thumb = new UMImage(BaseApplication.getContext(), iconUrl);
        }
        shareContent.imageResId = resId == 0 ? R.drawable.logo : resId;
        return shareContent;
    }

    /**
     * 分享平台名称转换为SHARE_MEDIA
     */
    public static SHARE_MEDIA toShareMedia(String mediaTag) {
        // Any name outside the five listed cases yields null.
        SHARE_MEDIA media = null;
        switch (mediaTag) {
            case "微信":
                media = SHARE_MEDIA.WEIXIN;
                break;
            case "朋友圈":
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "QQ空间":
                media = SHARE_MEDIA.QZONE;
                break;
            case "QQ好友":
                media = SHARE_MEDIA.QQ;
                break;
            case "新浪微博":
                media = SHARE_MEDIA.SINA;
                break;
        }
        return media;
    }

    /***
     * 追加一些参数到URL
     */
    public static String appendShareQuery(String url, String sType, String sCome, String fuid) {
        // A null or empty url is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuffer sb = new StringBuffer(url);
        // A url without '?' gets one, and each parameter is then written with a leading '&'. For
        // example, "/live" with sType 2, sCome 5 and fuid 42 becomes
        // "/live?&sType=2&sCome=5&fuid=42". A key already present anywhere in the url is not added
        // again, and empty values are skipped.
        if (!url.contains("?")) {
            sb.append("?");
        }
        if (!StringUtil2.isEmpty((CharSequence) sType) && !url.contains("sType=")) {
            sb.append("&sType=");
            sb.append(sType);
        }
        if (!StringUtil2.isEmpty((CharSequence) sCome) && !url.contains("sCome=")) {
            sb.append("&sCome=");
            sb.append(sCome);
        }
        if (!StringUtil2.isEmpty((CharSequence) fuid) && !url.contains("fuid=")) {
            sb.append("&fuid=");
            sb.append(fuid);
        }
        if (!StringUtil2.isEmpty((CharSequence) fuid) && !url.contains("")) {
            sb.append("");
            sb.append(BaseApplication.getChannel() + "_" + AppUtil2.getVersionName());
        }
        if (!url.contains("sikey=")) {
            sb.append("");
        }
        return sb.toString();
    }

    /**
     * 个人分享内容拼装
     */
    public static ShareContent createUserShareParams(Integer platformCode, String type, int itemPosition, User user, Uri thumbUrl) {
        // The user's room, or a fresh empty one, becomes the holder. The passed User has its room
        // field cleared and is then set as room.user, so the caller's object is modified.
        NewRoomInfoModel room = user.room;
        if (room == null) {
            room = new NewRoomInfoModel();
        }
        user.room = null;
        room.user = user;
        return createRoomShareParams(platformCode, type, itemPosition, room, thumbUrl);
    }


    /**
     * 直播间分享内容拼装
     */
    public static ShareContent createRoomShareParams(Integer platformCode, String sourceType, int itemPosition, NewRoomInfoModel info, Uri thumbUrl) {
        // getShareTemplate must return a template for this item position and source type, since
        // its fields are read directly.
        AppConfigData.ShareConfig.Template template = StrategyConfig.get(platformCode).getShareTemplate(itemPosition, sourceType);
        String title = template.title;
        String description = template.description;
        String url = StrategyConfig.get(platformCode).getShareUrl(itemPosition);
        // Placeholders are filled only when both the room and its user exist; otherwise the raw
        // template strings are shared. The url additionally gets sType set to the item position
        // and sCome from the share_instance_type preference (default 5).
        if (info != null && info.user != null) {
            title = replacePlaceholders(title, String.valueOf(info.user.uid), info.user.nickname, info.title, info.getLocationName(), String.valueOf(UserInfoCache.getUid()), info.livekey);
            description = replacePlaceholders(description, info.user.uid + "", info.user.nickname, info.title, info.getLocationName(), String.valueOf(UserInfoCache.getUid()), info.livekey);
            url = replacePlaceholdersAndAppend(url, String.valueOf(info.user.uid), info.user.nickname, info.title, info.getLocationName(), String.valueOf(UserInfoCache.getUid()), info.livekey, String.valueOf(itemPosition), String.valueOf(PreferenceUtils.getInstance().getInt("share_instance_type", 5)));
        }
        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.description = description;
        shareContent.url = url;
        // A thumbnail is attached only for a non-null uri with non-empty text, while the image
        // resource is always the logo.
        if (thumbUrl != null && !TextUtils.isEmpty(thumbUrl.toString())) {
            shareContent.thumb = new UMImage(BaseApplication.getContext(), thumbUrl.toString());
        }
        shareContent.imageResId = R.drawable.logo;
        return shareContent;
    }

    /**
     * 创建图片文件分享内容
     */
    public static ShareContent createFileShareParams(Integer platformCode, String sourceType, int itemPosition, NewRoomInfoModel info, @NonNull String filePath) {
        AppConfigData.ShareConfig.Template template = StrategyConfig.get(platformCode).getShareTemplate(itemPosition, sourceType);
        String title = template.title;
        String description = template.description;
        String url = StrategyConfig.get(platformCode).getShareUrl(itemPosition);

        // Here the uid placeholder takes info.uid rather than info.user.uid, and the url gets
        // placeholders filled but no share query parameters.
        if (info != null) {
            title = replacePlaceholders(title, String.valueOf(info.uid), info.user.nickname, info.title, info.getLocationName(), String.valueOf(UserInfoCache.getUid()), info.livekey);
            description = replacePlaceholders(description, info.uid + "", info.user.nickname, info.title, info.getLocationName(), String.valueOf(UserInfoCache.getUid()), info.livekey);
            url = replacePlaceholders(url, String.valueOf(info.uid), info.user.nickname, info.title, info.getLocationName(), String.valueOf(UserInfoCache.getUid()), info.livekey);
        }
        ShareContent shareContent = new ShareContent();
        // The url follows the text with no separator: description "Come" and url "/live" give
        // "Come/live", and an empty description uses the default text. Only the description and a
        // file-based image are assigned here.
        shareContent.description = (TextUtils.isEmpty(description) ? getDefaultShareText() : description) + url;
        shareContent.thumb = new UMImage(BaseApplication.getContext(), new File(filePath));
        return shareContent;
    }

    public static String buildShareUrl(String uid) {
        return "https://m.share.example/live?from=android&uid=" + uid;
    }

    public static String getMediaTag(SHARE_MEDIA share_media) {
        String tag = EMPTY_TAG;
        switch (share_media) {
            case WEIXIN:
                tag = EMPTY_TAG;
                break;
            case WEIXIN_CIRCLE:
                tag = EMPTY_TAG;
                break;
            case QZONE:
                tag = EMPTY_TAG;
                break;
            case QQ:
                tag = EMPTY_TAG;
                break;
            case SINA:
                tag = EMPTY_TAG;
                break;
        }
        return tag;
    }

    /**
     * Replaces every occurrence of {uid}, {nickname}, {title}, {position}, {myUid} and {livekey},
     * turning null values into empty text. For example, "Hi {nickname}" with a null nickname gives
     * "Hi ". A null or empty input is returned unchanged.
     */
    private static String replacePlaceholders(String str, String uid, String nickName, String title, String position, String myUid, String livekey) {
        if (TextUtils.isEmpty(str)) return str;
        uid = nullToEmpty(uid);
        nickName = nullToEmpty(nickName);
        title = nullToEmpty(title);
        position = nullToEmpty(position);
        myUid = nullToEmpty(myUid);
        livekey = nullToEmpty(livekey);
        return str.replace("{uid}", uid).replace("{nickname}", nickName).replace("{title}", title).replace("{position}", position).replace("{myUid}", myUid).replace("{livekey}", livekey);
    }

    /**
     * Same substitution as replacePlaceholders, then tagged through appendShareQuery. sType and
     * sCome come from the caller, while fuid is always the current user id.
     */
    private static String replacePlaceholdersAndAppend(String str, String uid, String nickName, String title, String position, String myUid, String livekey, String sType, String sCome) {
        if (TextUtils.isEmpty(str)) return str;
        uid = nullToEmpty(uid);
        nickName = nullToEmpty(nickName);
        title = nullToEmpty(title);
        position = nullToEmpty(position);
        myUid = nullToEmpty(myUid);
        livekey = nullToEmpty(livekey);
        str = str.replace("{uid}", uid).replace("{nickname}", nickName).replace("{title}", title).replace("{position}", position).replace("{myUid}", myUid).replace("{livekey}", livekey);
        return appendShareQuery(str, sType, sCome, UserInfoCache.getUid() + "");
    }

    public static String getDefaultShareText() {
        return "不止心动，遇见心动，遇见你";
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
