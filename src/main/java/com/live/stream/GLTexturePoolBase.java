/*
 * Factory and shared interface for output-texture pools. Callers pick a single reused texture or a
 * three-texture array and then use only DrawFrame, release and poolType.
 */
package com.live.stream;

import com.live.stream.utils.Logs;

public abstract class GLTexturePoolBase {
    public static int POOL_TYPE_SINGLE = 0;
    public static int POOL_TYPE_ARRAY = 1;

    public static GLTexturePoolBase create(int type, int width, int height)
    {
        Logs.i("GLTexturePoolBase", "create " + ((type == POOL_TYPE_SINGLE) ? "Single" : "Array"));
        // Only POOL_TYPE_SINGLE gives the single pool. Any other type value gives the array pool.
        return ((type == POOL_TYPE_SINGLE) ? new GLOutputTextureSingle(width, height) : new GLOutputTextureArray(width, height));
    }

    public abstract void release();
    public abstract GLOutputTexture DrawFrame(int TextureID, int Rotate, int Mode, boolean bExchangeXY, boolean bExchangeUV);
    public abstract int poolType();
}
