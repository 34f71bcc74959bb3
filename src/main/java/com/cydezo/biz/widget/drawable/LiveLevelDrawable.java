/*
 * Builds bitmap drawables for live level badges from image files in the app's assets, using one
 * file for each band of sixteen levels. The static factories map a level to an asset path, decode
 * the file, and wrap the bitmap in this class together with the level and an inset flag. When the
 * flag is set, setBounds moves the left, right and bottom edges inward by two density-scaled dp
 * before the bitmap is laid out.
 */
package com.cydezo.biz.widget.drawable;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.cydezo.biz.widget.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 等级 Drawable，所有的图标在 assets/livelevel 中，按规律命名即可。
 */
public class LiveLevelDrawable extends BitmapDrawable {
    /**
     * Screen density from the resources, used by dpToPx to turn insetDp into pixels.
     */
    private final float density;
    private int insetDp = 2;
    boolean insetEnabled = true;
    private int level;

    public LiveLevelDrawable(Resources res, Bitmap bitmap, int level, boolean insetEnabled) {
        super(res, bitmap);
        this.level = level;
        this.insetEnabled = insetEnabled;
        density = res.getDisplayMetrics().density;
    }

    public static LiveLevelDrawable createLevelDrawableInset(Context context, int levelInt, boolean insetEnabled) {
        final String assetPath = levelAssetPath(levelInt);
        final Bitmap bitmap = decodeAsset(context, assetPath);
        return new LiveLevelDrawable(context.getResources(), bitmap, levelInt, insetEnabled);
    }

    public static LiveLevelDrawable createLevelDrawableInsetCopy(Context context, int levelInt, boolean insetEnabled) {
        final String assetPath = levelAssetPath(levelInt);
        final Bitmap bitmap = decodeAsset(context, assetPath);
        return new LiveLevelDrawable(context.getResources(), bitmap, levelInt, insetEnabled);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (insetEnabled) {
            // The top edge stays and the other three move inward. At density 3, 2 dp is 6 px, so
            // bounds (0,0,60,30) become (6,0,54,24).
            super.setBounds(left + dpToPx(insetDp), top, right - dpToPx(insetDp), bottom - dpToPx(insetDp));
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public String toString() {
        return "LevelDrawable{" +
                "levelInt=" + level +
                '}';
    }

    /**
     * Always enables the inset; it gives the same result as createLevelDrawableInset called with
     * true.
     */
    public static LiveLevelDrawable createLevelDrawable(Context context, int levelInt) {
        final String assetPath = levelAssetPath(levelInt);
        final Bitmap bitmap = decodeAsset(context, assetPath);
        return new LiveLevelDrawable(context.getResources(), bitmap, levelInt, true);
    }

    /**
     * Returns the opened stream, or null when the asset can't be opened; the caller owns the
     * returned stream.
     */
    public static InputStream openAsset(Context context, String assetPath) {
        final AssetManager am = context.getAssets();
        try {
            return am.open(assetPath);
        } catch (IOException e) {
            // pass
        }
        return null;
    }

    public static BitmapDrawable createHidingDrawable(Context context) {
        Bitmap mHideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.biz_widget_ic_tag_hiding);
        BitmapDrawable mHideDrawable = new BitmapDrawable(context.getResources(), mHideBitmap);
        return mHideDrawable;
    }

    public int getLevelInt() {
        return level;
    }

    /**
     * Returns null when the asset can't be opened. BitmapFactory also returns null for data it
     * can't decode, and the factories pass either result straight to the constructor.
     */
    public static Bitmap decodeAsset(Context context, String assetPath) {
        final AssetManager am = context.getAssets();
        try {
            return BitmapFactory.decodeStream(am.open(assetPath));
        } catch (IOException e) {
            // pass
        }
        return null;
    }

    @Override
    public void setBounds(Rect bounds) {
        // Drawable.setBounds(Rect) forwards to the four-int overload, so the inset above still
        // applies.
        super.setBounds(bounds);
    }

    public int dpToPx(int dp){
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 2 dp at
        // density 2.75 is 5.5 + 0.5 = 6 px.
        return (int) ((dp * density) + 0.5f);
    }

    private static String levelAssetPath(int levelInt) {
        // Bands of sixteen with inclusive upper ends: level 16 uses the first file, 17 the second,
        // and 40 the 33 to 48 file. Zero and negative levels also fall in the first band.
        if (levelInt <= 16) {
            return "livelevel/level_1_16.png";
        } else if (levelInt <= 32) {
            return "livelevel/level_17_32.png";
        } else if (levelInt <= 48) {
            return "livelevel/level_33_48.png";
        } else if (levelInt <= 64) {
            return "livelevel/level_49_64.png";
        } else if (levelInt <= 80) {
            return "livelevel/level_65_80.png";
        } else if (levelInt <= 96) {
            return "livelevel/level_81_96.png";
        } else if (levelInt <= 112) {
            return "livelevel/level_97_112.png";
        } else if (levelInt <= 128) {
            return "livelevel/level_113_128.png";
        } else if (levelInt <= 144) {
            return "livelevel/level_129_144.png";
        } else if (levelInt <= 160) {
            return "livelevel/level_145_160.png";
        } else if (levelInt <= 176) {
            return "livelevel/level_161_176.png";
        } else if (levelInt <= 192) {
            return "livelevel/level_177_192.png";
        } else if (levelInt <= 208) {
            return "livelevel/level_193_208.png";
        } else if (levelInt <= 224) {
            return "livelevel/level_209_224.png";
        } else if (levelInt <= 240) {
            return "livelevel/level_225_240.png";
        } else if (levelInt <= 256) {
            return "livelevel/level_241_256.png";
        } else {
            return "";
        }
    }
}
