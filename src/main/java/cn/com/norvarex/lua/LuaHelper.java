/*
 * Creates LuaView instances with the native libraries registered, then either loads a script by
 * URL into a render target or downloads it into the cache and loads the saved copy. Every short
 * overload funnels into the four-argument loadFile or download, which create a screen-sized render
 * target when none is given. The context and content view come from the view group passed to the
 * constructor. The download runner is built on the first download and reused by later ones.
 */
package cn.com.norvarex.lua;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.download.DownloadTask;
import cn.com.norvarex.common.download.DownloadTaskRunner;
import cn.com.norvarex.common.download.SingleDownloadListener;
import cn.com.norvarex.common.utils.NorvarexFileUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.lua.binder.NativeBinderBuilder;
import cn.com.norvarex.lua.binder.NorvarexImageViewBinder;
import cn.com.norvarex.lua.binder.NorvarexWebViewBinder;
import cn.com.norvarex.lua.provider.GlideImageProvider;

import com.taobao.luaview.global.LuaView;

import java.io.File;

public class LuaHelper {

    private Context mContext;
    private Platform mPlatform;
    private ViewGroup mContentView;
    /**
     * Created lazily by the first download call and shared by every later one.
     */
    private DownloadTaskRunner mDownloadTaskRunner;
    /**
     * Overwritten with the screen size each time a render target is created; zero until then.
     */
    private int renderViewWidth = 0;
    private int renderViewHeight = 0;

    /**
     * Leaves the platform null, so a download runner built by this instance receives a null
     * platform.
     */
    public LuaHelper(@NonNull ViewGroup viewGroup) {
        this.mContext = viewGroup.getContext();
        this.mContentView = viewGroup;
    }

    public LuaHelper(@NonNull Platform platform, @NonNull ViewGroup viewGroup) {
        this.mContext = viewGroup.getContext();
        this.mPlatform = platform;
        this.mContentView = viewGroup;
    }

    /**
     * Builds a fallback target sized to the full screen, refreshing the stored width and height
     * first, with a green background.
     */
    private RelativeLayout createRenderTarget() {
        RelativeLayout renderTarget = new RelativeLayout(mContext);
        initRenderSize();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(renderViewWidth, renderViewHeight);
        renderTarget.setLayoutParams(layoutParams);
        renderTarget.setBackgroundColor(Color.GREEN);
        return renderTarget;
    }

    private void initRenderSize() {
        renderViewWidth = NorvarexUIUtil.getScreenWidth(mContext);
        renderViewHeight = NorvarexUIUtil.getScreenHeight(mContext);
    }

    /**
     * Registers the builder's native binder only when a builder is given; the image provider,
     * standard syntax and the web view and image view binders are applied on every call.
     */
    private void registerNativeLibs(@NonNull LuaView luaView, @Nullable NativeBinderBuilder nativeBinderBuilder) {
        if (nativeBinderBuilder != null) {
            luaView.registerLibs(nativeBinderBuilder.build());
        }
        LuaView.registerImageProvider(GlideImageProvider.class);
        luaView.setUseStandardSyntax(true);

        luaView.registerLibs(new NorvarexWebViewBinder());
        luaView.registerLibs(new NorvarexImageViewBinder());

    }

    public LuaView createLuaView(@Nullable NativeBinderBuilder nativeBinderBuilder) {
        LuaView luaView = LuaView.create(mContext);
        registerNativeLibs(luaView, nativeBinderBuilder);
        return luaView;
    }

    /**
     * Registers the libraries on the created view before handing it to the caller's callback, so
     * the callback sees a fully set-up view; a null callback only skips that hand-off.
     */
    public void createLuaViewAsync(@Nullable final NativeBinderBuilder nativeBinderBuilder,
                                   @Nullable final LuaView.CreatedCallback callback) {
        LuaView.createAsync(mContext, new LuaView.CreatedCallback() {
            @Override
            public void onCreated(LuaView luaView) {
                registerNativeLibs(luaView, nativeBinderBuilder);
                if (callback != null) {
                    callback.onCreated(luaView);
                }
            }
        });
    }

    public void createLuaViewAsync(@Nullable LuaView.CreatedCallback callback) {
        createLuaViewAsync(null, callback);
    }

    public LuaView createLuaView() {
        return createLuaView(null);
    }

    /**
     * The shorter loadFile and download overloads only fill in defaults: a new LuaView from
     * createLuaView(), a null render target and a null callback.
     */
    public LuaView loadFile(@NonNull LuaView lua, @NonNull String url) {
        return loadFile(lua, url, null);
    }

    public LuaView download(@NonNull LuaView lua, @NonNull String url) {
        download(lua, url, null);
        return lua;
    }

    public LuaView loadFile(@NonNull String url) {
        return loadFile(createLuaView(), url);
    }

    public LuaView download(@NonNull String url) {
        return download(createLuaView(), url);
    }

    public LuaView loadFile(@NonNull LuaView lua, @NonNull String url, @Nullable RelativeLayout renderTarget) {
        return loadFile(lua, url, renderTarget, null);
    }

    public LuaView download(@NonNull LuaView lua, @NonNull String url, @Nullable RelativeLayout renderTarget) {
        return download(lua, url, renderTarget, null);
    }

    public LuaView loadFile(@NonNull String url, @Nullable RelativeLayout renderTarget) {
        return loadFile(url, renderTarget, null);
    }

    public LuaView download(@NonNull String url, @Nullable RelativeLayout renderTarget) {
        return download(url, renderTarget, null);
    }

    public LuaView loadFile(@NonNull String url, @Nullable LuaCallback callback) {
        return loadFile(url, null, callback);
    }

    public LuaView download(@NonNull String url, @Nullable LuaCallback callback) {
        return download(url, null, callback);
    }

    public LuaView loadFile(@NonNull String url, @Nullable RelativeLayout renderTarget, @Nullable LuaCallback callback) {
        return loadFile(createLuaView(), url, renderTarget, callback);
    }

    public LuaView download(@NonNull String url, @Nullable RelativeLayout renderTarget, @Nullable LuaCallback callback) {
        return download(createLuaView(), url, renderTarget, callback);
    }

    /**
     * Sets the render target, creating a screen-sized one when it is null, then starts loading the
     * URL; the LuaView is returned right away, without waiting for the script to run.
     */
    public LuaView loadFile(@NonNull LuaView lua, @NonNull String url, @Nullable RelativeLayout renderTarget,
                            @Nullable final LuaCallback callback) {
        if (renderTarget == null) {
            renderTarget = createRenderTarget();
        }
        lua.setRenderTarget(renderTarget);
        ViewGroup parent = (ViewGroup) renderTarget.getParent();
        if (parent != null) {
            if (parent != this.mContentView) {
                this.mContentView.addView(renderTarget);
            }
        }
        // Wraps the caller's callback so only the executed hook is forwarded; the prepared and
        // compiled hooks keep the default false answers.
        lua.load(url, new LuaCallback() {
            @Override
            public void onScriptExecuted(String script, boolean success) {
                super.onScriptExecuted(script, success);
                if (callback != null) {
                    callback.onScriptExecuted(script, success);
                }
            }
        });
        return lua;
    }

    /**
     * Saves the script under the cache directory and passes it to loadFile once the task succeeds;
     * the LuaView is returned at once, and start, progress and failure events do nothing.
     */
    public LuaView download(@NonNull final LuaView lua, @NonNull String url, @Nullable RelativeLayout renderTarget,
                            @Nullable final LuaCallback callback) {
        // Takes the text after the last slash, so "a/b/main.lua" gives "main.lua"; with no slash,
        // lastIndexOf gives -1 and the whole string is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (renderTarget == null) {
            renderTarget = createRenderTarget();
        }
        // Tags the target with the file name.
        renderTarget.setTag(fileName);
        // URLs that end in the same file name share this path, so a later download replaces an
        // earlier one.
        final String downloadPath = NorvarexFileUtil.getCachePath(mContext) + "/framework/" + fileName;
        File file = new File(downloadPath);
        // Any existing file at the path is deleted before the task is started.
        if (file.exists()) {
            file.delete();
        }
        DownloadTask downloadTask = new DownloadTask(mContext, url, downloadPath);
        if (mDownloadTaskRunner == null) {
            mDownloadTaskRunner = new DownloadTaskRunner(mPlatform);
        }
        // The parameter was reassigned above, so a final copy is needed for the listener to
        // capture it.
        final RelativeLayout finalRenderTarget = renderTarget;
        mDownloadTaskRunner.startTask(downloadTask, new SingleDownloadListener<DownloadTask, Boolean>() {
            @Override
            public void onTaskStart(DownloadTask task) {

            }

            @Override
            public void onTaskProgress(DownloadTask task, int progress) {

            }

            @Override
            public void onTaskSuccess(DownloadTask task, Boolean aBoolean) {
                // Loads the cached copy named by the task into the same view, target and callback
                // that the download was given.
                loadFile(lua, task.getDownloadCacheUrl(), finalRenderTarget, callback);
            }

            @Override
            public boolean isFinishing() {
                return false;
            }

            @Override
            public void onTaskFailed(DownloadTask task, @Nullable Throwable throwable) {

            }
        });
        return lua;
    }

}
