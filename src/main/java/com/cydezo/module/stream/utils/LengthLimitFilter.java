/*
 * InputFilter that limits the text to maxLength chars. It trims any insertion that would go past
 * the limit and shows a toast whenever it blocks or cuts input.
 */
package com.cydezo.module.stream.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.cydezo.lib.util.ToastUtils;

public class LengthLimitFilter implements InputFilter {

    private int maxLength;

    public LengthLimitFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For example, with a limit of
        // 10, dest length 8 and 2 chars being replaced, keep is 10 - (8 - 2) = 4.
        int keep = this.maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            ToastUtils.showNormal("标题最多输入" + maxLength+"个字哦~");
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            keep = keep + start;
            ToastUtils.showNormal("标题最多输入" + maxLength +"个字哦~");
            // If the cut would split a surrogate pair, the high surrogate is dropped as well. When
            // that leaves nothing, empty text is returned.
            if (Character.isHighSurrogate(source.charAt(keep - 1)) && --keep == start) {
                return "";
            }
            return source.subSequence(start, keep);
        }
    }
}
