/*
 * Abstracts a GL render target over a GLSurfaceView or TextureView: the owner drives it with
 * onFrameAvailable, onPause, onResume and release, and receives GL-thread work through
 * GLViewBaseListener.
 */
package com.live.stream.control;

import android.opengl.GLSurfaceView;
import android.view.TextureView;
import android.view.View;

import com.live.zego.ve_gl.EglBase;

/**
 * 设置外部视图的渲染基础类，凡要接收java层视图的渲染结果均需要执行此类的细化实现类，并调用
 * 其方法
 */
public abstract class GLViewBase {
    abstract public boolean isView(View view);
    abstract public void onFrameAvailable();
    abstract public void release();
    abstract public void onPause();
    abstract public void onResume();
    /**
     * GLOnDrawFrame returns whether it drew; true leads the GLSurfaceView implementation to queue
     * GLAfterDrawFrame.
     */
    public interface GLViewBaseListener {
        void GLDestroyBeforeMakeCurrent();
        void GLDestroy();
        boolean GLOnDrawFrame(EglBase.Context eglContext, int width, int height);
        void GLAfterDrawFrame(EglBase.Context eglContext, int width, int height);
        void GLSurfaceCreate(EglBase.Context eglContext, int left, int top, int width, int height);
        void GLSurfaceSizeChange(EglBase.Context eglContext, int left, int top,int width, int height);
    }
    /**
     * Returns null for any other view type, including a null view.
     */
    public static GLViewBase create(View view, GLViewBaseListener listener){
        GLViewBase viewBase = null;
        if(view instanceof GLSurfaceView){
            viewBase = new GLViewBaseGLSurface((GLSurfaceView)view,listener);
        }else if(view instanceof TextureView){
            viewBase = new GLViewBaseTexture((TextureView)view,listener);
        }
        return viewBase;
    }
}
