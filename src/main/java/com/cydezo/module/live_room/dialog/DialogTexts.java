package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.cydezo.module_live_room.R;

/**
 * Fills the title and rule text of the gift rule layout; its close button dismisses the dialog.
 */
final class DialogTexts {

    private DialogTexts() {
    }

    static void setRule(Dialog dialog, @StringRes int title, @StringRes int rule) {
        ((TextView) dialog.findViewById(R.id.tv_rule_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_rule_content)).setText(rule);
        dialog.findViewById(R.id.iv_rule_close).setOnClickListener(v -> dialog.dismiss());
    }
}
