/*
 * Blends an RGBA bitmap overlay into YUV 4:2:0 frames whose chroma plane stores V/U byte pairs, V
 * first, as in NV21. useBitmap rotates and mirrors the bitmap, then precomputes per-pixel alpha,
 * RGB and limited-range YUV arrays, all indexed row-major by overlay width. The three apply
 * methods walk those arrays and write luma per pixel and one chroma pair per 2x2 block into the
 * caller's frame in place. hasOverlay gates every apply call, so useBitmap must complete first.
 * generateAnchorStickerData separately writes a bitmap and its placement to a file as a binary
 * header followed by raw pixel bytes.
 */
package com.live.stream.control;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

public class Overlayer {

    int overlayWidth = 0;
    int overlayHeight = 0;
    /**
     * Per-pixel planes built by useBitmap, each overlayWidth*overlayHeight long; the output arrays
     * are scratch space holding the chroma chosen at even columns until the block's pair is
     * written.
     */
    int[] alphaMask;
    int[] redMask;
    int[] greenMask;
    int[] blueMask;
    int[] lumaY;
    int[] chromaU;
    int[] chromaV;
    int[] outputU;
    int[] outputV;
    int[] pixels;

    /**
     * Stays false while the arrays are rebuilt, so apply calls made in that window return without
     * touching the frame.
     */
    boolean hasOverlay = false;


    /**
     * Clamps the sticker inside the srcWidth x srcHeight frame, snaps its origin to even
     * coordinates, and writes a 12-byte header of six big-endian 16-bit fields followed by R, G,
     * B, A bytes per pixel.
     */
    static void generateAnchorStickerData(Bitmap bitmap, int srcWidth, int srcHeight, int dstX, int dstY) {
        int[] pixels;
        int width;
        int height;
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // Dropping an odd last row or column keeps both sizes even, so each 2x2 chroma block lies
        // wholly inside the sticker.
        width = width / 2 * 2;
        height = height / 2 * 2;

        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width,0, 0, width, height);

        // Pulls the sticker back from the right and bottom edges; a sticker larger than the frame
        // ends up with a negative origin, which the next step lifts to 0.
        if (dstX + width > srcWidth) {
            dstX = srcWidth - width;
        }
        if (dstY + height > srcHeight) {
            dstY = srcHeight - height;
        }

        int top = dstY < 0 ? 0 : dstY;
        int left = dstX < 0 ? 0 : dstX;
        // make sure we have even numbers, for UV data
        left = left / 2 * 2;
        top = top / 2 * 2;

        FileOutputStream file = null;
        try {
            file = new FileOutputStream("/sdcard/anchor_sticker.data");

            //write overlay data: srcWidth(2) + srcHeight(2) + left(2) + top(2) + orignalWidth(2) + originalHeight(2) + rgba(4) * width * height
            byte[] data = new byte[12];

            // Each value keeps only its low 16 bits; for example srcWidth 1280 (0x0500) is written
            // as bytes 0x05, 0x00.
            data[0] = (byte)((srcWidth >> 8) & 0xff);
            data[1] = (byte)(srcWidth & 0xff);

            data[2] = (byte)((srcHeight >> 8) & 0xff);
            data[3] = (byte)(srcHeight & 0xff);


            data[4] = (byte)((left >> 8) & 0xff);
            data[5] = (byte)(left & 0xff);

            data[6] = (byte)((top >> 8) & 0xff);
            data[7] = (byte)(top & 0xff);


            data[8] = (byte)((width >> 8) & 0xff);
            data[9] = (byte)(width & 0xff);

            data[10] = (byte)((height >> 8) & 0xff);
            data[11] = (byte)(height & 0xff);

            file.write(data);

            for (int i = 0; i < width * height; i++) {
                // The ARGB int is reordered to R, G, B, A byte order.
                data[0] = (byte)((pixels[i] >> 16) & 0xff);
                data[1] = (byte)((pixels[i] >> 8) & 0xff);
                data[2] = (byte)(pixels[i] & 0xff);
                data[3] = (byte)((pixels[i] >> 24) & 0xff);

                file.write(data, 0, 4);
            }

            file.flush();
            file.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every overlay array from a new bitmap; a null bitmap just switches the overlay off.
     */
    void useBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            hasOverlay = false;
            return;
        }

        hasOverlay = false;
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The bitmap is rotated by -90 degrees and then mirrored horizontally, which swaps width
        // and height for a non-square bitmap.
        Matrix canvasMatrix = new Matrix();
        canvasMatrix.postRotate(-90);
        canvasMatrix.postScale(-1, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), canvasMatrix, true);

        overlayWidth = bitmap.getWidth();
        overlayHeight = bitmap.getHeight();

        // Sizes are rounded down to even, so a 101x75 result uses only its top-left 100x74 pixels.
        overlayWidth = overlayWidth / 2 * 2;
        overlayHeight = overlayHeight / 2 * 2;

        pixels = new int[overlayWidth * overlayHeight];
        bitmap.getPixels(pixels, 0, overlayWidth,0, 0, overlayWidth, overlayHeight);

        alphaMask = new int[overlayWidth * overlayHeight];
        redMask = new int[overlayWidth * overlayHeight];
        greenMask = new int[overlayWidth * overlayHeight];
        blueMask = new int[overlayWidth * overlayHeight];

        lumaY = new int[overlayWidth * overlayHeight];
        chromaU = new int[overlayWidth * overlayHeight];
        chromaV = new int[overlayWidth * overlayHeight];

        outputU = new int[overlayWidth * overlayHeight];
        outputV = new int[overlayWidth * overlayHeight];

        for (int j = 0; j < overlayHeight; j++) {
            for (int i = 0; i < overlayWidth; i++) {
                int Y, U, V;
                alphaMask[j * overlayWidth + i] = (pixels[j * overlayWidth + i] >> 24) & 0xff;
                redMask[j * overlayWidth + i] =  (pixels[j * overlayWidth + i] >> 16) & 0xff;
                greenMask[j * overlayWidth + i] = (pixels[j * overlayWidth + i] >> 8) & 0xff;
                blueMask[j * overlayWidth + i] = pixels[j * overlayWidth + i] & 0xff;

                // Integer BT.601 limited-range conversion; since + binds tighter than >>, the 128
                // is added before the shift. Pure red (255,0,0) gives Y=(16958>>8)+16=82,
                // U=(-9562>>8)+128=90, V=(28688>>8)+128=240.
                Y = (redMask[j * overlayWidth + i] * 66 + greenMask[j * overlayWidth + i] * 129 + blueMask[j * overlayWidth + i] * 25 + 128 >> 8) + 16;
                U = (redMask[j * overlayWidth + i] * -38 - greenMask[j * overlayWidth + i] * 74 + blueMask[j * overlayWidth + i] * 112 + 128 >> 8) + 128;
                V = (redMask[j * overlayWidth + i] * 112 - greenMask[j * overlayWidth + i] * 94 - blueMask[j * overlayWidth + i] * 18 + 128 >> 8) + 128;

                Y = Y < 16 ? 16 : Y;
                Y = Y > 0xFF ? 0xFF : Y;
                U = U < 0 ? 0 : U;
                U = U > 0xFF ? 0xFF : U;
                V = V < 0 ? 0 : V;
                V = V > 0xFF ? 0xFF : V;

                lumaY[j * overlayWidth + i] = Y;
                chromaU[j * overlayWidth + i] = U;
                chromaV[j * overlayWidth + i] = V;
            }
        }

        hasOverlay = true;
    }


    /**
     * Places the overlay with its top-left at (yuvLeft, yuvTop) and does no bounds checks, so the
     * overlay must lie inside the frame and both offsets must be even for the chroma pairs to line
     * up.
     */
    void applyOverlay(byte[] yuv, int originalWidth, int originalHeight, int yuvLeft, int yuvTop) {

        if (!hasOverlay) {
            return;
        }

        int Y, U, V;
        for (int j = 0; j < overlayHeight; j++) {
            for (int i = 0; i < overlayWidth; i++) {

                // A fully transparent pixel keeps the frame's luma, and at even columns the
                // frame's own V/U pair is copied into scratch so the block write restores it
                // unchanged.
                if (alphaMask[j * overlayWidth + i] == 0) {
                    if (i % 2 == 0) {
                        // Chroma row for frame row y is y/2 and each pair takes two bytes; for a
                        // 640-wide frame at x=10, y=5 the V byte is at 640*h + 2*640 + 10.
                        int uvOffset = originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + (yuvLeft + i) / 2 * 2;
                        outputV[j * overlayWidth + i] = yuv[uvOffset];
                        outputU[j * overlayWidth + i] = yuv[uvOffset + 1];
                    }
                } else if (alphaMask[j * overlayWidth + i] == 255) {
                    yuv[(yuvTop + j) * originalWidth + (yuvLeft + i)] = (byte)lumaY[j * overlayWidth + i];
                    if (i % 2 == 0) {
                        outputV[j * overlayWidth + i] = chromaV[j * overlayWidth + i];
                        outputU[j * overlayWidth + i] = chromaU[j * overlayWidth + i];
                    }
                } else {
                    Y = yuv[(yuvTop + j) * originalWidth + (yuvLeft + i)] & 0xFF;

                    // Blends old and overlay luma by alpha; multiplying by 0x101 and shifting by
                    // 16 approximates division by 255. With old 0, overlay 255 and alpha 128:
                    // (32640+128)*257>>16 = 128.
                    Y = (Y * (0xff - alphaMask[j * overlayWidth + i]) + lumaY[j * overlayWidth + i] * alphaMask[j * overlayWidth + i] + 0x80) * 0x101 >> 16;

                    Y = Y < 16 ? 16 : Y;
                    Y = Y > 255 ? 255 : Y;

                    yuv[(yuvTop + j) * originalWidth + (yuvLeft + i)] = (byte)Y;

                    if (i % 2 == 0) {
                        V = yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + (yuvLeft + i) / 2 * 2] & 0xFF;
                        U = yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + (yuvLeft + i) / 2 * 2 + 1] & 0xFF;

                        U = (U * (0xff - alphaMask[j * overlayWidth + i]) + chromaU[j * overlayWidth + i] * alphaMask[j * overlayWidth + i] + 0x80) * 0x101 >> 16;
                        V = (V * (0xff - alphaMask[j * overlayWidth + i]) + chromaV[j * overlayWidth + i] * alphaMask[j * overlayWidth + i] + 0x80) * 0x101 >> 16;

                        U = U < 0 ? 0 : U;
                        V = V < 0 ? 0 : V;
                        U = U > 255 ? 255 : U;
                        V = V > 255 ? 255 : V;

                        outputV[j * overlayWidth + i] = V;
                        outputU[j * overlayWidth + i] = U;
                    }
                }

                // At the bottom-right pixel of each 2x2 block, the block's chroma pair is written
                // once: V from the top-left sample and U from the bottom-left sample.
                if (j % 2 == 1 && i % 2 == 1) {
                    yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + yuvLeft + i - 1] = (byte)outputV[(j - 1) * overlayWidth + i - 1];
                    yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + yuvLeft + i] = (byte)outputU[(j) * overlayWidth + i - 1];
                }
            }
        }
    }

    /**
     * Takes top before left, unlike the other two apply methods, and measures placement from the
     * frame's bottom-right corner, clamping the overlay inside the frame and skipping any pixel
     * that still falls outside it.
     */
    void applyOverlayOptimized(byte[] yuv, int originalWidth, int originalHeight, int yuvTop, int yuvLeft) {

        if (!hasOverlay) {
            return;
        }

        int Y, U, V;

        // A request running past the frame's far edge is pulled back so the overlay just fits,
        // before any mirroring.
        if (yuvTop + overlayHeight > originalHeight) {
            yuvTop = originalHeight - overlayHeight;
        }
        if (yuvLeft + overlayWidth > originalWidth) {
            yuvLeft = originalWidth - overlayWidth;
        }

        int top = yuvTop < 0 ? 0 : yuvTop;
        int left = yuvLeft < 0 ? 0 : yuvLeft;
        // make sure we have even numbers, for UV data
        left = left / 2 * 2;
        top = top / 2 * 2;

        int yuvOffset = originalWidth * originalHeight;
        int index = 0;
        // Example: 640x480 frame, 100x60 overlay, yuvTop 10, yuvLeft 600. Left is clamped to 540,
        // so xPos=640-100-540=0 and yPos=480-60-10=410, putting the overlay at the frame's
        // bottom-left.
        int yPos = originalHeight - overlayHeight - top;
        int xPos = originalWidth - overlayWidth - left;
        for (int j = 0; j < overlayHeight; j++) {
            for (int i = 0; i < overlayWidth; i++) {
                // index still advances for skipped pixels so it stays aligned with the row-major
                // overlay arrays; skipped positions also get no chroma write.
                if (xPos + i < 0 || xPos + i >= originalWidth) {
                    index++;
                    continue;
                }
                if (yPos + j < 0 || yPos + j >= originalHeight) {
                    index++;
                    continue;
                }
                if (alphaMask[index] == 0) {
                    if (i % 2 == 0) {
                        int uvOffset = yuvOffset + (yPos + j) / 2 * originalWidth + (xPos + i) / 2 * 2;
                        outputV[index] = yuv[uvOffset];
                        outputU[index] = yuv[uvOffset + 1];
                    }
                } else if (alphaMask[index] == 255) {
                    yuv[(yPos + j) * originalWidth + (xPos + i)] = (byte)lumaY[index];
                    if (i % 2 == 0) {
                        outputV[index] = chromaV[index];
                        outputU[index] = chromaU[index];
                    }
                } else {

                    Y = yuv[(yPos + j) * originalWidth + (xPos + i)] & 0xFF;

                    Y = (Y * (0xff - alphaMask[index]) + lumaY[index] * alphaMask[index] + 0x80) * 0x101 >> 16;

                    Y = Y < 16 ? 16 : Y;
                    Y = Y > 255 ? 255 : Y;

                    yuv[(yPos + j) * originalWidth + (xPos + i)] = (byte)Y;

                    if (i % 2 == 0) {
                        V = yuv[yuvOffset + (yPos + j) / 2 * originalWidth + (xPos + i) / 2 * 2] & 0xFF;
                        U = yuv[yuvOffset + (yPos + j) / 2 * originalWidth + (xPos + i) / 2 * 2 + 1] & 0xFF;

                        U = (U * (0xff - alphaMask[index]) + chromaU[index] * alphaMask[index] + 0x80) * 0x101 >> 16;
                        V = (V * (0xff - alphaMask[index]) + chromaV[index] * alphaMask[index] + 0x80) * 0x101 >> 16;

                        U = U < 0 ? 0 : U;
                        V = V < 0 ? 0 : V;
                        U = U > 255 ? 255 : U;
                        V = V > 255 ? 255 : V;

                        outputV[index] = V;
                        outputU[index] = U;
                    }
                }

                // The destination column xPos+i-1 starts a V/U pair only if xPos is even, which
                // holds when originalWidth is even because overlayWidth and left are both even.
                if (j % 2 == 1 && i % 2 == 1) {
                    yuv[yuvOffset + (yPos + j) / 2 * originalWidth + xPos + i - 1] = (byte)outputV[(j - 1) * overlayWidth + i - 1];
                    yuv[yuvOffset + (yPos + j) / 2 * originalWidth + xPos + i] = (byte)outputU[(j) * overlayWidth + i - 1];
                }
                index++;
            }
        }
    }

    /**
     * Same placement rules as applyOverlay, but partly transparent pixels are blended in RGB: the
     * frame pixel is converted to RGB, mixed with the overlay colour, and converted back to YUV.
     */
    void applyOverlayUseRgbBlend(byte[] yuv, int originalWidth, int originalHeight, int yuvLeft, int yuvTop) {
        if (!hasOverlay) {
            return;
        }

        int Y, U, V;
        for (int j = 0; j < overlayHeight; j++) {
            for (int i = 0; i < overlayWidth; i++) {

                if (alphaMask[j * overlayWidth + i] == 0) {
                    if (i % 2 == 0) {
                        int uvOffset = originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + (yuvLeft + i) / 2 * 2;
                        outputV[j * overlayWidth + i] = yuv[uvOffset];
                        outputU[j * overlayWidth + i] = yuv[uvOffset + 1];
                    }
                } else if (alphaMask[j * overlayWidth + i] == 255) {
                    yuv[(yuvTop + j) * originalWidth + (yuvLeft + i)] = (byte)lumaY[j * overlayWidth + i];
                    if (i % 2 == 0) {
                        outputV[j * overlayWidth + i] = chromaV[j * overlayWidth + i];
                        outputU[j * overlayWidth + i] = chromaU[j * overlayWidth + i];
                    }
                } else {
                    Y = yuv[(yuvTop + j) * originalWidth + (yuvLeft + i)] & 0xFF;

                    V = yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + (yuvLeft + i) / 2 * 2] & 0xFF;
                    U = yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + (yuvLeft + i) / 2 * 2 + 1] & 0xFF;

                    int R, B, G;
                    // Inverse BT.601 limited-range conversion; the frame's V/U come from this
                    // pixel's chroma pair, which is shared by its 2x2 block.
                    R = (((Y - 16) * 298 + (V - 128) * 409 + 128) >> 8);
                    G = (((Y - 16) * 298 - (U - 128) * 100 - (V - 128) * 208 + 128) >> 8);
                    B = (((Y - 16) * 298 + (U - 128) * 517 + 128) >> 8);

                    R = R < 0 ? 0 : R;
                    G = G < 0 ? 0 : G;
                    B = B < 0 ? 0 : B;

                    R = R > 255 ? 255 : R;
                    G = G > 255 ? 255 : G;
                    B = B > 255 ? 255 : B;

                    // Same divide-by-255 approximation as the luma blend, applied to each colour
                    // channel.
                    R = (R * (0xff - alphaMask[j * overlayWidth + i]) + redMask[j * overlayWidth + i] * alphaMask[j * overlayWidth + i] + 0x80) * 0x101 >> 16;
                    G = (G * (0xff - alphaMask[j * overlayWidth + i]) + greenMask[j * overlayWidth + i] * alphaMask[j * overlayWidth + i] + 0x80) * 0x101 >> 16;
                    B = (B * (0xff - alphaMask[j * overlayWidth + i]) + blueMask[j * overlayWidth + i] * alphaMask[j * overlayWidth + i] + 0x80) * 0x101 >> 16;

                    R = R < 0 ? 0 : R;
                    G = G < 0 ? 0 : G;
                    B = B < 0 ? 0 : B;

                    R = R > 255 ? 255 : R;
                    G = G > 255 ? 255 : G;
                    B = B > 255 ? 255 : B;

                    Y = (R * 66 + G * 129 + B * 25 + 128 >> 8) + 16;
                    Y = Y < 16 ? 16 : Y;
                    Y = Y > 255 ? 255 : Y;

                    yuv[(yuvTop + j) * originalWidth + (yuvLeft + i)] = (byte)Y;

                    // Chroma is recomputed only at even columns, matching the single pair that the
                    // block write stores for every two columns.
                    if (i % 2 == 0) {
                        U = (R * -38 - G * 74 + B * 112 + 128 >> 8) + 128;
                        V = (R * 112 - G * 94 - B * 18 + 128 >> 8) + 128;
                        U = U < 0 ? 0 : U;
                        V = V < 0 ? 0 : V;
                        U = U > 255 ? 255 : U;
                        V = V > 255 ? 255 : V;

                        outputV[j * overlayWidth + i] = V;
                        outputU[j * overlayWidth + i] = U;
                    }
                }

                if (j % 2 == 1 && i % 2 == 1) {
                    yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + yuvLeft + i - 1] = (byte)outputV[(j - 1) * overlayWidth + i - 1];
                    yuv[originalWidth * originalHeight + (yuvTop + j) / 2 * originalWidth + yuvLeft + i] = (byte)outputU[(j) * overlayWidth + i - 1];
                }
            }
        }
    }
}
