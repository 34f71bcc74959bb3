/*
 * Decodes image files into bitmaps and keeps a static pool of soft-referenced mutable bitmaps
 * whose memory later decodes can reuse. decodeFile reads the whole file into memory. When reuse is
 * on, it first decodes only the bounds, then asks configureReuse for a pooled bitmap that canReuse
 * accepts, decodes into that bitmap, and offers the result back through addToPool. All callers
 * share the pool, and a bitmap taken for reuse is removed from it.
 */
package com.cydezo.lib.widget.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class BitmapDecoder {
    private static Set<SoftReference<Bitmap>> reusableBitmaps;
    private static boolean reuseEnabled = true;

    static {
        // The pool exists only from API 11, the level where decode options can take an existing
        // bitmap, so every pool method checks for null.
        if (Build.VERSION.SDK_INT >= 11) {
            reusableBitmaps =
                    Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        }
    }

    public static Bitmap decodeFile(String file) {
        Bitmap bitmap = null;
        BufferedSource source = null;
        try {
            // The bytes are held in memory so the same data can be decoded twice. A missing file
            // throws FileNotFoundException, which is an IOException, so the method logs it and
            // returns null.
            source = Okio.buffer(Okio.source(new FileInputStream(file)));
            byte[] data = source.readByteArray();
            //两次解压，第一次获取大小，第二次设置图片
            BitmapFactory.Options options = new BitmapFactory.Options();
            //拉伸倍数
            options.inSampleSize = 1;
            if (reuseEnabled) {
                // The bounds pass fills outWidth and outHeight without allocating pixels, and
                // canReuse needs those values. The flag must be cleared again before the real
                // decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data
                        , 0, data.length, options);
                options.inJustDecodeBounds = false;
                configureReuse(options);
            }
            bitmap = BitmapFactory.decodeByteArray(data
                    , 0, data.length, options);
            // A failed decode yields null, which addToPool ignores.
            if (reuseEnabled) {
                addToPool(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * The loop finds the largest live pooled bitmap, and the new one is added only when it is
     * bigger, when the pool is empty or when every reference is cleared. Example: with 4 MB
     * pooled, a 2 MB result is not added and an 8 MB one is. Immutable or recycled bitmaps cannot
     * be decoded into, so they never enter the pool.
     */
    private static void addToPool(Bitmap bitmap) {
        if (bitmap == null || !bitmap.isMutable() || bitmap.isRecycled()) {
            return;
        }
        if (reusableBitmaps == null) {
            return;
        }
        if (reusableBitmaps.isEmpty()) {
            reusableBitmaps.add(new SoftReference<Bitmap>(bitmap));
        } else {
            Bitmap used = null;
            for (SoftReference<Bitmap> item : reusableBitmaps) {
                if (used == null) {
                    used = item.get();
                } else {
                    Bitmap temp = item.get();
                    if (temp == null) {
                        continue;
                    }
                    int currentSize = getBitmapSize(temp);
                    int usedSize = getBitmapSize(used);
                    if (currentSize > usedSize) {
                        used = temp;
                    }
                }
            }
            if (used == null) {
                reusableBitmaps.add(new SoftReference<Bitmap>(bitmap));
            } else {
                int currentSize = getBitmapSize(bitmap);
                int usedSize = getBitmapSize(used);
                if (currentSize > usedSize) {
                    reusableBitmaps.add(new SoftReference<Bitmap>(bitmap));
                }
            }
        }
    }

    /**
     * Iteration holds the set's own lock, as a synchronized set requires. Cleared or immutable
     * entries are dropped along the way. The first accepted bitmap is removed before it is
     * returned, so two decodes cannot share it; the method returns null when none fits.
     */
    private static Bitmap findReusableBitmap(BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (reusableBitmaps == null || reusableBitmaps.isEmpty()) {
            return bitmap;
        }
        synchronized (reusableBitmaps) {
            final Iterator<SoftReference<Bitmap>> iterator
                    = reusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap item = iterator.next().get();
                if (item == null || !item.isMutable()) {
                    iterator.remove();
                    continue;
                }
                if (canReuse(item, options)) {
                    bitmap = item;
                    iterator.remove();
                    break;
                }
            }
        }
        return bitmap;
    }

    private static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else {
            return bitmap.getByteCount();
        }
    }

    private static void configureReuse(BitmapFactory.Options options) {
        // This is set even when nothing is found, so every bitmap decoded with reuse on is mutable
        // and can enter the pool.
        options.inMutable = true;
        if (reusableBitmaps == null || reusableBitmaps.isEmpty()) {
            return;
        }
        Bitmap targetBitmap = findReusableBitmap(options);
        if (targetBitmap != null) {
            options.inBitmap = targetBitmap;
        }
    }

    private static boolean canReuse(Bitmap reusableBitmap, BitmapFactory.Options options) {
        // From API 19 a candidate fits if its allocation holds the sampled size. Example: a 1000 x
        // 800 image at sample size 1 with an ARGB_8888 candidate needs 3,200,000 bytes. Earlier
        // levels need equal dimensions and a sample size of 1.
        if (Build.VERSION.SDK_INT >= 19) {
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int inSampleSize = options.inSampleSize;
            int bitmapBytes = (outWidth / inSampleSize) * (outHeight / inSampleSize) * bytesPerPixel(reusableBitmap.getConfig());
            int allocationByteCount = reusableBitmap.getAllocationByteCount();
            return bitmapBytes <= allocationByteCount;
        } else {
            return reusableBitmap.getWidth() == options.outWidth
                    && reusableBitmap.getHeight() == options.outHeight
                    && options.inSampleSize == 1;
        }
    }

    /**
     * Unlisted configs and null count as 1 byte.
     */
    private static int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }

}
