/*
 * Shows a running lottery's prize name and word, then the drawing text.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydezo.module.stream.R;
import com.sh.sc.session.model.LotteryVerifyModel;

/**
 * The anchor's running lottery: its prize and password word, then the drawing result.
 */
public class LotteryWordView extends AppCompatTextView {

    public LotteryWordView(Context context) {
        super(context);
    }

    public LotteryWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LotteryVerifyModel model) {
        // A null model leaves the current text as it was.
        if (model != null) {
            // For example, prize "Cup" and word "hello" show "Cup hello"; a null part would show
            // as the text null.
            setText(model.getCustomPrizeName() + " " + model.getWord());
        }
    }

    public void showResult() {
        // Shows the same drawing string that LotteryLightView.startDrawing uses.
        setText(R.string.lottery_drawing);
    }
}
