/*
 * Loads asset files in two ways: as raw bytes for native code, or decoded into an OpenGL 2D
 * texture. Both paths read through the static Context, so setContext must run before either call.
 * Loading the class also loads the "stream" native library.
 */
package com.live.stream.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
    private static Context mContext;

    static {
        // Runs once, when the class is first initialised; if the library cannot be loaded the
        // error propagates and the class fails to initialise.
        System.loadLibrary("stream");
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    // 根据fileName获取Bitmap对象
    private static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // Stays null when the asset cannot be opened; decodeStream also returns null for data it
        // cannot decode.
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static byte[] loadResJni(String fileName) {
        AssetManager am = mContext.getResources().getAssets();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            InputStream is = am.open(fileName);
            byte[] buffer = new byte[1024];
            int len = -1;
            // Copies in 1 KB chunks until end of stream; a 2500-byte asset takes reads of 1024,
            // 1024 and 452 bytes.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // After an IOException the bytes read so far are kept, so an asset that cannot be opened
        // yields an empty array, not null.
        byte[] result = os.toByteArray();

        String msg = "loadResJni = " + result.length;

        return result;
    }

    public static int loadTexture(String fileName) {
        //生成纹理ID
        int[] textures = new int[1];
        // Must run on a thread with a current GL context, since the texture id and the upload
        // belong to that context.
        GLES20.glGenTextures(1, textures, 0);
        if (textures[0] != 0) {
            Bitmap mBitmap = getImageFromAssetsFile(mContext, fileName);

            String msg = "load texture width = " + mBitmap.getWidth() + " height = " + mBitmap.getHeight();

            //绑定生成的纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            //设置放大和缩小时，纹理的过滤选项为：线性过滤
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            //设置（S轴、T轴）边缘环绕方式为：钳位到边缘
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            // Uploads the bitmap as mip level 0 in its own format; GL keeps its own copy, so the
            // bitmap can be recycled right after.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
            mBitmap.recycle();
        }

        // An id of 0 means generation failed, and the caller gets an exception instead of a
        // texture id.
        if (textures[0] == 0) {
            throw new RuntimeException("Error loading texture.");
        }

        // The returned texture is still bound to GL_TEXTURE_2D on this context.
        return textures[0];
    }
}
