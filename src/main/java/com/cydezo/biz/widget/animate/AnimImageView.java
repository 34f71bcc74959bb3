/*
 * Draws a node's bitmap stretched to the node's width and height, or as a nine-slice in which the
 * border bands keep their pixel size and only the middle bands stretch. load reads the image path
 * and slice rectangle from JSON. attachBitmaps later looks that path up in the shared resource
 * map. drawContent paints the bitmap and then calls the base content drawing.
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

public class AnimImageView extends Node {
        public String filePath        = null;
        public Paint paint            = new Paint ();
        public Bitmap bitmap          = null;
        public Rect scale9Rect;

        public AnimImageView () {
            paint.setAntiAlias (true);
            paint.setFilterBitmap (true);
        }

        @Override
        public void attachBitmaps (Map<String, Bitmap> resourceMap) {
            if (filePath != null) {
                // A path missing from the map leaves bitmap null, so drawContent draws nothing for
                // this node.
                bitmap = resourceMap.get (filePath);
            }
            super.attachBitmaps (resourceMap);
        }

        @Override
        @Keep
        public void load (JsonObject options) {
            super.load (options);
            if (options.has ("FileData")) {
                JsonObject fileData = options.getAsJsonObject ("FileData");
                filePath = JsonUtil2.getString (fileData, "Path");
            }
            boolean scale9Enable = JsonUtil2.getBoolean (options, "Scale9Enable", false);
            if (scale9Enable) {
                scale9Rect = new Rect ();
                scale9Rect.left = JsonUtil2.getInt (options, "Scale9OriginX", 0);
                scale9Rect.top = JsonUtil2.getInt (options, "Scale9OriginY", 0);
                // Width and height are stored as offsets, so right and bottom become absolute
                // edges; for example, origin 10 with width 20 gives left 10 and right 30.
                scale9Rect.right = scale9Rect.left + JsonUtil2.getInt (options, "Scale9Width", 0);
                scale9Rect.bottom = scale9Rect.top + JsonUtil2.getInt (options, "Scale9Height", 0);
            }
        }

        @Override public void drawContent (Canvas canvas, int alpha) {
            if (bitmap != null) {
                canvas.save ();

                // Flips the y axis inside the node box so the bitmap, drawn top-down, appears
                // upright under the negative y scale that Game.draw sets on the root.
                canvas.translate (0, height);
                canvas.scale (1, -1);

                paint.setAlpha (alpha);

                if (scale9Rect != null) {
                    int[] x = {0, scale9Rect.left, scale9Rect.right, bitmap.getWidth ()};
                    int[] y = {0, scale9Rect.top, scale9Rect.bottom, bitmap.getHeight ()};
                    // Destination column edges: the left and right bands keep their source widths
                    // and the middle band takes up the difference; for example, bitmap width 100,
                    // slice 10..90 and node width 200 give bx = 0, 10, 190, 200.
                    float[] bx = {0, x[1], x[2] + width - x[3], width};
                    float[] by = {0, y[1], y[2] + height - y[3], height};
                    for (int i = 0; i < 3; i++) {
                        // Zero-width bands, such as one produced by a slice starting at 0, are
                        // skipped so no empty source rectangle is drawn.
                        if (x[i] == x[i + 1]) continue;
                        for (int j = 0; j < 3; j++) {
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
                    RectF dst = new RectF (0, 0, width, height);
                    canvas.drawBitmap (bitmap, src, dst, paint);
                }

                canvas.restore ();
            }
            // Runs after the bitmap so anything the base class draws sits on top; in Node it draws
            // nothing.
            super.drawContent (canvas, alpha);
        }
    }
