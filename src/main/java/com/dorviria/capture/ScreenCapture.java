/*
 * Reads the current OpenGL framebuffer into an ARGB_8888 Bitmap and saves it as a PNG.
 * captureBitmap does the read and saveBitmap flips the image upright and writes it to the path;
 * captureAndSave and captureAndSaveAsync chain the two. shotScreen repeats the read only to time
 * it. Every glReadPixels call needs a current GL context on the calling thread.
 */
package com.dorviria.capture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.dorviria.log.Logger;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenCapture {

    public interface SaveCallback {
        void onSaved(String path);
    }

    /**
     * Width and height should match the bitmap's size, since that region is copied out.
     * IOExceptions are logged, not thrown, so callers get no failure signal.
     */
    private static void saveBitmap(Bitmap bitmap, String path, int width, int height) {
        // glReadPixels delivers rows bottom-up, so flip the image vertically
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, -1.0f);
        matrix.postRotate(0.0f);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bitmap.recycle();
        } catch (IOException e) {
            Logger.printError(e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Logger.printError(e);
                }
            }
        }
    }

    public static void captureAndSave(String path, int width, int height) {
        Bitmap bitmap = captureBitmap(width, height);
        saveBitmap(bitmap, path, width, height);
    }

    public static void captureAndSaveAsync(final String path, final int width, final int height,
                                           final SaveCallback callback) {
        // The read stays on the calling thread because it needs that thread's GL context; only
        // compression and file writing move to the new thread.
        final Bitmap bitmap = captureBitmap(width, height);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBitmap(bitmap, path, width, height);
                // Runs on the worker thread, and also after saveBitmap has only logged an
                // IOException, so it does not prove the file exists.
                if (callback != null) {
                    callback.onSaved(path);
                }
            }
        }).start();
    }

    public static void shotScreen(int width, int height) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        ((Buffer) buffer).position(0);//设置要读取的起始位置，一般读前把pos设置在头部
        long ltime = System.currentTimeMillis();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        Logger.log("shotScreen time--" + (System.currentTimeMillis() - ltime));
    }

    public static Bitmap captureBitmap(int width, int height) {
        // Four bytes per RGBA pixel, e.g. 1080 x 1920 needs 8,294,400 bytes; the int product
        // overflows for very large sizes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        ((Buffer) buffer).position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }
}
