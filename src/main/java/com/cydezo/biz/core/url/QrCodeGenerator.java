/*
 * Builds a QR code Bitmap with ZXing. Content is UTF-8 encoded into a BitMatrix of the requested
 * size, and each module becomes an opaque black or white pixel. overlayLogo then optionally draws
 * a scaled logo over the center.
 */
package com.cydezo.biz.core.url;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeGenerator {

    public static Bitmap createQrCode(String content, int width, int height, Bitmap back) {

        try {
            // Null or empty content returns null before any encoding; an encode failure also
            // yields null.
            if (null == content || "".equals(content) || content.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();

            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        // Pixels are stored row by row, so (x, y) sits at y * width + x; with
                        // width 200, (3, 2) is index 403.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
            if (back != null) {
                bmp = overlayLogo(bmp, back);
            }
            return bmp;

        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the code bitmap is missing or zero-size, or when drawing fails. Returns
     * the code unchanged when the logo is missing or zero-size.
     */
    private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap mLogo) {

        if (qrBitmap == null) {
            return null;
        }
        if (mLogo == null) {
            return qrBitmap;
        }
        int w = qrBitmap.getWidth();
        int h = qrBitmap.getHeight();
        int logoW = mLogo.getWidth();
        int logoH = mLogo.getHeight();
        if (w == 0 || h == 0) {
            return null;
        }
        if (logoW == 0 || logoH == 0) {
            return qrBitmap;
        }

        //logo宽度为二维码宽度的2/11
        float scaleFactor = w * 2 / 11f / logoW;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The logo is placed centered in unscaled coordinates, so scaling about the center
            // keeps it centered.
            canvas.scale(scaleFactor, scaleFactor, w / 2, h / 2);
            canvas.drawBitmap(mLogo, (w - logoW) / 2, (h - logoH) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
