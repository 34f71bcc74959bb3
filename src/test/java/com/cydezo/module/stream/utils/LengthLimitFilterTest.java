/*
 * Checks LengthLimitFilter through a real EditText. Text longer than the limit is cut to fit, text
 * added when the field is full is dropped, and a surrogate pair that would only half fit is
 * dropped whole.
 */
package com.cydezo.module.stream.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LengthLimitFilterTest {

    private EditText titleEdit(int max, String text) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        // With the filter installed, both setText and append pass through it.
        edit.setFilters(new InputFilter[]{new LengthLimitFilter(max)});
        edit.setText(text);
        return edit;
    }

    @Test
    public void cutsInputAtTheLimitAndDropsItWhenFull() {
        EditText edit = titleEdit(5, "abc");
        edit.append("defg");
        // A limit of 5 with "abc" leaves room for 2 characters, so "defg" is cut to "de".
        assertEquals("abcde", edit.getText().toString());
        edit.append("x");
        // At the limit the room is 0, so "x" is dropped.
        assertEquals("abcde", edit.getText().toString());
    }

    @Test
    public void neverSplitsASurrogatePair() {
        EditText edit = titleEdit(4, "abc");
        edit.append("\uD83D\uDE00");
        // A limit of 4 with "abc" leaves room for one char, but the emoji is a two-char surrogate
        // pair. Keeping only its high half would split the character, so nothing is added.
        assertEquals("abc", edit.getText().toString());
    }
}
