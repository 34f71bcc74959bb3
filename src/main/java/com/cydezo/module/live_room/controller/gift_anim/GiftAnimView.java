/*
 * Renders every gift-related effect in the live room and decides when its overlay may be seen.
 * Gift and scene animations share one container, inflated from a stub on first use. Its visibility
 * is decided in one place from three flags: hidden by orientation, disabled by the danmu switch,
 * and requested by a player. Gift cards go to a card manager whose queue state is forwarded to the
 * video controller's AR switch. Noble-open intros pass through a locked FIFO queue: one plays at a
 * time, and each finished intro or missing cache pulls the next.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.TimeEvent;
import com.cydezo.biz.giftplay.GiftNotify2;
import com.cydezo.biz.giftplay.GiftPlayer;
import com.cydezo.biz.strategy.cache.NobleOpenResources;
import com.cydezo.biz.strategy.cache.SceneAnimationResources;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.biz.widget.animate.Game;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.mp4.Mp4AnimView;
import com.cydezo.biz.widget.noble.NobleOpenIntroWithFrameView;
import com.cydezo.biz.widget.svga.SvgaSceneCallback;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.biz.core.bean.FullscreenEvent;
import com.cydezo.module.live_room.util.DayModeConfig;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NobleOpenAnimationBean;
import com.sh.sc.session.model.SceneAnimationConfigBean;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 礼物播放ui实现
 */
public class GiftAnimView extends BaseController<GiftAnimContract.Presenter2> implements GiftAnimContract.View2, GiftCardManager.CardStateListener {

    private final String TAG = GiftAnimView.class.getSimpleName();
    /**
     * Stub for the shared gift overlay; found in initViews and nulled once inflated, so null means
     * either not yet found or already inflated.
     */
    private ViewStub giftStub;
    /**
     * Stub for the noble-open layout; non-null after the first initNobleViews, which uses it as
     * the inflated-once flag.
     */
    private ViewStub nobleStub;
    private ImageView nobleImage;
    private BottomMenuContract.BottomMenuListener bottomMenuListener;


    /**
     * MP4 动画播放监听
     */
    private Mp4AnimView.AnimListener mp4Listener;

    /**
     * Absolute path of the webp file found while scanning the noble cache directory in
     * playNobleOpen.
     */
    private String nobleWebpPath;

    /**
     * 贵族开通动画的父布局
     */
    private FrameLayout nobleParent;
    /**
     * How long an intro stays on screen before hideNobleTask hides it; looked up per play from the
     * matching animation bean and left at its prior value (0 at start) when none matches.
     */
    private long nobleDurationMs;
    private String notifyText;
    private String notifyExtra;
    /**
     * Handler and task that end the current noble intro; both are recreated on every successful
     * load.
     */
    private Handler delayHandler;
    private Runnable hideNobleTask;
    private NobleOpenIntroWithFrameView nobleIntroView;

    /**
     * Payload for one queued noble intro: id selects the cache directory and the duration, while
     * text and extra are what the intro view displays.
     */
    private static class NobleOpenInfo {
        String id;
        String name;
        String avatar;

        String text;
        String extra;

        public NobleOpenInfo(String id, String name, String avatar, String text, String extra) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;

            this.text = text;
            this.extra = extra;
        }

    }

    /**
     * 关闭弹幕监听
     */
    class DanmuVisibilityListener implements DanmuListener {

        /**
         * Closing danmu hides the gift overlay and keeps it from reappearing until danmu is
         * reopened.
         */
        @Override
        public void onDanmuClosed() {
            setAnimationEnabled(false);
        }

        @Override
        public void onDanmuOpened() {
            // Reopening shows the overlay again only if a gift is still playing.
            setAnimationEnabled(true);
        }

        @Override
        public void onDanmuPaused() {

        }

        @Override
        public void onDanmuResumed() {

        }
    }

    /**
     * Pending noble intros in arrival order; every read and write goes through queueLock.
     */
    private List<NobleOpenInfo> nobleQueue = new LinkedList<>();
    private final Object queueLock = new Object();

    /**
     * Details of the intro being played, written by setNobleInfo at the start of each play.
     */
    @Nullable
    private volatile String nobleId = null;

    @Nullable
    private volatile String nobleName = null;

    @Nullable
    private volatile String nobleAvatar = null;

    @Nullable
    private volatile Game currentGame = null;

    /**
     * True from the start of a noble play until its hide task runs or its cache turns out missing;
     * playNextNoble only dequeues while it is false.
     */
    private boolean isNoblePlaying = false;

    private boolean isDestroyed;
    /**
     * Set from onOrientationChanged; while true the overlay is forced GONE.
     */
    private boolean isHidden;

    private SVGAImageView svgaView;
    /**
     * Driven by the danmu switch through setAnimationEnabled; starts enabled.
     */
    private boolean isAnimationEnabled = true;

    private GiftCardManager giftCardManager;
    private FrameLayout giftContainer;
    private GiftPlayer giftPlayer;

    public GiftAnimView(ControllerActivity ctx) {
        super(ctx);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Subscribes to TimeEvent and FullscreenEvent; balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        giftCardManager = new GiftCardManager();
        // Card queue changes come back through onQueueStateChanged.
        giftCardManager.setListener(this);
    }

    @Override
    protected void autoRegister() {
        // Created for its constructor's effects; the reference is not kept here.
        new GiftAnimPresenter(this);
    }

    @Override
    public void initViews() {
        // Only locates the stub; inflation waits for the first gift or scene animation.
        giftStub = (ViewStub) findView(R.id.vs_gift_anim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Set after unregistering so late calls to showGiftCard or playGiftAnimation return early.
        isDestroyed = true;
        if (giftPlayer != null) {
            giftPlayer.release();
        }
        if (giftCardManager != null) {
            // Also drops the manager's listener, so no queue callback reaches this destroyed view.
            giftCardManager.reset();
        }
        mp4Listener = null;
    }

    @Override
    public void onQueueStateChanged(boolean status) {
        // The manager only calls this after its queue empties, passing false, so here it switches
        // AR off on the video controller.
        RecreationContract.RecreationView recreationView = getController(RecreationContract.RecreationView.class);
        if (recreationView != null) {
            recreationView.setArEnabled(status);
        }
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // A true argument hides the overlay and keeps it hidden; false restores it only while the
        // player still has work.
        this.isHidden = visible;
        if (giftContainer != null) {
            if (visible) {
                setGiftContainerVisible(false);
            } else if (isGiftPlaying()) {
                setGiftContainerVisible(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        if (giftCardManager != null) {
            // Cancels the queued card whose msgId equals the event's timestamp.
            giftCardManager.cancelByMsgId(event.timestamp);
        }
    }

    @Override
    public void setAnimationEnabled(boolean enabled) {
        isAnimationEnabled = enabled;
        // Enabling reshows the overlay only while gifts are playing; disabling always hides it.
        if (enabled && isGiftPlaying()) {
            setGiftContainerVisible(true);
        } else {
            setGiftContainerVisible(false);
        }
    }

    @Override
    public void showGiftCard(GiftNotify notify) {
        if (isDestroyed) {
            return;
        }
        if (giftCardManager != null) {
            RecreationContract.RecreationView videoView = getController(RecreationContract.RecreationView.class);
            if (videoView != null && videoView.getVideoView() != null) {
                // Turns on the video view's AR check before the card is queued.
                videoView.getVideoView().setARCheck(true);
            }
            giftCardManager.enqueue(notify);
        }
    }

    private void initNobleViews() {
        // The stub doubles as the inflated flag, so the layout is inflated and its views looked up
        // once.
        if (nobleStub == null) {
            nobleStub = (ViewStub) findView(R.id.vs_noble_open);
            nobleStub.inflate();
            nobleParent = (FrameLayout) findView(R.id.view_noble_open_parent);
            nobleImage = (ImageView) findView(R.id.view_noble_open);
            nobleIntroView = (NobleOpenIntroWithFrameView) findView(R.id.view_noble_open_intro);
        }
    }


    @Override
    public void inflateViews() {
        // Null means the overlay was already inflated (the stub is nulled at the end) or initViews
        // has not run, so repeat calls are cheap no-ops.
        if (giftStub == null) {
            return;
        }
        giftStub.inflate();
        ImageView gifView = (ImageView) findView(R.id.simpledraweeview_image);
        GiftView giftView = (GiftView) findView(R.id.gift_view);
        SVGAImageView giftSvgaView = (SVGAImageView) findView(R.id.svg_gift_view);
        svgaView = (SVGAImageView) findView(R.id.svg_scene_animation_view);
        giftContainer = (FrameLayout) findView(R.id.fl_gift_anim);
        getActivity2().getSupportFragmentManager();
        giftPlayer = new GiftPlayer(getContext(), giftView, giftSvgaView, gifView, giftContainer);
        // When the player reports it is done, the overlay is hidden again.
        giftPlayer.setPlayListener(() -> setGiftContainerVisible(false));
        // The initial setting comes from DayModeConfig; a FullscreenEvent later overwrites it.
        giftPlayer.setRestrictToCurrentUser(DayModeConfig.isSimplifyMode());
        LiveSwitchContract.View2 viewController = getController(LiveSwitchContract.View2.class);
        if (viewController != null) {
            viewController.showOverlay(giftContainer);
        }
        if (bottomMenuListener != null) {
            // The danmu listener is only added if attachBottomMenu ran before this first
            // inflation.
            bottomMenuListener.addDanmuListener(new DanmuVisibilityListener());
        }
        // Marks inflation done; later calls return at the null check.
        giftStub = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FullscreenEvent event) {
        if (giftPlayer != null) {
            // The fullscreen flag replaces the setting made at inflation.
            giftPlayer.setRestrictToCurrentUser(event.flag);
        }
    }



    private boolean isGiftPlaying() {
        // The player being busy is what makes the overlay worth showing again after it was hidden.
        return giftPlayer != null && giftPlayer.isBusy();
    }

    private void setGiftContainerVisible(boolean visible) {
        if (giftContainer == null) {
            return;
        }
        // Visible only when all three hold: not hidden by orientation, requested, and enabled by
        // danmu; any other case gives GONE.
        if (!isHidden && visible && isAnimationEnabled) {
            giftContainer.setVisibility(View.VISIBLE);
        } else {
            giftContainer.setVisibility(View.GONE);
        }
    }


    @Override
    synchronized public void playGiftAnimation(GiftConfig giftConf, String number) {
        inflateViews();
        if (isDestroyed) {
            return;
        }
        // Shown before the task is added; the play listener hides it again when the player
        // finishes.
        setGiftContainerVisible(true);
        if (giftPlayer != null) {
            giftPlayer.addTask(new GiftNotify2(giftConf, number));
        }
    }

    @Override
    public void attachBottomMenu(Class<?> expClazz) {
        Object object = getController(expClazz);
        // Kept only if the controller found for the class implements the bottom menu listener;
        // otherwise the previous value stays.
        if (object instanceof BottomMenuContract.BottomMenuListener) {
            bottomMenuListener = (BottomMenuContract.BottomMenuListener) object;
        }
    }

    private void playNobleOpen(NobleOpenInfo info) {
        if (info == null) {
            return;
        }


        //播放时间
        List<NobleOpenAnimationBean> animationBeanList = UserResourcesManager.getInstance().openAnimationBeans;
        for (int i = 0; i < animationBeanList.size(); i++) {
            // Matches the bean whose weight, as a string, equals the id; the last match wins, and
            // its timeWebp must parse as a long or parseLong throws. Example: id "3" matches
            // weight 3 with timeWebp "5000", giving 5000 ms.
            if ((animationBeanList.get(i).weight + "").equals(info.id)) {
                nobleDurationMs = Long.parseLong(animationBeanList.get(i).timeWebp);
            }
        }
        setNobleInfo(info.id, info.name, info.avatar);
        setNotifyInfo(info.text, info.extra);
        // Set before any exit path so playNextNoble will not start a second intro meanwhile.
        isNoblePlaying = true;
        nobleImage.clearAnimation();
        // 获取noble目录
        String rootPath = NobleOpenResources.getCachePath(getContext(), info.id);

        // 礼物没有下载完成,跳过播放
        if (rootPath == null) {
            // Missing cache: hide the intro views, clear the playing flag and move straight on to
            // the next queued intro.
            if (nobleImage != null) {
                nobleImage.setVisibility(View.INVISIBLE);
                nobleIntroView.setVisibility(View.INVISIBLE);
                nobleParent.setVisibility(View.INVISIBLE);
            }
            String message = "playNobleOpen: 礼物没有下载完成，" + "+++++id=" + info.id;
            isNoblePlaying = false;
            playNextNoble();
            return;
        }

        // 获取该目录下的webp文件
        File dir = new File(rootPath);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The first file whose name ends in webp is used; the order is whatever listFiles
                // returns.
                if (file.getName().endsWith("webp")) {
                    nobleWebpPath = file.getAbsolutePath();
                    break;
                }
            }
        }
        if (nobleWebpPath != null && nobleWebpPath.length() > 0) {
            // Glide is given a file URI built from the absolute path.
            final Uri nobleWebpUri = Uri.parse("file://" + nobleWebpPath);
            String message = "playNobleOpen: " + nobleWebpUri + "+++++id=" + info.id;

            // The memory cache is skipped, so each play decodes the file again.
            ImageLoader2.getRequestManager(getActivity2())
                    .load(nobleWebpUri)
                    .skipMemoryCache(true)
                    .into(new CustomTarget<Drawable>() {
                        WebpDrawable webpDrawable;
                        GifDrawable gifDrawable;


                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resource instanceof WebpDrawable) {
                                webpDrawable = (WebpDrawable) resource;
                                // A loop count of -1 keeps the animation looping; the delayed hide
                                // task, not the animation, ends the intro.
                                webpDrawable.setLoopCount(-1);
                                webpDrawable.start();
                                nobleImage.setImageDrawable(resource);
                            }

                            // Same for GIF resources; a drawable of any other type is not set on
                            // the image, but the views below are still shown.
                            if (resource instanceof GifDrawable) {
                                gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(-1);
                                gifDrawable.start();
                                nobleImage.setImageDrawable(resource);
                            }

                            nobleImage.setVisibility(View.VISIBLE);
                            nobleParent.setVisibility(View.VISIBLE);
                            nobleIntroView.setVisibility(View.VISIBLE);
                            nobleIntroView.setData(info.text,
                                    info.id, info.extra);
                            // Created inside Glide's ready callback, which runs on the main
                            // thread, so the hide task runs there too.
                            delayHandler = new Handler();
                            hideNobleTask = new Runnable() {
                                @Override
                                public void run() {
                                    String tag = TAG;
                                    String message = "onAnimationStart: " + String.valueOf(hideNobleTask);
                                    if (nobleImage != null) {
                                        nobleImage.setVisibility(View.INVISIBLE);
                                        nobleIntroView.setVisibility(View.INVISIBLE);
                                        nobleParent.setVisibility(View.INVISIBLE);
                                    }
                                    // Clearing the flag before playNextNoble lets the next queued
                                    // intro start at once.
                                    isNoblePlaying = false;
                                    playNextNoble();
                                }
                            };
                            // Example: with nobleDurationMs 5000 the intro is hidden and the next
                            // one pulled 5 s after the drawable is ready.
                            delayHandler.postDelayed(hideNobleTask, nobleDurationMs);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Retry used while an intro is still playing.
     */
    private Runnable nextNobleTask = new Runnable() {
        @Override
        public void run() {
            playNextNoble();
        }
    };

    private void playNextNoble() {
        synchronized (queueLock) {
            if (nobleQueue.isEmpty()) {
                return;
            }
            // Peeks at the head; it is only removed once it actually starts.
            NobleOpenInfo info = nobleQueue.get(0);
            if (!isNoblePlaying) {
                nobleQueue.remove(info);
                playNobleOpen(info);
            } else {
                // Busy: check again after 1000 ms. The lock is reentrant, so this runs fine when
                // enqueueNoble already holds it.
                ThreadUtils.postDelayed(nextNobleTask, 1000L);
            }
        }
    }

    @Override
    public void playSceneAnimation(String name) {
        // Unknown names are ignored before any view is inflated.
        SceneAnimationConfigBean bean = SceneAnimationResources.findConfig(name);
        if (bean == null) {
            return;
        }
        inflateViews();
        setGiftContainerVisible(true);
        // Non-MP4 configs are decoded as SVGA from the cached stream, with the sound file handed
        // to the callback along with the view.
        if (bean.isNotMp4Source()) {
            if (svgaView != null) {
                FileInputStream inputStream = SceneAnimationResources.openSvgaStream(BaseApplication.getContext(), name);
                SVGAParser parser = new SVGAParser(getContext());
                try {
                    // Parse errors are caught and only their message is logged.
                    parser.decodeFromInputStream(inputStream, "", new SvgaSceneCallback(svgaView, SceneAnimationResources.getSoundFile(BaseApplication.getContext(),name)), true);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        } else {
            // mp4 支持
            Mp4AnimView view = new Mp4AnimView(getContext());
            // Each MP4 scene adds a fresh view to the shared container.
            view.addToParent(giftContainer);
            // The field holds only the latest listener and is cleared in onDestroy.
            mp4Listener = new Mp4AnimView.AnimListener() {
                @Override
                public void onRenderStarting() {
                    // The view is made visible only once rendering starts.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {

                }
            };
            view.setIPlayerListener(mp4Listener);
            view.setVideoPath(SceneAnimationResources.getMp4Path(name, getContext()));
        }
    }

    @Override
    public void enqueueNobleOpen(int id, String name, int avatar) {
        initNobleViews();
        if (nobleImage == null) {
            return;
        }
        // The id becomes a string key; name goes to text and the avatar number to extra, which are
        // what the intro view displays, while the info's own name and avatar stay null.
        enqueueNoble(new NobleOpenInfo(String.valueOf(id), null, null, name, String.valueOf(avatar)));
    }

    public void enqueueNoble(NobleOpenInfo info) {
        synchronized (queueLock) {
            // Adds to the tail, then tries to start playback at once.
            nobleQueue.add(info);
            playNextNoble();
        }
    }


    private void setNobleInfo(String id, String name, String avatar) {
        nobleId = id;
        nobleName = name;
        nobleAvatar = avatar;
        // Each new intro also clears currentGame.
        currentGame = null;
    }

    private void setNotifyInfo(String text, String extra) {
        notifyText = text;
        notifyExtra = extra;
    }
}
