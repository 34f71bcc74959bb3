/*
 * Runs a per-frame GL effect chain on a camera texture: SenseTime beautification, then an optional
 * beauty pass from the frame's own drawer, then an optional sticker overlay. Each step replaces
 * the working texture only when it succeeds. doSenseBeauty (re)creates the native beautify and
 * sticker instances and their output textures on first use and whenever the frame size changes,
 * via release, initBeauty and initSticker. Beauty strengths live in mBeautifyParams, matched by
 * index to the type codes in beautyTypes. All texture work calls GLES20, so these methods belong
 * on the thread holding the GL context.
 */
package com.live.sensetime.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.live.stream.control.BeautyWrapper;
import com.live.stream.control.VideoCache;
import com.live.stream.utils.Logs;
import com.live.zego.ve_gl.GlUtil;
import com.sensetime.stmobile.STBeautifyNative;
import com.sensetime.stmobile.STMobileStickerNative;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STStickerInputParams;

public class SenseMeManager {
    private static final String TAG = "SenseMeManager";
    private STBeautifyNative mStBeautifyNative = null;
    /**
     * Eighteen type codes, where index i pairs with mBeautifyParams[i], so both arrays must keep
     * the same length and order.
     */
    public static int[] beautyTypes = new int[]{4, 1, 3, 10, 6, 5, 7, 11, 26, 22, 20, 23, 24, 27, 29, 31, 32, 34};
    /**
     * Receives the action output of the beautify step and is reused for every frame.
     */
    private STHumanAction mHumanActionBeautyOutput = new STHumanAction();
    private STMobileStickerNative mStStickerNative = null;
    private String mCurrentSticker = null;
    private boolean mStickerEnable = false;
    private Context mContext;

    public SenseMeManager(Context context) {
        this.mBeautifyTextureId = null;
        this.mStickerTextureId = null;
        this.mBeautyTextureWidth = 0;
        this.mBeautyTextureHeight = 0;
        this.mBeautifyParams = new float[18];
        // The sticker callback ignores every render status it receives.
        this.arCallBack = new STMobileStickerNative.ItemCallback() {
            @Override
            public void processTextureCallback(String str, STMobileStickerNative.RenderStatus renderStatus) {
            }
        };
        this.mContext = context;
        // Only the first six strengths default to nonzero values; the other twelve start at 0.
        float[] defaults = {0.36f, 0.74f, 0.3f, 0.88f, 0.77f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        for (int i = 0; i < defaults.length; i++) {
            float value = defaults[i];
            this.mBeautifyParams[i] = value;
        }
    }

    /**
     * Declared after the constructor but without initialisers, so the values assigned in the
     * constructor are the ones they hold.
     */
    private int[] mBeautifyTextureId;
    private int[] mStickerTextureId;

    private int mBeautyTextureWidth;
    private int mBeautyTextureHeight;
    private float[] mBeautifyParams;
    STMobileStickerNative.ItemCallback arCallBack;

    /**
     * Creates the beautify output texture at the stored size and does nothing if one exists, so
     * release must run first for a new size to take effect.
     */
    private void createInternalTextures() {
        if (mBeautifyTextureId == null) {
            mBeautifyTextureId = new int[1];
            GlUtil.initEffectTexture(mBeautyTextureWidth, mBeautyTextureHeight, mBeautifyTextureId, GLES20.GL_TEXTURE_2D);
        }
    }

    private void createStickerTextures() {
        if (mStickerTextureId == null) {
            mStickerTextureId = new int[1];
            GlUtil.initEffectTexture(mBeautyTextureWidth, mBeautyTextureHeight, mStickerTextureId, GLES20.GL_TEXTURE_2D);
        }
    }


    /**
     * Nulls the id after deleting it, so the create methods build a fresh texture next time.
     */
    private void deleteInternalTextures() {
        if (mBeautifyTextureId != null) {
            GLES20.glDeleteTextures(1, mBeautifyTextureId, 0);
            mBeautifyTextureId = null;
        }
    }

    private void deleteStickerTextures() {
        if (mStickerTextureId != null) {
            GLES20.glDeleteTextures(1, mStickerTextureId, 0);
            mStickerTextureId = null;
        }
    }

    /**
     * Creates the native beautify instance and, only when createInstance returns 0, applies every
     * stored strength. The output texture is created in either case.
     */
    private void initBeauty() {
        if (mStBeautifyNative == null) {
            mStBeautifyNative = new STBeautifyNative();
        }
        int ret = mStBeautifyNative.createInstance();
        if (ret != 0) {
            Logs.i(TAG, "STBeautifyNative.createInstance  result = " + ret);
        } else {
            for (int i = 0; i < mBeautifyParams.length; i++) {
                mStBeautifyNative.setParam(beautyTypes[i], mBeautifyParams[i]);
            }
            // Types 8 and 9 are forced to 0 here and in setBeautyParam, whatever the stored
            // strengths are.
            mStBeautifyNative.setParam(8, 0f);
            mStBeautifyNative.setParam(9, 0f);
        }
        createInternalTextures();
    }

    /**
     * Reapplies the remembered sticker, so a sticker chosen through openSticker before this
     * instance existed takes effect here.
     */
    private void initSticker() {
        if (mStStickerNative == null) {
            mStStickerNative = new STMobileStickerNative();
        }
        mStStickerNative.createInstance(this.mContext);
        mStStickerNative.setWaitingMaterialLoaded(true);
        mStStickerNative.changeSticker(this.mCurrentSticker);
        STMobileStickerNative.setCallback(this.arCallBack);
        createStickerTextures();
    }

    /**
     * Only clears the flag, leaving the sticker instance and its loaded sticker in place; calling
     * openSticker again with the same name re-enables it without changing stickers.
     */
    public void closeSticker() {
        Logs.d(TAG, "qs: closeSticker");
        mStickerEnable = false;
    }

    public int doSenseBeauty(VideoCache.TextureCache textureCache, int level) {
        int textureId = textureCache.textureID;
        int processTexture;
        // Rebuilds on first use and on any size change. For example, going from 720x1280 to
        // 1080x1920 frees both instances and textures, then recreates them at 1080x1920.
        if (mStBeautifyNative == null || mBeautyTextureWidth != textureCache.texWidth || mBeautyTextureHeight != textureCache.texHeight) {
            this.mBeautyTextureWidth = textureCache.texWidth;
            this.mBeautyTextureHeight = textureCache.texHeight;
            release();
            initBeauty();
            initSticker();
        }
        // Clamps the drawer level to the range 0 to 5, so 7 becomes 5 and -2 becomes 0. Level 0
        // skips the drawer pass.
        if (level < 0) {
            level = 0;
        } else if (level > 5) {
            level = 5;
        }
        // Without a detected human, the beautify and sticker steps receive a null action.
        STHumanAction action = textureCache.humanDetected ? textureCache.action : null;
        if (action != null) {
            STMobile106[] mobileFaces = action.getMobileFaces();
            if (mobileFaces != null) {
                int length = mobileFaces.length;
            }
        }
        long startTime = System.currentTimeMillis();
        // On a nonzero result, the original input texture carries on to the drawer and sticker
        // steps.
        processTexture = mStBeautifyNative.processTexture(textureCache.textureID, textureCache.texWidth, textureCache.texHeight, 0, action,
                mBeautifyTextureId[0], mHumanActionBeautyOutput);
        if (VideoCache.VC_DEBUG) {
            String costMessage = "SM beauty cost time: " + (System.currentTimeMillis() - startTime);
        }
        if (processTexture == 0) {
            textureId = mBeautifyTextureId[0];
        }

        // The drawer's output replaces the working texture only when it returns a positive id.
        if (level != 0 && textureCache.qmBeautyDrawer != null) {
            int drawnTexture = textureCache.qmBeautyDrawer.BeautyDrawFrame(textureId, textureCache.texWidth, textureCache.texHeight, BeautyWrapper.BEAUTY_TYPE_SENSETIME,
                    level);
            if (drawnTexture > 0) {
                textureId = drawnTexture;
            }
        }

        if (mStickerEnable && mStStickerNative != null) {
            // The sticker output texture ids go into the input params as floats. The sticker is
            // drawn on top of whatever the beauty steps produced.
            float[] stickerTextures = null;
            if (mStickerTextureId != null) {
                stickerTextures = new float[mStickerTextureId.length];
                for (int index = 0; index < mStickerTextureId.length; index++) {
                    stickerTextures[index] = (float) mStickerTextureId[index];
                }
            }
            int stickerResult = mStStickerNative.processTexture(textureId, action, 0, 0, textureCache.texWidth, textureCache
                    .texHeight, false, new STStickerInputParams(stickerTextures, true, 0), mStickerTextureId[0]);
            // A zero result switches the output to the sticker texture; otherwise the previous
            // working texture is returned.
            if (stickerResult == 0) {
                textureId = mStickerTextureId[0];
            }
        }

        return textureId;
    }

    public STBeautifyNative getStBeautifyNative() {
        return this.mStBeautifyNative;
    }

    /**
     * Sets the flag on every call but forwards the name to the native instance only when it
     * differs from the current one. With no instance yet, initSticker applies it later.
     */
    public void openSticker(String sticker) {
        this.mStickerEnable = true;
        if (this.mCurrentSticker == null || !this.mCurrentSticker.equals(sticker)) {
            Logs.d(TAG, "qs: openSticker:" + sticker);
            this.mCurrentSticker = sticker;
            if (this.mStStickerNative != null) {
                this.mStStickerNative.changeSticker(this.mCurrentSticker);
            }
        }
    }

    /**
     * Frees both native instances and both textures, leaving nulls so the next doSenseBeauty
     * rebuilds everything.
     */
    public void release() {
        if (this.mStBeautifyNative != null) {
            this.mStBeautifyNative.destroyBeautify();
            this.mStBeautifyNative = null;
        }
        if (this.mStStickerNative != null) {
            this.mStStickerNative.destroyInstance();
            this.mStStickerNative = null;
        }
        deleteInternalTextures();
        deleteStickerTextures();
    }

    /**
     * Pushes only the strengths that changed, and only if an instance exists; otherwise the stored
     * values are applied at the next initBeauty. params longer than 18 makes the indexing throw,
     * while a shorter array leaves the remaining strengths unchanged.
     */
    public void setBeautyParam(float[] params) {
        for (int i = 0; i < params.length; i++) {
            if (mBeautifyParams[i] != params[i]) {
                if (this.mStBeautifyNative != null) {
                    this.mStBeautifyNative.setParam(beautyTypes[i], params[i]);
                }
                mBeautifyParams[i] = params[i];
            }
        }
        if (this.mStBeautifyNative != null) {
            this.mStBeautifyNative.setParam(8, 0f);
            this.mStBeautifyNative.setParam(9, 0f);
        }
    }
}
