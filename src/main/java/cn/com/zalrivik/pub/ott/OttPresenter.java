/*
 * Forwards the OTT player overlay's lifecycle, cloud-window and focus calls to an
 * IPubOttController built reflectively in the constructor, guarding each call with a null check.
 * Each call to setPlusEvent or updateProvider lets the superclass handle the call and then
 * reapplies all provider settings. It sends one render size, taken from the horizontal dimensions,
 * because no orientation handling is done here. The package name sent with the app key comes from
 * the provider when set, otherwise from the running context. This presenter also registers key and
 * widget-prepare listeners and an accuracy value that OsPresenter does not send.
 */
package cn.com.zalrivik.pub.ott;

import android.content.Context;
import android.text.TextUtils;

import cn.com.norvarex.common.interf.IMediaControlListener;
import cn.com.norvarex.common.interf.IPubOttController;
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

class OttPresenter extends PlusPresenter {

    private IPubOttController controller;
    /**
     * Only the horizontal size is kept, and it is resent on every apply.
     */
    private int renderWidth = 0;
    private int renderHeight = 0;

    OttPresenter(VideoOTTView videoOsView) {
        super(videoOsView);
        // Built through NorvarexReflectUtil with a (Context, IVideoOslistener) signature; this view
        // is passed as the listener.
        controller = (IPubOttController) NorvarexReflectUtil.getInstance("cn.com.norvarex.keep.OTTLocationPresenter", new Class[]{Context.class, IVideoOslistener.class}, new Object[]{getContext(), videoOsView});
    }

    @Override
    public void destroy() {
        super.destroy();
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * start and stop only forward to the controller and do not call the superclass.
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
     * Without a controller this does nothing; the superclass is not consulted.
     */
    @Override
    public void forceFocus() {
        if (controller != null) {
            controller.forceFocus();
        }
    }

    /**
     * Answers from the controller when present, otherwise from the base presenter.
     */
    @Override
    public boolean checkFocus() {
        if (controller != null) {
            return controller.checkFocus();
        }
        return super.checkFocus();
    }

    /**
     * Each update re-registers fresh listeners on the controller, replacing the earlier ones.
     */
    @Override
    public void updateProvider(Provider provider) {
        super.updateProvider(provider);
        applyProviderSettings();
    }

    /**
     * The provider is read only inside the null check, so a missing controller skips all provider
     * access.
     */
    private void applyProviderSettings() {
        if (controller != null) {
            Provider provider = getProvider();
            // A null or empty provider package falls back to the running app's package name; any
            // other value is passed as given.
            if (TextUtils.isEmpty(provider.getPackageName())){
                controller.setKey(provider.getAppKey(), NorvarexPackageUtil.getPackageName(getContext()));
            }else{
                controller.setKey(provider.getAppKey(), provider.getPackageName());
            }
            controller.setVideoType(provider.getVideoType());
            // Example: a horizontal size of 1920x1080 renders at 1920x1080 whatever the vertical
            // values are.
            renderWidth = provider.getHorizontalVideoWidth();
            renderHeight = provider.getHorizontalVideoHeight();
            controller.setVideoRenderView(renderWidth, renderHeight);
            controller.setVideoPath(provider.getVideoPath());
            controller.setVideoTitle(provider.getVideoTitle());
            controller.setMediaControlListener(getMediaControlListener());
            // The media control listener is fetched at query time, so a listener replaced later is
            // still used.
            controller.setCurrentListener(new OnCurrentListener() {
                @Override
                public long getCurrentPosition() {
                    return getMediaControlListener().getCurrentPosition();
                }
            });
            // Reports true unless an expanded listener says otherwise.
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
            // Only a LeMediaControlListener can report live; every other case reports false.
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
            // Playing also defaults to true unless an expanded listener is present.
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
            controller.setOutsideLinkListener(getOutsideLinkListener());
            controller.setTagShowListener(getTagShowListener());
            controller.setScreenSize(NorvarexUIUtil.getScreenWidth(getContext()), NorvarexUIUtil.getScreenHeight(getContext()));
            // The provider's accurate value is passed straight through.
            controller.setAccurate(provider.getAccurate());
            controller.setWidgetShowListener(getWidgetShowListener());
            controller.setWidgetClickListener(getWidgetClickListener());
            controller.setWidgetCloseListener(getWidgetCloseListener());
            controller.setOnTagKeyListener(getOnTagKeyListener());
            controller.setOnWidgetPrepareShowListener(getOnWidgetPrepareShowListener());
        }
    }
}
