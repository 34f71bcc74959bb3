/*
 * Maps a lottery audit code to one of three status texts.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydezo.module.stream.R;

/**
 * The anchor's lottery audit badge: 0 waits for review, 1 passed, -1 rejected.
 */
public class LotteryVerifyView extends AppCompatTextView {

    public LotteryVerifyView(Context context) {
        super(context);
    }

    public LotteryVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipType(int audit) {
        // Only 0 and 1 have their own texts. Any other value, -1 or 2 alike, shows the rejected
        // text.
        setText(audit == 0 ? R.string.lottery_audit_pending
                : audit == 1 ? R.string.lottery_audit_passed : R.string.lottery_audit_rejected);
    }
}
