/*
 * Static helpers for building request and image URLs and for mapping between live-streaming
 * models. Most URL methods parse the input with Uri and append parameters from UserInfoCache (uid,
 * token, stored session, noble state) or from DeviceUtils. They return the rebuilt string, or ""
 * for a null URL. Image helpers pass a short "prefix:path" source through toImageUrl, which swaps
 * the prefix for a host, and have -medium and -small variants. The rest convert between proto and
 * model users, hash strings, check a file digest and map levels to resource keys.
 */
package com.cydezo.biz.core.url;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.HexUtil;
import com.cydezo.lib.util.StringUtil2;
import com.sh.sc.session.model.AnchorInfoModel;
import com.sh.sc.session.model.RecommendSubModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.MapEntry;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.socket.encrype.WebSocket;

public class UrlUtils {

    /**
     * appendQueryParameter adds rather than replaces, so a url that already has uid or from ends
     * up with that key twice.
     */
    public static String buildUrlWithDevice(Context context, String url, String from) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("deviceId", DeviceUtils.getImei(context))
                .appendQueryParameter("uid", UserInfoCache.getUid() + "")
                .appendQueryParameter("from", from + "")
                .appendQueryParameter("inviteCode", UserInfoCache.getUidOrZero() + "");

        return builder.build().toString();
    }

    /**
     * A null or empty string counts as absolute here, so callers that check this first return such
     * input unchanged.
     */
    private static boolean isAbsoluteHttpUrl(String str) {
        return TextUtils.isEmpty(str)
                || str.startsWith("http://")
                || str.startsWith("https://");

    }

    /**
     * 返回为""表示这个source为空
     */
    public static String toImageUrl(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        if (isAbsoluteHttpUrl(source)) {
            return source;
        }
        // Without a colon the source comes back unchanged; e.g. "abc.jpg" is returned as is.
        final int i = source.indexOf(':');
        if (i < 0) {
            // 格式非法
            return source;
        }
        String type = source.substring(0, i);
        // 按前缀类型选择图片域名
        int typeHash = type.hashCode();
        if (typeHash == 97 && type.equals("")) {
            return "http://a.img.media.example/" + source.substring(i + 1);
        } else if (typeHash == 99 && type.equals("")) {
            return "http://c.img.media.example/" + source.substring(i + 1);
        } else if (typeHash == 105 && type.equals("")) {
            return "http://i.img.media.example/" + source.substring(i + 1);
        } else if (typeHash == 120 && type.equals("")) { // 测试环境
            return "http://test-cdn.staging.example/" + source.substring(i + 1);
        } else if (typeHash == 102 && type.equals("")) {
            return "http://files.media.example/" + source.substring(i + 1);
        }
        return source;
    }

    /**
     * Absolute, empty or null sources return unchanged, so getFullUrl(null) gives null.
     */
    public static String getFullUrl(String source) {
        if (isAbsoluteHttpUrl(source)) {
            return source;
        }
        return toImageUrl(source) + "";
    }

    /**
     * parseUri runs toImageUrl again on the expanded URL, which leaves an http(s) URL untouched.
     */
    public static Uri toCdnUri(String source) {
        return parseUri(getFullUrl(source));
    }

    /**
     * Only non-absolute sources get the suffix; e.g. an unmatched "zz:x" becomes "zz:x-medium".
     */
    public static String toMediumUrl(String source) {
        if (isAbsoluteHttpUrl(source)) {
            return source;
        }
        return toImageUrl(source) + "-medium";
    }

    public static Uri toMediumUri(String source) {
        return parseUri(toMediumUrl(source));
    }

    /**
     * Parse errors, such as reading a query from an opaque URI, are caught; a missing parameter
     * also yields "".
     */
    public static String getQueryParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = null;
        try {
            value = Uri.parse(url).getQueryParameter("");
        } catch (Exception e) {
            // ignored
        }
        return value == null ? "" : value;
    }

    public static String toSmallUrl(String source) {
        if (isAbsoluteHttpUrl(source)) {
            return source;
        }
        return toImageUrl(source) + "-small";
    }

    public static Uri toSmallUri(String source) {
        return parseUri(toSmallUrl(source));
    }

    /**
     * Any exception from parsing returns Uri.EMPTY instead of propagating.
     */
    public static Uri parseUri(String link) {
        try {
            return Uri.parse(toImageUrl(link));
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }

    /**
     * Concatenation turns a null token into the text "null".
     */
    public static String appendUserParams(String url) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder
                .appendQueryParameter("uid", UserInfoCache.getUid() + "")
                .appendQueryParameter("token", UserInfoCache.getToken() + "")
                .appendQueryParameter("", UserInfoCache.getStoredSession());

        return builder.build().toString();
    }

    /**
     * Same parameters as appendUserParams, but String.valueOf also turns a null session into
     * "null" before it reaches the builder.
     */
    public static String appendUserParamsSafe(String url) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder
                .appendQueryParameter("uid", String.valueOf(UserInfoCache.getUid()))
                .appendQueryParameter("token", String.valueOf(UserInfoCache.getToken()))
                .appendQueryParameter("", String.valueOf(UserInfoCache.getStoredSession()));

        return builder.build().toString();
    }

    /**
     * Delegates with a fixed monitor value of "0".
     */
    public static String appendUserParamsWithZero(String url) {
        if (url == null) {
            return "";
        }


        return appendUidTokenParams(url, "0");
    }

    /**
     * source is "true" or "false" from the login state; token and renewal are passed exactly as
     * read.
     */
    public static String appendNobleParams(String url) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder
                .appendQueryParameter("token", UserInfoCache.getToken())
                .appendQueryParameter("", UserInfoCache.getStoredSession())
                .appendQueryParameter("uid", UserInfoCache.getUid() + "")
                .appendQueryParameter("noble_weight", UserInfoCache.getNobleWeight() + "")
                .appendQueryParameter("renewal", UserInfoCache.getNobleRenewal())
                .appendQueryParameter("source", UserInfoCache.isLoggedIn() ? "true" : "false");

        return builder.build().toString();
    }


    /**
     * The fuid key carries the current user's uid or zero, while the caller's fuid argument goes
     * under a separate key.
     */
    public static String appendFuidParams(String url, String fuid) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder
                .appendQueryParameter("", fuid)
                .appendQueryParameter("fuid", UserInfoCache.getUidOrZero() + "");

        return builder.build().toString();
    }


    /**
     * user and user.getNoble() must be non-null; endTime is narrowed by an int cast.
     */
    public static NoblemanExt toNobleExt(User user) {

        return new NoblemanExt.Builder()
                .weight(user.getNobleWeight())
                .endTime((int) user.getNoble().endTime)
                .roomHide(user.getNoble().roomHide)
                .status(user.getNoble().status)
                .build();
    }

    public static String appendTwoParamsWithFuid(String url, String para1, String para2) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder
                .appendQueryParameter("", para1)
                .appendQueryParameter("", para2)
                .appendQueryParameter("fuid", UserInfoCache.getUidOrZero() + "");

        return builder.build().toString();
    }

    /**
     * Parameters go in the order session, monitor, uid, token, after any the URL already has.
     */
    public static String appendUidTokenParams(String url, String monitor) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder
                .appendQueryParameter("", UserInfoCache.getStoredSession())
                .appendQueryParameter("", monitor)
                .appendQueryParameter("uid", String.valueOf(UserInfoCache.getUid()))
                .appendQueryParameter("token", String.valueOf(UserInfoCache.getToken()));

        return builder.build().toString();
    }

    /**
     * targetWeight is the larger of nobleWeight and the user's own noble weight; e.g. with user
     * weight 5, "3" gives "5", "7" gives "7", and an empty nobleWeight gives "5". A non-numeric
     * value is passed through unchanged.
     */
    public static String buildAnchorUrl(String urlToLog, String anchorId, String anchorName, String rid, String nobleWeight) {
        if (urlToLog == null) return "";
        if (anchorId == null) anchorId = "";
        if (anchorName == null) anchorName = "";
        String _rid = TextUtils.isEmpty(rid) ? "" : rid;

        String weight = (TextUtils.isEmpty(nobleWeight)) ? (UserInfoCache.getNobleWeight() + "") : nobleWeight;
        try {
            int weightValue = Integer.parseInt(weight);
            if (UserInfoCache.getNobleWeight() > weightValue) {
                weight = UserInfoCache.getNobleWeight() + "";
            }
        } catch (Exception e) {
            // ignored
        }

        Uri.Builder builder = Uri.parse(urlToLog).buildUpon();
        // anchorId is sent under two keys, and weight always carries the user's own weight,
        // separately from targetWeight.
        builder
                .appendQueryParameter("anchorID", anchorId)
                .appendQueryParameter("anchorNo", _rid)
                .appendQueryParameter("anchorName", anchorName)
                .appendQueryParameter("", anchorId)
                .appendQueryParameter("uid", UserInfoCache.getUid() + "")
                .appendQueryParameter("token", UserInfoCache.getToken() + "")
                .appendQueryParameter("weight", UserInfoCache.getNobleWeight() + "")
                .appendQueryParameter("targetWeight", weight)
                .appendQueryParameter("status", UserInfoCache.getNobleStatus() + "")
                .appendQueryParameter("renewal", UserInfoCache.getNobleRenewal())
                .appendQueryParameter("", UserInfoCache.getStoredSession());

        return builder.build().toString();
    }

    /**
     * oldParam is used as a regular expression by replaceAll, and each match in url is replaced
     * with param=replaceTo; a blank url is returned as is.
     */
    public static String replaceParam(String url, String param, String replaceTo) {
        if (StringUtil2.isBlank(url)) {
            return url;
        }
        String oldParam = "(" + param + "";
        String newParam = param + "=" + replaceTo;
        return url.replaceAll(oldParam, newParam);
    }

    /**
     * A blank url or roomId returns url unchanged rather than "".
     */
    public static String appendRoomId(String url, String roomId) {
        if (StringUtil2.isBlank(url) || StringUtil2.isBlank(roomId)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("roomId", roomId).build().toString();
    }

    public static String appendChannel(String url, String channel) {
        if (StringUtil2.isBlank(url) || StringUtil2.isBlank(channel)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder
                .appendQueryParameter("channel", channel);
        return builder.build().toString();
    }

    /**
     * 用于调试
     */
    public static String appendDebugParams(String url, int from, Context context) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("deviceId", DeviceUtils.getImei(context))
                .appendQueryParameter("uid", UserInfoCache.getUid() + "")
                .appendQueryParameter("from", from + "")
                .appendQueryParameter("debug", "");

        return builder.build().toString();
    }

    /**
     * Keys and values are joined raw, without URL encoding; e.g. entries a=1 and b=2 give
     * "?a=1&b=2", and an empty list gives "".
     */
    public static String toQueryString(List<MapEntry> proto) {
        if (proto == null) return "";

        String key, value;
        StringBuffer mmap = null;
        for (MapEntry entry : proto) {
            key = entry.key;
            value = entry.value;
            if (mmap == null) {
                mmap = new StringBuffer();
                mmap.append("?");
            } else {
                mmap.append("&");
            }
            mmap.append(key)
                    .append("=")
                    .append(value);
        }
        return mmap == null ? "" : mmap.toString();
    }

    /**
     * Only the space character counts as blank, so tabs or newlines make the text non-blank.
     */
    public static boolean isBlank(CharSequence s) {
        if (s == null || s.length() == 0)
            return true;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }

    /**
     * Null boxed proto fields become 0 through unboxInt; e.g. a missing no becomes the string "0".
     */
    public static User toModelUser(la.shanggou.live.proto.gateway.User protoUser) {
        User mUser = new User(unboxInt(protoUser.uid), protoUser.nickname, protoUser.nobleInfo, protoUser.vipInfo, protoUser.portrait, unboxInt(protoUser.level), unboxInt(protoUser.verified));
        mUser.exp = unboxInt(protoUser.exp);
        mUser.no = unboxInt(protoUser.no) + "";
        mUser.noType = unboxInt(protoUser.noType);
        return mUser;
    }

    public static int unboxInt(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * A null guardList becomes an empty list; toNobleExt needs the user's noble info to be
     * non-null.
     */
    public static la.shanggou.live.proto.gateway.User toProtoUser(User user) {
        la.shanggou.live.proto.gateway.User.UserBuilder user_builder = new la.shanggou.live.proto.gateway.User.UserBuilder();
        user_builder.uid = user.uid;
        user_builder.nickname = user.nickname;
        user_builder.gender = user.gender;
        user_builder.authed = user.authed;
        user_builder.exp = (int) user.exp;
        user_builder.level = user.level;
        user_builder.verified = user.verified;
        user_builder.portrait = user.getPortrait();
        user_builder.status = user.status;

        if (user.guardList == null) {
            user_builder.guardList = new ArrayList<>();
        } else {
            user_builder.guardList = user.guardList;
        }
        user_builder.setNickColor(user.nickColor);
        user_builder.nobleInfo = toNobleExt(user);
        user_builder.paymentMedal = user.paymentMedal;
        return user_builder.build();
    }

    // 映射主播为观众
    public static la.shanggou.live.proto.gateway.User toProtoUserFromAnchor(AnchorInfoModel anchor){
        // Copies only the basic profile fields, so guard list, nick color, noble info and payment
        // medal keep the builder's defaults.
        la.shanggou.live.proto.gateway.User.UserBuilder builder = new la.shanggou.live.proto.gateway.User.UserBuilder();
        builder.uid = anchor.uid;
        builder.nickname = anchor.nickname;
        builder.gender = anchor.gender;
        builder.authed = anchor.authed;
        builder.exp = (int) anchor.exp;
        builder.level = anchor.level;
        builder.verified = anchor.verified;
        builder.portrait = anchor.portrait;
        builder.status = anchor.status;
        return builder.build();
    }

    /**
     * The user's number is set to the uid text; Integer.parseInt throws NumberFormatException when
     * view is null or not an integer.
     */
    public static NewRoomInfoModel toRoomInfo(RecommendSubModel model) {
        User user = new User(model.uid, model.nick, model.avatar, 0, 0);
        user.no = model.uid + "";
        NewRoomInfoModel roomInfo = new NewRoomInfoModel();
        roomInfo.user = user;
        roomInfo.uid = model.uid;
        roomInfo.stream = model.stream;
        roomInfo.position = model.position;
        roomInfo.online = Integer.parseInt(model.view);
        roomInfo.thumb = model.thumb;
        roomInfo.title = model.title;
        return roomInfo;
    }

    /**
     * Encodes the text as UTF-8, runs the bytes through WebSocket.markSynchronized and returns the
     * result as hex.
     */
    public static String hashUtf8(String str) {
        byte[] bytes = str.getBytes(Charset.forName("utf-8"));
        byte[] result = WebSocket.markSynchronized(bytes);
        return HexUtil.toHex(result);
    }

    /**
     * Returns false for a missing or unreadable file and true when md5 is empty or the digest
     * algorithm is unavailable; otherwise the file's digest decides.
     */
    public static boolean verifyMd5(File updateFile, String md5) {
        if (updateFile == null || !updateFile.exists()) {
            return false;
        }
        // 如果md5是空的， 跳过文件校验
        if (md5 == null || md5.length() <= 0) {
            return true;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            return false;
        }

        byte[] buffer = new byte[1024];
        int len;
        byte[] digest;
        try {
            MessageDigest digester = MessageDigest.getInstance("");
            while ((len = fis.read(buffer, 0, 1024)) != -1) {
                digester.update(buffer, 0, len);
            }
            digest = digester.digest();
        } catch (NoSuchAlgorithmException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
        try {
            fis.close();
        } catch (IOException e) {
            // ignore
        }
        // BigInteger drops leading zeros, so the hex is left-padded to 32 digits before a
        // case-insensitive compare; e.g. a 30-digit result gets two leading zeros.
        BigInteger bigInt = new BigInteger(1, digest);
        String shaString = bigInt.toString(16);
        while (shaString.length() < 32) {
            shaString = "0" + shaString;
        }
        if (md5.toUpperCase().equals(shaString.toUpperCase())) {
            return true;
        }
        return false;
    }

    public static int boolToInt(boolean b) {
        return b ? 1 : 0;
    }

    public static boolean isLevelOne(int level) {
        return level == 1;
    }

    /**
     * Bands of 16 levels above 48; e.g. 48 gives "levelup", 50 gives "levelup2", 113 and up give
     * "levelup6", and zero or negative levels fall in the first band.
     */
    public static String levelUpKey(int level) {
        if (level <= 48) {
            return "levelup";
        } else if (level <= 64) {
            return "levelup2";
        } else if (level <= 80) {
            return "levelup3";
        } else if (level <= 96) {
            return "levelup4";
        } else if (level <= 112) {
            return "levelup5";
        } else {
            return "levelup6";
        }
    }
}
