/*
 * Merges two bitmaps into a new one: the background is copied and the foreground is painted
 * centred on top. The source bitmaps are left unchanged.
 */
package com.cydezo.module.homepage.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ImageUtils {

    /**
     * A copy of background with foreground drawn over its centre.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        // The copy is mutable, which Canvas needs in order to draw into it. A null background
        // fails here.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            Canvas canvas = new Canvas(result);
            // A 100×100 background with a 40×60 foreground places it at (30, 20). A larger
            // foreground gets negative offsets and is cropped on all sides.
            canvas.drawBitmap(foreground, (result.getWidth() - foreground.getWidth()) / 2f,
                    (result.getHeight() - foreground.getHeight()) / 2f, null);
        }
        return result;
    }
}
