/*
 * Presenter for VideoLiveView that builds up to three reflected helpers (live, mall and HuYu) and
 * passes lifecycle calls on to whichever exist. Setting either the event or the provider reruns
 * all three builders. Each builder reads the platform login interface and its logged-in user, and
 * gives up when either is null. Every forwarding method null-checks its helper, so calls made
 * before setup or without a logged-in user do nothing, and isPlaying reports false. Start and stop
 * run live, mall, HuYu in that order.
 */
package cn.com.zalrivik.pub.live;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IHuYuController;
import cn.com.norvarex.common.interf.IMallController;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.interf.IPubLiveController;
import cn.com.norvarex.common.interf.INorvarexLivePubView;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.zalrivik.pub.PlusEvent;
import cn.com.zalrivik.pub.PlusPresenter;
import cn.com.zalrivik.pub.Provider;

class LiveViewController extends PlusPresenter {
    /**
     * Class names resolved at runtime by NorvarexReflectUtil; a helper field stays null if no
     * instance comes back.
     */
    private static final String huYuClassName = "cn.com.norvarex.keep.HuYuController";
    private static final String liveOsClassName = "cn.com.norvarex.keep.LiveOsManager";
    private static final String mallClassName = "cn.com.norvarex.keep.MallViewHelper";


    private VideoLiveView view;
    private IPubLiveController liveController;
    private IMallController mallController;//电商
    private IHuYuController huYuController;

    LiveViewController(VideoLiveView view) {
        super(view);
        this.view = view;
    }


    /**
     * Builds the mall, live and then HuYu helpers against one provider snapshot; a builder that
     * returns early leaves its field holding any earlier instance.
     */
    private void initControllers() {
        Provider provider = getProvider();
        initMallController(provider);
        initLiveController(provider);
        initHuYuController(provider);

    }


    /**
     * The provider argument is not read here; the HuYu controller needs only the login interface,
     * the view as a ViewGroup and the user's platformId.
     */
    private void initHuYuController(Provider provider) {
        IPlatformLoginInterface platformLoginInterface = getPlatformLoginInterface();
        if (platformLoginInterface == null)
            return;
        PlatformUserInfo loginUser = platformLoginInterface.getLoginUser();
        if (loginUser == null)
            return;
        // The constructor chosen takes (Context, ViewGroup, String), and the logged-in user's
        // platformId fills the String.
        huYuController = NorvarexReflectUtil.getInstance(huYuClassName, new Class[]{Context.class, ViewGroup.class, String.class}, new Object[]{getContext(), view, loginUser.platformId});
        if (huYuController != null) {
            huYuController.setPlatformLoginInterface(platformLoginInterface);
            // The view goes both to the constructor and in as the content view.
            huYuController.setContentView(view);
            huYuController.setWidgetClickListener(getWidgetClickListener());
            huYuController.setWidgetCloseListener(getWidgetCloseListener());
            huYuController.setWidgetShowListener(getWidgetShowListener());

        }
    }

    /**
     * Requires a logged-in user; provider settings apply only when a provider is present, so a
     * null provider still yields a controller with its listeners and screen size set.
     */
    private void initLiveController(Provider provider) {
        IPlatformLoginInterface platformLoginInterface = getPlatformLoginInterface();
        if (platformLoginInterface == null)
            return;
        PlatformUserInfo loginUser = platformLoginInterface.getLoginUser();
        if (loginUser == null)
            return;
        // The view is passed as INorvarexLivePubView, which VideoLiveView implements.
        liveController = NorvarexReflectUtil.getInstance(liveOsClassName, new Class[]{Context.class, INorvarexLivePubView.class, String.class}, new Object[]{getContext(), view, loginUser.platformId});
        if (liveController != null) {
            liveController.setPlatformLoginInterface(platformLoginInterface);

            liveController.setOnViewClickListener(getOnViewClickListener());
            liveController.setWidgetClickListener(getWidgetClickListener());
            // Screen size is read once at build time; later, onConfigurationChanged forwards only
            // the landscape flag.
            liveController.setScreenHeight(NorvarexUIUtil.getScreenHeight(getContext()));
            liveController.setScreenWidth(NorvarexUIUtil.getScreenWidth(getContext()));
            liveController.setWedgeListener(getWedgeListener());
            liveController.setWidgetShowListener(getWidgetShowListener());
            liveController.setWidgetCloseListener(getWidgetCloseListener());
            liveController.setWidgetEmptyListener(getWidgetEmptyListener());
            liveController.setWidgetLongClickListener(getWidgetLongClickListener());
            liveController.setConnectProvider(getConnectProvider());
            if (provider != null) {
                // The room key and the video sizes for the vertical, vertical full-screen and
                // landscape layouts all come from the provider.
                liveController.setKey(provider.getAppKey(), provider.getRoomId());
                liveController.setDirection(provider.getDirection());
                liveController.setVerticalSizeType(provider.getVerticalSizeType());
                liveController.setVerticalFullVideoHeight(provider.getVerticalFullVideoHeight());
                liveController.setVerticalFullVideoWidth(provider.getVerticalFullVideoWidth());
                liveController.setLandscapeVideoHeight(provider.getLandscapeVideoHeight());
                liveController.setLandscapeVideoWidth(provider.getLandscapeVideoWidth());
                liveController.setVerticalVideoWidth(provider.getVerticalVideoWidth());
                liveController.setVerticalVideoHeight(provider.getVerticalVideoHeight());
            }
        }
    }

    /**
     * Takes the app key and room id from the logged-in user's platformId and roomId rather than
     * from the provider as MallViewController does; only the Glide version needs the provider.
     */
    private void initMallController(Provider provider) {
        IPlatformLoginInterface platformLoginInterface = getPlatformLoginInterface();
        if (platformLoginInterface == null)
            return;
        PlatformUserInfo loginUser = platformLoginInterface.getLoginUser();
        if (loginUser == null)
            return;
        // No constructor types or arguments are given here, unlike for the other two helpers.
        mallController = NorvarexReflectUtil.getInstance(mallClassName, null, null);
        if (mallController != null) {
            mallController.setContentView(view);
            mallController.setAppKey(loginUser.platformId);
            mallController.setPlatformLoginInterface(getPlatformLoginInterface());
            mallController.setWidgetCloseListener(getWidgetCloseListener());
            mallController.setRoomId(loginUser.roomId);
            if (provider != null) {
                mallController.setGlideVersion(provider.getGlideVersion());
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Only the live controller reports playback; without it the result is false.
        return liveController != null ? liveController.isPlaying() : false;
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then each existing helper is destroyed in live, mall, HuYu
        // order.
        super.destroy();
        if (liveController != null) {
            liveController.destroy();
        }

        if (mallController != null) {
            mallController.destroy();
        }
        if(huYuController!=null){
            huYuController.destroy();
        }


    }

    @Override
    public void openPreConfig() {
        // Only the HuYu helper receives the pre-configuration request.
        if(huYuController!=null){
            huYuController.openPreConfig();
        }
    }

    @Override
    public void pause() {
        // Pause and resume reach only the live controller; the mall and HuYu helpers are not
        // called.
        if (liveController != null) {
            liveController.pause();
        }
    }

    @Override
    public void resume() {
        if (liveController != null) {
            liveController.resume();
        }
    }

    @Override
    public void start() {
        if (liveController != null) {
            liveController.start();
        }
        if (mallController != null) {
            mallController.start();
        }
        if (huYuController != null) {
            huYuController.start();
        }

    }

    @Override
    public void stop() {
        if (liveController != null) {
            liveController.stop();
        }
        if (mallController != null) {
            mallController.stop();
        }
        if (huYuController != null) {
            huYuController.stop();
        }

    }

    @Override
    public void setEvent(PlusEvent event) {
        super.setEvent(event);
        // Setting an event rebuilds all helpers with the current provider.
        initControllers();
    }

    @Override
    public void setProvider(Provider provider) {
        super.setProvider(provider);
        // A provider change also triggers a rebuild, so key and size settings follow the newest
        // provider.
        initControllers();
    }

    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        super.onConfigurationChanged(isLandscape);
        // The mall helper gets no configuration change; only the live and HuYu helpers do.
        if (liveController != null) {
            liveController.onConfigurationChanged(isLandscape);
        }
        if (huYuController != null) {
            huYuController.onConfigurationChanged(isLandscape);
        }
    }

    @Override
    public void setWedgeVolume(float leftVolume) {
        super.setWedgeVolume(leftVolume);
        // Volume goes only to the live controller, after the base handling.
        if (liveController != null) {
            liveController.setWedgeVolume(leftVolume);
        }
    }

}
