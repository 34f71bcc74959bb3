/*
 * Bridges a native video filter library to Java. Each public draw and setter method passes its
 * arguments straight to a matching private native method and returns that method's status
 * unchanged. The constructor registers a weak reference to this object with the native side. Init
 * rebuilds the native filter for a display size, and release tears it down together with the one
 * GL texture the class owns. doSenseBeauty is the only method with real Java logic: it keeps that
 * texture sized to the incoming frame, lets the frame's optional beauty drawer render into it,
 * then hands the chosen texture to BeautyDrawFrame.
 */
package com.live.stream;

import android.opengl.GLES20;

import com.live.stream.control.BeautyWrapper;
import com.live.stream.control.VideoCache;
import com.live.stream.utils.Logs;
import com.live.zego.ve_gl.GlUtil;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;

import java.lang.ref.WeakReference;

public class GLThreadFilter
{
    /**
     * One-slot texture id array owned by this class. It is null until doSenseBeauty first runs and
     * null again after release or a resize, and that null is what makes createInternalTextures
     * allocate.
     */
    private int[] mBeautifyTextureId = null;
    /**
     * Size the internal texture was last created with. doSenseBeauty compares it with each
     * incoming frame, so a change in either dimension rebuilds the texture.
     */
    private int mBeautyTextureWidth = 0;
    private int mBeautyTextureHeight = 0;
    private int mDisplayWidth;
    private int mDisplayHeight;


    public GLThreadFilter()
    {
        // Holding only a weak reference means the native side's handle does not by itself keep
        // this Java object reachable.
        native_setup(new WeakReference<>(this));
    }
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Frees native state when the collector reclaims the object. The internal GL texture is
        // not deleted here, so release must be called on a thread with the GL context current to
        // free it.
        native_finalize();
    }
    public int Init(int displayWidth, int displayHeight)
    {
        mDisplayWidth = displayWidth;
        mDisplayHeight = displayHeight;
        // The display size is stored before the native rebuild, and the native status is returned
        // as is.
        return native_filterReinit(mDisplayWidth, mDisplayHeight);
    }

    public void release()
    {
        // The native filter is released first, then the internal texture is deleted and its id
        // array set back to null.
        native_filterRelease();
        deleteInternalTextures();
    }

    public void closeAnchorSticker()
    {
        native_closeAnchorSticker();
    }

    public void setAnchorStickerData(int[] data, int width, int height, int frame_id, int last_frame_id, int mirror, int horrizontal)
    {
        native_setAnchorStickerData(data, width, height, frame_id, last_frame_id, mirror, horrizontal);
    }

    public int DrawFrame(int texture_id, int frame_id, int last_frame_id, int mirror, int horrizontal, boolean reverse, boolean flip)
    {
        return native_filterDrawFrame(texture_id, frame_id, last_frame_id, mirror, horrizontal, reverse, flip);
    }

    public int YuvDrawFrame(byte[] yuv, int width, int height)
    {
        return native_filterYuvDrawFrame(yuv, width, height);
    }

    public int OesDrawFrame(final int texture_id, float[] matrix, int frame_id, int last_frame_id, int mirror, int horrizontal, byte[] yuv, boolean reverse)
    {
        return native_filterOesDrawFrame(texture_id, matrix, frame_id, last_frame_id, mirror, horrizontal, yuv, reverse);
    }

    public int BeautyDrawFrame(int texture_id, int frame_id, int last_frame_id, int mirror, int horrizontal)
    {
        return native_filterBeauty(texture_id, frame_id, last_frame_id, mirror, horrizontal);
    }

    public void setFilterReddenDegree(float degree)
    {
        native_setFilterReddenDegree(degree);
    }

    public void setFilterStrength(float level)
    {
        native_setFilterStrength(level);
    }
    public void setFaceBigEye(float bigeye) {
        native_setFaceBigEye(bigeye);
    }

    public void setFilterWhitenDegree(float degree) {
        native_setFilterWhitenDegree(degree);
    }

    public void setFilterIntensity(float intensity) {
        native_setFilterIntensity(intensity);
    }

    public void setFaceSlim(float faceSlim) {
        native_setFaceSlim(faceSlim);
    }
    public void setFaceSmall(float faceSmall) {
        native_setFaceSmall(faceSmall);
    }


    /**
     * Arrays shorter than 18 entries are ignored entirely. Otherwise index 0 sets whiten, 1
     * redden, 2 strength, 4 slim, 5 big-eye and 6 small-face. Other indices are not read, and
     * filter intensity is not set by this path.
     */
    public void setBeautyParam(float[] smBeautyParams) {
        if (smBeautyParams.length >= 18) {
            setFilterReddenDegree(smBeautyParams[1]);
            setFilterStrength(smBeautyParams[2]);
            setFilterWhitenDegree(smBeautyParams[0]);
            setFaceBigEye(smBeautyParams[5]);
            setFaceSlim(smBeautyParams[4]);
            setFaceSmall(smBeautyParams[6]);
        }
    }

    public int processTexture(int textureId,
                              int textureWidth,
                              int textureHeight,
                              STMobile106[] arrayFaces,
                              int output_texture,
                              STMobile106[] arrayFacesOutput) {
        return native_processTexture(textureId, textureWidth, textureHeight, arrayFaces, output_texture, arrayFacesOutput);
    }

    public int DrawLocalPreview(int texture_id, int in_width, int in_height, boolean is_mirror) {
        return native_DrawLocalPreview(texture_id, in_width, in_height, is_mirror);
    }

    public int DrawEncoderLocal(int dst_id, int width, int height, int texture_id, int in_width, int in_height, int color_format, boolean is_mirror) {
        return native_DrawEncoderLocal(dst_id, width, height, texture_id, in_width, in_height, color_format, is_mirror);
    }

    public int DrawEncoderRemote(int dst_id, int width, int height, int texture_id, int in_width, int in_height, int color_format)
    {
        return native_DrawEncoderRemote(dst_id, width, height, texture_id, in_width, in_height, color_format);
    }

    public int DrawRemotePreview(int texture_id, int in_width, int in_height, int display_width, int display_height) {
        return native_DrawRemotePreview(texture_id, in_width, in_height, display_width, display_height);
    }
    /**
     * Returns the status of BeautyDrawFrame for whichever texture the steps below settle on. It
     * starts from the frame's own texture id.
     */
    public int doSenseBeauty(VideoCache.TextureCache textureCache, int beautyMode)
    {
        int in_texture = textureCache.textureID;

        // Example: the first 720x1280 frame finds a null array and creates a texture. Later frames
        // of that size reuse it, and a 1280x720 frame deletes it and creates a new one.
        if (mBeautifyTextureId == null || mBeautyTextureWidth != textureCache.texWidth ||
                mBeautyTextureHeight != textureCache.texHeight) {
            mBeautyTextureWidth = textureCache.texWidth;
            mBeautyTextureHeight = textureCache.texHeight;
            // Delete must come first, because createInternalTextures does nothing while the array
            // is non-null.
            deleteInternalTextures();
            createInternalTextures();
        }

        // The value -1 stands for "no drawer ran", so the original texture is kept when the frame
        // has no qmBeautyDrawer.
        int result = -1;
        STMobile106[] arrayFaces;
        // Face data is passed only when a human was detected and an action object is present;
        // otherwise the drawer gets null.
        if (textureCache.humanDetected)
        {
            STHumanAction humanAction  = textureCache.action;
            arrayFaces  = humanAction != null ? humanAction.getMobileFaces() : null;
        }
        else
        {
            arrayFaces = null;
        }
        if (textureCache.qmBeautyDrawer != null) {
            // The internal texture is offered as the output target. A positive return value is
            // taken as the texture id to draw next.
            result = textureCache.qmBeautyDrawer.processTexture(textureCache.textureID, textureCache.texWidth, textureCache.texHeight, arrayFaces, mBeautifyTextureId[0], null);
            if (result > 0)
                in_texture = result;
        }

        // A zero result falls back to the internal output texture. A negative result leaves the
        // frame's original texture in place.
        if (result == 0) {
            Logs.i(TAG, "error result = 0");
            in_texture = mBeautifyTextureId[0];
        }
        // The texture width and height fill BeautyDrawFrame's frame_id and last_frame_id slots,
        // BEAUTY_TYPE_QMTV fills mirror, and beautyMode fills horrizontal.
        return BeautyDrawFrame(in_texture, textureCache.texWidth, textureCache.texHeight, BeautyWrapper.BEAUTY_TYPE_QMTV, beautyMode);
    }
    private native void native_setup(Object weak_this);
    private native void native_finalize();
    private native int native_filterReinit(int width, int height);
    private native int native_filterRelease();
    private native int native_processTexture(int textureId, int textureWidth, int textureHeight, STMobile106[] arrayFcescs_in, int output_texture, STMobile106[] arrayFcescs_out);
    private native int native_filterBeauty(int texture_id, int frame_id, int vFrame, int horrizontal, int beauty_type);
    private native int native_DrawLocalPreview(int texture_id, int in_width, int in_height, boolean is_mirror);
    private native int native_filterDrawFrame(int texture_id, int frame_id, int last_frame_id, int vertical, int horrizontal, boolean encoder, boolean surface);
    private native int native_filterOesDrawFrame(int texture_id, float[] texMatrix, int mFrame, int mLastFrame, int vertical, int horrizontal, byte[] yuv, boolean reverse);
    private native int native_filterYuvDrawFrame(byte[] yuv, int mFrameRotation, int vertical);
    private native void native_setAnchorStickerData(int[] data, int len, int mFrameRotation, int vertical, int mAngle, int face_angle, int ver);
    private native void native_closeAnchorSticker();
    private native int native_DrawEncoderLocal(int dst_id, int width, int height, int texture_id, int in_width, int in_height, int color_format, boolean is_mirror);
    private native int native_DrawEncoderRemote(int dst_id, int width, int height, int texture_id, int in_width, int in_height, int color_format);
    private native int native_DrawRemotePreview(int texture_id, int in_width, int in_height, int display_width, int display_height);
    private native void native_setFilterReddenDegree(float degree);
    private native void native_setFilterStrength(float level);
    private native void native_setFaceBigEye(float bigeye);
    private native void native_setFilterWhitenDegree(float degree);
    private native void native_setFilterIntensity(float intensity);
    private native void native_setFaceSlim(float faceShape);
    private native void native_setFaceSmall(float faceSmall);
    private static final String TAG = "GLThreadFilter";
    /**
     * No Java method in this class reads or writes this field.
     */
    private long nativeFiltersInJava;
    /**
     * Public filter ids 0 to 5. None of them is referenced inside this class.
     */
    public static final int QM_FILTER_PUREFRESH = 0;
    public static final int QM_FILTER_BABYPINK = 1;
    public static final int QM_FILTER_HOTWIND = 2;
    public static final int QM_FILTER_OL = 3;
    public static final int QM_FILTER_ELEGANT = 4;
    public static final int QM_FILTER_PEACH = 5;

    private void createInternalTextures() {
        // Allocates a single 2D texture at the stored beauty size, only when no texture is
        // currently held.
        if (mBeautifyTextureId == null) {
            mBeautifyTextureId = new int[1];
            GlUtil.initEffectTexture(mBeautyTextureWidth, mBeautyTextureHeight, mBeautifyTextureId, GLES20.GL_TEXTURE_2D);
        }

    }

    private void deleteInternalTextures() {
        if (mBeautifyTextureId != null) {
            // Deletes on the current GL context, then nulls the array so a repeated call is a
            // no-op.
            GLES20.glDeleteTextures(1, mBeautifyTextureId, 0);
            mBeautifyTextureId = null;
        }
    }

    static {
        // Runs when the class is initialised, so the native methods, including native_setup in the
        // constructor, can bind before first use.
        System.loadLibrary("stream");
    }
}
