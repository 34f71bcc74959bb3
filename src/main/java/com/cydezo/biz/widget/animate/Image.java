/*
 * An image node that draws its bitmap scaled to the node's size, or as a nine-slice when a slice
 * rectangle is configured. Loading reads the file path and slice bounds from JSON. attachBitmaps
 * resolves the path against the shared map before recursing into the children. drawContent paints
 * the bitmap before the base content.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;

import java.util.Map;

public class Image extends Node {

    public String filePath        = null;
    public Paint paint            = new Paint ();
    public Bitmap bitmap          = null;
    public Rect scale9Rect;

    public Image () {
        paint.setAntiAlias (true);
        paint.setFilterBitmap( true );
    }

    @Override
    public void attachBitmaps (Map<String, Bitmap> resourceMap) {
        if (filePath != null) {
            // Only nodes with a path look themselves up; the recursion into children happens
            // either way.
            bitmap = resourceMap.get (filePath);
        }
        super.attachBitmaps (resourceMap);
    }

    @Override
    @Keep
    public void load (JsonObject zData) {
        super.load (zData);
        if (zData.has ("FileData")) {
            JsonObject fileData = zData.getAsJsonObject ("FileData");
            filePath = JsonUtil2.getString (fileData, "Path");
        }
        boolean scale9Enable = JsonUtil2.getBoolean (zData, "Scale9Enable", false);
        if (scale9Enable) {
            scale9Rect = new Rect ();
            scale9Rect.left   = JsonUtil2.getInt (zData, "Scale9OriginX", 0);
            scale9Rect.top    = JsonUtil2.getInt (zData, "Scale9OriginY", 0);
            // Right and bottom are origin plus size, giving absolute pixel edges in the source
            // bitmap.
            scale9Rect.right  = scale9Rect.left + JsonUtil2.getInt (zData, "Scale9Width", 0);
            scale9Rect.bottom = scale9Rect.top + JsonUtil2.getInt (zData, "Scale9Height", 0);
        }
    }

    @Override public void drawContent (Canvas canvas, int alpha) {
        if (bitmap != null) {
            canvas.save ();

            canvas.translate (0, height);
            // Reverses the root's upward y axis locally so the bitmap's top row lands at the
            // node's top.
            canvas.scale (1, -1);

            paint.setAlpha (alpha);

            if (scale9Rect != null) {
                int[] x = {0, scale9Rect.left, scale9Rect.right, bitmap.getWidth ()};
                int[] y = {0, scale9Rect.top, scale9Rect.bottom, bitmap.getHeight ()};
                float[] bx = {0, x[1], x[2] + width - x[3], width};
                // Row edges follow the same rule as the columns; for example, bitmap height 60,
                // slice 20..40 and node height 100 give by = 0, 20, 80, 100.
                float[] by = {0, y[1], y[2] + height - y[3], height};
                for (int i = 0; i < 3; i++) {
                    if (x[i] == x[i + 1]) continue;
                    for (int j = 0; j < 3; j++) {
                        // Each remaining pair of column and row bands forms one of up to nine
                        // pieces, each drawn separately.
                        if (y[j] == y[j + 1]) continue;
                        Rect src = new Rect (
                            x[i],
                            y[j],
                            x[i + 1],
                            y[j + 1]
                        );
                        RectF dst = new RectF (
                            bx[i],
                            by[j],
                            bx[i + 1],
                            by[j + 1]
                        );
                        canvas.drawBitmap (bitmap, src, dst, paint);
                    }
                }
            } else {
                Rect src = new Rect (0, 0, bitmap.getWidth (), bitmap.getHeight ());
                // Without slices, the whole bitmap is stretched to the node box regardless of
                // aspect ratio.
                RectF dst = new RectF (0, 0, width, height);
                canvas.drawBitmap (bitmap, src, dst, paint);
            }

            canvas.restore ();
        }
        super.drawContent (canvas, alpha);
    }
}
