/*
 * Shows a room-entry banner for a noble user. It slides in from one screen width to the left over
 * 600 ms and shows the avatar, nickname, level and a welcome line over a cached frame sequence. It
 * then slides out and shows the next queued entry. A single FrameRunnable reposts itself on the
 * background image every frameDelay ms and advances one frame per run. Without cached frames the
 * weight's static background is used, and a 5-second timer calls startOrSlideOut.
 */
package com.cydezo.biz.widget.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.strategy.cache.NobleWelcomeResources;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.widget.bitmap.CacheEntry;
import com.sh.sc.session.model.NobleRoomEnterModel;

import java.util.LinkedList;
import java.util.List;

/**
 * 在直播间，贵族进入的时候显示的view
 */

public class NobleWelcomeAnimationView extends RelativeLayout {
    private static final String TAG = "NobleWelcomeAnimationView";
    /**
     * 背景Image
     */
    private ImageView weightImage;
    /**
     * 大头像
     */
    private ImageView avatarView;
    /**
     * 昵称
     */
    private TextView nicknameView;
    /**
     * 提示文字
     */
    private TextView contentView;
    /**
     * 等级图片
     */
    private TextView levelView;
    /**
     * Set on detach; showFrame checks it, so the frame chain stops once the view leaves the
     * window.
     */
    private boolean detached;
    private boolean animating;
    /**
     * While true, each FrameRunnable run stores its frame in pendingFrame and returns without
     * drawing or reposting.
     */
    private boolean paused;
    /**
     * 队列
     */
    @NonNull
    private List<NobleRoomEnterModel> pendingQueue = new LinkedList<>();
    /**
     * 是否循环播放
     */
    private boolean looping = false;
    /**
     * 图片序列
     */
    private @Nullable
    List<CacheEntry> frames;
    /**
     * One runnable is reused for every frame; showFrame sets its index before posting it.
     */
    @NonNull
    private FrameRunnable frameRunnable = new FrameRunnable();
    /**
     * 准备停止时的帧数
     */
    private int pendingFrame;
    /**
     * 最后一帧数
     */
    private int lastFrame;
    /**
     * 执行循环播放的次数
     */
    private int loopCount = 0;
    /**
     * 更新视图的时间
     */
    private int frameDelay = 1000/25;

    /**
     * In the layout editor the child views are not inflated.
     */
    public NobleWelcomeAnimationView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public NobleWelcomeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    public NobleWelcomeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    /**
     * Marks the view as detached, so showFrame posts no more frames, and removes the pending
     * 5-second start.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        removeCallbacks(startRunnable);
        if (weightImage != null) {
            nicknameView.removeCallbacks(frameRunnable);
        }
        clearAnimation();
    }

    /**
     * Each run decodes the current frame's file key into a NobleBitmapDrawable and then schedules
     * the next frame. After lastFrame it loops to frame 0 or hands over to startOrSlideOut.
     */
    private class FrameRunnable implements Runnable {
        private int frame;

        public void setFrame(int frame) {
            this.frame = frame;
        }

        @Override
        public void run() {
            if (paused) {
                pendingFrame = frame;
                return;
            }
            if (frame == 0) {
                onFirstFrame();
            }
            try {
                // With no frames, or an index past the end, the run skips drawing but still
                // advances; decode errors are swallowed so that one bad frame does not break the
                // chain.
                if (frames != null && frames.size() > frame && frames.get(frame) != null) {
                    String key = frames.get(frame).getKey();
                    if (!TextUtils.isEmpty(key)) {
                        weightImage.setImageDrawable(NobleBitmapDrawable.fromPath(getContext(), key));
                    }
                }
            } catch (Exception e) {
            }

            // For example, with 50 frames lastFrame is 49, and at 40 ms per frame one pass takes
            // about 2 s.
            if (frame == lastFrame) {
                if (looping) {
                    onLoopRestart();
                    showFrame(0);
                } else {
                    startOrSlideOut();
                }
            } else {
                showFrame(frame + 1);
            }
        }
    }

    /**
     * The first call counts the pass and replays the sequence from frame 0. The second slides the
     * banner off to the left over 600 ms, hides it, clears animating and shows the next queued
     * entry. A frame sequence therefore plays twice before the banner leaves.
     */
    private void startOrSlideOut() {
        if (loopCount == 0) {
            loopCount++;
            showFrame(0);
        } else {
            animate().setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    setVisibility(GONE);
                    playNext();
                }
            }).translationX(-ScreenUtils.getScreenWidth()).setDuration(600).start();
        }
    }

    private @NonNull
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            startOrSlideOut();
        }
    };

    /**
     * Used when there are no cached frames: startRunnable runs 5 s after the slide-in ends.
     */
    private void scheduleStart() {
        postDelayed(startRunnable, 5000);
    }

    private void onFirstFrame() {
    }

    private void onLoopRestart() {
    }

    /**
     * When reached from the slide-out, animating is already cleared, so the head goes straight to
     * show.
     */
    private void playNext() {
        if (!pendingQueue.isEmpty() && !animating) {
            showOrQueue(pendingQueue.get(0));
            pendingQueue.remove(0);
        }
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.biz_widget_view_noble_welcome_animation, this);
        weightImage = rootView.findViewById(R.id.noble_welcome_image);
        avatarView = rootView.findViewById(R.id.noble_welcome_portrait);
        nicknameView = rootView.findViewById(R.id.noble_welcome_nickname);
        contentView = rootView.findViewById(R.id.noble_welcome_content);
        levelView = rootView.findViewById(R.id.noble_level);
    }

    /**
     * Ignores null and any call while a banner is animating; animating stays true until the
     * slide-out ends. It resets loopCount, so the frame sequence plays twice, and it starts the
     * view off-screen to the left.
     */
    public void show(@Nullable NobleRoomEnterModel noble) {
        if (noble == null) {
            return;
        }
        // 如果上一个没有执行完成，那么下一个不能执行
        if (animating) {
            return;
        }
        animating = true;
        loopCount = 0;
        setTranslationX(-ScreenUtils.getScreenWidth());
        setVisibility(VISIBLE);
        // A null result selects the static background for this weight. Otherwise lastFrame is the
        // final index, and the first frame is shown at once so the slide-in is not blank.
        frames = NobleWelcomeResources.loadWelcomes(getContext(), String.valueOf(noble.nobleWeight));
        if (frames == null) {
            weightImage.setImageResource(NobleResources.getWelcomeBgRes(noble.nobleWeight));
        } else {
            lastFrame = frames.size() - 1;
            String key = frames.get(0).getKey();
            if (!TextUtils.isEmpty(key)) {
                weightImage.setImageDrawable(NobleBitmapDrawable.fromPath(getContext(), key));
            }
        }
        ImageLoader3.load(UrlUtils.toImageUrl(noble.avatar), R.drawable.img_default_avatar, avatarView);
        // Weight 400 switches the nickname to white and the content text to a fixed color.
        if (noble.nobleWeight == 400) {
            nicknameView.setTextColor(Color.WHITE);
            contentView.setTextColor(Color.parseColor("#732704"));
        }

        Spannable.Builder span = new Spannable.Builder(getContext())
                .textSize(DensityUtil.dp2px(13.0F))
                .append(new LevelSpan(getContext(), noble.level, levelView));
        levelView.setText(span.build());
        nicknameView.setText(noble.nickName);
        contentView.setText("欢迎" + getNobleTitle(String.valueOf(noble.nobleWeight)) + "光临直播间");
        // When the slide-in ends, the frame sequence starts, or the 5-second timer when there are
        // no frames.
        animate().setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (frames == null) {
                    scheduleStart();
                } else {
                    showFrame(0);
                }
            }
        }).translationX(0).setDuration(600).start();
    }

    /**
     * Shows at once when no banner is animating, and otherwise queues the entry for playNext.
     */
    public void showOrQueue(NobleRoomEnterModel welcome) {
        if (!animating) {
            show(welcome);
        } else {
            pendingQueue.add(welcome);
        }
    }

    /**
     * Posts frameRunnable on the background image after frameDelay, which is 1000/25 = 40 ms, with
     * the given frame index. Nothing is posted once the view is detached.
     */
    private void showFrame(int frame) {
        if (detached) {
            return;
        }
        FrameRunnable runnable = frameRunnable;
        if (runnable != null) {
            runnable.setFrame(frame);
            weightImage.postDelayed(frameRunnable, frameDelay);
        }
    }

    /**
     * Maps the weight strings "400", "500" and "600" to titles; any other weight gives null.
     */
    private String getNobleTitle(@NonNull String nobleWeight){
        switch (nobleWeight) {
            case "400":
                return "公爵";
            case "500":
                return "国王";
            case "600":
                return "大帝";
        }
        return null;
    }
}
