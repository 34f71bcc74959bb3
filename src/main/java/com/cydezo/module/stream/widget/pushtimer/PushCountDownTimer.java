/*
 * Counts down while writing the whole seconds left into a TextView on each tick with an 800 ms
 * shrink and fade-in animation. When it finishes, it clears the text, cancels itself and
 * unregisters the receiver held by its base timer class.
 */
package com.cydezo.module.stream.widget.pushtimer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

import com.cydezo.biz.widget.timer.ReceiverCountDownTimer;

public class PushCountDownTimer extends ReceiverCountDownTimer {
    private TextView textView;
    public PushCountDownTimer(Context context,TextView tx,long millisInFuture, long countDownInterval) {
        super(context, millisInFuture, countDownInterval);
        textView = tx;
    }
    /**
     * Despite its name, this clears the text, cancels the countdown and unregisters the base class
     * receiver.
     */
    private void registerReceiver(){
        textView.setText("");
        cancel();
        unregisterReceiver();
    }

    @Override
    public void onFinish() {
        registerReceiver();
    }

    @Override
    public void onTick(long l) {
        // Integer division drops the remainder, so 3999 ms left shows "3".
        textView.setText(l / 1000 + "");
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1.0f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1.0f, 0.5f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 0.3f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY,alpha);
        set.setDuration(800);
        set.start();
    }
}
