/*
 * Shows a combo panel with a circular countdown ring, the current gift image and count, and a
 * balance figure. startCombo makes the view visible and runs a message loop on handler. A short
 * count-up phase raises comboProgress, then a countdown lowers it and redraws the ring. When the
 * countdown runs out, the view hides after a delay and notifies the dismiss listener. The balance
 * comes from a request made at construction and from DurationEvent posts, while MessageEvent posts
 * update the gift image, count and currency tag. The constructor registers with EventBus, so
 * release is needed to unregister it and stop the loop.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydezo.biz.core.bean.DurationEvent;
import com.cydezo.biz.core.bean.MessageEvent;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.widget.StrokeTextView;
import com.cydezo.module_live_room.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class GiftComboView extends RelativeLayout implements View.OnClickListener{
    private StrokeTextView numberText;
    private GradientRoundProgress progressView;
    private RelativeLayout container;
    private TextView amountText;
    private ImageView giftImage;
    private ImageView  amountTagView;

    @Nullable
    private OnClickListener clickListener;

    public static final int MSG_COUNT_UP = 2019;
    private static final int MAX_PROGRESS = 600;
    /**
     * Public and shared by both phases. The count-up raises it in steps of 35 and can overshoot
     * 600: starting from 300, it reaches 615 after nine ticks.
     */
    public int comboProgress = MAX_PROGRESS;
    private volatile boolean counting;
    public static final int hideDelayMs = 700;

    private AnimatorSet comboAnimator;

    private Disposable disposable;

    private DismissListener dismissListener;


    /**
     * Bound to the constructing thread's looper; message 2018 is the countdown step and
     * MSG_COUNT_UP is the count-up step.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_COUNT_UP) {
                // The ring is not redrawn during the count-up, so it jumps to the new value when
                // the first countdown tick calls setProgress.
                if (comboProgress < MAX_PROGRESS) {
                    comboProgress += 35;
                    handler.sendEmptyMessageDelayed(MSG_COUNT_UP, 20);
                } else {
                    handler.sendEmptyMessage(2018);
                }
            } else if (msg.what == 2018) {
                // 倒计时：进度逐步减少，归零后隐藏
                if (comboProgress > 1) {
                    counting = true;
                    comboProgress -= 2;
                    handler.sendEmptyMessageDelayed(2018, 25);
                    progressView.setProgress(comboProgress);
                } else {
                    // Resets progress so the next combo starts full, hides after 300 ms, and
                    // disposes the stored balance subscription.
                    counting = false;
                    comboProgress = MAX_PROGRESS;
                    hideWithDelay();
                    if (disposable != null)
                        disposable.dispose();
                }
                return true;
            }
            return false;
        }
    });
    private boolean wasGone = true;

    /**
     * The runnable goes to the view's own queue, not to handler, so removeCallbacksAndMessages in
     * startCombo, hideCombo and release does not cancel it.
     */
    private void hideWithDelay() {
        postDelayed(() -> {
            setVisibility(View.GONE);
            if (dismissListener != null)
                dismissListener.onDismiss();
        }, 300);
    }

    public GiftComboView(Context context) {
        this(context, null);
    }

    public GiftComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        initView();
        fetchRich();
    }

    private void initView() {
        // Inflating with a null root drops the layout_ attributes on the XML root, so addView
        // gives it default wrap-content params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.module_live_room_send_gift_combo_view, null);
        container = view.findViewById(R.id.rl_container);
        progressView = view.findViewById(R.id.srp_stroke_0);
        numberText = view.findViewById(R.id.tv_number);
        amountText = view.findViewById(R.id.txt_amount);
        giftImage = view.findViewById(R.id.img_gift);
        amountTagView = view.findViewById(R.id.img_amount_tag);
        container.setOnClickListener(this);
        addView(view);
    }

    /**
     * Delivers results on the main thread and shows the diamond field through formatTenThousand.
     * On error, nothing happens and the previous text stays.
     */
    private void fetchRich() {
        ApiFactory.create(ApiServiceSY.class)
                .getRich()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse<User.Rich>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NotNull GeneralResponse<User.Rich> richGeneralResponse) {
                        long amount = richGeneralResponse.data.diamond;
                        if (amountText != null)
                            amountText.setText(NumberUtils.formatTenThousand(amount));
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * True from startCombo and during every countdown tick; false after the countdown ends, after
     * hideCombo and after release.
     */
    public boolean isComboActive() {
        return counting;
    }

    public void release() {
        counting = false;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing pending messages first stops a second loop from running beside the current one.
     * Repeated calls restart the count-up from the current progress rather than doubling the tick
     * rate.
     */
    public void startCombo() {
        if (getVisibility() == GONE) {
            wasGone = true;
        } else {
            wasGone = false;
        }
        counting = true;
        setVisibility(VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_COUNT_UP);
    }

    /**
     * Hides immediately without calling the dismiss listener and leaves comboProgress where it
     * stopped, so the next startCombo counts up from that value.
     */
    public void hideCombo() {
        counting = false;
        handler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_container) {
            if (clickListener != null)
                clickListener.onClick(v);
        }
    }

    /**
     * Does not call super, so the view itself gets no click listener. Taps reach the outside
     * listener only through the inner container and onClick above.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnDissMissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * The event's duration field carries the balance here. A value of 0 triggers a new request
     * instead of showing 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAmount(DurationEvent event) {
        long totalAmount = event.duration ;
        if (totalAmount == 0) {
            fetchRich();
        } else {
            if (null != amountText) {
                amountText.setText(NumberUtils.formatTenThousand(totalAmount));
            }
        }
    }

    /**
     * event.text is the image source and event.code the count shown as x followed by the code.
     * Both are skipped when text is empty, but the tag icon is still updated: success picks the
     * coin icon and anything else picks the diamond icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGiftInfo(MessageEvent event) {
        if (!TextUtils.isEmpty(event.text) && giftImage != null && numberText != null) {
            ImageLoader3.load(event.text, giftImage);
            String giftNumber = "x" + event.code;
            numberText.setText(giftNumber);
        }
        if (null != amountTagView) {
            if (event.success) {
                amountTagView.setImageResource(R.drawable.gift_icon_coin_small);
            } else {
                amountTagView.setImageResource(R.drawable.diamond_ic);
            }
        }
    }


    public interface DismissListener {
        void onDismiss();
    }

}
