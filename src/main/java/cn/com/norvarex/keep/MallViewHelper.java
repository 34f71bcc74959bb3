/*
 * A caller configures the helper through the IMallController setters, registers it with the router
 * registry by calling start, and opens the mall through handle. showMall needs a root from
 * setContentView. It then rebuilds the PlatformInfo and StatHelper from the current app key and
 * room id, creates one process-wide Platform on first use and adds a new mall view to the root.
 * Closing that view removes it and passes the event on to the caller's listener.
 */
package cn.com.norvarex.keep;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.com.norvarex.Platform;
import cn.com.norvarex.PlatformInfo;
import cn.com.norvarex.common.bean.WidgetInfo;
import cn.com.norvarex.common.debug.DebugView;
import cn.com.norvarex.common.interf.IMallController;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.interf.IWidgetCloseListener;
import cn.com.norvarex.common.route.IRouter;
import cn.com.norvarex.common.route.NonData;
import cn.com.norvarex.common.route.RouterRegistry;
import cn.com.norvarex.common.track.StatHelper;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.view.NorvarexMallView;

/**
 * Router target for "mall". It builds a NorvarexMallView and shows it in the root set by
 * setContentView.
 */
public class MallViewHelper implements IRouter<String, NonData>, IMallController {

    /**
     * The app key, also used as the third-platform id and as the stats project id.
     */
    private String platformId;
    private String glideVersion;
    private String roomId;
    private ViewGroup rootView;
    private Context context;
    private PlatformInfo platformInfo;
    private IWidgetCloseListener<WidgetInfo> widgetCloseListener;
    private IPlatformLoginInterface platformLoginInterface;
    private StatHelper statHelper;
    /**
     * Static and created only once, so later showMall calls reuse the first Platform even if the
     * app key has changed since then.
     */
    private static Platform sPlatform;

    private void initPlatform() {
        if (sPlatform == null) {
            sPlatform = new Platform(platformInfo);

        }
    }

    private void initPlatformInfo() {
        // Reads context, which setContentView sets together with rootView, so this relies on the
        // null check in showMall.
        platformInfo = new PlatformInfo.Builder()
                .setApplicationContext(context.getApplicationContext())
                .setSdkVersion("2.0.14")
                .setThirdPlatform(platformId)
                .setAppKey(platformId)
                .setBuId("mall")
                .setServiceVersion("0.0.2")
                .builder();
    }

    private void initStatHelper() {
        StatHelper.StatConfigBuilder configBuilder = new StatHelper.StatConfigBuilder();
        if (context != null) {
            // Device fields are set only when a context exists; the resolution string is
            // width*height, for example 1080*1920.
            configBuilder.setUserAgent(NorvarexDeviceUtil.getUserAgent(context))
                    .setClient(NorvarexDeviceUtil.getClientId(context))
                    .setLanguage(NorvarexDeviceUtil.getLanguage(context))
                    .setResolution(NorvarexUIUtil.getScreenWidth(context) + "*" + NorvarexUIUtil.getScreenHeight(context));
        }
        configBuilder.setProjectId(platformId).setVideoId(roomId);
        statHelper = configBuilder.build();
        // Initialised with the PlatformInfo just built, so initPlatformInfo must run before this
        // method.
        statHelper.init(platformInfo);
    }

    @Override
    public void setAppKey(String appKey) {
        this.platformId = appKey;
    }

    @Override
    public void setGlideVersion(String glideVersion) {
        this.glideVersion = glideVersion;
    }

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void setContentView(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        // Each call creates a DebugView for the new root.
        new DebugView(rootView, null);
    }

    @Override
    public void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener) {
        this.widgetCloseListener = widgetCloseListener;
    }

    @Override
    public void setPlatformLoginInterface(IPlatformLoginInterface loginInterface) {
        this.platformLoginInterface = loginInterface;
    }

    public void showMall() {
        // The check runs before any init step, so nothing is built when no root has been set.
        if (rootView == null) {
            throw new IllegalArgumentException("please call setContentView method to set RootView");
        }
        initPlatformInfo();
        initPlatform();
        initStatHelper();
        // Each call adds a new mall view, so routing to mall repeatedly stacks views in the root.
        final NorvarexMallView norvarexMallView = new NorvarexMallView(rootView.getContext(), sPlatform);
        norvarexMallView.setRoomId(roomId);
        norvarexMallView.setStatHelper(statHelper);
        norvarexMallView.setPlatformLoginInterface(platformLoginInterface);
        // The inner listener removes this view first and only then notifies the caller's listener,
        // which may be null.
        norvarexMallView.setWidgetCloseListener(new IWidgetCloseListener<WidgetInfo>() {
            @Override
            public void onClose(WidgetInfo widgetInfo) {
                norvarexMallView.clearAnimation();
                rootView.removeView(norvarexMallView);
                if (widgetCloseListener != null) {
                    widgetCloseListener.onClose(widgetInfo);
                }
            }
        });
        // Data loading starts before the view is attached to the root.
        norvarexMallView.loadData();
        rootView.addView(norvarexMallView);
    }

    @Override
    public void start() {
        RouterRegistry.ROUTER_REGISTRY.addRouter(this);
    }

    @Override
    public void stop() {
        // Removal uses the mall key that isMatch accepts.
        RouterRegistry.ROUTER_REGISTRY.remove("mall");
    }

    @Override
    public void destroy() {

    }

    @Override
    public void handle(String s, NonData nonData) {
        // Both arguments are ignored, so any matched route opens the mall.
        showMall();
    }

    @Override
    public boolean isMatch(@NonNull String s) {
        // The match ignores case, so MALL and Mall also match.
        if ("mall".equalsIgnoreCase(s)) {
            return true;
        }
        return false;
    }
}
