/*
 * Wraps the system clipboard through the shared application context. It writes trimmed plain text
 * and reads back the text of the first clip item.
 */
package com.cydezo.lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;

public class ClipboardUtils {

    public static void copyToClipboard(@NonNull String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null){
            return;
        }
        // Leading and trailing whitespace is removed, so copying "  abc \n" stores "abc"; the clip
        // label is left null.
        ClipData clip = ClipData.newPlainText(null, text.trim());
        clipboard.setPrimaryClip(clip);
    }

    public static CharSequence getClipboardText() {
        CharSequence text = null;
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null){
            return text;
        }
        ClipData clip = clipboard.getPrimaryClip();
        // Null is returned when the service, the clip or every item is missing; only item zero is
        // ever read.
        if (clip != null && clip.getItemCount() > 0) {
            text = clip.getItemAt(0).getText();
        }
        return text;
    }

}
