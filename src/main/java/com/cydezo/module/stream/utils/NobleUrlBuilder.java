/*
 * Builds the noble rich-rank H5 URL from a ParamNoble. It adds the anchor fields, endTime, status
 * and weight as query parameters, then any extra pairs from otherParam. buildNobleUrl puts the
 * whole WebLinks constant into an empty builder as an encoded path, so that string is not parsed
 * into scheme, host or query. buildNobleUrlFromPath and buildNobleUrlWithScreen parse the constant
 * first. buildNobleUrlWithScreen also adds screen=0 just before weight.
 */
package com.cydezo.module.stream.utils;

import android.net.Uri;
import android.util.Pair;

import com.cydezo.biz.strategy.WebLinks;

import java.util.List;

public class NobleUrlBuilder {

    public static String buildNobleUrl(ParamNoble param) {
        // Numeric fields become strings through + "", and appendQueryParameter encodes each key
        // and value.
        Uri.Builder builder = new Uri.Builder()
                .encodedPath(WebLinks.H5Urls.NOBLE_RICH_RANK_URL)
                .appendQueryParameter("anchorID", param.anchorID + "")
                .appendQueryParameter("anchorNo", param.anchorNo)
                .appendQueryParameter("anchorName", param.anchorName)
                .appendQueryParameter("anchor_avatar", param.anchorAvatar)
                .appendQueryParameter("endTime", param.endTime + "")
                .appendQueryParameter("status", param.status + "")
                .appendQueryParameter("weight", param.weight+"")
                ;
        // The extras are added after the fixed keys. A key that is already present is added a
        // second time rather than replaced, and a null or empty list adds nothing.
        List<Pair<String, String>> otherParam = param.otherParam;
        if (otherParam != null && !otherParam.isEmpty()) {
            for (Pair<String, String> p : param.otherParam) {
                builder.appendQueryParameter(p.first, p.second);
            }
        }
        return builder.build().toString();
    }


    public static String buildNobleUrlFromPath(ParamNoble param) {
        // Parsing keeps any query that the constant already has; the new parameters are added
        // after it.
        Uri.Builder builder = Uri.parse(WebLinks.H5Urls.NOBLE_RICH_RANK_URL).buildUpon();
        builder.appendQueryParameter("anchorID", param.anchorID + "")
                .appendQueryParameter("anchorNo", param.anchorNo)
                .appendQueryParameter("anchorName", param.anchorName)
                .appendQueryParameter("anchor_avatar", param.anchorAvatar)
                .appendQueryParameter("endTime", param.endTime + "")
                .appendQueryParameter("status", param.status + "")
                .appendQueryParameter("weight", param.weight+"")
        ;

        List<Pair<String, String>> otherParam = param.otherParam;
        if (otherParam != null && !otherParam.isEmpty()) {
            for (Pair<String, String> p : param.otherParam) {
                builder.appendQueryParameter(p.first, p.second);
            }
        }
        return builder.build().toString();
    }

    public static String buildNobleUrlWithScreen(ParamNoble param) {
        Uri.Builder builder = Uri.parse(WebLinks.H5Urls.NOBLE_RICH_RANK_URL).buildUpon();
        builder.appendQueryParameter("anchorID", param.anchorID + "")
                .appendQueryParameter("anchorNo", param.anchorNo)
                .appendQueryParameter("anchorName", param.anchorName)
                .appendQueryParameter("anchor_avatar", param.anchorAvatar)
                .appendQueryParameter("endTime", param.endTime + "")
                .appendQueryParameter("status", param.status + "")
                .appendQueryParameter("screen", "0")
                .appendQueryParameter("weight", param.weight+"")
        ;

        List<Pair<String, String>> otherParam = param.otherParam;
        if (otherParam != null && !otherParam.isEmpty()) {
            for (Pair<String, String> p : param.otherParam) {
                builder.appendQueryParameter(p.first, p.second);
            }
        }
        return builder.build().toString();
    }

}
