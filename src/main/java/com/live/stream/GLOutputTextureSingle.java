/*
 * Wraps a single output texture that is created without fences or a listener and is reused for
 * every frame. Callers must decrement it when they are done, because release waits for the count
 * to reach 0.
 */
package com.live.stream;

import com.live.zego.ve_gl.RootEglContextFactory;

public class GLOutputTextureSingle extends GLTexturePoolBase {
    private GLOutputTexture mTexture = null;

    public GLOutputTextureSingle(int width, int height)
    {
        // Passing false leaves readSyncs null and makes DrawFrame only flush. No listener is
        // needed because nothing is queued.
        mTexture = new GLOutputTexture(null, width, height, false);
    }

    public void release() {
        // Rechecks idle() at least every 10 ms until all holders have called decrement.
        while(!mTexture.idle())
        {
            try {
                synchronized (mTexture) {
                    mTexture.wait(10);
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        RootEglContextFactory.waitGPUProcessComplete();

        mTexture.release();
        mTexture = null;
    }

    public GLOutputTexture DrawFrame(int TextureID, int Rotate, int Mode, boolean bExchangeXY, boolean bExchangeUV)
    {
        mTexture.increment();
        mTexture.DrawFrame(TextureID, Rotate, Mode, bExchangeXY, bExchangeUV);
        return mTexture;
    }

    public int poolType() {
        return POOL_TYPE_SINGLE;
    }
}
