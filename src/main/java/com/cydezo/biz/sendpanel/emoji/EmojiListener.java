package com.cydezo.biz.sendpanel.emoji;

/**
 * Told which emoji was picked, and when the picker's send button is pressed.
 */
public interface EmojiListener {
    void emojiSelect(String emoji);

    void emojiSend();
}
