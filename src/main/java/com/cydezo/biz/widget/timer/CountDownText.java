/*
 * Text view that starts a count-down for one of four preset durations of 15, 30, 60 or 90 minutes,
 * ticking once a second. The timer lives in a static field, so every instance shares one running
 * count-down. Starting a new one, or cancelling, stops the old one without its finish broadcast.
 */
package com.cydezo.biz.widget.timer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownText extends AppCompatTextView {
    int [] presetSeconds = new int[]{15 * 60, 30 * 60, 60 * 60, 90 * 60};
    static SettingCountDownTimer countDownTimer;

    public CountDownText(Context context) {
        super(context);
    }
    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.stopCountdown(true);
            countDownTimer = null;
        }
    }

    public void setCountDownText(int index) {
        if (countDownTimer != null) {
            countDownTimer.stopCountdown(true);
        }
        // The index must be 0 to 3. For example, index 2 gives 3600 s × 1000 = 3,600,000 ms.
        int period = presetSeconds[index] * 1000;
        countDownTimer = new SettingCountDownTimer(getContext(), period, 1000);
        countDownTimer.start();
    }
}
