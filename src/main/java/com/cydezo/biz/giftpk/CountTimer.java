/*
 * Shows a single-digit countdown image and pulses it. Each showCount call picks the drawable for 1
 * through 9, then runs a one-second animation that shrinks the view from double size to normal
 * while fading it out. Values outside 1–9 hide the view with GONE instead of changing the image,
 * yet the animation still starts. Each call builds and starts its own AnimatorSet.
 */
package com.cydezo.biz.giftpk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydezo.biz.gift.R;

public class CountTimer extends AppCompatImageView {

    public CountTimer(Context context) {
        super(context);
    }

    public CountTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showCount(int current) {
        switch (current) {
            case 1:
                setImageResource(R.drawable.biz_giftpk_time_1);
                break;
            case 2:
                setImageResource(R.drawable.biz_giftpk_time_2);
                break;
            case 3:
                setImageResource(R.drawable.biz_giftpk_time_3);
                break;
            case 4:
                setImageResource(R.drawable.biz_giftpk_time_4);
                break;
            case 5:
                setImageResource(R.drawable.biz_giftpk_time_5);
                break;
            case 6:
                setImageResource(R.drawable.biz_giftpk_time_6);
                break;
            case 7:
                setImageResource(R.drawable.biz_giftpk_time_7);
                break;
            case 8:
                setImageResource(R.drawable.biz_giftpk_time_8);
                break;
            case 9:
                setImageResource(R.drawable.biz_giftpk_time_9);
                break;
            // Any other value, including 0 and negatives, hides the view and keeps the previous
            // image; nothing in this class sets it back to VISIBLE.
            default:
                setVisibility(GONE);
                break;
        }

        // Alpha ends at 0, so after each call the view stays transparent until the next call
        // restarts the fade from 1.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, scaleX, scaleY);
        // The set's duration applies to all three animators, so they finish together.
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

}
