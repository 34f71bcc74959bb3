/*
 * Builds query-string links for the guard, noble, noble renewal and star-light pages. Each method
 * starts from a base link in WebLinks.H5Urls, appends fixed parameters from its Param object, then
 * appends each pair in otherParam in list order. Uri.Builder percent-encodes the values, and
 * numeric fields become strings through + "". buildNobleRenewalUrl alone parses its base link, so
 * its scheme, host and any query there survive; the others store the whole base link as an encoded
 * path.
 */
package com.cydezo.module.live_room.util;

import android.net.Uri;
import android.util.Pair;

import app.user.cache.UserInfoCache;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;

public class ShareUrlBuilder {

    /**
     * 构建守护的分享链接.
     */
    public static String buildGuardUrl(ParamGuard paramGuard) {
        // encodedPath keeps the base link as text without a separate scheme or host, so the result
        // is that text followed by "?" and the encoded parameters; the session id is read from
        // UserInfoCache at call time.
        Uri.Builder builder = new Uri.Builder()
                .encodedPath(WebLinks.H5Urls.GUARD_RANK_URL)
                .appendQueryParameter("sid", UserInfoCache.getSession())
                .appendQueryParameter("uid", paramGuard.rid)
                .appendQueryParameter("no", paramGuard.no)
                .appendQueryParameter("nickname", paramGuard.nickname)
                .appendQueryParameter("anchor_avatar", paramGuard.anchorAvatar);
        // Extra pairs come after the fixed ones; appendQueryParameter adds rather than replaces,
        // so a pair named like a fixed key puts that key in the link twice.
        if (paramGuard.otherParam != null && !paramGuard.otherParam.isEmpty()) {
            for (Pair<String, String> pair : paramGuard.otherParam) {
                builder.appendQueryParameter(pair.first, pair.second);
            }
        }

        return builder.build().toString();
    }

    /**
     * 构建贵族续费的链接
     */
    public static String buildNobleRenewalUrl(ParamNoble param) {
        // Parsing and then buildUpon keep the scheme, host and any query already in the base link,
        // with the new parameters added after it.
        Uri uri = Uri.parse(WebLinks.H5Urls.NOBLE_RICH_RANK_URL);
        Uri.Builder builder = uri.buildUpon();
        // Here the keys are noble_status and noble_weight, while buildNobleUrl sends status and
        // weight; a weight of 3 becomes noble_weight=3.
        builder.appendQueryParameter("anchorID", param.anchorID + "")
                .appendQueryParameter("anchorNo", param.anchorNo)
                .appendQueryParameter("anchorName", param.anchorName)
                .appendQueryParameter("anchor_avatar", param.anchorAvatar)
                .appendQueryParameter("endTime", param.endTime + "")
                .appendQueryParameter("noble_status", param.status + "")
                .appendQueryParameter("renewal", UserInfoCache.getNobleRenewal())
                .appendQueryParameter("noble_weight", param.weight + "");
        if (param.otherParam != null && !param.otherParam.isEmpty()) {
            for (Pair<String, String> pair : param.otherParam) {
                builder.appendQueryParameter(pair.first, pair.second);
            }
        }

        return builder.build().toString();
    }

    /**
     * 构建贵族的分享链接.
     */
    public static String buildNobleUrl(ParamNoble paramNoble) {
        // Same fields and base link as buildNobleRenewalUrl, but built from an encoded path and
        // with the shorter status and weight key names.
        Uri.Builder builder = new Uri.Builder()
                .encodedPath(WebLinks.H5Urls.NOBLE_RICH_RANK_URL)
                .appendQueryParameter("anchorID", paramNoble.anchorID + "")
                .appendQueryParameter("anchorNo", paramNoble.anchorNo)
                .appendQueryParameter("anchorName", paramNoble.anchorName)
                .appendQueryParameter("anchor_avatar", paramNoble.anchorAvatar)
                .appendQueryParameter("endTime", paramNoble.endTime + "")
                .appendQueryParameter("status", paramNoble.status + "")
                .appendQueryParameter("renewal", UserInfoCache.getNobleRenewal())
                .appendQueryParameter("weight", paramNoble.weight + "");
        if (paramNoble.otherParam != null && !paramNoble.otherParam.isEmpty()) {
            for (Pair<String, String> pair : paramNoble.otherParam) {
                builder.appendQueryParameter(pair.first, pair.second);
            }
        }

        return builder.build().toString();
    }

    /**
     * 构建星光的链接.
     */
    public static String buildStarLightUrl(ParamStarLight param) {
        // Unlike the guard link, sid and token come from the parameter object rather than
        // UserInfoCache, and roomid is the numeric rid turned into text.
        Uri.Builder builder = new Uri.Builder()
                .encodedPath(WebLinks.H5Urls.M_RANK_URL)
                .appendQueryParameter("roomid", param.rid + "")
                .appendQueryParameter("no", param.no)
                .appendQueryParameter("nickname",param.nickname)
                .appendQueryParameter("sid", param.sid)
                .appendQueryParameter("token", param.token)
                .appendQueryParameter("uid",param.uid);
        if (param.otherParam != null && !param.otherParam.isEmpty()) {
            for (Pair<String, String> pair : param.otherParam) {
                builder.appendQueryParameter(pair.first, pair.second);
            }
        }

        return builder.build().toString();
    }
}
