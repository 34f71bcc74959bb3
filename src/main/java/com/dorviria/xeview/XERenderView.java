/*
 * FrameLayout that hosts one GL child, either a GLSurfaceView or a GLTextureView chosen by the
 * view config, and forwards its surface creation, size change, frame and destruction callbacks to
 * a RenderListener. On each size change it works out the part of the view not covered by a display
 * cutout, and applyViewport passes that part to the engine director as a safe area. Touches go to
 * the engine's window, scaled to the render size when one is set. A snapshot request is held until
 * the next drawn frame and is then captured on the GL thread after that frame.
 */
package com.dorviria.xeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.dorviria.KeepPublicMemberInterface;
import com.dorviria.capture.ScreenCapture;
import com.dorviria.log.Logger;
import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.xnative.XEDirector;
import com.dorviria.xeengine.xnative.XEWindow;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class XERenderView extends FrameLayout {
    public static final String LOG_TAG = "[XERenderView]";
    private ViewContainer viewContainer;
    private GLSurfaceView glSurfaceView;
    private GLTextureView glTextureView;
    private boolean touchEnabled = true;
    /**
     * Size of the view minus any cutout overlap, in view pixels; zero until the first size change.
     */
    private int renderWidth;
    private int renderHeight;
    /**
     * Offsets of the safe area's top-left corner inside this view.
     */
    private int notchLeft;
    private int notchTop;
    private ViewConfig viewConfig;


    /**
     * Receiver of all GL callbacks; the GL child views exist only once it has been set.
     */
    private RenderListener renderListener;
    /**
     * Optional EGL context factories, applied to the GL child only when non-null.
     */
    private GLTextureView.EGLContextFactory textureContextFactory;
    private GLSurfaceView.EGLContextFactory surfaceContextFactory;

    private void getNotchParams() {
        // Without a cutout the whole view is the safe area. Example: a view at screen position (0,
        // 0) filling a 1080x2340 screen, with a top safe inset of 80 and other insets of 0, gives
        // notchTop 80, renderHeight 2340 - 80 = 2260 and renderWidth 1080; a view starting at y
        // 100 lies below the inset, so notchTop stays 0.
        notchLeft = notchTop = 0;
        renderWidth = getWidth();
        renderHeight = getHeight();
        // 低于28没有提供缺口屏相关参数
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        DisplayCutout displayCutout = getRootWindowInsets().getDisplayCutout();
        if (displayCutout == null) {
            return;
        }
        List<Rect> rects = displayCutout.getBoundingRects();
        if (rects == null || rects.size() == 0) {
            return;
        }
        Activity activity = null;
        Context context = getContext();
        int screenWidth = 0;
        int screenHeight = 0;
        // The real screen size is only read when the context is an Activity; otherwise the cutout
        // is ignored.
        if (context instanceof Activity) {
            activity = (Activity) context;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels; // 屏幕宽度
            screenHeight = dm.heightPixels; // 屏幕高度
        }
        if (screenHeight == 0 || screenWidth == 0) {
            return;
        }

        int locs[] = new int[2];
        getLocationOnScreen(locs);
        int startX = locs[0];
        int startY = locs[1];
        int endX = startX + getWidth();
        int endY = startY + getHeight();
        // Each inset counts only the part that reaches into this view, measured from the view's
        // on-screen position; the right and bottom insets shrink the size by the amount the view
        // extends past the screen edge minus that inset.
        notchLeft = displayCutout.getSafeInsetLeft() <= startX ? 0 : displayCutout.getSafeInsetLeft() - startX;
        notchTop = displayCutout.getSafeInsetTop() <= startY ? 0 : displayCutout.getSafeInsetTop() - startY;
        renderWidth = (endX <= (screenWidth - displayCutout.getSafeInsetRight()) ? getWidth() :
            getWidth() - (endX - (screenWidth - displayCutout.getSafeInsetRight()))) - notchLeft;
        renderHeight = (endY <= (screenHeight - displayCutout.getSafeInsetBottom()) ? getHeight() :
            getHeight() - (endY - (screenHeight - displayCutout.getSafeInsetBottom()))) - notchTop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false here keeps the event from reaching any child as well as this view.
        if (!touchEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.log(LOG_TAG, "XERenderView#onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getNotchParams();
        invalidate();
    }

    public XERenderView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Without a container or engine the event is not consumed; without a window it is consumed
        // but dropped.
        if (viewContainer == null) {
            return false;
        }
        XEEngine engine = viewContainer.getEngine();
        if (engine == null) {
            return false;
        }
        XEWindow window = engine.getWindow();
        if (window == null) {
            return true;
        }

        // Coordinates are scaled from view pixels to render pixels, e.g. a 1080-wide render size
        // on a 540-wide view gives a factor of 2.0.
        if (viewConfig != null && viewConfig.renderSize != null) {
            //如果后处理尺寸变化了，触点事件对应的位置要对应修改下
            window.onTouchEventAt(event, ((float) viewConfig.renderSize.x / getWidth()), ((float) viewConfig.renderSize.y / getHeight()));
        } else {
            window.onTouchEvent(event, this);
        }
        return true;
    }

    public void setTouchEnable(boolean enable) {
        // Sets the view's enabled and focus state as well as the touch flag, whereas
        // setTouchModeEnable only flips the flag.
        this.setEnabled(enable);
        this.setTouchModeEnable(enable);
        this.setFocusableInTouchMode(enable);
        if (glSurfaceView != null) {
            glSurfaceView.setFocusableInTouchMode(enable);
        }
        if (glTextureView != null) {
            glTextureView.setFocusableInTouchMode(enable);
        }
    }

    public void setTouchModeEnable(boolean enable) {
        touchEnabled = enable;
    }

    public XERenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    /**
     * Snapshot request state, set by requestSnapshot and consumed by captureSnapshot after the
     * next drawn frame.
     */
    private boolean snapshotPending = false;
    private String snapshotPath;
    private SnapshotListener snapshotListener;

    private void captureSnapshot() {
        if (!snapshotPending) {
            return;
        }
        // Cleared before capturing, so each request is captured on one frame only.
        snapshotPending = false;
        // Captured at the view's full size; the listener is given the stored snapshot path when
        // the save completes.
        ScreenCapture.captureAndSaveAsync(snapshotPath, getWidth(), getHeight(), new ScreenCapture.SaveCallback() {
            @Override
            public void onSaved(final String path) {
                if (snapshotListener != null) {
                    snapshotListener.onSnapshotSaved(snapshotPath);
                }
            }
        });
    }

    void requestSnapshot(String savePath, SnapshotListener listener) {
        // A later request made before the next frame replaces the earlier path and listener.
        snapshotListener = listener;
        snapshotPath = savePath;
        snapshotPending = true;
    }

    public void resume() {
        Logger.log(LOG_TAG, "onResume");
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        if (glTextureView != null) {
            glTextureView.onResume();
        }
    }

    /**
     * Asks whichever GL child exists to draw; RenderViewContainer calls this on each frame after
     * its pacing delay.
     */
    public void requestFrame() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
        if (glTextureView != null) {
            glTextureView.requestRender();
        }
    }

    void applyViewport() {
        // Nothing is posted before the first size change has measured the safe area.
        if (renderWidth == 0 || renderHeight == 0) {
            return;
        }
        // The scale from view pixels to render pixels uses integer division, e.g. a 1080x1920
        // render size on a 540x960 view gives 2 and 2, so the safe area is posted in render
        // pixels.
        int ratioWidth = 1, ratioHeight = 1;
        if (viewConfig != null && viewConfig.renderSize != null) {
            ratioWidth = viewConfig.renderSize.x / getWidth();
            ratioHeight = viewConfig.renderSize.y / getHeight();
        }
        final int _ratioWidth = ratioWidth;
        final int _ratioHeight = ratioHeight;

        XEEngine engine = viewContainer.getEngine();
        if (engine != null) {
            XEDirector director = engine.getDirector();
            // The safe-area update is posted to the director as a task rather than called
            // directly.
            director.postTask(() -> director.updateSafeArea(
                notchLeft * _ratioWidth,
                notchTop * _ratioHeight,
                renderWidth * _ratioWidth,
                renderHeight * _ratioHeight)
            );
        }
    }

    void setViewContainer(ViewContainer container) {
        viewContainer = container;
    }

    void setViewConfig(ViewConfig config) {
        this.viewConfig = config;
    }

    void setRenderListener(RenderListener listener) {
        // Called from RenderViewContainer.onSuccess and needs the view config already set, because
        // its view type picks the child; any earlier child is removed first.
        this.renderListener = listener;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        removeAllViews();
        if (viewConfig.renderViewType == ViewConfig.RENDER_TYPE_SURFACE) {
            glSurfaceView = new GLSurfaceView(getContext());
            // OpenGL ES 2 with an 8-bit RGBA colour buffer, 16-bit depth and no stencil, the same
            // for both child types.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // Translucent format, transparent background and top z-order let transparent pixels
            // show what lies behind the surface.
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glSurfaceView.setBackgroundColor(Color.TRANSPARENT);
            glSurfaceView.setZOrderOnTop(true);
            // For the surface-view variant, this holder callback is the only path that reports
            // destruction, because GLRenderer has no destroy callback.
            glSurfaceView.getHolder().addCallback(new SurfaceCallback());
            if (surfaceContextFactory != null) {
                glSurfaceView.setEGLContextFactory(surfaceContextFactory);
            }
            glSurfaceView.setRenderer(new GLRenderer());
            addView(glSurfaceView, params);
        } else {
            glTextureView = new GLTextureView(getContext());
            glTextureView.setEGLContextClientVersion(2);
            glTextureView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // Non-opaque, so pixels drawn with zero alpha, such as the container's clear colour,
            // stay see-through.
            glTextureView.setOpaque(false);
            if (textureContextFactory != null) {
                glTextureView.setEGLContextFactory(textureContextFactory);
            }
            glTextureView.setRenderer(new TextureRenderer());
            addView(glTextureView, params);
        }
    }

    /**
     * Runs the runnable on the GL thread of whichever child exists; with no child it is dropped.
     */
    public void queueRenderEvent(Runnable runnable) {
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(runnable);
        }
        if (glTextureView != null) {
            glTextureView.queueEvent(runnable);
        }
    }

    public void pause() {
        // Forwards the pause to whichever GL child exists.
        Logger.log(LOG_TAG, "onPause");
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        if (glTextureView != null) {
            glTextureView.onPause();
        }
    }

    public interface RenderListener {
        void onSurfaceCreated2();

        void onSurfaceChanged2(int width, int height);

        void onDrawFrame2();

        void onSurfaceDestroyed();
    }

    @KeepPublicMemberInterface
    public interface SnapshotListener {
        void onSnapshotSaved(String savedPath);
    }

    /**
     * Surface-view renderer that forwards each GL callback to the listener and takes any pending
     * snapshot right after a frame is drawn.
     */
    private class GLRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onDrawFrame(GL10 gl) {
            if (renderListener != null) {
                renderListener.onDrawFrame2();
                captureSnapshot(); // 捕获 view 截图
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            if (renderListener != null) {
                renderListener.onSurfaceChanged2(width, height);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            if (renderListener != null) {
                renderListener.onSurfaceCreated2();
            }
        }
    }

    private class TextureRenderer implements GLTextureView.Renderer {
        @Override
        public void onSurfaceDestroyed() {
            if (renderListener != null) {
                renderListener.onSurfaceDestroyed();
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // View alpha must be changed on the UI thread, so the reset to fully opaque is posted
            // instead of being set from the GL thread.
            if (glTextureView.getAlpha() < 1.0F) {
                glTextureView.post(new Runnable() {
                    @Override
                    public void run() {
                        glTextureView.setAlpha(1.0F);
                    }
                });
            }


            if (renderListener != null) {
                renderListener.onDrawFrame2();
                captureSnapshot(); // 捕获 view 截图
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Logger.log(LOG_TAG, "GLTextureRender#onSurfaceChanged (" + width + "," + height + ")");
            if (renderListener != null) {
                renderListener.onSurfaceChanged2(width, height);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Logger.log(LOG_TAG, "GLTextureRender#onSurfaceCreated");
            if (renderListener != null) {
                renderListener.onSurfaceCreated2();
            }
        }
    }

    /**
     * Only surfaceDestroyed does any work; the other two callbacks just log, because creation and
     * size changes arrive through GLRenderer.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.log("surfaceChanged");
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.log("surfaceCreated");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.log("surfaceDestroyed");
            if (renderListener != null) {
                renderListener.onSurfaceDestroyed();
            }
        }
    }
}
