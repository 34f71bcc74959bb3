/*
 * Shows one entry banner at a time for a room join notification. Each show* call fills the
 * background, level and name views, makes the banner visible and schedules endTask after SHOW_MS.
 * When endTask runs, or at once if the banner cannot show, onBannerEnd clears the views, marks the
 * presenter not handled and calls its onExit. initViews binds the views before registering the
 * presenter, and onDestroy drops pending tasks before unregistering it.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module_live_room.R;

import java.util.List;

import la.shanggou.live.proto.gateway.RoomJoinNotify;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * The banner that tells the room a user came in: a badge for the user's level, noble, guard or
 * pretty number, with the nickname, shown for a while; the presenter then shows the next one.
 */
public abstract class BaseEnterRoomView<P extends EnterRoomContract.EnterRoomPresenter> extends BaseController<P>
        implements EnterRoomContract.EnterRoomView<P> {

    /**
     * How long one banner stays.
     */
    static final long SHOW_MS = 3000L;
    /**
     * Milliseconds per frame of the up and down frame animations; a list of 25 frames plays for
     * one second.
     */
    static final int FRAME_MS = 40;

    protected View enterRoomView;
    /**
     * While true, canShow fails, so each show call ends the banner at once.
     */
    protected boolean enterRoomHidden;
    protected float translationHeight;
    /**
     * This class only cancels these animators, in hideEffects; it never starts them.
     */
    protected AnimatorSet showAnimator;
    protected AnimatorSet hideAnimator;
    /**
     * Looked up lazily on the first showRider and kept once found.
     */
    protected MountsContract.MountsContractView mountsView;

    private ImageView backgroundView;
    private ImageView upView;
    private ImageView downView;
    private ImageView leftView;
    private ImageView rightView;
    private ImageView levelView;
    private TextView nameView;
    /**
     * True from a successful show until reset; the presenter reads it through isShowing.
     */
    private boolean showing;
    /**
     * Bound to the main looper, so endTask runs on the UI thread whichever thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending end of the
     * current banner.
     */
    private final Runnable endTask = this::onBannerEnd;

    public BaseEnterRoomView(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        bindViews();
        observeVoiceStream();
        presenter.register();
    }

    protected void bindViews() {
        enterRoomView = findView(R.id.cl_enter_room);
        // Without the container the child views stay null, canShow fails and each show ends at
        // once.
        if (enterRoomView == null) {
            return;
        }
        // 60 dp converted to pixels for subclasses.
        translationHeight = DensityUtils2.dp2px(60.0F);
        backgroundView = enterRoomView.findViewById(R.id.iv_enter_room_bg);
        upView = enterRoomView.findViewById(R.id.iv_enter_room_up);
        downView = enterRoomView.findViewById(R.id.iv_enter_room_down);
        leftView = enterRoomView.findViewById(R.id.iv_enter_room_left);
        rightView = enterRoomView.findViewById(R.id.iv_enter_room_right);
        levelView = enterRoomView.findViewById(R.id.iv_enter_room_level);
        nameView = enterRoomView.findViewById(R.id.tv_enter_room_name);
    }

    /**
     * Rooms with a voice stream follow its state here.
     */
    protected void observeVoiceStream() {
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public <T> T findParent(@NonNull Class<T> targetClass) {
        // Parents are resolved as other controllers of the same activity.
        return getController(targetClass);
    }

    @Override
    public void showGoldenBadge(@DrawableRes int levelIconResId, @DrawableRes int levelTextResId, RoomJoinNotify message) {
        show(levelIconResId, levelTextResId, message);
    }

    @Override
    public void showLevelBadge(@DrawableRes int levelIconResId, RoomJoinNotify message) {
        // A level badge has no text image, so 0 clears the level view.
        show(levelIconResId, 0, message);
    }

    @Override
    public void showPrettyBadge(@DrawableRes int levelIconResId, @DrawableRes int levelTextResId, RoomJoinNotify message) {
        show(levelIconResId, levelTextResId, message);
    }

    @Override
    public void showNobleBadge(@DrawableRes int levelResId, @DrawableRes int nobleResId, RoomJoinNotify message) {
        show(levelResId, nobleResId, message);
    }

    @Override
    public void showAnimationFrames(List<Integer> upAnimationResId, List<Integer> downAnimationResId,
                                    int leftImageResId, int rightImageResId, RoomJoinNotify notify) {
        // The base banner is shown with no background or level image; the frame animations and
        // side images then decorate it.
        show(0, 0, notify);
        if (enterRoomView == null) {
            return;
        }
        playFrames(upView, upAnimationResId);
        playFrames(downView, downAnimationResId);
        setImage(leftView, leftImageResId);
        setImage(rightView, rightImageResId);
    }

    @Override
    public void showRider(int riderId) {
        if (mountsView == null) {
            mountsView = getController(MountsContract.MountsContractView.class);
        }
        if (mountsView != null) {
            mountsView.requestMountAnimation(riderId);
        }
    }

    @Override
    public void showLevel(int levelResId) {
        setImage(levelView, levelResId);
    }

    @Override
    public void hideBadge() {
        setImage(backgroundView, 0);
        setImage(levelView, 0);
    }

    @Override
    public void reset() {
        // Cancelling the pending end keeps a stale timer from ending a later banner.
        handler.removeCallbacks(endTask);
        showing = false;
        hideBadge();
        setImage(upView, 0);
        setImage(downView, 0);
        setImage(leftView, 0);
        setImage(rightView, 0);
        if (enterRoomView != null) {
            // INVISIBLE rather than GONE keeps the banner's layout space.
            enterRoomView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean canShow() {
        return enterRoomView != null && !enterRoomHidden;
    }

    @Override
    public void hideEffects() {
        cancelAnimators();
        reset();
    }

    protected void cancelAnimators() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes endTask and anything else posted, so onBannerEnd cannot reach the presenter
        // after it is unregistered.
        handler.removeCallbacksAndMessages(null);
        presenter.unregister();
    }

    private void show(@DrawableRes int backgroundResId, @DrawableRes int levelResId, RoomJoinNotify message) {
        // A banner shown while another is pending replaces its timer, so the new one gets the full
        // SHOW_MS.
        handler.removeCallbacks(endTask);
        if (!canShow()) {
            // Nothing is drawn while hidden; the next notify follows at once.
            onBannerEnd();
            return;
        }
        showing = true;
        setImage(backgroundView, backgroundResId);
        setImage(levelView, levelResId);
        if (nameView != null) {
            // A missing notification or user gives an empty nickname, which is then formatted into
            // the entry text.
            String nickname = message != null && message.user != null ? message.user.nickname : "";
            nameView.setText(getContext().getString(R.string.module_live_room_enter_room_text, nickname));
        }
        enterRoomView.setVisibility(View.VISIBLE);
        handler.postDelayed(endTask, SHOW_MS);
    }

    private void onBannerEnd() {
        // Clearing comes first, and handled is reset before onExit, so whatever onExit starts
        // begins on cleared views.
        reset();
        presenter.setHandled(false);
        presenter.onExit();
    }

    private void setImage(ImageView view, @DrawableRes int resId) {
        if (view != null) {
            // Resource id 0 clears the image; callers use it to mean no badge.
            if (resId == 0) {
                view.setImageDrawable(null);
            } else {
                view.setImageResource(resId);
            }
        }
    }

    private void playFrames(ImageView view, List<Integer> frames) {
        if (view == null || frames == null || frames.isEmpty()) {
            return;
        }
        AnimationDrawable animation = new AnimationDrawable();
        for (Integer frame : frames) {
            // Null or 0 entries are skipped, so a list with gaps plays fewer frames instead of
            // blank ones.
            Drawable drawable = frame == null || frame == 0 ? null : ContextCompat.getDrawable(getContext(), frame);
            if (drawable != null) {
                animation.addFrame(drawable, FRAME_MS);
            }
        }
        // One-shot playback stops on the last frame.
        animation.setOneShot(true);
        view.setImageDrawable(animation);
        animation.start();
    }
}
