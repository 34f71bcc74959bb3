/*
 * Mutable settings shared by RenderViewContainer and XERenderView: which GL view type to build,
 * the engine data root, the target frame rate and the offscreen render size, which stays null
 * until a surface size fills it in.
 */
package com.dorviria.xeview;

import android.graphics.Point;

public final class ViewConfig {
    public static final int RENDER_TYPE_SURFACE = 0;
    public static final int RENDER_TYPE_TEXTURE = 1;
    public int renderViewType;
    public String rootPath;
    public int frameRate = 30;
    public Point renderSize;

    public static ViewConfig createDefault() {
        ViewConfig config = new ViewConfig();
        config.renderViewType = RENDER_TYPE_TEXTURE;
        config.frameRate = 30;
        return config;
    }

    @Override
    public String toString() {
        return "XEViewConfig{" +
                "mRenderViewImpl=" + renderViewType +
                ", mRootPath='" + rootPath + '\'' +
                ", mFrameRate=" + frameRate +
                ", mRenderSize=" + renderSize +
                '}';
    }
}
