/*
 * Stand-in for EmojiconEditText of the emojicon fork the app was built with: the served emojicon 1.4.1
 * builds it on the support library's AppCompatEditText and lacks setBackListener. This copy, compiled over
 * the AAR's class, extends AndroidX's AppCompatEditText, draws emoji through the served EmojiconHandler and
 * reports the back key pressed while the input method is up.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {

    public interface BackListener {
        void onBack(EmojiconEditText view);
    }

    private int emojiconSize;
    private int emojiconAlignment;
    private int emojiconTextSize;
    private boolean useSystemDefault;
    private BackListener backListener;

    public EmojiconEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
        emojiconTextSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        emojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, 0);
        useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
        a.recycle();
        emojiconTextSize = (int) getTextSize();
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Called from the super constructor too, before the sizes are set
        if (emojiconTextSize > 0 && getText() != null) {
            EmojiconHandler.addEmojis(getContext(), getText(), emojiconSize, emojiconAlignment, emojiconTextSize, useSystemDefault);
        }
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        setText(getText());
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.onBack(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
