/*
 * Frame layout that inflates a layout holding one TextView and, on startCountDown, runs a
 * PushCountDownTimer on that text with 4000 ms total and a tick every 1000 ms.
 */
package com.cydezo.module.stream.widget.pushtimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;

public class PushSettingCountView extends ReceiveBroadFrameLayout {
    private TextView countText;
    CountDownTimer countDownTimer;

    public PushSettingCountView(Context context) {
        super(context);
        // Every constructor inflates the content, so countText is set before startCountDown can
        // run.
        inflateView();
    }

    public void inflateView() {
        // Inflated with no parent and then added as this layout's only child.
        View view = View.inflate(getContext(), R.layout.layout_setting_count_time, null);
        countText = view.findViewById(R.id.tx_setting);
        addView(view);
    }

    public void startCountDown() {
       // Each call creates and starts a new timer and stores it in countDownTimer, replacing the
       // previous reference.
       countDownTimer  =  new PushCountDownTimer(getContext(),countText, 4000,1000);
       countDownTimer.start();
    }

    public PushSettingCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public PushSettingCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }
}
