/*
 * GLSurfaceView for GLES 2 whose surface is placed on top and made translucent, so transparent
 * pixels show what lies beneath. A nested ConfigChooser asks EGL for candidate configs and keeps
 * the first one with exact 8-bit RGBA and enough depth and stencil, and ContextFactory creates the
 * GLES 2 context. The SurfaceHolder captured in surfaceCreated lets callers fetch the Surface.
 */
package com.dorviria.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

@Deprecated
public class RenderView extends GLSurfaceView {

    private SurfaceHolder surfaceHolder;//这个holder可以获取到Surface

    public RenderView(Context context) {
        super(context);
        initGL();
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGL();
    }

    /**
     * Both constructors call this; GLSurfaceView accepts the client version, context factory and
     * config chooser only before setRenderer.
     */
    public void initGL() {
        setEGLContextClientVersion(2);
        // Places this view's surface above the window, so it covers the other views in it.
        setZOrderOnTop(true);
        SurfaceHolder holder = getHolder();
        // The TRANSLUCENT format gives the surface an alpha channel, matching the 8-bit alpha
        // requested below.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setBackgroundColor(Color.TRANSPARENT);
        setEGLContextFactory(new ContextFactory());
        // Requests exact 8-bit red, green, blue and alpha, at least 16 depth bits and no stencil
        // requirement.
        setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, 16, 0));
    }

    public Surface getSurface(){
        // surfaceHolder is null until surfaceCreated has run, so call this only after that.
        return surfaceHolder.getSurface();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // Stored after super so that getSurface works from this point on.
        this.surfaceHolder = holder;
    }









    /**
     * Two-stage chooser: EGL first filters by configSpec, then findMatchingConfig applies the
     * exact sizes given to the constructor.
     */
    private static class ConfigChooser implements EGLConfigChooser {
        private static int renderableType = 4; // EGL_OPENGL_ES2_BIT
        /**
         * Asks for at least 4 bits per color channel plus the renderable bit; alpha, depth and
         * stencil are checked later in Java.
         */
        private static int[] configSpec = new int[]{
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, renderableType,
                EGL10.EGL_NONE
        };
        protected int redSize;
        protected int greenSize;
        protected int blueSize;
        protected int alphaSize;
        protected int depthSize;
        protected int stencilSize;
        /**
         * Scratch buffer shared by every getAttrib call on this chooser.
         */
        private int[] attribValue = new int[1];

        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            this.redSize = r;
            this.greenSize = g;
            this.blueSize = b;
            this.alphaSize = a;
            this.depthSize = depth;
            this.stencilSize = stencil;
        }

        private void logConfigs(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            int configCount = configs.length;
            String.format("%d configurations", new Object[]{Integer.valueOf(configCount)});

            for (int i = 0; i < configCount; ++i) {
                String.format("Configuration %d:\n", new Object[]{Integer.valueOf(i)});
                logConfig(egl, display, configs[i]);
            }

        }

        /**
         * Returns the first config in EGL's order whose depth and stencil are at least the
         * requested sizes and whose red, green, blue and alpha sizes match exactly, or null if
         * none does. With 8,8,8,8,16,0, a config of 8/8/8/8 with depth 24 and stencil 8 matches,
         * while 8/8/8/0, or any config with depth 0, does not.
         */
        public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            EGLConfig[] candidates = configs;
            int count = configs.length;

            for (int index = 0; index < count; ++index) {
                EGLConfig config = candidates[index];
                int d = getAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int s = getAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
                if (d >= this.depthSize && s >= this.stencilSize) {
                    int r = getAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                    int g = getAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int b = getAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                    int a = getAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                    if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                        return config;
                    }
                }
            }

            return null;
        }


        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            // The first call passes no array and only reads the number of matches into num_config;
            // the second call fills an array of that size.
            egl.eglChooseConfig(display, configSpec, (EGLConfig[]) null, 0, num_config);
            int numConfigs = num_config[0];
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            } else {
                EGLConfig[] configs = new EGLConfig[numConfigs];
                egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);
                // Can return null when EGL has candidates but none of them has exact 8-bit RGBA
                // and enough depth.
                return this.findMatchingConfig(egl, display, configs);
            }
        }

        private int getAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            // A failed query yields defaultValue, which callers pass as 0, so an unreadable depth
            // size counts as 0 and fails the depth test.
            return egl.eglGetConfigAttrib(display, config, attribute, this.attribValue) ? this.attribValue[0] : defaultValue;
        }

        private void logConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // attributes and names are paired by index.
            int[] attributes = new int[]{12320, 12321, 12322, 12323, 12324, 12325, 12326, 12327, 12328, 12329, 12330, 12331, 12332, 12333, 12334, 12335, 12336, 12337, 12338, 12339, 12340, 12343, 12342, 12341, 12345, 12346, 12347, 12348, 12349, 12350, 12351, 12352, 12354};
            String[] names = new String[]{"EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE", "EGL_BLUE_SIZE", "EGL_GREEN_SIZE", "EGL_RED_SIZE", "EGL_DEPTH_SIZE", "EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT", "EGL_CONFIG_ID", "EGL_LEVEL", "EGL_MAX_PBUFFER_HEIGHT", "EGL_MAX_PBUFFER_PIXELS", "EGL_MAX_PBUFFER_WIDTH", "EGL_NATIVE_RENDERABLE", "EGL_NATIVE_VISUAL_ID", "EGL_NATIVE_VISUAL_TYPE", "EGL_PRESERVED_RESOURCES", "EGL_SAMPLES", "EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE", "EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE", "EGL_TRANSPARENT_GREEN_VALUE", "EGL_TRANSPARENT_BLUE_VALUE", "EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA", "EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL", "EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE", "EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE", "EGL_CONFORMANT"};
            int[] value = new int[1];

            for (int i = 0; i < attributes.length; ++i) {
                int attribute = attributes[i];
                String name = names[i];
                if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                    String.format("  %s: %d\n", new Object[]{name, Integer.valueOf(value[0])});
                } else {
                    while (egl.eglGetError() != 12288) {
                        ;
                    }
                }
            }

        }
    }

    /**
     * Inner, non-static class. createContext and createSharedContext build the same three-int
     * attribute list from clientVersionAttr, the value 2 and a closing constant, and differ only
     * in the share context they pass.
     */
    public class ContextFactory implements GLSurfaceView.EGLContextFactory {
        private int clientVersionAttr = 12440;

        public EGLContext createSharedContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig, EGLContext sharedContext) {
            int[] attributeList = new int[]{this.clientVersionAttr, 2, 12344};
            // Passing sharedContext lets the new context share textures and buffers with it.
            EGLContext context = egl.eglCreateContext(display, eglConfig, sharedContext, attributeList);
            this.checkEglError("Create shared EGL context", egl);
            return context;
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            int[] attributeList = new int[]{this.clientVersionAttr, 2, 12344};
            // EGL_NO_CONTEXT means this context shares nothing.
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributeList);
            this.checkEglError("Create EGL context", egl);
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }

        private void checkEglError(String prompt, EGL10 egl) {
            while (egl.eglGetError() != 12288) {
                String.format("%s: EGL error: 0x%x", new Object[]{prompt, egl.eglGetError()});
            }

        }
    }
}
