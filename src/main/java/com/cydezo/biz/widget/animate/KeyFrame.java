/*
 * Holds one keyframe read from JSON: a frame index, a point and an integer value, each defaulting
 * to zero when its key is missing.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

public class KeyFrame  {

    public float x,y;
    public int value;
    public int frameIndex;

    @Keep
    public void load(JsonObject data) {
        x = JsonUtil2.getFloat(data, "X", 0f);
        y = JsonUtil2.getFloat(data, "Y", 0f);
        value = JsonUtil2.getInt(data, "Value", 0);
        frameIndex = JsonUtil2.getInt(data, "FrameIndex", 0);
    }
}
