/*
 * Draws a text label node, using the node's computed alpha plus a font size and string read from
 * the JSON config.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

public class Text extends Node {

    public float fontSize = 1;
    public int color;
    public String text = "";

    public Paint paint = new Paint();


    public Text() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void drawContent(Canvas canvas, int absAlpha) {
        if (!TextUtils.isEmpty(text)) {
            canvas.save();
            // Shifts the origin by 2 on y and flips the y axis about it; save and restore keep
            // that flip away from super.drawContent.
            canvas.translate(0, 2);
            canvas.scale(1, -1);
            paint.setColor(color);
            // Calling setAlpha after setColor replaces the color's own alpha with the node's
            // computed alpha.
            paint.setAlpha(absAlpha);
            paint.setTextSize(fontSize);
            canvas.drawText(text, 0, 0, paint);
            canvas.restore();
        }
        super.drawContent(canvas, absAlpha);
    }

    @Override
    @Keep
    public void load(JsonObject item) {
        super.load(item);
        if (item.has("FontSize")) {
            fontSize = JsonUtil2.getFloat(item, "FontSize", 1.0f);
        }

        text = JsonUtil2.getString(item, "LabelText", "");
    }

}
