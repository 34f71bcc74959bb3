/*
 * Runs the player overlay's presenter logic by forwarding lifecycle, cloud-window, flag and
 * orientation calls to an IPubOsController that is built reflectively in the constructor. Each
 * call to setPlusEvent or updateProvider first lets the superclass handle the call and then
 * reapplies every provider setting: it caches separate portrait and landscape render sizes, then
 * pushes the key, type, path, title, initial render size and a full set of listeners into the
 * controller. Later orientation changes reuse the cached sizes without rereading the provider.
 * Every controller call is guarded by a null check, so with no controller only the superclass work
 * runs.
 */
package cn.com.zalrivik.pub.os;

import android.content.Context;

import cn.com.norvarex.common.interf.IMediaControlListener;
import cn.com.norvarex.common.interf.IPubOsController;
import cn.com.norvarex.common.interf.IVideoOslistener;
import cn.com.norvarex.common.interf.OnCurrentListener;
import cn.com.norvarex.common.interf.OnLiveListener;
import cn.com.norvarex.common.interf.OnMediaPlayingListener;
import cn.com.norvarex.common.interf.OnPositiveListener;
import cn.com.norvarex.common.utils.NorvarexPackageUtil;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.zalrivik.pub.PlusEvent;
import cn.com.zalrivik.pub.PlusPresenter;
import cn.com.zalrivik.pub.Provider;

class OsPresenter extends PlusPresenter {

    /**
     * Null-checked before every use in this class.
     */
    private IPubOsController controller;
    /**
     * Portrait (default) and landscape (alternate) render sizes stay zero until
     * applyProviderSettings copies them from the provider; onConfigurationChanged picks a pair by
     * orientation.
     */
    private int defaultRenderWidth = 0;
    private int alternateRenderWidth = 0;
    private int defaultRenderHeight = 0;
    private int alternateRenderHeight = 0;

    OsPresenter(VideoOsView videoOsView) {
        super(videoOsView);
        // Built through NorvarexReflectUtil with a (Context, IVideoOslistener) signature; this view
        // is passed as the listener.
        controller = (IPubOsController) NorvarexReflectUtil.getInstance("cn.com.norvarex.keep.LocationPresenter", new Class[]{Context.class, IVideoOslistener.class}, new Object[]{getContext(), videoOsView});
    }

    @Override
    public void destroy() {
        super.destroy();
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Unlike destroy and closeCloudWindow, start and stop skip the superclass and only forward to
     * the controller.
     */
    @Override
    public void start() {
        if (controller != null) {
            controller.start();
        }
    }

    @Override
    public void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    /**
     * applyProviderSettings dereferences getProvider() before any check, so a provider must
     * already be set when this runs.
     */
    @Override
    public void setPlusEvent(PlusEvent plusEvent) {
        super.setPlusEvent(plusEvent);
        applyProviderSettings();
    }

    @Override
    public void closeCloudWindow() {
        super.closeCloudWindow();
        if (controller != null) {
            controller.onCloseCloudWindow();
        }
    }

    /**
     * Every update rebuilds all controller settings and registers fresh anonymous listeners,
     * replacing whatever the controller held.
     */
    @Override
    public void updateProvider(Provider provider) {
        super.updateProvider(provider);
        applyProviderSettings();
    }

    /**
     * The flag goes to both the superclass and the controller, so the two stay in step.
     */
    @Override
    public void setPositive(boolean showDanmaku) {
        super.setPositive(showDanmaku);
        if(controller != null){
            controller.setPositive(showDanmaku);
        }
    }

    /**
     * Example: with vertical 720x1280 and horizontal 1920x1080 cached, turning to landscape sends
     * 1920x1080, and turning back sends 720x1280.
     */
    @Override
    public void onConfigurationChanged(boolean isScreenPortrait) {
        super.onConfigurationChanged(isScreenPortrait);
        if (controller == null) {
            return;
        }

        if (isScreenPortrait) {
            // 竖屏
            controller.setVideoRenderView(defaultRenderWidth, defaultRenderHeight);
        } else {
            // 横屏
            controller.setVideoRenderView(alternateRenderWidth, alternateRenderHeight);
        }
        // The render size is set before the orientation callback reaches the controller.
        controller.onConfigurationChanged(isScreenPortrait);
    }

    /**
     * Sizes are cached even when the controller is null; everything after that needs the
     * controller.
     */
    private void applyProviderSettings() {
        Provider provider = getProvider();
        // 横竖屏切换时候需要的参数
        alternateRenderWidth = provider.getHorizontalVideoWidth();
        alternateRenderHeight = provider.getHorizontalVideoHeight();
        defaultRenderWidth = provider.getVerticalVideoWidth();
        defaultRenderHeight = provider.getVerticalVideoHeight();

        if (controller != null) {
            // The package name always comes from the running context here, whatever the provider
            // holds.
            controller.setKey(provider.getAppKey(), NorvarexPackageUtil.getPackageName(getContext()));
            controller.setVideoType(provider.getVideoType());
            // 此判断是初始化 播放器尺寸
            if (NorvarexUIUtil.isScreenOriatationPortrait(getContext()) || controller == null) {
                controller.setVideoRenderView(defaultRenderWidth, defaultRenderHeight);
            } else {
                controller.setVideoRenderView(alternateRenderWidth, alternateRenderHeight);
            }
            controller.setVideoPath(provider.getVideoPath());
            controller.setVideoTitle(provider.getVideoTitle());
            controller.setMediaControlListener(getMediaControlListener());
            // The media control listener is looked up each time a position is asked for, so a
            // listener replaced later is still seen.
            controller.setCurrentListener(new OnCurrentListener() {
                @Override
                public long getCurrentPosition() {
                    return getMediaControlListener().getCurrentPosition();
                }
            });
            // Reports true when there is no listener or it is not the expanded subtype.
            controller.setPositiveListener(new OnPositiveListener() {
                @Override
                public boolean getPositive() {
                    IMediaControlListener mediaControlListener = getMediaControlListener();
                    if(mediaControlListener != null && mediaControlListener instanceof IMediaControlListener.ExpandMediaControlListener){
                        return ((IMediaControlListener.ExpandMediaControlListener) mediaControlListener).isPositive();
                    }
                    return true;
                }
            });
            // Reports live only for the LeMediaControlListener subtype, false in every other case.
            controller.setLiveListener(new OnLiveListener() {
                @Override
                public boolean isLive() {
                    IMediaControlListener mediaControlListener = getMediaControlListener();
                    if(mediaControlListener != null && mediaControlListener instanceof IMediaControlListener.LeMediaControlListener){
                        return ((IMediaControlListener.LeMediaControlListener) mediaControlListener).isLive();
                    }
                    return false;
                }
            });
            // Like the positive flag, playing defaults to true unless the expanded listener says
            // otherwise.
            controller.setMediaPlayingListener(new OnMediaPlayingListener() {
                @Override
                public boolean isMediaPlaying() {
                    IMediaControlListener mediaControlListener = getMediaControlListener();
                    if(mediaControlListener != null && mediaControlListener instanceof IMediaControlListener.ExpandMediaControlListener){
                        return ((IMediaControlListener.ExpandMediaControlListener) mediaControlListener).isMediaPlaying();
                    }
                    return true;
                }
            });
            controller.setCloudWindowShowListener(getCloudWindowShowListener());
            controller.setTagShowListener(getTagShowListener());
            controller.setWidgetShowListener(getWidgetShowListener());
            controller.setOutsideLinkListener(getOutsideLinkListener());
            controller.setTagClickListener(getTagClickListener());
            controller.setWidgetClickListener(getWidgetClickListener());
            // Screen dimensions are read fresh from the context on every apply.
            controller.setScreenSize(NorvarexUIUtil.getScreenWidth(getContext()), NorvarexUIUtil.getScreenHeight(getContext()));
            controller.setWidgetCloseListener(getWidgetCloseListener());
        }
    }
}
