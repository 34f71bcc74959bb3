/*
 * A node that reads an image path from its FileData and, when bitmaps are attached, resolves it to
 * a bitmap from the resource map before its children.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

import java.util.Map;

public class Sprite extends Node {

    public String filePath;
    public Bitmap bitmap          = null;

    @Override
    public void attachBitmaps (Map<String, Bitmap> resourceMap) {
        bitmap = resourceMap.get (filePath);
        super.attachBitmaps (resourceMap);
    }

    @Override
    @Keep
    public void load (JsonObject options) {
        super.load (options);
        JsonObject fileData = options.getAsJsonObject("FileData");
        filePath = JsonUtil2.getString(fileData, "Path");
    }
}
