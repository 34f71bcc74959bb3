/*
 * An image node that can clip its content and children to its own box. render repeats Node's
 * transform steps. When ClipAble is set, it inserts a clip before drawing, so the bitmap and every
 * descendant are cut to 0..width by 0..height.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Canvas;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

public class Panel extends Image {

    boolean clipEnabled;

    @Override
    public void render (Canvas canvas, int parentAlpha) {
        int alpha = parentAlpha * this.alpha / 255;
        if (alpha <= 0) return;
        canvas.save ();

        // 偏移到指定位置
        canvas.translate (positionX, positionY);
        //旋转
        canvas.rotate(- rotationSkewX );
        //// Scale
        canvas.scale (scaleX, scaleY);

        //// Translation
        // 偏移中心点 至 (0,0) 以应用缩放与旋转
        canvas.translate (-anchorX * width, -anchorY * height);

        if(clipEnabled){
            canvas.clipRect (0,0,width, height);
        }

        drawContent (canvas, alpha);

        for (Node child: children) {
            child.render (canvas, alpha);
        }

        canvas.restore ();
    }

    @Keep
    @Override
    public void load(JsonObject zData) {
        super.load(zData);
        clipEnabled = JsonUtil2.getBoolean(zData, "ClipAble", false);
    }
}
