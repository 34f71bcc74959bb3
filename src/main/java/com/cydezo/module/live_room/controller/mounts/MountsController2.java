/*
 * Plays mount animations for the live room inside a mount overlay that is inflated from a ViewStub
 * the first time it is needed. Each play call looks up the mount id in a JSON list stored in
 * preferences. The entry's type fields pick the target: a small or big SVGA view, a small or big
 * JSON view, or an MP4 GiftVideoView in one of three containers. The overlay's layout params come
 * from orientation and from the co-host (lianMai) and PK state, which is read from the danmu
 * controller or pushed through onRoomStateChanged. Each animation view reports its end to the
 * presenter's listener. When an MP4 finishes, playGameEnter clears all MP4 containers and hides
 * the enter-room badge.
 */
package com.cydezo.module.live_room.controller.mounts;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.biz.strategy.cache.SvgaFileCache;
import com.cydezo.biz.widget.mount.MountSmallSvgaView;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.biz.widget.mp4.AlphaModel;
import com.cydezo.biz.widget.mp4.GiftVideoView;
import com.cydezo.biz.widget.mp4.Mp4AnimView;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.enter_room.base.EnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.MountAnimationBean;
import com.sh.sc.session.model.MountModel;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(value = MountsPresenter.class)
public class MountsController2 extends BaseController<MountsContract.MountsContractPresenter> implements MountsContract.MountsContractView {

    private static final String TAG = "MountsController.class";

    /**
     * Non-null until the overlay is inflated. inflateViews sets it to null, so inflation happens
     * only once and ensureInflated becomes a no-op afterwards.
     */
    private ViewStub stub;
    private View mountLayout;
    private MountView jsonMountView, jsonMountBigView;
    private MountSmallSvgaView svgaMountView, svgaMountBigView;
    private FrameLayout mountContainer, mp4FullContainer, mp4BigContainer, mp4Container;
    private GiftVideoView giftVideoView;
    /**
     * Rebuilt on every setupPortraitLayout call, so it always reflects the lianMai and showPk
     * values at that moment.
     */
    private ConstraintLayout.LayoutParams portraitLayoutParams;// 竖屏布局
    private ConstraintLayout.LayoutParams landscapeLayoutParams;// 横屏布局
    private BottomMenuContract.BottomMenuListener bottomMenuController;
    private RecreationEnterRoomContract.RecreationEnterRoomViewContract recreationController;

    /**
     * Together with lianMai, this selects the portrait bottom margin. When the danmu controller is
     * present, its values overwrite these flags whenever the portrait params are rebuilt.
     */
    boolean showPk = false;
    boolean lianMai = false;

    public MountsController2(ControllerActivity activity) {
        super(activity);
    }

    private Mp4AnimView.AnimListener mp4AnimListener;
    /**
     * The last orientation reported. It is stored even before inflation, then applied once the
     * overlay exists and again on each animation request.
     */
    private boolean isLandscape = false;

    @Override
    protected void autoRegister() {
        new MountsPresenter(this);
    }

    @Override
    public void initViews() {
        stub = (ViewStub) findView(R.id.vs_mounts);
    }

    /**
     * Before inflation mountLayout is null, so only the flag is kept. inflateViews later calls
     * this method again to apply the matching params.
     */
    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        isLandscape = landscape;
        if (mountLayout != null) {
            if (landscape) {
                mountLayout.setLayoutParams(landscapeLayoutParams);
            } else {
                mountLayout.setLayoutParams(portraitLayoutParams);
            }
        }
    }

    /**
     * Gives the overlay the full screen width and half the screen height, pinned to the
     * bottom-right of live_content. The bottom margin is 260dp by default. When lianMai is set it
     * is 150dp with PK or 220dp without; showPk alone changes nothing. Example: lianMai true and
     * showPk false gives 220dp.
     */
    private void setupPortraitLayout() {
        RecreationDanmuContract.RecreationDanmuView dm = getController(RecreationDanmuContract.RecreationDanmuView.class);
        if (dm != null) {
            lianMai = dm.isLianMai();
            showPk = dm.isPkShown();
        }
        portraitLayoutParams = new ConstraintLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 2);
        portraitLayoutParams.bottomToBottom = portraitLayoutParams.rightToRight = R.id.live_content;
        portraitLayoutParams.bottomMargin = DensityUtils2.dp2px(260.0F);
        if (lianMai) {
            if (showPk) {
                portraitLayoutParams.bottomMargin = DensityUtils2.dp2px(150.0F);
            } else {
                portraitLayoutParams.bottomMargin = DensityUtils2.dp2px(220.0F);
            }
        }
        String str = "initLayoutPortrait()  isLianMai:" + lianMai + "   isshowPk:" + showPk;
    }

    /**
     * Rebuilds the portrait params first, so both param sets are fresh after one call. The
     * landscape box is a fixed 152x88dp, placed 250dp from the left and 60dp from the bottom of
     * live_content.
     */
    private void setupLandscapeLayout() {
        setupPortraitLayout();
        // 横屏布局
        landscapeLayoutParams = new ConstraintLayout.LayoutParams(DensityUtils2.dp2px(152.0F), DensityUtils2.dp2px(88.0F));
        landscapeLayoutParams.bottomToBottom = landscapeLayoutParams.leftToLeft = R.id.live_content;
        landscapeLayoutParams.leftMargin = DensityUtils2.dp2px(250.0F);
        landscapeLayoutParams.bottomMargin = DensityUtils2.dp2px(60.0F);
    }

    /**
     * Keeps only a bottom-menu listener and ignores other classes. It must run before inflation,
     * because inflateViews registers the panel listener only if this field is already set.
     */
    @Override
    public void bindController(Class<?> cls) {
        Object object = getController(cls);
        if (object instanceof BottomMenuContract.BottomMenuListener) {
            bottomMenuController = (BottomMenuContract.BottomMenuListener) object;
        }
    }

    /**
     * The layout params are built before inflating so that onOrientationChanged has params to
     * apply. All four SVGA/JSON views share the presenter's end listener. Views are looked up only
     * after stub.inflate() has added them to the hierarchy.
     */
    @Override
    public void inflateViews() {
        if (stub == null) {
            return;
        }
        setupLandscapeLayout();
        mountLayout = stub.inflate();
        jsonMountView = (MountView) findView(R.id.mv_json_mount);
        jsonMountBigView = (MountView) findView(R.id.mv_json_mount_big);
        svgaMountView = (MountSmallSvgaView) findView(R.id.mv_svg_mount);
        svgaMountBigView = (MountSmallSvgaView) findView(R.id.mv_svg_mount_big);
        mountContainer = (FrameLayout) findView(R.id.fl_mount);
        mp4FullContainer = (FrameLayout) findView(R.id.mv_mp4_mount_full);
        mp4BigContainer = (FrameLayout) findView(R.id.mv_mp4_mount_big);
        mp4Container = (FrameLayout) findView(R.id.mv_mp4_mount);

        jsonMountView.setMountAnimationEndListener(presenter.getAnimationEndListener());
        jsonMountBigView.setMountAnimationEndListener(presenter.getAnimationEndListener());
        svgaMountView.setMountAnimationEndListener(presenter.getAnimationEndListener());
        svgaMountBigView.setMountAnimationEndListener(presenter.getAnimationEndListener());

        if (bottomMenuController != null) {
            bottomMenuController.addDanmuListener(new MountFrameListener());
        }
        onOrientationChanged(isLandscape);
        // Marks inflation as done. A second inflate() on the same stub is not possible, so later
        // calls must return early.
        stub = null;
    }

    /**
     * Returns false when no such controller is registered.
     */
    @Override
    public boolean isRecreationOrVoiceShowing() {
        RecreationEnterRoomContract.RecreationEnterRoomViewContract controller = getController(RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        return (controller != null) && controller.isShowing();
    }

    /**
     * Runs when any MP4 ends. Removing the children of the three containers detaches the current
     * GiftVideoView. The enter-room controller is cached after the first successful lookup.
     */
    @Override
    public void playGameEnter() {
        ensureInflated();
        if (recreationController == null) {
            recreationController = getController(RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        }
        if (mp4FullContainer != null && mp4FullContainer.getChildCount() > 0) {
            mp4FullContainer.removeAllViews();
        }
        if (mp4BigContainer != null && mp4BigContainer.getChildCount() > 0) {
            mp4BigContainer.removeAllViews();
        }
        if (mp4Container != null && mp4Container.getChildCount() > 0) {
            mp4Container.removeAllViews();
        }
        EnterRoomContract.EnterRoomView controller = recreationController;
        if (controller != null) {
            controller.hideBadge();
        }
    }

    /**
     * Parses the stored JSON on every call, and the first entry whose numeric id equals mountId
     * decides. new_type "1" or "3" uses the big SVGA view and "2" the small one. Without SVGA, the
     * MP4 path is used with showType equal to new_type. An entry with another new_type does not
     * stop the loop. A non-numeric id makes Integer.parseInt throw NumberFormatException. Example:
     * id "12", new_type "2", SVGA empty, MP4 set calls playMp4Animation(12, 2).
     */
    @Override
    public void playSvgaMount(int mountId) {
        ensureInflated();
        MountModel model = JsonUtil2.fromJson(PreferenceUtils.getDefault().getStringOrEmpty("mount_small_data"), MountModel.class);
        if (model != null && model.data != null && model.data.size() > 0) {
            for (MountAnimationBean bean : model.data) {
                if (Integer.parseInt(bean.id) == mountId) {
                    // SVGA takes priority over MP4. With neither set, nothing plays, but the
                    // method still returns after the first matching entry.
                    boolean has_svga = !TextUtils.isEmpty(bean.svga_animation);
                    boolean has_mp4 = !TextUtils.isEmpty(bean.mp4_animation);
                    if (bean.new_type.equals("1")) {
                        if (has_svga) {
                            svgaMountBigView.play(mountId);
                        } else if (has_mp4) {
                            playMp4Animation(mountId, 1);
                        }
                        return;
                    } else if (bean.new_type.equals("2")) {
                        if (has_svga) {
                            svgaMountView.play(mountId);
                        } else if (has_mp4) {
                            playMp4Animation(mountId, 2);
                        }
                        return;
                    } else if (bean.new_type.equals("3")) {
                        if (has_svga) {
                            svgaMountBigView.play(mountId);
                        } else if (has_mp4) {
                            playMp4Animation(mountId, 3);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean isAnimating() {
        return presenter.isAnimating();
    }

    /**
     * Only stores the flags. They take effect the next time the portrait params are built, on
     * inflation or on requestMountAnimation.
     */
    @Override
    public void onRoomStateChanged(boolean lianMai, boolean showPk2) {
        this.lianMai = lianMai;
        showPk = showPk2;
        String str = "notifyUpdate()  :      执行isLianMai：" + lianMai + "  isshowPk:" + showPk2 + "   ";
    }

    /**
     * Recomputes both layouts so the current room state is used, applies them if the overlay
     * exists, and then hands the id to the presenter.
     */
    @Override
    public void requestMountAnimation(int mountId) {
        setupLandscapeLayout();
        if (mountLayout != null) {
            if (isLandscape) {
                mountLayout.setLayoutParams(landscapeLayoutParams);
            } else {
                mountLayout.setLayoutParams(portraitLayoutParams);
            }
        }
        presenter.playMountAnimation(mountId);
    }

    // showType: 3 全屏容器，1 大容器，2 普通容器
    private void playMp4Animation(int mountId, int showType) {
        // An empty path means there is no local file for this id, so nothing plays.
        String filePath = SvgaFileCache.getFilePath(getContext(), mountId);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // All three containers exist only after inflation, so this also returns early when the
        // overlay was never inflated.
        if (mp4FullContainer == null || mp4BigContainer == null || mp4Container == null) {
            return;
        }
        // Types 3 and 1 stretch the overlay to screen width and full height. This replaces the
        // orientation params until the next requestMountAnimation or orientation change. Only type
        // 3 centres the video vertically.
        if (showType == 3) {
            if (mountLayout != null) {
                mountLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mp4FullContainer.removeAllViews();
            // Each call replaces giftVideoView with a new view. The removeAllViews just before
            // drops the previous one from this container.
            giftVideoView = new GiftVideoView(getContext(), null, AlphaModel.TOP_TO_ALPHA_BOTTOM, 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            giftVideoView.setLayoutParams(params);
            mp4FullContainer.addView(giftVideoView);
            giftVideoView.setVideoFromSD(filePath);
            // The end callback clears every MP4 container through playGameEnter, which frees the
            // overlay for the next animation.
            giftVideoView.setOnVideoEndedListener(new GiftVideoView.OnVideoEndedListener() {
                @Override
                public void onVideoEnded() {
                    playGameEnter();
                }
            });
        } else if (showType == 1) {
            if (mountLayout != null) {
                mountLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mp4BigContainer.removeAllViews();
            giftVideoView = new GiftVideoView(getContext(), null, AlphaModel.TOP_TO_ALPHA_BOTTOM, 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            giftVideoView.setLayoutParams(params);
            mp4BigContainer.addView(giftVideoView);
            giftVideoView.setVisibility(View.VISIBLE);
            giftVideoView.setVideoFromSD(filePath);
            giftVideoView.setOnVideoEndedListener(new GiftVideoView.OnVideoEndedListener() {
                @Override
                public void onVideoEnded() {
                    playGameEnter();
                }
            });

        } else if (showType == 2) {
            // Type 2 keeps the overlay's current layout params and plays in the normal container.
            mp4Container.removeAllViews();
            giftVideoView = new GiftVideoView(getContext(), null, AlphaModel.TOP_TO_ALPHA_BOTTOM, 0);
            FrameLayout.LayoutParams paramss = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            giftVideoView.setLayoutParams(paramss);
            mp4Container.addView(giftVideoView);
            giftVideoView.setVisibility(View.VISIBLE);
            giftVideoView.setVideoFromSD(filePath);
            giftVideoView.setOnVideoEndedListener(new GiftVideoView.OnVideoEndedListener() {
                @Override
                public void onVideoEnded() {
                    playGameEnter();
                }
            });
        }
    }

    /**
     * Uses the same lookup as playSvgaMount but keys on type: "1" plays the big JSON view and "2"
     * the small one. There is no MP4 fallback, and other types fall through to later entries.
     */
    @Override
    public void playJsonMount(int mountId) {
        ensureInflated();
        MountModel model = JsonUtil2.fromJson(PreferenceUtils.getDefault().getStringOrEmpty("mount_small_data"), MountModel.class);
        if (model != null && model.data != null && model.data.size() > 0) {
            for (MountAnimationBean bean : model.data) {
                if (Integer.parseInt(bean.id) == mountId) {
                    if (bean.type.equals("1")) {
                        jsonMountBigView.play(mountId);
                        return;
                    } else if (bean.type.equals("2")) {
                        jsonMountView.play(mountId);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Called first by every play method, so the overlay can be inflated lazily whatever order the
     * calls come in.
     */
    private void ensureInflated() {
        if (stub != null) {
            inflateViews();
        }
    }

    // 面板展开时隐藏座驾区域，收起后恢复显示
    class MountFrameListener implements DanmuListener {
        @Override
        public void onOpened() {
            mountContainer.setVisibility(View.GONE);
        }

        /**
         * Visibility changes only once the panel has finished opening or closing, so the
         * in-between phases do nothing.
         */
        @Override
        public void onOpening() {
        }

        @Override
        public void onClosed() {
            mountContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClosing() {
        }

    }
}
