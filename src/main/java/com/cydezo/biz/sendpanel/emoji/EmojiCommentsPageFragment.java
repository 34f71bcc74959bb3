/*
 * Places the emoji grid of EmojiPageFragment above a right-aligned send button. Both emoji picks
 * and send presses are routed to a single EmojiListener set through setEmojiListener.
 */
package com.cydezo.biz.sendpanel.emoji;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The emoji grid of the comment box, with a send button under it.
 */
public class EmojiCommentsPageFragment extends EmojiPageFragment {
    private EmojiListener emojiListener;

    public void setEmojiListener(EmojiListener listener) {
        this.emojiListener = listener;
    }

    /**
     * This override replaces the base behaviour, so a listener given to setOnEmojiSelectListener
     * is never told about picks here.
     */
    @Override
    protected void onEmojiClicked(String emoji) {
        if (emojiListener != null) {
            emojiListener.emojiSelect(emoji);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the grid take all the height the button leaves free.
        root.addView(createGrid(inflater), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        // With no EmojiListener set, pressing send does nothing.
        send.setOnClickListener(v -> {
            if (emojiListener != null) {
                emojiListener.emojiSend();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        root.addView(send, params);
        return root;
    }
}
