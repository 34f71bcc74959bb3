/*
 * Turns an EditText into a numeric password field of at most four characters and reports edits
 * through one TextWatcher. The watcher compares the length before and after each change to tell a
 * deletion from input. It then calls the listener's onChanged, onInput and onComplete in that
 * order. With no listener set, edits are not reported.
 */
package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A four-digit password input. The listener hears each digit typed or deleted, and onComplete
 * once all four are in.
 */
public class PasswordView extends AppCompatEditText {
    private static final int LENGTH = 4;
    private PasswordListener passwordListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter also cuts pasted or set text to four characters, so the field never
        // holds more.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordListener == null) {
                    return;
                }
                String key = s.toString();
                // afterTextChanged sees only the new text, so the saved length decides this. A
                // change that keeps or grows the length counts as input, for example replacing a
                // selected digit.
                boolean deleted = key.length() < before;
                passwordListener.onChanged(key, deleted);
                if (!deleted && key.length() > 0) {
                    // Reports the last character of the whole text, which is the typed digit only
                    // when typing at the end.
                    passwordListener.onInput(key.substring(key.length() - 1));
                }
                // Fires on every change that leaves four characters, so replacing a digit in a
                // full field fires it again.
                if (key.length() == LENGTH) {
                    passwordListener.onComplete();
                }
            }
        });
    }

    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }

    /** True once all four digits are in. */
    public boolean isInputComplete() {
        return getPassword().length() == LENGTH;
    }

    public void clearPassword() {
        // Goes through the watcher too: clearing a non-empty field reports onChanged with an empty
        // key and isDeleted true.
        setText("");
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public interface PasswordListener {
        void onInput(String key);

        void onChanged(String key, boolean isDeleted);

        void onComplete();
    }
}
