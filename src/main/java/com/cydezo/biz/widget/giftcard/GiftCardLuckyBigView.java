/*
 * Plays a full-size lucky-gift win effect: a frame-by-frame image animation plus a row of digit
 * drawables that spell out the win multiple. Callers set the multiple with setLuckyRate and the
 * duration in seconds with setShowTime, then call show(), which reads both values at that moment.
 * Frame resource ids are looked up by name once per process and kept in a static list that every
 * instance shares. show() reports the start through the listener right away and posts a
 * DurationEvent. It reports the end when the frame animation finishes, and hide() makes the view
 * invisible and stops the frames.
 */
package com.cydezo.biz.widget.giftcard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.core.bean.DurationEvent;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.FrameAnimImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GiftCardLuckyBigView extends FrameLayout {

    private FrameAnimImageView frameImage;
    private TextView rateText;

    private float showTime;

    private int luckyRate;
    private Handler handler = new Handler();
    private ArrayList<Integer> digits;
    private OnAnimationEndListener animationEndListener;

    /**
     * Static, so all instances share it; it is filled only once, guarded by resourcesLoaded.
     */
    private static final List<Integer> luckyFrameIds = new ArrayList<>();
    private static boolean resourcesLoaded;

    public GiftCardLuckyBigView(@NonNull Context context) {
        super(context);
        // In a layout editor preview nothing is inflated, so frameImage and rateText stay null.
        if (isInEditMode()) return;
        initViews(context);
    }

    public GiftCardLuckyBigView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initViews(context);
    }

    public GiftCardLuckyBigView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initViews(context);
    }

    private void loadFrameIds(Context context) {
        if (context == null)  return;
        Resources res = context.getResources();
        String pkgName = context.getPackageName();
        // Appends ids for luckygift_big_webp_1 up to luckygift_big_webp_74 in ascending order, so
        // list position follows playback order.
        for (int i = 1; i < 75; i++) {
            int id = res.getIdentifier(String.format(Locale.getDefault(), "luckygift_big_webp_%d", i), "drawable", pkgName);
            luckyFrameIds.add(id);
        }
    }


    public void show() {
        // Stops any run already in progress before the frame list and timing are set again.
        frameImage.stop();
        setVisibility(VISIBLE);
        // Builds the multiple text and starts its pop-in animation before the frames begin.
        showRate(luckyRate);
        frameImage.setFrameResId(luckyFrameIds);
        // showTime is in seconds. It is converted to milliseconds and divided by 75, so 1.5 gives
        // 1500 / 75 = 20 ms per frame, and the int cast drops any fraction.
        int durationPerFrame = (int) (showTime * 1000 / 75);
        frameImage.startAnimation(true, durationPerFrame);
        frameImage.setOnFrameAnimListener(new FrameAnimImageView.FrameAnimListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onAlmostFinished(int remainFrameCount) {

            }

            @Override
            public void onFinish() {
                // onFinish is the only frame callback used, and it forwards the end of the frame
                // run to the caller's listener.
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onFrameChanged(int frameIndex) {

            }
        });
        frameImage.start();
        // The start callback fires synchronously here, right after the frames start, not from the
        // frame listener's onStart.
        if (animationEndListener != null) {
            animationEndListener.onAnimationStart();
        }
        // Each show posts a new DurationEvent on the default EventBus.
        EventBus.getDefault().post(new DurationEvent());
    }


    public void hide() {
        // INVISIBLE rather than GONE, so the view keeps its space in the parent's layout.
        setVisibility(INVISIBLE);
        // frameImage is null when the view was built in edit mode, because initViews was skipped.
        if (frameImage != null) {
            frameImage.stop();
        }
    }

    /**
     * Grows the text slightly, then shrinks it to 0.4 scale and fades it to 0.2 alpha over 720 ms,
     * leaving it at those values when done.
     */
    private void playHideAnimation() {
        int x1 = rateText.getMeasuredWidth() / 2;
        int y1 = rateText.getMeasuredHeight() / 2;
        rateText.setPivotX(x1);
        rateText.setPivotY(y1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rateText, "scaleY", 1.0f, 1.1f, 0.4f),
                ObjectAnimator.ofFloat(rateText, "scaleX", 1.0f, 1.1f, 0.4f),
                ObjectAnimator.ofFloat(rateText, "alpha", 1.0f, 0.8f, 0.2f)
        );
        animatorSet.setDuration(720);
        animatorSet.start();
    }


    /**
     * Renders the multiple as image digits. For 25 the text becomes a space, the digit-2 drawable,
     * a space, the digit-5 drawable, then a space and the trailing multiplier drawable. rate must
     * be non-negative, because a '-' character makes Integer.parseInt throw NumberFormatException.
     */
    @SuppressLint("MissingPermission")
    private void showRate(Integer rate) {
        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setSize(DensityUtil.dp2px(24.0F));
        digits.clear();
        String rateStr = String.valueOf(rate);
        int length = rateStr.length();
        for (int i = 0; i < length; i++) {
            // Each character of the decimal string is turned back into its value 0 to 9, which
            // selects one of the ten drawables below.
            int digit = Integer.parseInt(String.valueOf(rateStr.charAt(i)));
            if (digit == 0) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_0));
            }
            if (digit == 1) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_1));
            }
            if (digit == 2) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_2));
            }
            if (digit == 3) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_3));
            }
            if (digit == 4) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_4));
            }
            if (digit == 5) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_5));
            }
            if (digit == 6) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_6));
            }
            if (digit == 7) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_7));
            }
            if (digit == 8) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_8));
            }
            if (digit == 9) {
                builder.append(" ");
                builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_9));
            }
        }

        // Every rate ends with the multiplier drawable, even a single digit such as 3.
        builder.append(" ");
        builder.appendDrawable(ContextCompat.getDrawable(getContext(), R.drawable.biz_lucky_count_big_bei));

        // The new text is set before the animation starts, so the pop-in scales the current rate.
        rateText.setText(builder.build());
        playShowAnimation();
    }

    /**
     * Pops the text in: scale goes 0.4 up to 2.1 and settles at 1, while alpha goes 0.2 to 0.8 to
     * 1. All three run together over 720 ms.
     */
    private void playShowAnimation() {
        // The pivot is the text's centre so it scales in place. Before the first measure pass the
        // size is 0, so the pivot falls at the top-left corner.
        int x1 = rateText.getMeasuredWidth() / 2;
        int y1 = rateText.getMeasuredHeight() / 2;
        rateText.setPivotX(x1);
        rateText.setPivotY(y1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rateText, "scaleY", 0.4f, 2.1f, 1f),
                ObjectAnimator.ofFloat(rateText, "scaleX", 0.4f, 2.1f, 1f),
                ObjectAnimator.ofFloat(rateText, "alpha", 0.2f, 0.8f, 1.0f)
        );
        animatorSet.setDuration(720);
        animatorSet.start();
    }


    /**
     * Inflates the layout into this FrameLayout and finds the two child views. The first instance
     * created also fills the shared frame id list.
     */
    private void initViews(Context context) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.biz_giftcard_lucky_big, this);
        frameImage = root.findViewById(R.id.iv_lucky);
        rateText = root.findViewById(R.id.tv_lucky_rate);
        digits = new ArrayList<>();
        if (!resourcesLoaded) {
            loadFrameIds(context);
            resourcesLoaded = true;
        }
    }

    /**
     * onAnimationStart runs at the end of show(), and onAnimationEnd runs when the frame animation
     * reports onFinish.
     */
    public interface OnAnimationEndListener {
        public void onAnimationStart();
        public void onAnimationEnd();
    }

    /**
     * Holds a single listener: a later call replaces it, and null stops both callbacks.
     */
    public void setOnAnimationEndLisenter(OnAnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    /**
     * Only stored here; it takes effect on the next show().
     */
    public void setLuckyRate(int rate) {
        this.luckyRate = rate;
    }


    /**
     * Seconds for the whole frame run, read on the next show(). A value of 0 gives 0 ms per frame.
     */
    public void setShowTime(float showTime) {
        this.showTime = showTime;
    }
}
