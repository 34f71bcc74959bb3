/*
 * Presents a gift stored as JSON through the GiftProvider.Gift interface. The constructor keeps
 * its own copy of the object by converting it to a string and parsing it again. Each getter reads
 * one key and falls back to 0 or "" when the key is missing or not convertible. The keys match
 * those written by CustomAttachment.write.
 */
package com.netease.nim.uikit.app;

import la.shanggou.live.models.GiftProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftImpl implements GiftProvider.Gift {

    private AJSONObject giftj;

    public GiftImpl(JSONObject gift) {
        try {
            // Reparsing the string gives an independent copy, so later edits to the caller's
            // object do not show up here.
            giftj = new AJSONObject(gift.toString());
        } catch (JSONException e) {
        }
        // Failing fast here means the getters never run on a missing copy.
        if (giftj == null) throw new NullPointerException();
    }

    @Override
    public int getExp() {
        try {
            return giftj.getInt("exp");
        } catch (JSONException e) {
        }
        return 0;
    }

    @Override
    public String getId() {
        // The payload carries no id, so every parsed gift reports the same "-1".
        return "-1";
    }

    @Override
    public String getImage() {
        try {
            return giftj.getString("image");
        } catch (JSONException e) {
        }
        return "";
    }

    @Override
    public long getPrice() {
        try {
            // getLong also accepts a numeric string such as "30", which becomes 30.
            return giftj.getLong("price");
        } catch (JSONException e) {
        }
        return 0;
    }

    @Override
    public int getStarlight() {
        try {
            return giftj.getInt("starlight");
        } catch (JSONException e) {
        }
        return 0;
    }

    @Override
    public String getText() {
        try {
            return giftj.getString("text");
        } catch (JSONException e) {
        }
        return "";
    }

}
