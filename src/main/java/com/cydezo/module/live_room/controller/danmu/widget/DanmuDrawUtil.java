package com.cydezo.module.live_room.controller.danmu.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws danmu cells into bitmaps, for danmaku engines that take images.
 */
public class DanmuDrawUtil {

    private DanmuDrawUtil() {
    }

    /**
     * Measures and lays out the view at exactly width x height and draws it into a new bitmap.
     */
    public static Bitmap renderToBitmap(View layout, int width, int height) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        layout.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A copy of the bitmap drawn with the given alpha (0 transparent, 1 opaque).
     */
    public static Bitmap scaleBitmap(Bitmap source, float alpha) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
