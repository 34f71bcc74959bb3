/*
 * Converts drawables to bitmaps, scales them, crops them to a centred circle, draws a ring, and
 * loads or saves images. Each method stands alone and keeps no state. toRoundBitmap and addBorder
 * can be chained, so a round picture can be given a ring. The two saveBitmap overloads and save
 * all end in the File version, which writes the image at full quality.
 */
package com.cydezo.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Bitmap conversions, scaling, rounding and saving.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that already holds a bitmap has it returned as is, without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // each side is held to at least 1 pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, or the drawable paints at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a size of zero or less gives back the input unchanged rather than
        // throwing.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The largest centred circle of the bitmap. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifting the shader by half the excess puts the centre square at the origin: for
        // 200x100, size is 100 and the shift is (-50, 0).
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // With CLAMP tiling, the oval over the whole square paints only the pixels inside the
        // circle, and leaves the corners transparent.
        new Canvas(out).drawOval(new RectF(0, 0, size, size), paint);
        return out;
    }

    /**
     * The round bitmap with a ring of the given width and colour drawn round its edge.
     */
    public static Bitmap addBorder(Bitmap bitmap, int borderPx, int color) {
        if (bitmap == null) {
            return null;
        }
        // The copy is mutable because a Canvas can only draw on a mutable bitmap, and the input
        // bitmap is left as it was.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderPx);
        paint.setColor(color);
        // A stroke is centred on its path, so the oval is inset by half the width to keep the ring
        // inside the bitmap: a 4 px border is inset by 2.
        float half = borderPx / 2f;
        new Canvas(out).drawOval(new RectF(half, half, out.getWidth() - half, out.getHeight() - half), paint);
        return out;
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Downloads and decodes the image; null when that fails. Not for the main thread. */
    public static Bitmap loadBitmap(String url) {
        // Try-with-resources closes the stream. The call blocks on the network.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Undecodable data also ends in null, because decodeStream returns null for it.
            return null;
        }
    }

    /** @return whether the bitmap was written */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders can't be made, FileOutputStream throws and the method returns false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality 100 applies to lossy formats; PNG ignores it.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return path != null && saveBitmap(bitmap, new File(path), format);
    }

    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, file, format);
    }
}
