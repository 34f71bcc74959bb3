package com.cydezo.module.live_room.controller.more_function;

import android.widget.TextView;

/**
 * The tip line beside the more-function entry, which the seed icon fills with its claim hint.
 */
public interface MoreFunctionTipContract {

    interface View2 {
        TextView getTipView();
    }
}
