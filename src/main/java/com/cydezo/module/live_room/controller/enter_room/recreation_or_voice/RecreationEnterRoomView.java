/*
 * Places and animates the voice-room join-notice panel. Each orientation change rebuilds the
 * panel's constraints inside live_content for full-screen, voice-stream or portrait layout. The
 * portrait bottom margin depends on mic-seat and PK state, read from the danmu controller or
 * pushed in through updateState. hideEnterRoom and showEnterRoom slide the panel between 0 and
 * translationHeight over 300 ms. When a slide ends, they tell the presenter the new mic state and
 * call onExit so the next queued notice plays.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomView;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * <pre>
 *     desc   : 语音房 用户进入通知
 * </pre>
 */
@Presenter(RecreationEnterRoomPresenter.class)
public class RecreationEnterRoomView extends BaseEnterRoomView<RecreationEnterRoomContract.RecreationEnterRoomPresenterContract>
        implements RecreationEnterRoomContract.RecreationEnterRoomViewContract {

    /**
     * Set in bindViews; every constraint method clones and applies to it, so they need bindViews
     * to have run first.
     */
    private ConstraintLayout liveContent;
    /**
     * One ConstraintSet is reused; each layout method clones the current layout into it first, so
     * edits from an earlier layout do not carry over.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Inputs for the portrait bottom margin. They are refreshed from the danmu controller when it
     * exists and otherwise keep the last updateState values.
     */
    boolean isShowPk = false;
    boolean isLianMai = false;
    /**
     * Last voice-stream loading state; it is read only at the next orientation change and triggers
     * no relayout by itself.
     */
    private boolean voiceStreamOn;

    public RecreationEnterRoomView(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Full-screen layout: a 323×60 dp panel pinned to the left and bottom of live_content with a
     * 36 dp bottom margin.
     */
    private void setFullScreenConstraintSet() {
        final int viewId = R.id.cl_enter_room;
        // clone copies every child's current constraints, so applyTo leaves other views as they
        // are; clear then drops the panel's old size and margins before new ones are set.
        constraintSet.clone(liveContent);
        constraintSet.clear(viewId);
        // width
        constraintSet.constrainWidth(viewId, DensityUtils2.dp2px(323.0F));
        // height
        constraintSet.constrainHeight(viewId, DensityUtils2.dp2px(60.0F));
        // left
        constraintSet.connect(viewId, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        // bottom
        constraintSet.connect(viewId, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);

        constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, DensityUtils2.dp2px(36.0F));

        constraintSet.applyTo(liveContent);
    }

    /**
     * Portrait layout: a 323×120 dp panel pinned left and bottom, whose bottom margin depends on
     * mic-seat and PK state.
     */
    private void setPortraitConstraintSet() {
        final int viewId = R.id.cl_enter_room;
        constraintSet.clone(liveContent);
        constraintSet.clear(viewId);
        // width
        constraintSet.constrainWidth(viewId, DensityUtils2.dp2px(323.0F));
        // height
        constraintSet.constrainHeight(viewId, DensityUtils2.dp2px(120.0F));
        // left
        constraintSet.connect(viewId, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        // bottom
        constraintSet.connect(viewId, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        //寻找麦位视图
        RecreationDanmuContract.RecreationDanmuView danmuView = getController(RecreationDanmuContract.RecreationDanmuView.class);
        // Without a danmu controller the fields keep their last values.
        if (danmuView != null) {
            isLianMai = danmuView.isLianMai();
            isShowPk = danmuView.isPkShown();
        }
        // Margins: seats with PK give 170 dp, seats alone give 240 dp, and no seats give 280 dp.
        if (isLianMai) {
            if (isShowPk) {//麦位+pk
                constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, DensityUtils2.dp2px(170.0F));
            } else {
                constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, DensityUtils2.dp2px(240.0F));
            }
        } else {//无麦位
            constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, DensityUtils2.dp2px(280.0F));
        }
        constraintSet.applyTo(liveContent);
        String message = "setPortraitConstraintSet=========  isLianMai:" + isLianMai + "   isshowPk:" + isShowPk;
    }

    /**
     * Voice-stream layout: the same 323×120 dp panel with a fixed 110 dp bottom margin.
     */
    private void setVoiceConstraintSet() {
        final int viewId = R.id.cl_enter_room;
        constraintSet.clone(liveContent);
        constraintSet.clear(viewId);
        // width
        constraintSet.constrainWidth(viewId, DensityUtils2.dp2px(323.0F));
        // height
        constraintSet.constrainHeight(viewId, DensityUtils2.dp2px(120.0F));
        // left
        constraintSet.connect(viewId, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        // bottom
        constraintSet.connect(viewId, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);

        constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, DensityUtils2.dp2px(110.0F));
        constraintSet.applyTo(liveContent);
    }

    @Override
    protected void observeVoiceStream() {
        super.observeVoiceStream();
        // Only stores the flag for the next orientation change.
        ViewModelProviders.of(getActivity2()).get(VoiceStreamViewModel.class).getLoadingState().observe(getActivity2(), isOpen -> {
            voiceStreamOn = isOpen;
        });
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Must run before any layout method, since they clone and apply to this layout.
        liveContent = (ConstraintLayout) findView(R.id.live_content);
    }

    /**
     * The presenter is told about full screen before the relayout, so later notices play at once.
     * Full screen takes priority over the voice-stream layout, which takes priority over portrait.
     */
    @Override
    public void onOrientationChanged(boolean fullScreen) {
        super.onOrientationChanged(fullScreen);
        this.enterRoomHidden = fullScreen;
        presenter.setFullScreen(fullScreen);
        if (fullScreen) {
            setFullScreenConstraintSet();
        } else if (voiceStreamOn) {
            setVoiceConstraintSet();
        } else {
            setPortraitConstraintSet();
        }
    }

    @Override
    public boolean checkIdleAndHide() {
        boolean idle = presenter.isIdle();
        if (!idle) {
            hideEnterRoom();
        }
        return idle;
    }

    @Override
    public void hideEnterRoom() {
        cancelAnimators();
        // Slides the panel from its rest position to translationHeight.
        ObjectAnimator slide = ObjectAnimator.ofFloat(enterRoomView, "translationY", 0f, translationHeight);
        slide.setDuration(300);
        hideAnimator = new AnimatorSet();
        hideAnimator.playSequentially(slide);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // onAnimationEnd also runs when an animator is cancelled, so a cancelled slide still
            // updates the mic state and calls onExit.
            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the panel as away before onExit, so the presenter's checks see the new
                // state when the next notice plays.
                presenter.setMicEnabled(true);
                presenter.onExit();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        hideAnimator.start();
    }

    @Override
    public void showEnterRoom() {
        cancelAnimators();
        // The reverse slide, from translationHeight back to the rest position.
        ObjectAnimator slide = ObjectAnimator.ofFloat(enterRoomView, "translationY", translationHeight, 0f);
        slide.setDuration(300);
        showAnimator = new AnimatorSet();
        showAnimator.playSequentially(slide);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the panel as back in place before onExit takes the next entry.
                presenter.setMicEnabled(false);
                presenter.onExit();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        showAnimator.start();
    }

    @Override
    public void updateState(boolean isLianMai, boolean isShowPk) {
        this.isLianMai = isLianMai;
        this.isShowPk = isShowPk;
        String message = "notifyUpdate========enterroom=  isLianMai:" + isLianMai + "   isshowPk:" + isShowPk;
        setPortraitConstraintSet();
        if (mountsView == null) {
            mountsView = getController(MountsContract.MountsContractView.class);
        }
        mountsView.onRoomStateChanged(isLianMai, isShowPk);

    }
}
