/*
 * Shows a compact lucky-gift win label, reading 中, then the multiple followed by 倍, then 大奖, and
 * pulses the whole view each time the multiple is set.
 */
package com.cydezo.biz.widget.giftcard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtil;

public class GiftCardLuckySmallView extends FrameLayout {

    private TextView rateText;

    private int luckyRate;

    public GiftCardLuckySmallView(@NonNull Context context) {
        super(context);
        // In a layout editor preview no layout is inflated, so rateText stays null.
        if (isInEditMode()) return;
        initViews(context);
    }

    public GiftCardLuckySmallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initViews(context);
    }

    public GiftCardLuckySmallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initViews(context);
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.biz_giftcard_lucky_small, this);
        rateText = root.findViewById(R.id.tv_lucky_rate);
    }

    /**
     * Rebuilds the label at 11 dp on every call. For rate 8 the text is 中8倍大奖, with 8倍 in #ffca5f
     * and the rest white. The view must have been inflated, since rateText is used directly.
     */
    public void setLuckyRate(int rate) {
        this.luckyRate = rate;
        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setSize(DensityUtil.dp2px(11.0F));
        String rateStr = String.valueOf(luckyRate);
        builder.appendColored("中", Color.parseColor("#ffffff"));
        builder.appendColored(rateStr + "倍", Color.parseColor("#ffca5f"));
        builder.appendColored("大奖", Color.parseColor("#ffffff"));
        rateText.setText(builder.build());

        // Animates this whole view rather than the text: scale goes 1 to 2.1 and back to 1 with a
        // brief alpha dip to 0.8, over 300 ms. Each call starts a fresh set.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 2.1f, 1f),
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 2.1f, 1f),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0.8f, 1.0f)
        );
        animatorSet.setDuration(300);
        animatorSet.start();
    }
}
