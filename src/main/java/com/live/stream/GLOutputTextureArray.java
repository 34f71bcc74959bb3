/*
 * Pools three output textures for a producer that renders faster than its consumers release
 * frames. DrawFrame takes an idle texture, raises its reference count and renders into it. When a
 * holder's decrement brings the count to 0, OnTextureIdle puts the texture back and wakes any
 * waiting thread.
 */
package com.live.stream;

import com.live.stream.utils.Logs;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GLOutputTextureArray extends GLTexturePoolBase implements GLOutputTexture.EventListener {
    private ArrayList<GLOutputTexture> mTextures = new ArrayList<GLOutputTexture>();
    private ConcurrentLinkedQueue<GLOutputTexture> mIdleTextures = new ConcurrentLinkedQueue<GLOutputTexture>();
    private Object mSignal = new Object();

    public GLOutputTextureArray(int width, int height)
    {
        // Three buffers let one frame be drawn while up to two earlier frames are still held.
        for (int i = 0; i < 3; ++i) {
            GLOutputTexture texture = new GLOutputTexture(this, width, height);
            mTextures.add(texture);
            mIdleTextures.add(texture);
        }
    }

    public void release() {
        // Waits until every texture is back in the idle queue, rechecking at least every 10 ms.
        while(mIdleTextures.size() != mTextures.size())
        {
            Logs.w("GLOutputTextureArray", "textures are busy");
            try {
                synchronized (mSignal) {
                    mSignal.wait(10);
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Pending GPU work is completed before any texture is deleted.
        RootEglContextFactory.waitGPUProcessComplete();

        for(int i = 0; i < mTextures.size(); ++i)
        {
            mTextures.get(i).release();
        }
        mTextures.clear();
        mIdleTextures.clear();
    }

    public GLOutputTexture DrawFrame(int TextureID, int Rotate, int Mode, boolean bExchangeXY, boolean bExchangeUV)
    {
        // Blocks the producer until a holder returns a texture. The 10 ms timeout makes the loop
        // recheck even if a notify is missed.
        while (mIdleTextures.isEmpty()) {

            try {
                synchronized (mSignal) {
                    mSignal.wait(10);
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        GLOutputTexture texture = mIdleTextures.poll();
        texture.increment();
        texture.DrawFrame(TextureID, Rotate, Mode, bExchangeXY, bExchangeUV);
        return texture;
    }

    public int poolType() {
        return POOL_TYPE_ARRAY;
    }

    public void OnTextureIdle(GLOutputTexture t) {
        // The contains check keeps a texture from being queued twice if it goes idle more than
        // once.
        if (!mIdleTextures.contains(t)) {
            mIdleTextures.add(t);
        }

        synchronized (mSignal) {
            mSignal.notifyAll();
        }
    }
}
