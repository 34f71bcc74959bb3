/*
 * Overlay that shows a rectification image while LiveRectifyHelper reports the rectify state as
 * on. initView creates the helper and registers this view as its listener. onRectifyStateChanged
 * stores shouldShow and posts the visibility change, and showing loads a vertical or horizontal
 * image URL chosen by orientation. Layout positions are recomputed on configuration changes, with
 * separate rules inside RecreationLiveActivity, which always uses the vertical image, and for the
 * live category, whose root sits in a 16:9 area below the top. The helper is detached when the
 * view leaves the window.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.ViewLiveRectifyBinding;

/**
 * <pre>
 * LiveRectifyView.java
 *
 * 显示整顿图片
 *
 *
 * </pre>
 */
public class LiveRectifyView extends FrameLayout implements LiveRectifyHelper.RectifyStateListener {
    private static final String TAG = LiveRectifyView.class.getSimpleName();
    /**
     * Decided once in initView from the type of the context.
     */
    private boolean inRecreationLive = false;
    private ViewLiveRectifyBinding binding;
    private LiveRectifyHelper helper;
    /**
     * Set only in onConfigurationChanged. It starts at 0, which isLandscape treats as not
     * landscape, so the vertical image is used until a change arrives.
     */
    private int orientation;
    /**
     * Last state reported by the helper; setShow and the image reload on configuration change act
     * only while it is true.
     */
    public boolean shouldShow = false;
    /**
     * 如果是直播/游戏分类，则播放布局在上面
     */
    private boolean isLiveCate = false;

    public LiveRectifyView(@NonNull Context context) {
        super(context);
        // Skips inflation and helper setup in the layout editor preview.
        if (isInEditMode()) return;
        initView(context);
    }

    public LiveRectifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initView(context);
    }

    public LiveRectifyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initView(context);
    }

    private boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void initView(Context context) {
        inRecreationLive = context instanceof RecreationLiveActivity;
        // Inflates the layout straight into this FrameLayout, which it attaches to.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_live_rectify, this, true);
        helper = new LiveRectifyHelper(getContext());
        helper.setStateListener(this);
        // Outside RecreationLiveActivity, the tips start centered horizontally 12dp from the top,
        // the same as the portrait position.
        if (!inRecreationLive) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) binding.tipsView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = DensityUtil.dp2px(12.0f);
            binding.tipsView.setLayoutParams(layoutParams);
        }
        // Stays hidden until the helper reports the show state.
        setVisibility(GONE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        // Landscape moves the tips to 64dp from the top and portrait to 12dp. When shown, the
        // image is reloaded so the horizontal or vertical variant matches.
        if (!inRecreationLive) {
            if (isLandscape()) {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) binding.tipsView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = DensityUtil.dp2px(64.0f);
                binding.tipsView.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) binding.tipsView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = DensityUtil.dp2px(12.0f);
                binding.tipsView.setLayoutParams(layoutParams);
            }

            if (shouldShow) {
                refreshImage();
            }
        }

        // For the live category, landscape fills the parent with no top margin, and portrait uses
        // a height of screen width * 9 / 16 placed 130dp down; a 1080 px width gives a height of
        // 607. This block runs last, so its tip margins are the final ones.
        if (isLiveCate) {
            FrameLayout.LayoutParams frameLayoutParams = (LayoutParams) binding.rootLayout.getLayoutParams();
            FrameLayout.LayoutParams frameLayoutTipsParams = (LayoutParams) binding.tipsView.getLayoutParams();
            if (isLandscape()) {
                frameLayoutParams.width = LayoutParams.MATCH_PARENT;
                frameLayoutParams.height = LayoutParams.MATCH_PARENT;
                frameLayoutParams.topMargin = 0;

                frameLayoutTipsParams.gravity = Gravity.CENTER_HORIZONTAL;
                frameLayoutTipsParams.topMargin = DensityUtil.dp2px(64.0f);
            } else {
                frameLayoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
                frameLayoutParams.width = LayoutParams.MATCH_PARENT;
                frameLayoutParams.topMargin = DensityUtil.dp2px(130.0f);

                frameLayoutTipsParams.gravity = Gravity.CENTER_HORIZONTAL;
                frameLayoutTipsParams.topMargin = DensityUtil.dp2px(12.0f);
            }
            binding.rootLayout.setLayoutParams(frameLayoutParams);
            binding.tipsView.setLayoutParams(frameLayoutTipsParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the helper when the view leaves the window.
        helper.detach();
    }

    /**
     * Applies the portrait live-category layout at once, and later orientation changes are handled
     * in onConfigurationChanged. Passing false stores the flag but leaves the current layout
     * params in place.
     */
    public void setLiveCate(boolean isLiveCate) {
        this.isLiveCate = isLiveCate;
        if (isLiveCate) {
            FrameLayout.LayoutParams frameLayoutParams = (LayoutParams) binding.rootLayout.getLayoutParams();
            FrameLayout.LayoutParams frameLayoutTipsParams = (LayoutParams) binding.tipsView.getLayoutParams();

            frameLayoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
            frameLayoutParams.width = LayoutParams.MATCH_PARENT;
            frameLayoutParams.topMargin = DensityUtil.dp2px(130.0f);

            frameLayoutTipsParams.gravity = Gravity.CENTER_HORIZONTAL;
            frameLayoutTipsParams.topMargin = DensityUtil.dp2px(12.0f);

            binding.rootLayout.setLayoutParams(frameLayoutParams);
            binding.tipsView.setLayoutParams(frameLayoutTipsParams);
        }
    }

    @Override
    public void onRectifyStateChanged(boolean show) {
        shouldShow = show;
        // shouldShow is updated at once, while the visibility change is posted to the view's
        // queue, because showRectify is marked MainThread.
        post(() -> {
            if (show) {
                showRectify();
            } else {
                setVisibility(GONE);
            }
        });
    }

    @MainThread
    private void showRectify() {
        Logger.d(TAG, "showRectify: ");
        setVisibility(VISIBLE);
        refreshImage();
    }


    /**
     * 当改变隐藏或显示的时候
     */
    public void setShow(boolean show) {
        // Does nothing while the helper state is off, so a call with true cannot reveal an overlay
        // the helper has not asked for.
        if (!shouldShow) return;
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Picks the vertical URL inside RecreationLiveActivity and in portrait, and the horizontal URL
     * in landscape. An empty URL leaves the current image untouched.
     */
    public void refreshImage() {
        String url;
        // 录播 一直是竖屏
        if (inRecreationLive) {
            url = helper.getAppVerImageUrl();
        } else {
            if (isLandscape()) {
                url = helper.getAppHorImageUrl();
            } else {
                url = helper.getAppVerImageUrl();
            }
        }

        if (TextUtils.isEmpty(url)) return;
        Logger.d(TAG, "Image URL: " + url);
        // GIF material loads without the extra drawable argument, while other images also pass the
        // default rectify drawable.
        if(helper.isGifMaterial()){
            ImageLoader3.load(url,binding.imageView);
        }else{
            ImageLoader3.load(url, R.drawable.img_live_rectify_default, binding.imageView);
        }
    }
}
